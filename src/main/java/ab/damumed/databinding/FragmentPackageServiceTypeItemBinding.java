/*
 * Binds the service type item layout: a RelativeLayout root with an ExpandableHeightGridView and a
 * title TextView. The two inflate overloads inflate the layout and pass its root to bind. bind
 * resolves both children in order and stops at the first one that is absent, throwing with its
 * resource name. The resulting fields are final, so a binding keeps referring to the views it was
 * created from.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentPackageServiceTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableHeightGridView menuDynamicPackage;

  @NonNull
  public final TextView txtServiceTypeName;

  private FragmentPackageServiceTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableHeightGridView menuDynamicPackage,
      @NonNull TextView txtServiceTypeName) {
    this.rootView = rootView;
    this.menuDynamicPackage = menuDynamicPackage;
    this.txtServiceTypeName = txtServiceTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackageServiceTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackageServiceTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value; parent, if given, only shapes that
    // root's layout params here.
    View root = inflater.inflate(R.layout.fragment_package_service_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackageServiceTypeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.menu_dynamic_package;
      // The cast expects the view under this id to be an ExpandableHeightGridView. Any other type
      // throws a ClassCastException instead of the missing-view error.
      ExpandableHeightGridView menuDynamicPackage = (ExpandableHeightGridView) ViewBindings.findChildViewById(rootView, id);
      if (menuDynamicPackage == null) {
        break missingId;
      }

      id = R.id.txt_service_type_name;
      TextView txtServiceTypeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtServiceTypeName == null) {
        break missingId;
      }

      return new FragmentPackageServiceTypeItemBinding((RelativeLayout) rootView,
          menuDynamicPackage, txtServiceTypeName);
    }
    // If the grid was found and only the title is absent, id is R.id.txt_service_type_name, and
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
