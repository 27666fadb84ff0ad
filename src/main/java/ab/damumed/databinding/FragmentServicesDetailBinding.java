/*
 * Binds the fragment_services_detail layout: a RelativeLayout root with an AVLoadingIndicatorView
 * loading indicator, a RecyclerView and a text view. inflate creates the tree, and bind resolves
 * the three children by id, in order, before building the holder.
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

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentServicesDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts the found view to this library class, so the layout's avi must be that class or the
   * cast throws ClassCastException.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvServicesDetail;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentServicesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvServicesDetail,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvServicesDetail = rvServicesDetail;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesDetailBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // Lookup order is avi, rv_services_detail, txt_no_records. For example, with avi present and
    // the RecyclerView absent, id is R.id.rv_services_detail at the break and txt_no_records is
    // never searched.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rv_services_detail;
      RecyclerView rvServicesDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvServicesDetail == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      return new FragmentServicesDetailBinding((RelativeLayout) rootView, avi, rvServicesDetail,
          txtNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentServicesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand, so the returned binding wraps the
    // RelativeLayout itself. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_services_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
