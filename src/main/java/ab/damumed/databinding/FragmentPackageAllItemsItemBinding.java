/*
 * Binds the fragment_package_all_items_item layout, a row whose root holds a name text, to typed
 * fields. inflate optionally attaches the row and then calls bind, which requires only txtName.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPackageAllItemsItemBinding {
    private final RelativeLayout rootView;
    /**
     * Refers to the same RelativeLayout as rootView; the row's root carries this id, so it is not
     * looked up.
     */
    public final RelativeLayout text;
    public final TextView txtName;

    private FragmentPackageAllItemsItemBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView) {
        this.rootView = relativeLayout;
        this.text = relativeLayout2;
        this.txtName = textView;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentPackageAllItemsItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPackageAllItemsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_package_all_items_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root is cast before the lookup, so a wrong root type fails with ClassCastException even
     * when txtName exists; with one required child the missing id is named directly.
     */
    public static FragmentPackageAllItemsItemBinding bind(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtName)));
        }
        return new FragmentPackageAllItemsItemBinding(relativeLayout, relativeLayout, textView);
    }
}
