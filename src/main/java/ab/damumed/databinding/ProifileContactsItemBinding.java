/*
 * Binds the proifile_contacts_item layout, a RelativeLayout row with an etField text view, a
 * label, and confirm, edit and favorite images inside an image container. bind looks up the six
 * children by ID one after another, each only if the previous lookup succeeded, and constructs the
 * binding once all are found. The inflate overloads just inflate the layout and delegate to bind.
 * A failed lookup throws a NullPointerException naming the missing ID, and a root that is not a
 * RelativeLayout fails its cast.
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

public final class ProifileContactsItemBinding {
  private final RelativeLayout rootView;

  public final TextView etField;

  public final ImageView imgConfirm;

  public final ImageView imgEdit;

  public final ImageView imgFavorite;

  /**
   * Refers to the same RelativeLayout as rootView, since bind passes the root for both.
   */
  public final RelativeLayout registrationItem;

  public final TextView txtField;

  public final LinearLayout viewImages;

  private ProifileContactsItemBinding(RelativeLayout rootView, TextView etField,
      ImageView imgConfirm, ImageView imgEdit, ImageView imgFavorite,
      RelativeLayout registrationItem, TextView txtField,
      LinearLayout viewImages) {
    this.rootView = rootView;
    this.etField = etField;
    this.imgConfirm = imgConfirm;
    this.imgEdit = imgEdit;
    this.imgFavorite = imgFavorite;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
    this.viewImages = viewImages;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProifileContactsItemBinding bind(View rootView) {
    // Updated before each lookup so that, on failure, it still names the view that was not found;
    // for example, if imgEdit is absent, id is R.id.imgEdit when control leaves the block.
    int id;
    missingId: {
      id = R.id.etField;
      TextView etField = (TextView) ViewBindings.findChildViewById(rootView, R.id.etField);
      if(etField != null) {
        id = R.id.imgConfirm;
        ImageView imgConfirm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgConfirm);
        if (imgConfirm != null) {
          id = R.id.imgEdit;
          ImageView imgEdit = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgEdit);
          if (imgEdit != null) {
            id = R.id.imgFavorite;
            ImageView imgFavorite = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgFavorite);
            if (imgFavorite != null) {
              // The root is cast only after four lookups, so a wrong root type surfaces only once
              // those children exist.
              RelativeLayout registrationItem = (RelativeLayout) rootView;
              id = R.id.txtField;
              TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtField);
              if (txtField != null) {
                id = R.id.viewImages;
                LinearLayout viewImages = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewImages);
                if (viewImages != null) {
                  return new ProifileContactsItemBinding((RelativeLayout) rootView, etField, imgConfirm, imgEdit, imgFavorite, registrationItem, txtField, viewImages);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProifileContactsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  public static ProifileContactsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.proifile_contacts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
