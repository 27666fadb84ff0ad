/*
 * Holds the views of the search_doctor_detail_schedules_header layout: the root LinearLayout,
 * exposed both as rootView and as registrationItem, and the txt_field TextView found beneath it.
 * The inflate overloads build the layout and call bind, which fails with NullPointerException if
 * txt_field is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SearchDoctorDetailSchedulesHeaderBinding
{
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  
  private SearchDoctorDetailSchedulesHeaderBinding(LinearLayout rootView, LinearLayout registrationItem, TextView txtField)
  {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
  }
  
  public static SearchDoctorDetailSchedulesHeaderBinding bind(View view)
  {
    LinearLayout linearLayout = (LinearLayout)view;
    int i = R.id.txt_field;
    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
    if (textView != null) {
      return new SearchDoctorDetailSchedulesHeaderBinding(linearLayout, linearLayout, textView);
    }
    // With a single lookup, i is always txt_field when this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static SearchDoctorDetailSchedulesHeaderBinding inflate(LayoutInflater inflater)
  {
    // A null parent and no attachment mean the root gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }
  
  public static SearchDoctorDetailSchedulesHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.search_doctor_detail_schedules_header, parent, false);
    if (attachToParent) {
      // Attachment happens by hand after inflation; a null parent with the flag set throws here.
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
