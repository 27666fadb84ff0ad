/*
 * Binds the QR check-in agreement layout, exposing its loading indicator, two buttons and web view
 * as non-null fields. Either inflate overload inflates the layout and passes the root to bind,
 * which finds the children in the order avi, btn_ok, btn_refuse, web_view and builds the instance
 * only when all four exist; otherwise it throws naming the first id it could not find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentQrCheckInAgreementBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final WebView webView;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees all four
   * views were found.
   */
  private FragmentQrCheckInAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnOk, @NonNull Button btnRefuse,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnOk = btnOk;
    this.btnRefuse = btnRefuse;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCheckInAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCheckInAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout parameters while attaching is
    // left to the check below; a true attachToParent with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_qr_check_in_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCheckInAgreementBinding bind(@NonNull View rootView) {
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

      id = R.id.btn_refuse;
      Button btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root view
      // raises ClassCastException here.
      return new FragmentQrCheckInAgreementBinding((RelativeLayout) rootView, avi, btnOk, btnRefuse,
          webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
