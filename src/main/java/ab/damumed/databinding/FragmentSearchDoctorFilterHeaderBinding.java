/*
 * Binds the fragment_search_doctor_filter_header layout to typed fields; it is a LinearLayout with
 * a search field, a history list, a clear text, a scroll view and a history container. bind checks
 * etSearch, rvHistory, txtClear, viewScroll and viewSearchHistory by id in that order and throws
 * on the first one absent. mainContent needs no lookup because it is the root. inflate builds the
 * tree and delegates to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSearchDoctorFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etSearch;

  /**
   * The same object as the root LinearLayout, under a second name.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final NestedScrollView viewScroll;

  @NonNull
  public final LinearLayout viewSearchHistory;

  private FragmentSearchDoctorFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etSearch, @NonNull LinearLayout mainContent,
      @NonNull RecyclerView rvHistory, @NonNull TextView txtClear,
      @NonNull NestedScrollView viewScroll, @NonNull LinearLayout viewSearchHistory) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.mainContent = mainContent;
    this.rvHistory = rvHistory;
    this.txtClear = txtClear;
    this.viewScroll = viewScroll;
    this.viewSearchHistory = viewSearchHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDoctorFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDoctorFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this layout's root; attachToParent true then adds it
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_doctor_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDoctorFilterHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, the error names the view that was missing. A
    // missing txtClear after etSearch and rvHistory are found reports txtClear.
    int id;
    missingId: {
      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Cast from the root between the etSearch and rvHistory lookups. A root that is not a
      // LinearLayout throws ClassCastException here, before the later children are checked.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.txtClear;
      TextView txtClear = ViewBindings.findChildViewById(rootView, id);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.viewScroll;
      NestedScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      id = R.id.viewSearchHistory;
      LinearLayout viewSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchHistory == null) {
        break missingId;
      }

      return new FragmentSearchDoctorFilterHeaderBinding((LinearLayout) rootView, etSearch,
          mainContent, rvHistory, txtClear, viewScroll, viewSearchHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
