/*
 * Holds typed references to the fragment_check_offer_oncolog layout: an AVLoadingIndicatorView,
 * the rvOffers RecyclerView, the txtNoSchedule text and the viewNoOffers card under a
 * RelativeLayout root. inflate builds the tree and hands it to bind, which resolves the four views
 * in order and stops at the first one absent. The fields match FragmentCheckOfferBinding, but this
 * class inflates and checks a different layout resource.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCheckOfferOncologBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final RecyclerView rvOffers;

    @NonNull
    public final TextView txtNoSchedule;

    @NonNull
    public final CardView viewNoOffers;

    private FragmentCheckOfferOncologBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull RecyclerView rvOffers, @NonNull TextView txtNoSchedule, @NonNull CardView viewNoOffers) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvOffers = rvOffers;
        this.txtNoSchedule = txtNoSchedule;
        this.viewNoOffers = viewNoOffers;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckOfferOncologBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives the root no container layout parameters and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckOfferOncologBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only to resolve layout attributes, leaving attachment to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.fragment_check_offer_oncolog, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOfferOncologBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A null lookup breaks out with id set to that view, so the constructor is never reached
        // with a missing field.
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.rvOffers;
            RecyclerView rvOffers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvOffers == null) {
                break missingId;
            }

            id = R.id.txtNoSchedule;
            TextView txtNoSchedule = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtNoSchedule == null) {
                break missingId;
            }

            id = R.id.viewNoOffers;
            CardView viewNoOffers = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (viewNoOffers == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout raises ClassCastException here.
            return new FragmentCheckOfferOncologBinding((RelativeLayout) rootView, avi, rvOffers, txtNoSchedule,
                    viewNoOffers);
        }
        // Example: if avi is present and rvOffers is missing, id is R.id.rvOffers, and that
        // resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
