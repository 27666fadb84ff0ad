/*
 * Binds the fragment_events layout: a loading indicator, a floating action button, a RecyclerView
 * and a LinearLayout beneath a RelativeLayout root. bind finds each by id in declaration order and
 * constructs the binding only when all four exist; otherwise it throws with the first missing
 * view's name. Both inflate overloads build the view tree first and finish in bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentEventsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * A Material FloatingActionButton; bind casts the view found under this id to that type.
   */
  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final LinearLayout txtNoRecords;

  /**
   * Callable only from bind, which has already null-checked every argument.
   */
  private FragmentEventsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvEvents, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvEvents = rvEvents;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView below does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves the failing id in place.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.btnListUp);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvEvents);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.txtNoRecords);
      if (txtNoRecords == null) {
        break missingId;
      }

      return new FragmentEventsBinding((RelativeLayout) rootView, avi, btnListUp, rvEvents,
          txtNoRecords);
    }
    // Example: if avi is found but btnListUp is not, id is R.id.btnListUp, rvEvents and
    // txtNoRecords are skipped, and getResourceName supplies the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
