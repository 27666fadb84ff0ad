/*
 * Binds the views of the fragment_osms_payments layout to typed fields: a loading indicator, a
 * refresh image, a scroll container, the payments list, two text views and an insurance card. Both
 * inflate overloads end in bind, and bind can also be called on a root that was inflated
 * elsewhere. bind builds the holder only when every required child is found, so each public field
 * of a constructed instance is non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentOsmsPaymentsBinding {
    public final AVLoadingIndicatorView avi;
    public final ImageView btnRefresh;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView rvPayments;
    private final RelativeLayout rootView;
    public final TextView txtInsurance;
    public final TextView txtNoRecords;
    public final CardView viewInsurance;

    private FragmentOsmsPaymentsBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, ImageView imageView, NestedScrollView nestedScrollView, RecyclerView recyclerView, TextView textView, TextView textView2, CardView cardView) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.btnRefresh = imageView;
        this.nestedScrollView = nestedScrollView;
        this.rvPayments = recyclerView;
        this.txtInsurance = textView;
        this.txtNoRecords = textView2;
        this.viewInsurance = cardView;
    }

    /**
     * Returns the same object as getRootView, typed as plain View for callers that need no
     * RelativeLayout methods.
     */
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * attached nowhere.
     */
    public static FragmentOsmsPaymentsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false and added by hand only when z is
     * true, so bind gets the layout's own root and not the parent; viewGroup must be non-null when
     * z is true.
     */
    public static FragmentOsmsPaymentsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_osms_payments, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up children in a fixed order and stops at the first missing one; i is set before each
     * lookup so that it names the id being searched. For example, if avi is found but btnRefresh
     * is not, i holds R.id.btnRefresh and the message ends with that id's resource name.
     */
    public static FragmentOsmsPaymentsBinding bind(View view) {
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.btnRefresh;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btnRefresh);
            if (imageView != null) {
                i = R.id.nestedScrollView;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView);
                if (nestedScrollView != null) {
                    i = R.id.rvPayments;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvPayments);
                    if (recyclerView != null) {
                        i = R.id.txtInsurance;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtInsurance);
                        if (textView != null) {
                            i = R.id.txtNoRecords;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                            if (textView2 != null) {
                                i = R.id.viewInsurance;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.viewInsurance);
                                if (cardView != null) {
                                    // The root itself is not looked up by id; it is cast to
                                    // RelativeLayout, so a root of another type fails with
                                    // ClassCastException even when all children exist.
                                    return new FragmentOsmsPaymentsBinding((RelativeLayout) view, aVLoadingIndicatorView, imageView, nestedScrollView, recyclerView, textView, textView2, cardView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id left in i into its readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
