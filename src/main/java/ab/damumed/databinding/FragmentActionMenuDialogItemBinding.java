/*
 * Binds fragment_action_menu_dialog_item, a RelativeLayout menu row with a leading image, a
 * trailing image and a name TextView. bind resolves img_menu, img_right and txt_name and keeps the
 * root both as rootView and as text. If any child is missing, it throws with the name of the first
 * missing ID.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActionMenuDialogItemBinding implements ViewBinding {
  /**
   * Root row. getRoot returns it, and text points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtName;

  private FragmentActionMenuDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMenu, @NonNull ImageView imgRight, @NonNull RelativeLayout text,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgRight = imgRight;
    this.text = text;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionMenuDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionMenuDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row, not parent, is what bind inspects.
    View root = inflater.inflate(R.layout.fragment_action_menu_dialog_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionMenuDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Example: a row with img_menu and img_right but no txt_name passes two checks and the root
    // cast, then breaks with id set to R.id.txt_name.
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // The cast happens after both images are found and before txt_name is searched.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as text.
      return new FragmentActionMenuDialogItemBinding((RelativeLayout) rootView, imgMenu, imgRight,
          text, txtName);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
