/*
 * Binds the gridshedule_child_view layout, whose RelativeLayout root holds one GridView, gv_main.
 * inflate builds the tree and hands it to bind, and bind can also wrap a tree inflated elsewhere.
 * With only one view to check, bind tests it directly without the labelled-block pattern.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GridsheduleChildViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gvMain;

  private GridsheduleChildViewBinding(@NonNull RelativeLayout rootView, @NonNull GridView gvMain) {
    this.rootView = rootView;
    this.gvMain = gvMain;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridsheduleChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridsheduleChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here, so bind receives the layout's own root; attaching happens
    // afterwards only if the flag asks for it.
    View root = inflater.inflate(R.layout.gridshedule_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridsheduleChildViewBinding bind(@NonNull View rootView) {
    String missingId;
    // Searches below rootView for gv_main; null means the layout lacks that id.
    GridView gvMain = ViewBindings.findChildViewById(rootView, R.id.gv_main);
    if (gvMain == null) {
      // Resolves the numeric id to its resource name so the exception says which view is absent.
      missingId = rootView.getResources().getResourceName(R.id.gv_main);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a RelativeLayout.
    return new GridsheduleChildViewBinding((RelativeLayout) rootView, gvMain);
  }
}
