/*
 * Wraps a screen that shows a WebView with an OK button, a loading indicator and the shared app
 * bar. bind resolves each child once, turns the include into an AppBarMainBinding, and stores the
 * root a second time as orderFilter. Callers reach the web content and controls through the final
 * fields after inflate or bind returns.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityCallingOfferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final AppBarMainBinding includeAppBar;

  /**
   * Refers to the root view, not a child; bind assigns it from rootView.
   */
  @NonNull
  public final CoordinatorLayout orderFilter;

  @NonNull
  public final WebView webView;

  private ActivityCallingOfferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnOk,
      @NonNull AppBarMainBinding includeAppBar, @NonNull CoordinatorLayout orderFilter,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnOk = btnOk;
    this.includeAppBar = includeAppBar;
    this.orderFilter = orderFilter;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallingOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallingOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the inflated value as the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_calling_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallingOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Only the include's id is checked here; its inner views are resolved by
      // AppBarMainBinding.bind.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      // Cast in the middle of the lookups, so a root of another type fails here with
      // ClassCastException after avi, btnOk and the app bar were found.
      CoordinatorLayout orderFilter = (CoordinatorLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityCallingOfferBinding((CoordinatorLayout) rootView, avi, btnOk,
          binding_includeAppBar, orderFilter, webView);
    }
    // id names the first lookup that failed; if webView is absent, the earlier three lookups
    // succeeded and the message names webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
