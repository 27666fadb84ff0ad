/*
 * Builds a typed holder for the polyclinic calendar dialog layout. inflate turns the layout
 * resource into a view tree, adds it to a parent only when asked, and passes the root to bind.
 * bind finds ten required children by ID and throws a NullPointerException naming the first one
 * absent; otherwise it builds a holder whose public fields callers read directly. The root is kept
 * private and returned by getRoot as a RelativeLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import ab.damumed.horizontalcalendar.HorizontalCalendarView;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds one final reference per required child, so a binding stays tied to the single view tree it
 * was built from.
 */
public final class FragmentMyPolyclinicCalendarDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnFindSchedule;

  @NonNull
  public final ExpandableHeightGridView gvMain;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtCalendarDate;

  @NonNull
  public final TextView txtNoFreeTime;

  @NonNull
  public final LinearLayout viewCalendarCont;

  @NonNull
  public final HorizontalCalendarView viewMPCalendar;

  @NonNull
  public final LinearLayout viewReceptionGrid;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentMyPolyclinicCalendarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnCancel,
      @NonNull Button btnFindSchedule, @NonNull ExpandableHeightGridView gvMain,
      @NonNull ImageView imgClose, @NonNull TextView txtCalendarDate,
      @NonNull TextView txtNoFreeTime, @NonNull LinearLayout viewCalendarCont,
      @NonNull HorizontalCalendarView viewMPCalendar, @NonNull LinearLayout viewReceptionGrid) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnCancel = btnCancel;
    this.btnFindSchedule = btnFindSchedule;
    this.gvMain = gvMain;
    this.imgClose = imgClose;
    this.txtCalendarDate = txtCalendarDate;
    this.txtNoFreeTime = txtNoFreeTime;
    this.viewCalendarCont = viewCalendarCont;
    this.viewMPCalendar = viewMPCalendar;
    this.viewReceptionGrid = viewReceptionGrid;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPolyclinicCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means layout parameters from the root element's XML attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPolyclinicCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so its layout parameters apply, but always with attach false.
    // The inflater then returns the layout's own root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_my_polyclinic_calendar_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPolyclinicCalendarDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets every failed lookup jump to the single throw below. id is declared
    // outside the block so it stays in scope there, still holding the ID that failed. For example,
    // if btnFindSchedule is absent, the break leaves id at R.id.btnFindSchedule, so the message
    // names it even when later children are also absent.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFindSchedule;
      Button btnFindSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSchedule == null) {
        break missingId;
      }

      id = R.id.gvMain;
      ExpandableHeightGridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtCalendarDate;
      TextView txtCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarDate == null) {
        break missingId;
      }

      id = R.id.txtNoFreeTime;
      TextView txtNoFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFreeTime == null) {
        break missingId;
      }

      // The resource name view_calendar_cont, not the field name viewCalendarCont, is what the
      // error message would show.
      id = R.id.view_calendar_cont;
      LinearLayout viewCalendarCont = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarCont == null) {
        break missingId;
      }

      id = R.id.viewMPCalendar;
      HorizontalCalendarView viewMPCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewMPCalendar == null) {
        break missingId;
      }

      id = R.id.view_reception_grid;
      LinearLayout viewReceptionGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewReceptionGrid == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. Any other root type
      // throws ClassCastException here, after all child lookups have passed.
      return new FragmentMyPolyclinicCalendarDialogBinding((RelativeLayout) rootView, avi, btnCancel,
          btnFindSchedule, gvMain, imgClose, txtCalendarDate, txtNoFreeTime, viewCalendarCont,
          viewMPCalendar, viewReceptionGrid);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
