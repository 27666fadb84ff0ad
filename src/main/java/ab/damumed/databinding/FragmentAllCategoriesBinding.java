/*
 * Binds the fragment_all_categories layout. Both inflate overloads build the tree and pass its
 * root to bind, which must find avi and then rvMenu before it builds the binding around the root
 * cast to RelativeLayout. If either lookup returns null, bind throws NullPointerException naming
 * the missing id, so a binding never holds a null view.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAllCategoriesBinding {
    private final RelativeLayout rootView;

    public final AVLoadingIndicatorView avi;

    public final RecyclerView rvMenu;

    private FragmentAllCategoriesBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final RecyclerView rvMenu) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvMenu = rvMenu;
    }

    /**
     * If avi is missing, missingId still holds R.id.avi and rvMenu is never looked up; if only
     * rvMenu is missing, the message names rvMenu.
     */
    public static FragmentAllCategoriesBinding bind(final View view) {
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.avi;
        final AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, missingId);
        if (loadingIndicatorView != null) {
            missingId = R.id.rvMenu;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
            if (recyclerView != null) {
                // The root cast happens last and throws ClassCastException if the layout's root is
                // not a RelativeLayout.
                return new FragmentAllCategoriesBinding((RelativeLayout)view, loadingIndicatorView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    
    public static FragmentAllCategoriesBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * attachToRoot is always false here, so bind gets the inflated root; adding it to viewGroup is
     * done by hand and needs a non-null viewGroup.
     */
    public static FragmentAllCategoriesBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_all_categories, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public View getRoot() {
        return this.getRootLayout();
    }
    
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
