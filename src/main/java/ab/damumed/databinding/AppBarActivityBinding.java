/*
 * Wraps the app_bar_activity layout, a FrameLayout root containing one required Toolbar. inflate
 * builds the layout and calls bind, which finds toolbar_activity or throws a NullPointerException
 * with its resource name.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public final class AppBarActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbarActivity;

  private AppBarActivityBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbarActivity) {
    this.rootView = rootView;
    this.toolbarActivity = toolbarActivity;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the optional addView afterwards means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_bar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarActivityBinding bind(@NonNull View rootView) {
    // Only one view is required, so the missing-ID error is thrown inline instead of through a
    // labelled block.
    Toolbar toolbarActivity = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar_activity);
    if (toolbarActivity == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar_activity);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout.
    return new AppBarActivityBinding((FrameLayout) rootView, toolbarActivity);
  }
}
