/*
 * Wraps the menu grid cell layout so callers get its image, badge text and label views as typed
 * fields instead of looking them up by id each time. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each child by id in a fixed order. It returns a complete
 * binding, or throws naming the first id it could not find.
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

public final class MainMenuGridItemBinding {
  private final CardView rootView;

  public final ImageView imgMenu;

  public final TextView imgNew;

  public final TextView tvText;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a view; no
   * field of a built binding is null.
   */
  private MainMenuGridItemBinding(CardView rootView, ImageView imgMenu, TextView imgNew,
      TextView tvText) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgNew = imgNew;
    this.tvText = tvText;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static MainMenuGridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainMenuGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the call returns the
    // new root rather than the parent, and bind needs that root. Attaching afterwards with addView
    // has the same effect, but attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_menu_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainMenuGridItemBinding bind(View rootView) {
    int id;
    // id always holds the id most recently tried, so a break out of this block leaves the exact
    // missing child's id for the message below.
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

      return new MainMenuGridItemBinding((CardView) rootView, imgMenu, imgNew, tvText);
    }
    // Example: if img_menu is found but img_new is not, id is R.id.img_new and the message ends
    // with its full resource name, ab.damumed:id/img_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
