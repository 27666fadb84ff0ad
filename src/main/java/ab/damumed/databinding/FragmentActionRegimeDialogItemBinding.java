/*
 * Binds fragment_action_regime_dialog_item, a LinearLayout row with a name TextView and a line
 * View. inflate creates the row first, then bind finds txt_name and view_line and wraps them
 * together with the root.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActionRegimeDialogItemBinding implements ViewBinding {
  /**
   * Row root, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final View viewLine;

  private FragmentActionRegimeDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionRegimeDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionRegimeDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the row itself. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_action_regime_dialog_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionRegimeDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A row missing view_line passes the txt_name check and breaks with id at R.id.view_line.
    missingId: {
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when both lookups found their views.
      return new FragmentActionRegimeDialogItemBinding((LinearLayout) rootView, txtName, viewLine);
    }
    // Only a break reaches this line, and the message names the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
