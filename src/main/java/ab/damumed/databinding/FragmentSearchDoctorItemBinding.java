/*
 * Holds direct references to the views of the fragment_search_doctor_item layout, whose root is a
 * CardView, so callers reach its two image views, rating bar, two text views and inner card
 * without repeated lookups. Both inflate overloads build the view tree and hand it to bind, which
 * finds each child by id and builds the holder through the private constructor. bind can also be
 * called on a tree inflated elsewhere. The fields are final and set once, so a holder keeps the
 * views that were found at bind time.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentSearchDoctorItemBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it is given to CardView, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSpecial;

  @NonNull
  public final CardView viewImgPerson;

  private FragmentSearchDoctorItemBinding(@NonNull CardView rootView, @NonNull ImageView imgGroup,
      @NonNull ImageView imgPerson, @NonNull RatingBar ratingBar, @NonNull TextView txtName,
      @NonNull TextView txtSpecial, @NonNull CardView viewImgPerson) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.imgPerson = imgPerson;
    this.ratingBar = ratingBar;
    this.txtName = txtName;
    this.txtSpecial = txtSpecial;
    this.viewImgPerson = viewImgPerson;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDoctorItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block and skips the remaining lookups and
    // the return. For example, if img_group is found but img_person is not, id is still
    // R.id.img_person at the break, so the exception names img_person.
    missingId: {
      id = R.id.img_group;
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.img_person;
      ImageView imgPerson = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_special;
      TextView txtSpecial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSpecial == null) {
        break missingId;
      }

      id = R.id.view_img_person;
      CardView viewImgPerson = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewImgPerson == null) {
        break missingId;
      }

      return new FragmentSearchDoctorItemBinding((CardView) rootView, imgGroup, imgPerson,
          ratingBar, txtName, txtSpecial, viewImgPerson);
    }
    // Reached only through a break; the last id tried is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSearchDoctorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDoctorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout root
    // itself rather than the parent. parent still supplies layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_search_doctor_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
