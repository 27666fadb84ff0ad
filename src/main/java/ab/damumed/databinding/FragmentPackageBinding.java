/*
 * Binds the fragment_package layout, a loading indicator and a list of access types, to typed
 * fields. Both inflate overloads call bind, which returns the holder only when both children are
 * found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPackageBinding {
    public final AVLoadingIndicatorView avi;
    public final RecyclerView rvAccessType;
    private final RelativeLayout rootView;

    private FragmentPackageBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, RecyclerView recyclerView) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.rvAccessType = recyclerView;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentPackageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is done by addView after inflating, never by the inflater, so bind receives the
     * layout root; viewGroup must be non-null when z is true.
     */
    public static FragmentPackageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_package, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * avi is checked first, then rvAccessType; if the indicator is present but the list is not, i
     * holds R.id.rvAccessType and the message names it.
     */
    public static FragmentPackageBinding bind(View view) {
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.rvAccessType;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvAccessType);
            if (recyclerView != null) {
                return new FragmentPackageBinding((RelativeLayout) view, aVLoadingIndicatorView, recyclerView);
            }
        }
        // Only reached after a null lookup, and the message uses the id left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
