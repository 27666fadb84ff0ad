/*
 * Binds the referral item layout, a CardView root holding a menu image and a text view, so code
 * can reach both without repeated id lookups. inflate creates the layout and passes its root to
 * bind. bind checks the two ids in order and throws with the name of the first one that is absent.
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
import androidx.viewbinding.ViewBinding;

public final class FragmentPackageRefferalItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final TextView tvText;

  private FragmentPackageRefferalItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imgMenu, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackageRefferalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackageRefferalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so that the returned view is the card itself; when
    // attachToParent is true, it is added to parent just below.
    View root = inflater.inflate(R.layout.fragment_package_refferal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackageRefferalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to CardView only after both lookups succeed, so a wrong root type shows
      // up as a ClassCastException, not as the missing-view message.
      return new FragmentPackageRefferalItemBinding((CardView) rootView, imgMenu, tvText);
    }
    // id holds R.id.img_menu if the image was absent, or R.id.tv_text if only the text view was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
