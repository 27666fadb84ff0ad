/*
 * Wraps the registration_et_password_item layout: after inflation, bind fetches the EditText and
 * both TextViews by id from beneath the root LinearLayout and stores them, with the root, in final
 * fields. Nothing is resolved again later, so a binding stays tied to the one view tree it was
 * built from.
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

public final class RegistrationEtPasswordItemBinding
{
  public final EditText etField;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  public final TextView txtFieldValidation;
  
  private RegistrationEtPasswordItemBinding(LinearLayout rootView, EditText etField, LinearLayout registrationItem, TextView txtField, TextView txtFieldValidation)
  {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }
  
  public static RegistrationEtPasswordItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.et_field;
    EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.et_field);
    if (editText != null)
    {
      // The cast runs after et_field is found; a root that is not a LinearLayout raises
      // ClassCastException here.
      LinearLayout linearLayout = (LinearLayout)view;
      i = R.id.txt_field;
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
      if (textView1 != null)
      {
        i = R.id.txt_field_validation;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field_validation);
        if (textView2 != null) {
          return new RegistrationEtPasswordItemBinding(linearLayout, editText, linearLayout, textView1, textView2);
        }
      }
    }
    // getResourceName turns the int id held in i into its package:type/entry name, so the message
    // says which view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationEtPasswordItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static RegistrationEtPasswordItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // With attachToRoot false the inflater returns the layout's root, not the parent, which is
    // what bind must receive.
    View view = inflater.inflate(R.layout.registration_et_password_item, parent, false);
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
