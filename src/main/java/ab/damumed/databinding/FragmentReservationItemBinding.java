/*
 * Binds the fragment_reservation_item layout, whose root is a CardView, to fourteen typed views:
 * eight TextViews, one RelativeLayout and five LinearLayouts. Both inflate overloads create the
 * tree and send its root to bind. bind looks up each id in the order the fields are declared and
 * throws on the first one missing. Unlike the other bindings here, getRoot returns a CardView, so
 * a caller needing the root as a RelativeLayout would get a compile error.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentReservationItemBinding {
  /**
   * Root card of the layout; its type, CardView, is also what getRoot returns and what bind casts
   * to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtClinicName;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtCreateDate;

  /**
   * Separate from txtDateTimeTitle below; both are required, and bind looks up this one first.
   */
  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDateTimeTitle;

  @NonNull
  public final TextView txtMemberName;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  /**
   * The only RelativeLayout among the children; the other row containers are LinearLayouts, and
   * bind casts each to exactly that type.
   */
  @NonNull
  public final RelativeLayout viewClinic;

  @NonNull
  public final LinearLayout viewCost;

  @NonNull
  public final LinearLayout viewCreateDate;

  @NonNull
  public final LinearLayout viewDateTime;

  @NonNull
  public final LinearLayout viewMemberName;

  @NonNull
  public final LinearLayout viewStatus;

  /**
   * Private, so each instance comes from bind and all fourteen view fields are known non-null.
   */
  private FragmentReservationItemBinding(@NonNull CardView rootView,
      @NonNull TextView txtClinicName, @NonNull TextView txtCost, @NonNull TextView txtCreateDate,
      @NonNull TextView txtDateTime, @NonNull TextView txtDateTimeTitle,
      @NonNull TextView txtMemberName, @NonNull TextView txtName, @NonNull TextView txtStatus,
      @NonNull RelativeLayout viewClinic, @NonNull LinearLayout viewCost,
      @NonNull LinearLayout viewCreateDate, @NonNull LinearLayout viewDateTime,
      @NonNull LinearLayout viewMemberName, @NonNull LinearLayout viewStatus) {
    this.rootView = rootView;
    this.txtClinicName = txtClinicName;
    this.txtCost = txtCost;
    this.txtCreateDate = txtCreateDate;
    this.txtDateTime = txtDateTime;
    this.txtDateTimeTitle = txtDateTimeTitle;
    this.txtMemberName = txtMemberName;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.viewClinic = viewClinic;
    this.viewCost = viewCost;
    this.viewCreateDate = viewCreateDate;
    this.viewDateTime = viewDateTime;
    this.viewMemberName = viewMemberName;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is inflated without layout params from any container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the card layout params derived from parent,
    // yet inflate still returns the card itself and not parent. This matters for callers that add
    // the view to a container themselves.
    View root = inflater.inflate(R.layout.fragment_reservation_item, parent, false);
    // Only when attachToParent is true is parent used directly; it must then be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.txtClinicName;
      TextView txtClinicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinicName == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtCreateDate;
      TextView txtCreateDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCreateDate == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDateTimeTitle;
      TextView txtDateTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      TextView txtMemberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewClinic;
      RelativeLayout viewClinic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      id = R.id.viewCost;
      LinearLayout viewCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      id = R.id.viewCreateDate;
      LinearLayout viewCreateDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCreateDate == null) {
        break missingId;
      }

      id = R.id.viewDateTime;
      LinearLayout viewDateTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.viewMemberName;
      LinearLayout viewMemberName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMemberName == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      LinearLayout viewStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; a different root type throws
      // ClassCastException, even when all fourteen children were found.
      return new FragmentReservationItemBinding((CardView) rootView, txtClinicName, txtCost,
          txtCreateDate, txtDateTime, txtDateTimeTitle, txtMemberName, txtName, txtStatus,
          viewClinic, viewCost, viewCreateDate, viewDateTime, viewMemberName, viewStatus);
    }
    // Reached only by a break, with id set to the failed lookup. The message carries that id's
    // full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
