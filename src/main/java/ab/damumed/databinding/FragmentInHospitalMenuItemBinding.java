/*
 * Binds fragment_in_hospital_menu_item, a LinearLayout root holding two images and a text view.
 * bind looks up imgMenu and imgRight, takes the root itself as registrationItem, then looks up
 * txtField. It either returns an instance with all four and the root, or throws an exception
 * naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInHospitalMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgRight;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtField;

  private FragmentInHospitalMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMenu, @NonNull ImageView imgRight,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtField) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgRight = imgRight;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInHospitalMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInHospitalMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflater returns this item's root and not parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_in_hospital_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInHospitalMenuItemBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // The checked order is imgMenu, imgRight, txtField; registrationItem sits between them but
    // involves no lookup.
    missingId: {
      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it cannot trigger the missing-id path. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtField;
      TextView txtField = ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      return new FragmentInHospitalMenuItemBinding((LinearLayout) rootView, imgMenu, imgRight,
          registrationItem, txtField);
    }
    // id still holds whichever lookup failed, for example the txtField id when only txtField is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
