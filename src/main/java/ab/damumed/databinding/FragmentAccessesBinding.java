/*
 * Inflates the fragment_accesses layout and keeps direct references to its loading indicator, its
 * RecyclerView and its no-records TextView, so callers need no repeated ID lookups. Both inflate
 * overloads lead to bind. bind looks up each required child in a fixed order and either builds the
 * binding or throws with the name of the first absent ID. The constructor is private, so bind is
 * the only way to get an instance, and every public field is non-null once it exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAccessesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to RelativeLayout
   * only after all three lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvAccesses;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentAccessesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvAccesses,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvAccesses = rvAccesses;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, so root is always the inflated view and never parent. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_accesses, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order avi, rv_accesses, txt_no_records. If rv_accesses is absent, id
    // still holds R.id.rv_accesses at the break, so the message names it and txt_no_records is
    // never searched.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rv_accesses;
      RecyclerView rvAccesses = ViewBindings.findChildViewById(rootView, id);
      if (rvAccesses == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      return new FragmentAccessesBinding((RelativeLayout) rootView, avi, rvAccesses, txtNoRecords);
    }
    // Reached only through a break, because the block otherwise returns. getResourceName turns the
    // numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
