/*
 * Binds the fragment_monitoring_passed layout: a loading indicator avi, the RecyclerView
 * rvMonitoringList and the container txtNoRecords under a RelativeLayout root. The inflate
 * overloads pass the new tree to bind. bind checks each child in order and throws on the first one
 * absent, so a binding it returns has all three fields set.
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

public final class FragmentMonitoringPassedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final RecyclerView rvMonitoringList;

    /**
     * The field is held as a LinearLayout, not a TextView, so code using it gets container
     * methods, not setText.
     */
    @NonNull
    public final LinearLayout txtNoRecords;

    private FragmentMonitoringPassedBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull RecyclerView rvMonitoringList, @NonNull LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvMonitoringList = rvMonitoringList;
        this.txtNoRecords = txtNoRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringPassedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringPassedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so parent only supplies layout params. The
        // addView below attaches it when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_monitoring_passed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringPassedBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // avi is checked before the list and txtNoRecords. If all three are missing, id stays
            // R.id.avi and only avi appears in the error.
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.rvMonitoringList;
            RecyclerView rvMonitoringList = ViewBindings.findChildViewById(rootView, id);
            if (rvMonitoringList == null) {
                break missingId;
            }

            id = R.id.txtNoRecords;
            LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
            if (txtNoRecords == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if the root has another class.
            return new FragmentMonitoringPassedBinding((RelativeLayout) rootView, avi, rvMonitoringList, txtNoRecords);
        }
        // id is the ID that failed, shown as package:id/name in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
