/*
 * Holds typed references to a monitoring row's edit field and validation message, with the
 * LinearLayout root also exposed as registrationItem. bind checks the two children in order,
 * et_field then txt_field_validation. It returns a binding only when both exist and otherwise
 * throws with the first missing id's resource name. Both inflate overloads build the row and
 * delegate to bind.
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

public final class MonitoringEtIntItemBinding {
  private final LinearLayout rootView;

  public final EditText etField;

  public final LinearLayout registrationItem;

  public final TextView txtFieldValidation;

  /**
   * Only reachable from bind after both child lookups succeed.
   */
  private MonitoringEtIntItemBinding(LinearLayout rootView, EditText etField,
      LinearLayout registrationItem, TextView txtFieldValidation) {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row is neither attached nor given container layout params.
   */
  public static MonitoringEtIntItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitoringEtIntItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.monitoring_et_int_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MonitoringEtIntItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_field;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      // Taken directly from the root, so this field can never be the one reported missing.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_field_validation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      return new MonitoringEtIntItemBinding((LinearLayout) rootView, etField, registrationItem,
          txtFieldValidation);
    }
    // id at this point is whichever lookup last ran and failed, because each lookup assigns id
    // just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
