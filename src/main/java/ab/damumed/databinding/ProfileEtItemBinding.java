/*
 * Gives direct access to the parts of an inflated profile_et_item row: the EditText, the label
 * text view, the validation text view, and the root LinearLayout, also held as registrationItem.
 * Inflating and binding are separate steps that both lead to bind. bind checks the three children
 * in order and builds the holder only after every one is found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEtItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always non-null after bind, because bind rejects rows without it.
     */
    @NonNull
    public final EditText etField;

    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    @NonNull
    public final TextView txtFieldValidation;

    private ProfileEtItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etField,
                               @NonNull LinearLayout registrationItem, @NonNull TextView txtField,
                               @NonNull TextView txtFieldValidation) {
        this.rootView = rootView;
        this.etField = etField;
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
    public static ProfileEtItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEtItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching below keeps the inflated root, not parent, as bind's
        // argument.
        View root = inflater.inflate(R.layout.profile_et_item, parent, false);
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEtItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.etField;
            EditText etField = ViewBindings.findChildViewById(rootView, id);
            if (etField == null) {
                break missingId;
            }

            // Same object as the root. The cast fails with ClassCastException for any root that is
            // not a LinearLayout.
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

            return new ProfileEtItemBinding((LinearLayout) rootView, etField, registrationItem, txtField,
                    txtFieldValidation);
        }
        // Turns the numeric id of the missing view into its resource name for the message; for
        // example, a row without txtField reports R.id.txtField.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
