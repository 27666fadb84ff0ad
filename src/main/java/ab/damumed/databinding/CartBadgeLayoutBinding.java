/*
 * Binds a cart badge whose views are inflated straight into a caller-supplied parent, so there is
 * no separate root: the parent itself becomes the binding's root. inflate adds the layout to the
 * parent and then binds that parent, which must contain txt_item_count afterwards or bind throws.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CartBadgeLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView txtItemCount;

  private CartBadgeLayoutBinding(@NonNull View rootView, @NonNull TextView txtItemCount) {
    this.rootView = rootView;
    this.txtItemCount = txtItemCount;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with a NullPointerException naming "parent" before inflation runs,
    // even though the parameter is marked NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so no
    // addView call follows.
    inflater.inflate(R.layout.cart_badge_layout, parent);
    // bind receives the parent, not the inflated view, so getRoot returns the parent and the
    // lookup searches all of its descendants.
    return bind(parent);
  }

  @NonNull
  public static CartBadgeLayoutBinding bind(@NonNull View rootView) {
    TextView txtItemCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_item_count);
    if (txtItemCount == null) {
      String missingId = rootView.getResources().getResourceName(R.id.txt_item_count);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView stays a plain View with no cast, so any view containing txt_item_count can be
    // bound.
    return new CartBadgeLayoutBinding(rootView, txtItemCount);
  }
}
