/*
 * Binds the fragment_package_all_items layout to typed fields: a loading indicator, a search
 * input, the items list, a text view for the empty case, a service type title and a scroll
 * container. Both inflate overloads end in bind, which can also be handed an already inflated
 * root. bind looks up all six children in turn and builds the holder only when none is missing, so
 * every public field of an instance is non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPackageAllItemsBinding {
    public final AVLoadingIndicatorView avi;
    public final TextInputEditText etSearch;
    public final RecyclerView rvItems;
    private final RelativeLayout rootView;
    public final TextView txtNoRecords;
    public final TextView txtServiceTypeName;
    public final NestedScrollView viewScroll;

    private FragmentPackageAllItemsBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, TextInputEditText textInputEditText, RecyclerView recyclerView, TextView textView, TextView textView2, NestedScrollView nestedScrollView) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.etSearch = textInputEditText;
        this.rvItems = recyclerView;
        this.txtNoRecords = textView;
        this.txtServiceTypeName = textView2;
        this.viewScroll = nestedScrollView;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentPackageAllItemsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attachToParent false, then added by hand when z is true, so bind
     * works on the layout's own root; a null viewGroup is only allowed when z is false.
     */
    public static FragmentPackageAllItemsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_package_all_items, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Searches in the order avi, etSearch, rvItems, txtNoRecords, txtServiceTypeName, viewScroll
     * and stops at the first null. For example, if the first three are found but txtNoRecords is
     * not, i holds R.id.txtNoRecords, the last two ids are never checked, and the exception names
     * txtNoRecords.
     */
    public static FragmentPackageAllItemsBinding bind(View view) {
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.etSearch;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.etSearch);
            if (textInputEditText != null) {
                i = R.id.rvItems;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvItems);
                if (recyclerView != null) {
                    i = R.id.txtNoRecords;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                    if (textView != null) {
                        i = R.id.txtServiceTypeName;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtServiceTypeName);
                        if (textView2 != null) {
                            i = R.id.viewScroll;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.viewScroll);
                            if (nestedScrollView != null) {
                                // Constructor arguments follow the field order; the root is cast
                                // to RelativeLayout here, so a root of another type fails with
                                // ClassCastException after all lookups succeed.
                                return new FragmentPackageAllItemsBinding((RelativeLayout) view, aVLoadingIndicatorView, textInputEditText, recyclerView, textView, textView2, nestedScrollView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; getResourceName converts the id left in i into its
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
