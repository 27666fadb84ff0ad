/*
 * Binds the fragment_hospital_documents_item layout, a CardView holding a button and three text
 * views. bind looks up the four children in order and reuses the root itself as viewMedication. It
 * then either builds the instance or throws an exception naming the first missing id. Both inflate
 * overloads funnel into bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHospitalDocumentsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for it, so
   * getRoot and this field return one view.
   */
  @NonNull
  public final CardView viewMedication;

  private FragmentHospitalDocumentsItemBinding(@NonNull CardView rootView,
      @NonNull Button btnAction, @NonNull TextView txtDate, @NonNull TextView txtName,
      @NonNull TextView txtStatus, @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.txtDate = txtDate;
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
  public static FragmentHospitalDocumentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalDocumentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the inflater returns the card and not parent. Until
    // addView below, parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_hospital_documents_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree before the caller sees it.
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalDocumentsItemBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // Checked in the order btnAction, txtDate, txtName, txtStatus. The root needs no lookup, so it
    // can never be the id reported.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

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

      // No null check is needed because rootView is non-null by contract. The cast throws
      // ClassCastException if the root is not a CardView.
      CardView viewMedication = (CardView) rootView;

      return new FragmentHospitalDocumentsItemBinding((CardView) rootView, btnAction, txtDate,
          txtName, txtStatus, viewMedication);
    }
    // The failing lookup's id is still in id here and becomes the resource name quoted in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
