/*
 * Binds the fragment_owners layout, which holds a loading indicator, the owners list and a text
 * view for the empty case, to typed fields. Each inflate path ends in bind, which validates all
 * three children before building the holder. Because the constructor is private, an instance only
 * exists after every lookup succeeds.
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

public final class FragmentOwnersBinding {
    public final AVLoadingIndicatorView avi;
    public final RecyclerView rvOwners;
    private final RelativeLayout rootView;
    public final TextView txtNoRecords;

    private FragmentOwnersBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, RecyclerView recyclerView, TextView textView) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.rvOwners = recyclerView;
        this.txtNoRecords = textView;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentOwnersBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOwnersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_owners, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks avi, then rvOwners, then txtNoRecords; i always holds the id being looked up, so if
     * only txtNoRecords is absent the exception names txtNoRecords.
     */
    public static FragmentOwnersBinding bind(View view) {
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.rvOwners;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvOwners);
            if (recyclerView != null) {
                i = R.id.txtNoRecords;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                if (textView != null) {
                    // The root must be a RelativeLayout; it is taken from the argument itself
                    // rather than looked up by id.
                    return new FragmentOwnersBinding((RelativeLayout) view, aVLoadingIndicatorView, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
