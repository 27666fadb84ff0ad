/*
 * Binds the lineup_menu_grid_item layout: a CardView root with the img_menu ImageView and the
 * tv_text TextView. Either inflate overload inflates the layout and hands the root to bind, and
 * bind can also be used on an existing tree. bind checks the two children in order, and the
 * private constructor runs only when both are present.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class LineupMenuGridItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final TextView tvText;

  private LineupMenuGridItemBinding(@NonNull CardView rootView, @NonNull ImageView imgMenu,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.tvText = tvText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineupMenuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineupMenuGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind sees the layout's own root.
    View root = inflater.inflate(R.layout.lineup_menu_grid_item, parent, false);
    // addView is called on parent, so parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineupMenuGridItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      // Only reached when img_menu was found.
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new LineupMenuGridItemBinding((CardView) rootView, imgMenu, tvText);
    }
    // id holds the lookup that failed; with img_menu present and tv_text absent it is
    // R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
