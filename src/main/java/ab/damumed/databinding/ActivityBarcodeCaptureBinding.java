/*
 * Wraps the barcode scanning screen, a RelativeLayout root that holds a close button, a header
 * image and a header bar, along with a camera SurfaceView, a ScannerOverlay and two text labels.
 * inflate creates the tree, and bind resolves each child by id in a fixed order, failing on the
 * first absent one. After that the binding holds the same view objects for as long as it lives,
 * and getRoot returns the view to install as content.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import ab.damumed.checkDocument.ScannerOverlay;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBarcodeCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView imgHeader;

  /**
   * Not a child: bind fills it with the root itself, so rootLayout and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout scanerHeaderView;

  /**
   * Typed as the app's own ScannerOverlay, so the view under the id scannerOverlay must be of that
   * class or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ScannerOverlay scannerOverlay;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView txtQrDesc;

  @NonNull
  public final TextView txtQrcode;

  private ActivityBarcodeCaptureBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView imgHeader, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout scanerHeaderView, @NonNull ScannerOverlay scannerOverlay,
      @NonNull SurfaceView surfaceView, @NonNull TextView txtQrDesc, @NonNull TextView txtQrcode) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgHeader = imgHeader;
    this.rootLayout = rootLayout;
    this.scanerHeaderView = scanerHeaderView;
    this.scannerOverlay = scannerOverlay;
    this.surfaceView = surfaceView;
    this.txtQrDesc = txtQrDesc;
    this.txtQrcode = txtQrcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added explicitly; with attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_barcode_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout is only detected
      // after the close button and header image have been found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // findChildViewById searches the descendants of rootView, not rootView itself, so these
      // views may sit at any depth below the root.
      id = R.id.scaner_header_view;
      RelativeLayout scanerHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (scanerHeaderView == null) {
        break missingId;
      }

      id = R.id.scannerOverlay;
      ScannerOverlay scannerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (scannerOverlay == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.txt_qr_desc;
      TextView txtQrDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtQrDesc == null) {
        break missingId;
      }

      id = R.id.txt_qrcode;
      TextView txtQrcode = ViewBindings.findChildViewById(rootView, id);
      if (txtQrcode == null) {
        break missingId;
      }

      return new ActivityBarcodeCaptureBinding((RelativeLayout) rootView, btnClose, imgHeader,
          rootLayout, scanerHeaderView, scannerOverlay, surfaceView, txtQrDesc, txtQrcode);
    }
    // Converts the stored int id into its resource name so the exception text points at the layout
    // id; if txt_qr_desc were the first null lookup, that entry is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
