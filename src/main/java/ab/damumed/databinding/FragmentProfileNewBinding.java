/*
 * Wraps the fragment_profile_new layout: a RelativeLayout root with a loading indicator, four
 * ImageViews, four RecyclerViews, five TextViews and four layout containers. inflate builds the
 * tree, attaches it to the parent only on request, and passes it to bind. bind looks up all
 * eighteen child views in field order, casts each one to its field's class, and builds the binding
 * only when none is missing. Because the constructor is private and reached only from bind, each
 * public field of a returned binding refers to a view found under the root.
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

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentProfileNewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares the id name avi with the other profile binding. Each binding only searches its own
   * root, so the lookups do not clash.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgAddContact;

  @NonNull
  public final ImageView imgAddFamily;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvFamily;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final RecyclerView rvSupervisors;

  @NonNull
  public final TextView txtContacts;

  @NonNull
  public final TextView txtFamily;

  @NonNull
  public final TextView txtShortFullname;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSupervisors;

  /**
   * The three title containers are RelativeLayouts, while viewSupervisors is a LinearLayout. bind
   * casts each one to exactly these classes, so changing a container's class in the layout also
   * means changing it here.
   */
  @NonNull
  public final RelativeLayout viewContactsTitle;

  @NonNull
  public final RelativeLayout viewFamilyTitle;

  @NonNull
  public final LinearLayout viewSupervisors;

  @NonNull
  public final RelativeLayout viewSupervisorsTitle;

  /**
   * Private, so that instances come only from bind after every view has passed its null check.
   */
  private FragmentProfileNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ImageView imgAdd,
      @NonNull ImageView imgAddContact, @NonNull ImageView imgAddFamily,
      @NonNull ImageView imgProfile, @NonNull RecyclerView rvContacts,
      @NonNull RecyclerView rvFamily, @NonNull RecyclerView rvProfile,
      @NonNull RecyclerView rvSupervisors, @NonNull TextView txtContacts,
      @NonNull TextView txtFamily, @NonNull TextView txtShortFullname, @NonNull TextView txtStatus,
      @NonNull TextView txtSupervisors, @NonNull RelativeLayout viewContactsTitle,
      @NonNull RelativeLayout viewFamilyTitle, @NonNull LinearLayout viewSupervisors,
      @NonNull RelativeLayout viewSupervisorsTitle) {
    this.rootView = rootView;
    this.avi = avi;
    this.imgAdd = imgAdd;
    this.imgAddContact = imgAddContact;
    this.imgAddFamily = imgAddFamily;
    this.imgProfile = imgProfile;
    this.rvContacts = rvContacts;
    this.rvFamily = rvFamily;
    this.rvProfile = rvProfile;
    this.rvSupervisors = rvSupervisors;
    this.txtContacts = txtContacts;
    this.txtFamily = txtFamily;
    this.txtShortFullname = txtShortFullname;
    this.txtStatus = txtStatus;
    this.txtSupervisors = txtSupervisors;
    this.viewContactsTitle = viewContactsTitle;
    this.viewFamilyTitle = viewFamilyTitle;
    this.viewSupervisors = viewSupervisors;
    this.viewSupervisorsTitle = viewSupervisorsTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so bind receives the layout root rather than
    // the parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileNewBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so a break leaves id set to the failing view. For
    // example, if every id except rvSupervisors is present, the first eight lookups succeed. id
    // then becomes R.id.rvSupervisors, the lookup returns null, and control jumps past the block
    // to the throw with that id.
    missingId: {
      id = R.id.avi;
      // A view with this id but of another class makes the cast throw ClassCastException instead
      // of reaching the null check.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgAddContact;
      ImageView imgAddContact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAddContact == null) {
        break missingId;
      }

      id = R.id.imgAddFamily;
      ImageView imgAddFamily = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAddFamily == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.rvFamily;
      RecyclerView rvFamily = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.rvProfile;
      RecyclerView rvProfile = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.rvSupervisors;
      RecyclerView rvSupervisors = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSupervisors == null) {
        break missingId;
      }

      id = R.id.txtContacts;
      TextView txtContacts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContacts == null) {
        break missingId;
      }

      id = R.id.txtFamily;
      TextView txtFamily = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFamily == null) {
        break missingId;
      }

      id = R.id.txtShortFullname;
      TextView txtShortFullname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtShortFullname == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSupervisors;
      TextView txtSupervisors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSupervisors == null) {
        break missingId;
      }

      id = R.id.viewContactsTitle;
      RelativeLayout viewContactsTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContactsTitle == null) {
        break missingId;
      }

      id = R.id.viewFamilyTitle;
      RelativeLayout viewFamilyTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyTitle == null) {
        break missingId;
      }

      id = R.id.viewSupervisors;
      // Cast to LinearLayout, unlike the three RelativeLayout title views looked up around it.
      LinearLayout viewSupervisors = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewSupervisors == null) {
        break missingId;
      }

      id = R.id.viewSupervisorsTitle;
      RelativeLayout viewSupervisorsTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewSupervisorsTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root cast expects the layout
      // root to be a RelativeLayout.
      return new FragmentProfileNewBinding((RelativeLayout) rootView, avi, imgAdd, imgAddContact,
          imgAddFamily, imgProfile, rvContacts, rvFamily, rvProfile, rvSupervisors, txtContacts,
          txtFamily, txtShortFullname, txtStatus, txtSupervisors, viewContactsTitle,
          viewFamilyTitle, viewSupervisors, viewSupervisorsTitle);
    }
    // The error message names the resource for id, so the failing view can be found in the layout
    // without counting lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
