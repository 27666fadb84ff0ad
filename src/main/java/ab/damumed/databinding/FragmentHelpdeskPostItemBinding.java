/*
 * Binds a CardView item with three TextViews, txtDate, txtName and txtValue, and exposes the card
 * both as its root and as viewMedication. bind searches for the three text views in that order and
 * builds the binding only when all are present. Otherwise it throws NullPointerException with the
 * resource name of the first missing one. inflate creates the layout, attaches it only on request,
 * and binds.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentHelpdeskPostItemBinding {
    private final CardView rootView;
    public final TextView txtDate;
    public final TextView txtName;
    public final TextView txtValue;
    public final CardView viewMedication;

    private FragmentHelpdeskPostItemBinding(CardView rootView, TextView txtDate, TextView txtName, TextView txtValue, CardView viewMedication) {
        this.rootView = rootView;
        this.txtDate = txtDate;
        this.txtName = txtName;
        this.txtValue = txtValue;
        this.viewMedication = viewMedication;
    }

    public static FragmentHelpdeskPostItemBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131297321;
        // Example: if txtDate is found and txtName is not, missingId has moved to 2131297397, the
        // txtValue lookup is skipped, and that id's name goes into the exception.
        TextView txtDate = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297321);
        if (txtDate != null) {
            missingId = 2131297397;
            TextView txtName = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297397);
            if (txtName != null) {
                missingId = 2131297510;
                TextView txtValue = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297510);
                if (txtValue != null) {
                    CardView viewMedication = (CardView)rootView;
                    return new FragmentHelpdeskPostItemBinding((CardView)rootView, txtDate, txtName, txtValue, viewMedication);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHelpdeskPostItemBinding inflate(LayoutInflater inflater) {
        return FragmentHelpdeskPostItemBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHelpdeskPostItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Needs a non-null parent whenever attachToParent is true, since the attach step calls
        // addView on it.
        View root = inflater.inflate(2131493094, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHelpdeskPostItemBinding.bind(root);
    }

    public CardView getRootView() {
        return this.rootView;
    }
}
