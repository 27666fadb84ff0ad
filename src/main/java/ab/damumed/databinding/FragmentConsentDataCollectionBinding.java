/*
 * Binds a layout rooted in a RelativeLayout and exposes seventeen named descendants as public
 * final fields, among them five buttons, three RecyclerView lists, a NestedScrollView and a
 * CardView. inflate builds the root and calls bind. bind resolves the IDs in a fixed order,
 * constructs the object only when none is null, and otherwise throws with the first missing ID.
 * The binding keeps no state beyond these references.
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentConsentDataCollectionBinding {
    /**
     * Unlike the ScrollView roots of the other bindings, this root is a RelativeLayout, and bind
     * casts to that type when constructing.
     */
    private final RelativeLayout rootView;
    public final AVLoadingIndicatorView avi;
    public final Button btnConsents;
    public final Button btnOfert;
    public final Button btnRevoke;
    public final Button btnSign;
    public final Button btnWatch;
    /**
     * A NestedScrollView found by ID inside the root; the scrolling container here is this child
     * rather than the root.
     */
    public final NestedScrollView mainView;
    /**
     * The three RecyclerView fields are only references. The binding sets no adapter or layout
     * manager on them, so callers must configure each one before it can show items.
     */
    public final RecyclerView rvConsentDocuments;
    public final RecyclerView rvFilter;
    public final RecyclerView rvOffers;
    public final TextView txtCreateDate;
    public final TextView txtName;
    public final TextView txtNoRecords;
    public final TextView txtOrganization;
    public final TextView txtStatus;
    public final CardView viewConsent;
    public final LinearLayout viewSwitch;

    /**
     * Private and reachable only from bind, which supplies eighteen non-null references in the
     * same order as the fields.
     */
    private FragmentConsentDataCollectionBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, Button btnConsents, Button btnOfert, Button btnRevoke, Button btnSign, Button btnWatch, NestedScrollView mainView, RecyclerView rvConsentDocuments, RecyclerView rvFilter, RecyclerView rvOffers, TextView txtCreateDate, TextView txtName, TextView txtNoRecords, TextView txtOrganization, TextView txtStatus, CardView viewConsent, LinearLayout viewSwitch) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnConsents = btnConsents;
        this.btnOfert = btnOfert;
        this.btnRevoke = btnRevoke;
        this.btnSign = btnSign;
        this.btnWatch = btnWatch;
        this.mainView = mainView;
        this.rvConsentDocuments = rvConsentDocuments;
        this.rvFilter = rvFilter;
        this.rvOffers = rvOffers;
        this.txtCreateDate = txtCreateDate;
        this.txtName = txtName;
        this.txtNoRecords = txtNoRecords;
        this.txtOrganization = txtOrganization;
        this.txtStatus = txtStatus;
        this.viewConsent = viewConsent;
        this.viewSwitch = viewSwitch;
    }

    /**
     * Returns the RelativeLayout root as a plain View; getRootView gives the same object with its
     * concrete type.
     */
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() { return this.rootView;
}
    /**
     * No parent is given, so the root is inflated detached and has no parent-derived layout
     * parameters.
     */
    public static FragmentConsentDataCollectionBinding inflate(LayoutInflater inflater) { return inflate(inflater, (ViewGroup) null, false);
    }


    /**
     * Inflates without attaching, adds the root to parent only when asked, then binds. A null
     * parent with attachToParent true fails at addView.
     */
    public static FragmentConsentDataCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_consent_data_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * rootView must be the RelativeLayout root of this layout; all seventeen lookups search
     * beneath it by ID.
     */
    public static FragmentConsentDataCollectionBinding bind(View rootView) {
        // Holds the ID currently being searched. For instance, if the five buttons and mainView
        // exist but rvConsentDocuments does not, id is R.id.rvConsentDocuments when the chain
        // ends, and the exception names it.
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
        if (avi != null) {
            id = R.id.btnConsents;
            Button btnConsents = (Button) ViewBindings.findChildViewById(rootView, R.id.btnConsents);
            if (btnConsents != null) {
                id = R.id.btnOfert;
                Button btnOfert = (Button) ViewBindings.findChildViewById(rootView, R.id.btnOfert);
                if (btnOfert != null) {
                    id = R.id.btnRevoke;
                    Button btnRevoke = (Button) ViewBindings.findChildViewById(rootView, R.id.btnRevoke);
                    if (btnRevoke != null) {
                        id = R.id.btnSign;
                        Button btnSign = (Button) ViewBindings.findChildViewById(rootView, R.id.btnSign);
                        if (btnSign != null) {
                            id = R.id.btnWatch;
                            Button btnWatch = (Button) ViewBindings.findChildViewById(rootView, R.id.btnWatch);
                            if (btnWatch != null) {
                                id = R.id.mainView;
                                // If a view of another class has this ID, the cast raises a
                                // ClassCastException here instead of the missing-view
                                // NullPointerException.
                                NestedScrollView mainView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.mainView);
                                if (mainView != null) {
                                    id = R.id.rvConsentDocuments;
                                    RecyclerView rvConsentDocuments = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvConsentDocuments);
                                    if (rvConsentDocuments != null) {
                                        id = R.id.rvFilter;
                                        RecyclerView rvFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvFilter);
                                        if (rvFilter != null) {
                                            id = R.id.rvOffers;
                                            RecyclerView rvOffers = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvOffers);
                                            if (rvOffers != null) {
                                                id = R.id.txtCreateDate;
                                                TextView txtCreateDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtCreateDate);
                                                if (txtCreateDate != null) {
                                                    id = R.id.txtName;
                                                    TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtName);
                                                    if (txtName != null) {
                                                        id = R.id.txtNoRecords;
                                                        TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtNoRecords);
                                                        if (txtNoRecords != null) {
                                                            id = R.id.txtOrganization;
                                                            TextView txtOrganization = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtOrganization);
                                                            if (txtOrganization != null) {
                                                                id = R.id.txtStatus;
                                                                TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtStatus);
                                                                if (txtStatus != null) {
                                                                    id = R.id.view_consent;
                                                                    // CardView comes from the AndroidX cardview library,
                                                                    // so the element with this ID must be that class for
                                                                    // the cast to pass.
                                                                    CardView viewConsent = (CardView) ViewBindings.findChildViewById(rootView, R.id.view_consent);
                                                                    if (viewConsent != null) {
                                                                        id = R.id.view_switch;
                                                                        LinearLayout viewSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_switch);
                                                                        if (viewSwitch != null) {
                                                                            // The only successful exit, reached after every
                                                                            // lookup returned a view; the root cast to
                                                                            // RelativeLayout happens at this point.
                                                                            return new FragmentConsentDataCollectionBinding((RelativeLayout) rootView, avi, btnConsents, btnOfert, btnRevoke, btnSign, btnWatch, mainView, rvConsentDocuments, rvFilter, rvOffers, txtCreateDate, txtName, txtNoRecords, txtOrganization, txtStatus, viewConsent, viewSwitch);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the fixed prefix and the full resource name of the last ID
        // tried. If that id has no resource name, getResourceName throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
