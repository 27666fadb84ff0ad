/*
 * Holds typed references to the views of the fragment_patient_file_detail layout, whose root is a
 * ScrollView. A caller gets an instance from one of the inflate overloads, which inflate the
 * layout and hand the root to bind, or calls bind directly on a view tree it already has. bind
 * looks up nine child views by id, in field order, and either builds the instance with all of them
 * or throws naming the first id it could not find. All fields are final, so a binding keeps
 * pointing at the same view objects for its whole life.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientFileDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView rather than as
   * a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtFileName;

  /**
   * The constructor is private, so bind is the only way an instance gets built, and bind reaches
   * it only after every lookup returned a non-null view.
   */
  private FragmentPatientFileDetailBinding(@NonNull ScrollView rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnDelete, @NonNull Button btnDownload,
      @NonNull Button btnOpen, @NonNull EditText etDescription, @NonNull ImageView imgPhoto,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView txtDescription,
      @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnOpen = btnOpen;
    this.etDescription = etDescription;
    this.imgPhoto = imgPhoto;
    this.relativeLayout = relativeLayout;
    this.txtDescription = txtDescription;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked to attach; a non-null parent
    // still supplies layout params for the root, and attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_patient_file_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientFileDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw after it, with id still
    // holding the id that was being looked up; for example, if avi and btnDelete are found but
    // btnDownload is not, the message names btnDownload.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      // The cast requires the root view to be a ScrollView; any other root type fails here with
      // ClassCastException instead of the missing-view exception.
      return new FragmentPatientFileDetailBinding((ScrollView) rootView, avi, btnDelete, btnDownload,
          btnOpen, etDescription, imgPhoto, relativeLayout, txtDescription, txtFileName);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
