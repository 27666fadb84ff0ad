/*
 * Binds the fragment_main layout: a loading indicator, a banner image, and two RecyclerViews for
 * banners and menu. inflate builds the view and passes it to bind. bind looks up the four children
 * in order, and a binding exists only when all of them are found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ImageView imgMedicalCardBanner;

  /**
   * rvBanners and rvMenu share a type, so the constructor call must keep them in this order;
   * swapping them would compile and bind each list to the other's view.
   */
  @NonNull
  public final RecyclerView rvBanners;

  @NonNull
  public final RecyclerView rvMenu;

  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull ImageView imgMedicalCardBanner, @NonNull RecyclerView rvBanners,
      @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.avi = avi;
    this.imgMedicalCardBanner = imgMedicalCardBanner;
    this.rvBanners = rvBanners;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and added to the parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field order and bind stops at the first miss: with rv_banners and rv_menu
    // both absent, only rv_banners is reported.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.img_medical_card_banner;
      ImageView imgMedicalCardBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgMedicalCardBanner == null) {
        break missingId;
      }

      id = R.id.rv_banners;
      RecyclerView rvBanners = ViewBindings.findChildViewById(rootView, id);
      if (rvBanners == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise a ClassCastException
      // is thrown here.
      return new FragmentMainBinding((RelativeLayout) rootView, avi, imgMedicalCardBanner, rvBanners,
          rvMenu);
    }
    // The message uses the id's full resource name, such as one ending in ":id/rv_menu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
