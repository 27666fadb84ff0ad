/*
 * Holds typed references to the restore-password screen's container layout and its included app
 * bar, which is wrapped as an AppBarMainBinding. Both inflate overloads end in bind, and callers
 * that already have the root view can call bind directly. getRoot returns the CoordinatorLayout to
 * attach or pass to setContentView. bind looks up each view in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class ActivityRestorePasswordBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppBarMainBinding includeAppBar;

  private ActivityRestorePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppBarMainBinding includeAppBar) {
    this.rootView = rootView;
    this.container = container;
    this.includeAppBar = includeAppBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so the parent only supplies layout params; attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePasswordBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found,
    // and the message reports that resource name.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.include_app_bar);
      if (includeAppBar == null) {
        break missingId;
      }
      // The included root is bound through AppBarMainBinding.bind, which throws its own
      // NullPointerException if any of the app bar's own views are absent.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      // The cast needs the root to be a CoordinatorLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityRestorePasswordBinding((CoordinatorLayout) rootView, container,
          binding_includeAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
