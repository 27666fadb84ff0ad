/*
 * Holds typed references to the fragment_check_offer_item layout: a RatingBar, four TextViews and
 * a RelativeLayout field named text. bind searches for the rating bar and each TextView by id and
 * fails on the first one absent. The text field is the root itself, so text and getRoot return the
 * same object.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentCheckOfferItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RatingBar ratingBar;

    /**
     * Refers to the same RelativeLayout as rootView, not to a separate child.
     */
    @NonNull
    public final RelativeLayout text;

    @NonNull
    public final TextView txtFio;

    @NonNull
    public final TextView txtOnline;

    @NonNull
    public final TextView txtPrice;

    @NonNull
    public final TextView txtService;

    /**
     * Private, so only bind creates instances, after its lookups succeed.
     */
    private FragmentCheckOfferItemBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar ratingBar,
            @NonNull RelativeLayout text, @NonNull TextView txtFio, @NonNull TextView txtOnline,
            @NonNull TextView txtPrice, @NonNull TextView txtService) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.text = text;
        this.txtFio = txtFio;
        this.txtOnline = txtOnline;
        this.txtPrice = txtPrice;
        this.txtService = txtService;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root whose layout attributes were not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckOfferItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout parameters only; attachment is done below when
        // requested.
        View root = inflater.inflate(R.layout.fragment_check_offer_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOfferItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Of the six fields, only five are found by lookup; a null result breaks out with id
        // naming that view.
        missingId: {
            id = R.id.ratingBar;
            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // The root layout itself carries the "text" id.
            RelativeLayout text = (RelativeLayout) rootView;

            id = R.id.txtFio;
            TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFio == null) {
                break missingId;
            }

            id = R.id.txtOnline;
            TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtOnline == null) {
                break missingId;
            }

            id = R.id.txtPrice;
            TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPrice == null) {
                break missingId;
            }

            id = R.id.txtService;
            TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtService == null) {
                break missingId;
            }

            // rootView is passed both as the root and as text, so the two fields hold the same
            // view.
            return new FragmentCheckOfferItemBinding((RelativeLayout) rootView, ratingBar, text, txtFio, txtOnline,
                    txtPrice, txtService);
        }
        // Example: if ratingBar is found and txtFio is null, id is R.id.txtFio when control lands
        // here, and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
