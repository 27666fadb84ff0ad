/*
 * Binds an inflated profile_rating_item row to its RatingBar, its label and validation text views,
 * and its root LinearLayout, exposed again as registrationItem. Either inflate overload leads into
 * bind. bind looks up ratingBar, casts the root, then looks up txtField and txtFieldValidation,
 * and throws NullPointerException with the missing view's resource name at the first failure.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileRatingItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The rating input of the row. It is typed as RatingBar, so a different view under this id
     * fails with ClassCastException in bind.
     */
    @NonNull
    public final RatingBar ratingBar;

    /**
     * The root view itself, shared with rootView.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    @NonNull
    public final TextView txtFieldValidation;

    private ProfileRatingItemBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBar,
                                   @NonNull LinearLayout registrationItem, @NonNull TextView txtField,
                                   @NonNull TextView txtFieldValidation) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.registrationItem = registrationItem;
        this.txtField = txtField;
        this.txtFieldValidation = txtFieldValidation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileRatingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileRatingItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here; parent shapes the layout parameters, and any attach happens below.
        View root = inflater.inflate(R.layout.profile_rating_item, parent, false);
        // Needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileRatingItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // The cast runs after ratingBar is found; a root that is not a LinearLayout then
            // throws ClassCastException.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtField;
            TextView txtField = ViewBindings.findChildViewById(rootView, id);
            if (txtField == null) {
                break missingId;
            }

            id = R.id.txtFieldValidation;
            TextView txtFieldValidation = ViewBindings.findChildViewById(rootView, id);
            if (txtFieldValidation == null) {
                break missingId;
            }

            return new ProfileRatingItemBinding((LinearLayout) rootView, ratingBar, registrationItem,
                    txtField, txtFieldValidation);
        }
        // If ratingBar and txtField are found but txtFieldValidation is not, id stays at
        // R.id.txtFieldValidation and that resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
