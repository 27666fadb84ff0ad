/*
 * Wraps an inflated cart_menu_item_layout view tree and keeps a typed reference to its one
 * TextView, so callers don't have to look it up again. Both inflate overloads lead into bind,
 * which does the lookup and throws at once if the view is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class CartMenuItemLayoutBinding {
    private final FrameLayout rootView;
    public final TextView txtItemCount;

    private CartMenuItemLayoutBinding(FrameLayout rootView, TextView txtItemCount) {
        this.rootView = rootView;
        this.txtItemCount = txtItemCount;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CartMenuItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the item root and not the parent,
     * then attaches it by hand. Passing true for attachToParent therefore requires a non-null
     * parent.
     */
    public static CartMenuItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cart_menu_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartMenuItemLayoutBinding bind(View rootView) {
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItemCount);
        if (textView != null) {
            return new CartMenuItemLayoutBinding((FrameLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtItemCount)));
    }
}
