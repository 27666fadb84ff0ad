/*
 * Holds the LinearLayout root of the fragment_search_header layout and its single search text
 * field, so callers can read or watch the field without looking it up again. inflate builds the
 * tree and passes it to bind, which resolves the field by id and throws if it is absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSearchHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etSearch;

  private FragmentSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHeaderBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // With only one lookup, a break here can only mean et_search was not found, so the exception
    // always names it.
    missingId: {
      id = R.id.et_search;
      TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      return new FragmentSearchHeaderBinding((LinearLayout) rootView, etSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating, not by the inflater, so the returned root is the
    // layout's own LinearLayout. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
