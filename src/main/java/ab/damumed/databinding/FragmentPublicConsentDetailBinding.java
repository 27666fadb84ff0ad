/*
 * Wraps the consent-detail layout so callers reach its loading indicator, three buttons, five text
 * views and card through typed fields instead of repeated id lookups. Control runs one way: either
 * inflate overload inflates the layout resource and hands the root to bind, which finds each child
 * by id and passes them all to the private constructor. That constructor is reachable only from
 * bind, so every exposed field is non-null once an instance exists. A layout lacking any of the
 * ten ids makes bind throw rather than return a partial binding.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPublicConsentDetailBinding {
  /**
   * Kept private and exposed through getRoot; it is typed RelativeLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnOfferAction;

  @NonNull
  public final Button btnOfferApply;

  @NonNull
  public final Button btnOfferCancel;

  @NonNull
  public final TextView txtNoRecords;

  @NonNull
  public final TextView txtOfferDate;

  @NonNull
  public final TextView txtOfferName;

  @NonNull
  public final TextView txtOfferOrganization;

  @NonNull
  public final TextView txtOfferStatus;

  @NonNull
  public final CardView viewConsent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentPublicConsentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnOfferAction,
      @NonNull Button btnOfferApply, @NonNull Button btnOfferCancel,
      @NonNull TextView txtNoRecords, @NonNull TextView txtOfferDate,
      @NonNull TextView txtOfferName, @NonNull TextView txtOfferOrganization,
      @NonNull TextView txtOfferStatus, @NonNull CardView viewConsent) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnOfferAction = btnOfferAction;
    this.btnOfferApply = btnOfferApply;
    this.btnOfferCancel = btnOfferCancel;
    this.txtNoRecords = txtNoRecords;
    this.txtOfferDate = txtOfferDate;
    this.txtOfferName = txtOfferName;
    this.txtOfferOrganization = txtOfferOrganization;
    this.txtOfferStatus = txtOfferStatus;
    this.viewConsent = viewConsent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicConsentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to build layout
    // parameters from until the caller places the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicConsentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters matching it; attachment is
    // always false here and done by hand below, which needs a non-null parent when attachToParent
    // is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_public_consent_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicConsentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so if several ids are absent
    // only the earliest, starting with R.id.avi, is named in the exception.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_offer_action;
      Button btnOfferAction = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferAction == null) {
        break missingId;
      }

      id = R.id.btn_offer_apply;
      Button btnOfferApply = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferApply == null) {
        break missingId;
      }

      id = R.id.btn_offer_cancel;
      Button btnOfferCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferCancel == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      id = R.id.txt_offer_date;
      TextView txtOfferDate = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferDate == null) {
        break missingId;
      }

      id = R.id.txt_offer_name;
      TextView txtOfferName = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferName == null) {
        break missingId;
      }

      id = R.id.txt_offer_organization;
      TextView txtOfferOrganization = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferOrganization == null) {
        break missingId;
      }

      id = R.id.txt_offer_status;
      TextView txtOfferStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferStatus == null) {
        break missingId;
      }

      id = R.id.view_consent;
      CardView viewConsent = ViewBindings.findChildViewById(rootView, id);
      if (viewConsent == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a RelativeLayout, for example when bind is handed some other view.
      return new FragmentPublicConsentDetailBinding((RelativeLayout) rootView, avi, btnOfferAction,
          btnOfferApply, btnOfferCancel, txtNoRecords, txtOfferDate, txtOfferName,
          txtOfferOrganization, txtOfferStatus, viewConsent);
    }
    // getResourceName turns the int id into its full resource name, so an absent btn_offer_apply
    // is reported by that name rather than a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
