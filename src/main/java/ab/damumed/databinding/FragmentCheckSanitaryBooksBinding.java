/*
 * Binds a form layout: a check button, a text input, an image, a region label, two validation
 * texts and a RelativeLayout container. bind looks up all seven children in a fixed order, and the
 * first one missing stops the process with a NullPointerException. The inflate overloads build the
 * view tree and then hand it to bind, and the returned object keeps the root and all the children
 * for the caller.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentCheckSanitaryBooksBinding {
    public final Button btnCheck;
    public final EditText etIin;
    public final ImageView imgGroup1;
    /**
     * Typed as LinearLayout because bind casts the root to that type. getRoot returns it as a
     * plain View, and getRootView returns it with its full type.
     */
    private final LinearLayout rootView;
    public final TextView txtIinValidation;
    public final TextView txtRegion;
    public final TextView txtRegionValidation;
    public final RelativeLayout viewSelectAte;

    private FragmentCheckSanitaryBooksBinding(LinearLayout rootView, Button btnCheck, EditText etIin, ImageView imgGroup1, TextView txtIinValidation, TextView txtRegion, TextView txtRegionValidation, RelativeLayout viewSelectAte) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.etIin = etIin;
        this.imgGroup1 = imgGroup1;
        this.txtIinValidation = txtIinValidation;
        this.txtRegion = txtRegion;
        this.txtRegionValidation = txtRegionValidation;
        this.viewSelectAte = viewSelectAte;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentCheckSanitaryBooksBinding bind(View rootView) {
        // id starts at the button's id, so a missing button is reported without any reassignment.
        int id = 2131296412;
        Button btnCheck = (Button) ViewBindings.findChildViewById(rootView, 2131296412);
        if (btnCheck != null) {
            // id is not updated before this lookup. When the input is missing, the else branch
            // further down sets it, so the error message still names the right child.
            EditText etIin = (EditText) ViewBindings.findChildViewById(rootView, 2131296616);
            if (etIin != null) {
                id = 2131296737;
                ImageView imgGroup1 = (ImageView) ViewBindings.findChildViewById(rootView, 2131296737);
                if (imgGroup1 != null) {
                    id = 2131297381;
                    TextView txtIinValidation = (TextView) ViewBindings.findChildViewById(rootView, 2131297381);
                    if (txtIinValidation != null) {
                        id = 2131297456;
                        TextView txtRegion = (TextView) ViewBindings.findChildViewById(rootView, 2131297456);
                        if (txtRegion != null) {
                            id = 2131297457;
                            TextView txtRegionValidation = (TextView) ViewBindings.findChildViewById(rootView, 2131297457);
                            if (txtRegionValidation != null) {
                                id = 2131297688;
                                RelativeLayout viewSelectAte = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297688);
                                if (viewSelectAte != null) {
                                    // The constructor is reached only after all seven lookups
                                    // return non-null views. A root that is not a LinearLayout
                                    // fails at this cast.
                                    return new FragmentCheckSanitaryBooksBinding((LinearLayout) rootView, btnCheck, etIin, imgGroup1, txtIinValidation, txtRegion, txtRegionValidation, viewSelectAte);
                                }
                            }
                        }
                    }
                }
            } else {
                // This branch is needed because the etIin lookup skipped the usual id assignment.
                // Without it, the message would name the button instead.
                id = 2131296616;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentCheckSanitaryBooksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCheckSanitaryBooksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent's layout params apply,
        // and addView below attaches the view only when the caller asks.
        View root = inflater.inflate(2131493040, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
