/*
 * Gives typed access to the app_bar_auth layout's logo image, Toolbar and custom toolbar
 * RelativeLayout under a FrameLayout root. inflate creates the tree and defers to bind, which
 * resolves the three views in order. The first missing ID is reported by resource name in a
 * NullPointerException. getRoot returns the FrameLayout for attachment.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public final class AppBarAuthBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout viewCustomToolbar;

  private AppBarAuthBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgLogo,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout viewCustomToolbar) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.toolbar = toolbar;
    this.viewCustomToolbar = viewCustomToolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; when attachToParent is true, the root is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarAuthBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if img_logo and toolbar are found but
    // view_custom_toolbar is missing, the break leaves id at view_custom_toolbar and the message
    // names it.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_logo);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_custom_toolbar;
      RelativeLayout viewCustomToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_custom_toolbar);
      if (viewCustomToolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException here.
      return new AppBarAuthBinding((FrameLayout) rootView, imgLogo, toolbar, viewCustomToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
