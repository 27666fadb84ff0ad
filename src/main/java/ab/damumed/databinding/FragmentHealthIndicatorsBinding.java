/*
 * Binds a RelativeLayout root containing an AVLoadingIndicatorView and a RecyclerView. bind finds
 * the indicator first and then the list, and returns a binding only when both exist. Otherwise it
 * throws NullPointerException named after the first missing id. The inflate overloads create the
 * layout, attach it on request and delegate to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentHealthIndicatorsBinding {
    public final AVLoadingIndicatorView avi;
    public final RecyclerView rvHealthIndicators;
    private final RelativeLayout rootView;

    private FragmentHealthIndicatorsBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, RecyclerView rvHealthIndicators) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvHealthIndicators = rvHealthIndicators;
    }

    public static FragmentHealthIndicatorsBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById((View)rootView, (int)2131296367);
        if (avi != null) {
            missingId = 2131297022;
            RecyclerView rvHealthIndicators = (RecyclerView)ViewBindings.findChildViewById((View)rootView, (int)2131297022);
            if (rvHealthIndicators != null) {
                // The cast assumes the layout root is a RelativeLayout; a root of another type
                // fails here with ClassCastException even though both children were found.
                return new FragmentHealthIndicatorsBinding((RelativeLayout)rootView, avi, rvHealthIndicators);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHealthIndicatorsBinding inflate(LayoutInflater inflater) {
        return FragmentHealthIndicatorsBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHealthIndicatorsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since the attach step calls
        // parent.addView.
        View root = inflater.inflate(2131493091, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHealthIndicatorsBinding.bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
