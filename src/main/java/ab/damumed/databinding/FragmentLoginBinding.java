/*
 * Binds the fragment_login layout: a loading indicator, login and password fields, an enter
 * button, and several text views and containers. inflate builds the view and passes it to bind.
 * bind looks up eight children by id in a fixed order and takes signmethodView as the root itself.
 * An instance exists only if every lookup succeeds; otherwise bind throws an exception naming the
 * first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final EditText etLogin;

  @NonNull
  public final EditText etPassword;

  /**
   * Holds the same object as the private root, so this field and getRoot() refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout signmethodView;

  @NonNull
  public final TextView txtForgotPassword;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final TextView txtRegister;

  @NonNull
  public final LinearLayout viewRegister;

  /**
   * Called only from bind after all lookups have succeeded. The argument order must match the
   * field order, because swapping the two EditTexts or any of the three TextViews would still
   * compile and bind fields to the wrong views.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnEnter, @NonNull EditText etLogin,
      @NonNull EditText etPassword, @NonNull RelativeLayout signmethodView,
      @NonNull TextView txtForgotPassword, @NonNull TextView txtRegion,
      @NonNull TextView txtRegister, @NonNull LinearLayout viewRegister) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnEnter = btnEnter;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.signmethodView = signmethodView;
    this.txtForgotPassword = txtForgotPassword;
    this.txtRegion = txtRegion;
    this.txtRegister = txtRegister;
    this.viewRegister = viewRegister;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the parent can supply layout params. It is attached only
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is reported: if both et_password and txtRegister are missing,
    // the error names et_password, because bind stops at the first null.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.et_login;
      EditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // There is no lookup or null check here: signmethodView is the root cast to RelativeLayout,
      // so it cannot be missing, and a root of any other type fails with a ClassCastException.
      RelativeLayout signmethodView = (RelativeLayout) rootView;

      id = R.id.txtForgotPassword;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtRegion;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.txtRegister;
      TextView txtRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtRegister == null) {
        break missingId;
      }

      id = R.id.view_register;
      LinearLayout viewRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewRegister == null) {
        break missingId;
      }

      return new FragmentLoginBinding((RelativeLayout) rootView, avi, btnEnter, etLogin, etPassword,
          signmethodView, txtForgotPassword, txtRegion, txtRegister, viewRegister);
    }
    // Converts the int id to its package:id/entry resource name, so a missing btn_enter produces a
    // message ending in ":id/btn_enter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
