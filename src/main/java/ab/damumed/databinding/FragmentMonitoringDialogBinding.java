/*
 * Binds the fragment_monitoring_dialog layout: two buttons, btnAccept and btnCancel, and the title
 * TextView txtDialogTitle under a RelativeLayout root. Both inflate overloads pass the new tree to
 * bind. bind returns a binding only after finding all three children, so each public field is
 * non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMonitoringDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final TextView txtDialogTitle;

    private FragmentMonitoringDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAccept,
            @NonNull Button btnCancel, @NonNull TextView txtDialogTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
        this.txtDialogTitle = txtDialogTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates without a parent or attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; any parent only shapes layout params. When
        // attachToParent is true, addView attaches the root, and a null parent fails there.
        View root = inflater.inflate(R.layout.fragment_monitoring_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // The buttons are checked before the title. If btnCancel and txtDialogTitle are both
            // absent, the error names btnCancel alone.
            id = R.id.btnAccept;
            Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.txtDialogTitle;
            TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDialogTitle == null) {
                break missingId;
            }

            // The cast needs rootView to be a RelativeLayout; a different root class throws
            // ClassCastException.
            return new FragmentMonitoringDialogBinding((RelativeLayout) rootView, btnAccept, btnCancel, txtDialogTitle);
        }
        // id is the first ID whose lookup returned null, turned into its package:id/name form for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
