/*
 * Binds the fragment_select_paid_offer_dialog_item layout: a RelativeLayout root with text views
 * for description, online, two penalties, price and service, plus a LinearLayout with the id
 * view_penalty. inflate builds the tree, and bind resolves seven children by id in a fixed order,
 * stopping at the first missing one. It then hands them with the root to the private constructor.
 * The text field is the root itself rather than a looked-up child.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentSelectPaidOfferDialogItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView, so getRoot() and text are interchangeable.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtPenalty1;

  @NonNull
  public final TextView txtPenalty2;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtService;

  /**
   * Required like every other child: a layout without view_penalty makes bind throw even if all
   * the text views exist.
   */
  @NonNull
  public final LinearLayout viewPenalty;

  private FragmentSelectPaidOfferDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout text, @NonNull TextView txtDescription, @NonNull TextView txtOnline,
      @NonNull TextView txtPenalty1, @NonNull TextView txtPenalty2, @NonNull TextView txtPrice,
      @NonNull TextView txtService, @NonNull LinearLayout viewPenalty) {
    this.rootView = rootView;
    this.text = text;
    this.txtDescription = txtDescription;
    this.txtOnline = txtOnline;
    this.txtPenalty1 = txtPenalty1;
    this.txtPenalty2 = txtPenalty2;
    this.txtPrice = txtPrice;
    this.txtService = txtService;
    this.viewPenalty = viewPenalty;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaidOfferDialogItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // Lookups run description, online, penalty1, penalty2, price, service, then view_penalty. For
    // example, if txt_penalty2 is absent, the first three succeed, id is R.id.txt_penalty2 at the
    // break, and price, service and view_penalty are never searched.
    missingId: {
      // No lookup for text: the root is reused. A root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_description;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_online;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txt_penalty1;
      TextView txtPenalty1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty1 == null) {
        break missingId;
      }

      id = R.id.txt_penalty2;
      TextView txtPenalty2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty2 == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_service;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.view_penalty;
      LinearLayout viewPenalty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPenalty == null) {
        break missingId;
      }

      return new FragmentSelectPaidOfferDialogItemBinding((RelativeLayout) rootView, text,
          txtDescription, txtOnline, txtPenalty1, txtPenalty2, txtPrice, txtService, viewPenalty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSelectPaidOfferDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaidOfferDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, which keeps the returned
    // root the item's RelativeLayout. Passing a parent still lets its layout parameters apply, and
    // attachToParent true with no parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_paid_offer_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
