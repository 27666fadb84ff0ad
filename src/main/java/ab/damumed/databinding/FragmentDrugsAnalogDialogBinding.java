/*
 * Binds a layout with two buttons, a close image and a title text, inflated from
 * R.layout.fragment_drugs_analog_dialog. bind checks all four children in order and casts the root
 * to RelativeLayout; any missing child ends in a NullPointerException that names it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentDrugsAnalogDialogBinding {
    public final Button btnBack;
    public final Button btnContinue;
    public final ImageView imgClose;
    private final RelativeLayout rootView;
    public final TextView txtDialogTitle;

    /**
     * The buttons are passed by position, btnBack before btnContinue; swapping the two arguments
     * would still compile but exchange the fields.
     */
    private FragmentDrugsAnalogDialogBinding(RelativeLayout relativeLayout, Button button, Button button2, ImageView imageView, TextView textView) {
        this.rootView = relativeLayout;
        this.btnBack = button;
        this.btnContinue = button2;
        this.imgClose = imageView;
        this.txtDialogTitle = textView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsAnalogDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true adds the unattached root to viewGroup, so viewGroup must be non-null in that case; z
     * false leaves attaching to the caller.
     */
    public static FragmentDrugsAnalogDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_drugs_analog_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentDrugsAnalogDialogBinding bind(View view) {
        // i is reset to each id just before its lookup. If imgClose is missing, both buttons were
        // found, i is R.id.imgClose, and the message names it.
        int i = R.id.btnBack;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnBack);
        if (button != null) {
            i = R.id.btnContinue;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btnContinue);
            if (button2 != null) {
                i = R.id.imgClose;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgClose);
                if (imageView != null) {
                    i = R.id.txtDialogTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtDialogTitle);
                    if (textView != null) {
                        return new FragmentDrugsAnalogDialogBinding((RelativeLayout) view, button, button2, imageView, textView);
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName resolves i against the resources of
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
