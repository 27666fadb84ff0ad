/*
 * Binds the lineup_all_menu_grid_item layout: a CardView root with the img_menu ImageView and the
 * tv_text view, which is typed as AutoFitTextView. The inflate overloads pass the inflated root to
 * bind, and bind can also wrap an existing tree. bind looks up the two children in order and
 * throws with the name of the first one missing.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.AutoFitTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class LineupAllMenuGridItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMenu;

  /**
   * Typed as the app's AutoFitTextView, so the tv_text view in this layout must be of that class
   * or a subclass.
   */
  @NonNull
  public final AutoFitTextView tvText;

  private LineupAllMenuGridItemBinding(@NonNull CardView rootView, @NonNull ImageView imgMenu,
      @NonNull AutoFitTextView tvText) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.tvText = tvText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineupAllMenuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineupAllMenuGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout root and not parent.
    View root = inflater.inflate(R.layout.lineup_all_menu_grid_item, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineupAllMenuGridItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.tv_text;
      // A view with this id of another class fails with ClassCastException, not with the
      // missing-view error.
      AutoFitTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new LineupAllMenuGridItemBinding((CardView) rootView, imgMenu, tvText);
    }
    // id names img_menu if both lookups would fail, because img_menu is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
