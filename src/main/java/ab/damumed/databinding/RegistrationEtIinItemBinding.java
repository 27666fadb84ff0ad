/*
 * Holds typed references to the input box, label and validation text of an inflated
 * registration_et_iin_item layout. Either inflate overload builds the tree and hands it to bind,
 * which looks each child up by id in a fixed order and throws as soon as one is missing. The root
 * LinearLayout is stored twice, as rootView and as registrationItem.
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

public final class RegistrationEtIinItemBinding
{
  public final EditText etField;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  public final TextView txtFieldValidation;
  
  private RegistrationEtIinItemBinding(LinearLayout rootView, EditText etField, LinearLayout registrationItem, TextView txtField, TextView txtFieldValidation)
  {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }
  
  public static RegistrationEtIinItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.et_field;
    EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.et_field);
    if (editText != null)
    {
      LinearLayout linearLayout = (LinearLayout)view;
      i = R.id.txt_field;
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
      if (textView1 != null)
      {
        i = R.id.txt_field_validation;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field_validation);
        if (textView2 != null) {
          return new RegistrationEtIinItemBinding(linearLayout, editText, linearLayout, textView1, textView2);
        }
      }
    }
    // Reached when any lookup returns null; i still holds that lookup's id, so if et_field is
    // found but txt_field is not, the message names txt_field.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationEtIinItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static RegistrationEtIinItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // which is what bind needs; the parent only supplies layout params here.
    View view = inflater.inflate(R.layout.registration_et_iin_item, parent, false);
    if (attachToParent) {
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
