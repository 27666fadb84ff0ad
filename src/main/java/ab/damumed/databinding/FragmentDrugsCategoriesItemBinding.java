/*
 * Holds a typed reference to the one required Button inside a layout whose root is a
 * RelativeLayout. bind finds the button under a given root and throws if it is absent. The inflate
 * overloads inflate the layout first and then hand its root to bind, so every instance has a
 * non-null button.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class FragmentDrugsCategoriesItemBinding {
    public final Button btnCategory;
    private final RelativeLayout rootView;

    private FragmentDrugsCategoriesItemBinding(RelativeLayout rootView, Button btnCategory) {
        this.rootView = rootView;
        this.btnCategory = btnCategory;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsCategoriesItemBinding bind(View rootView) {
        int id = 2131296410;
        // The search covers rootView's descendants, and the cast is checked at runtime. A view
        // found under this ID but of another class raises ClassCastException instead of the
        // missing-view exception.
        Button btnCategory = (Button)ViewBindings.findChildViewById(rootView, 2131296410);
        if (btnCategory != null) {
            return new FragmentDrugsCategoriesItemBinding((RelativeLayout)rootView, btnCategory);
        } else {
            // The numeric ID is turned into its resource name so the message says which view was
            // absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static FragmentDrugsCategoriesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsCategoriesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, and bind
        // needs that root. parent is still used to build the root's layout params.
        View root = inflater.inflate(2131493063, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }
}
