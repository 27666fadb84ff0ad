/*
 * Gives typed access to the views of the facts filter layout, including its date fields, a
 * RecyclerView, an AVLoadingIndicatorView and a RelativeLayout main container. inflate builds
 * R.layout.activity_facts_filter and passes its root to bind, and bind can also be used on a root
 * inflated elsewhere. bind finds each required view in a fixed order and passes them to the
 * private constructor only when all are present. Otherwise it throws, naming the first view that
 * was missing. The included app bar is exposed as a nested binding, and getRoot returns the
 * CoordinatorLayout root.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityFactsFilterBinding {
    private final CoordinatorLayout rootView;

    public final AVLoadingIndicatorView avi;

    public final Button btnApply;

    public final TextInputEditText etDateBegin;

    public final TextInputEditText etDateEnd;

    /**
     * Nested binding of the included app bar, built from the included view rather than holding the
     * view itself.
     */
    public final AppBarMainBinding includeAppBar;

    /**
     * A RelativeLayout child found by the id main; it is not the root, which is kept separately as
     * rootView.
     */
    public final RelativeLayout main;

    public final RecyclerView rvFactTypes;

    public final LinearLayout viewDates;

    /**
     * Called only from bind after every lookup has succeeded, so each public field is non-null.
     */
    private ActivityFactsFilterBinding(CoordinatorLayout rootView,
            AVLoadingIndicatorView avi,
            Button btnApply,
            TextInputEditText etDateBegin,
            TextInputEditText etDateEnd,
            AppBarMainBinding includeAppBar,
            RelativeLayout main,
            RecyclerView rvFactTypes,
            LinearLayout viewDates) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnApply = btnApply;
        this.etDateBegin = etDateBegin;
        this.etDateEnd = etDateEnd;
        this.includeAppBar = includeAppBar;
        this.main = main;
        this.rvFactTypes = rvFactTypes;
        this.viewDates = viewDates;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving placement of the root to the caller.
     */
    public static ActivityFactsFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFactsFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns this layout's root rather than the
        // parent; a given parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_facts_filter, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFactsFilterBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The first failed lookup breaks out of this block, so views later in the order are not
        // checked once one is missing.
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, R.id.avi);
            if (avi == null) {
                break missingId;
            }
            id = R.id.btnApply;
            Button btnApply = ViewBindings.findChildViewById(rootView, R.id.btnApply);
            if (btnApply == null) {
                break missingId;
            }
            id = R.id.etDateBegin;
            TextInputEditText etDateBegin = ViewBindings.findChildViewById(rootView, R.id.etDateBegin);
            if (etDateBegin == null) {
                break missingId;
            }
            id = R.id.etDateEnd;
            TextInputEditText etDateEnd = ViewBindings.findChildViewById(rootView, R.id.etDateEnd);
            if (etDateEnd == null) {
                break missingId;
            }
            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
            if (includeAppBar == null) {
                break missingId;
            }
            // The app bar view is wrapped in its nested binding as soon as it is found, before
            // main and the RecyclerView are looked up.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);
            id = R.id.main;
            RelativeLayout main = ViewBindings.findChildViewById(rootView, R.id.main);
            if (main == null) {
                break missingId;
            }
            id = R.id.rvFactTypes;
            RecyclerView rvFactTypes = ViewBindings.findChildViewById(rootView, R.id.rvFactTypes);
            if (rvFactTypes == null) {
                break missingId;
            }
            id = R.id.viewDates;
            LinearLayout viewDates = ViewBindings.findChildViewById(rootView, R.id.viewDates);
            if (viewDates == null) {
                break missingId;
            }
            // The cast to CoordinatorLayout throws ClassCastException if the root is another type,
            // even when all children exist.
            return new ActivityFactsFilterBinding((CoordinatorLayout) rootView, avi, btnApply, etDateBegin, etDateEnd,
                    binding_includeAppBar, main, rvFactTypes, viewDates);
        }
        // id still holds the view that was not found; for example, if rvFactTypes is absent,
        // getResourceName turns R.id.rvFactTypes into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
