/*
 * Exposes the four child views of the fragment_phone_list_dialog_item layout under a LinearLayout
 * root as typed fields. inflate builds the layout and forwards its root to bind, which finds each
 * child by ID and fails with a NullPointerException naming the first one absent.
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

public final class FragmentPhoneListDialogItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtName;

  /**
   * Declared as plain View, so bind takes whatever view carries this ID without any cast.
   */
  @NonNull
  public final View viewLine;

  private FragmentPhoneListDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMenu, @NonNull TextView txtDescription, @NonNull TextView txtName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.viewLine = viewLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when the caller asks to attach; the add below makes the returned
    // binding wrap this item's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_phone_list_dialog_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneListDialogItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.imgMenu;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // There is no cast here, unlike the other lookups, because the field type is View.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast requires rootView to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentPhoneListDialogItemBinding((LinearLayout) rootView, imgMenu, txtDescription,
          txtName, viewLine);
    }
    // If txtName alone is missing, id was last set to R.id.txtName, so that resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
