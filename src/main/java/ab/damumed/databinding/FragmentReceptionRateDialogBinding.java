/*
 * Gives typed, non-null access to the views of the fragment_reception_rate_dialog layout,
 * following the same path as the other bindings here. inflate builds the tree and optionally adds
 * it to a parent. bind then resolves btnRate, etNote, imgClose, txtNoteError and viewBtnRate by ID
 * in that order and either constructs the binding or throws, naming the first absent ID.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBinding;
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

public final class FragmentReceptionRateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up only beneath this dialog's root, so it is a different view from any other view under
   * the btnRate ID in another layout's tree.
   */
  @NonNull
  public final Button btnRate;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtNoteError;

  @NonNull
  public final RelativeLayout viewBtnRate;

  private FragmentReceptionRateDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRate, @NonNull EditText etNote, @NonNull ImageView imgClose,
      @NonNull TextView txtNoteError, @NonNull RelativeLayout viewBtnRate) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.etNote = etNote;
    this.imgClose = imgClose;
    this.txtNoteError = txtNoteError;
    this.viewBtnRate = viewBtnRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceptionRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceptionRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The add, when requested, happens next and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_reception_rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceptionRateDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A null lookup breaks out with id set. For example, a tree lacking txtNoteError stops after
    // three successful lookups with id equal to R.id.txtNoteError.
    missingId: {
      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtNoteError;
      TextView txtNoteError = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteError == null) {
        break missingId;
      }

      id = R.id.viewBtnRate;
      RelativeLayout viewBtnRate = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnRate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast is where that is checked, and any other type
      // throws ClassCastException.
      return new FragmentReceptionRateDialogBinding((RelativeLayout) rootView, btnRate, etNote,
          imgClose, txtNoteError, viewBtnRate);
    }
    // Converts the failing id to its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
