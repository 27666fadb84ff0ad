/*
 * Gives typed access to the events_group_item layout, a LinearLayout root with a single TextView,
 * txtTitle. inflate builds the tree, optionally attaches it, and passes it to bind, which checks
 * the TextView and returns the holder.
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

public final class EventsGroupItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtTitle;

  private EventsGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.events_group_item, parent, false);
    // parent is dereferenced when this is true, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsGroupItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // rather than reaching the missing-view error.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new EventsGroupItemBinding((LinearLayout) rootView, registrationItem, txtTitle);
    }
    // txtTitle is the single checked child, so any exception from here names R.id.txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
