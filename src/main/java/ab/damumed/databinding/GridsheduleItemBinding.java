/*
 * Binds the gridshedule_item layout, whose RelativeLayout root is exposed twice: through getRoot
 * and through the grview field. The only child looked up is tv_text. Both inflate overloads end in
 * bind, which is also callable on a tree inflated elsewhere.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GridsheduleItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object that getRoot returns, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout grview;

  @NonNull
  public final TextView tvText;

  private GridsheduleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout grview, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.grview = grview;
    this.tvText = tvText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridsheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridsheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so the layout root is what bind gets.
    View root = inflater.inflate(R.layout.gridshedule_item, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridsheduleItemBinding bind(@NonNull View rootView) {
    String missingId;
    // The root view itself is the grview layout.
    RelativeLayout grview = (RelativeLayout) rootView;
    // tv_text is the only lookup that can fail; a non-RelativeLayout root fails earlier, at the
    // cast above, with ClassCastException.
    TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
    if (tvText == null) {
      missingId = rootView.getResources().getResourceName(R.id.tv_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The same root object fills both rootView and grview.
    return new GridsheduleItemBinding((RelativeLayout) rootView, grview, tvText);
  }
}
