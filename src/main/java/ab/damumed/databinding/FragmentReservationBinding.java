/*
 * Wraps the fragment_reservation layout, with a RelativeLayout root, as twelve typed child views:
 * a loading indicator, cancel and save buttons, phone and description fields, a date-time label,
 * three validation labels and three LinearLayout rows. Either inflate overload creates the tree
 * and forwards the root to bind. bind resolves the twelve ids in a fixed order and stops at the
 * first one that is absent. The resulting object only holds references; it keeps no other state
 * and does not touch the views' contents.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentReservationBinding {
  /**
   * Private root of the layout; callers reach it through getRoot rather than this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDateValidation;

  @NonNull
  public final TextView txtDescriptionValidation;

  @NonNull
  public final TextView txtPhoneValidation;

  @NonNull
  public final LinearLayout viewDateTime;

  @NonNull
  public final LinearLayout viewDescription;

  @NonNull
  public final LinearLayout viewPhone;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, which is why
   * each field can be marked NonNull.
   */
  private FragmentReservationBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnCancel, @NonNull Button btnSave,
      @NonNull EditText etDescription, @NonNull EditText etPhone, @NonNull TextView txtDateTime,
      @NonNull TextView txtDateValidation, @NonNull TextView txtDescriptionValidation,
      @NonNull TextView txtPhoneValidation, @NonNull LinearLayout viewDateTime,
      @NonNull LinearLayout viewDescription, @NonNull LinearLayout viewPhone) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etDescription = etDescription;
    this.etPhone = etPhone;
    this.txtDateTime = txtDateTime;
    this.txtDateValidation = txtDateValidation;
    this.txtDescriptionValidation = txtDescriptionValidation;
    this.txtPhoneValidation = txtPhoneValidation;
    this.viewDateTime = viewDateTime;
    this.viewDescription = viewDescription;
    this.viewPhone = viewPhone;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false for attach lets the inflater derive layout params from
    // parent and still return the inflated root itself. Passing true would make inflate return
    // parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_reservation, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDateValidation;
      TextView txtDateValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateValidation == null) {
        break missingId;
      }

      id = R.id.txtDescriptionValidation;
      TextView txtDescriptionValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionValidation == null) {
        break missingId;
      }

      id = R.id.txtPhoneValidation;
      TextView txtPhoneValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneValidation == null) {
        break missingId;
      }

      id = R.id.viewDateTime;
      LinearLayout viewDateTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.viewDescription;
      LinearLayout viewDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      id = R.id.viewPhone;
      LinearLayout viewPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException before an instance exists.
      return new FragmentReservationBinding((RelativeLayout) rootView, avi, btnCancel, btnSave,
          etDescription, etPhone, txtDateTime, txtDateValidation, txtDescriptionValidation,
          txtPhoneValidation, viewDateTime, viewDescription, viewPhone);
    }
    // After a break, id is the id that was not found, so the exception names that exact view by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
