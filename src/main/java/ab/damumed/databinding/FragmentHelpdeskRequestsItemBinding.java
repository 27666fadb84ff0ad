/*
 * Binds a CardView item with an ImageView and three TextViews for date, name and status, and
 * exposes the card as both rootView and viewMedication. bind resolves imgGroup, txtDate, txtName
 * and txtStatus in that order, entering each step only when the previous view exists, and builds
 * the binding after the fourth succeeds. When any lookup returns null it throws
 * NullPointerException naming that view's resource. The inflate overloads create the layout and
 * end in bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentHelpdeskRequestsItemBinding {
    public final ImageView imgGroup;
    private final CardView rootView;
    public final TextView txtDate;
    public final TextView txtName;
    public final TextView txtStatus;
    /**
     * Same instance as rootView; bind fills both from the one cast root.
     */
    public final CardView viewMedication;

    private FragmentHelpdeskRequestsItemBinding(CardView rootView, ImageView imgGroup, TextView txtDate, TextView txtName, TextView txtStatus, CardView viewMedication) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.txtDate = txtDate;
        this.txtName = txtName;
        this.txtStatus = txtStatus;
        this.viewMedication = viewMedication;
    }

    public static FragmentHelpdeskRequestsItemBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131296736;
        ImageView imgGroup = (ImageView)ViewBindings.findChildViewById((View)rootView, (int)2131296736);
        if (imgGroup != null) {
            missingId = 2131297321;
            TextView txtDate = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297321);
            if (txtDate != null) {
                missingId = 2131297397;
                TextView txtName = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297397);
                if (txtName != null) {
                    missingId = 2131297484;
                    TextView txtStatus = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297484);
                    // All four children were found; the root needs no search and is reused for
                    // viewMedication, so a non-CardView root fails with ClassCastException instead
                    // of the NullPointerException below.
                    if (txtStatus != null) {
                        CardView viewMedication = (CardView)rootView;
                        return new FragmentHelpdeskRequestsItemBinding((CardView)rootView, imgGroup, txtDate, txtName, txtStatus, viewMedication);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHelpdeskRequestsItemBinding inflate(LayoutInflater inflater) {
        return FragmentHelpdeskRequestsItemBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHelpdeskRequestsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the card itself; addView then
        // attaches it when asked, which requires a non-null parent.
        View root = inflater.inflate(2131493096, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHelpdeskRequestsItemBinding.bind(root);
    }

    public CardView getRootView() {
        return this.rootView;
    }
}
