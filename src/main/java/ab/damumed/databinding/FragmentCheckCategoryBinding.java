/*
 * Binds the fragment_check_category layout: a RelativeLayout root holding a loading indicator, two
 * RecyclerViews (rvCategory and rvResearch) and two TextViews (txtNoRecords and txtResearches).
 * Both inflate overloads funnel into bind, which requires all five children and only then wraps
 * them. The root is kept private behind getRootView and getRoot.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCheckCategoryBinding {
    public final AVLoadingIndicatorView avi;
    private final RelativeLayout rootView;
    /**
     * The layout holds two separate lists; this class sets no adapter or layout manager on either,
     * so the caller supplies both.
     */
    public final RecyclerView rvCategory;
    public final RecyclerView rvResearch;
    public final TextView txtNoRecords;
    public final TextView txtResearches;

    private FragmentCheckCategoryBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, RecyclerView rvCategory, RecyclerView rvResearch, TextView txtNoRecords, TextView txtResearches) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvCategory = rvCategory;
        this.rvResearch = rvResearch;
        this.txtNoRecords = txtNoRecords;
        this.txtResearches = txtResearches;
    }

    /**
     * The lookup order is avi, rvCategory, rvResearch, txtNoRecords, txtResearches, and id is set
     * before each. With both lists present but txtNoRecords missing, the exception names
     * R.id.txtNoRecords.
     */
    public static FragmentCheckCategoryBinding bind(View view) {
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (avi != null) {
            id = R.id.rvCategory;
            RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvCategory);
            if (rvCategory != null) {
                id = R.id.rvResearch;
                RecyclerView rvResearch = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvResearch);
                if (rvResearch != null) {
                    id = R.id.txtNoRecords;
                    TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                    if (txtNoRecords != null) {
                        id = R.id.txtResearches;
                        TextView txtResearches = (TextView) ViewBindings.findChildViewById(view, R.id.txtResearches);
                        if (txtResearches != null) {
                            return new FragmentCheckCategoryBinding((RelativeLayout) view, avi, rvCategory, rvResearch, txtNoRecords, txtResearches);
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; the resource name of id identifies which one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentCheckCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static FragmentCheckCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_check_category, parent, false);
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
