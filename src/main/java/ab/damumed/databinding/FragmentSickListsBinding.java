/*
 * Binds the fragment_sick_lists layout: a RelativeLayout root holding a loading indicator, two
 * buttons, a NestedScrollView, two RecyclerViews, a TextView and a LinearLayout. inflate produces
 * the root, and bind checks eight ids in a fixed order, returning an instance only when each
 * lookup found a view. A missing id ends the checks with a NullPointerException that names it, and
 * nothing is constructed.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentSickListsBinding {

    private final RelativeLayout rootView;

    public final AVLoadingIndicatorView avi;
    public final Button btnCerts;
    public final Button btnSickLeaves;
    public final NestedScrollView mainView;
    /**
     * Two separate lists, rvCerts and rvSickLeaves, are held here. No adapter is set on either in
     * this class.
     */
    public final RecyclerView rvCerts;
    public final RecyclerView rvSickLeaves;
    public final TextView txtNoRecords;
    public final LinearLayout viewSwitch;

    private FragmentSickListsBinding(RelativeLayout rootView,
                                     AVLoadingIndicatorView avi,
                                     Button btnCerts,
                                     Button btnSickLeaves,
                                     NestedScrollView mainView,
                                     RecyclerView rvCerts,
                                     RecyclerView rvSickLeaves,
                                     TextView txtNoRecords,
                                     LinearLayout viewSwitch) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnCerts = btnCerts;
        this.btnSickLeaves = btnSickLeaves;
        this.mainView = mainView;
        this.rvCerts = rvCerts;
        this.rvSickLeaves = rvSickLeaves;
        this.txtNoRecords = txtNoRecords;
        this.viewSwitch = viewSwitch;
    }

    /**
     * Each nested level sets id, fetches the view and tests it, and the single return in the
     * innermost level is the only success exit. Given a layout lacking rvSickLeaves, the first
     * five lookups succeed, id becomes R.id.rvSickLeaves, and txtNoRecords and viewSwitch are
     * skipped.
     */
    public static FragmentSickListsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi != null) {
                id = R.id.btnCerts;
                Button btnCerts = ViewBindings.findChildViewById(rootView, id);
                if (btnCerts != null) {
                    id = R.id.btnSickLeaves;
                    Button btnSickLeaves = ViewBindings.findChildViewById(rootView, id);
                    if (btnSickLeaves != null) {
                        id = R.id.mainView;
                        NestedScrollView mainView = ViewBindings.findChildViewById(rootView, id);
                        if (mainView != null) {
                            id = R.id.rvCerts;
                            RecyclerView rvCerts = ViewBindings.findChildViewById(rootView, id);
                            if (rvCerts != null) {
                                id = R.id.rvSickLeaves;
                                RecyclerView rvSickLeaves = ViewBindings.findChildViewById(rootView, id);
                                if (rvSickLeaves != null) {
                                    id = R.id.txtNoRecords;
                                    TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
                                    if (txtNoRecords != null) {
                                        id = R.id.viewSwitch;
                                        LinearLayout viewSwitch = ViewBindings.findChildViewById(rootView, id);
                                        if (viewSwitch != null) {
                                            // The root is cast to RelativeLayout only after all
                                            // eight lookups succeed.
                                            return new FragmentSickListsBinding((RelativeLayout) rootView, avi, btnCerts, btnSickLeaves, mainView, rvCerts, rvSickLeaves, txtNoRecords, viewSwitch);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name rather than the raw integer goes into the message, so the missing view
        // can be identified from the text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSickListsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly.
     */
    public static FragmentSickListsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout's
        // root, which bind needs, rather than parent.
        final View root = inflater.inflate(R.layout.fragment_sick_lists, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * The same object getRoot returns, typed as RelativeLayout.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

}
