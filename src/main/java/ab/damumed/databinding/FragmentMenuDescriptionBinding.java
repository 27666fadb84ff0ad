/*
 * Wraps a layout whose root is a RelativeLayout and holds typed references to seven child views: a
 * loading indicator, two Buttons, an ImageView, two TextViews and a CardView. Both inflate
 * overloads funnel into bind, which performs the seven lookups in order. It builds the binding
 * through the private constructor only when none of them is null; otherwise it throws, naming the
 * first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMenuDescriptionBinding {
   private final RelativeLayout rootView;

   public final AVLoadingIndicatorView avi;

   public final Button btnClear;

   public final Button btnNotShow;

   public final ImageView imgMenu;

   public final TextView tvText;

   public final TextView txtHtml;

   public final CardView viewDate;

   private FragmentMenuDescriptionBinding(
           RelativeLayout rootView,
           AVLoadingIndicatorView avi,
           Button btnClear,
           Button btnNotShow,
           ImageView imgMenu,
           TextView tvText,
           TextView txtHtml,
           CardView viewDate) {
      this.rootView = rootView;
      this.avi = avi;
      this.btnClear = btnClear;
      this.btnNotShow = btnNotShow;
      this.imgMenu = imgMenu;
      this.tvText = tvText;
      this.txtHtml = txtHtml;
      this.viewDate = viewDate;
   }

   /**
    * Returns the same object as getRootView, typed as a plain View.
    */
   public View getRoot() {
      return getRootView();
   }

   public RelativeLayout getRootView() {
      return rootView;
   }

   public static FragmentMenuDescriptionBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMenuDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // Attach stays false so the inflated root, not the parent, is returned for bind; the parent
      // still supplies layout parameters.
      View root = inflater.inflate(R.layout.fragment_menu_description, parent, false);
      // Needs a non-null parent whenever attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMenuDescriptionBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // A null lookup breaks straight to the throw below, skipping the remaining lookups and the
      // return.
      missingId: {
         id = 2131296367;
         // findChildViewById searches beneath rootView and returns null when no view has this id;
         // the cast assumes the view has this type.
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
         if (avi == null) {
            break missingId;
         }

         id = 2131296415;
         Button btnClear = (Button) ViewBindings.findChildViewById(rootView, 2131296415);
         if (btnClear == null) {
            break missingId;
         }

         id = 2131296449;
         Button btnNotShow = (Button) ViewBindings.findChildViewById(rootView, 2131296449);
         if (btnNotShow == null) {
            break missingId;
         }

         id = 2131296757;
         ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, 2131296757);
         if (imgMenu == null) {
            break missingId;
         }

         id = 2131297250;
         TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, 2131297250);
         if (tvText == null) {
            break missingId;
         }

         id = 2131297378;
         TextView txtHtml = (TextView) ViewBindings.findChildViewById(rootView, 2131297378);
         if (txtHtml == null) {
            break missingId;
         }

         id = 2131297585;
         CardView viewDate = (CardView) ViewBindings.findChildViewById(rootView, 2131297585);
         if (viewDate == null) {
            break missingId;
         }

         // Reached only after all seven lookups succeed; throws ClassCastException if the layout
         // root is not a RelativeLayout.
         return new FragmentMenuDescriptionBinding((RelativeLayout) rootView, avi, btnClear,
               btnNotShow, imgMenu, tvText, txtHtml, viewDate);
      }
      // For example, if btnNotShow is missing, id holds the value set just before its lookup, and
      // that resource's name is put into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
