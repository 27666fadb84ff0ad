/*
 * Holds the two required children of the fragment_order_invoices layout, a loading indicator and a
 * RecyclerView, under a RelativeLayout root. inflate produces the tree and bind checks both ids
 * before the private constructor stores them, so an instance exists only when both were found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentOrderInvoicesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvInvoices;

  private FragmentOrderInvoicesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvInvoices) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvInvoices = rvInvoices;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true attachToParent with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_order_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderInvoicesBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // avi is looked up first, so when both views are absent the error names avi; rvInvoices is
    // reported only when avi exists.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvInvoices;
      RecyclerView rvInvoices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new FragmentOrderInvoicesBinding((RelativeLayout) rootView, avi, rvInvoices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
