/*
 * Binds one row of the search_doctor_detail_schedules_item layout, keeping the txt_value TextView
 * and the root LinearLayout, which is stored as both rootView and registrationItem. inflate
 * produces the row and calls bind, and bind returns a binding only if txt_value exists below the
 * root.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SearchDoctorDetailSchedulesItemBinding
{
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtValue;
  
  private SearchDoctorDetailSchedulesItemBinding(LinearLayout rootView, LinearLayout registrationItem, TextView txtValue)
  {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtValue = txtValue;
  }
  
  public static SearchDoctorDetailSchedulesItemBinding bind(View view)
  {
    // The cast happens before the lookup, so a root of another type throws ClassCastException
    // first.
    LinearLayout linearLayout = (LinearLayout)view;
    int i = R.id.txt_value;
    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.txt_value);
    if (textView != null) {
      return new SearchDoctorDetailSchedulesItemBinding(linearLayout, linearLayout, textView);
    }
    // The resource name of txt_value is built into the message when the lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static SearchDoctorDetailSchedulesItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static SearchDoctorDetailSchedulesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The row is inflated unattached so that bind receives the row's root rather than the parent.
    View view = inflater.inflate(R.layout.search_doctor_detail_schedules_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public View getRoot()
  {
    return getRootLayout();
  }
  
  public LinearLayout getRootLayout()
  {
    return this.rootView;
  }
}
