/*
 * Binds the registration_footer layout, whose only required child is the btn_register Button. bind
 * finds it below the root and casts the root to LinearLayout; the inflate overloads create the
 * layout and then call bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class RegistrationFooterBinding
{
  public final Button btnRegister;
  private final LinearLayout rootView;
  
  private RegistrationFooterBinding(LinearLayout rootView, Button btnRegister)
  {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
  }
  
  public static RegistrationFooterBinding bind(View view)
  {
    int i = R.id.btn_register;
    Button button = (Button)ViewBindings.findChildViewById(view, R.id.btn_register);
    if (button != null) {
      // The cast runs only after the button is found; a root of a different type throws
      // ClassCastException.
      return new RegistrationFooterBinding((LinearLayout)view, button);
    }
    // There is only one lookup, so the message always names btn_register when the button is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static RegistrationFooterBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static RegistrationFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.registration_footer, parent, false);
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
