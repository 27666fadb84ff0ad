/*
 * Binds the registration_et_code_item layout, a LinearLayout row with an EditText, a label and a
 * validation text. bind finds the three children by ID in that order, and the inflate overloads
 * inflate the layout and pass its root to bind. When a child is absent, bind throws a
 * NullPointerException naming it instead of returning a partly filled binding.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RegistrationEtCodeItemBinding {
  private final LinearLayout rootView;

  public final EditText etField;

  /**
   * Same view as rootView; bind passes the root for both arguments.
   */
  public final LinearLayout registrationItem;

  public final TextView txtField;

  public final TextView txtFieldValidation;

  private RegistrationEtCodeItemBinding(LinearLayout rootView, EditText etField,
      LinearLayout registrationItem, TextView txtField,
      TextView txtFieldValidation) {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RegistrationEtCodeItemBinding bind(View rootView) {
    // Tracks the ID being looked up so the error reports the first missing child.
    int id;
    missingId: {
      id = R.id.etField;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, R.id.etField);
      if(etField != null) {
        // Cast only after etField is found; a root that is not a LinearLayout throws
        // ClassCastException.
        LinearLayout registrationItem = (LinearLayout) rootView;
        id = R.id.txtField;
        TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtField);
        if (txtField != null) {
          id = R.id.txtFieldValidation;
          TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFieldValidation);
          if (txtFieldValidation != null) {
            return new RegistrationEtCodeItemBinding((LinearLayout) rootView, etField,
                registrationItem, txtField, txtFieldValidation);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RegistrationEtCodeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent as true only with a non-null parent, since it leads to parent.addView.
   */
  public static RegistrationEtCodeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_et_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
