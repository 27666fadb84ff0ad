/*
 * Binds the search_doctor_filter_child_item layout: a divider of plain View type and a txt_value
 * TextView under a LinearLayout root that is also exposed as registrationItem. inflate builds the
 * tree and calls bind, which looks up the divider and then the text, and throws on the first one
 * missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SearchDoctorFilterChildItemBinding
{
  public final View divider;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtValue;
  
  private SearchDoctorFilterChildItemBinding(LinearLayout rootView, View divider, LinearLayout registrationItem, TextView txtValue)
  {
    this.rootView = rootView;
    this.divider = divider;
    this.registrationItem = registrationItem;
    this.txtValue = txtValue;
  }
  
  public static SearchDoctorFilterChildItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.divider;
    // No cast is applied, so any view type carrying the divider id is accepted.
    View dividerView = ViewBindings.findChildViewById(view, R.id.divider);
    if (dividerView != null)
    {
      // The root is cast only once the divider has been found.
      LinearLayout linearLayout = (LinearLayout)view;
      i = R.id.txt_value;
      TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.txt_value);
      if (textView != null) {
        return new SearchDoctorFilterChildItemBinding(linearLayout, dividerView, linearLayout, textView);
      }
    }
    // If the divider exists but txt_value does not, i names txt_value.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static SearchDoctorFilterChildItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static SearchDoctorFilterChildItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // attachToRoot is false, so bind gets the row root, not the parent.
    View view = inflater.inflate(R.layout.search_doctor_filter_child_item, parent, false);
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
