/*
 * Binds the fragment_faq_item layout, a LinearLayout with an image view and a text view, to typed
 * fields; both inflate overloads route the new root through bind, which fails with a
 * NullPointerException naming any child it cannot find.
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

public final class FragmentFaqItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView txtName;

  private FragmentFaqItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGroup,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.txtName = txtName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgGroup;
      // findChildViewById searches the root's descendants, and the cast throws ClassCastException
      // if the view with this ID is not an ImageView.
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is cast without a check; a view whose top element is not a LinearLayout fails
      // here, after both children were found.
      return new FragmentFaqItemBinding((LinearLayout) rootView, imgGroup, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
