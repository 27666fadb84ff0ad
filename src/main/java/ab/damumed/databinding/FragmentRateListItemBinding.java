/*
 * Holds typed references to the views of one rate list entry: a LinearLayout root with a rating
 * bar, three text views, a button and three nested LinearLayouts. inflate creates the entry from
 * its layout and passes the root to bind, and bind can also take a root inflated elsewhere. bind
 * finds each child by ID in a fixed order and stops with an exception at the first missing one.
 * Only after all are found does it build the object, whose final fields stay tied to that one view
 * tree.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentRateListItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RatingBar ratingBar;

    /**
     * The root itself, assigned by cast in bind, so it and getRoot refer to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtComment;

    @NonNull
    public final TextView txtDate;

    /**
     * Declared as a Button, so the view under this ID is looked up and cast as a Button. Any other
     * view type there throws ClassCastException in bind.
     */
    @NonNull
    public final Button txtHasAnswer;

    @NonNull
    public final TextView txtType;

    @NonNull
    public final LinearLayout viewRating;

    @NonNull
    public final LinearLayout viewValues;

    @NonNull
    public final LinearLayout viewValues2;

    /**
     * Private: only bind calls it, and only after every view has been found, so no field is set to
     * null.
     */
    private FragmentRateListItemBinding(@NonNull LinearLayout rootView,
            @NonNull RatingBar ratingBar, @NonNull LinearLayout registrationItem,
            @NonNull TextView txtComment, @NonNull TextView txtDate, @NonNull Button txtHasAnswer,
            @NonNull TextView txtType, @NonNull LinearLayout viewRating,
            @NonNull LinearLayout viewValues, @NonNull LinearLayout viewValues2) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.registrationItem = registrationItem;
        this.txtComment = txtComment;
        this.txtDate = txtDate;
        this.txtHasAnswer = txtHasAnswer;
        this.txtType = txtType;
        this.viewRating = viewRating;
        this.viewValues = viewValues;
        this.viewValues2 = viewValues2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRateListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRateListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params but attaches only on request. attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_rate_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRateListItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // Cast, not searched: a root that is not a LinearLayout throws ClassCastException
            // here, after ratingBar was found but before txtComment is looked up.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtComment;
            TextView txtComment = ViewBindings.findChildViewById(rootView, id);
            if (txtComment == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtHasAnswer;
            Button txtHasAnswer = ViewBindings.findChildViewById(rootView, id);
            if (txtHasAnswer == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView txtType = ViewBindings.findChildViewById(rootView, id);
            if (txtType == null) {
                break missingId;
            }

            id = R.id.viewRating;
            LinearLayout viewRating = ViewBindings.findChildViewById(rootView, id);
            if (viewRating == null) {
                break missingId;
            }

            id = R.id.viewValues;
            LinearLayout viewValues = ViewBindings.findChildViewById(rootView, id);
            if (viewValues == null) {
                break missingId;
            }

            id = R.id.viewValues2;
            LinearLayout viewValues2 = ViewBindings.findChildViewById(rootView, id);
            if (viewValues2 == null) {
                break missingId;
            }

            // Argument order must mirror the constructor. txtComment and txtDate share a type, as
            // do viewRating, viewValues and viewValues2, so swapping any of them would compile yet
            // put views in the wrong fields.
            return new FragmentRateListItemBinding((LinearLayout) rootView, ratingBar,
                    registrationItem, txtComment, txtDate, txtHasAnswer, txtType, viewRating,
                    viewValues, viewValues2);
        }
        // For example, if viewValues and viewValues2 are both absent, id is R.id.viewValues here,
        // since it is the first of the two checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
