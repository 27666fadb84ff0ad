/*
 * Gives typed access to the main slide layout, which has a single banner image under a
 * RelativeLayout root. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind requires the banner view to exist and throws otherwise.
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

public final class SlideMainLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgMainBanner;

    private SlideMainLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgMainBanner) {
        this.rootView = rootView;
        this.imgMainBanner = imgMainBanner;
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
    public static SlideMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here even when a parent is given. The explicit addView below does the
        // attaching, and only when attachToParent is true, so a null parent with true throws.
        View root = inflater.inflate(R.layout.slide_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideMainLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With only one required view, the break path always reports imgMainBanner. The message is
        // built from its resource name via getResourceName.
        missingId: {
            id = R.id.imgMainBanner;
            ImageView imgMainBanner = ViewBindings.findChildViewById(rootView, id);
            if (imgMainBanner == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new SlideMainLayoutBinding((RelativeLayout) rootView, imgMainBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
