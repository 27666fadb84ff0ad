/*
 * Binds an inflated profile_et_address_item form row: an EditText for input, a label text view, a
 * validation text view, and the root LinearLayout, also exposed as registrationItem. Callers
 * inflate through one of the two overloads or bind an existing view. bind looks up etField, casts
 * the root, then looks up txtField and txtFieldValidation, and either returns a fully populated
 * holder or throws on the first gap.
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

public final class ProfileEtAddressItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The editable input of the row; bind has confirmed it exists under the root.
     */
    @NonNull
    public final EditText etField;

    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    /**
     * A separate text view from txtField, looked up under its own id.
     */
    @NonNull
    public final TextView txtFieldValidation;

    private ProfileEtAddressItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etField,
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
    public static ProfileEtAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEtAddressItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout parameters only. Attaching is left to the check below, so
        // bind gets the row's own root.
        View root = inflater.inflate(R.layout.profile_et_address_item, parent, false);
        // parent must not be null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEtAddressItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.etField;
            EditText etField = ViewBindings.findChildViewById(rootView, id);
            if (etField == null) {
                break missingId;
            }

            // registrationItem is the root itself. A root that is not a LinearLayout throws
            // ClassCastException here, after etField was found.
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

            return new ProfileEtAddressItemBinding((LinearLayout) rootView, etField, registrationItem,
                    txtField, txtFieldValidation);
        }
        // The last id assigned before the break is the one reported: a missing txtFieldValidation
        // yields a message naming that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
