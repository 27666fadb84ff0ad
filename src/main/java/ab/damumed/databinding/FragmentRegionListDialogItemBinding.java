/*
 * Binds the fragment_region_list_dialog_item layout: a RelativeLayout root with a TextView and a
 * plain View line beneath it. inflate produces the root and passes it to bind. bind finds both
 * children by id and throws with the resource name of the first one that is absent.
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
import androidx.viewbinding.ViewBindings;

public final class FragmentRegionListDialogItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Looked up by the resource id view_line; typed as a plain View, so it offers only View methods
   * without a cast.
   */
  @NonNull
  public final View viewLine;

  private FragmentRegionListDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView text, @NonNull View viewLine) {
    this.rootView = rootView;
    this.text = text;
    this.viewLine = viewLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRegionListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegionListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the item root, not the parent, comes back; it is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_region_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegionListDialogItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // text is checked before view_line, so when both are missing the message names text.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new FragmentRegionListDialogItemBinding((RelativeLayout) rootView, text, viewLine);
    }
    // If text is found but view_line is not, id holds R.id.view_line and the message ends with
    // :id/view_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
