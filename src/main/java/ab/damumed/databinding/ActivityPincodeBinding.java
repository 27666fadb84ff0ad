/*
 * Binds all 44 child views of the activity_pincode layout into public final fields, plus a private
 * CoordinatorLayout root. inflate builds the layout and calls bind. bind resolves each ID in the
 * order the fields are declared, and it stops at the first one that is missing. The IDs come in
 * numbered runs whose underscored resource names become plain field names. Callers get either a
 * binding in which every field is non-null or a NullPointerException; no partly filled instance is
 * ever returned.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityPincodeBinding {
  /**
   * Returned by getRoot. It is the view an activity would set as its content. bind casts it to
   * CoordinatorLayout, so the layout's root must be of that class.
   */
  private final CoordinatorLayout rootView;

  public final ScrollView container;

  public final ImageView img;

  /**
   * img0 through img9 form a run of ten ImageViews, filled from resource IDs img_0 through img_9.
   * The underscore is dropped in the field name, so R.id.img_3 lands in img3.
   */
  public final ImageView img0;

  public final ImageView img1;

  public final ImageView img2;

  public final ImageView img3;

  public final ImageView img4;

  public final ImageView img5;

  public final ImageView img6;

  public final ImageView img7;

  public final ImageView img8;

  public final ImageView img9;

  public final ImageView imgDelete;

  /**
   * Only four indicator fields exist, numbered 1 to 4 rather than from 0 like the other runs, and
   * each must be present in the layout.
   */
  public final ImageView imgIndicator1;

  public final ImageView imgIndicator2;

  public final ImageView imgIndicator3;

  public final ImageView imgIndicator4;

  public final ImageView imgKeyboardDelete;

  public final LinearLayout linearLayout;

  public final TextView txt;

  /**
   * txt0 through txt9 mirror the img run. Each field is filled from the ID with an underscore, so
   * R.id.txt_7 becomes txt7.
   */
  public final TextView txt0;

  public final TextView txt1;

  public final TextView txt2;

  public final TextView txt3;

  public final TextView txt4;

  public final TextView txt5;

  public final TextView txt6;

  public final TextView txt7;

  public final TextView txt8;

  public final TextView txt9;

  public final TextView txtComeup;

  public final TextView txtName;

  public final CardView view;

  /**
   * view0 through view9 are CardViews from IDs view_0 through view_9. With img and txt, these form
   * three parallel runs of ten that share the same numbers.
   */
  public final CardView view0;

  public final CardView view1;

  public final CardView view2;

  public final CardView view3;

  public final CardView view4;

  public final CardView view5;

  public final CardView view6;

  public final CardView view7;

  public final CardView view8;

  public final CardView view9;

  public final CardView viewDelete;

  /**
   * Private, and called from bind alone. The argument order must match the call in bind exactly.
   * Many parameters share a type, so swapping two of them would still compile and would silently
   * bind the wrong view to a field.
   */
  private ActivityPincodeBinding(CoordinatorLayout rootView, ScrollView container, ImageView img,
      ImageView img0, ImageView img1, ImageView img2, ImageView img3, ImageView img4,
      ImageView img5, ImageView img6, ImageView img7, ImageView img8, ImageView img9,
      ImageView imgDelete, ImageView imgIndicator1, ImageView imgIndicator2,
      ImageView imgIndicator3, ImageView imgIndicator4, ImageView imgKeyboardDelete,
      LinearLayout linearLayout, TextView txt, TextView txt0, TextView txt1, TextView txt2,
      TextView txt3, TextView txt4, TextView txt5, TextView txt6, TextView txt7, TextView txt8,
      TextView txt9, TextView txtComeup, TextView txtName, CardView view, CardView view0,
      CardView view1, CardView view2, CardView view3, CardView view4, CardView view5,
      CardView view6, CardView view7, CardView view8, CardView view9, CardView viewDelete) {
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

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPincodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPincodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout parameters to the inflated root. Attaching happens below
    // when requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pincode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPincodeBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If the root has no children, or container is absent, this
      // first check fails and the error names container.
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The resource ID carries the underscore form img_0, while the local variable and field use
      // img0. The same mapping holds for all ten numbered entries in each run.
      id = R.id.img_0;
      ImageView img0 = ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img_4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img_5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img_6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img_7;
      ImageView img7 = ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      id = R.id.img_8;
      ImageView img8 = ViewBindings.findChildViewById(rootView, id);
      if (img8 == null) {
        break missingId;
      }

      id = R.id.img_9;
      ImageView img9 = ViewBindings.findChildViewById(rootView, id);
      if (img9 == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      // The four indicator lookups follow the same pattern. If imgIndicator3 alone is missing, the
      // search stops here on its third step and the message names imgIndicator3.
      id = R.id.imgIndicator1;
      ImageView imgIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator1 == null) {
        break missingId;
      }

      id = R.id.imgIndicator2;
      ImageView imgIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator2 == null) {
        break missingId;
      }

      id = R.id.imgIndicator3;
      ImageView imgIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator3 == null) {
        break missingId;
      }

      id = R.id.imgIndicator4;
      ImageView imgIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator4 == null) {
        break missingId;
      }

      id = R.id.imgKeyboardDelete;
      ImageView imgKeyboardDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyboardDelete == null) {
        break missingId;
      }

      // Even a plain LinearLayout counts as required. Binding fails if it is missing, although
      // nothing else in this class reads it.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The txt_ run starts here. Because all img_ entries are checked first, a layout missing
      // both img_5 and txt_5 reports img_5.
      id = R.id.txt_0;
      TextView txt0 = ViewBindings.findChildViewById(rootView, id);
      if (txt0 == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt_4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txt_5;
      TextView txt5 = ViewBindings.findChildViewById(rootView, id);
      if (txt5 == null) {
        break missingId;
      }

      id = R.id.txt_6;
      TextView txt6 = ViewBindings.findChildViewById(rootView, id);
      if (txt6 == null) {
        break missingId;
      }

      id = R.id.txt_7;
      TextView txt7 = ViewBindings.findChildViewById(rootView, id);
      if (txt7 == null) {
        break missingId;
      }

      id = R.id.txt_8;
      TextView txt8 = ViewBindings.findChildViewById(rootView, id);
      if (txt8 == null) {
        break missingId;
      }

      id = R.id.txt_9;
      TextView txt9 = ViewBindings.findChildViewById(rootView, id);
      if (txt9 == null) {
        break missingId;
      }

      id = R.id.txtComeup;
      TextView txtComeup = ViewBindings.findChildViewById(rootView, id);
      if (txtComeup == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view;
      CardView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Every CardView lookup is required like the others. view_9 is the last numbered ID, and
      // viewDelete after it is the final check before the constructor runs.
      id = R.id.view_0;
      CardView view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view_1;
      CardView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      CardView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      CardView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      CardView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      CardView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      CardView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      CardView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      CardView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      CardView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.viewDelete;
      CardView viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      // Reached only after all 44 lookups returned non-null views. The cast is the last point at
      // which binding can fail.
      return new ActivityPincodeBinding((CoordinatorLayout) rootView, container, img, img0, img1,
          img2, img3, img4, img5, img6, img7, img8, img9, imgDelete, imgIndicator1, imgIndicator2,
          imgIndicator3, imgIndicator4, imgKeyboardDelete, linearLayout, txt, txt0, txt1, txt2,
          txt3, txt4, txt5, txt6, txt7, txt8, txt9, txtComeup, txtName, view, view0, view1, view2,
          view3, view4, view5, view6, view7, view8, view9, viewDelete);
    }
    // id holds the last ID assigned, which is the one that failed. getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
