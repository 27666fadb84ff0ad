/*
 * Holds references to the two marker images, the text field, the divider and the two error
 * containers of an inflated personal_data_footer layout. inflate builds the view tree and
 * optionally attaches it. bind checks all six children in declaration order before calling the
 * private constructor. Since the constructor is private and bind aborts with a
 * NullPointerException on any absent child, every field of a built holder is non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PersonalDataFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgMarker;

    @NonNull
    public final ImageView imgMarker1;

    @NonNull
    public final TextView txtField;

    /**
     * Typed as plain View, so bind accepts any view class under this id.
     */
    @NonNull
    public final View viewDivider;

    /**
     * viewError and viewListErrors are both RelativeLayouts, each looked up separately under its
     * own id.
     */
    @NonNull
    public final RelativeLayout viewError;

    @NonNull
    public final RelativeLayout viewListErrors;

    private PersonalDataFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMarker,
                                  @NonNull ImageView imgMarker1, @NonNull TextView txtField,
                                  @NonNull View viewDivider, @NonNull RelativeLayout viewError,
                                  @NonNull RelativeLayout viewListErrors) {
        this.rootView = rootView;
        this.imgMarker = imgMarker;
        this.imgMarker1 = imgMarker1;
        this.txtField = txtField;
        this.viewDivider = viewDivider;
        this.viewError = viewError;
        this.viewListErrors = viewListErrors;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalDataFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the result is detached and has no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalDataFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps the layout root as
        // bind's argument. An attach-true inflate would return the parent instead.
        View root = inflater.inflate(R.layout.personal_data_footer, parent, false);
        if (attachToParent) {
            // Needs parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalDataFooterBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.imgMarker;
            // Each lookup returns null when no view under rootView has the id, and that null
            // triggers the break below.
            ImageView imgMarker = ViewBindings.findChildViewById(rootView, id);
            if (imgMarker == null) {
                break missingId;
            }

            id = R.id.imgMarker1;
            ImageView imgMarker1 = ViewBindings.findChildViewById(rootView, id);
            if (imgMarker1 == null) {
                break missingId;
            }

            id = R.id.txtField;
            TextView txtField = ViewBindings.findChildViewById(rootView, id);
            if (txtField == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.viewError;
            RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
            if (viewError == null) {
                break missingId;
            }

            id = R.id.viewListErrors;
            RelativeLayout viewListErrors = ViewBindings.findChildViewById(rootView, id);
            if (viewListErrors == null) {
                break missingId;
            }

            // The root cast happens only here, after all six lookups succeed. A root that is not a
            // LinearLayout then fails with ClassCastException.
            return new PersonalDataFooterBinding((LinearLayout) rootView, imgMarker, imgMarker1, txtField,
                    viewDivider, viewError, viewListErrors);
        }
        // With five children present and only viewListErrors absent, id ends as
        // R.id.viewListErrors and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
