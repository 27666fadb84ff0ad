/*
 * Binds a list item whose root is a CardView and holds a button, three text views and a
 * LinearLayout container. bind walks the five children in order and keeps id in step with the
 * lookup being checked, so a failure names the exact missing view. inflate produces the card and
 * returns it through bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentCheckSchedulesOfferItemBinding {
    public final Button btnWatch;
    private final CardView rootView;
    public final TextView txtConsult;
    public final TextView txtName;
    public final TextView txtOfferName;
    public final LinearLayout viewConsult;

    private FragmentCheckSchedulesOfferItemBinding(CardView rootView, Button btnWatch, TextView txtConsult, TextView txtName, TextView txtOfferName, LinearLayout viewConsult) {
        this.rootView = rootView;
        this.btnWatch = btnWatch;
        this.txtConsult = txtConsult;
        this.txtName = txtName;
        this.txtOfferName = txtOfferName;
        this.viewConsult = viewConsult;
    }

    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public static FragmentCheckSchedulesOfferItemBinding bind(View rootView) {
        // When the first lookup fails, this initial id is the one reported in the exception.
        int id = 2131296487;
        Button btnWatch = (Button) ViewBindings.findChildViewById(rootView, 2131296487);
        if (btnWatch != null) {
            // This lookup has no id assignment before it. The else branch sets id when it returns
            // null.
            TextView txtConsult = (TextView) ViewBindings.findChildViewById(rootView, 2131297310);
            if (txtConsult != null) {
                id = 2131297397;
                TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, 2131297397);
                if (txtName != null) {
                    id = 2131297415;
                    TextView txtOfferName = (TextView) ViewBindings.findChildViewById(rootView, 2131297415);
                    if (txtOfferName != null) {
                        id = 2131297575;
                        LinearLayout viewConsult = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297575);
                        if (viewConsult != null) {
                            // All five children exist at this point. The root must also be a
                            // CardView, or the cast throws.
                            return new FragmentCheckSchedulesOfferItemBinding((CardView) rootView, btnWatch, txtConsult, txtName, txtOfferName, viewConsult);
                        }
                    }
                }
            } else {
                // The else branch makes a missing txtConsult report its own id and not the
                // button's.
                id = 2131297310;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentCheckSchedulesOfferItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCheckSchedulesOfferItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent may be null only when attachToParent is false, because the next step calls
        // addView on it.
        View root = inflater.inflate(2131493041, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
