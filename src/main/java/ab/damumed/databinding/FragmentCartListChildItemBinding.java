/*
 * Binds the fragment_cart_list_child_item layout: a LinearLayout root with a Button, two
 * ImageViews, three TextViews, a LinearLayout under view_cost and a RelativeLayout under
 * view_stepper. All eight fields besides the root are found by id below the root; none of them is
 * the root itself. bind fails fast with a NullPointerException naming the first id it cannot find,
 * and both inflate methods lead to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

// View binding class generated from fragment_cart_list_child_item resource layout.
public final class FragmentCartListChildItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  /**
   * FragmentCartItemBinding types its btn_minus as ImageButton, while this binding uses ImageView.
   * The ids are shared across layouts, but each binding's field type follows its own layout.
   */
  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final ImageView btnPlus;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtName;

  /**
   * viewCost and viewStepper are containers; the TextViews and ImageViews are looked up from the
   * root, not from inside them.
   */
  @NonNull
  public final LinearLayout viewCost;

  @NonNull
  public final RelativeLayout viewStepper;

  private FragmentCartListChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDelete, @NonNull ImageView btnMinus, @NonNull ImageView btnPlus,
      @NonNull TextView txtCost, @NonNull TextView txtCount, @NonNull TextView txtName,
      @NonNull LinearLayout viewCost, @NonNull RelativeLayout viewStepper) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.txtCost = txtCost;
    this.txtCount = txtCount;
    this.txtName = txtName;
    this.viewCost = viewCost;
    this.viewStepper = viewStepper;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartListChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view comes back unattached, and the optional parent only affects the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_cart_list_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartListChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      // The ids txtCost and txtCount are camel case while the others use underscores. The R.id
      // name must match the layout id exactly.
      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_cost;
      LinearLayout viewCost = ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      id = R.id.view_stepper;
      RelativeLayout viewStepper = ViewBindings.findChildViewById(rootView, id);
      if (viewStepper == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout. Up to that point, all eight
      // children have been found.
      return new FragmentCartListChildItemBinding((LinearLayout) rootView, btnDelete, btnMinus,
          btnPlus, txtCost, txtCount, txtName, viewCost, viewStepper);
    }
    // Builds the message from the resource name of the id that failed, so the error text tells
    // which layout view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
