/*
 * Wraps the inflated social-network item layout, a RelativeLayout root holding one ImageView, so
 * callers reach that image through a typed field instead of a lookup. The inflate overloads build
 * the view tree and pass it to bind, which resolves the image and fails with a
 * NullPointerException naming the id when it is absent.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentPaidClinicDetailSocialNetworkItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNetwork;

  private FragmentPaidClinicDetailSocialNetworkItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNetwork) {
    this.rootView = rootView;
    this.imgNetwork = imgNetwork;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaidClinicDetailSocialNetworkItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidClinicDetailSocialNetworkItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params, then adds the
    // view by hand; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_paid_clinic_detail_social_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidClinicDetailSocialNetworkItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_network;
      ImageView imgNetwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNetwork == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with any other root class throws
      // ClassCastException.
      return new FragmentPaidClinicDetailSocialNetworkItemBinding((RelativeLayout) rootView,
          imgNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
