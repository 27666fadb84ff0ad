/*
 * Binds the fragment_feedback_activity_item layout, a RelativeLayout holding a CardView, four
 * LinearLayout sections and four text views, to typed fields. bind resolves all nine by ID in
 * field order and throws a NullPointerException naming the first missing one, so a returned object
 * has every field set. The inflate overloads only create the hierarchy, optionally attach it, and
 * delegate to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentFeedbackActivityItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtAnswer;

  @NonNull
  public final TextView txtContacts;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtResolution;

  /**
   * A card inside the RelativeLayout root, found by ID like the other children rather than taken
   * from the root.
   */
  @NonNull
  public final CardView viewActivities;

  @NonNull
  public final LinearLayout viewComment;

  @NonNull
  public final LinearLayout viewContacts;

  @NonNull
  public final LinearLayout viewDateTime;

  @NonNull
  public final LinearLayout viewResoluton;

  private FragmentFeedbackActivityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtAnswer, @NonNull TextView txtContacts, @NonNull TextView txtDate,
      @NonNull TextView txtResolution, @NonNull CardView viewActivities,
      @NonNull LinearLayout viewComment, @NonNull LinearLayout viewContacts,
      @NonNull LinearLayout viewDateTime, @NonNull LinearLayout viewResoluton) {
    this.rootView = rootView;
    this.txtAnswer = txtAnswer;
    this.txtContacts = txtContacts;
    this.txtDate = txtDate;
    this.txtResolution = txtResolution;
    this.viewActivities = viewActivities;
    this.viewComment = viewComment;
    this.viewContacts = viewContacts;
    this.viewDateTime = viewDateTime;
    this.viewResoluton = viewResoluton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackActivityItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the nine lookups; after a break it still names the view
    // whose lookup returned null, and no later lookup has run.
    int id;
    missingId: {
      id = R.id.txtAnswer;
      TextView txtAnswer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.txtContacts;
      TextView txtContacts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContacts == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtResolution;
      TextView txtResolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtResolution == null) {
        break missingId;
      }

      // Example: in a layout lacking viewActivities, the first four text views resolve, this
      // lookup returns null, and the break leaves id at R.id.viewActivities. The message then
      // becomes the fixed prefix plus that ID's resource name, and the four LinearLayout lookups
      // are skipped.
      id = R.id.viewActivities;
      CardView viewActivities = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewActivities == null) {
        break missingId;
      }

      id = R.id.viewComment;
      LinearLayout viewComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewComment == null) {
        break missingId;
      }

      id = R.id.viewContacts;
      LinearLayout viewContacts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContacts == null) {
        break missingId;
      }

      id = R.id.viewDateTime;
      LinearLayout viewDateTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.viewResoluton;
      LinearLayout viewResoluton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewResoluton == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, and throws ClassCastException if
      // the top element is not a RelativeLayout.
      return new FragmentFeedbackActivityItemBinding((RelativeLayout) rootView, txtAnswer,
          txtContacts, txtDate, txtResolution, viewActivities, viewComment, viewContacts,
          viewDateTime, viewResoluton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFeedbackActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always receives the
    // inflated RelativeLayout; a non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_feedback_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
