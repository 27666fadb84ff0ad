/*
 * Holds typed references for the rate list screen: a RelativeLayout root with a loading indicator
 * and a RecyclerView. inflate builds the views and passes the root to bind. bind finds both
 * children by ID in order, throws on the first one missing, and otherwise returns a binding whose
 * fields are all set.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRateListBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final RecyclerView rvRates;

    private FragmentRateListBinding(@NonNull RelativeLayout rootView,
            @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvRates) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvRates = rvRates;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching happens below when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_rate_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRateListBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.rvRates;
            RecyclerView rvRates = ViewBindings.findChildViewById(rootView, id);
            if (rvRates == null) {
                break missingId;
            }

            // No field aliases the root besides rootView, so the cast happens here. A root of
            // another type throws ClassCastException only after both lookups succeed.
            return new FragmentRateListBinding((RelativeLayout) rootView, avi, rvRates);
        }
        // id names the lookup that failed: R.id.avi if the indicator is absent, even when rvRates
        // is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
