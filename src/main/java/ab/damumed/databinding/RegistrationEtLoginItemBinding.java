/*
 * Gives typed access to the views of the registration_et_login_item layout, an EditText with two
 * TextViews in a LinearLayout root. inflate creates the layout and defers to bind, which checks
 * each required child in turn. A binding is returned only when all three are present; otherwise a
 * NullPointerException names the first absent id.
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

public final class RegistrationEtLoginItemBinding
{
  public final EditText etField;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  public final TextView txtFieldValidation;
  
  private RegistrationEtLoginItemBinding(LinearLayout rootView, EditText etField, LinearLayout registrationItem, TextView txtField, TextView txtFieldValidation)
  {
    this.rootView = rootView;
    this.etField = etField;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }
  
  public static RegistrationEtLoginItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.et_field;
    // findChildViewById searches the views under the root rather than the root itself, so an id
    // set on the root LinearLayout would not count.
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
          // The root goes in twice, once as rootView and once as registrationItem, so both fields
          // name the same LinearLayout.
          return new RegistrationEtLoginItemBinding(linearLayout, editText, linearLayout, textView1, textView2);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationEtLoginItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static RegistrationEtLoginItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.registration_et_login_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public View getRoot()
  {
    // Returns the same object as getRootLayout, typed as View for callers that need only the
    // generic root.
    return getRootLayout();
  }
  
  public LinearLayout getRootLayout()
  {
    return this.rootView;
  }
}
