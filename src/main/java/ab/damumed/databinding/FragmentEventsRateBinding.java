/*
 * Holds the eighteen child views of the fragment_events_rate layout, whose root is a ScrollView.
 * They are a loading indicator, two buttons, an EditText, two images, a RatingBar, five TextViews
 * and six LinearLayout or RelativeLayout containers. bind looks up every child by id in a fixed
 * order and, at the first one absent, breaks out and throws with its resource name; otherwise it
 * hands them all to the private constructor. The inflate overloads build the tree and then call
 * bind, so any instance a caller holds has every field set.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentEventsRateBinding {
  /**
   * The root is a ScrollView rather than a layout, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnNoRate;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView imgEditFeedback;

  @NonNull
  public final ImageView imgGroup1;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtAnswer;

  @NonNull
  public final TextView txtDate;

  /**
   * A LinearLayout despite the txt prefix; bind casts the view with this id as one.
   */
  @NonNull
  public final LinearLayout txtDescription;

  @NonNull
  public final TextView txtFeedback;

  @NonNull
  public final TextView txtFeedbackType;

  @NonNull
  public final TextView txtFeedbackTypeError;

  @NonNull
  public final LinearLayout viewActivities;

  @NonNull
  public final RelativeLayout viewBtnRate;

  @NonNull
  public final LinearLayout viewChangeFeedback;

  @NonNull
  public final RelativeLayout viewFeedbackType;

  @NonNull
  public final LinearLayout viewNote;

  /**
   * Takes the root and all eighteen views in the same order bind finds them; it is private, so
   * only bind builds instances.
   */
  private FragmentEventsRateBinding(@NonNull ScrollView rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnNoRate, @NonNull Button btnRate,
      @NonNull EditText etNote, @NonNull ImageView imgEditFeedback, @NonNull ImageView imgGroup1,
      @NonNull RatingBar ratingBar, @NonNull TextView txtAnswer, @NonNull TextView txtDate,
      @NonNull LinearLayout txtDescription, @NonNull TextView txtFeedback,
      @NonNull TextView txtFeedbackType, @NonNull TextView txtFeedbackTypeError,
      @NonNull LinearLayout viewActivities, @NonNull RelativeLayout viewBtnRate,
      @NonNull LinearLayout viewChangeFeedback, @NonNull RelativeLayout viewFeedbackType,
      @NonNull LinearLayout viewNote) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnNoRate = btnNoRate;
    this.btnRate = btnRate;
    this.etNote = etNote;
    this.imgEditFeedback = imgEditFeedback;
    this.imgGroup1 = imgGroup1;
    this.ratingBar = ratingBar;
    this.txtAnswer = txtAnswer;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtFeedback = txtFeedback;
    this.txtFeedbackType = txtFeedbackType;
    this.txtFeedbackTypeError = txtFeedbackTypeError;
    this.viewActivities = viewActivities;
    this.viewBtnRate = viewBtnRate;
    this.viewChangeFeedback = viewChangeFeedback;
    this.viewFeedbackType = viewFeedbackType;
    this.viewNote = viewNote;
  }

  /**
   * Returns the ScrollView at the top of the tree this binding describes.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so nothing is attached and no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; the parent is used only for
    // layout params. The addView below adds the root afterwards, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_events_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsRateBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the break leaves the id of the first absent view for the
    // message below.
    int id;
    missingId: {
      id = R.id.avi;
      // findChildViewById searches the views below rootView, and a null result means no view with
      // this id exists there. The cast throws ClassCastException if the id belongs to a view of
      // another type.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnNoRate;
      Button btnNoRate = (Button) ViewBindings.findChildViewById(rootView, R.id.btnNoRate);
      if (btnNoRate == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = (Button) ViewBindings.findChildViewById(rootView, R.id.btnRate);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = (EditText) ViewBindings.findChildViewById(rootView, R.id.etNote);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.imgEditFeedback;
      ImageView imgEditFeedback = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgEditFeedback);
      if (imgEditFeedback == null) {
        break missingId;
      }

      id = R.id.imgGroup1;
      ImageView imgGroup1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgGroup1);
      if (imgGroup1 == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.ratingBar);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtAnswer;
      TextView txtAnswer = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtAnswer);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDate);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LinearLayout txtDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.txtDescription);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtFeedback;
      TextView txtFeedback = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFeedback);
      if (txtFeedback == null) {
        break missingId;
      }

      id = R.id.txtFeedbackType;
      TextView txtFeedbackType = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFeedbackType);
      if (txtFeedbackType == null) {
        break missingId;
      }

      id = R.id.txtFeedbackTypeError;
      TextView txtFeedbackTypeError = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFeedbackTypeError);
      if (txtFeedbackTypeError == null) {
        break missingId;
      }

      id = R.id.viewActivities;
      LinearLayout viewActivities = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewActivities);
      if (viewActivities == null) {
        break missingId;
      }

      id = R.id.viewBtnRate;
      // viewBtnRate and viewFeedbackType are RelativeLayouts while the other view-prefixed
      // containers are LinearLayouts; each cast must match the actual view type.
      RelativeLayout viewBtnRate = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.viewBtnRate);
      if (viewBtnRate == null) {
        break missingId;
      }

      id = R.id.viewChangeFeedback;
      LinearLayout viewChangeFeedback = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewChangeFeedback);
      if (viewChangeFeedback == null) {
        break missingId;
      }

      id = R.id.viewFeedbackType;
      RelativeLayout viewFeedbackType = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.viewFeedbackType);
      if (viewFeedbackType == null) {
        break missingId;
      }

      id = R.id.viewNote;
      LinearLayout viewNote = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewNote);
      if (viewNote == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the root must also be a
      // ScrollView or this cast throws ClassCastException.
      return new FragmentEventsRateBinding((ScrollView) rootView, avi, btnNoRate, btnRate, etNote,
          imgEditFeedback, imgGroup1, ratingBar, txtAnswer, txtDate, txtDescription, txtFeedback,
          txtFeedbackType, txtFeedbackTypeError, viewActivities, viewBtnRate, viewChangeFeedback,
          viewFeedbackType, viewNote);
    }
    // Example: with avi through txtDate found but no view for txtDescription, id is
    // R.id.txtDescription and the remaining eight lookups are skipped. getResourceName turns the
    // id into its package:id/name string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
