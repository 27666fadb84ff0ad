/*
 * Binds the fragment_requests_post_detail layout: a RelativeLayout root with a loading indicator,
 * a Button btnSend, a RecyclerView rvFiles, three TextViews and a WebView. inflate creates the
 * tree and bind resolves the seven children in order, stopping at the first absent one. The
 * constructor is reachable only from bind, so every public field of an instance refers to a view
 * that was found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRequestsPostDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFilesTitle;

  @NonNull
  public final TextView txtName;

  /**
   * Found like any other child; the binding applies no WebView settings, so any configuration is
   * left to the caller.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private; bind passes only references it has already checked for null.
   */
  private FragmentRequestsPostDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnSend, @NonNull RecyclerView rvFiles,
      @NonNull TextView txtDate, @NonNull TextView txtFilesTitle, @NonNull TextView txtName,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnSend = btnSend;
    this.rvFiles = rvFiles;
    this.txtDate = txtDate;
    this.txtFilesTitle = txtFilesTitle;
    this.txtName = txtName;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRequestsPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the post-detail root itself is returned; it is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_requests_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsPostDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // Seven lookups in field order; a break carries the failing id to the error path below.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtFilesTitle;
      TextView txtFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilesTitle == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root cast to RelativeLayout comes last.
      return new FragmentRequestsPostDetailBinding((RelativeLayout) rootView, avi, btnSend,
          rvFiles, txtDate, txtFilesTitle, txtName, webView);
    }
    // If every view but webView is present, id is left at R.id.webView and the message ends with
    // :id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
