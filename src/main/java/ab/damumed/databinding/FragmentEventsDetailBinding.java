/*
 * Binds the two views of the fragment_events_detail layout, a loading indicator and a
 * RecyclerView, under a RelativeLayout root. bind requires both to be present beneath the given
 * root and throws naming the first one missing. The inflate overloads build the tree and then call
 * bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentEventsDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvEventsDetail;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private FragmentEventsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvEventsDetail) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvEventsDetail = rvEventsDetail;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only provides layout params;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_events_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsDetailBinding bind(@NonNull View rootView) {
    // Holds R.id.avi until that view is found, then R.id.rvEventsDetail, so the exception names
    // whichever lookup failed.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvEventsDetail;
      RecyclerView rvEventsDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvEventsDetail);
      if (rvEventsDetail == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a RelativeLayout.
      return new FragmentEventsDetailBinding((RelativeLayout) rootView, avi, rvEventsDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
