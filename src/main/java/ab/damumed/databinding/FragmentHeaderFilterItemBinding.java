/*
 * Binds a layout whose root RelativeLayout contains one required Button, btnFilter. Either inflate
 * overload creates the view tree and delegates to bind. bind finds the button by resource id under
 * the root and throws NullPointerException with the resource name if it is missing. Because bind
 * casts the root, it also needs a RelativeLayout root.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class FragmentHeaderFilterItemBinding {
    public final Button btnFilter;
    private final RelativeLayout rootView;

    private FragmentHeaderFilterItemBinding(RelativeLayout rootView, Button btnFilter) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
    }

    public static FragmentHeaderFilterItemBinding bind(View rootView) {
        Button btnFilter = (Button)ViewBindings.findChildViewById((View)rootView, (int)2131296433);
        if (btnFilter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131296433)));
        }
        return new FragmentHeaderFilterItemBinding((RelativeLayout)rootView, btnFilter);
    }

    public static FragmentHeaderFilterItemBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): with no parent, the root gets no parent
        // layout parameters and stays detached.
        return FragmentHeaderFilterItemBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHeaderFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493089, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHeaderFilterItemBinding.bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
