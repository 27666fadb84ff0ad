/*
 * Wraps the search_doctor_detail_contact_item layout: an ImageView plus title and value TextViews
 * inside a LinearLayout root. inflate creates the views and delegates to bind, which resolves
 * img_group, txt_title and txt_value in that order and throws NullPointerException naming the
 * first one it cannot find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SearchDoctorDetailContactItemBinding
{
  public final ImageView imgGroup;
  public final LinearLayout registrationItem;
  private final LinearLayout rootView;
  public final TextView txtTitle;
  public final TextView txtValue;
  
  private SearchDoctorDetailContactItemBinding(LinearLayout rootView, ImageView imgGroup, LinearLayout registrationItem, TextView txtTitle, TextView txtValue)
  {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.registrationItem = registrationItem;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }
  
  public static SearchDoctorDetailContactItemBinding bind(View view)
  {
    // id of the view being looked up, reported if it is missing
    int i = R.id.img_group;
    // The search covers the root's descendants only; if the root is not a ViewGroup the result is
    // null and the exception follows.
    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.img_group);
    if (imageView != null)
    {
      LinearLayout linearLayout = (LinearLayout)view;
      i = R.id.txt_title;
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_title);
      if (textView1 != null)
      {
        i = R.id.txt_value;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.txt_value);
        if (textView2 != null) {
          // The root is passed as both rootView and registrationItem, so the two are one object.
          return new SearchDoctorDetailContactItemBinding(linearLayout, imageView, linearLayout, textView1, textView2);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  public static SearchDoctorDetailContactItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static SearchDoctorDetailContactItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.search_doctor_detail_contact_item, parent, false);
    if (attachToParent) {
      // Adds the inflated row to the parent directly; a null parent with the flag set throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
  
  public View getRoot()
  {
    // Same object as getRootLayout, widened to View.
    return getRootLayout();
  }
  
  public LinearLayout getRootLayout()
  {
    return this.rootView;
  }
}
