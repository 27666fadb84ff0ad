/*
 * Holds direct references to the seventeen child views of the fragment_hospital_common_info layout
 * and its RelativeLayout root, so callers can reach them without repeated id lookups. Both inflate
 * overloads end in bind. bind looks up each child id under the root, then either builds the
 * instance through the private constructor or throws on the first id it cannot find. Every
 * reference is final and the class holds no other state, so one instance stays tied to the single
 * view tree it was built from.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements ViewBinding, so generic code can reach the layout's top view through getRoot alone.
 */
public final class FragmentHospitalCommonInfoBinding implements ViewBinding {
  /**
   * The top view of the inflated tree; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Loading indicator from the AVLoadingIndicatorView library. Like every public field here, it is
   * the view object found in the tree, so changes made through it show on screen.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnCallNurse;

  @NonNull
  public final ImageView imgChief;

  @NonNull
  public final ImageView imgClinic;

  @NonNull
  public final ScrollView mainView;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtChief;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDepartment;

  @NonNull
  public final TextView txtDiagnosis;

  @NonNull
  public final TextView txtDoctor;

  @NonNull
  public final TextView txtOrganization;

  @NonNull
  public final TextView txtPatient;

  @NonNull
  public final TextView txtRelationship;

  @NonNull
  public final TextView txtRoom;

  @NonNull
  public final CardView viewImgChief;

  @NonNull
  public final CardView viewImgDoctor;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentHospitalCommonInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnCallNurse,
      @NonNull ImageView imgChief, @NonNull ImageView imgClinic, @NonNull ScrollView mainView,
      @NonNull TextView txtAddress, @NonNull TextView txtChief, @NonNull TextView txtDate,
      @NonNull TextView txtDepartment, @NonNull TextView txtDiagnosis, @NonNull TextView txtDoctor,
      @NonNull TextView txtOrganization, @NonNull TextView txtPatient,
      @NonNull TextView txtRelationship, @NonNull TextView txtRoom, @NonNull CardView viewImgChief,
      @NonNull CardView viewImgDoctor) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnCallNurse = btnCallNurse;
    this.imgChief = imgChief;
    this.imgClinic = imgClinic;
    this.mainView = mainView;
    this.txtAddress = txtAddress;
    this.txtChief = txtChief;
    this.txtDate = txtDate;
    this.txtDepartment = txtDepartment;
    this.txtDiagnosis = txtDiagnosis;
    this.txtDoctor = txtDoctor;
    this.txtOrganization = txtOrganization;
    this.txtPatient = txtPatient;
    this.txtRelationship = txtRelationship;
    this.txtRoom = txtRoom;
    this.viewImgChief = viewImgChief;
    this.viewImgDoctor = viewImgDoctor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params for the attributes on the
   * layout's root element.
   */
  @NonNull
  public static FragmentHospitalCommonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FragmentHospitalCommonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's own root rather than parent,
    // which is the view bind expects. The parent, if given, still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_hospital_common_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks any
    // required id throws here.
    return bind(root);
  }

  /**
   * Also usable on a tree that is already inflated. rootView must be the RelativeLayout at the top
   * of fragment_hospital_common_info.
   */
  @NonNull
  public static FragmentHospitalCommonInfoBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // Lookups run in field order and stop at the first null. If several ids are missing, only the
    // first one, counting from avi, is named in the error.
    missingId: {
      id = R.id.avi;
      // ViewBindings.findChildViewById searches beneath rootView for the id and returns null,
      // instead of throwing, when the id is absent.
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnCallNurse;
      Button btnCallNurse = ViewBindings.findChildViewById(rootView, id);
      if (btnCallNurse == null) {
        break missingId;
      }

      id = R.id.imgChief;
      ImageView imgChief = ViewBindings.findChildViewById(rootView, id);
      if (imgChief == null) {
        break missingId;
      }

      id = R.id.imgClinic;
      ImageView imgClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgClinic == null) {
        break missingId;
      }

      id = R.id.mainView;
      ScrollView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtChief;
      TextView txtChief = ViewBindings.findChildViewById(rootView, id);
      if (txtChief == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDepartment;
      TextView txtDepartment = ViewBindings.findChildViewById(rootView, id);
      if (txtDepartment == null) {
        break missingId;
      }

      id = R.id.txtDiagnosis;
      TextView txtDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (txtDiagnosis == null) {
        break missingId;
      }

      id = R.id.txtDoctor;
      TextView txtDoctor = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctor == null) {
        break missingId;
      }

      id = R.id.txtOrganization;
      TextView txtOrganization = ViewBindings.findChildViewById(rootView, id);
      if (txtOrganization == null) {
        break missingId;
      }

      id = R.id.txtPatient;
      TextView txtPatient = ViewBindings.findChildViewById(rootView, id);
      if (txtPatient == null) {
        break missingId;
      }

      id = R.id.txtRelationship;
      TextView txtRelationship = ViewBindings.findChildViewById(rootView, id);
      if (txtRelationship == null) {
        break missingId;
      }

      id = R.id.txtRoom;
      TextView txtRoom = ViewBindings.findChildViewById(rootView, id);
      if (txtRoom == null) {
        break missingId;
      }

      id = R.id.viewImgChief;
      CardView viewImgChief = ViewBindings.findChildViewById(rootView, id);
      if (viewImgChief == null) {
        break missingId;
      }

      id = R.id.viewImgDoctor;
      CardView viewImgDoctor = ViewBindings.findChildViewById(rootView, id);
      if (viewImgDoctor == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentHospitalCommonInfoBinding((RelativeLayout) rootView, avi, btnCallNurse,
          imgChief, imgClinic, mainView, txtAddress, txtChief, txtDate, txtDepartment, txtDiagnosis,
          txtDoctor, txtOrganization, txtPatient, txtRelationship, txtRoom, viewImgChief,
          viewImgDoctor);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time instead of later, at the first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
