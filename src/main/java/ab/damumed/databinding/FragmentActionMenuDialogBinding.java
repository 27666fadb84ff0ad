/*
 * Binds fragment_action_menu_dialog, a RelativeLayout with a close image, a RecyclerView and a
 * title TextView. inflate and bind work as a pair: inflate only creates the tree, and bind checks
 * that img_close, list and txt_dialog_title exist before wrapping them in the binding.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActionMenuDialogBinding implements ViewBinding {
  /**
   * Same object that getRoot returns, set once in the private constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView txtDialogTitle;

  private FragmentActionMenuDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull RecyclerView list,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.list = list;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout_ attributes produce no layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the dialog root itself, even when the caller asks
    // for attaching.
    View root = inflater.inflate(R.layout.fragment_action_menu_dialog, parent, false);
    if (attachToParent) {
      // Adds root to parent after inflation. parent must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionMenuDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If img_close is missing, the block breaks at once with id set to R.id.img_close, and list
    // and txt_dialog_title are not searched.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      return new FragmentActionMenuDialogBinding((RelativeLayout) rootView, imgClose, list,
          txtDialogTitle);
    }
    // Only a break from the labeled block reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
