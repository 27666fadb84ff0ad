/*
 * Binds the fragment_cancel_order_dialog layout, whose root is a ConstraintLayout, to three typed
 * fields: one EditText and two TextViews. Both inflate methods inflate the layout detached and end
 * in bind. bind looks the three views up in order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

// View binding class generated from fragment_cancel_order_dialog resource layout.
public final class FragmentCancelOrderDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under et_Name; resource ids are case sensitive, so the mixed case must match the
   * layout id exactly.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtReady;

  private FragmentCancelOrderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etName, @NonNull TextView txtCancel, @NonNull TextView txtReady) {
    this.rootView = rootView;
    this.etName = etName;
    this.txtCancel = txtCancel;
    this.txtReady = txtReady;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the container
    // without being added to it. The manual addView below does the adding, and it needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_cancel_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelOrderDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first one that returns null decides which id the error
      // reports.
      id = R.id.et_Name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_ready;
      TextView txtReady = ViewBindings.findChildViewById(rootView, id);
      if (txtReady == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentCancelOrderDialogBinding((ConstraintLayout) rootView, etName, txtCancel,
          txtReady);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
