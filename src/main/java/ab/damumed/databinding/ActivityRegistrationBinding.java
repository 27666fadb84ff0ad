/*
 * Binds the activity_registration layout's four required children: a loading indicator, a
 * ConstraintLayout, the included app bar and a RecyclerView. Either inflate overload inflates the
 * layout and delegates to bind. bind resolves the IDs in declaration order and returns an instance
 * only when all four are present. A missing one triggers a NullPointerException carrying that ID's
 * resource name.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityRegistrationBinding {
  /**
   * Returned by getRoot, and typed by the cast in bind. A layout with a different root class fails
   * that cast with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final ConstraintLayout container;

  /**
   * Holds the included app bar as its own binding, so that layout's children are reached through
   * this object.
   */
  public final AppBarMainBinding includeAppBar;

  public final RecyclerView rvRegistration;

  private ActivityRegistrationBinding(CoordinatorLayout rootView,
      AVLoadingIndicatorView avi, ConstraintLayout container, AppBarMainBinding includeAppBar,
      RecyclerView rvRegistration) {
    this.rootView = rootView;
    this.avi = avi;
    this.container = container;
    this.includeAppBar = includeAppBar;
    this.rvRegistration = rvRegistration;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityRegistrationBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityRegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent for layout parameters only. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegistrationBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.container;
      // The container lookup is typed as ConstraintLayout, so the view found under this ID is
      // returned as that class.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.includeAppBar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Runs only once the include is known to be non-null, and before the RecyclerView lookup.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.rvRegistration;
      RecyclerView rvRegistration = ViewBindings.findChildViewById(rootView, id);
      if (rvRegistration == null) {
        break missingId;
      }

      return new ActivityRegistrationBinding((CoordinatorLayout) rootView, avi, container,
          binding_includeAppBar, rvRegistration);
    }
    // For example, if container is absent, the search stops there and reports container, even if
    // rvRegistration is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
