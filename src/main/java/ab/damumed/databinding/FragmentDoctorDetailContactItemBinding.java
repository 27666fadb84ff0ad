/*
 * Wraps the contact row layout, whose only required child is the txtName text view. bind treats
 * the passed view itself as the root RelativeLayout and stores it twice, as rootView and as the
 * public field text, so both always refer to the same object.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentDoctorDetailContactItemBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout text;
    public final TextView txtName;

    private FragmentDoctorDetailContactItemBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView) {
        this.rootView = relativeLayout;
        this.text = relativeLayout2;
        this.txtName = textView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDoctorDetailContactItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * As in the other inflate methods, the layout is inflated unattached and added to viewGroup
     * only when z is true, which then requires viewGroup to be non-null.
     */
    public static FragmentDoctorDetailContactItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_doctor_detail_contact_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentDoctorDetailContactItemBinding bind(View view) {
        // The cast happens before any lookup, so a root of another type fails with
        // ClassCastException rather than with the missing-view exception.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        int i = R.id.txtName;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
        if (textView != null) {
            return new FragmentDoctorDetailContactItemBinding(relativeLayout, relativeLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
