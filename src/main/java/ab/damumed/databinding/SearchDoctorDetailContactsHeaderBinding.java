/*
 * Binds the search_doctor_detail_contacts_header layout, which has one required child, the
 * txt_field TextView, under a LinearLayout root. bind casts the root, looks up the text view and
 * either returns the binding or throws; the inflate overloads call bind after inflating.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SearchDoctorDetailContactsHeaderBinding
{
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtField;
  
  private SearchDoctorDetailContactsHeaderBinding(LinearLayout rootView, LinearLayout registrationItem, TextView txtField)
  {
    this.rootView = rootView;
    this.registrationItem = registrationItem;
    this.txtField = txtField;
  }
  
  public static SearchDoctorDetailContactsHeaderBinding bind(View view)
  {
    // The cast comes before the lookup, so a wrong root type fails with ClassCastException rather
    // than the missing-view message.
    LinearLayout linearLayout = (LinearLayout)view;
    int i = R.id.txt_field;
    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.txt_field);
    if (textView != null) {
      // registrationItem and rootView both receive the root layout.
      return new SearchDoctorDetailContactsHeaderBinding(linearLayout, linearLayout, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static SearchDoctorDetailContactsHeaderBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static SearchDoctorDetailContactsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // attachToRoot is false, so the returned view is the header root, not the parent.
    View view = inflater.inflate(R.layout.search_doctor_detail_contacts_header, parent, false);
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
