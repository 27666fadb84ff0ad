/*
 * Gives typed access to the diagnostic clinic detail layout: a loading indicator, a search field,
 * the clinic image, a NestedScrollView, a specialists RecyclerView, six text views, a LinearLayout
 * and three CardViews under a RelativeLayout root. Compared with FragmentPaidClinicDetailBinding,
 * it has no txtFindService or viewFindService, and its scroll container is bound as
 * mainDiagnosticView. inflate builds the layout and passes its root to bind. bind resolves the
 * fifteen ids in order and either calls the private constructor or throws, naming the first id it
 * did not find.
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

public final class FragmentPaidClinicDetailDiagnosticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView imgClinic;

  /**
   * Bound by its own id, R.id.mainDiagnosticView, so a layout that only has a mainView id fails at
   * this lookup.
   */
  @NonNull
  public final NestedScrollView mainDiagnosticView;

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
  public final TextView txtInfo;

  @NonNull
  public final TextView txtName;

  /**
   * Typed as a LinearLayout, so the view under this id must be a LinearLayout or a subclass of it
   * for the cast in bind to pass.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  @NonNull
  public final CardView viewAboutClinic;

  @NonNull
  public final CardView viewCategory;

  @NonNull
  public final CardView viewImgClinic;

  /**
   * Private, so the only way to get an instance is through bind after all fifteen lookups have
   * succeeded.
   */
  private FragmentPaidClinicDetailDiagnosticBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull TextInputEditText etSearch,
      @NonNull ImageView imgClinic, @NonNull NestedScrollView mainDiagnosticView,
      @NonNull RecyclerView rvSpecialists, @NonNull TextView txtAboutClinic,
      @NonNull TextView txtAddToFavorite, @NonNull TextView txtAddress,
      @NonNull TextView txtCategory, @NonNull TextView txtInfo, @NonNull TextView txtName,
      @NonNull LinearLayout txtNoRecords, @NonNull CardView viewAboutClinic,
      @NonNull CardView viewCategory, @NonNull CardView viewImgClinic) {
    this.rootView = rootView;
    this.avi = avi;
    this.etSearch = etSearch;
    this.imgClinic = imgClinic;
    this.mainDiagnosticView = mainDiagnosticView;
    this.rvSpecialists = rvSpecialists;
    this.txtAboutClinic = txtAboutClinic;
    this.txtAddToFavorite = txtAddToFavorite;
    this.txtAddress = txtAddress;
    this.txtCategory = txtCategory;
    this.txtInfo = txtInfo;
    this.txtName = txtName;
    this.txtNoRecords = txtNoRecords;
    this.viewAboutClinic = viewAboutClinic;
    this.viewCategory = viewCategory;
    this.viewImgClinic = viewImgClinic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout cast in bind, the same instance each time.
    return rootView;
  }

  @NonNull
  public static FragmentPaidClinicDetailDiagnosticBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds the returned root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidClinicDetailDiagnosticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps this layout's root as the return value. Parent, when present, only
    // provides its layout params here.
    View root = inflater.inflate(R.layout.fragment_paid_clinic_detail_diagnostic, parent, false);
    if (attachToParent) {
      // Taken only when attachToParent is true; parent must then be non-null, because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidClinicDetailDiagnosticBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, from avi to viewImgClinic, and stop at the first id that is
      // not found.
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The view under this id must be a TextInputEditText, or the cast throws a
      // ClassCastException rather than the missing-view message.
      TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgClinic;
      ImageView imgClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.mainDiagnosticView;
      NestedScrollView mainDiagnosticView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainDiagnosticView == null) {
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
      // The cast is to LinearLayout, in line with the field type, whatever the txt prefix
      // suggests.
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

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

      // This is the last of the fifteen lookups; passing it means the binding can be built.
      id = R.id.viewImgClinic;
      CardView viewImgClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several are TextViews or
      // CardViews, so a swap would compile yet fill the wrong fields.
      return new FragmentPaidClinicDetailDiagnosticBinding((RelativeLayout) rootView, avi, etSearch,
          imgClinic, mainDiagnosticView, rvSpecialists, txtAboutClinic, txtAddToFavorite, txtAddress,
          txtCategory, txtInfo, txtName, txtNoRecords, viewAboutClinic, viewCategory, viewImgClinic);
    }
    // Example: with viewCategory absent and the thirteen views before it present, id holds
    // R.id.viewCategory, and getResourceName puts its full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
