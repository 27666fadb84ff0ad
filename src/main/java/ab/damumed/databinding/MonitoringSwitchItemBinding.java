/*
 * Binds a monitoring row built around a yes/no switch and a validation message text, with its
 * LinearLayout root also exposed as registrationItem. The inflate overloads create the row and
 * pass its root to bind. bind finds switch_yes_no and then txt_field_validation below that root,
 * and it throws naming the first id that is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class MonitoringSwitchItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout registrationItem;

  public final SwitchCompat switchYesNo;

  public final TextView txtFieldValidation;

  /**
   * Private; instances exist only after bind has found both child views.
   */
  private MonitoringSwitchItemBinding(LinearLayout rootView, LinearLayout registrationItem,
      SwitchCompat switchYesNo, TextView txtFieldValidation) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.switchYesNo = switchYesNo;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MonitoringSwitchItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitoringSwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning the inflated root rather than the parent is what lets bind find the switch and
    // validation text.
    View root = inflater.inflate(R.layout.monitoring_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MonitoringSwitchItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Set before any lookup; since it cannot fail, every break out of the block happens after id
      // has been assigned, and id is valid for the message below.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.switch_yes_no;
      // A view with this id whose type is not SwitchCompat throws ClassCastException here rather
      // than a missing-id error.
      SwitchCompat switchYesNo = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchYesNo == null) {
        break missingId;
      }

      id = R.id.txt_field_validation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      return new MonitoringSwitchItemBinding((LinearLayout) rootView, registrationItem, switchYesNo,
          txtFieldValidation);
    }
    // Example: switch present but txt_field_validation absent leaves id as
    // R.id.txt_field_validation, which is what the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
