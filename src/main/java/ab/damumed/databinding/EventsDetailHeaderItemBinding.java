/*
 * Gives typed access to the views of the events_detail_header_item layout so callers reach each
 * ImageView, TextView and LinearLayout through a final field instead of repeated ID lookups. Both
 * inflate overloads build the view tree, optionally add it to a parent, and hand the root to bind.
 * bind finds each child by ID, stops at the first one absent, and otherwise passes them all to the
 * private constructor. The object only stores references and does no further work; the views
 * themselves stay part of the view hierarchy.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventsDetailHeaderItemBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts whatever view it receives to
   * LinearLayout, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAddToCalendar;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgExtendRecipe;

  @NonNull
  public final ImageView imgFeedback;

  @NonNull
  public final ImageView imgGetDrugs;

  @NonNull
  public final ImageView imgMedicalRecord;

  @NonNull
  public final ImageView imgMonitoring;

  /**
   * Refers to the same LinearLayout as rootView, since bind assigns the root itself here rather
   * than looking up a child.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtAddToCalendar;

  @NonNull
  public final TextView txtExtendRecipe;

  @NonNull
  public final TextView txtFeedback;

  @NonNull
  public final TextView txtGetDrugs;

  @NonNull
  public final TextView txtMonitoring;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewAddToCalendar;

  @NonNull
  public final LinearLayout viewCancel;

  @NonNull
  public final LinearLayout viewExtendRecipe;

  @NonNull
  public final LinearLayout viewFeedback;

  @NonNull
  public final LinearLayout viewGetDrugs;

  @NonNull
  public final LinearLayout viewMedicalRecord;

  @NonNull
  public final LinearLayout viewMonitoring;

  /**
   * Called only from bind after all twenty lookups succeeded, so every argument is non-null; it
   * just stores them.
   */
  private EventsDetailHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAddToCalendar, @NonNull ImageView imgCancel,
      @NonNull ImageView imgExtendRecipe, @NonNull ImageView imgFeedback,
      @NonNull ImageView imgGetDrugs, @NonNull ImageView imgMedicalRecord,
      @NonNull ImageView imgMonitoring, @NonNull LinearLayout registrationItem,
      @NonNull TextView txtAddToCalendar, @NonNull TextView txtExtendRecipe,
      @NonNull TextView txtFeedback, @NonNull TextView txtGetDrugs, @NonNull TextView txtMonitoring,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewAddToCalendar,
      @NonNull LinearLayout viewCancel, @NonNull LinearLayout viewExtendRecipe,
      @NonNull LinearLayout viewFeedback, @NonNull LinearLayout viewGetDrugs,
      @NonNull LinearLayout viewMedicalRecord, @NonNull LinearLayout viewMonitoring) {
    this.rootView = rootView;
    this.imgAddToCalendar = imgAddToCalendar;
    this.imgCancel = imgCancel;
    this.imgExtendRecipe = imgExtendRecipe;
    this.imgFeedback = imgFeedback;
    this.imgGetDrugs = imgGetDrugs;
    this.imgMedicalRecord = imgMedicalRecord;
    this.imgMonitoring = imgMonitoring;
    this.registrationItem = registrationItem;
    this.txtAddToCalendar = txtAddToCalendar;
    this.txtExtendRecipe = txtExtendRecipe;
    this.txtFeedback = txtFeedback;
    this.txtGetDrugs = txtGetDrugs;
    this.txtMonitoring = txtMonitoring;
    this.txtTitle = txtTitle;
    this.viewAddToCalendar = viewAddToCalendar;
    this.viewCancel = viewCancel;
    this.viewExtendRecipe = viewExtendRecipe;
    this.viewFeedback = viewFeedback;
    this.viewGetDrugs = viewGetDrugs;
    this.viewMedicalRecord = viewMedicalRecord;
    this.viewMonitoring = viewMonitoring;
  }

  /**
   * Returns the same LinearLayout that bind received, which is also the object held in
   * registrationItem.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's own layout_ attributes have no
   * parent to produce layout params for until it is added somewhere.
   */
  @NonNull
  public static EventsDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the root.
   */
  @NonNull
  public static EventsDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent from the root's XML, while the actual adding is left to the step below.
    View root = inflater.inflate(R.layout.events_detail_header_item, parent, false);
    // Adding happens before bind, so if bind then throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; it must be a LinearLayout containing all
   * twenty child IDs, which are checked in the order of the fields.
   */
  @NonNull
  public static EventsDetailHeaderItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each null check jump to the error path below. id is assigned before
    // every lookup, so after any break it holds the ID that was not found; for example, a missing
    // imgCancel leaves id equal to R.id.imgCancel.
    missingId: {
      id = R.id.imgAddToCalendar;
      // The cast assumes the XML type matches; a view with this ID but an incompatible class
      // throws ClassCastException here instead of the missing-view error.
      ImageView imgAddToCalendar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAddToCalendar == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgExtendRecipe;
      ImageView imgExtendRecipe = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgExtendRecipe == null) {
        break missingId;
      }

      id = R.id.imgFeedback;
      ImageView imgFeedback = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFeedback == null) {
        break missingId;
      }

      id = R.id.imgGetDrugs;
      ImageView imgGetDrugs = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGetDrugs == null) {
        break missingId;
      }

      id = R.id.imgMedicalRecord;
      ImageView imgMedicalRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMedicalRecord == null) {
        break missingId;
      }

      id = R.id.imgMonitoring;
      ImageView imgMonitoring = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMonitoring == null) {
        break missingId;
      }

      // No lookup or null check here: the root doubles as registrationItem, and id keeps its
      // previous value, which the next lookup overwrites before any further break.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtAddToCalendar;
      TextView txtAddToCalendar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddToCalendar == null) {
        break missingId;
      }

      id = R.id.txtExtendRecipe;
      TextView txtExtendRecipe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExtendRecipe == null) {
        break missingId;
      }

      id = R.id.txtFeedback;
      TextView txtFeedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFeedback == null) {
        break missingId;
      }

      id = R.id.txtGetDrugs;
      TextView txtGetDrugs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtGetDrugs == null) {
        break missingId;
      }

      id = R.id.txtMonitoring;
      TextView txtMonitoring = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMonitoring == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewAddToCalendar;
      LinearLayout viewAddToCalendar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewAddToCalendar == null) {
        break missingId;
      }

      id = R.id.viewCancel;
      LinearLayout viewCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCancel == null) {
        break missingId;
      }

      id = R.id.viewExtendRecipe;
      LinearLayout viewExtendRecipe = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewExtendRecipe == null) {
        break missingId;
      }

      id = R.id.viewFeedback;
      LinearLayout viewFeedback = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.viewGetDrugs;
      LinearLayout viewGetDrugs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewGetDrugs == null) {
        break missingId;
      }

      id = R.id.viewMedicalRecord;
      LinearLayout viewMedicalRecord = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMedicalRecord == null) {
        break missingId;
      }

      id = R.id.viewMonitoring;
      LinearLayout viewMonitoring = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMonitoring == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast a second time for the
      // rootView parameter, yielding the same object as registrationItem.
      return new EventsDetailHeaderItemBinding((LinearLayout) rootView, imgAddToCalendar, imgCancel,
          imgExtendRecipe, imgFeedback, imgGetDrugs, imgMedicalRecord, imgMonitoring,
          registrationItem, txtAddToCalendar, txtExtendRecipe, txtFeedback, txtGetDrugs,
          txtMonitoring, txtTitle, viewAddToCalendar, viewCancel, viewExtendRecipe, viewFeedback,
          viewGetDrugs, viewMedicalRecord, viewMonitoring);
    }
    // Reached only through a break, so id is definitely assigned; getResourceName turns it into
    // the package:type/entry form, for example one ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any child this binding expects surfaces as this NullPointerException,
    // with the resolved resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
