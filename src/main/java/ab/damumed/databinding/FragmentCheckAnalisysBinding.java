/*
 * Binds the fragment_check_analisys layout: a RelativeLayout root with a loading indicator, an
 * offers RecyclerView, a no-records text and a LinearLayout named viewNoOffers. bind checks the
 * four children in order and throws a NullPointerException naming the first one missing. inflate
 * produces the root and delegates to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCheckAnalisysBinding {
    public final AVLoadingIndicatorView avi;
    private final RelativeLayout rootView;
    public final RecyclerView rvOffers;
    public final TextView txtNoRecords;
    /**
     * A LinearLayout container distinct from txtNoRecords; bind requires both.
     */
    public final LinearLayout viewNoOffers;

    private FragmentCheckAnalisysBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, RecyclerView rvOffers, TextView txtNoRecords, LinearLayout viewNoOffers) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvOffers = rvOffers;
        this.txtNoRecords = txtNoRecords;
        this.viewNoOffers = viewNoOffers;
    }

    /**
     * id always holds the ID of the lookup in progress. So when, for example, rvOffers exists but
     * txtNoRecords does not, the nested checks stop there and the message names txtNoRecords.
     */
    public static FragmentCheckAnalisysBinding bind(View view) {
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (avi != null) {
            id = R.id.rvOffers;
            RecyclerView rvOffers = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvOffers);
            if (rvOffers != null) {
                id = R.id.txtNoRecords;
                TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                if (txtNoRecords != null) {
                    id = R.id.viewNoOffers;
                    LinearLayout viewNoOffers = (LinearLayout) ViewBindings.findChildViewById(view, R.id.viewNoOffers);
                    if (viewNoOffers != null) {
                        // view is cast to RelativeLayout only after all four children have been
                        // found.
                        return new FragmentCheckAnalisysBinding((RelativeLayout) view, avi, rvOffers, txtNoRecords, viewNoOffers);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentCheckAnalisysBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent without attaching, then added by hand only when
     * attachToParent is true.
     */
    public static FragmentCheckAnalisysBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_check_analisys, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }
}
