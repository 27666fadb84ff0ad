/*
 * Binds the content_login layout, whose root ConstraintLayout is also exposed as container. There
 * are no child lookups, so bind only checks the root and casts it.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentLoginBinding {
    public final ConstraintLayout container;
    private final ConstraintLayout rootView;

    private ContentLoginBinding(ConstraintLayout rootView, ConstraintLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ContentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentLoginBinding bind(View rootView) {
        // No child view is looked up, so this explicit check is the only guard against a null
        // root. rootView and container end up as the same ConstraintLayout instance.
        if (rootView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            return new ContentLoginBinding(constraintLayout, constraintLayout);
        }
        throw new NullPointerException("rootView");
    }
}
