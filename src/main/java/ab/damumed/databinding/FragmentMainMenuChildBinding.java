/*
 * Binds fragment_main_menu_child: a loading indicator and an ExpandableHeightGridView from the
 * app's utils package. inflate creates the view and passes it to bind. bind looks up both children
 * in order and builds the binding only if both are present; otherwise it throws an exception
 * naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMainMenuChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ExpandableHeightGridView menuDynamicChild;

  private FragmentMainMenuChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi,
      @NonNull ExpandableHeightGridView menuDynamicChild) {
    this.rootView = rootView;
    this.avi = avi;
    this.menuDynamicChild = menuDynamicChild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by hand only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_menu_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.menu_dynamic_child;
      // findChildViewById is generic, so its result is typed by this assignment; a view with this
      // id that is not an ExpandableHeightGridView would fail here with a ClassCastException.
      ExpandableHeightGridView menuDynamicChild = ViewBindings.findChildViewById(rootView, id);
      if (menuDynamicChild == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws a ClassCastException.
      return new FragmentMainMenuChildBinding((RelativeLayout) rootView, avi, menuDynamicChild);
    }
    // With both views absent, avi is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
