/*
 * Binds the events_child_item layout to typed fields for its date, title, value, rating and
 * divider views. The two inflate methods inflate without attaching, optionally add the root to the
 * parent, and then call bind. bind runs its twelve id lookups in field order and throws a
 * NullPointerException naming the first absent id. The root LinearLayout is kept both as rootView
 * and as registrationItem, which bind takes from the root instead of searching for it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventsChildItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget class for this id and no cast can fail for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgMainItem;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Refers to the same object as rootView, so any change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtValue;

  @NonNull
  public final TextView txtValue1;

  @NonNull
  public final TextView txtValue2;

  @NonNull
  public final LinearLayout viewRating;

  @NonNull
  public final LinearLayout viewValues;

  @NonNull
  public final LinearLayout viewValues2;

  private EventsChildItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView imgMainItem, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout registrationItem, @NonNull TextView txtDate,
      @NonNull TextView txtTitle1, @NonNull TextView txtTitle2, @NonNull TextView txtValue,
      @NonNull TextView txtValue1, @NonNull TextView txtValue2, @NonNull LinearLayout viewRating,
      @NonNull LinearLayout viewValues, @NonNull LinearLayout viewValues2) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgMainItem = imgMainItem;
    this.ratingBar = ratingBar;
    this.registrationItem = registrationItem;
    this.txtDate = txtDate;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtValue = txtValue;
    this.txtValue1 = txtValue1;
    this.txtValue2 = txtValue2;
    this.viewRating = viewRating;
    this.viewValues = viewValues;
    this.viewValues2 = viewValues2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the inflater returns the item root while
    // still building layout parameters for parent.
    View root = inflater.inflate(R.layout.events_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // No cast is applied here, unlike the other lookups, because the field type is View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgMainItem;
      ImageView imgMainItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainItem == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Taken directly from the root by a cast, so no id is checked and id still holds
      // R.id.ratingBar at this point; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle1;
      TextView txtTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      TextView txtTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      id = R.id.txtValue1;
      TextView txtValue1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValue1 == null) {
        break missingId;
      }

      id = R.id.txtValue2;
      TextView txtValue2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValue2 == null) {
        break missingId;
      }

      id = R.id.viewRating;
      LinearLayout viewRating = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      id = R.id.viewValues;
      LinearLayout viewValues = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewValues == null) {
        break missingId;
      }

      id = R.id.viewValues2;
      LinearLayout viewValues2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewValues2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views; rootView is passed as the root
      // and, through registrationItem, as a child field too.
      return new EventsChildItemBinding((LinearLayout) rootView, divider, imgMainItem, ratingBar,
          registrationItem, txtDate, txtTitle1, txtTitle2, txtValue, txtValue1, txtValue2,
          viewRating, viewValues, viewValues2);
    }
    // id still holds the lookup that failed, so with txtValue1 absent the message ends with the
    // full resource name of txtValue1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
