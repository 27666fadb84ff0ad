/*
 * Wraps a monitoring form row that pairs an edit field with a validation message text under a
 * LinearLayout root, so callers reach both views as fields. inflate creates the row and calls
 * bind. bind looks up et_field and txt_field_validation in turn, treats the root itself as
 * registrationItem, and throws naming the first child it cannot find.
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

public final class MonitoringEtItemBinding {
  private final LinearLayout rootView;

  public final EditText etField;

  public final LinearLayout registrationItem;

  public final TextView txtFieldValidation;

  /**
   * Private constructor; bind guarantees every argument is non-null before calling it.
   */
  private MonitoringEtItemBinding(LinearLayout rootView, EditText etField,
      LinearLayout registrationItem, TextView txtFieldValidation) {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MonitoringEtItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitoringEtItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the return value equal to the new row root; addView below attaches
    // it only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.monitoring_et_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MonitoringEtItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_field;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      // registrationItem and rootView are the same LinearLayout instance.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_field_validation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      return new MonitoringEtItemBinding((LinearLayout) rootView, etField, registrationItem,
          txtFieldValidation);
    }
    // Example: a layout lacking txt_field_validation but having et_field ends here with id equal
    // to R.id.txt_field_validation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
