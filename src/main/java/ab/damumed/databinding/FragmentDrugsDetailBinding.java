/*
 * Binds a RelativeLayout-rooted layout holding a loading indicator from the com.wang.avi library,
 * a RecyclerView and a TextView. bind checks these three children in order, stops at the first one
 * missing and throws a NullPointerException carrying that view's resource name. Otherwise it
 * builds the binding. viewDrugsDetail is never looked up: bind fills it with the root itself, so
 * it and getRoot() return the same object.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentDrugsDetailBinding {
    public final AVLoadingIndicatorView avi;
    public final RecyclerView rvDrugsDetail;
    private final RelativeLayout rootView;
    public final TextView txtNoRecords;
    /**
     * Same object as rootView, not a child view. Changes made through either reference affect the
     * other.
     */
    public final RelativeLayout viewDrugsDetail;

    private FragmentDrugsDetailBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, RecyclerView rvDrugsDetail, TextView txtNoRecords, RelativeLayout viewDrugsDetail) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvDrugsDetail = rvDrugsDetail;
        this.txtNoRecords = txtNoRecords;
        this.viewDrugsDetail = viewDrugsDetail;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsDetailBinding bind(View rootView) {
        // id is reassigned before each lookup. When a lookup returns null, control falls to the
        // throw with id still naming that view, and the later lookups are skipped.
        int id = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById(rootView, 2131296367);
        if (avi != null) {
            id = 2131297004;
            RecyclerView rvDrugsDetail = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131297004);
            if (rvDrugsDetail != null) {
                id = 2131297402;
                TextView txtNoRecords = (TextView)ViewBindings.findChildViewById(rootView, 2131297402);
                if (txtNoRecords != null) {
                    // Both constructor arguments come from the same cast of the same root. A root
                    // of another class throws ClassCastException at this point, after all three
                    // children were found.
                    RelativeLayout relativeLayout = (RelativeLayout)rootView;
                    return new FragmentDrugsDetailBinding((RelativeLayout)rootView, avi, rvDrugsDetail, txtNoRecords, relativeLayout);
                }
            }
        }

        // Reached only when some lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDrugsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root rather than parent, which is what bind
        // expects.
        View root = inflater.inflate(2131493065, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }
}
