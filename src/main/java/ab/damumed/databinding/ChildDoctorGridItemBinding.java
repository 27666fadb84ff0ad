/*
 * Binds the child_doctor_grid_item layout, giving typed access to an ImageView and a TextView
 * under a LinearLayout root. Both inflate overloads end in bind, which resolves the two children
 * in order. Construction succeeds only when both are found, so neither public field is ever null.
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

public final class ChildDoctorGridItemBinding {
    public final ImageView imgMenu;
    private final LinearLayout rootView;
    public final TextView tvText;

    private ChildDoctorGridItemBinding(LinearLayout rootView, ImageView imgMenu, TextView tvText) {
        this.rootView = rootView;
        this.imgMenu = imgMenu;
        this.tvText = tvText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ChildDoctorGridItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChildDoctorGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.child_doctor_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId follows the lookup in progress: it starts at imgMenu and moves to tvText only
     * after imgMenu is found. So a layout lacking both views reports imgMenu, and one lacking only
     * the text view reports tvText.
     */
    public static ChildDoctorGridItemBinding bind(View rootView) {
        int missingId = R.id.imgMenu;
        ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgMenu);
        if (imgMenu != null) {
            missingId = R.id.tvText;
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
            if (tvText != null) {
                return new ChildDoctorGridItemBinding((LinearLayout) rootView, imgMenu, tvText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
