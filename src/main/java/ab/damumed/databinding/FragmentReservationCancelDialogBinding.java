/*
 * Binds the fragment_reservation_cancel_dialog layout to five typed views under a RelativeLayout
 * root: a cancel button, a note field, a close image, a note error label and a RelativeLayout
 * named viewBtnRate. The inflate overloads build the tree and hand the root to bind. bind returns
 * a filled instance or throws naming the first id it could not find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentReservationCancelDialogBinding {
  /**
   * Root of the dialog layout, private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtNoteError;

  @NonNull
  public final RelativeLayout viewBtnRate;

  /**
   * Reachable only from bind, which has already checked every view for null.
   */
  private FragmentReservationCancelDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull EditText etNote, @NonNull ImageView imgClose,
      @NonNull TextView txtNoteError, @NonNull RelativeLayout viewBtnRate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etNote = etNote;
    this.imgClose = imgClose;
    this.txtNoteError = txtNoteError;
    this.viewBtnRate = viewBtnRate;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attach is kept false so that inflate returns the
    // layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_reservation_cancel_dialog, parent, false);
    // parent must be non-null if attachToParent is true, since addView runs on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationCancelDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtNoteError;
      TextView txtNoteError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoteError == null) {
        break missingId;
      }

      id = R.id.viewBtnRate;
      RelativeLayout viewBtnRate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewBtnRate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentReservationCancelDialogBinding((RelativeLayout) rootView, btnCancel, etNote,
          imgClose, txtNoteError, viewBtnRate);
    }
    // id still holds the last id tried, such as R.id.etNote when only btnCancel was found. That
    // id's full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
