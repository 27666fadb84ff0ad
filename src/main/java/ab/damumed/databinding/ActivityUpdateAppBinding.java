/*
 * Gives typed access to the update-app screen: two buttons, an image, a title and a message
 * TextView, and a LinearLayout container, all under a ScrollView root. inflate creates
 * activity_update_app and defers to bind, which resolves the six views in a fixed order and builds
 * the binding only when all are present. The first absent ID stops the search and is reported by
 * resource name in a NullPointerException. Callers use getRoot to attach or display the tree.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUpdateAppBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView txtTitleUpdateMessage;

  @NonNull
  public final TextView txtUpdateMessage;

  @NonNull
  public final LinearLayout viewUpdate;

  private ActivityUpdateAppBinding(@NonNull ScrollView rootView, @NonNull Button btnClose,
      @NonNull Button btnUpdate, @NonNull ImageView imgView,
      @NonNull TextView txtTitleUpdateMessage, @NonNull TextView txtUpdateMessage,
      @NonNull LinearLayout viewUpdate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.imgView = imgView;
    this.txtTitleUpdateMessage = txtTitleUpdateMessage;
    this.txtUpdateMessage = txtUpdateMessage;
    this.viewUpdate = viewUpdate;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachToParent true adds the root by hand and
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exception below names the first view not found. For
    // example, if btn_close, btn_update and img_view are found but txtTitleUpdateMessage is
    // missing, the message names txtTitleUpdateMessage and the last two views are not searched.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_update);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_view);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.txtTitleUpdateMessage;
      TextView txtTitleUpdateMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTitleUpdateMessage);
      if (txtTitleUpdateMessage == null) {
        break missingId;
      }

      id = R.id.txtUpdateMessage;
      TextView txtUpdateMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtUpdateMessage);
      if (txtUpdateMessage == null) {
        break missingId;
      }

      id = R.id.viewUpdate;
      LinearLayout viewUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewUpdate);
      if (viewUpdate == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so bind fails with ClassCastException for any other root
      // type.
      return new ActivityUpdateAppBinding((ScrollView) rootView, btnClose, btnUpdate, imgView,
          txtTitleUpdateMessage, txtUpdateMessage, viewUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
