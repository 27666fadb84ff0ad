/*
 * Holds typed references to the views of the fragment_areas_detail layout, so callers reach them
 * as fields instead of repeated id lookups. Either inflate overload inflates the layout and passes
 * its root to bind, and bind can also be called directly on a view that already holds this layout.
 * bind looks up twenty-seven child views by id in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id. Only when every lookup succeeds does it
 * build the binding, whose fields never change afterwards.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAreasDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object that was passed to bind, cast
   * to RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnGetClosestTicket;

  @NonNull
  public final Button btnGetTicket;

  @NonNull
  public final Button btnLeave;

  @NonNull
  public final Button btnUpdate;

  /**
   * Bound to the layout id main_view, so this field name is the camel-case form of its id, while
   * every other field here has exactly the name of its id.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final RecyclerView rvWarnings;

  @NonNull
  public final TextView txtBefore;

  @NonNull
  public final TextView txtBreak;

  @NonNull
  public final TextView txtCalculatedTime;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtQueue;

  @NonNull
  public final TextView txtTicketDate;

  @NonNull
  public final TextView txtTicketTime;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitleName;

  @NonNull
  public final TextView txtWorkTime;

  @NonNull
  public final LinearLayout viewBreak;

  @NonNull
  public final LinearLayout viewCalculatedTime;

  @NonNull
  public final CardView viewClosestTicket;

  @NonNull
  public final LinearLayout viewQueue;

  @NonNull
  public final LinearLayout viewTicket;

  @NonNull
  public final LinearLayout viewTicketDate;

  @NonNull
  public final LinearLayout viewTime;

  @NonNull
  public final CardView viewWarnings;

  @NonNull
  public final LinearLayout viewWorkTime;

  private FragmentAreasDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnGetClosestTicket,
      @NonNull Button btnGetTicket, @NonNull Button btnLeave, @NonNull Button btnUpdate,
      @NonNull LinearLayout mainView, @NonNull RecyclerView rvWarnings, @NonNull TextView txtBefore,
      @NonNull TextView txtBreak, @NonNull TextView txtCalculatedTime, @NonNull TextView txtName,
      @NonNull TextView txtNumber, @NonNull TextView txtQueue, @NonNull TextView txtTicketDate,
      @NonNull TextView txtTicketTime, @NonNull TextView txtTime, @NonNull TextView txtTitleName,
      @NonNull TextView txtWorkTime, @NonNull LinearLayout viewBreak,
      @NonNull LinearLayout viewCalculatedTime, @NonNull CardView viewClosestTicket,
      @NonNull LinearLayout viewQueue, @NonNull LinearLayout viewTicket,
      @NonNull LinearLayout viewTicketDate, @NonNull LinearLayout viewTime,
      @NonNull CardView viewWarnings, @NonNull LinearLayout viewWorkTime) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnGetClosestTicket = btnGetClosestTicket;
    this.btnGetTicket = btnGetTicket;
    this.btnLeave = btnLeave;
    this.btnUpdate = btnUpdate;
    this.mainView = mainView;
    this.rvWarnings = rvWarnings;
    this.txtBefore = txtBefore;
    this.txtBreak = txtBreak;
    this.txtCalculatedTime = txtCalculatedTime;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
    this.txtQueue = txtQueue;
    this.txtTicketDate = txtTicketDate;
    this.txtTicketTime = txtTicketTime;
    this.txtTime = txtTime;
    this.txtTitleName = txtTitleName;
    this.txtWorkTime = txtWorkTime;
    this.viewBreak = viewBreak;
    this.viewCalculatedTime = viewCalculatedTime;
    this.viewClosestTicket = viewClosestTicket;
    this.viewQueue = viewQueue;
    this.viewTicket = viewTicket;
    this.viewTicketDate = viewTicketDate;
    this.viewTime = viewTime;
    this.viewWarnings = viewWarnings;
    this.viewWorkTime = viewWorkTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays unattached, and LayoutInflater ignores the root's layout_
   * attributes because it has no parent to build layout params from.
   */
  @NonNull
  public static FragmentAreasDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView, and that call throws NullPointerException on a null parent.
   */
  @NonNull
  public static FragmentAreasDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching. The parent is still used to build the
    // root's layout params, and the call returns the inflated root itself rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_areas_detail, parent, false);
    // The root is attached before bind runs, so if bind then throws for a missing view, the root
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds this layout's ids, whether it came from inflate or from
   * an existing hierarchy. rootView itself must be a RelativeLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentAreasDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; the return
    // inside the block is reached only when all lookups succeed.
    missingId: {
      id = R.id.avi;
      // findChildViewById searches beneath rootView for the id and returns null when nothing
      // matches. Its generic result is assigned straight to the declared type, so a view of the
      // wrong class under this id fails here with ClassCastException instead of returning null.
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first in
      // sequence is reported: with both btnLeave and txtName absent, the message names btnLeave.
      id = R.id.btnGetClosestTicket;
      Button btnGetClosestTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnGetClosestTicket == null) {
        break missingId;
      }

      id = R.id.btnGetTicket;
      Button btnGetTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnGetTicket == null) {
        break missingId;
      }

      id = R.id.btnLeave;
      Button btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rvWarnings;
      RecyclerView rvWarnings = ViewBindings.findChildViewById(rootView, id);
      if (rvWarnings == null) {
        break missingId;
      }

      id = R.id.txtBefore;
      TextView txtBefore = ViewBindings.findChildViewById(rootView, id);
      if (txtBefore == null) {
        break missingId;
      }

      id = R.id.txtBreak;
      TextView txtBreak = ViewBindings.findChildViewById(rootView, id);
      if (txtBreak == null) {
        break missingId;
      }

      id = R.id.txtCalculatedTime;
      TextView txtCalculatedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCalculatedTime == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtQueue;
      TextView txtQueue = ViewBindings.findChildViewById(rootView, id);
      if (txtQueue == null) {
        break missingId;
      }

      id = R.id.txtTicketDate;
      TextView txtTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketDate == null) {
        break missingId;
      }

      id = R.id.txtTicketTime;
      TextView txtTicketTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketTime == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitleName;
      TextView txtTitleName = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleName == null) {
        break missingId;
      }

      id = R.id.txtWorkTime;
      TextView txtWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkTime == null) {
        break missingId;
      }

      id = R.id.viewBreak;
      LinearLayout viewBreak = ViewBindings.findChildViewById(rootView, id);
      if (viewBreak == null) {
        break missingId;
      }

      id = R.id.viewCalculatedTime;
      LinearLayout viewCalculatedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewCalculatedTime == null) {
        break missingId;
      }

      id = R.id.viewClosestTicket;
      CardView viewClosestTicket = ViewBindings.findChildViewById(rootView, id);
      if (viewClosestTicket == null) {
        break missingId;
      }

      id = R.id.viewQueue;
      LinearLayout viewQueue = ViewBindings.findChildViewById(rootView, id);
      if (viewQueue == null) {
        break missingId;
      }

      id = R.id.viewTicket;
      LinearLayout viewTicket = ViewBindings.findChildViewById(rootView, id);
      if (viewTicket == null) {
        break missingId;
      }

      id = R.id.viewTicketDate;
      LinearLayout viewTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (viewTicketDate == null) {
        break missingId;
      }

      id = R.id.viewTime;
      LinearLayout viewTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.viewWarnings;
      CardView viewWarnings = ViewBindings.findChildViewById(rootView, id);
      if (viewWarnings == null) {
        break missingId;
      }

      id = R.id.viewWorkTime;
      LinearLayout viewWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it is the only view not checked for presence;
      // every other argument is a non-null result from the steps above.
      return new FragmentAreasDetailBinding((RelativeLayout) rootView, avi, btnGetClosestTicket,
          btnGetTicket, btnLeave, btnUpdate, mainView, rvWarnings, txtBefore, txtBreak,
          txtCalculatedTime, txtName, txtNumber, txtQueue, txtTicketDate, txtTicketTime, txtTime,
          txtTitleName, txtWorkTime, viewBreak, viewCalculatedTime, viewClosestTicket, viewQueue,
          viewTicket, viewTicketDate, viewTime, viewWarnings, viewWorkTime);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so a
    // missing txtQueue is reported with a name ending in id/txtQueue.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than a null return, so callers never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
