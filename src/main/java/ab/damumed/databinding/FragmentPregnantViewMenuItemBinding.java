/*
 * Binds the fragment_pregnant_view_menu_item layout: an image and a text view under a LinearLayout
 * root. bind finds the image and the text view by ID; the registrationItem field is the root
 * itself, so only two lookups can fail.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentPregnantViewMenuItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRight;

  /**
   * Same object as rootView, so getRoot() and registrationItem return one view.
   */
  @NonNull
  public final LinearLayout registrationItem;

  @NonNull
  public final TextView txtField;

  private FragmentPregnantViewMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRight, @NonNull LinearLayout registrationItem,
      @NonNull TextView txtField) {
    this.rootView = rootView;
    this.imgRight = imgRight;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantViewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned root is this item's LinearLayout; attaching is done
    // below.
    View root = inflater.inflate(R.layout.fragment_pregnant_view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantViewMenuItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.imgRight;
      ImageView imgRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // Assigned from rootView without a lookup or null check; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout registrationItem = (LinearLayout) rootView;

      id = R.id.txtField;
      TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      return new FragmentPregnantViewMenuItemBinding((LinearLayout) rootView, imgRight,
          registrationItem, txtField);
    }
    // id is R.id.imgRight or R.id.txtField; registrationItem can never be the reported view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
