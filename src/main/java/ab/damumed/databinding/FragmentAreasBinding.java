/*
 * Binds the fragment_areas layout. Both inflate overloads build the tree and pass its root to
 * bind, which finds avi, rvAreas and txtNoRecords by id in that order. Only with all three present
 * does bind hand them and the root, cast to RelativeLayout, to the private constructor; otherwise
 * it throws NullPointerException naming the first id not found.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAreasBinding {
    private final RelativeLayout rootView;

    public final AVLoadingIndicatorView avi;

    /**
     * Cast to RecyclerView in bind, so the view under rvAreas must be a RecyclerView or a subclass
     * of it.
     */
    public final RecyclerView rvAreas;

    /**
     * Looked up last, so it is reported as missing only when avi and rvAreas were both found.
     */
    public final TextView txtNoRecords;

    private FragmentAreasBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final RecyclerView rvAreas, final TextView txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvAreas = rvAreas;
        this.txtNoRecords = txtNoRecords;
    }

    /**
     * missingId moves forward before each lookup. Example: if avi is found but rvAreas is not, the
     * chain falls through with R.id.rvAreas, and txtNoRecords is never searched.
     */
    public static FragmentAreasBinding bind(final View view) {
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.avi;
        final AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, missingId);
        if (loadingIndicatorView != null) {
            missingId = R.id.rvAreas;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
            if (recyclerView != null) {
                missingId = R.id.txtNoRecords;
                final TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    // The root cast comes after the three child checks, so a wrong root class
                    // throws ClassCastException only once all children exist.
                    return new FragmentAreasBinding((RelativeLayout)view, loadingIndicatorView, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    
    public static FragmentAreasBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * attachToRoot is always false, so bind gets the inflated root; attaching is done by hand and
     * needs a non-null viewGroup.
     */
    public static FragmentAreasBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_areas, viewGroup, false);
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
