/*
 * Binds the fragment_category_item layout, whose CardView root contains one category TextView.
 * bind is the single path to an instance, reached directly or through inflate. It stores the root
 * card twice, as rootView and as viewRegion, so both fields refer to the same object.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class FragmentCategoryItemBinding {
    private final CardView rootView;
    public final TextView txtCategory;
    public final CardView viewRegion;

    private FragmentCategoryItemBinding(CardView rootView, TextView txtCategory, CardView viewRegion) {
        this.rootView = rootView;
        this.txtCategory = txtCategory;
        this.viewRegion = viewRegion;
    }

    /**
     * With only one required child there is no running id variable; a missing txtCategory throws a
     * NullPointerException naming R.id.txtCategory.
     */
    public static FragmentCategoryItemBinding bind(View view) {
        TextView txtCategory = (TextView) ViewBindings.findChildViewById(view, R.id.txtCategory);
        if (txtCategory != null) {
            // The root card doubles as the region view
            CardView cardView = (CardView) view;
            return new FragmentCategoryItemBinding(cardView, txtCategory, cardView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtCategory)));
    }

    public static FragmentCategoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it after
     * detached inflation.
     */
    public static FragmentCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }
}
