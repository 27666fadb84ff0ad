/*
 * Binds the fragment_screening_service_item layout, a CardView with a btnServices button and two
 * text views, to typed fields. inflate builds the tree, and bind checks btnServices, txtName and
 * txtStatus in that order, throwing on the first absent one.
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

public final class FragmentScreeningServiceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnServices;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final CardView viewMedication;

  private FragmentScreeningServiceItemBinding(@NonNull CardView rootView,
      @NonNull Button btnServices, @NonNull TextView txtName, @NonNull TextView txtStatus,
      @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.btnServices = btnServices;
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
  public static FragmentScreeningServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreeningServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout's root. The optional parent only
    // supplies layout params; adding happens below when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_screening_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreeningServiceItemBinding bind(@NonNull View rootView) {
    // Holds the id of whichever lookup is running, so the message after the block names the view
    // that broke out; if txtStatus is absent it names txtStatus.
    int id;
    missingId: {
      id = R.id.btnServices;
      Button btnServices = ViewBindings.findChildViewById(rootView, id);
      if (btnServices == null) {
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

      // viewMedication is the root CardView itself, so the binding holds it twice and no lookup is
      // needed.
      CardView viewMedication = (CardView) rootView;

      return new FragmentScreeningServiceItemBinding((CardView) rootView, btnServices, txtName,
          txtStatus, viewMedication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
