/*
 * Binds the notifications screen: a RelativeLayout root holding a loading indicator, a floating
 * action button, two RecyclerViews and a LinearLayout. Creation runs inflate, an optional addView
 * to the parent, then bind. bind checks five IDs in order and throws naming the first absent one
 * before any holder exists.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvNotifications;

  /**
   * Bound under its own ID, separate from rvNotifications; both must exist for bind to succeed.
   */
  @NonNull
  public final RecyclerView rvReadNotifications;

  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvNotifications, @NonNull RecyclerView rvReadNotifications,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvNotifications = rvNotifications;
    this.rvReadNotifications = rvReadNotifications;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach mean the root's XML layout attributes do not become layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the screen's own root rather than the parent, so bind
    // works on the right view.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pass a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each absent child breaks out with id still set. For example, if rvReadNotifications is
    // absent, id holds R.id.rvReadNotifications at the break and txtNoRecords is never checked.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      // The typed assignment throws ClassCastException if a view other than a FloatingActionButton
      // carries this ID.
      FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.rvReadNotifications;
      RecyclerView rvReadNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvReadNotifications == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout.
      return new FragmentNotificationsBinding((RelativeLayout) rootView, avi, btnListUp,
          rvNotifications, rvReadNotifications, txtNoRecords);
    }
    // getResourceName converts the ID that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
