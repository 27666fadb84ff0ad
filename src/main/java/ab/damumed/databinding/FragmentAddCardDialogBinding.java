/*
 * Binds fragment_add_card_dialog, a RelativeLayout with a continue Button, a close image and a
 * title TextView. inflate builds the tree, and bind verifies btn_continue, img_close and
 * txt_dialog_title before exposing them as non-null fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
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

public final class FragmentAddCardDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed Button, so a view with this ID of an incompatible type fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtDialogTitle;

  private FragmentAddCardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull ImageView imgClose,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.imgClose = imgClose;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the dialog root instead of parent.
    View root = inflater.inflate(R.layout.fragment_add_card_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // btn_continue is tried first, so a layout missing both it and the title reports btn_continue.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      // The root cast to RelativeLayout runs only after all three lookups succeed.
      return new FragmentAddCardDialogBinding((RelativeLayout) rootView, btnContinue, imgClose,
          txtDialogTitle);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
