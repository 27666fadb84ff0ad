/*
 * Binds the fragment_favorite layout, a RelativeLayout containing a loading indicator, a
 * RecyclerView, a SwipeRefreshLayout and a LinearLayout, to typed fields. inflate creates the
 * hierarchy, and bind resolves the four children by ID in field order, throwing on the first one
 * absent. A returned object therefore has no null fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentFavoriteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutFavorite;

  /**
   * Typed as LinearLayout, not TextView, so only layout and visibility calls apply to it; bind's
   * cast fails if the layout declares another type under this ID.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvFavorites,
      @NonNull SwipeRefreshLayout swipeLayoutFavorite, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvFavorites = rvFavorites;
    this.swipeLayoutFavorite = swipeLayoutFavorite;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.swipeLayoutFavorite;
      SwipeRefreshLayout swipeLayoutFavorite = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutFavorite == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      return new FragmentFavoriteBinding((RelativeLayout) rootView, avi, rvFavorites,
          swipeLayoutFavorite, txtNoRecords);
    }
    // Reached only after a break; id then holds the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: nothing is attached, and the root receives
    // no parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
