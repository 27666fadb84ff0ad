/*
 * Wraps the sign-in screen's layout, whose root is a CoordinatorLayout holding a single required
 * ConstraintLayout. inflate builds the tree and bind checks for the container child, so getRoot
 * and authActivity end up referring to the same root view.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one argument.
   */
  @NonNull
  public final CoordinatorLayout authActivity;

  @NonNull
  public final ConstraintLayout container;

  private ActivityAuthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout authActivity, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.authActivity = authActivity;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException here and never
      // reaches the missing-view report.
      CoordinatorLayout authActivity = (CoordinatorLayout) rootView;

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ActivityAuthBinding((CoordinatorLayout) rootView, authActivity, container);
    }
    // Only the container lookup can break to this point, so the name reported is always that of
    // the container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
