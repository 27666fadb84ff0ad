/*
 * Holds references to the title, value and update text views and the inner viewData layout of an
 * inflated personal_data_child_item row, with the root row itself exposed as registrationItem.
 * Both inflate overloads lead into bind. bind resolves the four children in a fixed order, throws
 * on the first missing one, and otherwise builds the instance through the private constructor.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PersonalDataChildItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, since bind hands the cast root in for both.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtUpdate;

    @NonNull
    public final TextView txtValue;

    @NonNull
    public final LinearLayout viewData;

    private PersonalDataChildItemBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout registrationItem, @NonNull TextView txtTitle,
                                     @NonNull TextView txtUpdate, @NonNull TextView txtValue,
                                     @NonNull LinearLayout viewData) {
        this.rootView = rootView;
        this.registrationItem = registrationItem;
        this.txtTitle = txtTitle;
        this.txtUpdate = txtUpdate;
        this.txtValue = txtValue;
        this.viewData = viewData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalDataChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalDataChildItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false here and done by hand afterwards, so parent only contributes
        // layout parameters during inflation.
        View root = inflater.inflate(R.layout.personal_data_child_item, parent, false);
        // With attachToParent true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalDataChildItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            // Taken before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any missing child is reported.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtUpdate;
            TextView txtUpdate = ViewBindings.findChildViewById(rootView, id);
            if (txtUpdate == null) {
                break missingId;
            }

            id = R.id.txtValue;
            TextView txtValue = ViewBindings.findChildViewById(rootView, id);
            if (txtValue == null) {
                break missingId;
            }

            id = R.id.viewData;
            // The generic lookup is assigned to LinearLayout. A view of another type under this id
            // fails with ClassCastException here rather than with the missing-view message.
            LinearLayout viewData = ViewBindings.findChildViewById(rootView, id);
            if (viewData == null) {
                break missingId;
            }

            return new PersonalDataChildItemBinding((LinearLayout) rootView, registrationItem, txtTitle,
                    txtUpdate, txtValue, viewData);
        }
        // id still holds the lookup that failed. With txtTitle and txtUpdate present but txtValue
        // missing, the message names the txtValue resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
