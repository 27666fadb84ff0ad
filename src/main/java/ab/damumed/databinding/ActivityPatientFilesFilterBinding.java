/*
 * Wraps the activity_patient_files_filter layout in typed fields for its five required views. The
 * included app bar is bound through AppBarMainBinding. inflate builds the layout and defers to
 * bind. bind checks each ID in order and either returns a fully populated instance or throws a
 * NullPointerException naming the first ID it could not find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityPatientFilesFilterBinding {
  /**
   * The root is cast to CoordinatorLayout in bind, so getRoot can return that type without a
   * further check.
   */
  private final CoordinatorLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final Button btnApply;

  public final EditText etFileType;

  public final AppBarMainBinding includeAppBar;

  public final TextView txtFileType;

  /**
   * Private, so bind is the only way to create an instance, and every field it receives has
   * already passed a null check.
   */
  private ActivityPatientFilesFilterBinding(CoordinatorLayout rootView,
      AVLoadingIndicatorView avi, Button btnApply, EditText etFileType,
      AppBarMainBinding includeAppBar, TextView txtFileType) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnApply = btnApply;
    this.etFileType = etFileType;
    this.includeAppBar = includeAppBar;
    this.txtFileType = txtFileType;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPatientFilesFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPatientFilesFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached by the inflater. The addView below
    // does that only on request, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_patient_files_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPatientFilesFilterBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.etFileType;
      EditText etFileType = ViewBindings.findChildViewById(rootView, id);
      if (etFileType == null) {
        break missingId;
      }

      id = R.id.includeAppBar;
      // The include is fetched as a plain View, because only the root it contributes is needed
      // here; AppBarMainBinding.bind then resolves its children.
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.txtFileType;
      TextView txtFileType = ViewBindings.findChildViewById(rootView, id);
      if (txtFileType == null) {
        break missingId;
      }

      return new ActivityPatientFilesFilterBinding((CoordinatorLayout) rootView, avi, btnApply,
          etFileType, binding_includeAppBar, txtFileType);
    }
    // Only the first failing ID is named. For example, with etFileType and txtFileType both
    // absent, the message names etFileType, because that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
