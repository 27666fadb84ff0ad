/*
 * Binds a layout that is inflated straight into a caller's container. The binding's root is that
 * container, and its only bound view is the item count text. inflate requires a non-null parent,
 * adds the layout's content to it, and then binds the parent, so txt_item_count is searched among
 * the parent's children.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class OtherMenuItemLayoutBinding {
  /**
   * Typed as plain View because it is whatever parent was passed to inflate, not a view created by
   * this layout.
   */
  private final View rootView;

  public final TextView txtItemCount;

  private OtherMenuItemLayoutBinding(View rootView, TextView txtItemCount) {
    this.rootView = rootView;
    this.txtItemCount = txtItemCount;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the content must go into a container.
   */
  public static OtherMenuItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checked up front so a null parent fails with a clear message before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument form attaches the inflated content to parent, so
    // parent is then the view to search.
    inflater.inflate(R.layout.other_menu_item_layout, parent);
    return bind(parent);
  }

  public static OtherMenuItemLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.txt_item_count;
      TextView txtItemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtItemCount == null) {
        break missingId;
      }

      return new OtherMenuItemLayoutBinding(rootView, txtItemCount);
    }
    // Reached only if txt_item_count is not found under the view passed to bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
