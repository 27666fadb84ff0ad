/*
 * Holds typed references to the ten views of the fragment_check_offer_analisys_item card layout,
 * from the two buttons down to the cost and penalty rows. inflate creates the tree and passes it
 * to bind, which checks every view in declaration order before building the holder. A layout
 * lacking any of them fails at bind time instead of handing back a partly filled binding.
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

public final class FragmentCheckOfferAnalisysItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnAddToCart;

    @NonNull
    public final Button btnCreateOrder;

    @NonNull
    public final TextView txtCost;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtId;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtPenalty1;

    @NonNull
    public final TextView txtPenalty2;

    @NonNull
    public final LinearLayout viewCost;

    @NonNull
    public final LinearLayout viewPenalty;

    /**
     * Reachable only from bind, so the root and every field arrive already checked as non-null.
     */
    private FragmentCheckOfferAnalisysItemBinding(@NonNull CardView rootView, @NonNull Button btnAddToCart,
            @NonNull Button btnCreateOrder, @NonNull TextView txtCost, @NonNull TextView txtDescription,
            @NonNull TextView txtId, @NonNull TextView txtName, @NonNull TextView txtPenalty1,
            @NonNull TextView txtPenalty2, @NonNull LinearLayout viewCost, @NonNull LinearLayout viewPenalty) {
        this.rootView = rootView;
        this.btnAddToCart = btnAddToCart;
        this.btnCreateOrder = btnCreateOrder;
        this.txtCost = txtCost;
        this.txtDescription = txtDescription;
        this.txtId = txtId;
        this.txtName = txtName;
        this.txtPenalty1 = txtPenalty1;
        this.txtPenalty2 = txtPenalty2;
        this.viewCost = viewCost;
        this.viewPenalty = viewPenalty;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckOfferAnalisysItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes are not turned into container parameters,
        // and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckOfferAnalisysItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only to build layout parameters; attaching is done below so it happens only
        // when attachToParent asks for it.
        View root = inflater.inflate(R.layout.fragment_check_offer_analisys_item, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails at this addView call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOfferAnalisysItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The lookup order here decides which view is named when several are missing: only the
        // first absent one is reported.
        missingId: {
            id = R.id.btnAddToCart;
            Button btnAddToCart = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAddToCart == null) {
                break missingId;
            }

            id = R.id.btnCreateOrder;
            Button btnCreateOrder = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCreateOrder == null) {
                break missingId;
            }

            id = R.id.txtCost;
            TextView txtCost = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtCost == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtId;
            TextView txtId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtId == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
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

            // The root must be a CardView for this cast to succeed; otherwise ClassCastException
            // is thrown even though every child was found.
            return new FragmentCheckOfferAnalisysItemBinding((CardView) rootView, btnAddToCart, btnCreateOrder,
                    txtCost, txtDescription, txtId, txtName, txtPenalty1, txtPenalty2, viewCost, viewPenalty);
        }
        // Example: if btnAddToCart and btnCreateOrder are found but txtCost is null, id is
        // R.id.txtCost when control lands here, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
