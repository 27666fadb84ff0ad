/*
 * Binds the fragment_available_services layout to typed fields: a loading indicator, an inner
 * RelativeLayout, a RecyclerView and a no-records TextView. Callers either inflate the layout
 * through an inflate overload or pass an existing view tree to bind. bind looks up each required
 * child by id and returns a binding with every field set, or throws naming the first id it could
 * not find.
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

public final class FragmentAvailableServicesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentAvailableServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RelativeLayout contentView,
      @NonNull RecyclerView rvServices, @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.contentView = contentView;
    this.rvServices = rvServices;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so parent only supplies layout
    // params. Attaching happens in the next step when asked, and that step needs a non-null parent
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_available_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableServicesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.contentView;
      RelativeLayout contentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with a
      // ClassCastException rather than the missing-view message.
      return new FragmentAvailableServicesBinding((RelativeLayout) rootView, avi, contentView,
          rvServices, txtNoRecords);
    }
    // Only a break reaches this line. id still holds the last id tried, and getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
