/*
 * Binds the two child views of the fragment_areas_detail_warning_list_dialog_item layout, an
 * ImageView and a TextView under a RelativeLayout root. inflate hands the inflated root to bind,
 * which looks up imgMenu and then txtName and throws an exception naming the first one absent;
 * otherwise it returns a fixed holder whose getRoot gives back that root.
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

public final class FragmentAreasDetailWarningListDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final TextView txtName;

  private FragmentAreasDetailWarningListDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMenu, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreasDetailWarningListDialogItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added with parent.addView
   * after being inflated with attachToRoot false.
   */
  @NonNull
  public static FragmentAreasDetailWarningListDialogItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_areas_detail_warning_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreasDetailWarningListDialogItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // imgMenu is checked before txtName, so when both are absent the exception names imgMenu.
      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's outer view is not a RelativeLayout.
      return new FragmentAreasDetailWarningListDialogItemBinding((RelativeLayout) rootView, imgMenu,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
