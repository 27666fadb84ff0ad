/*
 * Binds the changes_tour_item layout into typed references to an image and two text views under a
 * LinearLayout root. Callers either inflate a fresh copy or pass an existing root to bind. Every
 * field is resolved once here, and construction fails with an exception rather than leaving a
 * field null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChangesTourItemBinding {
    public final ImageView imgDot;
    private final LinearLayout rootView;
    public final TextView txtNumber;
    public final TextView txtTextValue;

    private ChangesTourItemBinding(LinearLayout rootView, ImageView imgDot, TextView txtNumber, TextView txtTextValue) {
        this.rootView = rootView;
        this.imgDot = imgDot;
        this.txtNumber = txtNumber;
        this.txtTextValue = txtTextValue;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ChangesTourItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching after inflating with attachToRoot false keeps the item root as the value passed to
     * bind. When attachToParent is true, parent must not be null.
     */
    public static ChangesTourItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.changes_tour_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The three lookups are nested, so each runs only if the one before it succeeded, and
     * missingId always holds the id being checked. If imgDot exists but txtNumber does not, the
     * exception names txtNumber and txtTextValue is never searched.
     */
    public static ChangesTourItemBinding bind(View rootView) {
        int missingId = R.id.imgDot;
        ImageView imgDot = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgDot);
        if (imgDot != null) {
            missingId = R.id.txtNumber;
            TextView txtNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtNumber);
            if (txtNumber != null) {
                missingId = R.id.txtTextValue;
                TextView txtTextValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTextValue);
                if (txtTextValue != null) {
                    return new ChangesTourItemBinding((LinearLayout) rootView, imgDot, txtNumber, txtTextValue);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
