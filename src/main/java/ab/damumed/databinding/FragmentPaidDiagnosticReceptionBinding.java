/*
 * Gives typed access to the views of the paid diagnostic reception layout: a RelativeLayout root
 * plus 38 descendants, among them buttons, text fields, grouping layouts, a grid, a loading
 * indicator, a nested scroll view and a horizontal calendar. The inflate overloads create the tree
 * from the layout resource and hand it to bind. bind looks up each descendant by id in a fixed
 * order and builds the object only when all of them are found. All fields are final, so a binding
 * keeps pointing at the same views for the life of that tree. The first missing id ends the lookup
 * and is reported by its resource name.
 */
package ab.damumed.databinding;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPaidDiagnosticReceptionBinding {
  /**
   * The inflated root; every public field below is a descendant of it, found by bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFindSchedule;

  @NonNull
  public final Button btnReservation;

  /**
   * Typed as the project grid class rather than a plain GridView, so the cast in bind succeeds
   * only when the layout declares this class or a subclass.
   */
  @NonNull
  public final ExpandableHeightGridView gvMain;

  @NonNull
  public final ImageView imgOnline;

  @NonNull
  public final NestedScrollView mainView;

  @NonNull
  public final TextView txtCalendarDate;

  @NonNull
  public final TextView txtClinic;

  @NonNull
  public final TextView txtClinicAddress;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionTitle;

  @NonNull
  public final TextView txtNoFreeTime;

  @NonNull
  public final TextView txtOfferAddress;

  @NonNull
  public final TextView txtOfferAddressTitle;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtPenalty1;

  @NonNull
  public final TextView txtPenalty2;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceTitle;

  @NonNull
  public final TextView txtRegime;

  @NonNull
  public final TextView txtRegimeTitle;

  @NonNull
  public final TextView txtService;

  @NonNull
  public final TextView txtServiceTitle;

  @NonNull
  public final TextView txtViewAll;

  @NonNull
  public final LinearLayout viewCalendarCont;

  /**
   * Project calendar view; like gvMain, the layout must declare this class for the cast in bind to
   * succeed.
   */
  @NonNull
  public final HorizontalCalendarView viewCalendarReception;

  @NonNull
  public final LinearLayout viewClinic;

  @NonNull
  public final LinearLayout viewDescription;

  @NonNull
  public final LinearLayout viewOfferAddress;

  @NonNull
  public final LinearLayout viewOnline;

  /**
   * Typed as a Button, unlike the other fields sharing the view prefix, which are layouts.
   */
  @NonNull
  public final Button viewOtherServices;

  @NonNull
  public final LinearLayout viewPenalty;

  @NonNull
  public final LinearLayout viewPrice;

  @NonNull
  public final LinearLayout viewReceptionGrid;

  @NonNull
  public final LinearLayout viewRegime;

  @NonNull
  public final LinearLayout viewReservation;

  /**
   * The only grouping field typed as RelativeLayout; the other containers are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout viewService;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor only stores references and performs no checks of its own.
   */
  private FragmentPaidDiagnosticReceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnBack,
      @NonNull Button btnFindSchedule, @NonNull Button btnReservation,
      @NonNull ExpandableHeightGridView gvMain, @NonNull ImageView imgOnline,
      @NonNull NestedScrollView mainView, @NonNull TextView txtCalendarDate,
      @NonNull TextView txtClinic, @NonNull TextView txtClinicAddress,
      @NonNull TextView txtDescription, @NonNull TextView txtDescriptionTitle,
      @NonNull TextView txtNoFreeTime, @NonNull TextView txtOfferAddress,
      @NonNull TextView txtOfferAddressTitle, @NonNull TextView txtOnline,
      @NonNull TextView txtPenalty1, @NonNull TextView txtPenalty2, @NonNull TextView txtPrice,
      @NonNull TextView txtPriceTitle, @NonNull TextView txtRegime,
      @NonNull TextView txtRegimeTitle, @NonNull TextView txtService,
      @NonNull TextView txtServiceTitle, @NonNull TextView txtViewAll,
      @NonNull LinearLayout viewCalendarCont, @NonNull HorizontalCalendarView viewCalendarReception,
      @NonNull LinearLayout viewClinic, @NonNull LinearLayout viewDescription,
      @NonNull LinearLayout viewOfferAddress, @NonNull LinearLayout viewOnline,
      @NonNull Button viewOtherServices, @NonNull LinearLayout viewPenalty,
      @NonNull LinearLayout viewPrice, @NonNull LinearLayout viewReceptionGrid,
      @NonNull LinearLayout viewRegime, @NonNull LinearLayout viewReservation,
      @NonNull RelativeLayout viewService) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnBack = btnBack;
    this.btnFindSchedule = btnFindSchedule;
    this.btnReservation = btnReservation;
    this.gvMain = gvMain;
    this.imgOnline = imgOnline;
    this.mainView = mainView;
    this.txtCalendarDate = txtCalendarDate;
    this.txtClinic = txtClinic;
    this.txtClinicAddress = txtClinicAddress;
    this.txtDescription = txtDescription;
    this.txtDescriptionTitle = txtDescriptionTitle;
    this.txtNoFreeTime = txtNoFreeTime;
    this.txtOfferAddress = txtOfferAddress;
    this.txtOfferAddressTitle = txtOfferAddressTitle;
    this.txtOnline = txtOnline;
    this.txtPenalty1 = txtPenalty1;
    this.txtPenalty2 = txtPenalty2;
    this.txtPrice = txtPrice;
    this.txtPriceTitle = txtPriceTitle;
    this.txtRegime = txtRegime;
    this.txtRegimeTitle = txtRegimeTitle;
    this.txtService = txtService;
    this.txtServiceTitle = txtServiceTitle;
    this.txtViewAll = txtViewAll;
    this.viewCalendarCont = viewCalendarCont;
    this.viewCalendarReception = viewCalendarReception;
    this.viewClinic = viewClinic;
    this.viewDescription = viewDescription;
    this.viewOfferAddress = viewOfferAddress;
    this.viewOnline = viewOnline;
    this.viewOtherServices = viewOtherServices;
    this.viewPenalty = viewPenalty;
    this.viewPrice = viewPrice;
    this.viewReceptionGrid = viewReceptionGrid;
    this.viewRegime = viewRegime;
    this.viewReservation = viewReservation;
    this.viewService = viewService;
  }

  /**
   * Returns the root that was passed to bind; all the child fields live inside it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentPaidDiagnosticReceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidDiagnosticReceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paid_diagnostic_reception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so when a child is missing the exception is thrown even
    // though the root has already been added to parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere. rootView must be a RelativeLayout
   * whose descendants carry all 38 ids.
   */
  @NonNull
  public static FragmentPaidDiagnosticReceptionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block gives failures a single exit: each missing view breaks out to the shared
    // error code below, and success returns from inside. The throw is therefore reached only on
    // failure.
    missingId: {
      // Lookups run in a fixed alphabetical order of id names, and the first one missing stops the
      // scan. For example, if both txt_price and view_price are absent, only txt_price is reported
      // because it is checked first.
      id = R.id.avi;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches. A view that exists with the wrong class throws
      // ClassCastException on this cast instead of reaching the named error.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_find_schedule;
      Button btnFindSchedule = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFindSchedule == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      Button btnReservation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.gv_main;
      // This cast requires the project grid class or a subclass; a plain GridView carrying this id
      // would throw ClassCastException.
      ExpandableHeightGridView gvMain = (ExpandableHeightGridView) ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.img_online;
      ImageView imgOnline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOnline == null) {
        break missingId;
      }

      id = R.id.main_view;
      NestedScrollView mainView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.txt_calendar_date;
      TextView txtCalendarDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarDate == null) {
        break missingId;
      }

      id = R.id.txt_clinic;
      TextView txtClinic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinic == null) {
        break missingId;
      }

      id = R.id.txt_clinic_address;
      TextView txtClinicAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinicAddress == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_description_title;
      TextView txtDescriptionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.txt_no_free_time;
      TextView txtNoFreeTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoFreeTime == null) {
        break missingId;
      }

      id = R.id.txt_offer_address;
      TextView txtOfferAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferAddress == null) {
        break missingId;
      }

      id = R.id.txt_offer_address_title;
      TextView txtOfferAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferAddressTitle == null) {
        break missingId;
      }

      id = R.id.txt_online;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txt_penalty_1;
      TextView txtPenalty1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty1 == null) {
        break missingId;
      }

      id = R.id.txt_penalty_2;
      TextView txtPenalty2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty2 == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_price_title;
      TextView txtPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTitle == null) {
        break missingId;
      }

      id = R.id.txt_regime;
      TextView txtRegime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegime == null) {
        break missingId;
      }

      id = R.id.txt_regime_title;
      TextView txtRegimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegimeTitle == null) {
        break missingId;
      }

      id = R.id.txt_service;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txt_service_title;
      TextView txtServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtServiceTitle == null) {
        break missingId;
      }

      id = R.id.txt_view_all;
      TextView txtViewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.view_calendar_cont;
      LinearLayout viewCalendarCont = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarCont == null) {
        break missingId;
      }

      id = R.id.view_calendar_reception;
      // Same rule as the grid lookup: the view with this id must be the project calendar class.
      HorizontalCalendarView viewCalendarReception = (HorizontalCalendarView) ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarReception == null) {
        break missingId;
      }

      id = R.id.view_clinic;
      LinearLayout viewClinic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      id = R.id.view_description;
      LinearLayout viewDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      id = R.id.view_offer_address;
      LinearLayout viewOfferAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewOfferAddress == null) {
        break missingId;
      }

      id = R.id.view_online;
      LinearLayout viewOnline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      id = R.id.view_other_services;
      // Looked up as a Button even though the ids around it in this run name layouts, so the
      // layout must declare a Button or a subclass for this id.
      Button viewOtherServices = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewOtherServices == null) {
        break missingId;
      }

      id = R.id.view_penalty;
      LinearLayout viewPenalty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPenalty == null) {
        break missingId;
      }

      id = R.id.view_price;
      LinearLayout viewPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.view_reception_grid;
      LinearLayout viewReceptionGrid = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewReceptionGrid == null) {
        break missingId;
      }

      id = R.id.view_regime;
      LinearLayout viewRegime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewRegime == null) {
        break missingId;
      }

      id = R.id.view_reservation;
      LinearLayout viewReservation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewReservation == null) {
        break missingId;
      }

      id = R.id.view_service;
      // Final lookup; getting past it means all 38 descendants were found.
      RelativeLayout viewService = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewService == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every lookup has succeeded, so a wrong
      // root class fails with ClassCastException rather than the missing-view error.
      return new FragmentPaidDiagnosticReceptionBinding((RelativeLayout) rootView, avi, btnBack,
          btnFindSchedule, btnReservation, gvMain, imgOnline, mainView, txtCalendarDate, txtClinic,
          txtClinicAddress, txtDescription, txtDescriptionTitle, txtNoFreeTime, txtOfferAddress,
          txtOfferAddressTitle, txtOnline, txtPenalty1, txtPenalty2, txtPrice, txtPriceTitle,
          txtRegime, txtRegimeTitle, txtService, txtServiceTitle, txtViewAll, viewCalendarCont,
          viewCalendarReception, viewClinic, viewDescription, viewOfferAddress, viewOnline,
          viewOtherServices, viewPenalty, viewPrice, viewReceptionGrid, viewRegime, viewReservation,
          viewService);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // it into the full package:type/entry name, for example ending in id/btn_back when that button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so callers never see a binding with null fields; they
    // get this exception with the missing name instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
