/*
 * Gives typed access to the views of the contact layout, so callers reach them without repeated id
 * lookups. Callers get an instance in one of two ways: inflate builds R.layout.activity_contact
 * and then delegates to bind, or they call bind directly on a root that is already inflated. bind
 * finds each required view by id in a fixed order and hands them all to the private constructor,
 * so an instance exists only when every lookup succeeded. The included app bar is exposed as its
 * own nested binding, and getRoot returns the CoordinatorLayout that the caller shows.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityContactBinding {
    /**
     * Kept private and reached only through getRoot, so callers cannot swap the root after
     * binding.
     */
    private final CoordinatorLayout rootView;

    public final AVLoadingIndicatorView avi;

    public final Button btnSave;

    public final EditText etEmail;

    public final EditText etValue;

    /**
     * Holds the nested binding of the included app bar rather than the raw included view, so the
     * app bar's own children are reached through this object.
     */
    public final AppBarMainBinding includeAppBar;

    public final MaterialSpinner spinnerType;

    public final TextView txtType;

    public final TextView txtTypeValidation;

    public final TextView txtValue;

    public final TextView txtValueValidation;

    /**
     * Only bind calls this constructor, and only after each lookup has returned non-null, so none
     * of the public fields is ever null.
     */
    private ActivityContactBinding(CoordinatorLayout rootView,
            AVLoadingIndicatorView avi,
            Button btnSave,
            EditText etEmail,
            EditText etValue,
            AppBarMainBinding includeAppBar,
            MaterialSpinner spinnerType,
            TextView txtType,
            TextView txtTypeValidation,
            TextView txtValue,
            TextView txtValueValidation) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSave = btnSave;
        this.etEmail = etEmail;
        this.etValue = etValue;
        this.includeAppBar = includeAppBar;
        this.spinnerType = spinnerType;
        this.txtType = txtType;
        this.txtTypeValidation = txtTypeValidation;
        this.txtValue = txtValue;
        this.txtValueValidation = txtValueValidation;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, for callers that place the root themselves,
     * such as an activity setting its content view.
     */
    public static ActivityContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, because LayoutInflater returns the parent instead of
        // the layout root when it attaches, and bind needs the root; the parent still supplies
        // layout parameters, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityContactBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below; the block
        // cannot finish normally because its last statement returns.
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, R.id.avi);
            if (avi == null) {
                break missingId;
            }
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, R.id.etEmail);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.etValue;
            EditText etValue = ViewBindings.findChildViewById(rootView, R.id.etValue);
            if (etValue == null) {
                break missingId;
            }
            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included app bar view is wrapped in its nested binding as soon as it is found,
            // and the remaining lookups continue against the outer root.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);
            id = R.id.spinner_type;
            MaterialSpinner spinnerType = ViewBindings.findChildViewById(rootView, R.id.spinner_type);
            if (spinnerType == null) {
                break missingId;
            }
            id = R.id.txtType;
            TextView txtType = ViewBindings.findChildViewById(rootView, R.id.txtType);
            if (txtType == null) {
                break missingId;
            }
            id = R.id.txtTypeValidation;
            TextView txtTypeValidation = ViewBindings.findChildViewById(rootView, R.id.txtTypeValidation);
            if (txtTypeValidation == null) {
                break missingId;
            }
            id = R.id.txtValue;
            TextView txtValue = ViewBindings.findChildViewById(rootView, R.id.txtValue);
            if (txtValue == null) {
                break missingId;
            }
            id = R.id.txtValueValidation;
            TextView txtValueValidation = ViewBindings.findChildViewById(rootView, R.id.txtValueValidation);
            if (txtValueValidation == null) {
                break missingId;
            }
            // The cast means a root of any other type throws ClassCastException, even when every
            // child view is present.
            return new ActivityContactBinding((CoordinatorLayout) rootView, avi, btnSave, etEmail, etValue,
                    binding_includeAppBar, spinnerType, txtType, txtTypeValidation, txtValue, txtValueValidation);
        }
        // This is reached only through a break, so id still holds the view that was not found; for
        // example, if btnSave is absent, id is R.id.btnSave, and getResourceName turns it into the
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
