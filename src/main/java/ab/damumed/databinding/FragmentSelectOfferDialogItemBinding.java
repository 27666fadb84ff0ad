/*
 * Binds the fragment_select_offer_dialog_item layout, a RelativeLayout root with three text views.
 * inflate creates the tree, and bind resolves the text views by id in a fixed order, then passes
 * them with the root into the private constructor. The text field is not looked up: it is the root
 * view itself, so text and getRoot() return the same object.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentSelectOfferDialogItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so changing its visibility or layout affects the whole item.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtService;

  private FragmentSelectOfferDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout text, @NonNull TextView txtDescription, @NonNull TextView txtOnline,
      @NonNull TextView txtService) {
    this.rootView = rootView;
    this.text = text;
    this.txtDescription = txtDescription;
    this.txtOnline = txtOnline;
    this.txtService = txtService;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectOfferDialogItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken straight from rootView with no id lookup, so it cannot trigger the missing-view
      // exception. A root that is not a RelativeLayout fails here with ClassCastException before
      // any lookup.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_description;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_online;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txt_service;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      return new FragmentSelectOfferDialogItemBinding((RelativeLayout) rootView, text,
          txtDescription, txtOnline, txtService);
    }
    // id holds whichever of txt_description, txt_online or txt_service was tried last. For
    // example, if only txt_service is missing, both earlier lookups succeed and the message names
    // txt_service.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSelectOfferDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectOfferDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_offer_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
