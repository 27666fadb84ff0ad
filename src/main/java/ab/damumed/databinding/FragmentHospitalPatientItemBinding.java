/*
 * Binds fragment_hospital_patient_item, a CardView holding an image and two text views. The
 * inflate overloads create the tree and pass it to bind. bind looks up imgGroup, txtName and
 * txtRelationship in that order and wraps them with the root, or throws an exception naming the
 * first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance wraps exactly one inflated card; binding a different tree needs a fresh bind call.
 */
public final class FragmentHospitalPatientItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRelationship;

  private FragmentHospitalPatientItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imgGroup, @NonNull TextView txtName,
      @NonNull TextView txtRelationship) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.txtName = txtName;
    this.txtRelationship = txtRelationship;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_width and layout_height attributes are not turned into
   * layout params.
   */
  @NonNull
  public static FragmentHospitalPatientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalPatientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so bind receives the card itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_hospital_patient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalPatientItemBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // Lookup order decides the report: if imgGroup and txtName are both absent, the message names
    // imgGroup.
    missingId: {
      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRelationship;
      TextView txtRelationship = ViewBindings.findChildViewById(rootView, id);
      if (txtRelationship == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a CardView, after all three
      // lookups have succeeded.
      return new FragmentHospitalPatientItemBinding((CardView) rootView, imgGroup, txtName,
          txtRelationship);
    }
    // Resolves the id kept from the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
