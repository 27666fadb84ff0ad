/*
 * Binds the clinic about dialog layout: a close image, two RecyclerViews, three text views and a
 * LinearLayout inside a RelativeLayout root. inflate creates the layout and passes its root to
 * bind. bind resolves the seven ids in a fixed order and builds the binding only if all of them
 * are present. The first absent id ends the search and is reported by resource name in a
 * NullPointerException. Fields are final and assigned once in the private constructor.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPaidClinicAboutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView rvSocialNetworks;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final LinearLayout viewMain;

  private FragmentPaidClinicAboutDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull RecyclerView list,
      @NonNull RecyclerView rvSocialNetworks, @NonNull TextView txtDialogTitle,
      @NonNull TextView txtNoData, @NonNull TextView txtNote, @NonNull LinearLayout viewMain) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.list = list;
    this.rvSocialNetworks = rvSocialNetworks;
    this.txtDialogTitle = txtDialogTitle;
    this.txtNoData = txtNoData;
    this.txtNote = txtNote;
    this.viewMain = viewMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout cast in bind, the same instance each time.
    return rootView;
  }

  @NonNull
  public static FragmentPaidClinicAboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidClinicAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching false keeps the dialog root as the returned view. Parent, when present, provides
    // layout params, and the root is attached to it below only on request.
    View root = inflater.inflate(R.layout.fragment_paid_clinic_about_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidClinicAboutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, from imgClose first to viewMain last, so a layout lacking
      // several ids is reported by the earliest one in this sequence.
      id = R.id.imgClose;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.list;
      // The field list is bound to R.id.list and is separate from rvSocialNetworks; each
      // RecyclerView is found by its own id.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rvSocialNetworks;
      RecyclerView rvSocialNetworks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSocialNetworks == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      // viewMain is looked up last. If it alone is absent, the six views before it are found and
      // then dropped when the block is left.
      id = R.id.viewMain;
      LinearLayout viewMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The root cast requires the layout's
      // root to be a RelativeLayout.
      return new FragmentPaidClinicAboutDialogBinding((RelativeLayout) rootView, imgClose, list,
          rvSocialNetworks, txtDialogTitle, txtNoData, txtNote, viewMain);
    }
    // For example, with txtNoData absent, id holds R.id.txtNoData, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
