/*
 * Gives direct access to the views of the doctors list screen: a loading indicator, a search
 * field, a scroll container, the doctors RecyclerView and a no-records text. inflate inflates
 * R.layout.fragment_doctors and passes the root to bind. bind resolves the five children by id and
 * builds the binding only if all of them exist, so every public field is non-null on a returned
 * instance.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentDoctorsBinding {
    public final AVLoadingIndicatorView avi;
    public final TextInputEditText etSearch;
    public final NestedScrollView mainView;
    public final RecyclerView rvDoctors;
    private final RelativeLayout rootView;
    public final TextView txtNoRecords;

    /**
     * The constructor is private, so bind is the sole creator and the non-null guarantee holds;
     * arguments follow the lookup order in bind.
     */
    private FragmentDoctorsBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, TextInputEditText textInputEditText, NestedScrollView nestedScrollView, RecyclerView recyclerView, TextView textView) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.etSearch = textInputEditText;
        this.mainView = nestedScrollView;
        this.rvDoctors = recyclerView;
        this.txtNoRecords = textView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDoctorsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true requires a non-null viewGroup, because the inflated root is added to it by hand.
     * Inflation itself never attaches, so bind always receives the layout root.
     */
    public static FragmentDoctorsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_doctors, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in the order avi, etSearch, mainView, rvDoctors, txtNoRecords; the first one
     * that returns null ends the chain, and the throw below reports it.
     */
    public static FragmentDoctorsBinding bind(View view) {
        // Tracks the id being searched so the exception can name it; for example, with etSearch
        // absent, i is R.id.etSearch at the throw.
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.etSearch;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.etSearch);
            if (textInputEditText != null) {
                i = R.id.mainView;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.mainView);
                if (nestedScrollView != null) {
                    i = R.id.rvDoctors;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvDoctors);
                    if (recyclerView != null) {
                        i = R.id.txtNoRecords;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                        if (textView != null) {
                            return new FragmentDoctorsBinding((RelativeLayout) view, aVLoadingIndicatorView, textInputEditText, nestedScrollView, recyclerView, textView);
                        }
                    }
                }
            }
        }
        // Thrown as a NullPointerException carrying the full resource name, which in the case
        // above ends in id/etSearch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
