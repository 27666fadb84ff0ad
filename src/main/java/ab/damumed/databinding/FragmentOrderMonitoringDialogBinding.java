/*
 * Gives typed references to the fragment_order_monitoring_dialog layout: two Buttons, an ImageView
 * and a TextView inside a RelativeLayout root. inflate creates the tree and bind resolves the four
 * ids. The private constructor is reached only after all four were found, so callers can use every
 * field without null checks.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentOrderMonitoringDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * btnBack and btnContinue share the Button type, so the constructor's argument order is the only
   * thing keeping them apart.
   */
  private FragmentOrderMonitoringDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnContinue, @NonNull ImageView imgClose,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.imgClose = imgClose;
    this.txtDialogTitle = txtDialogTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderMonitoringDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderMonitoringDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root that bind needs. parent only
    // supplies layout params unless attachToParent is true, in which case it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_order_monitoring_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderMonitoringDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // Lookup order is btnBack, btnContinue, imgClose, txtDialogTitle, and the error reports the
    // first of these that is absent. For example, it names R.id.imgClose when both buttons exist
    // but the image does not.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      return new FragmentOrderMonitoringDialogBinding((RelativeLayout) rootView, btnBack,
          btnContinue, imgClose, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
