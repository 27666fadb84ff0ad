/*
 * Wraps a layout whose root is a LinearLayout and holds two TextViews. Both inflate overloads end
 * in bind, which looks up the two ids in order. It returns a binding only when both views exist;
 * otherwise it throws with the first missing id's resource name.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentMessagesItemBinding {
   private final LinearLayout rootView;

   public final TextView txtDateName;

   public final TextView txtMessage;

   private FragmentMessagesItemBinding(LinearLayout rootView, TextView txtDateName,
           TextView txtMessage) {
      this.rootView = rootView;
      this.txtDateName = txtDateName;
      this.txtMessage = txtMessage;
   }

   public View getRoot() {
      return getRootView();
   }

   public LinearLayout getRootView() {
      return rootView;
   }

   public static FragmentMessagesItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMessagesItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // Attach stays false so the new root, not the parent, is returned; the parent supplies
      // layout parameters.
      View root = inflater.inflate(R.layout.fragment_messages_item, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMessagesItemBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // If txtDateName is missing, the break happens before txtMessage is searched, so only the
      // first missing view is reported.
      missingId: {
         id = 2131297323;
         TextView txtDateName = (TextView) ViewBindings.findChildViewById(rootView, 2131297323);
         if (txtDateName == null) {
            break missingId;
         }

         id = 2131297392;
         TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, 2131297392);
         if (txtMessage == null) {
            break missingId;
         }

         // Throws ClassCastException if the layout root is not a LinearLayout.
         return new FragmentMessagesItemBinding((LinearLayout) rootView, txtDateName, txtMessage);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
