/*
 * Holds typed references to the views of the activity_paid_clinics_filter layout, so callers reach
 * them without their own lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind can also wrap a root that was inflated elsewhere. It looks up all eight required
 * child IDs in a fixed order and calls the private constructor only once every lookup has
 * succeeded. The first ID that comes back null ends the search with a NullPointerException naming
 * that resource, so an instance never holds a null field.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityPaidClinicsFilterBinding {
  /**
   * Kept private and reached through getRoot. Its type comes from the cast in bind, so a layout
   * whose root is some other class fails there with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final Button btnApply;

  public final CheckBox cbAllOver;

  public final EditText etName;

  /**
   * Holds the binding for the included app bar rather than the raw View, so that layout's own
   * children are reached through this field.
   */
  public final AppBarMainBinding includeAppBar;

  public final RelativeLayout main;

  public final TextView txtRegion;

  public final CardView viewRegion;

  private ActivityPaidClinicsFilterBinding(CoordinatorLayout rootView,
      AVLoadingIndicatorView avi, Button btnApply, CheckBox cbAllOver, EditText etName,
      AppBarMainBinding includeAppBar, RelativeLayout main, TextView txtRegion,
      CardView viewRegion) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnApply = btnApply;
    this.cbAllOver = cbAllOver;
    this.etName = etName;
    this.includeAppBar = includeAppBar;
    this.main = main;
    this.txtRegion = txtRegion;
    this.viewRegion = viewRegion;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPaidClinicsFilterBinding inflate(LayoutInflater inflater) {
    // With a null parent, no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityPaidClinicsFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_paid_clinics_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaidClinicsFilterBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cbAllOver;
      CheckBox cbAllOver = ViewBindings.findChildViewById(rootView, id);
      if (cbAllOver == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.includeAppBar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Runs only after the null check, so AppBarMainBinding.bind never receives a null view.
      // Anything it throws escapes before the later IDs are looked up.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.txtRegion;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.viewRegion;
      CardView viewRegion = ViewBindings.findChildViewById(rootView, id);
      if (viewRegion == null) {
        break missingId;
      }

      return new ActivityPaidClinicsFilterBinding((CoordinatorLayout) rootView, avi, btnApply,
          cbAllOver, etName, binding_includeAppBar, main, txtRegion, viewRegion);
    }
    // id still holds the lookup that failed. For example, if avi is found but btnApply is not, id
    // is R.id.btnApply, and only that name is reported even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
