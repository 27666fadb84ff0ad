/*
 * Collects the views of the registration_et_phone_item layout into one object: an EditText for
 * input, a TextView label and a TextView for validation output, all under a LinearLayout root.
 * inflate produces the tree and calls bind, and bind either returns a complete binding or throws,
 * never a partial one.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class RegistrationEtPhoneItemBinding
{
  public final EditText etField;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  public final TextView txtFieldValidation;
  
  private RegistrationEtPhoneItemBinding(LinearLayout rootView, EditText etField, LinearLayout registrationItem, TextView txtField, TextView txtFieldValidation)
  {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }
  
  public static RegistrationEtPhoneItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.et_field;
    EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.et_field);
    if (editText != null)
    {
      LinearLayout linearLayout = (LinearLayout)view;
      i = R.id.txt_field;
      // i was updated first, so a null result here leaves the exception naming txt_field.
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
      if (textView1 != null)
      {
        i = R.id.txt_field_validation;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field_validation);
        if (textView2 != null) {
          // The same LinearLayout fills both rootView and registrationItem.
          return new RegistrationEtPhoneItemBinding(linearLayout, editText, linearLayout, textView1, textView2);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationEtPhoneItemBinding inflate(LayoutInflater inflater)
  {
    // No parent is given, so attachment is off and the root gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }
  
  public static RegistrationEtPhoneItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.registration_et_phone_item, parent, false);
    if (attachToParent) {
      // Attachment is done by hand; a true flag with a null parent fails here with
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
  
  public View getRoot()
  {
    return getRootLayout();
  }
  
  public LinearLayout getRootLayout()
  {
    return this.rootView;
  }
}
