/*
 * Binds the drugs list screen from R.layout.fragment_drugs: a loading indicator, the drugs
 * RecyclerView, a no-records text and a LinearLayout named viewNoRecords. inflate produces the
 * unattached root, and bind resolves the four children, building the object only when every one
 * exists, so callers can use the fields without null checks.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentDrugsBinding {
    public final AVLoadingIndicatorView avi;
    public final RecyclerView rvDrugs;
    private final RelativeLayout rootView;
    public final TextView txtNoRecords;
    public final LinearLayout viewNoRecords;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FragmentDrugsBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, RecyclerView recyclerView, TextView textView, LinearLayout linearLayout) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.rvDrugs = recyclerView;
        this.txtNoRecords = textView;
        this.viewNoRecords = linearLayout;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The three-argument form lets a parent supply layout parameters; with z true it also adds the
     * root, which needs a non-null viewGroup.
     */
    public static FragmentDrugsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_drugs, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup sets i first. With rvDrugs missing, avi is found, i becomes R.id.rvDrugs, and
     * the nested checks all fall through to the throw.
     */
    public static FragmentDrugsBinding bind(View view) {
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.rvDrugs;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvDrugs);
            if (recyclerView != null) {
                i = R.id.txtNoRecords;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                if (textView != null) {
                    i = R.id.viewNoRecords;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.viewNoRecords);
                    if (linearLayout != null) {
                        return new FragmentDrugsBinding((RelativeLayout) view, aVLoadingIndicatorView, recyclerView, textView, linearLayout);
                    }
                }
            }
        }
        // The message carries the full resource name of i, so a layout that drops or renames a
        // view fails here at bind time rather than later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
