/*
 * Binds the fragment_osms_payments_item layout, a card holding date, message and status texts plus
 * a message container, to typed fields. inflate adds the row to the parent only on request and
 * then calls bind. bind returns a holder only when all four children are present, so its fields
 * are never null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class FragmentOsmsPaymentsItemBinding {
    private final CardView rootView;
    public final TextView txtDate;
    public final TextView txtMessage;
    public final TextView txtStatusName;
    public final LinearLayout viewMessage;

    private FragmentOsmsPaymentsItemBinding(CardView cardView, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout) {
        this.rootView = cardView;
        this.txtDate = textView;
        this.txtMessage = textView2;
        this.txtStatusName = textView3;
        this.viewMessage = linearLayout;
    }

    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public static FragmentOsmsPaymentsItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToParent false still lets the parent supply layout parameters; passing
     * z as false is what a list adapter creating rows needs, since the list attaches rows itself.
     */
    public static FragmentOsmsPaymentsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_osms_payments_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The checks run in the order date, message, status, message container; the first id not found
     * is left in i and named in the exception, so later ids are never checked.
     */
    public static FragmentOsmsPaymentsItemBinding bind(View view) {
        int i = R.id.txtDate;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtDate);
        if (textView != null) {
            i = R.id.txtMessage;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtMessage);
            if (textView2 != null) {
                i = R.id.txtStatusName;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txtStatusName);
                if (textView3 != null) {
                    i = R.id.viewMessage;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.viewMessage);
                    if (linearLayout != null) {
                        // The root is cast to CardView, so the layout's root element must be a
                        // card.
                        return new FragmentOsmsPaymentsItemBinding((CardView) view, textView, textView2, textView3, linearLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
