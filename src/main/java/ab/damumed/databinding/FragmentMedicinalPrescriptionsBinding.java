/*
 * Wraps a layout whose root is a RelativeLayout and holds typed references to a loading indicator,
 * a RecyclerView and a LinearLayout. bind checks the three ids in order, and the private
 * constructor runs only after all three are found, so each field of a binding is non-null.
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

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMedicinalPrescriptionsBinding {
   private final RelativeLayout rootView;

   public final AVLoadingIndicatorView avi;

   public final RecyclerView rvMedications;

   public final LinearLayout txtNoRecords;

   private FragmentMedicinalPrescriptionsBinding(
           RelativeLayout rootView,
           AVLoadingIndicatorView avi,
           RecyclerView rvMedications,
           LinearLayout txtNoRecords) {
      this.rootView = rootView;
      this.avi = avi;
      this.rvMedications = rvMedications;
      this.txtNoRecords = txtNoRecords;
   }

   public View getRoot() {
      return getRootView();
   }

   public RelativeLayout getRootView() {
      return rootView;
   }

   public static FragmentMedicinalPrescriptionsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMedicinalPrescriptionsBinding inflate(LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // Attach stays false so the new root, not the parent, is returned and bound; the parent only
      // supplies layout parameters.
      View root = inflater.inflate(R.layout.fragment_medicinal_prescriptions, parent, false);
      // A true attachToParent with a null parent throws a NullPointerException at addView.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMedicinalPrescriptionsBinding bind(View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // The first lookup that yields null breaks out to the throw, leaving id at that view's
      // value.
      missingId: {
         id = 2131296367;
         AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
         if (avi == null) {
            break missingId;
         }

         id = 2131297032;
         RecyclerView rvMedications = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297032);
         if (rvMedications == null) {
            break missingId;
         }

         id = 2131297402;
         LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297402);
         if (txtNoRecords == null) {
            break missingId;
         }

         // Throws ClassCastException if the layout root is not a RelativeLayout.
         return new FragmentMedicinalPrescriptionsBinding((RelativeLayout) rootView, avi,
               rvMedications, txtNoRecords);
      }
      // For example, a missing RecyclerView leaves id at the value assigned before its lookup, and
      // that resource's name becomes the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
