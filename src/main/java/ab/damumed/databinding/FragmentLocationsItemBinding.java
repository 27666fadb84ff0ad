/*
 * Binds the fragment_locations_item layout, whose root is a CardView, and exposes that root and
 * its txtRegion child. inflate creates the view and passes it to bind, which checks the single
 * required child before building the instance.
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

public final class FragmentLocationsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final CardView viewRegion;

  private FragmentLocationsItemBinding(@NonNull CardView rootView, @NonNull TextView txtRegion,
      @NonNull CardView viewRegion) {
    this.rootView = rootView;
    this.txtRegion = txtRegion;
    this.viewRegion = viewRegion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_locations_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtRegion;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      // viewRegion is the root itself, cast rather than looked up, so this field and getRoot()
      // return the same object and it can never be the missing view.
      CardView viewRegion = (CardView) rootView;

      return new FragmentLocationsItemBinding((CardView) rootView, txtRegion, viewRegion);
    }
    // Reached only when txtRegion is absent, since that is the only lookup; the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
