/*
 * Binds the fragment_partner_specialist_item layout, whose root is a CardView, to six child views:
 * two images, three texts and a nested CardView. inflate builds the tree and passes its root to
 * bind. bind checks the children in field order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException that names the first id missing.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Immutable: every reference is final and assigned once by the private constructor.
 */
public final class FragmentPartnerSpecialistItemBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * imgClinic and viewImgClinic are separate fields, one an ImageView and one a CardView, and each
   * must be present in the layout.
   */
  public final ImageView imgClinic;

  public final ImageView imgGroup;

  public final TextView txtCategory;

  public final TextView txtInfo;

  public final TextView txtName;

  /**
   * A CardView child, distinct from the CardView root held in rootView.
   */
  public final CardView viewImgClinic;

  /**
   * The argument order must match the call in bind. When a view is added, the field, this
   * parameter, the assignment and the lookup all change together.
   */
  private FragmentPartnerSpecialistItemBinding(CardView rootView,
      ImageView imgClinic, ImageView imgGroup, TextView txtCategory,
      TextView txtInfo, TextView txtName, CardView viewImgClinic) {
    this.rootView = rootView;
    this.imgClinic = imgClinic;
    this.imgGroup = imgGroup;
    this.txtCategory = txtCategory;
    this.txtInfo = txtInfo;
    this.txtName = txtName;
    this.viewImgClinic = viewImgClinic;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FragmentPartnerSpecialistItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false makes the inflater return the new root instead of the parent. A manual addView
   * then attaches it when asked, which requires a non-null parent.
   */
  public static FragmentPartnerSpecialistItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partner_specialist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from imgClinic to viewImgClinic. When several ids are missing, only the first one
   * in that order reaches the message.
   */
  public static FragmentPartnerSpecialistItemBinding bind(View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgClinic;
      ImageView imgClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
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

      id = R.id.viewImgClinic;
      // Cast to CardView. If the view with this id is of another type, a ClassCastException is
      // thrown instead of the missing-view error.
      CardView viewImgClinic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgClinic == null) {
        break missingId;
      }

      // The root cast comes last, so a non-CardView root fails only after all six children have
      // been found.
      return new FragmentPartnerSpecialistItemBinding((CardView) rootView, imgClinic, imgGroup,
          txtCategory, txtInfo, txtName, viewImgClinic);
    }
    // id holds the last id tried. For example, if txtInfo is absent, the message names txtInfo,
    // and txtName and viewImgClinic are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
