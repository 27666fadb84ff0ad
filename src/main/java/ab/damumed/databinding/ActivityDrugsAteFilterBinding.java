/*
 * Gives typed access to the views of the R.layout.activity_drugs_ate_filter layout. inflate
 * creates the layout and passes its root to bind, which callers may also use directly on a root
 * they already hold. bind resolves the required views one by one, builds the binding only when
 * each is present, and otherwise throws with the name of the first missing view. The included app
 * bar is kept as a nested binding.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityDrugsAteFilterBinding {
    private final CoordinatorLayout rootView;

    public final Button btnApply;

    public final CheckBox cbAllOver;

    public final EditText etAddress;

    public final EditText etName;

    /**
     * Holds the binding of the included app bar, built in bind from the included view.
     */
    public final AppBarMainBinding includeAppBar;

    public final LinearLayout viewFilter;

    /**
     * Only bind calls this, once every lookup has succeeded.
     */
    private ActivityDrugsAteFilterBinding(CoordinatorLayout rootView, Button btnApply, CheckBox cbAllOver,
            EditText etAddress, EditText etName, AppBarMainBinding includeAppBar, LinearLayout viewFilter) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.cbAllOver = cbAllOver;
        this.etAddress = etAddress;
        this.etName = etName;
        this.includeAppBar = includeAppBar;
        this.viewFilter = viewFilter;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller decides where the root goes.
     */
    public static ActivityDrugsAteFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDrugsAteFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.activity_drugs_ate_filter, parent, false);
        if (attachToParent) {
            // With attachToParent true and parent null, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDrugsAteFilterBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each step records its id before the lookup; for example, if btnApply, cbAllOver and
        // etAddress are found but etName is not, id is R.id.etName when the break leaves this
        // block.
        missingId: {
            id = R.id.btnApply;
            Button btnApply = ViewBindings.findChildViewById(rootView, R.id.btnApply);
            if (btnApply == null) {
                break missingId;
            }
            id = R.id.cbAllOver;
            CheckBox cbAllOver = ViewBindings.findChildViewById(rootView, R.id.cbAllOver);
            if (cbAllOver == null) {
                break missingId;
            }
            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, R.id.etAddress);
            if (etAddress == null) {
                break missingId;
            }
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, R.id.etName);
            if (etName == null) {
                break missingId;
            }
            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included view is wrapped in its nested binding before viewFilter is looked up.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);
            id = R.id.viewFilter;
            LinearLayout viewFilter = ViewBindings.findChildViewById(rootView, R.id.viewFilter);
            if (viewFilter == null) {
                break missingId;
            }
            // The root is cast to CoordinatorLayout, so a root of any other type throws
            // ClassCastException.
            return new ActivityDrugsAteFilterBinding((CoordinatorLayout) rootView, btnApply, cbAllOver, etAddress,
                    etName, binding_includeAppBar, viewFilter);
        }
        // Reached only through a break, and resolves the recorded id to a resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
