/*
 * Binds the fragment_check_category_item layout: a LinearLayout root with an image and two texts,
 * txtName and txtSpecials. bind verifies the three children and wraps them with the root. inflate
 * creates the view, optionally adds it to a parent, then calls bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentCheckCategoryItemBinding {
    public final ImageView imgGroup;
    private final LinearLayout rootView;
    public final TextView txtName;
    public final TextView txtSpecials;

    private FragmentCheckCategoryItemBinding(LinearLayout rootView, ImageView imgGroup, TextView txtName, TextView txtSpecials) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.txtName = txtName;
        this.txtSpecials = txtSpecials;
    }

    /**
     * Checks imgGroup, txtName and txtSpecials in order. If imgGroup itself is missing, id still
     * holds its initial value R.id.imgGroup and the exception names it.
     */
    public static FragmentCheckCategoryItemBinding bind(View view) {
        int id = R.id.imgGroup;
        ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(view, R.id.imgGroup);
        if (imgGroup != null) {
            id = R.id.txtName;
            TextView txtName = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
            if (txtName != null) {
                id = R.id.txtSpecials;
                TextView txtSpecials = (TextView) ViewBindings.findChildViewById(view, R.id.txtSpecials);
                if (txtSpecials != null) {
                    // The root is cast to LinearLayout, the type of rootView; a layout whose top
                    // element has another type would fail here.
                    return new FragmentCheckCategoryItemBinding((LinearLayout) view, imgGroup, txtName, txtSpecials);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * No parent is given, so the root's layout parameters are not resolved against any container
     * and the view is not attached.
     */
    public static FragmentCheckCategoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCheckCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_check_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }
}
