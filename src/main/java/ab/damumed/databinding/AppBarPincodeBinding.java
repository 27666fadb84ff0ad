/*
 * Wraps the app_bar_pincode layout, a FrameLayout root with one required Toolbar. inflate builds
 * the layout and passes it to bind, which finds toolbar_pincode or throws a NullPointerException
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

public final class AppBarPincodeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbarPincode;

  private AppBarPincodeBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbarPincode) {
    this.rootView = rootView;
    this.toolbarPincode = toolbarPincode;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarPincodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; attaching afterwards on attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_bar_pincode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarPincodeBinding bind(@NonNull View rootView) {
    // Only one view is required, so failure is handled inline with no labelled block.
    Toolbar toolbarPincode = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar_pincode);
    if (toolbarPincode == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar_pincode);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout.
    return new AppBarPincodeBinding((FrameLayout) rootView, toolbarPincode);
  }
}
