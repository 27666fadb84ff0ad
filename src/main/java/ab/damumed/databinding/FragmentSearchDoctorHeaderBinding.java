/*
 * Binds the fragment_search_doctor_header layout, a LinearLayout with a search field and its
 * TextInputLayout, a toolbar container, three GridViews, a history list, a clear text and a
 * history container, to typed fields. bind looks up all nine children by id in declaration order
 * and throws a NullPointerException naming the first one not found. Only when all are present does
 * it call the private constructor. inflate builds the tree from the layout and delegates to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSearchDoctorHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etSearch;

  /**
   * Found by id lookup, so unlike mainContent in the filter header binding it is a child view and
   * not the root.
   */
  @NonNull
  public final LinearLayout mainToolbarView;

  @NonNull
  public final GridView menuLine1;

  @NonNull
  public final GridView menuLine2;

  @NonNull
  public final GridView menuLine3;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextInputLayout tiSearch;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final LinearLayout viewSearchHistory;

  private FragmentSearchDoctorHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etSearch, @NonNull LinearLayout mainToolbarView,
      @NonNull GridView menuLine1, @NonNull GridView menuLine2, @NonNull GridView menuLine3,
      @NonNull RecyclerView rvHistory, @NonNull TextInputLayout tiSearch,
      @NonNull TextView txtClear, @NonNull LinearLayout viewSearchHistory) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.mainToolbarView = mainToolbarView;
    this.menuLine1 = menuLine1;
    this.menuLine2 = menuLine2;
    this.menuLine3 = menuLine3;
    this.rvHistory = rvHistory;
    this.tiSearch = tiSearch;
    this.txtClear = txtClear;
    this.viewSearchHistory = viewSearchHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDoctorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDoctorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root instead of parent. Attaching
    // happens below when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_search_doctor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDoctorHeaderBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the message after the block names the first missing id; if
    // the three menu lines are found but rvHistory is not, it names rvHistory.
    int id;
    missingId: {
      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.mainToolbarView;
      LinearLayout mainToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarView == null) {
        break missingId;
      }

      id = R.id.menuLine1;
      GridView menuLine1 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine1 == null) {
        break missingId;
      }

      id = R.id.menuLine2;
      GridView menuLine2 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine2 == null) {
        break missingId;
      }

      id = R.id.menuLine3;
      GridView menuLine3 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine3 == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tiSearch;
      TextInputLayout tiSearch = ViewBindings.findChildViewById(rootView, id);
      if (tiSearch == null) {
        break missingId;
      }

      id = R.id.txtClear;
      TextView txtClear = ViewBindings.findChildViewById(rootView, id);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.viewSearchHistory;
      LinearLayout viewSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchHistory == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, even with all
      // nine children present.
      return new FragmentSearchDoctorHeaderBinding((LinearLayout) rootView, etSearch,
          mainToolbarView, menuLine1, menuLine2, menuLine3, rvHistory, tiSearch, txtClear,
          viewSearchHistory);
    }
    // Resolves the failing id to its resource name for the message. The labeled block is only left
    // by a break, so id here is always a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
