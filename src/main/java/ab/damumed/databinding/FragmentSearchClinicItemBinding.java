/*
 * Binds the fragment_search_clinic_item layout, a CardView with two images, a rating bar, a name
 * text and an inner CardView, to typed fields. bind looks up five children by id in a fixed order
 * and throws a NullPointerException naming the first one not found. inflate builds the tree and
 * delegates to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchClinicItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgClinic;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtName;

  /**
   * An inner CardView found by id lookup, so unlike the root it is a separate view and can be
   * missing.
   */
  @NonNull
  public final CardView viewImgClinic;

  private FragmentSearchClinicItemBinding(@NonNull CardView rootView, @NonNull ImageView imgClinic,
      @NonNull ImageView imgGroup, @NonNull RatingBar ratingBar, @NonNull TextView txtName,
      @NonNull CardView viewImgClinic) {
    this.rootView = rootView;
    this.imgClinic = imgClinic;
    this.imgGroup = imgGroup;
    this.ratingBar = ratingBar;
    this.txtName = txtName;
    this.viewImgClinic = viewImgClinic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchClinicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchClinicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflater hands back this root and not parent; attaching is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_clinic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchClinicItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; if imgClinic and imgGroup are found but ratingBar
    // is not, the break leaves id at ratingBar and the message names it.
    int id;
    missingId: {
      id = R.id.imgClinic;
      ImageView imgClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewImgClinic;
      CardView viewImgClinic = ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      // The root is cast to CardView here, so a root of another type throws ClassCastException
      // even when all five children were found.
      return new FragmentSearchClinicItemBinding((CardView) rootView, imgClinic, imgGroup,
          ratingBar, txtName, viewImgClinic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
