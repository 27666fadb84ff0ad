/*
 * Wraps a services confirmation screen made of a RecyclerView, two text views txtIin and
 * txtServiceDate, send and close buttons, a loading indicator and the main app bar. bind resolves
 * all seven children in a fixed order before constructing the binding, so a returned binding never
 * holds a null field. Callers fill the list and texts and wire the buttons through these fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityConfirmServicesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final AppBarMainBinding includeAppBar;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView txtIin;

  @NonNull
  public final TextView txtServiceDate;

  private ActivityConfirmServicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnClose, @NonNull Button btnSend,
      @NonNull AppBarMainBinding includeAppBar, @NonNull RecyclerView rvServices,
      @NonNull TextView txtIin, @NonNull TextView txtServiceDate) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.includeAppBar = includeAppBar;
    this.rvServices = rvServices;
    this.txtIin = txtIin;
    this.txtServiceDate = txtServiceDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done explicitly with addView so the method returns a binding over the inflated
    // root either way; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_confirm_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // A missing include id breaks out before this line, so AppBarMainBinding.bind is only ever
      // given a non-null view.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.txt_iin;
      TextView txtIin = ViewBindings.findChildViewById(rootView, id);
      if (txtIin == null) {
        break missingId;
      }

      id = R.id.txt_service_date;
      TextView txtServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceDate == null) {
        break missingId;
      }

      // The root cast is the last check; a layout whose top view is not a CoordinatorLayout fails
      // with ClassCastException here.
      return new ActivityConfirmServicesBinding((CoordinatorLayout) rootView, avi, btnClose,
          btnSend, binding_includeAppBar, rvServices, txtIin, txtServiceDate);
    }
    // If btn_send and txt_iin were both absent, the lookups stop at btn_send, so only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
