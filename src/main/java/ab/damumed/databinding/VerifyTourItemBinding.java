/*
 * Gives typed access to a verify-tour row: a title and a value text under a LinearLayout root.
 * inflate builds the row and delegates to bind. bind looks up txtTextValue before txtTitle and
 * builds the binding only if both are found. Otherwise it throws, naming whichever lookup failed
 * first.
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
import androidx.viewbinding.ViewBindings;

public final class VerifyTourItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtTextValue;

    @NonNull
    public final TextView txtTitle;

    private VerifyTourItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtTextValue, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.txtTextValue = txtTextValue;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static VerifyTourItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyTourItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false during inflation, so the root is added to parent only by the explicit
        // call below when attachToParent is true.
        View root = inflater.inflate(R.layout.verify_tour_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyTourItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Because txtTextValue is checked first, a row missing both views reports txtTextValue,
        // and a row missing only txtTitle reports txtTitle.
        missingId: {
            id = R.id.txtTextValue;
            TextView txtTextValue = ViewBindings.findChildViewById(rootView, id);
            if (txtTextValue == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so any other root type fails here with
            // ClassCastException.
            return new VerifyTourItemBinding((LinearLayout) rootView, txtTextValue, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
