/*
 * Gives typed access to the slide layout: a loading indicator, a detail button and an image, all
 * under a RelativeLayout root. inflate creates the layout and hands its root to bind. bind looks
 * up the three children in a fixed order and builds the binding only when all of them exist.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class SlideLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is a loading indicator view from the com.wang.avi library. Like the other fields, it is
     * looked up once in bind and never reassigned.
     */
    @NonNull
    public final AVLoadingIndicatorView aviSlide;

    @NonNull
    public final Button btnDetail;

    @NonNull
    public final ImageView slideImageView;

    private SlideLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull AVLoadingIndicatorView aviSlide, @NonNull Button btnDetail,
            @NonNull ImageView slideImageView) {
        this.rootView = rootView;
        this.aviSlide = aviSlide;
        this.btnDetail = btnDetail;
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
    public static SlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only uses parent for layout params, because attach is false. The root is
        // added to parent afterwards only if attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.slide_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order avi_slide, btnDetail, slide_image_view, and id is overwritten
        // before each one. If avi_slide exists but btnDetail does not, the break leaves id at
        // btnDetail, and that resource name appears in the exception.
        missingId: {
            id = R.id.avi_slide;
            AVLoadingIndicatorView aviSlide = ViewBindings.findChildViewById(rootView, id);
            if (aviSlide == null) {
                break missingId;
            }

            id = R.id.btnDetail;
            Button btnDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnDetail == null) {
                break missingId;
            }

            id = R.id.slide_image_view;
            ImageView slideImageView = ViewBindings.findChildViewById(rootView, id);
            if (slideImageView == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a RelativeLayout, and a different root type
            // throws ClassCastException.
            return new SlideLayoutBinding((RelativeLayout) rootView, aviSlide, btnDetail,
                    slideImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
