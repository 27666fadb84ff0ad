/*
 * Binds the three views of the fragment_dynamic_surv_item layout, an ImageView and two TextViews
 * under a LinearLayout root. bind looks each one up by id in a fixed order and builds the instance
 * only when all are found; otherwise it throws with the missing view's resource name. The inflate
 * overloads create the tree and end in bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentDynamicSurvItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView txtDispTitle;

  @NonNull
  public final TextView txtName;

  /**
   * Reached only from bind, with every view already non-null.
   */
  private FragmentDynamicSurvItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGroup, @NonNull TextView txtDispTitle, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.txtDispTitle = txtDispTitle;
    this.txtName = txtName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicSurvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicSurvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent, if given, shapes the root's layout params and receives
    // the root below only when attachToParent is true, in which case it must not be null.
    View root = inflater.inflate(R.layout.fragment_dynamic_surv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicSurvItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it still holds the id that failed; e.g. a missing
    // txtDispTitle leaves id at R.id.txtDispTitle and skips the txtName search.
    int id;
    missingId: {
      id = R.id.imgGroup;
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgGroup);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtDispTitle;
      TextView txtDispTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDispTitle);
      if (txtDispTitle == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtName);
      if (txtName == null) {
        break missingId;
      }

      return new FragmentDynamicSurvItemBinding((LinearLayout) rootView, imgGroup, txtDispTitle,
          txtName);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message; the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
