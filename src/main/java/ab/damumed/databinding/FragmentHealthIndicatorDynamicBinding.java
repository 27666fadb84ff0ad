/*
 * Holds typed references to the views of a screen under a RelativeLayout root: a loading
 * indicator, a floating button, a RecyclerView and a LinearLayout shown when there are no records.
 * bind looks up the four children in a fixed order and builds the instance only when every one is
 * found. inflate creates the tree, optionally attaches it, then calls bind. The fields are final
 * and set once, so the binding reflects the tree it was bound to.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentHealthIndicatorDynamicBinding {
    public final AVLoadingIndicatorView avi;
    public final FloatingActionButton btnListUp;
    public final RecyclerView rvHealthIndicatorsDynamic;
    public final LinearLayout txtNoRecords;
    private final RelativeLayout rootView;

    private FragmentHealthIndicatorDynamicBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, FloatingActionButton btnListUp, RecyclerView rvHealthIndicatorsDynamic, LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnListUp = btnListUp;
        this.rvHealthIndicatorsDynamic = rvHealthIndicatorsDynamic;
        this.txtNoRecords = txtNoRecords;
    }

    public static FragmentHealthIndicatorDynamicBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById((View)rootView, (int)2131296367);
        // Each nested check moves missingId on before the next lookup, so the first absent view
        // decides the message: with avi found but btnListUp absent, missingId is 2131296440 when
        // the throw runs.
        if (avi != null) {
            missingId = 2131296440;
            FloatingActionButton btnListUp = (FloatingActionButton)ViewBindings.findChildViewById((View)rootView, (int)2131296440);
            if (btnListUp != null) {
                missingId = 2131297024;
                RecyclerView rvHealthIndicatorsDynamic = (RecyclerView)ViewBindings.findChildViewById((View)rootView, (int)2131297024);
                if (rvHealthIndicatorsDynamic != null) {
                    missingId = 2131297402;
                    LinearLayout txtNoRecords = (LinearLayout)ViewBindings.findChildViewById((View)rootView, (int)2131297402);
                    if (txtNoRecords != null) {
                        return new FragmentHealthIndicatorDynamicBinding((RelativeLayout)rootView, avi, btnListUp, rvHealthIndicatorsDynamic, txtNoRecords);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHealthIndicatorDynamicBinding inflate(LayoutInflater inflater) {
        return FragmentHealthIndicatorDynamicBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHealthIndicatorDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false so bind always sees the inflated root itself,
        // rather than the parent the inflater would otherwise return.
        View root = inflater.inflate(2131493090, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHealthIndicatorDynamicBinding.bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
