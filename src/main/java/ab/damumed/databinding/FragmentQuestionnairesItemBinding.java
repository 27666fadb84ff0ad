/*
 * Holds typed references to the views of one questionnaire list row, whose RelativeLayout root
 * contains two images, three text views and a status LinearLayout. inflate builds the row from its
 * layout and hands it to bind, while bind alone serves a root inflated elsewhere. Either way the
 * six child lookups run in a fixed order, and the first missing ID aborts with an exception. A
 * returned binding therefore has every field non-null.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentQuestionnairesItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgGroup;

    @NonNull
    public final ImageView imgMarker;

    /**
     * Set to the root itself rather than found by ID, so it and getRoot return the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout questRow;

    @NonNull
    public final TextView txtAnonymous;

    @NonNull
    public final TextView txtQuestName;

    @NonNull
    public final TextView txtStatus;

    @NonNull
    public final LinearLayout viewStatus;

    private FragmentQuestionnairesItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgGroup, @NonNull ImageView imgMarker,
            @NonNull RelativeLayout questRow, @NonNull TextView txtAnonymous,
            @NonNull TextView txtQuestName, @NonNull TextView txtStatus,
            @NonNull LinearLayout viewStatus) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.imgMarker = imgMarker;
        this.questRow = questRow;
        this.txtAnonymous = txtAnonymous;
        this.txtQuestName = txtQuestName;
        this.txtStatus = txtStatus;
        this.viewStatus = viewStatus;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionnairesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only to obtain matching layout params, and attaches afterwards if
     * asked. attachToParent true requires a non-null parent, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentQuestionnairesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_questionnaires_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id first and checks the result right after, so the later break reports
     * the ID of the view that was not found.
     */
    @NonNull
    public static FragmentQuestionnairesItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.imgGroup;
            ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup == null) {
                break missingId;
            }

            id = R.id.imgMarker;
            ImageView imgMarker = ViewBindings.findChildViewById(rootView, id);
            if (imgMarker == null) {
                break missingId;
            }

            // The root is cast, not searched, so a root of any other type throws
            // ClassCastException here, after both image lookups have passed.
            RelativeLayout questRow = (RelativeLayout) rootView;

            id = R.id.txtAnonymous;
            TextView txtAnonymous = ViewBindings.findChildViewById(rootView, id);
            if (txtAnonymous == null) {
                break missingId;
            }

            id = R.id.txtQuestName;
            TextView txtQuestName = ViewBindings.findChildViewById(rootView, id);
            if (txtQuestName == null) {
                break missingId;
            }

            id = R.id.txtStatus;
            TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.viewStatus;
            LinearLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            return new FragmentQuestionnairesItemBinding((RelativeLayout) rootView, imgGroup,
                    imgMarker, questRow, txtAnonymous, txtQuestName, txtStatus, viewStatus);
        }
        // For example, with only txtStatus missing, id is R.id.txtStatus at this point and the
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
