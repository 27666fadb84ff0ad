/*
 * Binds the activity_labs_filter layout, exposing its loading indicator, apply button, app bar,
 * main container, region text and region card as public final fields. inflate creates the layout
 * and delegates to bind. bind searches the six ids in a fixed order, nests the app bar in an
 * AppBarMainBinding, and calls the private constructor only when all lookups succeed. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityLabsFilterBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final AVLoadingIndicatorView avi;

   @NonNull
   public final Button btnApply;

   @NonNull
   public final AppBarMainBinding includeAppBar;

   @NonNull
   public final RelativeLayout main;

   @NonNull
   public final TextView txtRegion;

   @NonNull
   public final CardView viewRegion;

   private ActivityLabsFilterBinding(@NonNull CoordinatorLayout rootView, @NonNull AVLoadingIndicatorView avi,
         @NonNull Button btnApply, @NonNull AppBarMainBinding includeAppBar, @NonNull RelativeLayout main,
         @NonNull TextView txtRegion, @NonNull CardView viewRegion) {
      this.rootView = rootView;
      this.avi = avi;
      this.btnApply = btnApply;
      this.includeAppBar = includeAppBar;
      this.main = main;
      this.txtRegion = txtRegion;
      this.viewRegion = viewRegion;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityLabsFilterBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLabsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // Inflating against parent without attaching lets the inflater set layout params for that
      // parent while still returning the root itself. attachToParent true with a null parent fails
      // at addView.
      View root = inflater.inflate(R.layout.activity_labs_filter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityLabsFilterBinding bind(@NonNull View rootView) {
      int id;
      // Because id is overwritten just before each search, the value left after a break is always
      // the failing one. For example, with avi, btn_apply and include_app_bar present but main
      // absent, the message names main, and txt_region and view_region are not searched.
      missingId: {
         id = R.id.avi;
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
         if (avi == null) {
            break missingId;
         }

         id = R.id.btn_apply;
         Button btnApply = (Button) ViewBindings.findChildViewById(rootView, id);
         if (btnApply == null) {
            break missingId;
         }

         id = R.id.include_app_bar;
         View includeAppBar = ViewBindings.findChildViewById(rootView, id);
         if (includeAppBar == null) {
            break missingId;
         }
         AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

         id = R.id.main;
         RelativeLayout main = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
         if (main == null) {
            break missingId;
         }

         id = R.id.txt_region;
         TextView txtRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (txtRegion == null) {
            break missingId;
         }

         id = R.id.view_region;
         CardView viewRegion = (CardView) ViewBindings.findChildViewById(rootView, id);
         if (viewRegion == null) {
            break missingId;
         }

         // Reaching this line means every lookup returned a view; the root cast still requires a
         // CoordinatorLayout at the top of the layout.
         return new ActivityLabsFilterBinding((CoordinatorLayout) rootView, avi, btnApply, binding_includeAppBar, main,
               txtRegion, viewRegion);
      }
      // getResourceName turns the numeric id into its package:type/name form so the message is
      // readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
