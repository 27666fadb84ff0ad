/*
 * Binds an inflated personal_data_child_marker_item layout to its marker image and text field.
 * inflate creates the layout and passes it to bind. bind finds imgMarker, then txtField, and
 * returns an instance only when both exist; otherwise it throws NullPointerException naming the
 * first one missing.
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

public final class PersonalDataChildMarkerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgMarker;

    @NonNull
    public final TextView txtField;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private PersonalDataChildMarkerItemBinding(@NonNull LinearLayout rootView,
                                               @NonNull ImageView imgMarker, @NonNull TextView txtField) {
        this.rootView = rootView;
        this.imgMarker = imgMarker;
        this.txtField = txtField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalDataChildMarkerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalDataChildMarkerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; attaching happens below when asked.
        View root = inflater.inflate(R.layout.personal_data_child_marker_item, parent, false);
        // Requires a non-null parent in this case, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalDataChildMarkerItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.imgMarker;
            ImageView imgMarker = ViewBindings.findChildViewById(rootView, id);
            if (imgMarker == null) {
                break missingId;
            }

            id = R.id.txtField;
            TextView txtField = ViewBindings.findChildViewById(rootView, id);
            if (txtField == null) {
                break missingId;
            }

            // The root is cast here rather than up front, so a root that is not a LinearLayout is
            // only detected after both children are found.
            return new PersonalDataChildMarkerItemBinding((LinearLayout) rootView, imgMarker,
                    txtField);
        }
        // A layout holding imgMarker but lacking txtField leaves id at R.id.txtField, so the
        // exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
