/*
 * Binds the fragment_order_invoices_list layout: a RelativeLayout root holding a loading
 * indicator, a FloatingActionButton, a RecyclerView and a TextView. Both inflate overloads end in
 * bind, which resolves the four ids in declaration order and throws on the first one that is
 * absent. Only a fully resolved set reaches the private constructor.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentOrderInvoicesListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvInvoices;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentOrderInvoicesListBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvInvoices, @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvInvoices = rvInvoices;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderInvoicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container, and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderInvoicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; any attaching is done afterwards by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_invoices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderInvoicesListBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // Example: with avi and btnListUp present but rvInvoices absent, id is R.id.rvInvoices when
    // the block is left, and txtNoRecords is not checked at all.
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

      id = R.id.rvInvoices;
      RecyclerView rvInvoices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, so it must be a RelativeLayout or a
      // ClassCastException is thrown.
      return new FragmentOrderInvoicesListBinding((RelativeLayout) rootView, avi, btnListUp,
          rvInvoices, txtNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
