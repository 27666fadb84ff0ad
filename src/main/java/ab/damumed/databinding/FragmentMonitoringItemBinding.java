/*
 * Binds the fragment_monitoring_item layout: two ImageViews, imgGroup and imgMonitoring, and two
 * TextViews, txtName and txtPeriod, under a RelativeLayout root. Either inflate overload inflates
 * the layout and passes it to bind, and an already inflated root can go to bind directly. bind
 * builds the binding only when all four children exist, so callers never see a null field.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMonitoringItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgGroup;

    @NonNull
    public final ImageView imgMonitoring;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtPeriod;

    /**
     * The two ImageViews and the two TextViews are each pairs of the same type. The constructor
     * call in bind must pass them in this order, or the fields would hold the wrong views.
     */
    private FragmentMonitoringItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgGroup,
            @NonNull ImageView imgMonitoring, @NonNull TextView txtName, @NonNull TextView txtPeriod) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.imgMonitoring = imgMonitoring;
        this.txtName = txtName;
        this.txtPeriod = txtPeriod;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, and attaching is left to addView below.
        // attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_monitoring_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // imgGroup is searched first, then imgMonitoring, txtName and txtPeriod. A layout
            // lacking only txtPeriod makes three successful lookups before the fourth breaks.
            id = R.id.imgGroup;
            ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup == null) {
                break missingId;
            }

            id = R.id.imgMonitoring;
            ImageView imgMonitoring = ViewBindings.findChildViewById(rootView, id);
            if (imgMonitoring == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtPeriod;
            TextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
            if (txtPeriod == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The root must be a RelativeLayout for
            // the cast.
            return new FragmentMonitoringItemBinding((RelativeLayout) rootView, imgGroup, imgMonitoring, txtName,
                    txtPeriod);
        }
        // The failed ID is resolved to its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
