/*
 * Binds the fragment_orders layout: a RelativeLayout root holding two RecyclerViews, two Buttons,
 * a loading indicator, a FloatingActionButton, a TextView and two LinearLayouts. inflate builds
 * the tree and hands the root to bind, which resolves nine ids in a fixed order. The private
 * constructor only receives views that were all found, so every public field of a returned holder
 * is non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentOrdersBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final Button btnOrders;

  @NonNull
  public final Button btnReservations;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final RecyclerView rvReservations;

  @NonNull
  public final TextView txtMessage;

  /**
   * Typed LinearLayout, so bind's cast requires the view with this id to be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  @NonNull
  public final LinearLayout viewSwitch;

  /**
   * Several parameters share a type (two Buttons, two RecyclerViews, two LinearLayouts). Only the
   * argument order in bind keeps pairs such as rvOrders and rvReservations from being swapped.
   */
  private FragmentOrdersBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull FloatingActionButton btnListUp, @NonNull Button btnOrders,
      @NonNull Button btnReservations, @NonNull RecyclerView rvOrders,
      @NonNull RecyclerView rvReservations, @NonNull TextView txtMessage,
      @NonNull LinearLayout txtNoRecords, @NonNull LinearLayout viewSwitch) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.btnOrders = btnOrders;
    this.btnReservations = btnReservations;
    this.rvOrders = rvOrders;
    this.rvReservations = rvReservations;
    this.txtMessage = txtMessage;
    this.txtNoRecords = txtNoRecords;
    this.viewSwitch = viewSwitch;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added afterwards by
    // addView, which fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // Nine lookups run in order. For example, if btnReservations is the only view absent, avi,
    // btnListUp and btnOrders are found, id is left at R.id.btnReservations, and the five later
    // ids are never checked.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.btnOrders;
      Button btnOrders = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOrders == null) {
        break missingId;
      }

      id = R.id.btnReservations;
      Button btnReservations = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnReservations == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.rvReservations;
      RecyclerView rvReservations = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReservations == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      // A view with this id that is not a LinearLayout fails this cast with a ClassCastException
      // rather than the missing-view error.
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      id = R.id.viewSwitch;
      LinearLayout viewSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      return new FragmentOrdersBinding((RelativeLayout) rootView, avi, btnListUp, btnOrders,
          btnReservations, rvOrders, rvReservations, txtMessage, txtNoRecords, viewSwitch);
    }
    // The int id is turned into its resource name so the message names the view. This runs only
    // after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
