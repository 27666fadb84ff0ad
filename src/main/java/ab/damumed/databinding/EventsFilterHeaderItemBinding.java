/*
 * Gives typed access to the events_filter_header_item layout, a LinearLayout root with one
 * TextView, txtValue. inflate creates the tree and optionally adds it to a parent, then bind
 * verifies the TextView and builds the holder.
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

public final class EventsFilterHeaderItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind stores the root cast to LinearLayout here, so this and getRoot
   * return one object.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtValue;

  private EventsFilterHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtValue = txtValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsFilterHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsFilterHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.events_filter_header_item, parent, false);
    // Needs a non-null parent when true; the inflater call above never attaches, so the root is
    // added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsFilterHeaderItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // With no ID to check, the root cast comes first; a root of another class throws
      // ClassCastException instead of the missing-view error.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtValue;
      TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      return new EventsFilterHeaderItemBinding((LinearLayout) rootView, registrationItem, txtValue);
    }
    // The only lookup is txtValue, so whenever this line runs, the message names R.id.txtValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
