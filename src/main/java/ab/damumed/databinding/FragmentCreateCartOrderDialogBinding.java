/*
 * Binds the cart order dialog layout to typed fields: a create button, a reason field, a close
 * image, four text views, and two LinearLayout containers. Both inflate overloads pass the
 * inflated root to bind. bind resolves the nine required children by ID in a fixed order. If one
 * is missing, it leaves the labeled block and throws an exception naming that ID. Otherwise it
 * returns the holder, whose fields are final. The root must be a RelativeLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentCreateCartOrderDialogBinding {
  /**
   * Private. getRoot returns it as a View and getRootView returns it as a RelativeLayout; both
   * give the same object.
   */
  private final RelativeLayout rootView;

  public final Button btnCreateOrder;

  public final EditText etReason;

  public final ImageView imgClose;

  public final TextView txtDateTime;

  public final TextView txtDateValidation;

  public final TextView txtDialogTitle;

  public final TextView txtSum;

  public final LinearLayout viewDateTime;

  public final LinearLayout viewDescription;

  /**
   * Private, so instances come only from bind, after every argument has been found and checked for
   * null.
   */
  private FragmentCreateCartOrderDialogBinding(RelativeLayout rootView, Button btnCreateOrder,
      EditText etReason, ImageView imgClose, TextView txtDateTime, TextView txtDateValidation,
      TextView txtDialogTitle, TextView txtSum, LinearLayout viewDateTime,
      LinearLayout viewDescription) {
    this.rootView = rootView;
    this.btnCreateOrder = btnCreateOrder;
    this.etReason = etReason;
    this.imgClose = imgClose;
    this.txtDateTime = txtDateTime;
    this.txtDateValidation = txtDateValidation;
    this.txtDialogTitle = txtDialogTitle;
    this.txtSum = txtSum;
    this.viewDateTime = viewDateTime;
    this.viewDescription = viewDescription;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so nothing is added to a view group.
   */
  public static FragmentCreateCartOrderDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCreateCartOrderDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the dialog layout itself and not the parent.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_create_cart_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCreateCartOrderDialogBinding bind(View rootView) {
    // Set before each search, so when a break happens it holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_create_order;
      // The search stops at the first miss. If btn_create_order is found but et_reason is not, id
      // is R.id.et_reason at the break, and img_close and the later IDs are never searched.
      Button btnCreateOrder = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOrder == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.img_close;
      // Each cast assumes the child has the declared widget type. A view with the right ID but a
      // different class makes this line throw a ClassCastException instead of taking the
      // missing-ID path.
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_date_time;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txt_date_validation;
      TextView txtDateValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateValidation == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_sum;
      TextView txtSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.view_date_time;
      LinearLayout viewDateTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.view_description;
      LinearLayout viewDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout. Any other root type throws a
      // ClassCastException here, after all nine lookups have succeeded.
      return new FragmentCreateCartOrderDialogBinding((RelativeLayout) rootView, btnCreateOrder,
          etReason, imgClose, txtDateTime, txtDateValidation, txtDialogTitle, txtSum, viewDateTime,
          viewDescription);
    }
    // Only a break reaches this line. getResourceName supplies the readable ID name for the
    // message, and throws Resources.NotFoundException itself if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
