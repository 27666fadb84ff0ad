/*
 * Binds the fragment_available_services_with_filter layout to three typed fields: a loading
 * indicator, a RecyclerView and a no-records TextView, all under a RelativeLayout root. The
 * inflate overloads build the tree and pass it to bind. bind resolves each child by id, and when
 * one is absent it throws with that id's name.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAvailableServicesWithFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentAvailableServicesWithFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvServices,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvServices = rvServices;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableServicesWithFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching, so the root carries default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableServicesWithFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, because of the false argument. If attachToParent
    // is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.fragment_available_services_with_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableServicesWithFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: avi, then rvServices, then txtNoRecords. The first null stops
      // the rest.
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, even though all
      // three children were found.
      return new FragmentAvailableServicesWithFilterBinding((RelativeLayout) rootView, avi,
          rvServices, txtNoRecords);
    }
    // Only reached through a break, with id naming the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
