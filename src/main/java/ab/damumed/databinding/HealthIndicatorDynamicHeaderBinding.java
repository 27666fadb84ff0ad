/*
 * Binds the health_indicator_dynamic_header layout: a LinearLayout root, also exposed as
 * registrationItem, and the txtValue TextView. Either inflate overload passes the inflated root to
 * bind, and bind can also wrap an existing tree. Only txtValue is looked up, so it is the only
 * view whose absence produces the missing-view error.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HealthIndicatorDynamicHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtValue;

  private HealthIndicatorDynamicHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtValue = txtValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthIndicatorDynamicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthIndicatorDynamicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.health_indicator_dynamic_header, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthIndicatorDynamicHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // The root view itself is the registrationItem layout.
    LinearLayout registrationItem = (LinearLayout) rootView;
    // Returns null if no view below the root has the txtValue id.
    TextView txtValue = ViewBindings.findChildViewById(rootView, R.id.txtValue);
    if (txtValue == null) {
      missingId = rootView.getResources().getResourceName(R.id.txtValue);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView and registrationItem receive the same root reference.
    return new HealthIndicatorDynamicHeaderBinding((LinearLayout) rootView, registrationItem,
        txtValue);
  }
}
