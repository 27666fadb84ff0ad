/*
 * Gives typed access to the paid clinic detail layout: a loading indicator, a search field, the
 * clinic image, a NestedScrollView, a specialists RecyclerView, seven text views, a LinearLayout
 * and four CardViews, all under a RelativeLayout root. inflate builds the layout and passes its
 * root to bind. bind resolves the seventeen ids one after another and only then calls the private
 * constructor, which stores each view in a final field. If any id is absent, bind stops at that
 * one and throws a NullPointerException naming it, so it never returns a partly filled binding.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPaidClinicDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView imgClinic;

  @NonNull
  public final NestedScrollView mainView;

  @NonNull
  public final RecyclerView rvSpecialists;

  @NonNull
  public final TextView txtAboutClinic;

  @NonNull
  public final TextView txtAddToFavorite;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtFindService;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtName;

  /**
   * Despite its name, this is typed as a LinearLayout, so the view with this id must be a
   * LinearLayout or a subclass of it, or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  @NonNull
  public final CardView viewAboutClinic;

  @NonNull
  public final CardView viewCategory;

  @NonNull
  public final CardView viewFindService;

  @NonNull
  public final CardView viewImgClinic;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private FragmentPaidClinicDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull TextInputEditText etSearch,
      @NonNull ImageView imgClinic, @NonNull NestedScrollView mainView,
      @NonNull RecyclerView rvSpecialists, @NonNull TextView txtAboutClinic,
      @NonNull TextView txtAddToFavorite, @NonNull TextView txtAddress,
      @NonNull TextView txtCategory, @NonNull TextView txtFindService, @NonNull TextView txtInfo,
      @NonNull TextView txtName, @NonNull LinearLayout txtNoRecords,
      @NonNull CardView viewAboutClinic, @NonNull CardView viewCategory,
      @NonNull CardView viewFindService, @NonNull CardView viewImgClinic) {
    this.rootView = rootView;
    this.avi = avi;
    this.etSearch = etSearch;
    this.imgClinic = imgClinic;
    this.mainView = mainView;
    this.rvSpecialists = rvSpecialists;
    this.txtAboutClinic = txtAboutClinic;
    this.txtAddToFavorite = txtAddToFavorite;
    this.txtAddress = txtAddress;
    this.txtCategory = txtCategory;
    this.txtFindService = txtFindService;
    this.txtInfo = txtInfo;
    this.txtName = txtName;
    this.txtNoRecords = txtNoRecords;
    this.viewAboutClinic = viewAboutClinic;
    this.viewCategory = viewCategory;
    this.viewFindService = viewFindService;
    this.viewImgClinic = viewImgClinic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from its argument, the same instance on every
    // call.
    return rootView;
  }

  @NonNull
  public static FragmentPaidClinicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no container layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidClinicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return this layout's root instead of parent. Parent, if
    // non-null, still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_paid_clinic_detail, parent, false);
    if (attachToParent) {
      // This path runs only when attachToParent is true and needs a non-null parent, since addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidClinicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The seventeen lookups follow field order, from avi to viewImgClinic. Only the first absent
      // id is ever reported, even if several are missing.
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The search field must be a TextInputEditText; a plain EditText under this id makes the
      // cast throw a ClassCastException, not the missing-view error.
      TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgClinic;
      ImageView imgClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.mainView;
      // The scroll container is bound under R.id.mainView. The diagnostic variant of this screen
      // uses a different id for its scroll container.
      NestedScrollView mainView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rvSpecialists;
      RecyclerView rvSpecialists = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialists == null) {
        break missingId;
      }

      id = R.id.txtAboutClinic;
      TextView txtAboutClinic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAboutClinic == null) {
        break missingId;
      }

      id = R.id.txtAddToFavorite;
      TextView txtAddToFavorite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddToFavorite == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtFindService;
      TextView txtFindService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFindService == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      // The cast here is to LinearLayout, matching the field type rather than the txt prefix in
      // its name.
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The four CardViews are checked last, in the order viewAboutClinic, viewCategory,
      // viewFindService, viewImgClinic.
      id = R.id.viewAboutClinic;
      CardView viewAboutClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewAboutClinic == null) {
        break missingId;
      }

      id = R.id.viewCategory;
      CardView viewCategory = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewCategory == null) {
        break missingId;
      }

      id = R.id.viewFindService;
      CardView viewFindService = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewFindService == null) {
        break missingId;
      }

      id = R.id.viewImgClinic;
      CardView viewImgClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      // All seventeen views were found. Arguments must follow the constructor's parameter order:
      // many share the type TextView or CardView, so swapping two would still compile but would
      // store the wrong views in those fields.
      return new FragmentPaidClinicDetailBinding((RelativeLayout) rootView, avi, etSearch,
          imgClinic, mainView, rvSpecialists, txtAboutClinic, txtAddToFavorite, txtAddress,
          txtCategory, txtFindService, txtInfo, txtName, txtNoRecords, viewAboutClinic,
          viewCategory, viewFindService, viewImgClinic);
    }
    // Example: if the layout lacks txtFindService but has every view before it, the nine earlier
    // lookups succeed, id holds R.id.txtFindService, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
