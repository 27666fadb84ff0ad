/*
 * Binds the fragment_my_polyclinic layout, a RelativeLayout root holding 44 named child views, to
 * one public final field per view. These are a loading indicator, five buttons, a grid, two
 * images, a NestedScrollView, two RecyclerViews, sixteen text views, nine CardViews, six
 * LinearLayouts and a horizontal calendar. The inflate overloads produce the root and pass it to
 * bind. bind resolves the ids one at a time in field order and either calls the private
 * constructor with all of them or throws for the first absent id. Once built, the binding's fields
 * are final and do not change.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMyPolyclinicBinding {
  /**
   * Private and returned by getRoot(); it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * First of five Button fields; bind checks only that the found view is a Button, so any Button
   * subclass in the layout also binds.
   */
  @NonNull
  public final Button btnAsk;

  @NonNull
  public final Button btnCallDoctor;

  @NonNull
  public final Button btnQuestions;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final Button btnUpdate;

  /**
   * Declared as the app's ExpandableHeightGridView, so the layout must use that class or a
   * subclass under gvMain; a plain GridView there makes bind throw ClassCastException.
   */
  @NonNull
  public final ExpandableHeightGridView gvMain;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgOSMS;

  /**
   * A child of the root rather than the root itself, since the lookups do not match rootView.
   */
  @NonNull
  public final NestedScrollView mainView;

  @NonNull
  public final RecyclerView rvDropdown;

  @NonNull
  public final RecyclerView rvLineup;

  @NonNull
  public final TextView txtArea;

  /**
   * Has its own id, distinct from txtArea; bind resolves txtArea first, so if both are absent the
   * error names txtArea.
   */
  @NonNull
  public final TextView txtArea1;

  @NonNull
  public final TextView txtCalendarDate;

  @NonNull
  public final TextView txtChief;

  @NonNull
  public final TextView txtGreeting;

  @NonNull
  public final TextView txtMoLocation;

  @NonNull
  public final TextView txtMoPhone;

  @NonNull
  public final TextView txtNoFreeTime;

  @NonNull
  public final TextView txtNoSchedule;

  /**
   * A separate id from txtNoSchedule; both must be present for bind to succeed.
   */
  @NonNull
  public final TextView txtNoScheduleMessage;

  @NonNull
  public final TextView txtOSMS;

  /**
   * txtReferrals and viewReferrals are resolved independently from the root; bind does not check
   * that the text sits inside the card.
   */
  @NonNull
  public final TextView txtReferrals;

  @NonNull
  public final TextView txtRegime;

  @NonNull
  public final TextView txtService;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtType;

  /**
   * One of nine CardView fields; each is resolved and cast separately, so each of those ids must
   * sit on a CardView in the layout.
   */
  @NonNull
  public final CardView viewArea;

  /**
   * One of six LinearLayout fields, resolved and cast the same way as the CardViews.
   */
  @NonNull
  public final LinearLayout viewCalendarCont;

  @NonNull
  public final CardView viewChief;

  @NonNull
  public final CardView viewGreeting;

  @NonNull
  public final LinearLayout viewLineup;

  @NonNull
  public final CardView viewLineupAll;

  @NonNull
  public final CardView viewMO;

  /**
   * Typed as the app's HorizontalCalendarView, so the same class-matching rule as for gvMain
   * applies.
   */
  @NonNull
  public final HorizontalCalendarView viewMPCalendar;

  @NonNull
  public final LinearLayout viewNoFreeTime;

  @NonNull
  public final LinearLayout viewNoSchedule;

  @NonNull
  public final CardView viewOSMS;

  @NonNull
  public final LinearLayout viewRate;

  @NonNull
  public final LinearLayout viewReceptionGrid;

  @NonNull
  public final CardView viewReferrals;

  @NonNull
  public final CardView viewRegime;

  @NonNull
  public final CardView viewService;

  /**
   * Private and called only from bind, so every field is non-null once a binding exists; the 45
   * parameters map one to one onto the fields.
   */
  private FragmentMyPolyclinicBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnAsk, @NonNull Button btnCallDoctor,
      @NonNull Button btnQuestions, @NonNull Button btnRate, @NonNull Button btnUpdate,
      @NonNull ExpandableHeightGridView gvMain, @NonNull ImageView imgMenu,
      @NonNull ImageView imgOSMS, @NonNull NestedScrollView mainView,
      @NonNull RecyclerView rvDropdown, @NonNull RecyclerView rvLineup, @NonNull TextView txtArea,
      @NonNull TextView txtArea1, @NonNull TextView txtCalendarDate, @NonNull TextView txtChief,
      @NonNull TextView txtGreeting, @NonNull TextView txtMoLocation, @NonNull TextView txtMoPhone,
      @NonNull TextView txtNoFreeTime, @NonNull TextView txtNoSchedule,
      @NonNull TextView txtNoScheduleMessage, @NonNull TextView txtOSMS,
      @NonNull TextView txtReferrals, @NonNull TextView txtRegime, @NonNull TextView txtService,
      @NonNull TextView txtTime, @NonNull TextView txtType, @NonNull CardView viewArea,
      @NonNull LinearLayout viewCalendarCont, @NonNull CardView viewChief,
      @NonNull CardView viewGreeting, @NonNull LinearLayout viewLineup,
      @NonNull CardView viewLineupAll, @NonNull CardView viewMO,
      @NonNull HorizontalCalendarView viewMPCalendar, @NonNull LinearLayout viewNoFreeTime,
      @NonNull LinearLayout viewNoSchedule, @NonNull CardView viewOSMS,
      @NonNull LinearLayout viewRate, @NonNull LinearLayout viewReceptionGrid,
      @NonNull CardView viewReferrals, @NonNull CardView viewRegime,
      @NonNull CardView viewService) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnAsk = btnAsk;
    this.btnCallDoctor = btnCallDoctor;
    this.btnQuestions = btnQuestions;
    this.btnRate = btnRate;
    this.btnUpdate = btnUpdate;
    this.gvMain = gvMain;
    this.imgMenu = imgMenu;
    this.imgOSMS = imgOSMS;
    this.mainView = mainView;
    this.rvDropdown = rvDropdown;
    this.rvLineup = rvLineup;
    this.txtArea = txtArea;
    this.txtArea1 = txtArea1;
    this.txtCalendarDate = txtCalendarDate;
    this.txtChief = txtChief;
    this.txtGreeting = txtGreeting;
    this.txtMoLocation = txtMoLocation;
    this.txtMoPhone = txtMoPhone;
    this.txtNoFreeTime = txtNoFreeTime;
    this.txtNoSchedule = txtNoSchedule;
    this.txtNoScheduleMessage = txtNoScheduleMessage;
    this.txtOSMS = txtOSMS;
    this.txtReferrals = txtReferrals;
    this.txtRegime = txtRegime;
    this.txtService = txtService;
    this.txtTime = txtTime;
    this.txtType = txtType;
    this.viewArea = viewArea;
    this.viewCalendarCont = viewCalendarCont;
    this.viewChief = viewChief;
    this.viewGreeting = viewGreeting;
    this.viewLineup = viewLineup;
    this.viewLineupAll = viewLineupAll;
    this.viewMO = viewMO;
    this.viewMPCalendar = viewMPCalendar;
    this.viewNoFreeTime = viewNoFreeTime;
    this.viewNoSchedule = viewNoSchedule;
    this.viewOSMS = viewOSMS;
    this.viewRate = viewRate;
    this.viewReceptionGrid = viewReceptionGrid;
    this.viewReferrals = viewReferrals;
    this.viewRegime = viewRegime;
    this.viewService = viewService;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the root element get no layout params until
   * the root is added to a container.
   */
  @NonNull
  public static FragmentMyPolyclinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent informs the root's layout params only; attaching is a separate addView, so
   * attachToParent true with a null parent throws NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentMyPolyclinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_polyclinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the children of rootView and their subtrees and never matches rootView
   * itself; a rootView that is not a ViewGroup makes the first lookup, avi, come back null.
   */
  @NonNull
  public static FragmentMyPolyclinicBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The order of these steps fixes which id is reported: with avi and btnAsk both absent, only
      // avi appears in the message.
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnAsk;
      Button btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.btnCallDoctor;
      Button btnCallDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDoctor == null) {
        break missingId;
      }

      id = R.id.btnQuestions;
      Button btnQuestions = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestions == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The generic lookup result is cast to ExpandableHeightGridView on assignment, so a wrong
      // class under this id throws ClassCastException here, ahead of the null check.
      id = R.id.gvMain;
      ExpandableHeightGridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.imgOSMS;
      ImageView imgOSMS = ViewBindings.findChildViewById(rootView, id);
      if (imgOSMS == null) {
        break missingId;
      }

      // Finding mainView does not narrow later lookups; each one starts again from rootView, so a
      // view nested inside mainView is still found by its own id.
      id = R.id.mainView;
      NestedScrollView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rvDropdown;
      RecyclerView rvDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rvDropdown == null) {
        break missingId;
      }

      id = R.id.rvLineup;
      RecyclerView rvLineup = ViewBindings.findChildViewById(rootView, id);
      if (rvLineup == null) {
        break missingId;
      }

      id = R.id.txtArea;
      TextView txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txtArea1;
      TextView txtArea1 = ViewBindings.findChildViewById(rootView, id);
      if (txtArea1 == null) {
        break missingId;
      }

      id = R.id.txtCalendarDate;
      TextView txtCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarDate == null) {
        break missingId;
      }

      // From here on the steps follow the field order, so inserting a new view means adding its
      // lookup, its field and its constructor slot in matching positions.
      id = R.id.txtChief;
      TextView txtChief = ViewBindings.findChildViewById(rootView, id);
      if (txtChief == null) {
        break missingId;
      }

      id = R.id.txtGreeting;
      TextView txtGreeting = ViewBindings.findChildViewById(rootView, id);
      if (txtGreeting == null) {
        break missingId;
      }

      id = R.id.txtMoLocation;
      TextView txtMoLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtMoLocation == null) {
        break missingId;
      }

      id = R.id.txtMoPhone;
      TextView txtMoPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtMoPhone == null) {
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

      id = R.id.txtOSMS;
      TextView txtOSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtOSMS == null) {
        break missingId;
      }

      id = R.id.txtReferrals;
      TextView txtReferrals = ViewBindings.findChildViewById(rootView, id);
      if (txtReferrals == null) {
        break missingId;
      }

      id = R.id.txtRegime;
      TextView txtRegime = ViewBindings.findChildViewById(rootView, id);
      if (txtRegime == null) {
        break missingId;
      }

      id = R.id.txtService;
      TextView txtService = ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.viewArea;
      CardView viewArea = ViewBindings.findChildViewById(rootView, id);
      if (viewArea == null) {
        break missingId;
      }

      id = R.id.viewCalendarCont;
      LinearLayout viewCalendarCont = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarCont == null) {
        break missingId;
      }

      id = R.id.viewChief;
      CardView viewChief = ViewBindings.findChildViewById(rootView, id);
      if (viewChief == null) {
        break missingId;
      }

      id = R.id.viewGreeting;
      CardView viewGreeting = ViewBindings.findChildViewById(rootView, id);
      if (viewGreeting == null) {
        break missingId;
      }

      id = R.id.viewLineup;
      LinearLayout viewLineup = ViewBindings.findChildViewById(rootView, id);
      if (viewLineup == null) {
        break missingId;
      }

      id = R.id.viewLineupAll;
      CardView viewLineupAll = ViewBindings.findChildViewById(rootView, id);
      if (viewLineupAll == null) {
        break missingId;
      }

      id = R.id.viewMO;
      CardView viewMO = ViewBindings.findChildViewById(rootView, id);
      if (viewMO == null) {
        break missingId;
      }

      // Like gvMain, this cast targets an app class, so the layout tag must be
      // HorizontalCalendarView or a subclass.
      id = R.id.viewMPCalendar;
      HorizontalCalendarView viewMPCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewMPCalendar == null) {
        break missingId;
      }

      id = R.id.viewNoFreeTime;
      LinearLayout viewNoFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (viewNoFreeTime == null) {
        break missingId;
      }

      id = R.id.viewNoSchedule;
      LinearLayout viewNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewNoSchedule == null) {
        break missingId;
      }

      id = R.id.viewOSMS;
      CardView viewOSMS = ViewBindings.findChildViewById(rootView, id);
      if (viewOSMS == null) {
        break missingId;
      }

      id = R.id.viewRate;
      LinearLayout viewRate = ViewBindings.findChildViewById(rootView, id);
      if (viewRate == null) {
        break missingId;
      }

      id = R.id.viewReceptionGrid;
      LinearLayout viewReceptionGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewReceptionGrid == null) {
        break missingId;
      }

      id = R.id.viewReferrals;
      CardView viewReferrals = ViewBindings.findChildViewById(rootView, id);
      if (viewReferrals == null) {
        break missingId;
      }

      id = R.id.viewRegime;
      CardView viewRegime = ViewBindings.findChildViewById(rootView, id);
      if (viewRegime == null) {
        break missingId;
      }

      // Last of 44 checks; if only viewService is absent, the 43 earlier lookups all run first and
      // the message ends in ab.damumed:id/viewService.
      id = R.id.viewService;
      CardView viewService = ViewBindings.findChildViewById(rootView, id);
      if (viewService == null) {
        break missingId;
      }

      // All 45 arguments are positional, so this order must match the constructor's; same-typed
      // neighbours such as the Buttons, TextViews or CardViews would compile if swapped but bind
      // the wrong views.
      return new FragmentMyPolyclinicBinding((RelativeLayout) rootView, avi, btnAsk, btnCallDoctor,
          btnQuestions, btnRate, btnUpdate, gvMain, imgMenu, imgOSMS, mainView, rvDropdown, rvLineup,
          txtArea, txtArea1, txtCalendarDate, txtChief, txtGreeting, txtMoLocation, txtMoPhone,
          txtNoFreeTime, txtNoSchedule, txtNoScheduleMessage, txtOSMS, txtReferrals, txtRegime,
          txtService, txtTime, txtType, viewArea, viewCalendarCont, viewChief, viewGreeting,
          viewLineup, viewLineupAll, viewMO, viewMPCalendar, viewNoFreeTime, viewNoSchedule, viewOSMS,
          viewRate, viewReceptionGrid, viewReferrals, viewRegime, viewService);
    }
    // getResourceName returns package:type/entry, so the text reads, for example, Missing required
    // view with ID: ab.damumed:id/txtMoPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
