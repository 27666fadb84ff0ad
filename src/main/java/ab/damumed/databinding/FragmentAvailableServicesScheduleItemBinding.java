/*
 * Binds the fragment_available_services_schedule_item layout to typed fields: an inner
 * LinearLayout, a RatingBar, five text views and three LinearLayout rows. text is the root itself
 * rather than a child. The inflate overloads inflate the layout and always finish in bind. bind
 * resolves the ten children by id in a fixed order. It returns a binding only when all of them
 * exist, and otherwise throws naming the first absent id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentAvailableServicesScheduleItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mView;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Same object as the root returned by getRoot. No separate view with its own id backs this
   * field.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtAvail;

  @NonNull
  public final TextView txtFio;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtRegime;

  @NonNull
  public final TextView txtService;

  @NonNull
  public final LinearLayout viewRegime;

  @NonNull
  public final LinearLayout viewService;

  @NonNull
  public final LinearLayout viewType;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has
   * already been checked to be non-null.
   */
  private FragmentAvailableServicesScheduleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mView, @NonNull RatingBar ratingBar, @NonNull RelativeLayout text,
      @NonNull TextView txtAvail, @NonNull TextView txtFio, @NonNull TextView txtOnline,
      @NonNull TextView txtPrice, @NonNull TextView txtRegime, @NonNull TextView txtService,
      @NonNull LinearLayout viewRegime, @NonNull LinearLayout viewService,
      @NonNull LinearLayout viewType) {
    this.rootView = rootView;
    this.mView = mView;
    this.ratingBar = ratingBar;
    this.text = text;
    this.txtAvail = txtAvail;
    this.txtFio = txtFio;
    this.txtOnline = txtOnline;
    this.txtPrice = txtPrice;
    this.txtRegime = txtRegime;
    this.txtService = txtService;
    this.viewRegime = viewRegime;
    this.viewService = viewService;
    this.viewType = viewType;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableServicesScheduleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableServicesScheduleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to this method, so a given parent only contributes layout params. A
    // null parent together with attachToParent true makes the next addView throw.
    View root = inflater.inflate(R.layout.fragment_available_services_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableServicesScheduleItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mView;
      // findChildViewById returns null when nothing under rootView carries the id. That null is
      // what triggers the break.
      LinearLayout mView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The cast is done here, in the middle of the lookups. A root of the wrong type throws a
      // ClassCastException after mView and ratingBar are found and before txtAvail is checked.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txtAvail;
      TextView txtAvail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAvail == null) {
        break missingId;
      }

      id = R.id.txtFio;
      TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFio == null) {
        break missingId;
      }

      id = R.id.txtOnline;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtRegime;
      // If both txtRegime and viewType are missing, txtRegime is checked earlier, so its id is the
      // one the exception names.
      TextView txtRegime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegime == null) {
        break missingId;
      }

      id = R.id.txtService;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.viewRegime;
      LinearLayout viewRegime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewRegime == null) {
        break missingId;
      }

      id = R.id.viewService;
      LinearLayout viewService = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewService == null) {
        break missingId;
      }

      id = R.id.viewType;
      LinearLayout viewType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // All ten lookups have passed here. The root and text arguments are the same view, cast
      // twice.
      return new FragmentAvailableServicesScheduleItemBinding((RelativeLayout) rootView, mView,
          ratingBar, text, txtAvail, txtFio, txtOnline, txtPrice, txtRegime, txtService, viewRegime,
          viewService, viewType);
    }
    // id still holds the last id assigned before the break. getResourceName turns it into a name
    // such as package:id/entry for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
