/*
 * Gives typed access to the image, badge text and label inside the card-rooted menu cell used for
 * the line grid. It uses the same three ids as the plain grid cell but inflates its own layout
 * resource. The inflate overloads build the tree and delegate to bind, which checks each child by
 * id and throws on the first one that is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class MainMenuLineGridItemBinding {
  private final CardView rootView;

  public final ImageView imgMenu;

  public final TextView imgNew;

  public final TextView tvText;

  /**
   * Called only from bind, once all three child views have been found.
   */
  private MainMenuLineGridItemBinding(CardView rootView, ImageView imgMenu, TextView imgNew,
      TextView tvText) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgNew = imgNew;
    this.tvText = tvText;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no layout params from a container and is not attached
   * anywhere.
   */
  public static MainMenuLineGridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainMenuLineGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater would return the
    // parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.main_menu_line_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainMenuLineGridItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_new;
      TextView imgNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgNew == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root type throws ClassCastException
      // here rather than a missing-id error.
      return new MainMenuLineGridItemBinding((CardView) rootView, imgMenu, imgNew, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
