/*
 * Gives typed, non-null access to the views of the fragment_reception layout. A caller either
 * inflates the layout through one of the two inflate methods or passes an already built tree to
 * bind. Both paths end in bind, which resolves every required child by ID in a fixed order and
 * hands the results to the private constructor. If any lookup fails, no binding is built and a
 * NullPointerException names the first absent ID. The object keeps only final references, so it
 * holds no state beyond the view tree it was built from.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.horizontalcalendar.HorizontalCalendarView;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Instances come only out of bind, so holding one means every field below refers to a view found
 * beneath the same root.
 */
public final class FragmentReceptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the supplied root to RelativeLayout, so a
   * layout whose top element is another kind of view fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnCallReg;

  /**
   * Typed as a RelativeLayout although named like the Button fields around it, so only
   * RelativeLayout and View methods, such as click listeners, are available on it.
   */
  @NonNull
  public final RelativeLayout btnCheckClinic;

  @NonNull
  public final Button btnCheckSchedule;

  @NonNull
  public final Button btnFindSchedule;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final Button btnReservation;

  /**
   * Its type comes from the app's utils package. The lookup in bind assigns the found view to this
   * type, so an element of another class under the gvMain ID fails with a ClassCastException.
   */
  @NonNull
  public final ExpandableHeightGridView gvMain;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgGroup1;

  @NonNull
  public final ImageView imgGroup5;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtAttachment;

  @NonNull
  public final TextView txtCalendarDate;

  @NonNull
  public final TextView txtClinicAddress;

  @NonNull
  public final TextView txtFio;

  @NonNull
  public final TextView txtNoFreeTime;

  @NonNull
  public final TextView txtNoSchedule;

  @NonNull
  public final TextView txtNoScheduleMessage;

  @NonNull
  public final TextView txtNoScheduleMessage2;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtRegime;

  @NonNull
  public final TextView txtSchedule;

  @NonNull
  public final TextView txtService;

  @NonNull
  public final TextView txtSpecial;

  @NonNull
  public final TextView txtViewAll;

  @NonNull
  public final LinearLayout viewCalendarCont;

  /**
   * Typed with the app's own HorizontalCalendarView class; the same ClassCastException rule as for
   * gvMain applies if the layout declares another class under this ID.
   */
  @NonNull
  public final HorizontalCalendarView viewCalendarReception;

  @NonNull
  public final LinearLayout viewCheckSchedule;

  @NonNull
  public final LinearLayout viewFIO;

  @NonNull
  public final LinearLayout viewNoSchedule;

  @NonNull
  public final LinearLayout viewOnline;

  @NonNull
  public final LinearLayout viewPrice;

  @NonNull
  public final LinearLayout viewReceptionGrid;

  @NonNull
  public final LinearLayout viewRegime;

  @NonNull
  public final LinearLayout viewReservation;

  @NonNull
  public final LinearLayout viewSchedule;

  @NonNull
  public final RelativeLayout viewSelectSchedule;

  @NonNull
  public final RelativeLayout viewSelectSpecial;

  /**
   * Private so that bind is the only way to build an instance. It stores its arguments without
   * checks, relying on bind having already rejected nulls.
   */
  private FragmentReceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnCallReg,
      @NonNull RelativeLayout btnCheckClinic, @NonNull Button btnCheckSchedule,
      @NonNull Button btnFindSchedule, @NonNull Button btnRate, @NonNull Button btnReservation,
      @NonNull ExpandableHeightGridView gvMain, @NonNull ImageView imgGroup,
      @NonNull ImageView imgGroup1, @NonNull ImageView imgGroup5, @NonNull RatingBar ratingBar,
      @NonNull TextView txtAttachment, @NonNull TextView txtCalendarDate,
      @NonNull TextView txtClinicAddress, @NonNull TextView txtFio, @NonNull TextView txtNoFreeTime,
      @NonNull TextView txtNoSchedule, @NonNull TextView txtNoScheduleMessage,
      @NonNull TextView txtNoScheduleMessage2, @NonNull TextView txtOnline,
      @NonNull TextView txtPrice, @NonNull TextView txtRegime, @NonNull TextView txtSchedule,
      @NonNull TextView txtService, @NonNull TextView txtSpecial, @NonNull TextView txtViewAll,
      @NonNull LinearLayout viewCalendarCont, @NonNull HorizontalCalendarView viewCalendarReception,
      @NonNull LinearLayout viewCheckSchedule, @NonNull LinearLayout viewFIO,
      @NonNull LinearLayout viewNoSchedule, @NonNull LinearLayout viewOnline,
      @NonNull LinearLayout viewPrice, @NonNull LinearLayout viewReceptionGrid,
      @NonNull LinearLayout viewRegime, @NonNull LinearLayout viewReservation,
      @NonNull LinearLayout viewSchedule, @NonNull RelativeLayout viewSelectSchedule,
      @NonNull RelativeLayout viewSelectSpecial) {
    // Plain assignments whose order has no effect, because nothing reads the fields during
    // construction.
    this.rootView = rootView;
    this.avi = avi;
    this.btnCallReg = btnCallReg;
    this.btnCheckClinic = btnCheckClinic;
    this.btnCheckSchedule = btnCheckSchedule;
    this.btnFindSchedule = btnFindSchedule;
    this.btnRate = btnRate;
    this.btnReservation = btnReservation;
    this.gvMain = gvMain;
    this.imgGroup = imgGroup;
    this.imgGroup1 = imgGroup1;
    this.imgGroup5 = imgGroup5;
    this.ratingBar = ratingBar;
    this.txtAttachment = txtAttachment;
    this.txtCalendarDate = txtCalendarDate;
    this.txtClinicAddress = txtClinicAddress;
    this.txtFio = txtFio;
    this.txtNoFreeTime = txtNoFreeTime;
    this.txtNoSchedule = txtNoSchedule;
    this.txtNoScheduleMessage = txtNoScheduleMessage;
    this.txtNoScheduleMessage2 = txtNoScheduleMessage2;
    this.txtOnline = txtOnline;
    this.txtPrice = txtPrice;
    this.txtRegime = txtRegime;
    this.txtSchedule = txtSchedule;
    this.txtService = txtService;
    this.txtSpecial = txtSpecial;
    this.txtViewAll = txtViewAll;
    this.viewCalendarCont = viewCalendarCont;
    this.viewCalendarReception = viewCalendarReception;
    this.viewCheckSchedule = viewCheckSchedule;
    this.viewFIO = viewFIO;
    this.viewNoSchedule = viewNoSchedule;
    this.viewOnline = viewOnline;
    this.viewPrice = viewPrice;
    this.viewReceptionGrid = viewReceptionGrid;
    this.viewRegime = viewRegime;
    this.viewReservation = viewReservation;
    this.viewSchedule = viewSchedule;
    this.viewSelectSchedule = viewSelectSchedule;
    this.viewSelectSpecial = viewSelectSpecial;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can configure or attach the
   * root without casting. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout_* attributes produce no
   * layout parameters until some container adds it.
   */
  @NonNull
  public static FragmentReceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate overloads route through here to bind, so a layout lacking a required ID fails at
   * inflation time rather than at the first use of a field.
   */
  @NonNull
  public static FragmentReceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent generate layout parameters
    // from the root's layout_* attributes, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.fragment_reception, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; addView places the root after any children the parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception thrown by bind, after the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry every required ID. It need not come
   * from inflate; any tree with the same IDs and view types works.
   */
  @NonNull
  public static FragmentReceptionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block acts as a shared failure exit. Each break missingId leaves the block with
    // id still holding the ID that failed. Control reaches the error lines below only that way,
    // since a full pass returns from inside the block.
    missingId: {
      // id is set before each lookup so that, on failure, it names the view being sought. For
      // example, if avi is found but btnCallReg is not, the block breaks with id equal to
      // R.id.btnCallReg, and none of the later views are looked up.
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnCallReg;
      Button btnCallReg = ViewBindings.findChildViewById(rootView, id);
      if (btnCallReg == null) {
        break missingId;
      }

      // The lookup is typed by the local it is assigned to, here RelativeLayout. Finding a view of
      // an unrelated class under this ID therefore throws a ClassCastException instead of breaking
      // out.
      id = R.id.btnCheckClinic;
      RelativeLayout btnCheckClinic = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckClinic == null) {
        break missingId;
      }

      id = R.id.btnCheckSchedule;
      Button btnCheckSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckSchedule == null) {
        break missingId;
      }

      id = R.id.btnFindSchedule;
      Button btnFindSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSchedule == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnReservation;
      Button btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.gvMain;
      ExpandableHeightGridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.imgGroup1;
      ImageView imgGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup1 == null) {
        break missingId;
      }

      id = R.id.imgGroup5;
      ImageView imgGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup5 == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtAttachment;
      TextView txtAttachment = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachment == null) {
        break missingId;
      }

      id = R.id.txtCalendarDate;
      TextView txtCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarDate == null) {
        break missingId;
      }

      id = R.id.txtClinicAddress;
      TextView txtClinicAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtClinicAddress == null) {
        break missingId;
      }

      id = R.id.txtFio;
      TextView txtFio = ViewBindings.findChildViewById(rootView, id);
      if (txtFio == null) {
        break missingId;
      }

      id = R.id.txtNoFreeTime;
      TextView txtNoFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFreeTime == null) {
        break missingId;
      }

      id = R.id.txtNoSchedule;
      TextView txtNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSchedule == null) {
        break missingId;
      }

      id = R.id.txtNoScheduleMessage;
      TextView txtNoScheduleMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNoScheduleMessage == null) {
        break missingId;
      }

      id = R.id.txtNoScheduleMessage2;
      TextView txtNoScheduleMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNoScheduleMessage2 == null) {
        break missingId;
      }

      id = R.id.txtOnline;
      TextView txtOnline = ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtRegime;
      TextView txtRegime = ViewBindings.findChildViewById(rootView, id);
      if (txtRegime == null) {
        break missingId;
      }

      id = R.id.txtSchedule;
      TextView txtSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSchedule == null) {
        break missingId;
      }

      id = R.id.txtService;
      TextView txtService = ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txtSpecial;
      TextView txtSpecial = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecial == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      TextView txtViewAll = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.viewCalendarCont;
      LinearLayout viewCalendarCont = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarCont == null) {
        break missingId;
      }

      id = R.id.viewCalendarReception;
      HorizontalCalendarView viewCalendarReception = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarReception == null) {
        break missingId;
      }

      id = R.id.viewCheckSchedule;
      LinearLayout viewCheckSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckSchedule == null) {
        break missingId;
      }

      id = R.id.viewFIO;
      LinearLayout viewFIO = ViewBindings.findChildViewById(rootView, id);
      if (viewFIO == null) {
        break missingId;
      }

      id = R.id.viewNoSchedule;
      LinearLayout viewNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewNoSchedule == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      LinearLayout viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      id = R.id.viewPrice;
      LinearLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.viewReceptionGrid;
      LinearLayout viewReceptionGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewReceptionGrid == null) {
        break missingId;
      }

      id = R.id.viewRegime;
      LinearLayout viewRegime = ViewBindings.findChildViewById(rootView, id);
      if (viewRegime == null) {
        break missingId;
      }

      id = R.id.viewReservation;
      LinearLayout viewReservation = ViewBindings.findChildViewById(rootView, id);
      if (viewReservation == null) {
        break missingId;
      }

      id = R.id.viewSchedule;
      LinearLayout viewSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewSchedule == null) {
        break missingId;
      }

      id = R.id.viewSelectSchedule;
      RelativeLayout viewSelectSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectSchedule == null) {
        break missingId;
      }

      id = R.id.viewSelectSpecial;
      RelativeLayout viewSelectSpecial = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectSpecial == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast to RelativeLayout is the one point
      // where the root's own type is checked, so a root of another class fails here even when
      // every child exists.
      return new FragmentReceptionBinding((RelativeLayout) rootView, avi, btnCallReg,
          btnCheckClinic, btnCheckSchedule, btnFindSchedule, btnRate, btnReservation, gvMain,
          imgGroup, imgGroup1, imgGroup5, ratingBar, txtAttachment, txtCalendarDate,
          txtClinicAddress, txtFio, txtNoFreeTime, txtNoSchedule, txtNoScheduleMessage,
          txtNoScheduleMessage2, txtOnline, txtPrice, txtRegime, txtSchedule, txtService,
          txtSpecial, txtViewAll, viewCalendarCont, viewCalendarReception, viewCheckSchedule,
          viewFIO, viewNoSchedule, viewOnline, viewPrice, viewReceptionGrid, viewRegime,
          viewReservation, viewSchedule, viewSelectSchedule, viewSelectSpecial);
    }
    // The String local may share the label's name because Java keeps statement labels and
    // variables in separate namespaces. getResourceName turns the numeric id into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // For a tree lacking btnCallReg the message reads Missing required view with ID:
    // ab.damumed:id/btnCallReg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
