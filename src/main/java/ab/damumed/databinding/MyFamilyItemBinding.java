/*
 * Gives typed access to a family member row: a TableLayout root holding a full-name text and a
 * relation-degree text. The inflate overloads create the row and call bind. bind takes the root as
 * myfamilyRow, then finds txt_full_name and txt_relative_degree_name in that order. It returns the
 * binding, or throws naming the first of those ids that is missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

public final class MyFamilyItemBinding {
  private final TableLayout rootView;

  /**
   * Same TableLayout instance as rootView, exposed under a second name.
   */
  public final TableLayout myfamilyRow;

  public final TextView txtFullName;

  public final TextView txtRelativeDegreeName;

  /**
   * Only bind calls this, after both text views have been found.
   */
  private MyFamilyItemBinding(TableLayout rootView, TableLayout myfamilyRow, TextView txtFullName,
      TextView txtRelativeDegreeName) {
    this.rootView = rootView;
    this.myfamilyRow = myfamilyRow;
    this.txtFullName = txtFullName;
    this.txtRelativeDegreeName = txtRelativeDegreeName;
  }

  public TableLayout getRoot() {
    return rootView;
  }

  public static MyFamilyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyFamilyItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the TableLayout root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.my_family_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyFamilyItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Assigned before any lookup and cannot fail, so every break below comes after id is set.
      TableLayout myfamilyRow = (TableLayout) rootView;

      id = R.id.txt_full_name;
      TextView txtFullName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txt_relative_degree_name;
      TextView txtRelativeDegreeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRelativeDegreeName == null) {
        break missingId;
      }

      return new MyFamilyItemBinding((TableLayout) rootView, myfamilyRow, txtFullName,
          txtRelativeDegreeName);
    }
    // Example: if txt_full_name exists but txt_relative_degree_name does not, id is
    // R.id.txt_relative_degree_name and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
