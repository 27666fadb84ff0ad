/*
 * Binds the fragment_cart_list layout: a RelativeLayout root with a loading indicator, a
 * RecyclerView, a SwipeRefreshLayout and a LinearLayout under txt_no_records. bind searches for
 * the four views beneath the root one after another and passes them to the private constructor, so
 * a binding never exists with a field left null. The inflate methods create the layout without
 * attaching it during inflation and then call bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

// View binding class generated from fragment_cart_list resource layout.
public final class FragmentCartListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvCartItems;

  /**
   * SwipeRefreshLayout and RecyclerView are separate fields. bind looks each up from the root, so
   * how they are nested in the layout does not change how they are found.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayoutCart;

  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentCartListBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvCartItems,
      @NonNull SwipeRefreshLayout swipeLayoutCart, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvCartItems = rvCartItems;
    this.swipeLayoutCart = swipeLayoutCart;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root and not the parent; that
    // matches the RelativeLayout cast in bind.
    View root = inflater.inflate(R.layout.fragment_cart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      // Order matters only for reporting: if both rv_cart_items and swipe_layout_cart are absent,
      // the error names rv_cart_items because it is checked first.
      id = R.id.rv_cart_items;
      RecyclerView rvCartItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartItems == null) {
        break missingId;
      }

      id = R.id.swipe_layout_cart;
      SwipeRefreshLayout swipeLayoutCart = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutCart == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for example a root inflated
      // from another layout.
      return new FragmentCartListBinding((RelativeLayout) rootView, avi, rvCartItems,
          swipeLayoutCart, txtNoRecords);
    }
    // id here is the id of the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
