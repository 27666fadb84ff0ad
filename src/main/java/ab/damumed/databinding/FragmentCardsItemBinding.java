/*
 * Binds the fragment_cards_item layout, a RelativeLayout root with a delete button, a menu image
 * and a name TextView. The field text is the root view itself rather than a child, so bind casts
 * rootView for it instead of searching. Both inflate methods create the view detached and pass it
 * to bind, which throws a NullPointerException naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

// View binding class generated from fragment_cards_item resource layout.
public final class FragmentCardsItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView imgMenu;

  /**
   * Same object as rootView, so text and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtName;

  private FragmentCardsItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView imgMenu, @NonNull RelativeLayout text, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imgMenu = imgMenu;
    this.text = text;
    this.txtName = txtName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cards_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      // No lookup or null check here, because this field is the root itself and so cannot be
      // missing. id keeps R.id.img_menu, and the next step overwrites it before any later break.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView is cast twice, once here and once for text. Both casts yield the same
      // RelativeLayout.
      return new FragmentCardsItemBinding((RelativeLayout) rootView, btnDelete, imgMenu, text,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
