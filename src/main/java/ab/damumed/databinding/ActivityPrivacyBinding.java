/*
 * Gives typed access to the three required children of the activity_privacy layout: a loading
 * indicator, the included app bar and a WebView. inflate builds the layout and passes its root to
 * bind. bind looks up each ID in turn and builds the binding only when all of them resolve.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityPrivacyBinding {
  private final CoordinatorLayout rootView;

  public final AVLoadingIndicatorView avi;

  /**
   * Stores the nested binding for the include, so the app bar's own views are reached through it
   * rather than through this class.
   */
  public final AppBarMainBinding includeAppBar;

  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every argument has been null-checked.
   */
  private ActivityPrivacyBinding(CoordinatorLayout rootView, AVLoadingIndicatorView avi,
      AppBarMainBinding includeAppBar, WebView webView) {
    this.rootView = rootView;
    this.avi = avi;
    this.includeAppBar = includeAppBar;
    this.webView = webView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The manual addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPrivacyBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.includeAppBar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Binding the include happens right after its null check, so anything AppBarMainBinding.bind
      // throws surfaces before webView is ever looked up.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPrivacyBinding((CoordinatorLayout) rootView, avi, binding_includeAppBar,
          webView);
    }
    // Only the first missing ID is named. If both avi and webView are absent, the message names
    // avi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
