/*
 * Wraps the loading indicator and the RecyclerView of the fragment_pregnant_view_detail layout,
 * whose root is a RelativeLayout. inflate builds the layout and passes it to bind, which finds
 * both children or throws a NullPointerException naming the first absent one.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPregnantViewDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvPregnantEntities;

  private FragmentPregnantViewDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvPregnantEntities) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvPregnantEntities = rvPregnantEntities;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantViewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attach, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pregnant_view_detail, parent, false);
    if (attachToParent) {
      // The root is added only here; a true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantViewDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvPregnantEntities;
      // Only looked up after avi was found, so with both views absent the error names avi.
      RecyclerView rvPregnantEntities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPregnantEntities == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException for a root of any other
      // type.
      return new FragmentPregnantViewDetailBinding((RelativeLayout) rootView, avi, rvPregnantEntities);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
