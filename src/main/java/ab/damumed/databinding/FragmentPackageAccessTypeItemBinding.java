/*
 * Binds the fragment_package_access_type_item layout, a titled section containing a nested list of
 * service types, to typed fields. inflate optionally attaches the row and then calls bind. bind
 * checks both children and throws when either is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class FragmentPackageAccessTypeItemBinding {
    public final RecyclerView rvServiceType;
    private final RelativeLayout rootView;
    public final TextView txtAccessTypeName;

    /**
     * Parameter order follows the field order, not the lookup order in bind, which checks the list
     * before the title.
     */
    private FragmentPackageAccessTypeItemBinding(RelativeLayout relativeLayout, RecyclerView recyclerView, TextView textView) {
        this.rootView = relativeLayout;
        this.rvServiceType = recyclerView;
        this.txtAccessTypeName = textView;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentPackageAccessTypeItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPackageAccessTypeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_package_access_type_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The list is checked first; if it is found but txtAccessTypeName is not, i has been moved to
     * R.id.txtAccessTypeName and that name appears in the message.
     */
    public static FragmentPackageAccessTypeItemBinding bind(View view) {
        int i = R.id.rvServiceType;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvServiceType);
        if (recyclerView != null) {
            i = R.id.txtAccessTypeName;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtAccessTypeName);
            if (textView != null) {
                return new FragmentPackageAccessTypeItemBinding((RelativeLayout) view, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
