/*
 * Binds the fragment_select_mp_offer_dialog layout: a RelativeLayout root holding a close image
 * and a RecyclerView. The two inflate overloads create the tree and defer to bind, which checks
 * both ids in order and builds the holder. Callers keep the returned holder and reach the views
 * through its final fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentSelectMpOfferDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView list;

  private FragmentSelectMpOfferDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.list = list;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMpOfferDialogBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // img_close is checked before list, so when both are missing the exception names img_close. A
    // break leaves id at the lookup that failed.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if bind is handed a view with
      // a different root type, even when both children exist.
      return new FragmentSelectMpOfferDialogBinding((RelativeLayout) rootView, imgClose, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSelectMpOfferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMpOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching by hand when asked keeps the returned root the
    // inflated RelativeLayout. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_mp_offer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
