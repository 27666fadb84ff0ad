/*
 * Binds fragment_leave_ticket_dialog: a RelativeLayout root with two buttons, btnLeave and
 * btnStay, and a close image. bind looks up the three children in that order and builds the
 * instance through the private constructor, or throws an exception naming the first id not found.
 * Both inflate overloads end in bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Sets no listeners or text; it only exposes the views.
 */
public final class FragmentLeaveTicketDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeave;

  @NonNull
  public final Button btnStay;

  @NonNull
  public final ImageView imgClose;

  private FragmentLeaveTicketDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeave, @NonNull Button btnStay, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.btnLeave = btnLeave;
    this.btnStay = btnStay;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveTicketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container turns the dialog root's own layout attributes into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveTicketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root here because attachToRoot is false. With true it would
    // return parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_leave_ticket_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveTicketDialogBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // If btnLeave is missing, the block exits at once. btnStay and imgClose are then not checked,
    // and the message names btnLeave.
    missingId: {
      id = R.id.btnLeave;
      Button btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      id = R.id.btnStay;
      Button btnStay = ViewBindings.findChildViewById(rootView, id);
      if (btnStay == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      return new FragmentLeaveTicketDialogBinding((RelativeLayout) rootView, btnLeave, btnStay,
          imgClose);
    }
    // Reads the id of the failing step and converts it to the name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
