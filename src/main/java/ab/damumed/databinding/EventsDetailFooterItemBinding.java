/*
 * Binds the events_detail_footer_item layout, holding its RatingBar and the viewRating
 * LinearLayout, with the root LinearLayout exposed both through getRoot and as registrationItem.
 * bind looks up ratingBar and then viewRating and throws a NullPointerException naming the first
 * id it cannot find. The inflate methods reach bind after inflating without attaching.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventsDetailFooterItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final LinearLayout viewRating;

  private EventsDetailFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout registrationItem,
      @NonNull LinearLayout viewRating) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.registrationItem = registrationItem;
    this.viewRating = viewRating;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.events_detail_footer_item, parent, false);
    // parent must be non-null when attachToParent is true, since the root is then added to it by
    // hand after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsDetailFooterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // registrationItem is the root itself, so no lookup can fail for it and id keeps
      // R.id.ratingBar until viewRating is looked up; a root of another class throws
      // ClassCastException here.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.viewRating;
      LinearLayout viewRating = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      return new EventsDetailFooterItemBinding((LinearLayout) rootView, ratingBar,
          registrationItem, viewRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
