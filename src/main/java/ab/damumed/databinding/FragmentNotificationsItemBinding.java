/*
 * Gives typed access to the views of the fragment_notifications_item layout, whose root is a
 * CardView. Both inflate overloads build the layout and pass its root to bind. bind looks up each
 * required child by id and either returns a filled holder or throws, naming the first id it could
 * not find. The constructor is private, so bind is the only way to get an instance and every field
 * of a returned holder is non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentNotificationsItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNotification;

  /**
   * bind fills this with the root CardView itself rather than a looked-up child, so it is the same
   * object that getRoot() returns.
   */
  @NonNull
  public final CardView viewMedication;

  @NonNull
  public final LinearLayout viewNotification;

  private FragmentNotificationsItemBinding(@NonNull CardView rootView,
      @NonNull TextView deleteButton, @NonNull TextView txtDate, @NonNull TextView txtNotification,
      @NonNull CardView viewMedication, @NonNull LinearLayout viewNotification) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.txtDate = txtDate;
    this.txtNotification = txtNotification;
    this.viewMedication = viewMedication;
    this.viewNotification = viewNotification;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root, which is what
    // bind needs; parent is still passed so its layout params apply. Attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsItemBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // Example: if deleteButton is found but txtDate is not, id still holds R.id.txtDate at the
    // break, so the message names txtDate and the later lookups never run.
    missingId: {
      id = R.id.deleteButton;
      TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtNotification;
      TextView txtNotification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      // No lookup and no change to id here; a root that is not a CardView fails this cast with a
      // ClassCastException instead of the missing-view error.
      CardView viewMedication = (CardView) rootView;

      id = R.id.viewNotification;
      LinearLayout viewNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewNotification == null) {
        break missingId;
      }

      return new FragmentNotificationsItemBinding((CardView) rootView, deleteButton, txtDate,
          txtNotification, viewMedication, viewNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
