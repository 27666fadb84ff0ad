/*
 * Maps the fragment_restore_password_code layout, with a RelativeLayout root, to eleven typed
 * views. They are a loading indicator, a confirm button, code, password and confirm-password
 * fields, their three validation labels, and labels for send-again, time and title. The inflate
 * overloads build the tree and hand the root to bind. bind resolves each id in turn and returns a
 * full instance or throws naming the first absent view. The binding holds only references and sets
 * no text, listeners or visibility itself.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRestorePasswordCodeBinding {
  /**
   * Private layout root, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnRestoreConfirm;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etRestoreCode;

  @NonNull
  public final EditText etRestorePassword;

  @NonNull
  public final TextView txtConfirmPasswordValidation;

  @NonNull
  public final TextView txtPasswordValidation;

  @NonNull
  public final TextView txtRestoreCodeValidation;

  @NonNull
  public final TextView txtSendAgain;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so the only caller is bind, which passes views already checked for null in the same
   * order as these parameters.
   */
  private FragmentRestorePasswordCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnRestoreConfirm,
      @NonNull EditText etConfirmPassword, @NonNull EditText etRestoreCode,
      @NonNull EditText etRestorePassword, @NonNull TextView txtConfirmPasswordValidation,
      @NonNull TextView txtPasswordValidation, @NonNull TextView txtRestoreCodeValidation,
      @NonNull TextView txtSendAgain, @NonNull TextView txtTime, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnRestoreConfirm = btnRestoreConfirm;
    this.etConfirmPassword = etConfirmPassword;
    this.etRestoreCode = etRestoreCode;
    this.etRestorePassword = etRestorePassword;
    this.txtConfirmPasswordValidation = txtConfirmPasswordValidation;
    this.txtPasswordValidation = txtPasswordValidation;
    this.txtRestoreCodeValidation = txtRestoreCodeValidation;
    this.txtSendAgain = txtSendAgain;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root has no container layout params until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used to build layout params. Attach is false so the result is the
    // inflated root and not parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_restore_password_code, parent, false);
    // Attaching by hand needs a non-null parent; a null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnRestoreConfirm;
      Button btnRestoreConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreConfirm == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etRestoreCode;
      EditText etRestoreCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRestoreCode == null) {
        break missingId;
      }

      id = R.id.etRestorePassword;
      EditText etRestorePassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRestorePassword == null) {
        break missingId;
      }

      id = R.id.txtConfirmPasswordValidation;
      TextView txtConfirmPasswordValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmPasswordValidation == null) {
        break missingId;
      }

      id = R.id.txtPasswordValidation;
      TextView txtPasswordValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordValidation == null) {
        break missingId;
      }

      id = R.id.txtRestoreCodeValidation;
      TextView txtRestoreCodeValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRestoreCodeValidation == null) {
        break missingId;
      }

      id = R.id.txtSendAgain;
      TextView txtSendAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSendAgain == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; with another root type this cast throws
      // ClassCastException.
      return new FragmentRestorePasswordCodeBinding((RelativeLayout) rootView, avi,
          btnRestoreConfirm, etConfirmPassword, etRestoreCode, etRestorePassword,
          txtConfirmPasswordValidation, txtPasswordValidation, txtRestoreCodeValidation,
          txtSendAgain, txtTime, txtTitle);
    }
    // id is the one whose lookup returned null; its full resource name is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
