/*
 * Binds the health_indicators_add_item layout: a LinearLayout root, also exposed as
 * registrationItem, with the etValue EditText and two TextViews, txtTitleValue and txtValueError.
 * The inflate overloads pass the inflated root to bind, and bind can also wrap an existing tree.
 * bind checks the three children in order, taking registrationItem from the root between checks,
 * and throws with the name of the first child that is missing.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HealthIndicatorsAddItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etValue;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtTitleValue;

  @NonNull
  public final TextView txtValueError;

  private HealthIndicatorsAddItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etValue,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtTitleValue,
      @NonNull TextView txtValueError) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.registrationItem = registrationItem;
    this.txtTitleValue = txtTitleValue;
    this.txtValueError = txtValueError;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthIndicatorsAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthIndicatorsAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.health_indicators_add_item, parent, false);
    // parent must be non-null for this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthIndicatorsAddItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.etValue;
      // Assigning to EditText means a view with this id of another class fails with
      // ClassCastException.
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step never breaks out and leaves id
      // unchanged; a root of the wrong type fails here with ClassCastException.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtTitleValue;
      TextView txtTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleValue == null) {
        break missingId;
      }

      // Checked last, so the message names txtValueError only when etValue and txtTitleValue were
      // both found.
      id = R.id.txtValueError;
      TextView txtValueError = ViewBindings.findChildViewById(rootView, id);
      if (txtValueError == null) {
        break missingId;
      }

      return new HealthIndicatorsAddItemBinding((LinearLayout) rootView, etValue, registrationItem,
          txtTitleValue, txtValueError);
    }
    // id holds whichever lookup broke out; with etValue missing it is R.id.etValue, whatever else
    // is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
