/*
 * Binds a list item whose root RelativeLayout holds one required CheckBox, exposed as cbRegion,
 * and exposes the root a second time as text. The inflate overloads create the layout and hand its
 * root to bind. bind finds the check box by resource id and throws NullPointerException naming
 * that id when it is absent.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

public final class FragmentFilterRegionDialogItemBinding {
    public final CheckBox cbRegion;
    private final RelativeLayout rootView;
    /**
     * Same object as rootView, because bind assigns the cast root to it, so text and getRootView()
     * return one view.
     */
    public final RelativeLayout text;

    private FragmentFilterRegionDialogItemBinding(RelativeLayout rootView, CheckBox cbRegion, RelativeLayout text) {
        this.rootView = rootView;
        this.cbRegion = cbRegion;
        this.text = text;
    }

    public static FragmentFilterRegionDialogItemBinding bind(View rootView) {
        CheckBox cbRegion = (CheckBox)ViewBindings.findChildViewById((View)rootView, (int)2131296509);
        if (cbRegion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131296509)));
        }
        RelativeLayout text = (RelativeLayout)rootView;
        return new FragmentFilterRegionDialogItemBinding((RelativeLayout)rootView, cbRegion, text);
    }

    public static FragmentFilterRegionDialogItemBinding inflate(LayoutInflater inflater) {
        return FragmentFilterRegionDialogItemBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentFilterRegionDialogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout parameters and attaches below, only when asked, so a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(2131493088, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentFilterRegionDialogItemBinding.bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
