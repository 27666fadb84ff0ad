/*
 * Binds the health_indicators_item layout: a LinearLayout root, also exposed as registrationItem,
 * and nine children found by id, among them a nested RelativeLayout, two ImageViews, a Button,
 * four TextViews and a plain View. The inflate overloads pass the inflated root to bind, and bind
 * can also wrap an existing tree. bind checks the nine lookups in a fixed order and breaks out at
 * the first missing one, so the constructor runs only when all are found.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HealthIndicatorsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the view with the imgAdd id must be a Button, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Button imgAdd;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgHealthIndicator;

  /**
   * A descendant found by id, not the root, so it is a separate object from rootView.
   */
  @NonNull
  public final RelativeLayout indicatorView;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtUnitName;

  @NonNull
  public final TextView txtValue;

  /**
   * Held as a plain View, so any view class with the viewCenter id passes the lookup.
   */
  @NonNull
  public final View viewCenter;

  private HealthIndicatorsItemBinding(@NonNull LinearLayout rootView, @NonNull Button imgAdd,
      @NonNull ImageView imgGroup, @NonNull ImageView imgHealthIndicator,
      @NonNull RelativeLayout indicatorView, @NonNull LinearLayout registrationItem,
      @NonNull TextView txtDate, @NonNull TextView txtName, @NonNull TextView txtUnitName,
      @NonNull TextView txtValue, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgGroup = imgGroup;
    this.imgHealthIndicator = imgHealthIndicator;
    this.indicatorView = indicatorView;
    this.registrationItem = registrationItem;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtUnitName = txtUnitName;
    this.txtValue = txtValue;
    this.viewCenter = viewCenter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthIndicatorsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthIndicatorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root.
    View root = inflater.inflate(R.layout.health_indicators_item, parent, false);
    // A null parent with a true flag throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthIndicatorsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Order of checks: imgAdd, imgGroup, imgHealthIndicator, indicatorView, then the four text
    // views and viewCenter; the earliest missing one is reported.
    missingId: {
      id = R.id.imgAdd;
      Button imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.imgHealthIndicator;
      ImageView imgHealthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgHealthIndicator == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      RelativeLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot break out, and id still holds
      // R.id.indicatorView at this point.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUnitName;
      TextView txtUnitName = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitName == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // Last check; reaching it means the eight earlier lookups all succeeded.
      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HealthIndicatorsItemBinding((LinearLayout) rootView, imgAdd, imgGroup,
          imgHealthIndicator, indicatorView, registrationItem, txtDate, txtName, txtUnitName,
          txtValue, viewCenter);
    }
    // For example, with only txtUnitName absent, id ends as R.id.txtUnitName and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
