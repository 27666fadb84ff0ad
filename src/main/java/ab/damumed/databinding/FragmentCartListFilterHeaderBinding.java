/*
 * Binds the fragment_cart_list_filter_header layout, a LinearLayout root with one RelativeLayout
 * under view_filter. The field mainContent is the root itself, so bind needs only one checked
 * lookup. The inflate methods create the view and then call bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

// View binding class generated from fragment_cart_list_filter_header resource layout.
public final class FragmentCartListFilterHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both the private root and this public field point to it.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RelativeLayout viewFilter;

  private FragmentCartListFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContent, @NonNull RelativeLayout viewFilter) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.viewFilter = viewFilter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's root. Attaching, when attachToParent
    // is true, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cart_list_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartListFilterHeaderBinding bind(@NonNull View rootView) {
    // Assigned only for view_filter, before the single break. A missing view_filter is therefore
    // the only way to reach the error path, and id is always set when that happens.
    int id;
    missingId: {
      // Taken by casting the root, so it cannot be missing. A root that is not a LinearLayout
      // throws ClassCastException here, before any lookup.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.view_filter;
      RelativeLayout viewFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewFilter == null) {
        break missingId;
      }

      return new FragmentCartListFilterHeaderBinding((LinearLayout) rootView, mainContent,
          viewFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
