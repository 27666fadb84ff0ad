/*
 * Gives typed access to the views of the fragment_calling_offer layout, whose root is a
 * ScrollView. A caller either inflates the layout through one of the two inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up fifteen
 * child views by id in a fixed order and passes them, with the root, to the private constructor,
 * so each public field is set once and is never null. If any lookup fails, no binding is built and
 * a NullPointerException names the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

// View binding class generated from fragment_calling_offer resource layout.
public final class FragmentCallingOfferBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnSaveCallingDoctor;

  /**
   * The three EditText fields and the three TextInputLayout fields under ti_add_info, ti_address
   * and ti_reason are each looked up by their own id, so the binding holds every wrapper and every
   * text field as a separate reference.
   */
  @NonNull
  public final EditText etAddInfo;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final TextInputLayout tiAddInfo;

  @NonNull
  public final TextInputLayout tiAddress;

  @NonNull
  public final TextInputLayout tiReason;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAddressInfo;

  @NonNull
  public final TextView txtDeliveryTime;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtReasonValidation;

  @NonNull
  public final LinearLayout viewAddressInfo;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument reaching
   * here is null.
   */
  private FragmentCallingOfferBinding(@NonNull ScrollView rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnSaveCallingDoctor,
      @NonNull EditText etAddInfo, @NonNull EditText etAddress, @NonNull EditText etReason,
      @NonNull ImageView imgClock, @NonNull TextInputLayout tiAddInfo,
      @NonNull TextInputLayout tiAddress, @NonNull TextInputLayout tiReason,
      @NonNull TextView txtAddress, @NonNull TextView txtAddressInfo,
      @NonNull TextView txtDeliveryTime, @NonNull TextView txtName,
      @NonNull TextView txtReasonValidation, @NonNull LinearLayout viewAddressInfo) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnSaveCallingDoctor = btnSaveCallingDoctor;
    this.etAddInfo = etAddInfo;
    this.etAddress = etAddress;
    this.etReason = etReason;
    this.imgClock = imgClock;
    this.tiAddInfo = tiAddInfo;
    this.tiAddress = tiAddress;
    this.tiReason = tiReason;
    this.txtAddress = txtAddress;
    this.txtAddressInfo = txtAddressInfo;
    this.txtDeliveryTime = txtDeliveryTime;
    this.txtName = txtName;
    this.txtReasonValidation = txtReasonValidation;
    this.viewAddressInfo = viewAddressInfo;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive the root's layout params from, and the
   * root is not attached anywhere.
   */
  @NonNull
  public static FragmentCallingOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallingOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build layout
    // params for the root. Attaching is done by hand below so that bind always receives the
    // layout's own root rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_calling_offer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallingOfferBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path after it.
    missingId: {
      id = R.id.avi;
      // Searches the views under rootView and returns null when none carries the id; the result is
      // assigned to the field's type without an explicit cast.
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnSaveCallingDoctor;
      Button btnSaveCallingDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCallingDoctor == null) {
        break missingId;
      }

      id = R.id.et_add_info;
      EditText etAddInfo = ViewBindings.findChildViewById(rootView, id);
      if (etAddInfo == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.ti_add_info;
      TextInputLayout tiAddInfo = ViewBindings.findChildViewById(rootView, id);
      if (tiAddInfo == null) {
        break missingId;
      }

      id = R.id.ti_address;
      TextInputLayout tiAddress = ViewBindings.findChildViewById(rootView, id);
      if (tiAddress == null) {
        break missingId;
      }

      id = R.id.ti_reason;
      TextInputLayout tiReason = ViewBindings.findChildViewById(rootView, id);
      if (tiReason == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_address_info;
      TextView txtAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressInfo == null) {
        break missingId;
      }

      id = R.id.txt_delivery_time;
      TextView txtDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryTime == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_reason_validation;
      TextView txtReasonValidation = ViewBindings.findChildViewById(rootView, id);
      if (txtReasonValidation == null) {
        break missingId;
      }

      id = R.id.view_address_info;
      LinearLayout viewAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAddressInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ScrollView.
      return new FragmentCallingOfferBinding((ScrollView) rootView, avi, btnSaveCallingDoctor,
          etAddInfo, etAddress, etReason, imgClock, tiAddInfo, tiAddress, tiReason, txtAddress,
          txtAddressInfo, txtDeliveryTime, txtName, txtReasonValidation, viewAddressInfo);
    }
    // Example: if avi and btnSaveCallingDoctor are found but et_add_info is not, id equals
    // R.id.et_add_info at this point, and the message names that resource rather than any later
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
