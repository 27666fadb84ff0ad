/*
 * Gives typed access to the fragment_access_items layout, a RelativeLayout root holding an
 * AVLoadingIndicatorView, a RecyclerView and a TextView. inflate creates the tree and may add it
 * to a parent; bind looks up the three children in field order, throws on the first one absent,
 * and otherwise builds the holder.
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

public final class FragmentAccessItemsBinding {
  /**
   * Unlike the LinearLayout bindings, this root is a RelativeLayout, so bind and getRoot use that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A view from the com.wang.avi library; bind casts the element with this ID to it.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvAccessItems;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentAccessItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvAccessItems,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvAccessItems = rvAccessItems;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_access_items, parent, false);
    // parent is dereferenced when this is true, so it must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessItemsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.avi;
      // Checked first, so when several children are missing, avi is the one reported.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvAccessItems;
      RecyclerView rvAccessItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccessItems == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed; a root of another class
      // throws ClassCastException here.
      return new FragmentAccessItemsBinding((RelativeLayout) rootView, avi, rvAccessItems,
          txtNoRecords);
    }
    // id names whichever of avi, rvAccessItems or txtNoRecords lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
