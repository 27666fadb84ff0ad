/*
 * Wraps a layout whose root is a RelativeLayout and holds typed references to four of its child
 * views. Both inflate overloads end in bind, which is the only caller of the private constructor.
 * An instance therefore exists only when every lookup succeeded, and none of its fields is null.
 * Callers display getRoot and reach the children through the final fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMedicalFeedbacksBinding {
   private final RelativeLayout rootView;

   public final AVLoadingIndicatorView avi;

   public final FloatingActionButton btnListUp;

   public final RecyclerView rvMedicalFeedbacks;

   public final LinearLayout txtNoRecords;

   private FragmentMedicalFeedbacksBinding(
           RelativeLayout rootView,
           AVLoadingIndicatorView avi,
           FloatingActionButton btnListUp,
           RecyclerView rvMedicalFeedbacks,
           LinearLayout txtNoRecords) {
      this.rootView = rootView;
      this.avi = avi;
      this.btnListUp = btnListUp;
      this.rvMedicalFeedbacks = rvMedicalFeedbacks;
      this.txtNoRecords = txtNoRecords;
   }

   public View getRoot() {
      return getRootView();
   }

   public RelativeLayout getRootView() {
      return rootView;
   }

   public static FragmentMedicalFeedbacksBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMedicalFeedbacksBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // Attach stays false because attaching through the inflater would return the parent rather
      // than the new root. The parent is passed only to supply layout parameters.
      View root = inflater.inflate(R.layout.fragment_medical_feedbacks, parent, false);
      // When attachToParent is true, parent must be non-null or addView throws a
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMedicalFeedbacksBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // A failed lookup breaks to the throw below, with id still naming the missing view; only
      // four successes reach the return.
      missingId: {
         id = 2131296367;
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
         if (avi == null) {
            break missingId;
         }

         id = 2131296440;
         FloatingActionButton btnListUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, 2131296440);
         if (btnListUp == null) {
            break missingId;
         }

         id = 2131297031;
         RecyclerView rvMedicalFeedbacks = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297031);
         if (rvMedicalFeedbacks == null) {
            break missingId;
         }

         id = 2131297402;
         LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297402);
         if (txtNoRecords == null) {
            break missingId;
         }

         // Throws ClassCastException if the layout root is not a RelativeLayout.
         return new FragmentMedicalFeedbacksBinding((RelativeLayout) rootView, avi, btnListUp,
               rvMedicalFeedbacks, txtNoRecords);
      }
      // For example, if the RecyclerView is missing, id holds the value set just before its
      // lookup, and that resource's name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
