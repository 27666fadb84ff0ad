/*
 * Binds the fragment_pregnant_view_detail_entity_item layout, whose root is a CardView holding a
 * RecyclerView. bind looks up only the RecyclerView by ID; the viewMedication field is the root
 * itself, so it needs no lookup and cannot be missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentPregnantViewDetailEntityItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvPregnantItems;

  /**
   * Refers to the same object as rootView, so getRoot() and viewMedication are interchangeable.
   */
  @NonNull
  public final CardView viewMedication;

  private FragmentPregnantViewDetailEntityItemBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvPregnantItems, @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.rvPregnantItems = rvPregnantItems;
    this.viewMedication = viewMedication;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantViewDetailEntityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantViewDetailEntityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the CardView root; attaching, if requested, is done
    // below.
    View root = inflater.inflate(R.layout.fragment_pregnant_view_detail_entity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantViewDetailEntityItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.rvPregnantItems;
      RecyclerView rvPregnantItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPregnantItems == null) {
        break missingId;
      }

      // Taken directly from rootView rather than searched for among its children, so no null check
      // follows.
      CardView viewMedication = (CardView) rootView;

      return new FragmentPregnantViewDetailEntityItemBinding((CardView) rootView, rvPregnantItems,
          viewMedication);
    }
    // Only rvPregnantItems can trigger this, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
