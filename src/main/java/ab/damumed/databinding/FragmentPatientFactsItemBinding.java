/*
 * Binds one row layout, fragment_patient_facts_item, to five child views on a RelativeLayout root:
 * deleteButton, imgGroupClinic, txtDate, txtTitle and txtType. inflate builds the row and bind
 * resolves the five ids in sequence, creating the binding only when all are found and otherwise
 * throwing with the name of the first missing id.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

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

public final class FragmentPatientFactsItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed TextView, so the layout may hold any TextView subclass, Button included, under this
     * id.
     */
    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final ImageView imgGroupClinic;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtType;

    /**
     * Only assigns; the non-null checks were done in bind.
     */
    private FragmentPatientFactsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteButton,
            @NonNull ImageView imgGroupClinic, @NonNull TextView txtDate, @NonNull TextView txtTitle,
            @NonNull TextView txtType) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.imgGroupClinic = imgGroupClinic;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
        this.txtType = txtType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPatientFactsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; passing parent with attachToRoot false
     * still lets the inflater give the row layout parameters from parent.
     */
    @NonNull
    public static FragmentPatientFactsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_facts_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatientFactsItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A null lookup leaves id on the failing id and breaks to the throw below. Example: if
        // deleteButton and imgGroupClinic are found but txt_date is absent, the message names
        // txt_date, and txtTitle and txtType are never looked up.
        missingId: {
            id = R.id.deleteButton;
            TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.img_group_clinic;
            ImageView imgGroupClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgGroupClinic == null) {
                break missingId;
            }

            id = R.id.txt_date;
            TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txt_type;
            TextView txtType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtType == null) {
                break missingId;
            }

            // Runs after all five lookups succeed; the root is cast to RelativeLayout only at this
            // point.
            return new FragmentPatientFactsItemBinding((RelativeLayout) rootView, deleteButton, imgGroupClinic, txtDate,
                    txtTitle, txtType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
