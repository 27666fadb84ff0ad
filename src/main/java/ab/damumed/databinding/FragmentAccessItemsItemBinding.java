/*
 * Gives typed access to the fragment_access_items_item layout, a LinearLayout root with an
 * ImageView, a TextView and a plain View. inflate builds the tree and optionally attaches it, then
 * bind looks up the three children in field order and either builds the holder or throws naming
 * the first one absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentAccessItemsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView txtName;

  /**
   * A plain View, so any class with this ID satisfies bind.
   */
  @NonNull
  public final View viewFooter;

  private FragmentAccessItemsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGroup, @NonNull TextView txtName, @NonNull View viewFooter) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.txtName = txtName;
    this.viewFooter = viewFooter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessItemsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessItemsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_access_items_item, parent, false);
    // Attaching needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessItemsItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.imgGroup;
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewFooter;
      // No cast here, unlike the two lookups above, so the element's class is never checked.
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new FragmentAccessItemsItemBinding((LinearLayout) rootView, imgGroup, txtName,
          viewFooter);
    }
    // id is R.id.imgGroup, R.id.txtName or R.id.viewFooter, whichever lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
