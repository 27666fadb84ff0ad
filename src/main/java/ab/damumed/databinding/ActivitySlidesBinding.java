/*
 * Exposes the slides screen's loading indicator, close image, StoryProgressIndicator and ViewPager
 * as final fields of one object. inflate builds the activity_slides tree and passes its root to
 * bind, which resolves all four views among the root's descendants. If any view is absent, bind
 * throws a NullPointerException that carries the resource name of the first missing ID. getRoot
 * gives back the RelativeLayout for the caller to display.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.slide.StoryProgressIndicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivitySlidesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final StoryProgressIndicator indicatorLayout;

  @NonNull
  public final ViewPager slideViewPager;

  private ActivitySlidesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ImageView imgClose,
      @NonNull StoryProgressIndicator indicatorLayout, @NonNull ViewPager slideViewPager) {
    this.rootView = rootView;
    this.avi = avi;
    this.imgClose = imgClose;
    this.indicatorLayout = indicatorLayout;
    this.slideViewPager = slideViewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes the parent only to get layout params, never attaching; the optional addView
    // afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just searched. For
    // example, if avi and img_close are found but indicator_layout is not, the message names
    // indicator_layout and slide_view_pager is never looked up.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      // The cast assumes the view carrying this ID is a StoryProgressIndicator; a view of another
      // type raises ClassCastException instead of the missing-ID error.
      StoryProgressIndicator indicatorLayout = (StoryProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.indicator_layout);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.slide_view_pager;
      ViewPager slideViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.slide_view_pager);
      if (slideViewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind only accepts a root of that type.
      return new ActivitySlidesBinding((RelativeLayout) rootView, avi, imgClose, indicatorLayout,
          slideViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
