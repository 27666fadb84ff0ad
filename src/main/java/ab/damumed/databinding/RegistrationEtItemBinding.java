/*
 * Binds the registration_et_item layout: bind resolves et_field, txt_field and
 * txt_field_validation beneath the given root and keeps them as public final fields, while the
 * inflate overloads create the view tree first and then call bind. Lookups run in that order and
 * stop at the first missing id.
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

public final class RegistrationEtItemBinding
{
  public final EditText etField;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  public final TextView txtFieldValidation;
  
  private RegistrationEtItemBinding(LinearLayout rootView, EditText etField, LinearLayout registrationItem, TextView txtField, TextView txtFieldValidation)
  {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }
  
  public static RegistrationEtItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.et_field;
    EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.et_field);
    if (editText != null)
    {
      // The root is cast only once et_field is found, so a non-LinearLayout root with no et_field
      // fails with the missing-view error instead of ClassCastException.
      LinearLayout linearLayout = (LinearLayout)view;
      i = R.id.txt_field;
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
      if (textView1 != null)
      {
        i = R.id.txt_field_validation;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field_validation);
        if (textView2 != null) {
          return new RegistrationEtItemBinding(linearLayout, editText, linearLayout, textView1, textView2);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationEtItemBinding inflate(LayoutInflater inflater)
  {
    // Passes a null parent, so the root's layout attributes get no parent to build LayoutParams
    // from, and attachment is off.
    return inflate(inflater, null, false);
  }
  
  public static RegistrationEtItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.registration_et_item, parent, false);
    if (attachToParent) {
      // The view is added by hand; with a true flag and a null parent this throws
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
