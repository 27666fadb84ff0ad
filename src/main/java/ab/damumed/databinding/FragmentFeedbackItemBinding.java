/*
 * Binds the fragment_feedback_item layout, a LinearLayout with two image views and two text views,
 * to typed fields. inflate builds the hierarchy and passes the root to bind, which resolves the
 * four children by ID in field order and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class FragmentFeedbackItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgMonitoring;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  private FragmentFeedbackItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGroup, @NonNull ImageView imgMonitoring, @NonNull TextView txtDate,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.imgMonitoring = imgMonitoring;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the end of this block, skipping the remaining searches and the
    // constructor call.
    missingId: {
      id = R.id.imgGroup;
      ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.imgMonitoring;
      ImageView imgMonitoring = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMonitoring == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root is then cast, throwing
      // ClassCastException if it is not a LinearLayout.
      return new FragmentFeedbackItemBinding((LinearLayout) rootView, imgGroup, imgMonitoring,
          txtDate, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and root layout attributes that need a container's
    // LayoutParams are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_item, parent, false);
    // Needs a non-null parent; with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
