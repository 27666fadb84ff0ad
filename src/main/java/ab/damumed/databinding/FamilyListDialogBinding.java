/*
 * Gives typed access to the family_list_dialog layout, a LinearLayout root holding a RecyclerView
 * and a plain View. inflate creates the tree and may add it to a parent; bind finds both children
 * by ID, throws on the first absent one, and otherwise builds the holder.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FamilyListDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Kept as a plain View, so bind checks only that a view with this ID exists, not its class.
   */
  @NonNull
  public final View viewLine;

  private FamilyListDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.list = list;
    this.viewLine = viewLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_list_dialog, parent, false);
    // Attaching requires a non-null parent; the inflater call above never attaches, so this is the
    // only add.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyListDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // No cast here, so any view class with this ID is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrongly typed root with missing
      // children reports the missing child rather than a ClassCastException.
      return new FamilyListDialogBinding((LinearLayout) rootView, list, viewLine);
    }
    // id is R.id.list or R.id.viewLine, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
