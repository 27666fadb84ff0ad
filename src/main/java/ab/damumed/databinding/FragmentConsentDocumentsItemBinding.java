/*
 * Binds the consent documents list item layout, whose root is a CardView, to typed view fields.
 * Both inflate overloads end in bind. bind looks up six required children by ID in a fixed order.
 * It either returns the finished holder or throws an exception that names the first ID it could
 * not find. The viewMedication field is not looked up at all; it is the root card itself.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentConsentDocumentsItemBinding {
  private final CardView rootView;

  public final Button btnAction;

  public final Button btnWatch;

  public final TextView txtDate;

  public final TextView txtName;

  public final TextView txtOrganization;

  public final TextView txtStatus;

  /**
   * This is the same object as rootView, so changes made through either field affect the one card.
   */
  public final CardView viewMedication;

  private FragmentConsentDocumentsItemBinding(CardView rootView, Button btnAction, Button btnWatch,
      TextView txtDate, TextView txtName, TextView txtOrganization, TextView txtStatus,
      CardView viewMedication) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnWatch = btnWatch;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtOrganization = txtOrganization;
    this.txtStatus = txtStatus;
    this.viewMedication = viewMedication;
  }

  public View getRoot() {
    return getRootView();
  }

  public CardView getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated card gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static FragmentConsentDocumentsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentConsentDocumentsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the call returns the card and not the parent. The
    // manual addView then honours the flag. A null parent combined with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_consent_documents_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentConsentDocumentsItemBinding bind(View rootView) {
    // Each lookup sets id before searching, so the error path below reports exactly the ID that
    // was missing.
    int id;
    missingId: {
      id = R.id.btn_action;
      Button btnAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      Button btnWatch = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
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

      // No lookup happens here: the root is reused as this view, so it can never be missing. If
      // the root is not a CardView, this cast throws a ClassCastException before the constructor
      // is reached.
      CardView viewMedication = (CardView) rootView;

      return new FragmentConsentDocumentsItemBinding((CardView) rootView, btnAction, btnWatch,
          txtDate, txtName, txtOrganization, txtStatus, viewMedication);
    }
    // getResourceName gives a readable name such as package:id/name for the message. For an
    // unknown ID it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
