/*
 * Binds one drug entry laid out on a CardView root: the drug name, a drugstore count text, a
 * find-analogs button and a RelativeLayout named viewAnalogs. inflate inflates
 * R.layout.fragment_drugs_analog_item and passes the root to bind, which needs all four children
 * present before it casts the root and builds the object.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentDrugsAnalogItemBinding {
    public final Button btnFindAnalogs;
    /**
     * The CardView passed to bind; the other four fields are views found beneath it.
     */
    private final CardView rootView;
    public final TextView txtDrugName;
    public final TextView txtDrugstoreCount;
    public final RelativeLayout viewAnalogs;

    private FragmentDrugsAnalogItemBinding(CardView cardView, Button button, TextView textView, TextView textView2, RelativeLayout relativeLayout) {
        this.rootView = cardView;
        this.btnFindAnalogs = button;
        this.txtDrugName = textView;
        this.txtDrugstoreCount = textView2;
        this.viewAnalogs = relativeLayout;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsAnalogItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Same attach rule as the other bindings: inflation never attaches, and z true adds the root
     * to viewGroup by hand, which requires viewGroup to be non-null.
     */
    public static FragmentDrugsAnalogItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_drugs_analog_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookup order is btnFindAnalogs, txtDrugName, txtDrugstoreCount, viewAnalogs; the first null
     * sends control to the throw with i holding that id.
     */
    public static FragmentDrugsAnalogItemBinding bind(View view) {
        int i = R.id.btnFindAnalogs;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnFindAnalogs);
        if (button != null) {
            i = R.id.txtDrugName;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtDrugName);
            if (textView != null) {
                i = R.id.txtDrugstoreCount;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtDrugstoreCount);
                if (textView2 != null) {
                    i = R.id.viewAnalogs;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.viewAnalogs);
                    if (relativeLayout != null) {
                        // Throws ClassCastException instead if the root turns out not to be a
                        // CardView.
                        return new FragmentDrugsAnalogItemBinding((CardView) view, button, textView, textView2, relativeLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
