/*
 * Wraps a layout whose root is a LinearLayout and holds one child, an EditText. bind looks it up
 * by id and either returns the binding or throws, naming that id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class FragmentMessagesDialogBinding {
   private final LinearLayout rootView;

   public final EditText etComment;

   private FragmentMessagesDialogBinding(LinearLayout rootView, EditText etComment) {
      this.rootView = rootView;
      this.etComment = etComment;
   }

   public View getRoot() {
      return getRootView();
   }

   public LinearLayout getRootView() {
      return rootView;
   }

   public static FragmentMessagesDialogBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMessagesDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // Attach stays false so bind receives the new root. With attachToParent true, the parent
      // must be non-null for addView.
      View root = inflater.inflate(R.layout.fragment_messages_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMessagesDialogBinding bind(View rootView) {
      // With only one view there is no labeled block; the same id is used directly in both the
      // lookup and the error.
      EditText etComment = (EditText) ViewBindings.findChildViewById(rootView, 2131296601);
      if (etComment == null) {
         String missingId = rootView.getResources().getResourceName(2131296601);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMessagesDialogBinding((LinearLayout) rootView, etComment);
   }
}
