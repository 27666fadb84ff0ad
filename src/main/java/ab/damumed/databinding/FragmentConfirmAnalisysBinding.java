/*
 * Binds a screen layout made up of a loading indicator, cancel and continue buttons, a child-item
 * list, three text views and two RelativeLayout containers, all under a RelativeLayout root. bind
 * resolves the nine children in a fixed order and returns a binding only when every one is
 * present. The inflate overloads create the view tree and then delegate to bind, which is also
 * usable on its own for a root inflated elsewhere.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentConfirmAnalisysBinding {
    public final AVLoadingIndicatorView avi;
    public final Button btnCancel;
    public final Button btnContinue;
    private final RelativeLayout rootView;
    public final RecyclerView rvChildItems;
    public final TextView txtItemCount;
    public final TextView txtName;
    public final TextView txtSum;
    public final RelativeLayout viewItemCount;
    public final RelativeLayout viewSum;

    private FragmentConfirmAnalisysBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, Button btnCancel, Button btnContinue, RecyclerView rvChildItems, TextView txtItemCount, TextView txtName, TextView txtSum, RelativeLayout viewItemCount, RelativeLayout viewSum) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnCancel = btnCancel;
        this.btnContinue = btnContinue;
        this.rvChildItems = rvChildItems;
        this.txtItemCount = txtItemCount;
        this.txtName = txtName;
        this.txtSum = txtSum;
        this.viewItemCount = viewItemCount;
        this.viewSum = viewSum;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentConfirmAnalisysBinding bind(View rootView) {
        // Two patterns keep id correct. Some lookups set id beforehand, and others set it in an
        // else branch when they return null. In both cases, id at the throw equals the id of the
        // first missing child.
        int id = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
        if (avi != null) {
            // Neither button lookup reassigns id first, so a missing button is handled by the else
            // branches further down.
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, 2131296408);
            if (btnCancel != null) {
                Button btnContinue = (Button) ViewBindings.findChildViewById(rootView, 2131296423);
                if (btnContinue != null) {
                    id = 2131296992;
                    RecyclerView rvChildItems = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296992);
                    if (rvChildItems != null) {
                        id = 2131297386;
                        TextView txtItemCount = (TextView) ViewBindings.findChildViewById(rootView, 2131297386);
                        if (txtItemCount != null) {
                            // Like the buttons, txtName and txtSum depend on their else branches
                            // for the error id, which are set to 2131297397 and 2131297487
                            // respectively.
                            TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, 2131297397);
                            if (txtName != null) {
                                TextView txtSum = (TextView) ViewBindings.findChildViewById(rootView, 2131297487);
                                if (txtSum != null) {
                                    id = 2131297628;
                                    RelativeLayout viewItemCount = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297628);
                                    if (viewItemCount != null) {
                                        id = 2131297699;
                                        RelativeLayout viewSum = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297699);
                                        if (viewSum != null) {
                                            // This is the only successful exit. It needs nine
                                            // non-null children, and it needs the root to be a
                                            // RelativeLayout for the cast.
                                            return new FragmentConfirmAnalisysBinding((RelativeLayout) rootView, avi, btnCancel, btnContinue, rvChildItems, txtItemCount, txtName, txtSum, viewItemCount, viewSum);
                                        }
                                    }
                                } else {
                                    id = 2131297487;
                                }
                            } else {
                                id = 2131297397;
                            }
                        }
                    }
                } else {
                    id = 2131296423;
                }
            } else {
                id = 2131296408;
            }
        }
        // A NullPointerException is thrown whenever any required child is missing. The message is
        // built from the resource name that getResourceName resolves for id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentConfirmAnalisysBinding inflate(LayoutInflater inflater) {
        // The result is detached and parentless, so no parent layout params apply until the caller
        // adds the root somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentConfirmAnalisysBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params during inflation. attachToParent then decides
        // whether addView runs, and with a null parent that call throws.
        View root = inflater.inflate(2131493042, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
