/*
 * Binds a menu item row made of a LinearLayout root with a menu icon, a right-hand icon and a text
 * field. inflate creates alll_categories_menu_item and passes its root to bind. bind looks up the
 * three child views in order and fills registrationItem with the root itself rather than searching
 * for it. A missing child ends binding with a NullPointerException naming the first absent ID.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AlllCategoriesMenuItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtField;

  private AlllCategoriesMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMenu,
      @NonNull ImageView imgRight, @NonNull LinearLayout registrationItem,
      @NonNull TextView txtField) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgRight = imgRight;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlllCategoriesMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlllCategoriesMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is manual, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.alll_categories_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlllCategoriesMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set only before real lookups, so a missing txt_field is reported as txt_field even
    // though the registrationItem step came in between.
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_menu);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_right);
      if (imgRight == null) {
        break missingId;
      }

      // The root view itself is the registration item
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_field;
      TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_field);
      if (txtField == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as registrationItem, so both fields
      // refer to the same LinearLayout.
      return new AlllCategoriesMenuItemBinding((LinearLayout) rootView, imgMenu, imgRight,
          registrationItem, txtField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
