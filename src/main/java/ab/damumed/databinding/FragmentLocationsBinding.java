/*
 * Binds the views of the fragment_locations layout to typed final fields, so callers do not have
 * to look up ids again. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each required child by id and only then calls the private constructor; it can also
 * be called directly on a view inflated elsewhere. A binding is therefore either complete, with
 * every field non-null, or never built, because a missing view ends bind with an exception.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentLocationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final NestedScrollView mainView;

  @NonNull
  public final RecyclerView rvLocations;

  @NonNull
  public final TextView txtNoRecords;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final CardView viewRegion;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field stored here is non-null
   * from the start.
   */
  private FragmentLocationsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull NestedScrollView mainView,
      @NonNull RecyclerView rvLocations, @NonNull TextView txtNoRecords,
      @NonNull TextView txtRegion, @NonNull CardView viewRegion) {
    this.rootView = rootView;
    this.avi = avi;
    this.mainView = mainView;
    this.rvLocations = rvLocations;
    this.txtNoRecords = txtNoRecords;
    this.txtRegion = txtRegion;
    this.viewRegion = viewRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching, so the inflated root receives no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below. A given
    // parent still supplies layout params for the root, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order and id is reassigned before each one, so when several views
    // are missing only the first is reported: with both main_view and txtRegion absent, the error
    // names main_view.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.main_view;
      NestedScrollView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rv_locations;
      RecyclerView rvLocations = ViewBindings.findChildViewById(rootView, id);
      if (rvLocations == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      id = R.id.txtRegion;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.view_region;
      CardView viewRegion = ViewBindings.findChildViewById(rootView, id);
      if (viewRegion == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new FragmentLocationsBinding((RelativeLayout) rootView, avi, mainView, rvLocations,
          txtNoRecords, txtRegion, viewRegion);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing avi yields a
    // message ending in ":id/avi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
