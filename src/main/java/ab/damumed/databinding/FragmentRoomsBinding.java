/*
 * Binds the fragment_rooms layout to typed view fields. Each inflate overload builds the view tree
 * and passes its root to bind. bind looks up the three required children by id and either returns
 * a binding or throws. Callers may also call bind directly on a root already inflated from this
 * layout.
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

public final class FragmentRoomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentRoomsBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull RecyclerView rvRooms, @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvRooms = rvRooms;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view itself, since inflating with attach true would return the
    // parent rather than this layout's root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw below names the first missing view; if avi is
    // found but rvRooms is not, the message names rvRooms.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvRooms;
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new FragmentRoomsBinding((RelativeLayout) rootView, avi, rvRooms, txtNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
