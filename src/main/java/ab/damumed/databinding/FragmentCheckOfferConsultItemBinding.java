/*
 * Holds typed references to the nine views of the fragment_check_offer_consult_item card layout,
 * including the btnWatch button, the name, consult, cost and two penalty texts, and the rows that
 * contain them. inflate builds the tree and calls bind, which searches for each view in
 * declaration order and fails on the first missing one. A binding therefore exists only when all
 * nine views and a CardView root are present.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentCheckOfferConsultItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnWatch;

    @NonNull
    public final TextView txtConsult;

    @NonNull
    public final TextView txtCost;

    @NonNull
    public final TextView txtOfferName;

    @NonNull
    public final TextView txtPenalty1;

    @NonNull
    public final TextView txtPenalty2;

    @NonNull
    public final LinearLayout viewConsult;

    @NonNull
    public final LinearLayout viewCost;

    @NonNull
    public final LinearLayout viewPenalty;

    /**
     * Private; instances come only from bind once every view has been found.
     */
    private FragmentCheckOfferConsultItemBinding(@NonNull CardView rootView, @NonNull Button btnWatch,
            @NonNull TextView txtConsult, @NonNull TextView txtCost, @NonNull TextView txtOfferName,
            @NonNull TextView txtPenalty1, @NonNull TextView txtPenalty2, @NonNull LinearLayout viewConsult,
            @NonNull LinearLayout viewCost, @NonNull LinearLayout viewPenalty) {
        this.rootView = rootView;
        this.btnWatch = btnWatch;
        this.txtConsult = txtConsult;
        this.txtCost = txtCost;
        this.txtOfferName = txtOfferName;
        this.txtPenalty1 = txtPenalty1;
        this.txtPenalty2 = txtPenalty2;
        this.viewConsult = viewConsult;
        this.viewCost = viewCost;
        this.viewPenalty = viewPenalty;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckOfferConsultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no container layout parameters and remains
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckOfferConsultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is handled separately below.
        View root = inflater.inflate(R.layout.fragment_check_offer_consult_item, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOfferConsultItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each step sets id and then searches; a null result breaks here with id left on that
        // view, so later views are not searched.
        missingId: {
            id = R.id.btnWatch;
            Button btnWatch = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnWatch == null) {
                break missingId;
            }

            id = R.id.txtConsult;
            TextView txtConsult = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtConsult == null) {
                break missingId;
            }

            id = R.id.txtCost;
            TextView txtCost = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtCost == null) {
                break missingId;
            }

            id = R.id.txtOfferName;
            TextView txtOfferName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtOfferName == null) {
                break missingId;
            }

            id = R.id.txtPenalty1;
            TextView txtPenalty1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPenalty1 == null) {
                break missingId;
            }

            id = R.id.txtPenalty2;
            TextView txtPenalty2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPenalty2 == null) {
                break missingId;
            }

            id = R.id.viewConsult;
            LinearLayout viewConsult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewConsult == null) {
                break missingId;
            }

            id = R.id.viewCost;
            LinearLayout viewCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewCost == null) {
                break missingId;
            }

            id = R.id.viewPenalty;
            LinearLayout viewPenalty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewPenalty == null) {
                break missingId;
            }

            // The cast demands a CardView root; any other root type gives ClassCastException at
            // this point.
            return new FragmentCheckOfferConsultItemBinding((CardView) rootView, btnWatch, txtConsult, txtCost,
                    txtOfferName, txtPenalty1, txtPenalty2, viewConsult, viewCost, viewPenalty);
        }
        // Example: if btnWatch through txtOfferName are found and txtPenalty1 is null, id is
        // R.id.txtPenalty1, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
