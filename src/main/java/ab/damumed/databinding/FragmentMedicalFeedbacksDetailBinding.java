/*
 * Wraps a layout whose root is a RelativeLayout and holds typed references to twelve child views:
 * a loading indicator, a RatingBar, a RecyclerView, six TextViews, a nested RelativeLayout, a
 * CardView and a LinearLayout. bind looks them up one at a time and builds an instance through the
 * private constructor only when all twelve are found, so no field is null. Several of these ids
 * also appear in FragmentMedicalFeedbacksItemBinding, but each binding resolves them only within
 * its own inflated layout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMedicalFeedbacksDetailBinding {
   private final RelativeLayout rootView;

   public final AVLoadingIndicatorView avi;

   public final RatingBar ratingBar;

   public final RecyclerView rvActivities;

   public final TextView txtActionsCaption;

   public final TextView txtChainName;

   public final TextView txtDate;

   public final TextView txtDateTime;

   public final TextView txtNote;

   public final TextView txtType;

   public final RelativeLayout viewClinic;

   public final CardView viewLeaveFeedbackAgain;

   public final LinearLayout viewNote;

   private FragmentMedicalFeedbacksDetailBinding(
           RelativeLayout rootView,
           AVLoadingIndicatorView avi,
           RatingBar ratingBar,
           RecyclerView rvActivities,
           TextView txtActionsCaption,
           TextView txtChainName,
           TextView txtDate,
           TextView txtDateTime,
           TextView txtNote,
           TextView txtType,
           RelativeLayout viewClinic,
           CardView viewLeaveFeedbackAgain,
           LinearLayout viewNote) {
      this.rootView = rootView;
      this.avi = avi;
      this.ratingBar = ratingBar;
      this.rvActivities = rvActivities;
      this.txtActionsCaption = txtActionsCaption;
      this.txtChainName = txtChainName;
      this.txtDate = txtDate;
      this.txtDateTime = txtDateTime;
      this.txtNote = txtNote;
      this.txtType = txtType;
      this.viewClinic = viewClinic;
      this.viewLeaveFeedbackAgain = viewLeaveFeedbackAgain;
      this.viewNote = viewNote;
   }

   /**
    * Returns the same root as getRootView, typed as a plain View.
    */
   public View getRoot() {
      return getRootView();
   }

   public RelativeLayout getRootView() {
      return rootView;
   }

   /**
    * Uses no parent and no attaching, so the root's layout parameters from the XML are not
    * resolved against a parent.
    */
   public static FragmentMedicalFeedbacksDetailBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMedicalFeedbacksDetailBinding inflate(LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // Attach stays false so the inflater returns the new root instead of the parent; attaching,
      // when wanted, happens on the next lines.
      View root = inflater.inflate(R.layout.fragment_medical_feedbacks_detail, parent, false);
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMedicalFeedbacksDetailBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Lookups run in declaration order and the first one that fails breaks out to the throw. A
      // layout missing several views therefore reports only the earliest.
      missingId: {
         id = 2131296367;
         // findChildViewById searches beneath rootView and returns null when nothing carries this
         // id. The cast assumes the layout declares the view with this type.
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
         if (avi == null) {
            break missingId;
         }

         id = 2131296953;
         RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, 2131296953);
         if (ratingBar == null) {
            break missingId;
         }

         id = 2131296977;
         RecyclerView rvActivities = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296977);
         if (rvActivities == null) {
            break missingId;
         }

         id = 2131297269;
         TextView txtActionsCaption = (TextView) ViewBindings.findChildViewById(rootView, 2131297269);
         if (txtActionsCaption == null) {
            break missingId;
         }

         id = 2131297296;
         TextView txtChainName = (TextView) ViewBindings.findChildViewById(rootView, 2131297296);
         if (txtChainName == null) {
            break missingId;
         }

         id = 2131297321;
         TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, 2131297321);
         if (txtDate == null) {
            break missingId;
         }

         id = 2131297325;
         TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, 2131297325);
         if (txtDateTime == null) {
            break missingId;
         }

         id = 2131297406;
         TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, 2131297406);
         if (txtNote == null) {
            break missingId;
         }

         id = 2131297502;
         TextView txtType = (TextView) ViewBindings.findChildViewById(rootView, 2131297502);
         if (txtType == null) {
            break missingId;
         }

         id = 2131297571;
         RelativeLayout viewClinic = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297571);
         if (viewClinic == null) {
            break missingId;
         }

         id = 2131297630;
         CardView viewLeaveFeedbackAgain = (CardView) ViewBindings.findChildViewById(rootView, 2131297630);
         if (viewLeaveFeedbackAgain == null) {
            break missingId;
         }

         id = 2131297649;
         LinearLayout viewNote = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297649);
         if (viewNote == null) {
            break missingId;
         }

         // Reached only after all twelve checks pass; the root cast throws ClassCastException if
         // the layout root is not a RelativeLayout.
         return new FragmentMedicalFeedbacksDetailBinding((RelativeLayout) rootView, avi, ratingBar,
               rvActivities, txtActionsCaption, txtChainName, txtDate, txtDateTime, txtNote,
               txtType, viewClinic, viewLeaveFeedbackAgain, viewNote);
      }
      // id still holds the failed lookup's value. For example, if txtNote is missing, the name of
      // the id set just before its lookup ends up in the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
