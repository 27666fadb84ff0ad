/*
 * Binds one row of the person list dialog, a LinearLayout holding an image and two text views, to
 * final fields. inflate builds the row from fragment_person_list_dialog_item and passes its root
 * to bind, which looks up the three children by id and either returns an instance or throws for
 * the first one missing. An adapter can inflate each row with its parent and false, so the row
 * gets the parent's layout params without being added to it.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPersonListDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final TextView txtPersonFullname;

  @NonNull
  public final TextView txtShortFullname;

  /**
   * Private, so each instance comes from bind after all three lookups have succeeded.
   */
  private FragmentPersonListDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPerson, @NonNull TextView txtPersonFullname,
      @NonNull TextView txtShortFullname) {
    this.rootView = rootView;
    this.imgPerson = imgPerson;
    this.txtPersonFullname = txtPersonFullname;
    this.txtShortFullname = txtShortFullname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on this call; attaching is left to the explicit addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_person_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonListDialogItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups go imgPerson, txtPersonFullname, txtShortFullname; at the first null the block is
    // left, and id is the id reported in the message.
    missingId: {
      id = R.id.imgPerson;
      ImageView imgPerson = ViewBindings.findChildViewById(rootView, id);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.txtPersonFullname;
      TextView txtPersonFullname = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonFullname == null) {
        break missingId;
      }

      id = R.id.txtShortFullname;
      TextView txtShortFullname = ViewBindings.findChildViewById(rootView, id);
      if (txtShortFullname == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, unlike most other bindings here, whose roots are
      // RelativeLayouts.
      return new FragmentPersonListDialogItemBinding((LinearLayout) rootView, imgPerson,
          txtPersonFullname, txtShortFullname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
