/*
 * Binds the fragment_other_menu_item layout, a row with a menu icon, a right-side icon, a count
 * text and a label, to typed fields. inflate optionally adds the row to a parent and then calls
 * bind. bind checks the three child views it needs and returns the holder only if all are present.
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

public final class FragmentOtherMenuItemBinding {
    public final ImageView imgMenu;
    public final ImageView imgRight;
    /**
     * Refers to the same LinearLayout as rootView; the row's root carries this id, so it is never
     * searched for.
     */
    public final LinearLayout registrationItem;
    private final LinearLayout rootView;
    public final TextView txtCount;
    public final TextView txtField;

    private FragmentOtherMenuItemBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.imgMenu = imageView;
        this.imgRight = imageView2;
        this.registrationItem = linearLayout2;
        this.txtCount = textView;
        this.txtField = textView2;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentOtherMenuItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOtherMenuItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_other_menu_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up imgMenu, imgRight, txtCount and txtField in that order, with i naming the current
     * id so a failure reports the first one missing.
     */
    public static FragmentOtherMenuItemBinding bind(View view) {
        int i = R.id.imgMenu;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgMenu);
        if (imageView != null) {
            i = R.id.imgRight;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgRight);
            if (imageView2 != null) {
                // The cast comes after the two image lookups, so a missing image is reported
                // before a root of the wrong type would be; this one object fills both the root
                // and registrationItem.
                LinearLayout linearLayout = (LinearLayout) view;
                i = R.id.txtCount;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtCount);
                if (textView != null) {
                    i = R.id.txtField;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtField);
                    if (textView2 != null) {
                        return new FragmentOtherMenuItemBinding(linearLayout, imageView, imageView2, linearLayout, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
