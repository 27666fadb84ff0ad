/*
 * Binds the views of the fragment_update_selection_dialog layout: a RelativeLayout root, the
 * btnUpdate Button and the imgClose ImageView, each held as a typed field. Both inflate overloads
 * build the view tree and pass it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind is the only caller of the private constructor, so every instance holds all three
 * views.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentUpdateSelectionDialogBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  private FragmentUpdateSelectionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUpdate, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.imgClose = imgClose;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_update_selection_dialog, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateSelectionDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentUpdateSelectionDialogBinding((RelativeLayout) rootView, btnUpdate,
          imgClose);
    }
    // Only reached through a break, so id holds the first lookup that failed; with btnUpdate
    // present and imgClose absent it is R.id.imgClose, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
