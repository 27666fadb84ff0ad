/*
 * Binds the fragment_patient_files layout, a RelativeLayout holding a loading indicator, a
 * floating action button, a RecyclerView and a LinearLayout, to final fields. inflate creates the
 * view tree and passes its root to bind; bind finds each of the four children by id and either
 * returns a filled instance or throws for the first id that is absent. Callers that already have
 * the inflated view can call bind alone.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvFiles;

  /**
   * Typed as LinearLayout in this binding, so the view found under this id must be that type or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentPatientFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvFiles, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvFiles = rvFiles;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards by addView, so a true attachToParent
    // with a null parent fails on that call.
    View root = inflater.inflate(R.layout.fragment_patient_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientFilesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in the order avi, btnListUp, rvFiles, txtNoRecords; on the first null the block
    // is left and id names the view that was missing.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentPatientFilesBinding((RelativeLayout) rootView, avi, btnListUp, rvFiles,
          txtNoRecords);
    }
    // Reached only after a break, so id is the id of the first view not found, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
