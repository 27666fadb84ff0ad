/*
 * Binds the twelve child views of the fragment_pharmacy_detail layout under its RelativeLayout
 * root: a loading indicator, two images, a rating bar, two lists, four text views and two
 * containers. inflate builds the layout and hands the root to bind, which looks up each child by
 * ID in declaration order and casts it to the field's type. Construction succeeds only when every
 * lookup returns a view, and the first absent one aborts it with a NullPointerException naming
 * that ID. All fields are final, so one binding stays tied to one inflated tree.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPharmacyDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the third-party loading indicator view, so the layout must declare that class at this
   * ID or the cast in bind fails.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgPharmacy;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Both RecyclerView fields are looked up independently, so either one missing stops bind before
   * the object exists.
   */
  @NonNull
  public final RecyclerView rvPharmacyContacts;

  @NonNull
  public final RecyclerView rvSchedules;

  @NonNull
  public final TextView txtField;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtRegime;

  @NonNull
  public final LinearLayout viewDrugsCatalog;

  /**
   * Held as a CardView while the root is a RelativeLayout; bind casts each view separately, so a
   * type mismatch at either point throws ClassCastException.
   */
  @NonNull
  public final CardView viewImgClinic;

  private FragmentPharmacyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ImageView img, @NonNull ImageView imgPharmacy,
      @NonNull RatingBar ratingBar, @NonNull RecyclerView rvPharmacyContacts,
      @NonNull RecyclerView rvSchedules, @NonNull TextView txtField, @NonNull TextView txtName,
      @NonNull TextView txtNote, @NonNull TextView txtRegime, @NonNull LinearLayout viewDrugsCatalog,
      @NonNull CardView viewImgClinic) {
    this.rootView = rootView;
    this.avi = avi;
    this.img = img;
    this.imgPharmacy = imgPharmacy;
    this.ratingBar = ratingBar;
    this.rvPharmacyContacts = rvPharmacyContacts;
    this.rvSchedules = rvSchedules;
    this.txtField = txtField;
    this.txtName = txtName;
    this.txtNote = txtNote;
    this.txtRegime = txtRegime;
    this.viewDrugsCatalog = viewDrugsCatalog;
    this.viewImgClinic = viewImgClinic;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPharmacyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached and without
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPharmacyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false so the returned view is this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_pharmacy_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPharmacyDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one, here avi.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgPharmacy;
      ImageView imgPharmacy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPharmacy == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rvPharmacyContacts;
      RecyclerView rvPharmacyContacts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyContacts == null) {
        break missingId;
      }

      id = R.id.rvSchedules;
      RecyclerView rvSchedules = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSchedules == null) {
        break missingId;
      }

      id = R.id.txtField;
      TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtRegime;
      TextView txtRegime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegime == null) {
        break missingId;
      }

      id = R.id.viewDrugsCatalog;
      LinearLayout viewDrugsCatalog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDrugsCatalog == null) {
        break missingId;
      }

      id = R.id.viewImgClinic;
      CardView viewImgClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      // All twelve views were found; the root is cast last, so a root of another type fails only
      // after all child lookups have passed.
      return new FragmentPharmacyDetailBinding((RelativeLayout) rootView, avi, img, imgPharmacy,
          ratingBar, rvPharmacyContacts, rvSchedules, txtField, txtName, txtNote, txtRegime,
          viewDrugsCatalog, viewImgClinic);
    }
    // Example: if only viewDrugsCatalog is absent, eleven lookups succeed, id equals
    // R.id.viewDrugsCatalog, and that resource's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
