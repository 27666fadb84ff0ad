/*
 * Holds typed references to the thirteen views of the fragment_check_member_item card layout,
 * whose root must be a CardView. Inflating builds the tree and calls bind, which resolves btnWatch
 * through viewTop in a fixed order and stops at the first one missing. Only a complete set reaches
 * the private constructor, so each public field is non-null for the life of the binding. The
 * fields point at the live views in the tree, so changes made through them show on screen.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentCheckMemberItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnWatch;

    @NonNull
    public final ImageView imgOffer;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView txtClinic;

    @NonNull
    public final TextView txtClinicAddress;

    @NonNull
    public final TextView txtMemberName;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtSpecial;

    @NonNull
    public final LinearLayout viewClinic;

    /**
     * A second CardView found among the root's descendants, separate from the root card held in
     * rootView.
     */
    @NonNull
    public final CardView viewImg;

    @NonNull
    public final LinearLayout viewMemberName;

    @NonNull
    public final LinearLayout viewSpecial;

    @NonNull
    public final RelativeLayout viewTop;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private FragmentCheckMemberItemBinding(@NonNull CardView rootView, @NonNull Button btnWatch,
            @NonNull ImageView imgOffer, @NonNull RatingBar ratingBar, @NonNull TextView txtClinic,
            @NonNull TextView txtClinicAddress, @NonNull TextView txtMemberName, @NonNull TextView txtName,
            @NonNull TextView txtSpecial, @NonNull LinearLayout viewClinic, @NonNull CardView viewImg,
            @NonNull LinearLayout viewMemberName, @NonNull LinearLayout viewSpecial, @NonNull RelativeLayout viewTop) {
        this.rootView = rootView;
        this.btnWatch = btnWatch;
        this.imgOffer = imgOffer;
        this.ratingBar = ratingBar;
        this.txtClinic = txtClinic;
        this.txtClinicAddress = txtClinicAddress;
        this.txtMemberName = txtMemberName;
        this.txtName = txtName;
        this.txtSpecial = txtSpecial;
        this.viewClinic = viewClinic;
        this.viewImg = viewImg;
        this.viewMemberName = viewMemberName;
        this.viewSpecial = viewSpecial;
        this.viewTop = viewTop;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout parameters and stays detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckMemberItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so the root's layout attributes are resolved for that container,
        // but attaches only through the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_check_member_item, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckMemberItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, and a null result breaks out of this labelled
        // block. The break skips the constructor call and leaves id naming the view that was not
        // found.
        missingId: {
            id = R.id.btnWatch;
            Button btnWatch = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnWatch == null) {
                break missingId;
            }

            id = R.id.imgOffer;
            ImageView imgOffer = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgOffer == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.txtClinic;
            TextView txtClinic = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtClinic == null) {
                break missingId;
            }

            id = R.id.txtClinicAddress;
            TextView txtClinicAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtClinicAddress == null) {
                break missingId;
            }

            id = R.id.txtMemberName;
            TextView txtMemberName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtMemberName == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtSpecial;
            TextView txtSpecial = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSpecial == null) {
                break missingId;
            }

            id = R.id.viewClinic;
            LinearLayout viewClinic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewClinic == null) {
                break missingId;
            }

            id = R.id.viewImg;
            CardView viewImg = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (viewImg == null) {
                break missingId;
            }

            id = R.id.viewMemberName;
            LinearLayout viewMemberName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewMemberName == null) {
                break missingId;
            }

            id = R.id.viewSpecial;
            LinearLayout viewSpecial = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewSpecial == null) {
                break missingId;
            }

            id = R.id.viewTop;
            RelativeLayout viewTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CardView; any other root type raises
            // ClassCastException here, after all thirteen lookups have passed.
            return new FragmentCheckMemberItemBinding((CardView) rootView, btnWatch, imgOffer, ratingBar, txtClinic,
                    txtClinicAddress, txtMemberName, txtName, txtSpecial, viewClinic, viewImg, viewMemberName,
                    viewSpecial, viewTop);
        }
        // Example: if btnWatch, imgOffer and ratingBar are found but txtClinic returns null, id
        // still holds R.id.txtClinic. The message then ends in that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as NullPointerException, with the resource name in
        // the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
