/*
 * Binds the fragment_requests_detail layout: a RelativeLayout root with a loading indicator, a
 * RecyclerView rvPosts and a TextView txtNoRecords. inflate creates the tree and bind finds the
 * three children by id. bind throws with the resource name of the first one not found, so an
 * instance never holds a null reference.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRequestsDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvPosts;

  /**
   * A TextView here, whereas the referral-reception binding binds txtNoRecords as a LinearLayout,
   * so code cannot treat the two fields as one type.
   */
  @NonNull
  public final TextView txtNoRecords;

  private FragmentRequestsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvPosts,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvPosts = rvPosts;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRequestsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_requests_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // Each break leaves this block with id set to the view that was not found.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvPosts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes after the lookups, so a missing child is reported
      // first.
      return new FragmentRequestsDetailBinding((RelativeLayout) rootView, avi, rvPosts,
          txtNoRecords);
    }
    // If rvPosts is absent, id still holds R.id.rvPosts and the message ends with :id/rvPosts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
