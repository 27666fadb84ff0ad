/*
 * Binds the fragment_hospital_documents layout: a RelativeLayout root holding a loading indicator,
 * a RecyclerView and a LinearLayout named txtNoRecords. inflate creates the tree and hands it to
 * bind. bind checks all three ids in order and returns an instance holding them, or throws an
 * exception naming the first one that is absent.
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

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentHospitalDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvDocuments;

  /**
   * Typed as LinearLayout, so it has no setText; any text it shows lives in its child views.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentHospitalDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvDocuments,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvDocuments = rvDocuments;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHospitalDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. An attachToParent of true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_hospital_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalDocumentsBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // The lookup order is avi, rvDocuments, txtNoRecords; only the first missing id reaches the
    // message below.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound tree does not start with a
      // RelativeLayout.
      return new FragmentHospitalDocumentsBinding((RelativeLayout) rootView, avi, rvDocuments,
          txtNoRecords);
    }
    // getResourceName converts the id left by the failing step into its resource name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
