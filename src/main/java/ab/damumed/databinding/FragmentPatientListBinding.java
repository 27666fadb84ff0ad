/*
 * Binds the fragment_patient_list layout, a RelativeLayout holding a loading indicator, a
 * RecyclerView of patients and a text view, to final fields. inflate builds the view tree and
 * passes its root to bind, which looks up the three children by id and either returns a filled
 * instance or throws naming the first id that is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvPatients;

  /**
   * A TextView here, while in some other bindings a field of the same name is a LinearLayout; the
   * type comes from the layout this binding is for.
   */
  @NonNull
  public final TextView txtNoRecords;

  private FragmentPatientListBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvPatients,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvPatients = rvPatients;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; if attachToParent is true it is added with addView, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_patient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Labelled block: each null lookup breaks to the throw below with id still holding the missing
    // view's id; if avi and rvPatients are found but txtNoRecords is not, the message names
    // txtNoRecords.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvPatients;
      RecyclerView rvPatients = ViewBindings.findChildViewById(rootView, id);
      if (rvPatients == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast.
      return new FragmentPatientListBinding((RelativeLayout) rootView, avi, rvPatients,
          txtNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
