/*
 * Binds a menu row whose LinearLayout root holds a leading image, a trailing image and a text
 * field. inflate creates the row and hands its root to bind. bind looks up img_menu, img_right and
 * txt_field in that order and builds the binding, or throws naming the first id it did not find.
 * registrationItem is never looked up, because it is the root itself.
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

public final class MedicalCardMenuItemBinding {
  private final LinearLayout rootView;

  public final ImageView imgMenu;

  public final ImageView imgRight;

  /**
   * Same object as rootView under a second name, so layout or visibility changes made through
   * either one affect the whole row.
   */
  public final LinearLayout registrationItem;

  public final TextView txtField;

  private MedicalCardMenuItemBinding(LinearLayout rootView, ImageView imgMenu,
      ImageView imgRight, LinearLayout registrationItem, TextView txtField) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgRight = imgRight;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MedicalCardMenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MedicalCardMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning the new root instead of the parent keeps bind working whether or not the row is
    // attached below.
    View root = inflater.inflate(R.layout.medical_card_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MedicalCardMenuItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // Uses the root instead of searching for a child, so this step cannot break out of the
      // block; it fails only with ClassCastException if the root is not a LinearLayout.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_field;
      TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      return new MedicalCardMenuItemBinding((LinearLayout) rootView, imgMenu, imgRight,
          registrationItem, txtField);
    }
    // Reached only through a break. Example: img_menu found but img_right absent leaves id as
    // R.id.img_right, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
