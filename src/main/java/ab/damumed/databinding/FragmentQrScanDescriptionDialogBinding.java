/*
 * Binds the QR scan description dialog layout, a LinearLayout root with a close button, a close
 * image and a title. The path is the same as the other bindings: inflate creates the tree, bind
 * resolves the three ids in order and calls the private constructor, and the first id it cannot
 * find is thrown by name. Unlike the check-in result dialog binding, no message text view is
 * looked up.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentQrScanDescriptionDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Private, so only bind can supply the three views, each already checked for null.
   */
  private FragmentQrScanDescriptionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClose, @NonNull ImageView imgClose, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgClose = imgClose;
    this.txtDialogTitle = txtDialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView with NullPointerException; false
    // leaves the root detached for the caller to place.
    View root = inflater.inflate(R.layout.fragment_qr_scan_description_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanDescriptionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With three sequential lookups, an absent img_close is reported even when txt_dialog_title is
    // also absent, since the block exits at the first miss.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root view raises ClassCastException.
      return new FragmentQrScanDescriptionDialogBinding((LinearLayout) rootView, btnClose, imgClose,
          txtDialogTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
