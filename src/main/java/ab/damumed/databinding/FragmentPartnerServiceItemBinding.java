/*
 * Binds the fragment_partner_service_item layout, whose root is a CardView, to one image and two
 * text views. inflate builds the tree and hands its root to bind. bind checks each child in the
 * order image, name, price, and throws on the first one missing.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Each public field is non-null once the binding exists, because bind constructs it only after
 * every lookup has succeeded.
 */
public final class FragmentPartnerServiceItemBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView imgGroup;

  public final TextView txtName;

  public final TextView txtPrice;

  /**
   * Constructor arguments must stay in the same order as the call in bind.
   */
  private FragmentPartnerServiceItemBinding(CardView rootView,
      ImageView imgGroup, TextView txtName, TextView txtPrice) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FragmentPartnerServiceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the root itself is returned. When attachToParent is true,
   * it adds the root to parent, which then must not be null.
   */
  public static FragmentPartnerServiceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partner_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a CardView. Otherwise the final cast throws, even
   * when all three children are present.
   */
  public static FragmentPartnerServiceItemBinding bind(View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgGroup;
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // Every child has been found at this point, so the instance is never partly bound.
      return new FragmentPartnerServiceItemBinding((CardView) rootView, imgGroup, txtName, txtPrice);
    }
    // For example, if imgGroup is found but txtName is not, id holds R.id.txtName and the
    // exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
