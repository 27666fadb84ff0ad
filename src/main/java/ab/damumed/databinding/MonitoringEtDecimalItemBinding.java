/*
 * Binds a monitoring form row made of an edit field and a validation text inside a LinearLayout,
 * which registrationItem also refers to. Callers inflate through either overload, and both end in
 * bind. bind finds et_field first and txt_field_validation second, and stops with a
 * NullPointerException naming whichever of the two is not under the root.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MonitoringEtDecimalItemBinding {
  private final LinearLayout rootView;

  public final EditText etField;

  public final LinearLayout registrationItem;

  public final TextView txtFieldValidation;

  /**
   * Private; bind is the only path to an instance, so all fields are set and non-null.
   */
  private MonitoringEtDecimalItemBinding(LinearLayout rootView, EditText etField,
      LinearLayout registrationItem, TextView txtFieldValidation) {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MonitoringEtDecimalItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitoringEtDecimalItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot true the inflater would hand back the parent, so the root is inflated
    // detached and added to parent by hand when requested.
    View root = inflater.inflate(R.layout.monitoring_et_decimal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MonitoringEtDecimalItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_field;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      // The root doubles as registrationItem; its cast cannot trigger the missing-id path.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_field_validation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      return new MonitoringEtDecimalItemBinding((LinearLayout) rootView, etField, registrationItem,
          txtFieldValidation);
    }
    // Example: if et_field exists but txt_field_validation does not, id was last set to
    // R.id.txt_field_validation, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
