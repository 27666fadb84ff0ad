/*
 * Binds the consent offer list item layout to typed fields: three buttons, four text views, and
 * the root CardView. Both inflate overloads delegate to bind. bind checks seven required children
 * by ID in a fixed order and throws an exception naming the first one it cannot find. On success
 * the holder is built with all fields set and final. viewMedication is the root card itself, not a
 * separately found child, so it and getRootView return the same object.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentConsentOfferItemBinding {
  private final CardView rootView;

  public final Button btnOfferAction;

  public final Button btnOfferApply;

  public final Button btnOfferCancel;

  public final TextView txtOfferDate;

  public final TextView txtOfferName;

  public final TextView txtOfferOrganization;

  public final TextView txtOfferStatus;

  /**
   * Filled from the root, not from a lookup, so it always equals rootView.
   */
  public final CardView viewMedication;

  private FragmentConsentOfferItemBinding(CardView rootView, Button btnOfferAction,
      Button btnOfferApply, Button btnOfferCancel, TextView txtOfferDate, TextView txtOfferName,
      TextView txtOfferOrganization, TextView txtOfferStatus, CardView viewMedication) {
    this.rootView = rootView;
    this.btnOfferAction = btnOfferAction;
    this.btnOfferApply = btnOfferApply;
    this.btnOfferCancel = btnOfferCancel;
    this.txtOfferDate = txtOfferDate;
    this.txtOfferName = txtOfferName;
    this.txtOfferOrganization = txtOfferOrganization;
    this.txtOfferStatus = txtOfferStatus;
    this.viewMedication = viewMedication;
  }

  public View getRoot() {
    return getRootView();
  }

  public CardView getRootView() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the item is neither given parent
   * layout params nor added to a view group.
   */
  public static FragmentConsentOfferItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentConsentOfferItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater attaches nothing here, so root is the card from the layout and can be passed to
    // bind. When attachToParent is true, the card is added afterwards. A null parent then causes a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_consent_offer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentConsentOfferItemBinding bind(View rootView) {
    // Updated before every lookup, so the throw at the end can name the ID that broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.btn_offer_action;
      // The order matters only for the error: if both btn_offer_apply and txt_offer_status are
      // missing, only btn_offer_apply is reported, because the search stops at the first null.
      Button btnOfferAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOfferAction == null) {
        break missingId;
      }

      id = R.id.btn_offer_apply;
      Button btnOfferApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOfferApply == null) {
        break missingId;
      }

      id = R.id.btn_offer_cancel;
      Button btnOfferCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOfferCancel == null) {
        break missingId;
      }

      id = R.id.txt_offer_date;
      TextView txtOfferDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferDate == null) {
        break missingId;
      }

      id = R.id.txt_offer_name;
      TextView txtOfferName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferName == null) {
        break missingId;
      }

      id = R.id.txt_offer_organization;
      TextView txtOfferOrganization = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferOrganization == null) {
        break missingId;
      }

      id = R.id.txt_offer_status;
      TextView txtOfferStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferStatus == null) {
        break missingId;
      }

      // The root doubles as this field. A root of any type other than CardView throws a
      // ClassCastException here.
      CardView viewMedication = (CardView) rootView;

      return new FragmentConsentOfferItemBinding((CardView) rootView, btnOfferAction, btnOfferApply,
          btnOfferCancel, txtOfferDate, txtOfferName, txtOfferOrganization, txtOfferStatus,
          viewMedication);
    }
    // Only a break reaches this line. An ID that the resources do not know makes getResourceName
    // throw Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
