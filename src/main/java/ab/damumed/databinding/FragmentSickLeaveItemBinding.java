/*
 * Binds the fragment_sick_leave_item layout, whose root is a CardView. bind looks up five TextView
 * ids in order and, once all are found, casts the root and returns an instance. The first missing
 * id produces a NullPointerException whose message carries that id's resource name. The root fills
 * both rootView and viewMedication, so those fields hold one object.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentSickLeaveItemBinding {

    private final CardView rootView;

    public final TextView txtDateRange;
    public final TextView txtDoctorName;
    public final TextView txtOrg;
    public final TextView txtStatus;
    public final TextView txtType;
    /**
     * Not looked up: bind sets it to the root view, so it is the same CardView as rootView and
     * getRootView.
     */
    public final CardView viewMedication;

    private FragmentSickLeaveItemBinding(CardView rootView,
                                         TextView txtDateRange,
                                         TextView txtDoctorName,
                                         TextView txtOrg,
                                         TextView txtStatus,
                                         TextView txtType,
                                         CardView viewMedication) {
        this.rootView = rootView;
        this.txtDateRange = txtDateRange;
        this.txtDoctorName = txtDoctorName;
        this.txtOrg = txtOrg;
        this.txtStatus = txtStatus;
        this.txtType = txtType;
        this.viewMedication = viewMedication;
    }

    /**
     * Checks txtDateRange, txtDoctorName, txtOrg, txtStatus and txtType in that order. The root is
     * cast to CardView only after the fifth succeeds, so a wrong root type shows up as
     * ClassCastException only when every text view exists.
     */
    public static FragmentSickLeaveItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.txtDateRange;
            TextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
            if (txtDateRange != null) {
                id = R.id.txtDoctorName;
                TextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
                if (txtDoctorName != null) {
                    id = R.id.txtOrg;
                    TextView txtOrg = ViewBindings.findChildViewById(rootView, id);
                    if (txtOrg != null) {
                        id = R.id.txtStatus;
                        TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
                        if (txtStatus != null) {
                            id = R.id.txtType;
                            TextView txtType = ViewBindings.findChildViewById(rootView, id);
                            if (txtType != null) {
                                CardView viewMedication = (CardView) rootView;
                                return new FragmentSickLeaveItemBinding((CardView) rootView, txtDateRange, txtDoctorName, txtOrg, txtStatus, txtType, viewMedication);
                            }
                        }
                    }
                }
            }
        }
        // For example, with txtDateRange and txtDoctorName found but txtOrg absent, id equals
        // R.id.txtOrg, and txtStatus and txtType are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSickLeaveItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when asked. parent must be
     * non-null in that case.
     */
    public static FragmentSickLeaveItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_sick_leave_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return rootView;
    }

}
