/*
 * Gives typed access to the verify-tour slide layout: one image under a RelativeLayout root.
 * Callers inflate it, optionally attaching it to a parent, or bind an existing root. bind fails
 * with a NullPointerException when the image id cannot be found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class SlideVerifyTourLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView slideImageView;

    private SlideVerifyTourLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView slideImageView) {
        this.rootView = rootView;
        this.slideImageView = slideImageView;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static SlideVerifyTourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideVerifyTourLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent informs layout params only. Attaching happens in the next step and only on
        // request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.slide_verify_tour_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideVerifyTourLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // slide_image_view is the sole required id, so a missing image always yields a message
        // naming it. Otherwise the constructor receives the root cast to RelativeLayout.
        missingId: {
            id = R.id.slide_image_view;
            ImageView slideImageView = ViewBindings.findChildViewById(rootView, id);
            if (slideImageView == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException rather than the missing-view
            // exception.
            return new SlideVerifyTourLayoutBinding((RelativeLayout) rootView, slideImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
