/*
 * Gives typed access to the views of the events filter layout, including its date fields, a
 * RecyclerView and an AVLoadingIndicatorView. inflate builds R.layout.activity_events_filter and
 * hands the root to bind, which callers may also use on a root they already hold. bind looks each
 * view up in a fixed order and builds the binding only when all of them are present, so callers
 * never get a partial binding. A missing view ends the process with an exception naming it, and
 * getRoot returns the CoordinatorLayout root.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityEventsFilterBinding {
    private final CoordinatorLayout rootView;

    public final AVLoadingIndicatorView avi;

    public final Button btnApply;

    public final EditText etDateBegin;

    public final EditText etDateEnd;

    /**
     * Holds the nested binding created from the included app bar view in bind.
     */
    public final AppBarMainBinding includeAppBar;

    public final RecyclerView rvEventsFilter;

    public final LinearLayout viewDates;

    /**
     * Only bind calls this, after each lookup returned a view.
     */
    private ActivityEventsFilterBinding(CoordinatorLayout rootView,
            AVLoadingIndicatorView avi,
            Button btnApply,
            EditText etDateBegin,
            EditText etDateEnd,
            AppBarMainBinding includeAppBar,
            RecyclerView rvEventsFilter,
            LinearLayout viewDates) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnApply = btnApply;
        this.etDateBegin = etDateBegin;
        this.etDateEnd = etDateEnd;
        this.includeAppBar = includeAppBar;
        this.rvEventsFilter = rvEventsFilter;
        this.viewDates = viewDates;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller decides where the root is
     * placed.
     */
    public static ActivityEventsFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEventsFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns this layout's root, which bind needs, instead
        // of the parent.
        View root = inflater.inflate(R.layout.activity_events_filter, parent, false);
        if (attachToParent) {
            // Attaching happens here and not in the inflate call; a null parent with a true flag
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEventsFilterBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each lookup stores its id before searching; for example, if avi and btnApply are found
        // but etDateBegin is not, id is R.id.etDateBegin when the break leaves the block, and
        // etDateEnd is never checked.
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
            EditText etDateBegin = ViewBindings.findChildViewById(rootView, R.id.etDateBegin);
            if (etDateBegin == null) {
                break missingId;
            }
            id = R.id.etDateEnd;
            EditText etDateEnd = ViewBindings.findChildViewById(rootView, R.id.etDateEnd);
            if (etDateEnd == null) {
                break missingId;
            }
            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included view is wrapped in its nested binding before the RecyclerView lookup.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);
            id = R.id.rvEventsFilter;
            RecyclerView rvEventsFilter = ViewBindings.findChildViewById(rootView, R.id.rvEventsFilter);
            if (rvEventsFilter == null) {
                break missingId;
            }
            id = R.id.viewDates;
            LinearLayout viewDates = ViewBindings.findChildViewById(rootView, R.id.viewDates);
            if (viewDates == null) {
                break missingId;
            }
            // The root is cast to CoordinatorLayout, which throws ClassCastException for a root of
            // any other type.
            return new ActivityEventsFilterBinding((CoordinatorLayout) rootView, avi, btnApply, etDateBegin,
                    etDateEnd, binding_includeAppBar, rvEventsFilter, viewDates);
        }
        // Reached only by a break; converts the recorded id to its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
