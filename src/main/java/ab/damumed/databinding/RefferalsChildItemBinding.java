/*
 * Binds the refferals_child_item layout, a LinearLayout row with a divider, a group image, a paid
 * label, three title/value text pairs and three LinearLayout containers. bind resolves all twelve
 * children by ID, nesting each check inside the previous one so a lookup runs only after the
 * earlier ones succeed. It returns the binding only at the innermost level. The inflate overloads
 * inflate the layout and hand the root to bind, and any absent child ends in a
 * NullPointerException naming it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RefferalsChildItemBinding {
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view type may carry R.id.divider without a cast failing.
   */
  public final View divider;

  public final ImageView imgGroup;

  public final TextView txtPaid;

  public final TextView txtTitle;

  public final TextView txtTitle1;

  public final TextView txtTitle2;

  public final TextView txtValue;

  public final TextView txtValue1;

  public final TextView txtValue2;

  public final LinearLayout viewServiceName;

  public final LinearLayout viewValues;

  public final LinearLayout viewValues2;

  /**
   * Parameters follow the same order as the lookups in bind, and bind passes them by position, so
   * reordering one side without the other would silently swap views of the same type.
   */
  private RefferalsChildItemBinding(LinearLayout rootView, View divider,
      ImageView imgGroup, TextView txtPaid, TextView txtTitle,
      TextView txtTitle1, TextView txtTitle2, TextView txtValue,
      TextView txtValue1, TextView txtValue2,
      LinearLayout viewServiceName, LinearLayout viewValues,
      LinearLayout viewValues2) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgGroup = imgGroup;
    this.txtPaid = txtPaid;
    this.txtTitle = txtTitle;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtValue = txtValue;
    this.txtValue1 = txtValue1;
    this.txtValue2 = txtValue2;
    this.viewServiceName = viewServiceName;
    this.viewValues = viewValues;
    this.viewValues2 = viewValues2;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RefferalsChildItemBinding bind(View rootView) {
    // Holds the ID of the lookup in progress; for example, if the first nine children resolve and
    // viewServiceName does not, id is R.id.viewServiceName when control breaks out.
    int id;
    missingId: {
      id = R.id.divider;
      // No cast here, matching the View type of the divider field.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if(divider != null) {
        id = R.id.imgGroup;
        ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgGroup);
        if (imgGroup != null) {
          id = R.id.txtPaid;
          TextView txtPaid = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtPaid);
          if (txtPaid != null) {
            id = R.id.txtTitle;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTitle);
            if (txtTitle != null) {
              id = R.id.txtTitle1;
              TextView txtTitle1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTitle1);
              if (txtTitle1 != null) {
                id = R.id.txtTitle2;
                TextView txtTitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTitle2);
                if (txtTitle2 != null) {
                  id = R.id.txtValue;
                  TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtValue);
                  if (txtValue != null) {
                    id = R.id.txtValue1;
                    TextView txtValue1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtValue1);
                    if (txtValue1 != null) {
                      id = R.id.txtValue2;
                      TextView txtValue2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtValue2);
                      if (txtValue2 != null) {
                        id = R.id.viewServiceName;
                        LinearLayout viewServiceName = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewServiceName);
                        if (viewServiceName != null) {
                          id = R.id.viewValues;
                          LinearLayout viewValues = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewValues);
                          if (viewValues != null) {
                            id = R.id.viewValues2;
                            LinearLayout viewValues2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.viewValues2);
                            if (viewValues2 != null) {
                              // The root is cast to LinearLayout only now, after all twelve
                              // lookups succeed.
                              return new RefferalsChildItemBinding((LinearLayout) rootView, divider, imgGroup, txtPaid, txtTitle, txtTitle1, txtTitle2, txtValue, txtValue1, txtValue2, viewServiceName, viewValues, viewValues2);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Every path that reaches here had a null lookup; the labeled block lets them share one
      // error exit.
      break missingId;
    }
    // getResourceName converts id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RefferalsChildItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefferalsChildItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout params; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.refferals_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
