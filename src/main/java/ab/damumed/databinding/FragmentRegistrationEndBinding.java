/*
 * Binds the fragment_registration_end layout: under a RelativeLayout root it holds a loading
 * indicator, a RecyclerView and two TextViews, txtSendAgain and txtTime. inflate creates the view
 * tree and bind collects the four children, failing with the resource name of the first missing
 * id. As a result, a constructed instance always has all four references set.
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
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRegistrationEndBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvRegistration;

  @NonNull
  public final TextView txtSendAgain;

  @NonNull
  public final TextView txtTime;

  /**
   * Private, so every instance comes through bind with all references already checked for null.
   */
  private FragmentRegistrationEndBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvRegistration,
      @NonNull TextView txtSendAgain, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvRegistration = rvRegistration;
    this.txtSendAgain = txtSendAgain;
    this.txtTime = txtTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRegistrationEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; the view is added to it in the next
    // step when requested.
    View root = inflater.inflate(R.layout.fragment_registration_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the view already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationEndBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // Lookups run avi, rvRegistration, txtSendAgain, txtTime; the first null one stops the rest.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvRegistration;
      RecyclerView rvRegistration = ViewBindings.findChildViewById(rootView, id);
      if (rvRegistration == null) {
        break missingId;
      }

      id = R.id.txtSendAgain;
      TextView txtSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (txtSendAgain == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new FragmentRegistrationEndBinding((RelativeLayout) rootView, avi, rvRegistration,
          txtSendAgain, txtTime);
    }
    // If only txtTime is missing, id is left at R.id.txtTime and the message ends with
    // :id/txtTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
