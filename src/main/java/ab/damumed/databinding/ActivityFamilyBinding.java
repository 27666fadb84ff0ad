/*
 * Builds a typed holder for the views of the activity_family layout. inflate creates the layout
 * and hands its root to bind. bind finds each required child by id, wraps the included app bar in
 * its own binding, and stores them in public final fields. The private constructor is reached only
 * after every null check passes, so a returned instance has no null view fields.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityFamilyBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final AVLoadingIndicatorView avi;

   @NonNull
   public final AppBarMainBinding includeAppBar;

   @NonNull
   public final RecyclerView rvAddFamily;

   private ActivityFamilyBinding(@NonNull CoordinatorLayout rootView, @NonNull AVLoadingIndicatorView avi,
         @NonNull AppBarMainBinding includeAppBar, @NonNull RecyclerView rvAddFamily) {
      this.rootView = rootView;
      this.avi = avi;
      this.includeAppBar = includeAppBar;
      this.rvAddFamily = rvAddFamily;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityFamilyBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityFamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // The parent is passed only so the inflater can derive layout params from it, and attaching
      // is done by hand. With attachToParent true and a null parent, addView throws a
      // NullPointerException.
      View root = inflater.inflate(R.layout.activity_family, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityFamilyBinding bind(@NonNull View rootView) {
      int id;
      // id is assigned before each lookup, so a break out of this block leaves it holding the
      // first id not found, which the lines after the block put into the message.
      missingId: {
         id = R.id.avi;
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
         if (avi == null) {
            break missingId;
         }

         id = R.id.include_app_bar;
         View includeAppBar = ViewBindings.findChildViewById(rootView, id);
         if (includeAppBar == null) {
            break missingId;
         }
         AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

         id = R.id.rvAddFamily;
         RecyclerView rvAddFamily = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (rvAddFamily == null) {
            break missingId;
         }

         // The cast succeeds only when the layout root is a CoordinatorLayout; any other root type
         // throws ClassCastException here.
         return new ActivityFamilyBinding((CoordinatorLayout) rootView, avi, binding_includeAppBar, rvAddFamily);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
