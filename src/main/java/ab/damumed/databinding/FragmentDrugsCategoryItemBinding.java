/*
 * Holds typed references to an ImageView and a TextView inside a LinearLayout-rooted layout. bind
 * looks up both views under the given root in a fixed order and fails on the first one that is
 * absent. The inflate overloads inflate the layout and pass its root to bind, so any instance that
 * exists has both views non-null.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentDrugsCategoryItemBinding {
    public final ImageView imgGroup;
    private final LinearLayout rootView;
    public final TextView txtCategoryName;

    private FragmentDrugsCategoryItemBinding(LinearLayout rootView, ImageView imgGroup, TextView txtCategoryName) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.txtCategoryName = txtCategoryName;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsCategoryItemBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so the exception after the if-blocks
        // names the view that failed. For example, if the image is found but the text view is not,
        // id has already been set to the text view's ID.
        int id = 2131296736;
        ImageView imgGroup = (ImageView)ViewBindings.findChildViewById(rootView, 2131296736);
        if (imgGroup != null) {
            id = 2131297294;
            TextView txtCategoryName = (TextView)ViewBindings.findChildViewById(rootView, 2131297294);
            if (txtCategoryName != null) {
                // The root is cast only after both lookups succeed. A root that is not a
                // LinearLayout throws ClassCastException here.
                return new FragmentDrugsCategoryItemBinding((LinearLayout)rootView, imgGroup, txtCategoryName);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDrugsCategoryItemBinding inflate(LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root for bind.
        // Attaching is done separately below.
        View root = inflater.inflate(2131493064, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
