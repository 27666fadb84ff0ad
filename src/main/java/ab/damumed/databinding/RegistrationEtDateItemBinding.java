/*
 * Binds the registration_et_date_item layout, a LinearLayout row holding an EditText, its label
 * and a validation text. bind looks up etField, txtField and txtFieldValidation in turn and builds
 * the binding only when all three exist. The inflate overloads inflate the layout and hand the
 * root to bind. A missing child raises a NullPointerException carrying its resource name.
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

public final class RegistrationEtDateItemBinding {
  private final LinearLayout rootView;

  public final EditText etField;

  /**
   * Aliases the root view, so this field and getRoot return the same LinearLayout.
   */
  public final LinearLayout registrationItem;

  public final TextView txtField;

  public final TextView txtFieldValidation;

  private RegistrationEtDateItemBinding(LinearLayout rootView, EditText etField,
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

  public static RegistrationEtDateItemBinding bind(View rootView) {
    // The last ID assigned before a null lookup is the one named in the exception; for example, a
    // missing txtField leaves id at R.id.txtField.
    int id;
    missingId: {
      id = R.id.etField;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, R.id.etField);
      if(etField != null) {
        LinearLayout registrationItem = (LinearLayout) rootView;
        id = R.id.txtField;
        TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtField);
        if (txtField != null) {
          id = R.id.txtFieldValidation;
          TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFieldValidation);
          if (txtFieldValidation != null) {
            return new RegistrationEtDateItemBinding((LinearLayout) rootView, etField,
                registrationItem, txtField, txtFieldValidation);
          }
        }
      }
      // Reached only through a failed lookup, since success returns from the innermost if.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RegistrationEtDateItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationEtDateItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives layout params without attaching; the explicit addView below attaches the view
    // when requested.
    View root = inflater.inflate(R.layout.registration_et_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
