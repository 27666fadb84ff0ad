/*
 * Binds the registration_spinner_item layout, keeping its MaterialSpinner, its label TextView and
 * its validation TextView together with the root LinearLayout, which also serves as
 * registrationItem. inflate builds the tree and calls bind, which resolves the three children in
 * order and returns only when all of them exist.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class RegistrationSpinnerItemBinding
{
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final MaterialSpinner spinner;
  public final TextView txtField;
  public final TextView txtFieldValidation;
  
  private RegistrationSpinnerItemBinding(LinearLayout rootView, LinearLayout registrationItem, MaterialSpinner spinner, TextView txtField, TextView txtFieldValidation)
  {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.spinner = spinner;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }
  
  public static RegistrationSpinnerItemBinding bind(View view)
  {
    // Unlike in the lookups below, this cast runs first, so a root that is not a LinearLayout
    // throws ClassCastException before any missing child can be reported.
    LinearLayout linearLayout = (LinearLayout)view;
    // id of the view being looked up, reported if it is missing
    int i = R.id.spinner;
    MaterialSpinner materialSpinner = (MaterialSpinner)ViewBindings.findChildViewById(view, R.id.spinner);
    if (materialSpinner != null)
    {
      i = R.id.txt_field;
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
      if (textView1 != null)
      {
        i = R.id.txt_field_validation;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field_validation);
        if (textView2 != null) {
          return new RegistrationSpinnerItemBinding(linearLayout, linearLayout, materialSpinner, textView1, textView2);
        }
      }
    }
    // i carries the id of the lookup that came back null, for example txt_field_validation when
    // only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationSpinnerItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static RegistrationSpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The layout is inflated unattached so bind gets the layout's root; attaching is handled just
    // below.
    View view = inflater.inflate(R.layout.registration_spinner_item, parent, false);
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
