/*
 * Binds the fragment_restore_password_finish layout's three children, a finish button, a success
 * image and a success label, under a RelativeLayout root. inflate builds the tree and bind
 * resolves the three ids in order. bind returns an instance or throws naming the first missing
 * one.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentRestorePasswordFinishBinding {
  /**
   * Private root of the layout, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView txtSuccess;

  private FragmentRestorePasswordFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinish, @NonNull ImageView imgSuccess, @NonNull TextView txtSuccess) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.imgSuccess = imgSuccess;
    this.txtSuccess = txtSuccess;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root; parent, if any, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_restore_password_finish, parent, false);
    // parent must be non-null when attachToParent is true, since addView runs on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordFinishBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.txtSuccess;
      TextView txtSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSuccess == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentRestorePasswordFinishBinding((RelativeLayout) rootView, btnFinish,
          imgSuccess, txtSuccess);
    }
    // If, say, btnFinish and imgSuccess exist but txtSuccess does not, id is R.id.txtSuccess here
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
