/*
 * Wraps the filter screen's layout so callers get typed references to its loading indicator, apply
 * button, two date fields, nested app bar and two linear sections. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up every child by id once and
 * stores the results in final fields. Callers then use getRoot as the content view and touch the
 * fields directly, and nothing changes after construction.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityAccessesFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final TextInputEditText etDateBegin;

  @NonNull
  public final TextInputEditText etDateEnd;

  /**
   * Holds a binding for the included app bar rather than a bare view, so its children are reached
   * through includeAppBar's own fields.
   */
  @NonNull
  public final AppBarMainBinding includeAppBar;

  @NonNull
  public final LinearLayout viewDates;

  @NonNull
  public final LinearLayout viewPrices;

  private ActivityAccessesFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnApply,
      @NonNull TextInputEditText etDateBegin, @NonNull TextInputEditText etDateEnd,
      @NonNull AppBarMainBinding includeAppBar, @NonNull LinearLayout viewDates,
      @NonNull LinearLayout viewPrices) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnApply = btnApply;
    this.etDateBegin = etDateBegin;
    this.etDateEnd = etDateEnd;
    this.includeAppBar = includeAppBar;
    this.viewDates = viewDates;
    this.viewPrices = viewPrices;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not applied against any
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params for the root, and
    // attaching is done by hand below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_accesses_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessesFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.et_date_begin;
      TextInputEditText etDateBegin = ViewBindings.findChildViewById(rootView, id);
      if (etDateBegin == null) {
        break missingId;
      }

      id = R.id.et_date_end;
      TextInputEditText etDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (etDateEnd == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Only the include's own id is checked at this level; its children are resolved by
      // AppBarMainBinding.bind.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.view_dates;
      LinearLayout viewDates = ViewBindings.findChildViewById(rootView, id);
      if (viewDates == null) {
        break missingId;
      }

      id = R.id.view_prices;
      LinearLayout viewPrices = ViewBindings.findChildViewById(rootView, id);
      if (viewPrices == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout whose top view is another type fails
      // with ClassCastException instead of the missing-view error.
      return new ActivityAccessesFilterBinding((CoordinatorLayout) rootView, avi, btnApply,
          etDateBegin, etDateEnd, binding_includeAppBar, viewDates, viewPrices);
    }
    // Reached only through a break, so id holds the first lookup that returned null; later lookups
    // are never tried, so with two views missing only the earlier one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
