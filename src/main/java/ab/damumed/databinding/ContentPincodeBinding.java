/*
 * Binds the views of the content_pincode layout to typed final fields so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required id below the root in a fixed order and casts it to the declared widget type. It
 * stops at the first absent id and turns it into a NullPointerException that names that resource.
 * Once construction succeeds every field is set and final, and the root ScrollView is reachable
 * both through getRoot and as the container field.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * Instances come only from bind, since the constructor is private, so every instance holds a view
 * for each required id; if any id is absent, no instance is created.
 */
public final class ContentPincodeBinding {
  /**
   * Holds the same ScrollView object as rootView, because bind takes it from the root by a cast
   * rather than by an id lookup, so scrolling it scrolls the root.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView img0;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final ImageView img7;

  @NonNull
  public final ImageView img8;

  @NonNull
  public final ImageView img9;

  @NonNull
  public final ImageView imgDelete;

  /**
   * imgIndicator1 to imgIndicator4 are four separate required ImageViews, and bind fails if any
   * one of them is absent from the layout.
   */
  @NonNull
  public final ImageView imgIndicator1;

  @NonNull
  public final ImageView imgIndicator2;

  @NonNull
  public final ImageView imgIndicator3;

  @NonNull
  public final ImageView imgIndicator4;

  @NonNull
  public final ImageView imgKeyboardDelete;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt0;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txt5;

  @NonNull
  public final TextView txt6;

  @NonNull
  public final TextView txt7;

  @NonNull
  public final TextView txt8;

  @NonNull
  public final TextView txt9;

  @NonNull
  public final TextView txtComeup;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final CardView view;

  @NonNull
  public final CardView view0;

  @NonNull
  public final CardView view1;

  @NonNull
  public final CardView view2;

  @NonNull
  public final CardView view3;

  @NonNull
  public final CardView view4;

  @NonNull
  public final CardView view5;

  @NonNull
  public final CardView view6;

  @NonNull
  public final CardView view7;

  @NonNull
  public final CardView view8;

  @NonNull
  public final CardView view9;

  @NonNull
  public final CardView viewDelete;

