/*
 * Binds fragment_in_hospital, a RelativeLayout root with a loading indicator and a RecyclerView
 * named rvMenu. bind checks avi, then rvMenu, and returns an instance holding both with the root,
 * or throws an exception naming the missing id. The inflate overloads only create the tree and
 * optionally attach it before calling bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentInHospitalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvMenu;

  /**
   * Stores the three views as given; bind has already checked the two children.
   */
  private FragmentInHospitalBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to this layout's root, which bind expects.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_in_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInHospitalBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out with its id.
    int id;
    // If avi is missing, the block exits before rvMenu is looked up, so the error names avi.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new FragmentInHospitalBinding((RelativeLayout) rootView, avi, rvMenu);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
