/*
 * Binds the gridshedule_group_view layout, a LinearLayout root holding the text_group TextView.
 * The inflate overloads inflate the layout and pass the root to bind, and bind can be used on its
 * own with an existing tree. With a single required child, bind checks it directly and throws if
 * it is missing, so every instance holds a non-null textGroup.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GridsheduleGroupViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textGroup;

  private GridsheduleGroupViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textGroup) {
    this.rootView = rootView;
    this.textGroup = textGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridsheduleGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridsheduleGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.gridshedule_group_view, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridsheduleGroupViewBinding bind(@NonNull View rootView) {
    String missingId;
    // Returns null when no view below rootView has the text_group id.
    TextView textGroup = ViewBindings.findChildViewById(rootView, R.id.text_group);
    if (textGroup == null) {
      missingId = rootView.getResources().getResourceName(R.id.text_group);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new GridsheduleGroupViewBinding((LinearLayout) rootView, textGroup);
  }
}
