/*
 * Gives typed access to the views of the drugs filter layout, including its price fields, address
 * field, checkboxes and RecyclerView. inflate builds R.layout.activity_drugs_filter and delegates
 * to bind, and bind can also wrap a root inflated elsewhere. bind looks up each required view in a
 * fixed order, and the private constructor receives them only when all were found; the first
 * missing one ends the lookup with an exception that names it. The included app bar becomes a
 * nested binding, and getRoot returns the CoordinatorLayout that callers display.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public final class ActivityDrugsFilterBinding {
    private final CoordinatorLayout rootView;

    public final Button btnApply;

    public final CheckBox cbAllOver;

    public final CheckBox cbOpened;

    public final TextInputEditText etAddress;

    public final TextInputEditText etPriceFrom;

    public final TextInputEditText etPriceTo;

    /**
     * Nested binding of the included app bar, built from the included view inside bind.
     */
    public final AppBarMainBinding includeAppBar;

    /**
     * Holds the RecyclerView as found; setting its layout manager and adapter is left to the
     * caller.
     */
    public final RecyclerView rvDrugsFilter;

    public final LinearLayout viewPrices;

    /**
     * The private constructor is called only from bind after all lookups succeed, so every public
     * field refers to a real view.
     */
    private ActivityDrugsFilterBinding(CoordinatorLayout rootView,
            Button btnApply,
            CheckBox cbAllOver,
            CheckBox cbOpened,
            TextInputEditText etAddress,
            TextInputEditText etPriceFrom,
            TextInputEditText etPriceTo,
            AppBarMainBinding includeAppBar,
            RecyclerView rvDrugsFilter,
            LinearLayout viewPrices) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.cbAllOver = cbAllOver;
        this.cbOpened = cbOpened;
        this.etAddress = etAddress;
        this.etPriceFrom = etPriceFrom;
        this.etPriceTo = etPriceTo;
        this.includeAppBar = includeAppBar;
        this.rvDrugsFilter = rvDrugsFilter;
        this.viewPrices = viewPrices;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, for callers such as an activity that set
     * the root as content themselves.
     */
    public static ActivityDrugsFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDrugsFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns this layout's root, not the parent,
        // while a given parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_drugs_filter, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDrugsFilterBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A failed lookup breaks out of this labelled block straight to the error lines after it,
        // so the constructor is never reached with a missing view.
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
            id = R.id.cbOpened;
            CheckBox cbOpened = ViewBindings.findChildViewById(rootView, R.id.cbOpened);
            if (cbOpened == null) {
                break missingId;
            }
            id = R.id.etAddress;
            TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, R.id.etAddress);
            if (etAddress == null) {
                break missingId;
            }
            id = R.id.etPriceFrom;
            // The price fields are looked up separately, and a missing etPriceTo is reported even
            // when etPriceFrom was found.
            TextInputEditText etPriceFrom = ViewBindings.findChildViewById(rootView, R.id.etPriceFrom);
            if (etPriceFrom == null) {
                break missingId;
            }
            id = R.id.etPriceTo;
            TextInputEditText etPriceTo = ViewBindings.findChildViewById(rootView, R.id.etPriceTo);
            if (etPriceTo == null) {
                break missingId;
            }
            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included app bar view is wrapped as soon as it is found, before the RecyclerView
            // is looked up.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);
            id = R.id.rvDrugsFilter;
            RecyclerView rvDrugsFilter = ViewBindings.findChildViewById(rootView, R.id.rvDrugsFilter);
            if (rvDrugsFilter == null) {
                break missingId;
            }
            id = R.id.viewPrices;
            LinearLayout viewPrices = ViewBindings.findChildViewById(rootView, R.id.viewPrices);
            if (viewPrices == null) {
                break missingId;
            }
            // The cast to CoordinatorLayout throws ClassCastException when the root is another
            // type, even if every child exists.
            return new ActivityDrugsFilterBinding((CoordinatorLayout) rootView, btnApply, cbAllOver, cbOpened,
                    etAddress, etPriceFrom, etPriceTo, binding_includeAppBar, rvDrugsFilter, viewPrices);
        }
        // id still holds the view that was not found, which getResourceName turns into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
