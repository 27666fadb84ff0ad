/*
 * Gives typed access to a monitoring form row: an edit field and a validation message text under a
 * LinearLayout root. bind resolves et_field and then txt_field_validation below the given root,
 * and reuses the root itself as registrationItem. If either child is absent, it throws with that
 * id's resource name. The inflate overloads create the row and pass it to bind.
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

public final class MonitoringEtDateItemBinding {
  private final LinearLayout rootView;

  public final EditText etField;

  public final LinearLayout registrationItem;

  /**
   * Never null in a built binding, because bind refuses to construct one without it.
   */
  public final TextView txtFieldValidation;

  private MonitoringEtDateItemBinding(LinearLayout rootView, EditText etField,
      LinearLayout registrationItem, TextView txtFieldValidation) {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MonitoringEtDateItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitoringEtDateItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached from parent so this returns the row root, not the container; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.monitoring_et_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MonitoringEtDateItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_field;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.et_field until the next lookup reassigns it.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_field_validation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      return new MonitoringEtDateItemBinding((LinearLayout) rootView, etField, registrationItem,
          txtFieldValidation);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
