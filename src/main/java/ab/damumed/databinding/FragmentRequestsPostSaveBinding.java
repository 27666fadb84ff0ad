/*
 * Gives typed, non-null access to the views of the fragment_requests_post_save layout: a loading
 * indicator, two buttons, a description field, an image container and a validation label under a
 * RelativeLayout root. Both inflate overloads build the view tree and pass its root to bind. bind
 * either returns a complete instance or throws, naming the first view it could not find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRequestsPostSaveBinding {
  /**
   * Root of the inflated tree, kept private and returned unchanged by getRoot on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnSelectFile;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final TextView txtDescriptionValidation;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private FragmentRequestsPostSaveBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnSelectFile, @NonNull Button btnSend,
      @NonNull EditText etDescription, @NonNull LinearLayout imageContainer,
      @NonNull TextView txtDescriptionValidation) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnSelectFile = btnSelectFile;
    this.btnSend = btnSend;
    this.etDescription = etDescription;
    this.imageContainer = imageContainer;
    this.txtDescriptionValidation = txtDescriptionValidation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestsPostSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsPostSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params that suit it. Attach stays false so
    // this call returns the inflated root and not the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_requests_post_save, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsPostSaveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnSelectFile;
      Button btnSelectFile = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFile == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.txtDescriptionValidation;
      TextView txtDescriptionValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionValidation == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; a root of any other type makes this
      // cast throw ClassCastException.
      return new FragmentRequestsPostSaveBinding((RelativeLayout) rootView, avi, btnSelectFile,
          btnSend, etDescription, imageContainer, txtDescriptionValidation);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
