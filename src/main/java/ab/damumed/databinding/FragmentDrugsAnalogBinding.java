/*
 * Binds the drug analog list screen: a loading indicator, the drugs RecyclerView, a no-records
 * text and a LinearLayout named viewNoRecords. inflate inflates R.layout.fragment_drugs_analog and
 * hands the root to bind, which requires all four children and a RelativeLayout root before
 * building the object. Its fields and lookup order match FragmentDrugsBinding, but it binds a
 * different layout resource.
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

public final class FragmentDrugsAnalogBinding {
    public final AVLoadingIndicatorView avi;
    public final RecyclerView rvDrugs;
    private final RelativeLayout rootView;
    public final TextView txtNoRecords;
    public final LinearLayout viewNoRecords;

    private FragmentDrugsAnalogBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, RecyclerView recyclerView, TextView textView, LinearLayout linearLayout) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.rvDrugs = recyclerView;
        this.txtNoRecords = textView;
        this.viewNoRecords = linearLayout;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsAnalogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so that bind gets the layout root; z true adds the root to
     * viewGroup, which must then be non-null.
     */
    public static FragmentDrugsAnalogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_drugs_analog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Stops at the first missing child in the order avi, rvDrugs, txtNoRecords, viewNoRecords. For
     * example, if only viewNoRecords is absent, the three earlier lookups succeed and i ends as
     * R.id.viewNoRecords.
     */
    public static FragmentDrugsAnalogBinding bind(View view) {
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
                        // Reached only when all four lookups returned views.
                        return new FragmentDrugsAnalogBinding((RelativeLayout) view, aVLoadingIndicatorView, recyclerView, textView, linearLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
