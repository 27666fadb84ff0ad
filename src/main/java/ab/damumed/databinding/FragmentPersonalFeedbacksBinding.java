/*
 * Binds the fragment_personal_feedbacks layout, a RelativeLayout holding a loading indicator, a
 * floating action button, a RecyclerView and a LinearLayout, to final fields. inflate builds the
 * view tree and passes its root to bind, which looks up the four children by id and either returns
 * a filled instance or throws naming the first id that is absent. Callers that already hold the
 * inflated view can call bind alone.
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

public final class FragmentPersonalFeedbacksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvPersonalFeedbacks;

  /**
   * Typed as LinearLayout in this binding, so the view with this id in the layout must be a
   * LinearLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentPersonalFeedbacksBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvPersonalFeedbacks, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvPersonalFeedbacks = rvPersonalFeedbacks;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalFeedbacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalFeedbacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attachToParent is true the root is added with addView, so a null
    // parent then fails.
    View root = inflater.inflate(R.layout.fragment_personal_feedbacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalFeedbacksBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups go avi, btnListUp, rvPersonalFeedbacks, txtNoRecords; on the first null the block is
    // left with id holding that view's id.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rvPersonalFeedbacks;
      RecyclerView rvPersonalFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalFeedbacks == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast.
      return new FragmentPersonalFeedbacksBinding((RelativeLayout) rootView, avi, btnListUp,
          rvPersonalFeedbacks, txtNoRecords);
    }
    // Reached only through a break, so id always names a view that findChildViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
