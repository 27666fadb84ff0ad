/*
 * Gives typed access to the doctor categories screen: a loading indicator, a search field, a
 * category list, and a scroll container. Both inflate overloads hand the inflated root to bind.
 * bind resolves the four required children by ID in a fixed order and returns a holder with all
 * fields set. If a child is missing, it throws an exception naming that ID. The root must be a
 * RelativeLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentDoctorCategoriesBinding {
  /**
   * getRoot and getRootView both return this same object.
   */
  private final RelativeLayout rootView;

  public final AVLoadingIndicatorView avi;

  public final TextInputEditText etSearch;

  public final RecyclerView rvCategories;

  public final NestedScrollView viewScroll;

  private FragmentDoctorCategoriesBinding(RelativeLayout rootView, AVLoadingIndicatorView avi,
      TextInputEditText etSearch, RecyclerView rvCategories, NestedScrollView viewScroll) {
    this.rootView = rootView;
    this.avi = avi;
    this.etSearch = etSearch;
    this.rvCategories = rvCategories;
    this.viewScroll = viewScroll;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the caller must place the returned root into a container.
   */
  public static FragmentDoctorCategoriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDoctorCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind needs. Attaching
    // happens below only when asked. A null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_doctor_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDoctorCategoriesBinding bind(View rootView) {
    // Holds the ID being searched, so the error message names the first missing child.
    int id;
    missingId: {
      id = R.id.avi;
      // Only descendants of rootView are searched. If avi is missing, the method throws for
      // R.id.avi without looking for the other three views.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      NestedScrollView viewScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws a ClassCastException for any other root type.
      return new FragmentDoctorCategoriesBinding((RelativeLayout) rootView, avi, etSearch,
          rvCategories, viewScroll);
    }
    // Reached only after a null lookup. getResourceName turns the ID into a readable name for the
    // message, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
