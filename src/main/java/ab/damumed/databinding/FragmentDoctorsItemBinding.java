/*
 * Holds the views of one doctor entry: two images, three text views and an inner card around the
 * doctor image. Unlike most bindings here, its root is a CardView, and bind casts the passed view
 * to that type after finding all six children. inflate inflates R.layout.fragment_doctors_item
 * unattached, optionally adds it to the parent, and then binds.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentDoctorsItemBinding {
    public final ImageView imgDoctor;
    public final ImageView imgGroup;
    /**
     * The root card itself; viewImgDoctor is a separate CardView found inside it by id.
     */
    private final CardView rootView;
    public final TextView txtCategory;
    public final TextView txtLocation;
    public final TextView txtName;
    public final CardView viewImgDoctor;

    private FragmentDoctorsItemBinding(CardView cardView, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, CardView cardView2) {
        this.rootView = cardView;
        this.imgDoctor = imageView;
        this.imgGroup = imageView2;
        this.txtCategory = textView;
        this.txtLocation = textView2;
        this.txtName = textView3;
        this.viewImgDoctor = cardView2;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static FragmentDoctorsItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing a parent with z false gives the root the parent's layout parameters without adding
     * it to the parent. z true adds it at once and requires a non-null viewGroup.
     */
    public static FragmentDoctorsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_doctors_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Runs six lookups in the order imgDoctor, imgGroup, txtCategory, txtLocation, txtName,
     * viewImgDoctor; a missing view leaves its id in i and skips to the throw.
     */
    public static FragmentDoctorsItemBinding bind(View view) {
        int i = R.id.imgDoctor;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgDoctor);
        if (imageView != null) {
            i = R.id.imgGroup;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgGroup);
            if (imageView2 != null) {
                i = R.id.txtCategory;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtCategory);
                if (textView != null) {
                    i = R.id.txtLocation;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtLocation);
                    if (textView2 != null) {
                        i = R.id.txtName;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
                        if (textView3 != null) {
                            i = R.id.viewImgDoctor;
                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.viewImgDoctor);
                            if (cardView != null) {
                                // The cast to CardView throws ClassCastException if the layout
                                // root has another type, even though all children were found.
                                return new FragmentDoctorsItemBinding((CardView) view, imageView, imageView2, textView, textView2, textView3, cardView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if txtLocation is absent, i was set to R.id.txtLocation just before its
        // lookup, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
