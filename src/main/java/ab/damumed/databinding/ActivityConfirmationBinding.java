/*
 * Wraps a screen made of a WebView, a CheckBox, a continue Button and the main app bar. bind looks
 * up each one by id, turns the include into an AppBarMainBinding, and fails with a named
 * NullPointerException on the first that is absent. The binding exposes them as final fields and
 * does no wiring between the checkbox and the button.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityConfirmationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppBarMainBinding includeAppBar;

  @NonNull
  public final WebView webView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnContinue, @NonNull CheckBox checkBox,
      @NonNull AppBarMainBinding includeAppBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkBox = checkBox;
    this.includeAppBar = includeAppBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the caller then sets
    // getRoot as content or adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, so the root passed to
    // bind is always the layout's own.
    View root = inflater.inflate(R.layout.activity_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a CoordinatorLayout, even though
      // every child was found.
      return new ActivityConfirmationBinding((CoordinatorLayout) rootView, btnContinue, checkBox,
          binding_includeAppBar, webView);
    }
    // id still holds the lookup that broke out, such as check_box when the button was found but
    // the checkbox was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
