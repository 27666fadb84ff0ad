/*
 * Holds typed references into an inflated profile_et_date_item row: an EditText, two text views
 * for label and validation output, and the root LinearLayout, which doubles as registrationItem.
 * Control runs from either inflate overload into bind. bind checks etField, casts the root, checks
 * txtField and txtFieldValidation, and builds the holder only when all three children exist.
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

public final class ProfileEtDateItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etField;

    /**
     * Holds the root LinearLayout, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    @NonNull
    public final TextView txtFieldValidation;

    private ProfileEtDateItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etField,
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
    public static ProfileEtDateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEtDateItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; parent only guides the layout parameters.
        View root = inflater.inflate(R.layout.profile_et_date_item, parent, false);
        // addView is called on parent, so parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEtDateItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.etField;
            // Returns null when no view below rootView carries this id, which sends control to the
            // exception at the end.
            EditText etField = ViewBindings.findChildViewById(rootView, id);
            if (etField == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is any other view type.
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

            return new ProfileEtDateItemBinding((LinearLayout) rootView, etField, registrationItem,
                    txtField, txtFieldValidation);
        }
        // A row that has etField and txtField but no txtFieldValidation leaves id at
        // R.id.txtFieldValidation, and that resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
