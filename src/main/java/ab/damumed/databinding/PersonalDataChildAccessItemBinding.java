/*
 * Gives typed access to a child access row in personal data: a LinearLayout root holding a
 * trailing image and name, amount and expand texts. The root is also exposed as registrationItem.
 * Both inflate overloads build the row and delegate to bind. bind resolves img_right, txt_amount,
 * txt_expand and txt_name in that order. It returns the binding only when all are present and
 * otherwise throws naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PersonalDataChildAccessItemBinding {
  private final LinearLayout rootView;

  public final ImageView imgRight;

  /**
   * Same LinearLayout object as rootView, under a second name.
   */
  public final LinearLayout registrationItem;

  public final TextView txtAmount;

  public final TextView txtExpand;

  public final TextView txtName;

  /**
   * Private; bind is the only caller and passes no nulls.
   */
  private PersonalDataChildAccessItemBinding(LinearLayout rootView, ImageView imgRight,
      LinearLayout registrationItem, TextView txtAmount, TextView txtExpand, TextView txtName) {
    this.rootView = rootView;
    this.imgRight = imgRight;
    this.registrationItem = registrationItem;
    this.txtAmount = txtAmount;
    this.txtExpand = txtExpand;
    this.txtName = txtName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PersonalDataChildAccessItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PersonalDataChildAccessItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the row root rather than the parent; addView attaches it
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_data_child_access_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PersonalDataChildAccessItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img_right;
      ImageView imgRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // Comes after the img_right lookup, so a non-LinearLayout root is reported as a
      // ClassCastException only once img_right has been found.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txt_amount;
      TextView txtAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_expand;
      TextView txtExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExpand == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new PersonalDataChildAccessItemBinding((LinearLayout) rootView, imgRight,
          registrationItem, txtAmount, txtExpand, txtName);
    }
    // Example: img_right and txt_amount found but txt_expand absent leaves id as R.id.txt_expand,
    // so the message names txt_expand and txt_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
