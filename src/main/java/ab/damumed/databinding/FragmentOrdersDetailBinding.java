/*
 * Connects the fragment_orders_detail layout to typed, final fields so callers reach its views
 * without repeated lookups. inflate() inflates the layout, optionally adds it to a parent, and
 * passes the resulting root to bind(); callers holding a hierarchy already can call bind()
 * directly. bind() looks up every required child by id in a fixed order. It either returns a fully
 * populated binding or throws a NullPointerException naming the first id it could not find.
 * Instances share no state, and each holds only references to views in the hierarchy it was built
 * from.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentOrdersDetailBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot(); it is typed RelativeLayout because bind()
   * casts the passed root to that class, so a layout with another outer element cannot produce a
   * binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor from a lookup that bind() has
   * already checked for null, so none is null on a constructed binding.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * Only the view is bound here; nothing in this class sets an adapter or layout manager on it, so
   * the owning code must supply them before any rows show.
   */
  @NonNull
  public final RecyclerView rvOrderPositions;

  @NonNull
  public final TextView txtClinicName;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtCreateDateTime;

  @NonNull
  public final TextView txtCreateDateTimeTitle;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDateTimeTitle;

  @NonNull
  public final TextView txtInfoTitle;

  @NonNull
  public final TextView txtMemberName;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtOrderId;

  @NonNull
  public final TextView txtPenalty1;

  @NonNull
  public final TextView txtPenalty2;

  @NonNull
  public final TextView txtPositionTitle;

  @NonNull
  public final TextView txtServiceProviderId;

  @NonNull
  public final TextView txtStatus;

  /**
   * Unlike the other view-prefixed containers, which are LinearLayout, this one is a
   * RelativeLayout; bind() casts the found view to this type, so changing the element class in the
   * layout alone fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout viewClinic;

  @NonNull
  public final LinearLayout viewCost;

  @NonNull
  public final LinearLayout viewCreateDateTime;

  @NonNull
  public final LinearLayout viewDateTime;

  @NonNull
  public final LinearLayout viewMemberName;

  @NonNull
  public final LinearLayout viewNote;

  @NonNull
  public final LinearLayout viewOrderId;

  @NonNull
  public final LinearLayout viewOrdersDetail;

  @NonNull
  public final LinearLayout viewPenalty;

  @NonNull
  public final LinearLayout viewServiceProviderId;

  @NonNull
  public final LinearLayout viewStatus;

  /**
   * Private so instances come only from bind(), which guarantees each argument was found;
   * parameters follow the order of bind()'s lookups.
   */
  private FragmentOrdersDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvOrderPositions,
      @NonNull TextView txtClinicName, @NonNull TextView txtCost,
      @NonNull TextView txtCreateDateTime, @NonNull TextView txtCreateDateTimeTitle,
      @NonNull TextView txtDateTime, @NonNull TextView txtDateTimeTitle,
      @NonNull TextView txtInfoTitle, @NonNull TextView txtMemberName, @NonNull TextView txtNote,
      @NonNull TextView txtOrderId, @NonNull TextView txtPenalty1, @NonNull TextView txtPenalty2,
      @NonNull TextView txtPositionTitle, @NonNull TextView txtServiceProviderId,
      @NonNull TextView txtStatus, @NonNull RelativeLayout viewClinic, @NonNull LinearLayout viewCost,
      @NonNull LinearLayout viewCreateDateTime, @NonNull LinearLayout viewDateTime,
      @NonNull LinearLayout viewMemberName, @NonNull LinearLayout viewNote,
      @NonNull LinearLayout viewOrderId, @NonNull LinearLayout viewOrdersDetail,
      @NonNull LinearLayout viewPenalty, @NonNull LinearLayout viewServiceProviderId,
      @NonNull LinearLayout viewStatus) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvOrderPositions = rvOrderPositions;
    this.txtClinicName = txtClinicName;
    this.txtCost = txtCost;
    this.txtCreateDateTime = txtCreateDateTime;
    this.txtCreateDateTimeTitle = txtCreateDateTimeTitle;
    this.txtDateTime = txtDateTime;
    this.txtDateTimeTitle = txtDateTimeTitle;
    this.txtInfoTitle = txtInfoTitle;
    this.txtMemberName = txtMemberName;
    this.txtNote = txtNote;
    this.txtOrderId = txtOrderId;
    this.txtPenalty1 = txtPenalty1;
    this.txtPenalty2 = txtPenalty2;
    this.txtPositionTitle = txtPositionTitle;
    this.txtServiceProviderId = txtServiceProviderId;
    this.txtStatus = txtStatus;
    this.viewClinic = viewClinic;
    this.viewCost = viewCost;
    this.viewCreateDateTime = viewCreateDateTime;
    this.viewDateTime = viewDateTime;
    this.viewMemberName = viewMemberName;
    this.viewNote = viewNote;
    this.viewOrderId = viewOrderId;
    this.viewOrdersDetail = viewOrdersDetail;
    this.viewPenalty = viewPenalty;
    this.viewServiceProviderId = viewServiceProviderId;
    this.viewStatus = viewStatus;
  }

  /**
   * Returns the view passed to bind(), narrowed to RelativeLayout so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout parameters from and
   * the root's layout_* attributes take effect only once it is added somewhere.
   */
  @NonNull
  public static FragmentOrdersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_orders_detail and binds it; parent may be null only when attachToParent is
   * false, because attaching calls addView on parent.
   */
  @NonNull
  public static FragmentOrdersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout parameters and inflate() returns
    // the layout's own root rather than parent; that root is what bind() needs, and attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_orders_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing hierarchy; rootView must be the layout's root, since it is
   * cast to RelativeLayout after all children are found, and every required id must occur beneath
   * it.
   */
  @NonNull
  public static FragmentOrdersDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure, so if both avi and txtNote are
      // missing, only avi is reported.
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      // Assigning the generic result to a RecyclerView local casts it, so a view of another class
      // under this id throws ClassCastException here instead of the missing-view error.
      id = R.id.rvOrderPositions;
      RecyclerView rvOrderPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderPositions == null) {
        break missingId;
      }

      id = R.id.txtClinicName;
      TextView txtClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtClinicName == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtCreateDateTime;
      TextView txtCreateDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateDateTime == null) {
        break missingId;
      }

      id = R.id.txtCreateDateTimeTitle;
      TextView txtCreateDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDateTimeTitle;
      TextView txtDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.txtInfoTitle;
      TextView txtInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoTitle == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      TextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtOrderId;
      TextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderId == null) {
        break missingId;
      }

      id = R.id.txtPenalty1;
      TextView txtPenalty1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty1 == null) {
        break missingId;
      }

      id = R.id.txtPenalty2;
      TextView txtPenalty2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty2 == null) {
        break missingId;
      }

      id = R.id.txtPositionTitle;
      TextView txtPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPositionTitle == null) {
        break missingId;
      }

      id = R.id.txtServiceProviderId;
      TextView txtServiceProviderId = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceProviderId == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewClinic;
      RelativeLayout viewClinic = ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      id = R.id.viewCost;
      LinearLayout viewCost = ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      id = R.id.viewCreateDateTime;
      LinearLayout viewCreateDateTime = ViewBindings.findChildViewById(rootView, id);
      if (viewCreateDateTime == null) {
        break missingId;
      }

      id = R.id.viewDateTime;
      LinearLayout viewDateTime = ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.viewMemberName;
      LinearLayout viewMemberName = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberName == null) {
        break missingId;
      }

      id = R.id.viewNote;
      LinearLayout viewNote = ViewBindings.findChildViewById(rootView, id);
      if (viewNote == null) {
        break missingId;
      }

      id = R.id.viewOrderId;
      LinearLayout viewOrderId = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderId == null) {
        break missingId;
      }

      id = R.id.viewOrdersDetail;
      LinearLayout viewOrdersDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewOrdersDetail == null) {
        break missingId;
      }

      id = R.id.viewPenalty;
      LinearLayout viewPenalty = ViewBindings.findChildViewById(rootView, id);
      if (viewPenalty == null) {
        break missingId;
      }

      id = R.id.viewServiceProviderId;
      LinearLayout viewServiceProviderId = ViewBindings.findChildViewById(rootView, id);
      if (viewServiceProviderId == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      LinearLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root cast comes last, so a wrong
      // root class shows up only after all children are found.
      return new FragmentOrdersDetailBinding((RelativeLayout) rootView, avi, rvOrderPositions,
          txtClinicName, txtCost, txtCreateDateTime, txtCreateDateTimeTitle, txtDateTime,
          txtDateTimeTitle, txtInfoTitle, txtMemberName, txtNote, txtOrderId, txtPenalty1,
          txtPenalty2, txtPositionTitle, txtServiceProviderId, txtStatus, viewClinic, viewCost,
          viewCreateDateTime, viewDateTime, viewMemberName, viewNote, viewOrderId, viewOrdersDetail,
          viewPenalty, viewServiceProviderId, viewStatus);
    }
    // id still holds the failed lookup's value; getResourceName renders it as package:type/entry,
    // so a missing txtNote gives a message ending in :id/txtNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
