/*
 * Wraps the fragment_provider_feedbacks layout: a RelativeLayout root with a loading indicator, a
 * FloatingActionButton, a RecyclerView and a container. inflate builds the tree, optionally
 * attaches it to the parent, and calls bind. bind checks the four views in field order and throws
 * a NullPointerException naming the first missing id.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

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

public final class FragmentProviderFeedbacksBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * A Material FloatingActionButton, so the view with this id must be that class or a subclass of
   * it.
   */
  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvProviderFeedbacks;

  /**
   * Despite its name, this is a LinearLayout, and bind casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentProviderFeedbacksBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvProviderFeedbacks, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvProviderFeedbacks = rvProviderFeedbacks;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderFeedbacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderFeedbacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is optional and done by hand, so bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_provider_feedbacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderFeedbacksBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that it names the view whose lookup breaks out of this
    // block.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rvProviderFeedbacks;
      RecyclerView rvProviderFeedbacks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProviderFeedbacks == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      // A view with this id that is not a LinearLayout, for example a TextView, throws
      // ClassCastException here.
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root cast expects a RelativeLayout; a layout whose root is another class fails here.
      return new FragmentProviderFeedbacksBinding((RelativeLayout) rootView, avi, btnListUp,
          rvProviderFeedbacks, txtNoRecords);
    }
    // Runs only after a break, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
