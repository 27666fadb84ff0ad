/*
 * Binds the fragment_owners_item layout, a row with a group image, info and name texts and a
 * footer view, to typed fields. inflate creates the row, attaches it only if asked, and then calls
 * bind. bind returns the holder only when all four children are found.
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

public final class FragmentOwnersItemBinding {
    public final ImageView imgGroup;
    private final LinearLayout rootView;
    public final TextView txtInfo;
    public final TextView txtName;
    /**
     * Typed as plain View, since the layout entry for viewFooter is bound without a more specific
     * class.
     */
    public final View viewFooter;

    private FragmentOwnersItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, View view) {
        this.rootView = linearLayout;
        this.imgGroup = imageView;
        this.txtInfo = textView;
        this.txtName = textView2;
        this.viewFooter = view;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentOwnersItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOwnersItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_owners_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups go imgGroup, txtInfo, txtName, viewFooter; i is updated before each so the exception
     * names the first one that returns null.
     */
    public static FragmentOwnersItemBinding bind(View view) {
        int i = R.id.imgGroup;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgGroup);
        if (imageView != null) {
            i = R.id.txtInfo;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtInfo);
            if (textView != null) {
                i = R.id.txtName;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
                if (textView2 != null) {
                    i = R.id.viewFooter;
                    // No cast is applied here, so any view type with the viewFooter id is
                    // accepted.
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.viewFooter);
                    if (findChildViewById != null) {
                        return new FragmentOwnersItemBinding((LinearLayout) view, imageView, textView, textView2, findChildViewById);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
