/*
 * Wraps an inflated profile_footer_item layout whose only exposed view is its root LinearLayout,
 * reachable both through getRoot and as registrationItem. Both inflate overloads end in bind,
 * which does no child lookups.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ProfileFooterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final LinearLayout registrationItem;

    private ProfileFooterItemBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout registrationItem) {
        this.rootView = rootView;
        this.registrationItem = registrationItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileFooterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only contributes layout parameters; attaching is done below if requested.
        View root = inflater.inflate(R.layout.profile_footer_item, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileFooterItemBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is what turns a null root into a NullPointerException
        // named "rootView". Without it, the cast below would let null through into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        LinearLayout registrationItem = (LinearLayout) rootView;

        return new ProfileFooterItemBinding((LinearLayout) rootView, registrationItem);
    }
}
