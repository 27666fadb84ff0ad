/*
 * Holds typed references to the main app bar's eleven views: an enter button, cart, logo, person
 * and SOS images, the Toolbar, a short-name TextView, and the cart and short-name containers, all
 * under a FrameLayout root. It is inflated by itself through inflate or bound to an included view
 * by another binding, as ActivityRestorePasswordBinding does. Either way, bind searches the root's
 * descendants for every view in a fixed order and constructs the binding only when all eleven are
 * found. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public final class AppBarMainBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAppEnter;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtShortName;

  @NonNull
  public final RelativeLayout viewCart;

  @NonNull
  public final FrameLayout viewCartTop;

  @NonNull
  public final RelativeLayout viewCustomToolbar;

  @NonNull
  public final FrameLayout viewShortName;

  private AppBarMainBinding(@NonNull FrameLayout rootView, @NonNull Button btnAppEnter,
      @NonNull ImageView imgCart, @NonNull ImageView imgLogo, @NonNull ImageView imgPerson,
      @NonNull ImageView imgSos, @NonNull Toolbar toolbar, @NonNull TextView txtShortName,
      @NonNull RelativeLayout viewCart, @NonNull FrameLayout viewCartTop,
      @NonNull RelativeLayout viewCustomToolbar, @NonNull FrameLayout viewShortName) {
    this.rootView = rootView;
    this.btnAppEnter = btnAppEnter;
    this.imgCart = imgCart;
    this.imgLogo = imgLogo;
    this.imgPerson = imgPerson;
    this.imgSos = imgSos;
    this.toolbar = toolbar;
    this.txtShortName = txtShortName;
    this.viewCart = viewCart;
    this.viewCartTop = viewCartTop;
    this.viewCustomToolbar = viewCustomToolbar;
    this.viewShortName = viewShortName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at inflation; with attachToParent true, the root is added
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the eleven lookups, so the exception reports exactly one ID:
    // the first absent in this order. For example, if every view through txt_short_name is found
    // but view_cart is missing, id holds view_cart at the break, the message names it, and
    // view_cart_top, view_custom_toolbar and view_short_name are never searched.
    missingId: {
      id = R.id.btn_app_enter;
      Button btnAppEnter = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_app_enter);
      if (btnAppEnter == null) {
        break missingId;
      }

      id = R.id.img_cart;
      ImageView imgCart = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_cart);
      if (imgCart == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_logo);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_person;
      ImageView imgPerson = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_person);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.img_sos;
      ImageView imgSos = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_sos);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_short_name;
      TextView txtShortName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_short_name);
      if (txtShortName == null) {
        break missingId;
      }

      id = R.id.view_cart;
      RelativeLayout viewCart = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_cart);
      if (viewCart == null) {
        break missingId;
      }

      id = R.id.view_cart_top;
      // The cast assumes view_cart_top is a FrameLayout and view_cart above a RelativeLayout; a
      // layout that swaps these types throws ClassCastException rather than the missing-ID error.
      FrameLayout viewCartTop = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.view_cart_top);
      if (viewCartTop == null) {
        break missingId;
      }

      id = R.id.view_custom_toolbar;
      RelativeLayout viewCustomToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_custom_toolbar);
      if (viewCustomToolbar == null) {
        break missingId;
      }

      id = R.id.view_short_name;
      FrameLayout viewShortName = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.view_short_name);
      if (viewShortName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, including when bind is called on an included app bar view
      // from another binding.
      return new AppBarMainBinding((FrameLayout) rootView, btnAppEnter, imgCart, imgLogo,
          imgPerson, imgSos, toolbar, txtShortName, viewCart, viewCartTop, viewCustomToolbar,
          viewShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
