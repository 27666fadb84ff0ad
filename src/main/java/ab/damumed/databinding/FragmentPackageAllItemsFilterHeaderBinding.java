/*
 * Binds the fragment_package_all_items_filter_header layout, a search input, a service type title
 * and a scroll container inside a vertical root, to typed fields. inflate optionally attaches the
 * header and calls bind. bind validates the three children it looks up and uses the root itself
 * for the mainContent field.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentPackageAllItemsFilterHeaderBinding {
    public final TextInputEditText etSearch;
    /**
     * Holds the same LinearLayout as rootView; the header's root carries the mainContent id, so no
     * lookup is made for it.
     */
    public final LinearLayout mainContent;
    private final LinearLayout rootView;
    public final TextView txtServiceTypeName;
    public final NestedScrollView viewScroll;

    private FragmentPackageAllItemsFilterHeaderBinding(LinearLayout linearLayout, TextInputEditText textInputEditText, LinearLayout linearLayout2, TextView textView, NestedScrollView nestedScrollView) {
        this.rootView = linearLayout;
        this.etSearch = textInputEditText;
        this.mainContent = linearLayout2;
        this.txtServiceTypeName = textView;
        this.viewScroll = nestedScrollView;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentPackageAllItemsFilterHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPackageAllItemsFilterHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_package_all_items_filter_header, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPackageAllItemsFilterHeaderBinding bind(View view) {
        int i = R.id.etSearch;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.etSearch);
        if (textInputEditText != null) {
            // The root is cast only after etSearch is found, so a missing search field is reported
            // before a root of the wrong type would be.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.txtServiceTypeName;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtServiceTypeName);
            if (textView != null) {
                i = R.id.viewScroll;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.viewScroll);
                if (nestedScrollView != null) {
                    // The one LinearLayout is passed twice, filling both rootView and mainContent.
                    return new FragmentPackageAllItemsFilterHeaderBinding(linearLayout, textInputEditText, linearLayout, textView, nestedScrollView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
