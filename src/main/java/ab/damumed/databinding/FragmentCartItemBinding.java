/*
 * Binds the fragment_cart_item layout: a RelativeLayout root holding two ImageButtons, four
 * TextViews and a RelativeLayout under view_stepper. The field registrationItem is the root
 * itself, taken by casting rather than by lookup. bind checks the seven child lookups in order and
 * builds the binding only when all succeed; otherwise it reports the first missing id through a
 * NullPointerException. The inflate methods create the view and then call bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

// View binding class generated from fragment_cart_item resource layout.
public final class FragmentCartItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ImageButton btnPlus;

  /**
   * Refers to the root RelativeLayout, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout registrationItem;

  @NonNull
  public final TextView txtCenter;

  @NonNull
  public final TextView txtDrugInfo;

  @NonNull
  public final TextView txtDrugName;

  @NonNull
  public final TextView txtTotal;

  /**
   * A nested RelativeLayout. btnMinus and btnPlus are separate fields, looked up from the root
   * rather than from this view.
   */
  @NonNull
  public final RelativeLayout viewStepper;

  private FragmentCartItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnMinus,
      @NonNull ImageButton btnPlus, @NonNull RelativeLayout registrationItem,
      @NonNull TextView txtCenter, @NonNull TextView txtDrugInfo, @NonNull TextView txtDrugName,
      @NonNull TextView txtTotal, @NonNull RelativeLayout viewStepper) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.registrationItem = registrationItem;
    this.txtCenter = txtCenter;
    this.txtDrugInfo = txtDrugInfo;
    this.txtDrugName = txtDrugName;
    this.txtTotal = txtTotal;
    this.viewStepper = viewStepper;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root itself; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_minus;
      // Assigned to ImageButton. If the layout holds a plain ImageView under btn_minus, the
      // implicit cast throws ClassCastException instead of breaking to the error path.
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      ImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      // The root view fills this field directly, so it needs no null check and leaves id
      // unchanged.
      RelativeLayout registrationItem = (RelativeLayout) rootView;

      id = R.id.txt_center;
      TextView txtCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtCenter == null) {
        break missingId;
      }

      id = R.id.txt_drug_info;
      TextView txtDrugInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDrugInfo == null) {
        break missingId;
      }

      id = R.id.txt_drug_name;
      TextView txtDrugName = ViewBindings.findChildViewById(rootView, id);
      if (txtDrugName == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.view_stepper;
      RelativeLayout viewStepper = ViewBindings.findChildViewById(rootView, id);
      if (viewStepper == null) {
        break missingId;
      }

      // Reached only when all seven children are found. Example: if every child exists except
      // view_stepper, the block exits at the last check, and the message names view_stepper.
      return new FragmentCartItemBinding((RelativeLayout) rootView, btnMinus, btnPlus,
          registrationItem, txtCenter, txtDrugInfo, txtDrugName, txtTotal, viewStepper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
