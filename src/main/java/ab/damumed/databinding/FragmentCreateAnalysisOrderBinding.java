/*
 * Gives typed access to the views of the analysis order form: a loading indicator, an order
 * button, a reason field, a set of text views, and four LinearLayout containers. Callers get an
 * instance from either inflate overload, which ends in bind, or from bind on a tree they already
 * inflated. bind resolves fifteen required children in a fixed order inside one labeled block. It
 * returns the holder only if all fifteen are found; otherwise it throws an exception naming the
 * first missing ID. The root must be a RelativeLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCreateAnalysisOrderBinding {
  /**
   * Private. It is exposed through getRoot as a View and through getRootView as a RelativeLayout;
   * both return this object.
   */
  private final RelativeLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final Button btnCreateOrder;

  public final EditText etReason;

  public final TextView txtCost;

  public final TextView txtDateTime;

  public final TextView txtDateValidation;

  public final TextView txtDescription;

  public final TextView txtLabName;

  public final TextView txtName;

  public final TextView txtPenalty1;

  public final TextView txtPenalty2;

  public final LinearLayout viewCost;

  public final LinearLayout viewDateTime;

  public final LinearLayout viewDescription;

  public final LinearLayout viewPenalty;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already been
   * checked for null.
   */
  private FragmentCreateAnalysisOrderBinding(RelativeLayout rootView,
      AVLoadingIndicatorView avi, Button btnCreateOrder, EditText etReason, TextView txtCost,
      TextView txtDateTime, TextView txtDateValidation, TextView txtDescription, TextView txtLabName,
      TextView txtName, TextView txtPenalty1, TextView txtPenalty2, LinearLayout viewCost,
      LinearLayout viewDateTime, LinearLayout viewDescription, LinearLayout viewPenalty) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnCreateOrder = btnCreateOrder;
    this.etReason = etReason;
    this.txtCost = txtCost;
    this.txtDateTime = txtDateTime;
    this.txtDateValidation = txtDateValidation;
    this.txtDescription = txtDescription;
    this.txtLabName = txtLabName;
    this.txtName = txtName;
    this.txtPenalty1 = txtPenalty1;
    this.txtPenalty2 = txtPenalty2;
    this.viewCost = viewCost;
    this.viewDateTime = viewDateTime;
    this.viewDescription = viewDescription;
    this.viewPenalty = viewPenalty;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file are not resolved
   * against any parent.
   */
  public static FragmentCreateAnalysisOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCreateAnalysisOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the form root, not the parent. The manual addView
    // keeps the attach flag working. If attachToParent is true with a null parent, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_analysis_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCreateAnalysisOrderBinding bind(View rootView) {
    // id holds the most recent ID searched, so after any break it identifies the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.avi;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. A
      // null here jumps straight to the error path, and none of the remaining fourteen IDs are
      // searched.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_create_order;
      Button btnCreateOrder = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOrder == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.txt_cost;
      TextView txtCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txt_date_time;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txt_date_validation;
      TextView txtDateValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateValidation == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_lab_name;
      TextView txtLabName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLabName == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_penalty1;
      TextView txtPenalty1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty1 == null) {
        break missingId;
      }

      id = R.id.txt_penalty2;
      TextView txtPenalty2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalty2 == null) {
        break missingId;
      }

      // The four container layouts are required exactly like the text views. A layout that lacks
      // view_cost fails here even if every text view before it was found.
      id = R.id.view_cost;
      LinearLayout viewCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCost == null) {
        break missingId;
      }

      id = R.id.view_date_time;
      LinearLayout viewDateTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDateTime == null) {
        break missingId;
      }

      id = R.id.view_description;
      LinearLayout viewDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      id = R.id.view_penalty;
      LinearLayout viewPenalty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPenalty == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws a ClassCastException here,
      // after all fifteen lookups have succeeded.
      return new FragmentCreateAnalysisOrderBinding((RelativeLayout) rootView, avi, btnCreateOrder,
          etReason, txtCost, txtDateTime, txtDateValidation, txtDescription, txtLabName, txtName,
          txtPenalty1, txtPenalty2, viewCost, viewDateTime, viewDescription, viewPenalty);
    }
    // Reached only when a lookup returned null. getResourceName converts the ID to its full name
    // for the message, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
