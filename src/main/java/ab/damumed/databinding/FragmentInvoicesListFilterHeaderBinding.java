/*
 * Binds fragment_invoices_list_filter_header, a LinearLayout root that also serves as mainContent,
 * with one RecyclerView child. With a single lookup, bind checks rvFilter directly and throws if
 * it is absent, without the labeled block the other bindings use. The inflate overloads create the
 * tree and pass it on.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInvoicesListFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RecyclerView rvFilter;

  private FragmentInvoicesListFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContent, @NonNull RecyclerView rvFilter) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoicesListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoicesListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this header's own root, which is what bind
    // casts and searches.
    View root = inflater.inflate(R.layout.fragment_invoices_list_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoicesListFilterHeaderBinding bind(@NonNull View rootView) {
    // The root itself becomes mainContent, so mainContent and getRoot return the same view. The
    // cast throws ClassCastException for a non-LinearLayout root before any lookup runs.
    LinearLayout mainContent = (LinearLayout) rootView;

    int id;

    id = R.id.rvFilter;
    RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
    // A null result means the tree lacks rvFilter; the exception names it through getResourceName.
    if (rvFilter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentInvoicesListFilterHeaderBinding((LinearLayout) rootView, mainContent,
        rvFilter);
  }
}
