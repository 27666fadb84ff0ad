/*
 * Wraps an inflated personal_data_child_insurance_item layout and keeps direct references to its
 * refresh image, its text field and its root row, so callers skip repeated id lookups. Both
 * inflate overloads create the layout and hand its root to bind. bind checks that each required
 * child exists and builds the instance through the private constructor.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PersonalDataChildInsuranceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnRefresh;

    /**
     * Points at the same object as rootView, because bind passes the cast root in for both.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    private PersonalDataChildInsuranceItemBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView btnRefresh, @NonNull LinearLayout registrationItem,
                                              @NonNull TextView txtField) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.registrationItem = registrationItem;
        this.txtField = txtField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalDataChildInsuranceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalDataChildInsuranceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the inflater take layout parameters from
        // parent without adding the view. Attaching is done just below, so bind always receives
        // the layout's own root.
        View root = inflater.inflate(R.layout.personal_data_child_insurance_item, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalDataChildInsuranceItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.btnRefresh;
            ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            // The root itself serves as registrationItem. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtField;
            TextView txtField = ViewBindings.findChildViewById(rootView, id);
            if (txtField == null) {
                break missingId;
            }

            return new PersonalDataChildInsuranceItemBinding((LinearLayout) rootView, btnRefresh,
                    registrationItem, txtField);
        }
        // Reached only through a break, so id names the first missing view. For example, if
        // btnRefresh is found but txtField is not, the message carries txtField's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
