/*
 * Holds typed references to the fragment_check_offer_repeats layout: an AVLoadingIndicatorView,
 * the rvOffers RecyclerView, the txtNoSchedule text and the viewNoOffers card under a
 * RelativeLayout root. Inflating builds the tree and calls bind, which looks the four views up in
 * order and fails on the first missing one. The shape matches FragmentCheckOfferBinding and the
 * Oncolog binding, but the views come from this layout's own resource.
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

public final class FragmentCheckOfferRepeatsBinding {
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

    private FragmentCheckOfferRepeatsBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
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
    public static FragmentCheckOfferRepeatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckOfferRepeatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the layout parameters only; attaching is the separate step below.
        View root = inflater.inflate(R.layout.fragment_check_offer_repeats, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOfferRepeatsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each lookup stores its id before searching, so a null result breaks out with id naming
        // that view.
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

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException here.
            return new FragmentCheckOfferRepeatsBinding((RelativeLayout) rootView, avi, rvOffers, txtNoSchedule,
                    viewNoOffers);
        }
        // Example: if avi, rvOffers and txtNoSchedule are found but viewNoOffers is null, id is
        // R.id.viewNoOffers, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