  private ContentPincodeBinding(@NonNull ScrollView rootView, @NonNull ScrollView container,
      @NonNull ImageView img, @NonNull ImageView img0, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView img4,
      @NonNull ImageView img5, @NonNull ImageView img6, @NonNull ImageView img7,
      @NonNull ImageView img8, @NonNull ImageView img9, @NonNull ImageView imgDelete,
      @NonNull ImageView imgIndicator1, @NonNull ImageView imgIndicator2,
      @NonNull ImageView imgIndicator3, @NonNull ImageView imgIndicator4,
      @NonNull ImageView imgKeyboardDelete, @NonNull LinearLayout linearLayout,
      @NonNull TextView txt, @NonNull TextView txt0, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4, @NonNull TextView txt5,
      @NonNull TextView txt6, @NonNull TextView txt7, @NonNull TextView txt8,
      @NonNull TextView txt9, @NonNull TextView txtComeup, @NonNull TextView txtName,
      @NonNull CardView view, @NonNull CardView view0, @NonNull CardView view1,
      @NonNull CardView view2, @NonNull CardView view3, @NonNull CardView view4,
      @NonNull CardView view5, @NonNull CardView view6, @NonNull CardView view7,
      @NonNull CardView view8, @NonNull CardView view9, @NonNull CardView viewDelete) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.img0 = img0;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.img8 = img8;
    this.img9 = img9;
    this.imgDelete = imgDelete;
    this.imgIndicator1 = imgIndicator1;
    this.imgIndicator2 = imgIndicator2;
    this.imgIndicator3 = imgIndicator3;
    this.imgIndicator4 = imgIndicator4;
    this.imgKeyboardDelete = imgKeyboardDelete;
    this.linearLayout = linearLayout;
    this.txt = txt;
    this.txt0 = txt0;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txt5 = txt5;
    this.txt6 = txt6;
    this.txt7 = txt7;
    this.txt8 = txt8;
    this.txt9 = txt9;
    this.txtComeup = txtComeup;
    this.txtName = txtName;
    this.view = view;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
    this.viewDelete = viewDelete;
  }

  /**
   * Returns the top-level view of the bound layout, the one to place in a view hierarchy; every
   * child field lies inside it.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  private final ScrollView rootView;

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ContentPincodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the returned view is the layout root itself rather
    // than the parent; parent is still given so the root's layout parameters are built for that
    // parent type.
    View root = inflater.inflate(R.layout.content_pincode, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflation time
    // too.
    return bind(root);
  }

  @NonNull
  public static ContentPincodeBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; after a break it still holds the id that was not
    // found, which the code after the block turns into a resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with one break
    // instead of nested checks; only the return inside it leaves the method normally.
    missingId: {
      // A root that is not a ScrollView throws ClassCastException here, before any id is checked.
      final ScrollView container = (ScrollView) rootView;
      id = R.id.img;
      // ViewBindings.findChildViewById searches below the root, so a view is found only if it is a
      // descendant; a view of a different class with this id makes the cast throw
      // ClassCastException rather than reaching the null check.
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img0;
      ImageView img0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img7;
      ImageView img7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      id = R.id.img8;
      ImageView img8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img8 == null) {
        break missingId;
      }

      id = R.id.img9;
      ImageView img9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img9 == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, so when several ids are absent the error
      // names the earliest one; with img present but imgDelete absent, id is R.id.imgDelete at the
      // break and the message ends with that resource's name.
      id = R.id.imgDelete;
      ImageView imgDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgIndicator1;
      ImageView imgIndicator1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator1 == null) {
        break missingId;
      }

      id = R.id.imgIndicator2;
      ImageView imgIndicator2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator2 == null) {
        break missingId;
      }

      id = R.id.imgIndicator3;
      ImageView imgIndicator3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator3 == null) {
        break missingId;
      }

      id = R.id.imgIndicator4;
      ImageView imgIndicator4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator4 == null) {
        break missingId;
      }

      id = R.id.imgKeyboardDelete;
      ImageView imgKeyboardDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgKeyboardDelete == null) {
        break missingId;
      }

      // The cast fixes this view's class, so the layout must keep the linearLayout id on a
      // LinearLayout or a subclass of it.
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt0;
      TextView txt0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt0 == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txt5;
      TextView txt5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt5 == null) {
        break missingId;
      }

      id = R.id.txt6;
      TextView txt6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt6 == null) {
        break missingId;
      }

      id = R.id.txt7;
      TextView txt7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt7 == null) {
        break missingId;
      }

      id = R.id.txt8;
      TextView txt8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt8 == null) {
        break missingId;
      }

      id = R.id.txt9;
      TextView txt9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txt9 == null) {
        break missingId;
      }

      id = R.id.txtComeup;
      TextView txtComeup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtComeup == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // These lookups cast to the androidx CardView class, so the layout must use that class or a
      // subclass of it for each view id.
      id = R.id.view;
      CardView view = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view0;
      CardView view0 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view1;
      CardView view1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      CardView view2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      CardView view3 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      CardView view4 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      CardView view5 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      CardView view6 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      CardView view7 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      CardView view8 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      CardView view9 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.viewDelete;
      CardView viewDelete = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      // Reached only after all forty-three id lookups succeed; rootView is cast a second time for
      // the root parameter, giving the same object as container.
      return new ContentPincodeBinding((ScrollView) rootView, container, img, img0, img1, img2,
          img3, img4, img5, img6, img7, img8, img9, imgDelete, imgIndicator1, imgIndicator2,
          imgIndicator3, imgIndicator4, imgKeyboardDelete, linearLayout, txt, txt0, txt1, txt2,
          txt3, txt4, txt5, txt6, txt7, txt8, txt9, txtComeup, txtName, view, view0, view1, view2,
          view3, view4, view5, view6, view7, view8, view9, viewDelete);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
