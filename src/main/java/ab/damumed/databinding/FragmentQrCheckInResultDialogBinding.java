/*
 * Binds the QR check-in result dialog layout, whose root is a LinearLayout, exposing a close
 * button, a close image, a title and a message text. Each inflate overload creates the view tree
 * and delegates to bind; bind resolves the four children in order and the binding exists only if
 * all were found, so callers can use every field without null checks.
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

public final class FragmentQrCheckInResultDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtMessage;

  /**
   * Private, so bind is the single place where the four child views are supplied.
   */
  private FragmentQrCheckInResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClose, @NonNull ImageView imgClose, @NonNull TextView txtDialogTitle,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgClose = imgClose;
    this.txtDialogTitle = txtDialogTitle;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCheckInResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCheckInResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false
    // the parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_qr_check_in_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCheckInResultDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If both btn_close and txt_message are absent, the exception names btn_close, because the
    // block is left at the first failed lookup.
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

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // lookups have already succeeded.
      return new FragmentQrCheckInResultDialogBinding((LinearLayout) rootView, btnClose, imgClose,
          txtDialogTitle, txtMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
