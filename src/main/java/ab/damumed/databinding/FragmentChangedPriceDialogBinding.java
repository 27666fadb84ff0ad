/*
 * Binds the fragment_changed_price_dialog layout: a RelativeLayout root with back and continue
 * buttons, a close image, an actual-price text and a dialog title. inflate and bind form one path:
 * inflate creates the detached view, and bind checks the five children before building the holder.
 * The holder's root is exposed through getRootView and getRoot.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentChangedPriceDialogBinding {
    public final Button btnBack;
    public final Button btnContinue;
    public final ImageView imgClose;
    private final RelativeLayout rootView;
    public final TextView txtActualPrice;
    public final TextView txtDialogTitle;

    private FragmentChangedPriceDialogBinding(RelativeLayout rootView, Button btnBack, Button btnContinue, ImageView imgClose, TextView txtActualPrice, TextView txtDialogTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnContinue = btnContinue;
        this.imgClose = imgClose;
        this.txtActualPrice = txtActualPrice;
        this.txtDialogTitle = txtDialogTitle;
    }

    /**
     * Looks up btnBack, btnContinue, imgClose, txtActualPrice and txtDialogTitle in that order,
     * assigning each ID to id first. If imgClose is the first to come back null, the exception
     * names R.id.imgClose and the later lookups are skipped.
     */
    public static FragmentChangedPriceDialogBinding bind(View view) {
        int id = R.id.btnBack;
        Button btnBack = (Button) ViewBindings.findChildViewById(view, R.id.btnBack);
        if (btnBack != null) {
            id = R.id.btnContinue;
            Button btnContinue = (Button) ViewBindings.findChildViewById(view, R.id.btnContinue);
            if (btnContinue != null) {
                id = R.id.imgClose;
                ImageView imgClose = (ImageView) ViewBindings.findChildViewById(view, R.id.imgClose);
                if (imgClose != null) {
                    id = R.id.txtActualPrice;
                    TextView txtActualPrice = (TextView) ViewBindings.findChildViewById(view, R.id.txtActualPrice);
                    if (txtActualPrice != null) {
                        id = R.id.txtDialogTitle;
                        TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtDialogTitle);
                        if (txtDialogTitle != null) {
                            return new FragmentChangedPriceDialogBinding((RelativeLayout) view, btnBack, btnContinue, imgClose, txtActualPrice, txtDialogTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shorthand with no parent and no attaching.
     */
    public static FragmentChangedPriceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent throws a NullPointerException at addView, so pass a
     * parent whenever attaching.
     */
    public static FragmentChangedPriceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_changed_price_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Returns the same object as getRootView, widened to View.
     */
    public View getRoot() {
        return getRootView();
    }
}
