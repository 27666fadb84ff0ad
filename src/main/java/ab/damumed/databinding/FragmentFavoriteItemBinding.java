/*
 * Binds the fragment_favorite_item layout, a CardView root holding two image views, a rating bar,
 * two text views and a nested CardView, to typed fields. viewImgClinic is a separate CardView
 * found by ID inside the root, not the root itself. inflate creates the views and passes the root
 * to bind, which resolves all six children in field order and throws on the first one missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentFavoriteItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgClinic;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTypeName;

  @NonNull
  public final CardView viewImgClinic;

  private FragmentFavoriteItemBinding(@NonNull CardView rootView, @NonNull ImageView imgClinic,
      @NonNull ImageView imgDelete, @NonNull RatingBar ratingBar, @NonNull TextView txtName,
      @NonNull TextView txtTypeName, @NonNull CardView viewImgClinic) {
    this.rootView = rootView;
    this.imgClinic = imgClinic;
    this.imgDelete = imgDelete;
    this.ratingBar = ratingBar;
    this.txtName = txtName;
    this.txtTypeName = txtTypeName;
    this.viewImgClinic = viewImgClinic;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The six lookups run in field order. If ratingBar is absent, for example, imgClinic and
   * imgDelete resolve, id is left at R.id.ratingBar, and the three later children are never
   * searched.
   */
  @NonNull
  public static FragmentFavoriteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgClinic;
      ImageView imgClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTypeName;
      TextView txtTypeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTypeName == null) {
        break missingId;
      }

      id = R.id.viewImgClinic;
      // Cast to CardView because this child is itself a card nested inside the root; a view of
      // another type under this ID throws ClassCastException.
      CardView viewImgClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      return new FragmentFavoriteItemBinding((CardView) rootView, imgClinic, imgDelete, ratingBar,
          txtName, txtTypeName, viewImgClinic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the card itself, which is what
    // bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
