/*
 * Binds the fragment_available_services_item layout to typed fields: an image, an inner
 * LinearLayout, a RatingBar and four text views. The text field needs no lookup because it is the
 * root view itself. The inflate overloads create the tree and pass it to bind. bind fills every
 * field or throws with the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentAvailableServicesItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final LinearLayout mView;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Refers to the same RelativeLayout object that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtAvail;

  @NonNull
  public final TextView txtFio;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtService;

  private FragmentAvailableServicesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGroup, @NonNull LinearLayout mView, @NonNull RatingBar ratingBar,
      @NonNull RelativeLayout text, @NonNull TextView txtAvail, @NonNull TextView txtFio,
      @NonNull TextView txtOnline, @NonNull TextView txtPrice, @NonNull TextView txtService) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.mView = mView;
    this.ratingBar = ratingBar;
    this.text = text;
    this.txtAvail = txtAvail;
    this.txtFio = txtFio;
    this.txtOnline = txtOnline;
    this.txtPrice = txtPrice;
    this.txtService = txtService;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableServicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent and attaches it nowhere. A list adapter that needs row layout
    // params would use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableServicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater never attaches the root. With attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_available_services_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableServicesItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imgGroup;
      // The lookups follow the field order. The first null ends the block, and the checks after it
      // are skipped.
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.mView;
      LinearLayout mView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // text is just the root under a second name. It cannot be missing, and it leaves id
      // unchanged, so a later failure still reports the right id.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txtAvail;
      TextView txtAvail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAvail == null) {
        break missingId;
      }

      id = R.id.txtFio;
      TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFio == null) {
        break missingId;
      }

      id = R.id.txtOnline;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtService;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      // rootView is cast twice, once for text and once for the root field. A non-RelativeLayout
      // root has already failed at the text cast, before txtAvail is even looked up.
      return new FragmentAvailableServicesItemBinding((RelativeLayout) rootView, imgGroup, mView,
          ratingBar, text, txtAvail, txtFio, txtOnline, txtPrice, txtService);
    }
    // Only a break from the block gets here, with id set to the first required child that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
