/*
 * Binds the fragment_monitoring_blocks layout: a loading indicator avi, the ExpandableListView
 * monitoringBlocksExpListView and the TextView txtNoRecords under a RelativeLayout root. The
 * inflate overloads create the tree and pass it to bind. bind looks up the three children in order
 * and throws on the first absent one, so a returned binding never holds a null field.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMonitoringBlocksBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    /**
     * The field name is camel case, but its resource ID is monitoring_blocks_exp_list_view, so a
     * missing-view error shows the underscore form.
     */
    @NonNull
    public final ExpandableListView monitoringBlocksExpListView;

    @NonNull
    public final TextView txtNoRecords;

    private FragmentMonitoringBlocksBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull ExpandableListView monitoringBlocksExpListView, @NonNull TextView txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.monitoringBlocksExpListView = monitoringBlocksExpListView;
        this.txtNoRecords = txtNoRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringBlocksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringBlocksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always called with attach set to false, so parent only decides layout
        // params. The addView below does the attaching when requested, and a null parent there
        // would fail.
        View root = inflater.inflate(R.layout.fragment_monitoring_blocks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringBlocksBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            // This lookup uses the underscore ID. A failure here leaves id set to it, and the
            // message reads package:id/monitoring_blocks_exp_list_view.
            id = R.id.monitoring_blocks_exp_list_view;
            ExpandableListView monitoringBlocksExpListView = ViewBindings.findChildViewById(rootView, id);
            if (monitoringBlocksExpListView == null) {
                break missingId;
            }

            id = R.id.txtNoRecords;
            TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
            if (txtNoRecords == null) {
                break missingId;
            }

            // Reached only when avi, the list and txtNoRecords were all found. The root must be a
            // RelativeLayout for the cast.
            return new FragmentMonitoringBlocksBinding((RelativeLayout) rootView, avi, monitoringBlocksExpListView,
                    txtNoRecords);
        }
        // id is the last ID tried, which is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
