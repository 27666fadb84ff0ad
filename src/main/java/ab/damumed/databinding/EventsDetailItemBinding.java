/*
 * Gives typed access to the events_detail_item layout: a LinearLayout root holding a title
 * TextView and a value TextView. inflate builds the view tree and optionally attaches it to a
 * parent, then bind checks that both TextViews exist and returns the holder, throwing if either is
 * missing.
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

public final class EventsDetailItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind casts rootView instead of looking this view up.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private EventsDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtTitle,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.events_detail_item, parent, false);
    // A true attachToParent needs a non-null parent; the inflater is always told not to attach, so
    // the root is added here and only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsDetailItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The root is cast first and without a check, so a root that is not a LinearLayout throws
      // ClassCastException before any child ID is examined.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      return new EventsDetailItemBinding((LinearLayout) rootView, registrationItem, txtTitle,
          txtValue);
    }
    // id holds R.id.txtTitle or R.id.txtValue, whichever lookup failed first; when both are
    // absent, only txtTitle is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
