/*
 * Gives typed access to the fragment_restore_password_login layout: a loading indicator, a restore
 * button, a login field, its error label and a title, all under a RelativeLayout root. Either
 * inflate overload builds the tree and passes the root to bind. bind looks up the five ids in
 * order and returns a filled instance, or throws naming the first absent view.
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

public final class FragmentRestorePasswordLoginBinding {
  /**
   * Root of the layout, private and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnRestorePassword;

  @NonNull
  public final EditText etRestoreLogin;

  @NonNull
  public final TextView txtRestoreLoginError;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after checking every view for null.
   */
  private FragmentRestorePasswordLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnRestorePassword,
      @NonNull EditText etRestoreLogin, @NonNull TextView txtRestoreLoginError,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnRestorePassword = btnRestorePassword;
    this.etRestoreLogin = etRestoreLogin;
    this.txtRestoreLoginError = txtRestoreLoginError;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the layout root rather than parent; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_restore_password_login, parent, false);
    // This branch needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // avi is looked up first, so a layout lacking it is reported by that id even if other views
      // are also missing.
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnRestorePassword;
      Button btnRestorePassword = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRestorePassword == null) {
        break missingId;
      }

      id = R.id.etRestoreLogin;
      EditText etRestoreLogin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRestoreLogin == null) {
        break missingId;
      }

      id = R.id.txtRestoreLoginError;
      TextView txtRestoreLoginError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRestoreLoginError == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new FragmentRestorePasswordLoginBinding((RelativeLayout) rootView, avi,
          btnRestorePassword, etRestoreLogin, txtRestoreLoginError, txtTitle);
    }
    // Only reached by a break; id is the id that was not found, and its full package:type/entry
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
