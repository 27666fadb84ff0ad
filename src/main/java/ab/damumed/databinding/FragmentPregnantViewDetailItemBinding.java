/*
 * Exposes two text views and a plain View in the fragment_pregnant_view_detail_item layout under a
 * LinearLayout root. inflate builds the layout and hands the root to bind, which finds the three
 * children in order and constructs the binding only when all are present.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentPregnantViewDetailItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as View, so any view class at this ID is accepted without a cast.
   */
  @NonNull
  public final View viewLine;

  private FragmentPregnantViewDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtName, @NonNull TextView txtTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantViewDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantViewDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes layout params only; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_pregnant_view_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantViewDetailItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Unlike the two TextView lookups, this one has no cast that could fail.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentPregnantViewDetailItemBinding((LinearLayout) rootView, txtName, txtTitle,
          viewLine);
    }
    // If txtTitle is missing, txtName was already found and id holds R.id.txtTitle, whose name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
