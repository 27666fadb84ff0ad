/*
 * Binds the fragment_categories layout: a RelativeLayout root holding a loading indicator, a
 * RecyclerView of categories and a no-records text. Both inflate overloads end in bind, which
 * requires all three children and throws if any is absent. The root is private and returned by
 * getRootView and getRoot.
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

public final class FragmentCategoriesBinding {
    public final AVLoadingIndicatorView avi;
    private final RelativeLayout rootView;
    public final RecyclerView rvCategories;
    public final TextView txtNoRecords;

    private FragmentCategoriesBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, RecyclerView rvCategories, TextView txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvCategories = rvCategories;
        this.txtNoRecords = txtNoRecords;
    }

    /**
     * Checks avi, rvCategories and txtNoRecords in that order, updating id before each, so the
     * exception names the first one missing. For instance, a layout lacking only txtNoRecords
     * fails with that ID.
     */
    public static FragmentCategoriesBinding bind(View view) {
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (avi != null) {
            id = R.id.rvCategories;
            RecyclerView rvCategories = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvCategories);
            if (rvCategories != null) {
                id = R.id.txtNoRecords;
                TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                if (txtNoRecords != null) {
                    return new FragmentCategoriesBinding((RelativeLayout) view, avi, rvCategories, txtNoRecords);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentCategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; the view is added to parent afterwards only when
     * attachToParent is true. A null parent with attachToParent true throws at addView.
     */
    public static FragmentCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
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
