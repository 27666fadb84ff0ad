/*
 * Gives typed access to the family_list_dialog_item layout, a LinearLayout root with an ImageView,
 * a TextView and a plain View. inflate builds the tree and may attach it, then bind looks up the
 * three children in field order, throws on the first absent one, and otherwise builds the holder.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FamilyListDialogItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final TextView text;

  /**
   * A plain View, so bind requires only that an element with this ID exists, whatever its class.
   */
  @NonNull
  public final View viewLine;

  private FamilyListDialogItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAction,
      @NonNull TextView text, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgAction = imgAction;
    this.text = text;
    this.viewLine = viewLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_list_dialog_item, parent, false);
    // When this is true, parent must be non-null because it receives the root directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyListDialogItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checked first, so if several children are missing, the reported ID is the earliest of
      // imgAction, text and viewLine.
      id = R.id.imgAction;
      ImageView imgAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Accepted uncast, so any view class with this ID passes.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups succeed.
      return new FamilyListDialogItemBinding((LinearLayout) rootView, imgAction, text, viewLine);
    }
    // id holds the ID of the first lookup that returned null, for example R.id.text if imgAction
    // was found but text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
