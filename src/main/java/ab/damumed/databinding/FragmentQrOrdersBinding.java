/*
 * Binds the QR orders list screen: a loading indicator, a floating button, a recycler view, a
 * swipe refresh layout and an empty-state container. Either inflate overload builds the tree and
 * delegates to bind, which resolves the five children in order and constructs the binding only
 * when all are present, else throws with the first absent id's name. The root is cast to
 * RelativeLayout, so the layout's top element must be that class.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentQrOrdersBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutOrders;

  /**
   * Typed LinearLayout, so callers get a container here, not a TextView as in the consent-detail
   * binding, which looks up the same R.id.txt_no_records.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  /**
   * Private, so every instance comes from bind with all five views already checked for null.
   */
  private FragmentQrOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvOrders, @NonNull SwipeRefreshLayout swipeLayoutOrders,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvOrders = rvOrders;
    this.swipeLayoutOrders = swipeLayoutOrders;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qr_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrOrdersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order of lookups decides which id the exception names: with both avi and rv_orders absent,
    // avi is reported.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_list_up;
      FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.swipe_layout_orders;
      SwipeRefreshLayout swipeLayoutOrders = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutOrders == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to LinearLayout on assignment, so a view
      // of another type under this id in this layout would throw ClassCastException here rather
      // than break to the exception below.
      id = R.id.txt_no_records;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root cast to RelativeLayout throws
      // ClassCastException if the layout's top element differs.
      return new FragmentQrOrdersBinding((RelativeLayout) rootView, avi, btnListUp, rvOrders,
          swipeLayoutOrders, txtNoRecords);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
