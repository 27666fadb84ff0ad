/*
 * Wraps an inflated profile_et_iin_item row, keeping its EditText, its label and validation text
 * views, and its root LinearLayout, which is also published as registrationItem. Both inflate
 * overloads create the view and end in bind. bind resolves etField, casts the root, then resolves
 * txtField and txtFieldValidation, breaking out to throw NullPointerException at the first child
 * not found.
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

public final class ProfileEtIinItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etField;

    /**
     * Not a child view: bind stores the cast root here as well.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    @NonNull
    public final TextView txtFieldValidation;

    private ProfileEtIinItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etField,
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
        // Same instance as registrationItem.
        return rootView;
    }

    @NonNull
    public static ProfileEtIinItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEtIinItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters, but the view is not attached during inflation.
        View root = inflater.inflate(R.layout.profile_et_iin_item, parent, false);
        // A null parent with attachToParent true fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEtIinItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.etField;
            // The generic lookup is assigned to EditText, so a view of another type under this id
            // throws ClassCastException.
            EditText etField = ViewBindings.findChildViewById(rootView, id);
            if (etField == null) {
                break missingId;
            }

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

            return new ProfileEtIinItemBinding((LinearLayout) rootView, etField, registrationItem,
                    txtField, txtFieldValidation);
        }
        // id points at the first failed lookup. A row lacking etField reports R.id.etField even if
        // the other children are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
