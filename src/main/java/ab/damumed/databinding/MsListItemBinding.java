/*
 * Wraps a list item layout whose root is a single TextView, exposing that same view as
 * tvTintedSpinner; there are no children to look up.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class MsListItemBinding {
  private final TextView rootView;

  public final TextView tvTintedSpinner;

  private MsListItemBinding(TextView rootView, TextView tvTintedSpinner) {
    this.rootView = rootView;
    this.tvTintedSpinner = tvTintedSpinner;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static MsListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ms_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MsListItemBinding bind(View rootView) {
    // Casting null succeeds and nothing else here touches rootView, so without this check a
    // binding with null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A TextView cannot hold child views, so the field is the root itself.
    TextView tvTintedSpinner = (TextView) rootView;
    return new MsListItemBinding((TextView) rootView, tvTintedSpinner);
  }
}
