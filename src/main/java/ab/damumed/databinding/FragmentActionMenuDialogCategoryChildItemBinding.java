/*
 * Binds fragment_action_menu_dialog_category_child_item, a RelativeLayout row with a right-hand
 * image and a name TextView. bind resolves the two children by ID and exposes the root a second
 * time as text, so text and getRoot give the same row view.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActionMenuDialogCategoryChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRight;

  /**
   * Same instance as rootView. It comes from the root by cast, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtName;

  private FragmentActionMenuDialogCategoryChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgRight, @NonNull RelativeLayout text, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgRight = imgRight;
    this.text = text;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionMenuDialogCategoryChildItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionMenuDialogCategoryChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the row itself even when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_action_menu_dialog_category_child_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionMenuDialogCategoryChildItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // img_right is tried before txt_name, so a row missing both reports img_right.
    missingId: {
      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // No lookup or null check: the value is the root passed in, cast the same way as rootView
      // below.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new FragmentActionMenuDialogCategoryChildItemBinding((RelativeLayout) rootView,
          imgRight, text, txtName);
    }
    // The name comes from the ID that failed, for example txt_name when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
