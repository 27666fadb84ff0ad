/*
 * Binds the clinic contact item layout, exposing its two text views and its RelativeLayout root,
 * which is also available under the field text. bind casts the root first, then looks up txtName
 * and txtTitle in that order. It throws with the name of the first id it does not find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentPaidClinicAboutContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so getRoot() and this field return one instance.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  private FragmentPaidClinicAboutContactItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout text, @NonNull TextView txtName, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.text = text;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaidClinicAboutContactItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item has no container layout params until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidClinicAboutContactItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the item's own root because attaching is false; the addView below attaches
    // it when asked.
    View root = inflater.inflate(R.layout.fragment_paid_clinic_about_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidClinicAboutContactItemBinding bind(@NonNull View rootView) {
    // The root layout itself is also bound as "text".
    RelativeLayout text = (RelativeLayout) rootView;

    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Both text views were found. rootView and text are passed as the same object.
      return new FragmentPaidClinicAboutContactItemBinding((RelativeLayout) rootView, text, txtName,
          txtTitle);
    }
    // A root that is not a RelativeLayout has already failed at the first cast, before either
    // lookup, so this message covers only absent text views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
