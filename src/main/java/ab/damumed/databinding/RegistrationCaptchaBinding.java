/*
 * Binds the registration_captcha layout, a LinearLayout with a request-code button, an input
 * field, a captcha image and a validation text. bind looks up these four by ID in order and
 * returns a binding once all exist. Otherwise it throws a NullPointerException that names the
 * first missing one. The inflate overloads inflate the layout and delegate to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RegistrationCaptchaBinding {
  /**
   * Unlike the registration item layouts, no field aliases this root, so getRoot is the only way
   * to reach it.
   */
  private final LinearLayout rootView;

  public final Button btnRequestCode;

  public final EditText etField;

  public final ImageView imgCaptcha;

  public final TextView txtFieldValidation;

  private RegistrationCaptchaBinding(LinearLayout rootView,
      Button btnRequestCode, EditText etField, ImageView imgCaptcha,
      TextView txtFieldValidation) {
    this.rootView = rootView;
    this.btnRequestCode = btnRequestCode;
    this.etField = etField;
    this.imgCaptcha = imgCaptcha;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RegistrationCaptchaBinding bind(View rootView) {
    // Updated before each lookup so the exception message names the view whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.btnRequestCode;
      Button btnRequestCode = (Button) ViewBindings.findChildViewById(rootView, R.id.btnRequestCode);
      if(btnRequestCode != null) {
        id = R.id.etField;
        EditText etField = (EditText) ViewBindings.findChildViewById(rootView, R.id.etField);
        if (etField != null) {
          id = R.id.imgCaptcha;
          ImageView imgCaptcha = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgCaptcha);
          if (imgCaptcha != null) {
            id = R.id.txtFieldValidation;
            TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFieldValidation);
            if (txtFieldValidation != null) {
              // The root cast happens last here, after all four children are found.
              return new RegistrationCaptchaBinding((LinearLayout) rootView, btnRequestCode,
                  etField, imgCaptcha, txtFieldValidation);
            }
          }
        }
      }
      break missingId;
    }
    // Converts the numeric ID to its resource name; for example, a missing captcha image yields a
    // message carrying the name of R.id.imgCaptcha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RegistrationCaptchaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationCaptchaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching relies on the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.registration_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
