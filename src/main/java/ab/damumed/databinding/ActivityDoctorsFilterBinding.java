/*
 * Gives typed access to the views of the doctors filter layout. inflate builds
 * R.layout.activity_doctors_filter and passes the new root to bind, and bind can also be called on
 * a root inflated elsewhere. bind checks each required view in a fixed order and builds the
 * binding only when all of them are present; otherwise it throws, naming the first view it could
 * not find. The included app bar is wrapped in its own nested binding, and getRoot returns the
 * CoordinatorLayout to display.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityDoctorsFilterBinding {
    private final CoordinatorLayout rootView;

    public final AVLoadingIndicatorView avi;

    public final Button btnApply;

    public final CheckBox cbAllOver;

    /**
     * Holds the nested binding built from the included app bar view, not the view itself.
     */
    public final AppBarMainBinding includeAppBar;

    public final RelativeLayout main;

    public final TextView txtRegion;

    public final CardView viewRegion;

    /**
     * Called only from bind after all lookups succeed, so each public field is non-null.
     */
    private ActivityDoctorsFilterBinding(CoordinatorLayout rootView,
            AVLoadingIndicatorView avi,
            Button btnApply,
            CheckBox cbAllOver,
            AppBarMainBinding includeAppBar,
            RelativeLayout main,
            TextView txtRegion,
            CardView viewRegion) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnApply = btnApply;
        this.cbAllOver = cbAllOver;
        this.includeAppBar = includeAppBar;
        this.main = main;
        this.txtRegion = txtRegion;
        this.viewRegion = viewRegion;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, leaving the caller to place the returned root.
     */
    public static ActivityDoctorsFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDoctorsFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the result is the layout root rather than the
        // parent; the parent, when given, only supplies layout parameters here.
        View root = inflater.inflate(R.layout.activity_doctors_filter, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation; a true flag with a null parent throws
            // NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDoctorsFilterBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups run in declaration order, and the first missing view breaks out to the error
        // path, so later views are never checked.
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
            id = R.id.cbAllOver;
            CheckBox cbAllOver = ViewBindings.findChildViewById(rootView, R.id.cbAllOver);
            if (cbAllOver == null) {
                break missingId;
            }
            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
            if (includeAppBar == null) {
                break missingId;
            }
            // The include is bound as soon as it is found, before main is looked up.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);
            id = R.id.main;
            RelativeLayout main = ViewBindings.findChildViewById(rootView, R.id.main);
            if (main == null) {
                break missingId;
            }
            id = R.id.txtRegion;
            TextView txtRegion = ViewBindings.findChildViewById(rootView, R.id.txtRegion);
            if (txtRegion == null) {
                break missingId;
            }
            id = R.id.viewRegion;
            CardView viewRegion = ViewBindings.findChildViewById(rootView, R.id.viewRegion);
            if (viewRegion == null) {
                break missingId;
            }
            // Casting the root to CoordinatorLayout throws ClassCastException if the layout's top
            // element is of another type.
            return new ActivityDoctorsFilterBinding((CoordinatorLayout) rootView, avi, btnApply, cbAllOver,
                    binding_includeAppBar, main, txtRegion, viewRegion);
        }
        // id was set just before the failed lookup, so it names the missing view; for example, if
        // txtRegion is absent, the message carries the resource name of R.id.txtRegion.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
