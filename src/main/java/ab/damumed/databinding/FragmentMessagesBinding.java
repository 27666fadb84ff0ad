/*
 * Wraps a layout whose root is a RelativeLayout and holds typed references to a loading indicator,
 * a text input field and its layout, two ImageViews, a RecyclerView and a TextView. It also holds
 * mainView, which is the root itself. bind performs seven id lookups in order, aliases the root as
 * mainView, and constructs the binding only when every lookup succeeds, so no field is null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMessagesBinding {
   private final RelativeLayout rootView;

   public final AVLoadingIndicatorView avi;

   public final TextInputEditText etMessage;

   public final ImageView imgFile;

   public final ImageView imgSendMessage;

   /**
    * Refers to the same object as rootView, so getRootView and mainView give the same view.
    */
   public final RelativeLayout mainView;

   public final RecyclerView rvChat;

   public final TextView txtNoRecords;

   public final TextInputLayout viewEnterMessage;

   private FragmentMessagesBinding(
           RelativeLayout rootView,
           AVLoadingIndicatorView avi,
           TextInputEditText etMessage,
           ImageView imgFile,
           ImageView imgSendMessage,
           RelativeLayout mainView,
           RecyclerView rvChat,
           TextView txtNoRecords,
           TextInputLayout viewEnterMessage) {
      this.rootView = rootView;
      this.avi = avi;
      this.etMessage = etMessage;
      this.imgFile = imgFile;
      this.imgSendMessage = imgSendMessage;
      this.mainView = mainView;
      this.rvChat = rvChat;
      this.txtNoRecords = txtNoRecords;
      this.viewEnterMessage = viewEnterMessage;
   }

   public View getRoot() {
      return getRootView();
   }

   public RelativeLayout getRootView() {
      return rootView;
   }

   public static FragmentMessagesBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMessagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // Attach stays false so the inflater returns the new root rather than the parent; the parent
      // only supplies layout parameters.
      View root = inflater.inflate(R.layout.fragment_messages, parent, false);
      // A null parent with attachToParent true makes addView throw a NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMessagesBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // A null lookup breaks to the throw below, with id still holding that lookup's value.
      missingId: {
         id = 2131296367;
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
         if (avi == null) {
            break missingId;
         }

         id = 2131296618;
         TextInputEditText etMessage = (TextInputEditText) ViewBindings.findChildViewById(rootView, 2131296618);
         if (etMessage == null) {
            break missingId;
         }

         id = 2131296734;
         ImageView imgFile = (ImageView) ViewBindings.findChildViewById(rootView, 2131296734);
         if (imgFile == null) {
            break missingId;
         }

         id = 2131296772;
         ImageView imgSendMessage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296772);
         if (imgSendMessage == null) {
            break missingId;
         }

         // mainView is the root itself rather than a child, so it gets no lookup or null check,
         // and id keeps the value from the previous step.
         RelativeLayout mainView = (RelativeLayout) rootView;

         id = 2131296987;
         RecyclerView rvChat = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296987);
         if (rvChat == null) {
            break missingId;
         }

         id = 2131297402;
         // This id is cast to TextView here, while other bindings cast a view with the same id to
         // LinearLayout. Each cast follows its own layout's declaration.
         TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, 2131297402);
         if (txtNoRecords == null) {
            break missingId;
         }

         id = 2131297603;
         TextInputLayout viewEnterMessage = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297603);
         if (viewEnterMessage == null) {
            break missingId;
         }

         // Reached only after all lookups pass; throws ClassCastException if the layout root is
         // not a RelativeLayout.
         return new FragmentMessagesBinding((RelativeLayout) rootView, avi, etMessage, imgFile,
               imgSendMessage, mainView, rvChat, txtNoRecords, viewEnterMessage);
      }
      // For example, a missing rvChat leaves id at the value assigned just before its lookup, and
      // its resource name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
