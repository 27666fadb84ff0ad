/*
 * Wraps the fragment_region_list_dialog layout, whose root is itself a RecyclerView; the binding
 * exposes that one view twice, as getRoot() and as list. inflate builds the view, and bind only
 * checks that it is non-null and of the right type.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentRegionListDialogBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentRegionListDialogBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public RecyclerView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRegionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_region_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegionListDialogBinding bind(@NonNull View rootView) {
    // No child lookups are made here, so apart from a wrong root type the only failure is a null
    // argument, reported with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // list and rootView are the same object; a root that is not a RecyclerView throws
    // ClassCastException here.
    RecyclerView list = (RecyclerView)rootView;

    return new FragmentRegionListDialogBinding((RecyclerView) rootView, list);
  }
}
