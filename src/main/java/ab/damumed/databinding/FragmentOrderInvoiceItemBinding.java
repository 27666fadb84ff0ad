/*
 * Gives typed access to the fragment_order_invoice_item layout: a CardView root with a pay Button,
 * six TextViews and seven LinearLayouts. inflate builds the view tree and hands it to bind, which
 * resolves fourteen ids in a fixed order. The private constructor only receives views that bind
 * has already found, so a returned holder never has a null field. Callers keep the holder and
 * reach the views through its public final fields, with getRoot() for the card itself.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentOrderInvoiceItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtExpireDate;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSum;

  @NonNull
  public final LinearLayout viewButton;

  @NonNull
  public final LinearLayout viewCost;

  @NonNull
  public final LinearLayout viewDate;

  @NonNull
  public final LinearLayout viewDescription;

  @NonNull
  public final LinearLayout viewExpireDate;

  @NonNull
  public final LinearLayout viewNumber;

  @NonNull
  public final LinearLayout viewStatus;

  /**
   * Only bind calls this, after all fourteen lookups have succeeded. Every TextView parameter
   * shares one type and every LinearLayout parameter shares another, so the argument order in bind
   * is the only thing keeping them in place; a swap would still compile.
   */
  private FragmentOrderInvoiceItemBinding(@NonNull CardView rootView, @NonNull Button btnPay,
      @NonNull TextView txtDate, @NonNull TextView txtDescription, @NonNull TextView txtExpireDate,
      @NonNull TextView txtNumber, @NonNull TextView txtStatus, @NonNull TextView txtSum,
      @NonNull LinearLayout viewButton, @NonNull LinearLayout viewCost,
      @NonNull LinearLayout viewDate, @NonNull LinearLayout viewDescription,
      @NonNull LinearLayout viewExpireDate, @NonNull LinearLayout viewNumber,
      @NonNull LinearLayout viewStatus) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtExpireDate = txtExpireDate;
    this.txtNumber = txtNumber;
    this.txtStatus = txtStatus;
    this.txtSum = txtSum;
    this.viewButton = viewButton;
    this.viewCost = viewCost;
    this.viewDate = viewDate;
    this.viewDescription = viewDescription;
    this.viewExpireDate = viewExpireDate;
    this.viewNumber = viewNumber;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderInvoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout params from and the
    // root's layout_ attributes in the XML are not applied. Callers that need them go through the
    // three-argument form with the container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderInvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added afterwards
    // with addView, which needs a non-null parent. Either way bind receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_order_invoice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderInvoiceItemBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // Lookups run top to bottom. For example, if only viewCost is absent, the first eight succeed,
    // id is left at R.id.viewCost and the five later ids are never checked, so a second missing
    // view shows up only once the first is restored.
    missingId: {
      id = R.id.btnPay;
      Button btnPay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtExpireDate;
      TextView txtExpireDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExpireDate == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView txtNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.viewButton;
      LinearLayout viewButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.viewCost;
      LinearLayout viewCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      id = R.id.viewDate;
      LinearLayout viewDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      id = R.id.viewDescription;
      LinearLayout viewDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      id = R.id.viewExpireDate;
      LinearLayout viewExpireDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewExpireDate == null) {
        break missingId;
      }

      id = R.id.viewNumber;
      LinearLayout viewNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewNumber == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      LinearLayout viewStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout's top element is not a CardView, this
      // throws ClassCastException after all fourteen children were found.
      return new FragmentOrderInvoiceItemBinding((CardView) rootView, btnPay, txtDate, txtDescription,
          txtExpireDate, txtNumber, txtStatus, txtSum, viewButton, viewCost, viewDate,
          viewDescription, viewExpireDate, viewNumber, viewStatus);
    }
    // Turns the int id into its full resource name, in the form package:id/name, so the message is
    // readable. It is thrown as a NullPointerException, which is the type any caller catching this
    // failure must expect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
