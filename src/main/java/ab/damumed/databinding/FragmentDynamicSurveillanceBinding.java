/*
 * Holds the views of the fragment_dynamic_surveillance layout: a loading indicator, a
 * RecyclerView, a menu image, a text view and two containers, all under a RelativeLayout root. The
 * inflate overloads create that tree and hand it to bind. bind searches for each child by id and
 * stops at the first missing one by throwing; otherwise it passes all six to the private
 * constructor. Callers then use the public fields directly and getRoot for the top view.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentDynamicSurveillanceBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * Declared as a RelativeLayout, not a Button, so bind's cast requires the view with this id to
   * be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout btnUpdate;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final RecyclerView rvDispansary;

  @NonNull
  public final TextView tvText;

  /**
   * A LinearLayout despite its prefix; bind casts it as one.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  /**
   * Private: bind is the single caller, so no instance has a null field.
   */
  private FragmentDynamicSurveillanceBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RelativeLayout btnUpdate,
      @NonNull ImageView imgMenu, @NonNull RecyclerView rvDispansary, @NonNull TextView tvText,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnUpdate = btnUpdate;
    this.imgMenu = imgMenu;
    this.rvDispansary = rvDispansary;
    this.tvText = tvText;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicSurveillanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicSurveillanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and the parent only supplies layout params. addView
    // below does the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dynamic_surveillance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicSurveillanceBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the message below names the first view not found.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      RelativeLayout btnUpdate = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btnUpdate);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgMenu);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.rvDispansary;
      RecyclerView rvDispansary = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvDispansary);
      if (rvDispansary == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.txtNoRecords);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout; a different root type throws ClassCastException
      // here.
      return new FragmentDynamicSurveillanceBinding((RelativeLayout) rootView, avi, btnUpdate,
          imgMenu, rvDispansary, tvText, txtNoRecords);
    }
    // Example: if rvDispansary is absent, id is R.id.rvDispansary, tvText and txtNoRecords are
    // never searched, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
