/*
 * Wraps an inflated personal_data_group_item row, exposing its group image and title text along
 * with the root LinearLayout as registrationItem. The inflate overloads create the layout and pass
 * its root to bind. bind requires imgGroup and txtTitle to be present and throws
 * NullPointerException naming whichever is missing first.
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

public final class PersonalDataGroupItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgGroup;

    /**
     * Aliases rootView: both fields point at the same LinearLayout.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtTitle;

    private PersonalDataGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGroup,
                                     @NonNull LinearLayout registrationItem, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.registrationItem = registrationItem;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalDataGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the result gets default layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalDataGroupItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, letting parent only set the layout parameters; the optional attach
        // follows.
        View root = inflater.inflate(R.layout.personal_data_group_item, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalDataGroupItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.imgGroup;
            ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup == null) {
                break missingId;
            }

            // The cast sits between the two lookups. A missing imgGroup is reported before a wrong
            // root type, and a wrong root type before a missing txtTitle.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new PersonalDataGroupItemBinding((LinearLayout) rootView, imgGroup, registrationItem,
                    txtTitle);
        }
        // For a row missing imgGroup, id is still R.id.imgGroup, so that name appears in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
