/*
 * Binds the proifile_family_item layout, a RelativeLayout row holding an editable field, a label,
 * and confirm and edit images with their container. bind resolves the five children by ID in
 * declaration order, stopping at the first one that is absent. The inflate overloads inflate the
 * layout and pass its root to bind. On success every field is non-null; on failure a
 * NullPointerException names the first missing ID.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ProifileFamilyItemBinding {
  private final RelativeLayout rootView;

  /**
   * Unlike the contacts row, this field is an EditText, so the view under R.id.etField in this
   * layout must be one or the cast in bind fails.
   */
  public final EditText etField;

  public final ImageView imgConfirm;

  public final ImageView imgEdit;

  public final RelativeLayout registrationItem;

  public final TextView txtField;

  public final LinearLayout viewImages;

  private ProifileFamilyItemBinding(RelativeLayout rootView, EditText etField,
      ImageView imgConfirm, ImageView imgEdit,
      RelativeLayout registrationItem, TextView txtField,
      LinearLayout viewImages) {
    this.rootView = rootView;
    this.etField = etField;
    this.imgConfirm = imgConfirm;
    this.imgEdit = imgEdit;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.viewImages = viewImages;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProifileFamilyItemBinding bind(View rootView) {
    // Tracks the ID being resolved; its value at the break is the one reported in the exception.
    int id;
    missingId: {
      id = R.id.etField;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, R.id.etField);
      if(etField != null) {
        id = R.id.imgConfirm;
        ImageView imgConfirm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgConfirm);
        if (imgConfirm != null) {
          id = R.id.imgEdit;
          ImageView imgEdit = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgEdit);
          if (imgEdit != null) {
            // The root doubles as registrationItem, so both fields point to one view.
            RelativeLayout registrationItem = (RelativeLayout) rootView;
            id = R.id.txtField;
            TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtField);
            if (txtField != null) {
              id = R.id.viewImages;
              LinearLayout viewImages = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewImages);
              if (viewImages != null) {
                return new ProifileFamilyItemBinding((RelativeLayout) rootView, etField, imgConfirm, imgEdit, registrationItem, txtField, viewImages);
              }
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProifileFamilyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent; the inflate(inflater) overload passes
   * null and false, producing a detached root.
   */
  public static ProifileFamilyItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.proifile_family_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
