/*
 * Binds the activity_login layout, whose root doubles as the activityLogin field, and finds one
 * required child, the container. inflate creates the layout and passes its root to bind. bind
 * throws a NullPointerException naming the id if the container is missing, and otherwise returns
 * the populated binding.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityLoginBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout activityLogin;

    @NonNull
    public final ConstraintLayout container;

    private ActivityLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout activityLogin,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.activityLogin = activityLogin;
        this.container = container;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The root is cast directly rather than looked up, so activityLogin and rootView refer to
        // the same object, and a non-CoordinatorLayout root throws ClassCastException here.
        CoordinatorLayout activityLogin = (CoordinatorLayout) rootView;

        int id = R.id.container;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // Only one view is searched, so the exception is raised inline instead of through a
        // labelled block; the message uses the resource name of container.
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityLoginBinding((CoordinatorLayout) rootView, activityLogin, container);
    }
}
