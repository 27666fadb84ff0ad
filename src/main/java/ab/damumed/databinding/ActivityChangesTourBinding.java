/*
 * Wraps a paged walkthrough screen made of a ViewPager for slides, a scrolling pager indicator, a
 * skip button, a bottom LinearLayout, a loading indicator and an included app bar. bind finds each
 * child in turn, wraps the include in AppBarPincodeBinding, and stores all of them in final fields
 * read by the caller.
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
import androidx.viewpager.widget.ViewPager;

import com.wang.avi.AVLoadingIndicatorView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ActivityChangesTourBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * Typed as AppBarPincodeBinding, while several sibling screens in this package use
   * AppBarMainBinding for the same include id.
   */
  @NonNull
  public final AppBarPincodeBinding includeAppBar;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final ViewPager slideViewPager;

  @NonNull
  public final Button txtSkip;

  @NonNull
  public final LinearLayout viewBottom;

  private ActivityChangesTourBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull AppBarPincodeBinding includeAppBar,
      @NonNull ScrollingPagerIndicator indicator, @NonNull ViewPager slideViewPager,
      @NonNull Button txtSkip, @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.avi = avi;
    this.includeAppBar = includeAppBar;
    this.indicator = indicator;
    this.slideViewPager = slideViewPager;
    this.txtSkip = txtSkip;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangesTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangesTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand so that the root the binding holds is always the inflated
    // layout, never the parent.
    View root = inflater.inflate(R.layout.activity_changes_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangesTourBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // The include view itself is not stored; only the AppBarPincodeBinding built from it is
      // kept.
      AppBarPincodeBinding binding_includeAppBar = AppBarPincodeBinding.bind(includeAppBar);

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.slide_view_pager;
      ViewPager slideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewPager == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      Button txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass, so a wrong root type surfaces as
      // ClassCastException, not the missing-view message.
      return new ActivityChangesTourBinding((CoordinatorLayout) rootView, avi,
          binding_includeAppBar, indicator, slideViewPager, txtSkip, viewBottom);
    }
    // Names the first lookup in order that returned null; a missing view_bottom with all others
    // present reports view_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
