/*
 * Binds the fragment_rooms_item layout, whose root is a CardView, to its txtName child. inflate
 * builds the tree, and bind checks the one required child by id before building the binding.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRoomsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final CardView viewRegion;

  private FragmentRoomsItemBinding(@NonNull CardView rootView, @NonNull TextView txtName,
      @NonNull CardView viewRegion) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.viewRegion = viewRegion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so the returned view is this
    // layout's root and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rooms_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // viewRegion is the root itself, cast rather than looked up, so it can never be missing and
      // is the same object getRoot returns.
      CardView viewRegion = (CardView) rootView;

      return new FragmentRoomsItemBinding((CardView) rootView, txtName, viewRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
