/*
 * Binds the fragment_paid_services layout, whose root is a RelativeLayout, to two child views.
 * inflate builds the tree and bind looks up each child by id, throwing if either is absent.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the root and the two children; all references are final and are set only through bind.
 */
public final class FragmentPaidServicesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final ExpandableHeightGridView menuPaidServices;

  /**
   * Private: only bind creates instances, after both lookups have succeeded.
   */
  private FragmentPaidServicesBinding(RelativeLayout rootView,
      AVLoadingIndicatorView avi, ExpandableHeightGridView menuPaidServices) {
    this.rootView = rootView;
    this.avi = avi;
    this.menuPaidServices = menuPaidServices;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentPaidServicesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given false so that it returns the new root; attachToParent then adds that
   * root to parent by hand, which requires a non-null parent.
   */
  public static FragmentPaidServicesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paid_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because the cast happens only after both children are
   * found.
   */
  public static FragmentPaidServicesBinding bind(View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel-cased, so a search for the field
      // name will not find the layout id.
      id = R.id.menu_paid_services;
      ExpandableHeightGridView menuPaidServices = (ExpandableHeightGridView) ViewBindings.findChildViewById(rootView, id);
      if (menuPaidServices == null) {
        break missingId;
      }

      return new FragmentPaidServicesBinding((RelativeLayout) rootView, avi, menuPaidServices);
    }
    // Reached only through a break. id names the lookup that returned null, for example
    // menu_paid_services when the grid is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
