/*
 * Binds the fragment_orders_new_item layout, whose root is a CardView, to final fields for its
 * text views and their containers. inflate() inflates the layout without attaching it, optionally
 * adds it to the given parent, and passes the root to bind(). bind() looks up each required child
 * in a fixed order and builds the binding only once all are found; otherwise it throws a
 * NullPointerException naming the first missing id. Several field names match those of the detail
 * binding, but each binding searches only under the root it is given.
 */
package ab.damumed.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOrdersNewItemBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot(); typed CardView because bind() casts the root to that
   * class, so the layout's outer element must be a CardView or a subclass.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtClinicName;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDateTimeTitle;

  @NonNull
  public final TextView txtMemberName;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPenalty1;

  @NonNull
  public final TextView txtPenalty2;

  @NonNull
  public final TextView txtStatus;

  /**
   * The only container here typed RelativeLayout; the other view-prefixed fields are LinearLayout,
   * and a mismatch with the layout's element class surfaces as ClassCastException in bind().
   */
  @NonNull
  public final RelativeLayout viewClinic;

  @NonNull
  public final LinearLayout viewCost;

  @NonNull
  public final LinearLayout viewDateTime;

  @NonNull
  public final LinearLayout viewMemberName;

  @NonNull
  public final LinearLayout viewPenalty;

  @NonNull
  public final LinearLayout viewStatus;

  /**
   * Private, so a binding exists only after bind() has found every view; argument order matches
   * the lookup order in bind().
   */
  private FragmentOrdersNewItemBinding(@NonNull CardView rootView, @NonNull TextView txtClinicName,
      @NonNull TextView txtCost, @NonNull TextView txtDateTime, @NonNull TextView txtDateTimeTitle,
      @NonNull TextView txtMemberName, @NonNull TextView txtName, @NonNull TextView txtPenalty1,
      @NonNull TextView txtPenalty2, @NonNull TextView txtStatus,
      @NonNull RelativeLayout viewClinic, @NonNull LinearLayout viewCost,
      @NonNull LinearLayout viewDateTime, @NonNull LinearLayout viewMemberName,
      @NonNull LinearLayout viewPenalty, @NonNull LinearLayout viewStatus) {
    this.rootView = rootView;
    this.txtClinicName = txtClinicName;
    this.txtCost = txtCost;
    this.txtDateTime = txtDateTime;
    this.txtDateTimeTitle = txtDateTimeTitle;
    this.txtMemberName = txtMemberName;
    this.txtName = txtName;
    this.txtPenalty1 = txtPenalty1;
    this.txtPenalty2 = txtPenalty2;
    this.txtStatus = txtStatus;
    this.viewClinic = viewClinic;
    this.viewCost = viewCost;
    this.viewDateTime = viewDateTime;
    this.viewMemberName = viewMemberName;
    this.viewPenalty = viewPenalty;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout parameters are not applied until the
   * card is added to a container.
   */
  @NonNull
  public static FragmentOrdersNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate() return the card itself even when parent is given, which bind()
    // needs because it casts its argument to CardView.
    View root = inflater.inflate(R.layout.fragment_orders_new_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersNewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with txtCost and txtStatus both absent, the
      // error names txtCost because it is tried first.
      id = R.id.txtClinicName;
      TextView txtClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtClinicName == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDateTimeTitle;
      TextView txtDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      TextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPenalty1;
      TextView txtPenalty1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty1 == null) {
        break missingId;
      }

      id = R.id.txtPenalty2;
      TextView txtPenalty2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty2 == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewClinic;
      RelativeLayout viewClinic = ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      id = R.id.viewCost;
      LinearLayout viewCost = ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      id = R.id.viewDateTime;
      LinearLayout viewDateTime = ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.viewMemberName;
      LinearLayout viewMemberName = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberName == null) {
        break missingId;
      }

      id = R.id.viewPenalty;
      LinearLayout viewPenalty = ViewBindings.findChildViewById(rootView, id);
      if (viewPenalty == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      LinearLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The CardView cast runs only after all lookups succeed, so a root of the wrong class is
      // reported as ClassCastException, not as a missing view.
      return new FragmentOrdersNewItemBinding((CardView) rootView, txtClinicName, txtCost,
          txtDateTime, txtDateTimeTitle, txtMemberName, txtName, txtPenalty1, txtPenalty2, txtStatus,
          viewClinic, viewCost, viewDateTime, viewMemberName, viewPenalty, viewStatus);
    }
    // id holds the lookup that failed; getResourceName renders it as package:type/entry, giving a
    // message ending in :id/txtStatus when only txtStatus is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
