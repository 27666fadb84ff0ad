/*
 * Gives typed access to the views of the activity_health_indicator_add layout: a loading
 * indicator, a date field, the included app bar, an indicator list and a container view. inflate
 * produces the root and passes it to bind. bind checks each id in declaration order and builds the
 * instance only after all five are found. A missing view ends in a NullPointerException whose
 * message carries that id's resource name.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityHealthIndicatorAddBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final AVLoadingIndicatorView avi;

   @NonNull
   public final EditText etDate;

   @NonNull
   public final AppBarMainBinding includeAppBar;

   @NonNull
   public final RecyclerView rvHealthIndicatorsAdd;

   @NonNull
   public final LinearLayout viewAdd;

   private ActivityHealthIndicatorAddBinding(@NonNull CoordinatorLayout rootView,
         @NonNull AVLoadingIndicatorView avi, @NonNull EditText etDate, @NonNull AppBarMainBinding includeAppBar,
         @NonNull RecyclerView rvHealthIndicatorsAdd, @NonNull LinearLayout viewAdd) {
      this.rootView = rootView;
      this.avi = avi;
      this.etDate = etDate;
      this.includeAppBar = includeAppBar;
      this.rvHealthIndicatorsAdd = rvHealthIndicatorsAdd;
      this.viewAdd = viewAdd;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityHealthIndicatorAddBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses no parent and no attaching, so the returned root has no layout params from a
      // container until the caller adds it somewhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityHealthIndicatorAddBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_health_indicator_add, parent, false);
      // Attaching after inflation rather than through the inflater keeps root pointing at the
      // layout's own root view, which bind needs; parent must be non-null on this path.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityHealthIndicatorAddBinding bind(@NonNull View rootView) {
      int id;
      // The labelled block stands in for nested ifs. Any break skips the return and falls to the
      // exception below, with id naming the lookup that failed, for instance R.id.etDate when only
      // the indicator was found.
      missingId: {
         id = R.id.avi;
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
         if (avi == null) {
            break missingId;
         }

         id = R.id.etDate;
         EditText etDate = (EditText) ViewBindings.findChildViewById(rootView, id);
         if (etDate == null) {
            break missingId;
         }

         id = R.id.include_app_bar;
         View includeAppBar = ViewBindings.findChildViewById(rootView, id);
         if (includeAppBar == null) {
            break missingId;
         }
         // The null check on the include comes first, so AppBarMainBinding.bind is always given a
         // non-null view.
         AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

         id = R.id.rvHealthIndicatorsAdd;
         RecyclerView rvHealthIndicatorsAdd = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (rvHealthIndicatorsAdd == null) {
            break missingId;
         }

         id = R.id.viewAdd;
         LinearLayout viewAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (viewAdd == null) {
            break missingId;
         }

         return new ActivityHealthIndicatorAddBinding((CoordinatorLayout) rootView, avi, etDate,
               binding_includeAppBar, rvHealthIndicatorsAdd, viewAdd);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
