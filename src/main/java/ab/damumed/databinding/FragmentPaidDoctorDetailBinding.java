/*
 * Binds the view tree of the fragment_paid_doctor_detail layout, whose root is a RelativeLayout,
 * to typed public fields. The inflate overloads build that tree with a LayoutInflater and hand its
 * root to bind. bind looks up each required child by its resource id and casts it to the type the
 * layout declares, then passes all of them to the private constructor. Once a binding exists,
 * every field holds a non-null view. If any child is missing, bind throws and no binding is
 * produced.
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Immutable holder: all references are final and are set once, in the constructor, which only bind
 * reaches.
 */
public final class FragmentPaidDoctorDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; its concrete type comes from the cast in
   * bind.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field below refers to a child view found under the root, so callers can use them
   * without null checks.
   */
  public final AVLoadingIndicatorView avi;

  public final Button btnFindSchedule;

  public final Button btnReservation;

  /**
   * ExpandableHeightGridView is a project type, so bind casts the lookup result to it rather than
   * to a framework grid class.
   */
  public final ExpandableHeightGridView gvMain;

  public final ImageView imgClinic;

  public final ImageView imgOnline;

  public final NestedScrollView mainView;

  public final TextView txtAddToFavorite;

  public final TextView txtAddress;

  public final TextView txtCalendarDate;

  public final TextView txtCategory;

  public final TextView txtClinicName;

  public final TextView txtDescription;

  public final TextView txtInfo;

  public final TextView txtName;

  public final TextView txtNoFreeTime;

  public final TextView txtNote;

  public final TextView txtOfferAddress;

  public final TextView txtOfferAddressTitle;

  public final TextView txtOnline;

  public final TextView txtPenalty1;

  public final TextView txtPenalty2;

  public final TextView txtPrice;

  public final TextView txtPriceTitle;

  public final TextView txtRegime;

  public final TextView txtRegimeTitle;

  public final TextView txtService;

  public final TextView txtServiceTitle;

  public final TextView txtViewAll;

  public final LinearLayout viewCalendarCont;

  public final HorizontalCalendarView viewCalendarReception;

  public final CardView viewImgClinic;

  public final LinearLayout viewOfferAddress;

  public final LinearLayout viewOnline;

  /**
   * Declared as a Button despite the view prefix, so the layout element with this id must be a
   * Button or bind fails on the cast.
   */
  public final Button viewOtherServices;

  public final LinearLayout viewPenalty;

  public final LinearLayout viewPrice;

  public final LinearLayout viewReceptionGrid;

  public final LinearLayout viewRegime;

  public final LinearLayout viewReservation;

  public final RelativeLayout viewService;

  /**
   * The parameter order must match the argument order of the single call in bind. Adding a view
   * means changing the field, this parameter, the assignment and the lookup in bind together.
   */
  private FragmentPaidDoctorDetailBinding(RelativeLayout rootView,
      AVLoadingIndicatorView avi, Button btnFindSchedule,
      Button btnReservation, ExpandableHeightGridView gvMain,
      ImageView imgClinic, ImageView imgOnline, NestedScrollView mainView,
      TextView txtAddToFavorite, TextView txtAddress,
      TextView txtCalendarDate, TextView txtCategory,
      TextView txtClinicName, TextView txtDescription, TextView txtInfo,
      TextView txtName, TextView txtNoFreeTime, TextView txtNote,
      TextView txtOfferAddress, TextView txtOfferAddressTitle,
      TextView txtOnline, TextView txtPenalty1, TextView txtPenalty2,
      TextView txtPrice, TextView txtPriceTitle, TextView txtRegime,
      TextView txtRegimeTitle, TextView txtService,
      TextView txtServiceTitle, TextView txtViewAll,
      LinearLayout viewCalendarCont, HorizontalCalendarView viewCalendarReception,
      CardView viewImgClinic, LinearLayout viewOfferAddress,
      LinearLayout viewOnline, Button viewOtherServices,
      LinearLayout viewPenalty, LinearLayout viewPrice,
      LinearLayout viewReceptionGrid, LinearLayout viewRegime,
      LinearLayout viewReservation, RelativeLayout viewService) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnFindSchedule = btnFindSchedule;
    this.btnReservation = btnReservation;
    this.gvMain = gvMain;
    this.imgClinic = imgClinic;
    this.imgOnline = imgOnline;
    this.mainView = mainView;
    this.txtAddToFavorite = txtAddToFavorite;
    this.txtAddress = txtAddress;
    this.txtCalendarDate = txtCalendarDate;
    this.txtCategory = txtCategory;
    this.txtClinicName = txtClinicName;
    this.txtDescription = txtDescription;
    this.txtInfo = txtInfo;
    this.txtName = txtName;
    this.txtNoFreeTime = txtNoFreeTime;
    this.txtNote = txtNote;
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
    this.viewImgClinic = viewImgClinic;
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
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers get the
   * concrete root without casting.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so its layout_
   * attributes are not applied until a container attaches it.
   */
  public static FragmentPaidDoctorDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaidDoctorDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, and bind needs
    // that root. The parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_paid_doctor_detail, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand instead. When attachToParent is true, parent must not be
      // null, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree already inflated from this layout. The lookups run in field order, so
   * when several ids are missing only the first one checked is reported. For example, if txtNote
   * and viewPrice are both absent, the message names txtNote.
   */
  public static FragmentPaidDoctorDetailBinding bind(View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Labeled block: any break skips the return and lands on the error path below. id still holds
    // the id whose lookup just failed.
    missingId: {
      id = R.id.avi;
      // Each cast assumes the layout declares that id with the matching class. A view of another
      // type causes a ClassCastException here, not the missing-view error.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnFindSchedule;
      Button btnFindSchedule = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFindSchedule == null) {
        break missingId;
      }

      id = R.id.btnReservation;
      Button btnReservation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.gvMain;
      // Same pattern for the grid: a null result stops binding here, and later ids are not
      // checked.
      ExpandableHeightGridView gvMain = (ExpandableHeightGridView) ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.imgClinic;
      ImageView imgClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.imgOnline;
      ImageView imgOnline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOnline == null) {
        break missingId;
      }

      id = R.id.mainView;
      // The scroll container is bound like any other child, so the root must still be the
      // RelativeLayout checked at the end of bind.
      NestedScrollView mainView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.txtAddToFavorite;
      TextView txtAddToFavorite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddToFavorite == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtCalendarDate;
      TextView txtCalendarDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarDate == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtClinicName;
      TextView txtClinicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinicName == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNoFreeTime;
      TextView txtNoFreeTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoFreeTime == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtOfferAddress;
      TextView txtOfferAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferAddress == null) {
        break missingId;
      }

      id = R.id.txtOfferAddressTitle;
      TextView txtOfferAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferAddressTitle == null) {
        break missingId;
      }

      id = R.id.txtOnline;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txtPenalty1;
      TextView txtPenalty1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty1 == null) {
        break missingId;
      }

      id = R.id.txtPenalty2;
      TextView txtPenalty2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty2 == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPriceTitle;
      TextView txtPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTitle == null) {
        break missingId;
      }

      id = R.id.txtRegime;
      TextView txtRegime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegime == null) {
        break missingId;
      }

      id = R.id.txtRegimeTitle;
      TextView txtRegimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegimeTitle == null) {
        break missingId;
      }

      id = R.id.txtService;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txtServiceTitle;
      TextView txtServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtServiceTitle == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      TextView txtViewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.viewCalendarCont;
      LinearLayout viewCalendarCont = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarCont == null) {
        break missingId;
      }

      id = R.id.viewCalendarReception;
      // HorizontalCalendarView is a project class, so this element must be exactly that type or a
      // subclass of it.
      HorizontalCalendarView viewCalendarReception = (HorizontalCalendarView) ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarReception == null) {
        break missingId;
      }

      id = R.id.viewImgClinic;
      CardView viewImgClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      id = R.id.viewOfferAddress;
      LinearLayout viewOfferAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewOfferAddress == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      LinearLayout viewOnline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      id = R.id.viewOtherServices;
      // Cast to Button to match the field type, even though the id has the same prefix as the
      // layout containers around it.
      Button viewOtherServices = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewOtherServices == null) {
        break missingId;
      }

      id = R.id.viewPenalty;
      LinearLayout viewPenalty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPenalty == null) {
        break missingId;
      }

      id = R.id.viewPrice;
      LinearLayout viewPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.viewReceptionGrid;
      LinearLayout viewReceptionGrid = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewReceptionGrid == null) {
        break missingId;
      }

      id = R.id.viewRegime;
      LinearLayout viewRegime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewRegime == null) {
        break missingId;
      }

      id = R.id.viewReservation;
      LinearLayout viewReservation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewReservation == null) {
        break missingId;
      }

      id = R.id.viewService;
      // Last required lookup. Reaching the return means all the lookups above found non-null
      // views.
      RelativeLayout viewService = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewService == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a RelativeLayout
      // therefore fails with a ClassCastException only when no child is missing.
      return new FragmentPaidDoctorDetailBinding((RelativeLayout) rootView, avi, btnFindSchedule,
          btnReservation, gvMain, imgClinic, imgOnline, mainView, txtAddToFavorite, txtAddress,
          txtCalendarDate, txtCategory, txtClinicName, txtDescription, txtInfo, txtName,
          txtNoFreeTime, txtNote, txtOfferAddress, txtOfferAddressTitle, txtOnline, txtPenalty1,
          txtPenalty2, txtPrice, txtPriceTitle, txtRegime, txtRegimeTitle, txtService,
          txtServiceTitle, txtViewAll, viewCalendarCont, viewCalendarReception, viewImgClinic,
          viewOfferAddress, viewOnline, viewOtherServices, viewPenalty, viewPrice, viewReceptionGrid,
          viewRegime, viewReservation, viewService);
    }
    // Turns the numeric id into its package:type/entry name. For example, if btnReservation is
    // absent, id equals R.id.btnReservation, and the name ends in id/btnReservation.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
