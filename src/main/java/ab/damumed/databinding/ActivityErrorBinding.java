/*
 * Gives typed access to the views of the error layout, whose root is a ScrollView. inflate builds
 * R.layout.activity_error and passes the root to bind, and bind can also be called on a root the
 * caller already holds. bind finds each required view in a fixed order and constructs the binding
 * only when all are present; otherwise it throws, naming the first one it could not find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ActivityErrorBinding {
    /**
     * The root is typed as ScrollView, unlike the other screens' CoordinatorLayout roots, and is
     * reached through getRoot.
     */
    private final ScrollView rootView;

    public final Button btnNo;

    public final Button btnYes;

    public final ImageView imgView;

    public final TextView txtErrorMessage;

    public final TextView txtTitleErrorMessage;

    public final LinearLayout viewError;

    /**
     * Reached only from bind once every view has been found, so no field is null.
     */
    private ActivityErrorBinding(ScrollView rootView, Button btnNo, Button btnYes, ImageView imgView,
            TextView txtErrorMessage, TextView txtTitleErrorMessage, LinearLayout viewError) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.imgView = imgView;
        this.txtErrorMessage = txtErrorMessage;
        this.txtTitleErrorMessage = txtTitleErrorMessage;
        this.viewError = viewError;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller places the returned root.
     */
    public static ActivityErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root rather than the
        // parent that bind cannot use.
        View root = inflater.inflate(R.layout.activity_error, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityErrorBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // There is no included layout here, so every lookup is a direct child search, and the
        // first null breaks to the error path.
        missingId: {
            id = R.id.btnNo;
            Button btnNo = ViewBindings.findChildViewById(rootView, R.id.btnNo);
            if (btnNo == null) {
                break missingId;
            }
            id = R.id.btnYes;
            Button btnYes = ViewBindings.findChildViewById(rootView, R.id.btnYes);
            if (btnYes == null) {
                break missingId;
            }
            id = R.id.imgView;
            ImageView imgView = ViewBindings.findChildViewById(rootView, R.id.imgView);
            if (imgView == null) {
                break missingId;
            }
            id = R.id.txtErrorMessage;
            TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, R.id.txtErrorMessage);
            if (txtErrorMessage == null) {
                break missingId;
            }
            id = R.id.txtTitleErrorMessage;
            TextView txtTitleErrorMessage = ViewBindings.findChildViewById(rootView, R.id.txtTitleErrorMessage);
            if (txtTitleErrorMessage == null) {
                break missingId;
            }
            id = R.id.viewError;
            LinearLayout viewError = ViewBindings.findChildViewById(rootView, R.id.viewError);
            if (viewError == null) {
                break missingId;
            }
            // Casting the root to ScrollView throws ClassCastException if the layout's top element
            // is another type.
            return new ActivityErrorBinding((ScrollView) rootView, btnNo, btnYes, imgView, txtErrorMessage,
                    txtTitleErrorMessage, viewError);
        }
        // id names the view whose lookup failed; for example, if btnYes is absent, the message
        // carries R.id.btnYes resolved to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
