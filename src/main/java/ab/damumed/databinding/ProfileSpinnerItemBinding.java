/*
 * Wraps an inflated profile_spinner_item layout and holds direct references to its spinner, label
 * text and validation text, so callers avoid repeated ID lookups. Either inflate overload inflates
 * the layout and hands the root to bind, which resolves each required child in a fixed order and
 * then builds the instance. bind can also be called on its own for a view that is already
 * inflated, and a missing child makes it throw instead of returning a partial binding.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProfileSpinnerItemBinding {
  /**
   * Same object as registrationItem; kept separately so getRoot returns the layout root.
   */
  private final LinearLayout rootView;

  public final LinearLayout registrationItem;

  public final MaterialSpinner spinner;

  public final TextView txtField;

  public final TextView txtFieldValidation;

  private ProfileSpinnerItemBinding(LinearLayout rootView,
      LinearLayout registrationItem, MaterialSpinner spinner,
      TextView txtField, TextView txtFieldValidation) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.spinner = spinner;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileSpinnerItemBinding bind(View rootView) {
    // Holds the ID currently being looked up, so when a lookup fails the error names that exact
    // view.
    int id;
    missingId: {
      // The root view itself is the registration item.
      LinearLayout registrationItem = (LinearLayout) rootView;
      id = R.id.spinner;
      MaterialSpinner spinner = (MaterialSpinner) ViewBindings.findChildViewById(rootView, R.id.spinner);
      if (spinner != null) {
        id = R.id.txtField;
        TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtField);
        if (txtField != null) {
          id = R.id.txtFieldValidation;
          TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFieldValidation);
          if (txtFieldValidation != null) {
            return new ProfileSpinnerItemBinding(registrationItem, registrationItem,
                spinner, txtField, txtFieldValidation);
          }
        }
      }
      // Reached only when some lookup returned null; falls through to build the error message from
      // the last ID stored in id.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileSpinnerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileSpinnerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without adding the view; attaching, which needs a non-null parent, is done explicitly below.
    View root = inflater.inflate(R.layout.profile_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
