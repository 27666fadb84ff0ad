/*
 * Binds the fragment_monitoring layout under a RelativeLayout root: a loading indicator avi, the
 * RecyclerView rvMonitoring and the container txtNoRecords. Either inflate overload creates the
 * view tree and hands it to bind. Callers holding an inflated root call bind directly. bind checks
 * every child before calling the private constructor, so no field is ever null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMonitoringBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final RecyclerView rvMonitoring;

    /**
     * The field is typed as a LinearLayout, not a TextView. A view with this ID of another class
     * makes bind throw ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final LinearLayout txtNoRecords;

    private FragmentMonitoringBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull RecyclerView rvMonitoring, @NonNull LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvMonitoring = rvMonitoring;
        this.txtNoRecords = txtNoRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is always false, so the parent only shapes layout params. Attaching
        // happens only in the addView call below.
        View root = inflater.inflate(R.layout.fragment_monitoring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // Lookups run avi, rvMonitoring, txtNoRecords. If both avi and rvMonitoring are
            // absent, the break after avi leaves id at R.id.avi, so only avi is named.
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.rvMonitoring;
            RecyclerView rvMonitoring = ViewBindings.findChildViewById(rootView, id);
            if (rvMonitoring == null) {
                break missingId;
            }

            id = R.id.txtNoRecords;
            LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
            if (txtNoRecords == null) {
                break missingId;
            }

            // Reaching this line means all three lookups returned non-null. The cast needs the
            // root to be a RelativeLayout.
            return new FragmentMonitoringBinding((RelativeLayout) rootView, avi, rvMonitoring, txtNoRecords);
        }
        // id is the first ID that failed, resolved to a package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
