/*
 * Binds the proifile_supervisor_item layout, a RelativeLayout row with a dot image, txtAccess,
 * txtField and txtSupervisorName texts, and the viewAccess FrameLayout. bind checks the five
 * children in the order imgDot, txtAccess, txtField, txtSupervisorName, viewAccess and returns a
 * binding only when all are present. Otherwise it throws, naming the first missing one. The
 * inflate overloads inflate the layout and delegate to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ProifileSupervisorItemBinding {
  private final RelativeLayout rootView;

  public final ImageView imgDot;

  public final RelativeLayout registrationItem;

  public final TextView txtAccess;

  public final TextView txtField;

  public final TextView txtSupervisorName;

  public final FrameLayout viewAccess;

  private ProifileSupervisorItemBinding(RelativeLayout rootView,
      ImageView imgDot, RelativeLayout registrationItem,
      TextView txtAccess, TextView txtField, TextView txtSupervisorName,
      FrameLayout viewAccess) {
    this.rootView = rootView;
    this.imgDot = imgDot;
    this.registrationItem = registrationItem;
    this.txtAccess = txtAccess;
    this.txtField = txtField;
    this.txtSupervisorName = txtSupervisorName;
    this.viewAccess = viewAccess;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProifileSupervisorItemBinding bind(View rootView) {
    // Set to each ID just before its lookup; for instance, if txtSupervisorName is missing, id
    // holds R.id.txtSupervisorName and that resource name appears in the message.
    int id;
    missingId: {
      id = R.id.imgDot;
      ImageView imgDot = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgDot);
      if(imgDot != null) {
        // The root view itself is the registration item; this cast throws ClassCastException if
        // the layout root is not a RelativeLayout.
        RelativeLayout registrationItem = (RelativeLayout) rootView;
        id = R.id.txtAccess;
        TextView txtAccess = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtAccess);
        if (txtAccess != null) {
          id = R.id.txtField;
          TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtField);
          if (txtField != null) {
            id = R.id.txtSupervisorName;
            TextView txtSupervisorName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtSupervisorName);
            if (txtSupervisorName != null) {
              id = R.id.viewAccess;
              FrameLayout viewAccess = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.viewAccess);
              if (viewAccess != null) {
                return new ProifileSupervisorItemBinding((RelativeLayout) rootView, imgDot, registrationItem, txtAccess, txtField, txtSupervisorName, viewAccess);
              }
            }
          }
        }
      }
      // Only reached after a null lookup, because every success path returns from inside the
      // nested ifs.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProifileSupervisorItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProifileSupervisorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent supplies layout params only; attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.proifile_supervisor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
