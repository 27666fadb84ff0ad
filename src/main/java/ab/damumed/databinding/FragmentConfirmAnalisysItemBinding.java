/*
 * Binds a small row layout with a LinearLayout root, a button, two text views and a LinearLayout
 * container. bind checks the four children in order, and inflate builds the row and returns it
 * through bind, so callers always get either a complete binding or an exception.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentConfirmAnalisysItemBinding {
    public final Button btnAdded;
    private final LinearLayout rootView;
    public final TextView txtCost;
    public final TextView txtName;
    public final LinearLayout viewCost;

    private FragmentConfirmAnalisysItemBinding(LinearLayout rootView, Button btnAdded, TextView txtCost, TextView txtName, LinearLayout viewCost) {
        this.rootView = rootView;
        this.btnAdded = btnAdded;
        this.txtCost = txtCost;
        this.txtName = txtName;
        this.viewCost = viewCost;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentConfirmAnalisysItemBinding bind(View rootView) {
        // id starts at the button's id. txtCost gets its id through the else branch, and the last
        // two lookups set id beforehand, so a failure always names the missing child.
        int id = 2131296395;
        Button btnAdded = (Button) ViewBindings.findChildViewById(rootView, 2131296395);
        if (btnAdded != null) {
            TextView txtCost = (TextView) ViewBindings.findChildViewById(rootView, 2131297312);
            if (txtCost != null) {
                id = 2131297397;
                TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, 2131297397);
                if (txtName != null) {
                    id = 2131297578;
                    LinearLayout viewCost = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297578);
                    if (viewCost != null) {
                        // Each of the four children was found. The root must be a LinearLayout,
                        // otherwise the cast throws.
                        return new FragmentConfirmAnalisysItemBinding((LinearLayout) rootView, btnAdded, txtCost, txtName, viewCost);
                    }
                }
            } else {
                // This makes a missing txtCost report 2131297312 and not the button id left over
                // from the first lookup.
                id = 2131297312;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentConfirmAnalisysItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentConfirmAnalisysItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params, and attachment is left to the
        // attachToParent check.
        View root = inflater.inflate(2131493043, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
