/*
 * Binds fragment_action_menu_dialog_category_group_item, a RelativeLayout group row holding a
 * title TextView and a nested RecyclerView for its children. bind checks rv_children and then
 * txt_title, and also exposes the root itself as text. One binding object thus reaches both the
 * group's own views and its inner list.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActionMenuDialogCategoryGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested list inside the row, found by ID like any other child.
   */
  @NonNull
  public final RecyclerView rvChildren;

  /**
   * Alias of the root, not a separate child view.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtTitle;

  private FragmentActionMenuDialogCategoryGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvChildren, @NonNull RelativeLayout text,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.rvChildren = rvChildren;
    this.text = text;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionMenuDialogCategoryGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionMenuDialogCategoryGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root, not parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_action_menu_dialog_category_group_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionMenuDialogCategoryGroupItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If rv_children is missing, the block breaks before text is assigned, so the RelativeLayout
    // cast is never reached and the error is the missing-ID one.
    missingId: {
      id = R.id.rv_children;
      RecyclerView rvChildren = ViewBindings.findChildViewById(rootView, id);
      if (rvChildren == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A root of another type throws ClassCastException
      // here, before txt_title is searched.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentActionMenuDialogCategoryGroupItemBinding((RelativeLayout) rootView,
          rvChildren, text, txtTitle);
    }
    // Only a break reaches this line, with id holding the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
