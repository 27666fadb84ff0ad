/*
 * Binds fragment_hospital_medication_item, a CardView with two text views. bind finds txtName,
 * then txtStatus, and reuses the root as viewMedication. It then builds the instance, or throws
 * with the name of whichever id was not found first.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHospitalMedicationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  /**
   * Refers to the same CardView as rootView, so changes made through it apply to the whole item.
   */
  @NonNull
  public final CardView viewMedication;

  /**
   * Private: the only way in is bind, after both lookups have returned non-null.
   */
  private FragmentHospitalMedicationItemBinding(@NonNull CardView rootView,
      @NonNull TextView txtName, @NonNull TextView txtStatus, @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.viewMedication = viewMedication;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHospitalMedicationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalMedicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching needs attachToParent true and a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_hospital_medication_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalMedicationItemBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Taken from the root instead of searched for. This step cannot fail on a missing id, only
      // on a root that is not a CardView.
      CardView viewMedication = (CardView) rootView;

      return new FragmentHospitalMedicationItemBinding((CardView) rootView, txtName, txtStatus,
          viewMedication);
    }
    // If txtName is absent, id is still the txtName id, and that name is reported even when
    // txtStatus is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
