/*
 * Holds typed references to the views of the consent document detail screen, so callers do not
 * need to look up each view themselves. Both inflate overloads end in bind, and a caller may also
 * pass an already inflated tree to bind directly. bind resolves eight required children by ID in a
 * fixed order and builds the holder, whose fields are final. The root must be a RelativeLayout. If
 * any required child is absent, bind throws instead of returning a partly filled holder.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentConsentDocumentDetailBinding {
  /**
   * Private. getRoot and getRootView both return this same object, one typed as View and one as
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final Button btnAction;

  public final TextView txtDate;

  public final TextView txtName;

  public final TextView txtNoRecords;

  public final TextView txtOrganization;

  public final TextView txtStatus;

  public final CardView viewDocument;

  private FragmentConsentDocumentDetailBinding(RelativeLayout rootView,
      AVLoadingIndicatorView avi, Button btnAction, TextView txtDate, TextView txtName,
      TextView txtNoRecords, TextView txtOrganization, TextView txtStatus, CardView viewDocument) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnAction = btnAction;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtNoRecords = txtNoRecords;
    this.txtOrganization = txtOrganization;
    this.txtStatus = txtStatus;
    this.viewDocument = viewDocument;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  public static FragmentConsentDocumentDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentConsentDocumentDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root and not the parent, which
    // is what bind needs. Attaching is then done by hand. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_consent_document_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentConsentDocumentDetailBinding bind(View rootView) {
    // id always holds the last ID tried, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.avi;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself. The lookups
      // stop at the first miss: if avi is found but btn_action is not, id is R.id.btn_action at
      // the break, and the later IDs are never searched.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      id = R.id.txt_organization;
      TextView txtOrganization = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOrganization == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.view_document;
      CardView viewDocument = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewDocument == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type fails here with
      // a ClassCastException.
      return new FragmentConsentDocumentDetailBinding((RelativeLayout) rootView, avi, btnAction,
          txtDate, txtName, txtNoRecords, txtOrganization, txtStatus, viewDocument);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and throws Resources.NotFoundException if these resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
