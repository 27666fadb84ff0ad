/*
 * Binds the hc_item_calendar layout: a ConstraintLayout root holding a RecyclerView, a
 * LinearLayout, a plain View and three TextViews. The inflate overloads build the tree and pass
 * its root to bind, and bind can also wrap a tree inflated elsewhere. bind looks the six children
 * up in a fixed order and stops at the first one missing, so the constructor runs only when all
 * six are found.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class HcItemCalendarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hcEventsRecyclerView;

  @NonNull
  public final LinearLayout hcLayoutContent;

  /**
   * Typed only as View, so this lookup accepts any view class that has the hc_selector id.
   */
  @NonNull
  public final View hcSelector;

  @NonNull
  public final TextView hcTextBottom;

  @NonNull
  public final TextView hcTextMiddle;

  @NonNull
  public final TextView hcTextTop;

  private HcItemCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hcEventsRecyclerView, @NonNull LinearLayout hcLayoutContent,
      @NonNull View hcSelector, @NonNull TextView hcTextBottom, @NonNull TextView hcTextMiddle,
      @NonNull TextView hcTextTop) {
    this.rootView = rootView;
    this.hcEventsRecyclerView = hcEventsRecyclerView;
    this.hcLayoutContent = hcLayoutContent;
    this.hcSelector = hcSelector;
    this.hcTextBottom = hcTextBottom;
    this.hcTextMiddle = hcTextMiddle;
    this.hcTextTop = hcTextTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HcItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind works on the layout root and not on parent.
    View root = inflater.inflate(R.layout.hc_item_calendar, parent, false);
    // addView is called on parent, so parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HcItemCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Lookups run in field order, from the recycler view to the top text; when several views are
    // missing, the error names the earliest one in this order.
    missingId: {
      id = R.id.hc_events_recycler_view;
      // Assigning to RecyclerView means a view with this id of another class fails with
      // ClassCastException, not with the missing-view error.
      RecyclerView hcEventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hcEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.hc_layout_content;
      LinearLayout hcLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (hcLayoutContent == null) {
        break missingId;
      }

      id = R.id.hc_selector;
      View hcSelector = ViewBindings.findChildViewById(rootView, id);
      if (hcSelector == null) {
        break missingId;
      }

      id = R.id.hc_text_bottom;
      TextView hcTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (hcTextBottom == null) {
        break missingId;
      }

      id = R.id.hc_text_middle;
      TextView hcTextMiddle = ViewBindings.findChildViewById(rootView, id);
      if (hcTextMiddle == null) {
        break missingId;
      }

      id = R.id.hc_text_top;
      TextView hcTextTop = ViewBindings.findChildViewById(rootView, id);
      if (hcTextTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new HcItemCalendarBinding((ConstraintLayout) rootView, hcEventsRecyclerView,
          hcLayoutContent, hcSelector, hcTextBottom, hcTextMiddle, hcTextTop);
    }
    // For example, if only hc_text_middle is absent, the first four lookups pass, id ends as
    // R.id.hc_text_middle, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
