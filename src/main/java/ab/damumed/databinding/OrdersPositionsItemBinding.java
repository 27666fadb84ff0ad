/*
 * Binds an order position card: a CardView root holding cost, formula and value texts plus a
 * LinearLayout around the cost. The root itself is exposed again as registrationItem. Either
 * inflate overload creates the card and calls bind. bind looks up txt_cost, txt_formula, txt_value
 * and view_cost in that order. It returns the binding only if all four exist and otherwise throws
 * with the first missing id's resource name.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class OrdersPositionsItemBinding {
  private final CardView rootView;

  /**
   * Same CardView object as rootView; changes through either reference affect the whole card.
   */
  public final CardView registrationItem;

  public final TextView txtCost;

  public final TextView txtFormula;

  public final TextView txtValue;

  public final LinearLayout viewCost;

  /**
   * Private; bind supplies all six arguments and none of them is null.
   */
  private OrdersPositionsItemBinding(CardView rootView, CardView registrationItem,
      TextView txtCost, TextView txtFormula, TextView txtValue, LinearLayout viewCost) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtCost = txtCost;
    this.txtFormula = txtFormula;
    this.txtValue = txtValue;
    this.viewCost = viewCost;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static OrdersPositionsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrdersPositionsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the returned view equal to the card root, which bind casts to
    // CardView.
    View root = inflater.inflate(R.layout.orders_positions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrdersPositionsItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup; a root that is not a CardView fails here with ClassCastException,
      // not with a missing-id message.
      CardView registrationItem = (CardView) rootView;

      id = R.id.txt_cost;
      TextView txtCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txt_formula;
      TextView txtFormula = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFormula == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      id = R.id.view_cost;
      // The view with this id must be a LinearLayout; a different type throws ClassCastException
      // here even though the id exists.
      LinearLayout viewCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      return new OrdersPositionsItemBinding((CardView) rootView, registrationItem, txtCost,
          txtFormula, txtValue, viewCost);
    }
    // Example: cost, formula and value texts all found but view_cost absent leaves id as
    // R.id.view_cost, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
