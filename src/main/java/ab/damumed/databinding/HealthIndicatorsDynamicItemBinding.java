/*
 * Binds the health_indicators_dynamic_item layout: a RelativeLayout root, also exposed as
 * indicatorView, and two TextViews, txtDate and txtValue. Either inflate overload passes the
 * inflated root to bind, and bind can also wrap an existing tree. bind checks the two children one
 * after the other, each with its own throw, so the first missing one is reported.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HealthIndicatorsDynamicItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same reference as rootView; bind derives it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout indicatorView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtValue;

  private HealthIndicatorsDynamicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout indicatorView, @NonNull TextView txtDate,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.txtDate = txtDate;
    this.txtValue = txtValue;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthIndicatorsDynamicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthIndicatorsDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.health_indicators_dynamic_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthIndicatorsDynamicItemBinding bind(@NonNull View rootView) {
    String missingId;
    // The root view itself is the indicatorView layout.
    RelativeLayout indicatorView = (RelativeLayout) rootView;
    // txtDate is checked first, so with both text views missing the error names txtDate.
    TextView txtDate = ViewBindings.findChildViewById(rootView, R.id.txtDate);
    if (txtDate == null) {
      missingId = rootView.getResources().getResourceName(R.id.txtDate);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when txtDate was found.
    TextView txtValue = ViewBindings.findChildViewById(rootView, R.id.txtValue);
    if (txtValue == null) {
      missingId = rootView.getResources().getResourceName(R.id.txtValue);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is passed as both rootView and indicatorView.
    return new HealthIndicatorsDynamicItemBinding((RelativeLayout) rootView, indicatorView, txtDate,
        txtValue);
  }
}
