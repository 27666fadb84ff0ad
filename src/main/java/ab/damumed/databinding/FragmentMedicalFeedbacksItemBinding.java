/*
 * Wraps a layout whose root is a CardView and holds typed references to ten child views: a
 * RatingBar, six TextViews, two LinearLayouts and a RelativeLayout. The inflate overloads produce
 * the root and hand it to bind. bind checks all ten ids in order and either returns a fully
 * populated binding through the private constructor or throws, naming the first missing id.
 * getRootView returns the CardView itself, and getRoot returns the same object as a View.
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

public final class FragmentMedicalFeedbacksItemBinding {
   private final CardView rootView;

   public final RatingBar ratingBar;

   public final TextView txtAnswers;

   public final TextView txtChainName;

   public final TextView txtDate;

   public final TextView txtDateTime;

   public final TextView txtNote;

   public final TextView txtType;

   public final LinearLayout viewAnswers;

   public final RelativeLayout viewClinic;

   public final LinearLayout viewNote;

   private FragmentMedicalFeedbacksItemBinding(
           CardView rootView,
           RatingBar ratingBar,
           TextView txtAnswers,
           TextView txtChainName,
           TextView txtDate,
           TextView txtDateTime,
           TextView txtNote,
           TextView txtType,
           LinearLayout viewAnswers,
           RelativeLayout viewClinic,
           LinearLayout viewNote) {
      this.rootView = rootView;
      this.ratingBar = ratingBar;
      this.txtAnswers = txtAnswers;
      this.txtChainName = txtChainName;
      this.txtDate = txtDate;
      this.txtDateTime = txtDateTime;
      this.txtNote = txtNote;
      this.txtType = txtType;
      this.viewAnswers = viewAnswers;
      this.viewClinic = viewClinic;
      this.viewNote = viewNote;
   }

   public View getRoot() {
      return getRootView();
   }

   public CardView getRootView() {
      return rootView;
   }

   /**
    * Without a parent, the CardView's own layout parameters from the XML are not resolved against
    * anything.
    */
   public static FragmentMedicalFeedbacksItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMedicalFeedbacksItemBinding inflate(LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false keeps the layout parameters while returning the CardView
      // rather than the parent; attaching, if asked for, is done separately.
      View root = inflater.inflate(R.layout.fragment_medical_feedbacks_item, parent, false);
      // parent must be non-null here, or addView throws a NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMedicalFeedbacksItemBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Each step first records the id, then looks it up. A null result breaks to the code after
      // this block, where id names the missing view.
      missingId: {
         id = 2131296953;
         // findChildViewById returns null if no view beneath rootView has this id. The cast
         // expects the layout to declare the view as this type.
         RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, 2131296953);
         if (ratingBar == null) {
            break missingId;
         }

         id = 2131297282;
         TextView txtAnswers = (TextView) ViewBindings.findChildViewById(rootView, 2131297282);
         if (txtAnswers == null) {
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

         id = 2131297550;
         LinearLayout viewAnswers = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297550);
         if (viewAnswers == null) {
            break missingId;
         }

         id = 2131297571;
         RelativeLayout viewClinic = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297571);
         if (viewClinic == null) {
            break missingId;
         }

         id = 2131297649;
         LinearLayout viewNote = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297649);
         if (viewNote == null) {
            break missingId;
         }

         // Only reachable after all ten lookups succeed; the cast throws ClassCastException if the
         // layout root is not a CardView.
         return new FragmentMedicalFeedbacksItemBinding((CardView) rootView, ratingBar, txtAnswers,
               txtChainName, txtDate, txtDateTime, txtNote, txtType, viewAnswers, viewClinic,
               viewNote);
      }
      // For example, a missing viewClinic leaves id at the value set just before its lookup, and
      // Resources turns it into the resource name shown in the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
