/*
 * Binds the questionnaire detail layout, exposing only its loading indicator and an expandable
 * list view. Each inflate overload inflates the layout and delegates to bind, which resolves the
 * two ids in order and returns a binding only when both exist, so neither field is ever null;
 * otherwise it throws naming the first absent id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentQuesionnaireDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ExpandableListView questionnaireExpListView;

  /**
   * Private, so instances come only from bind after both lookups succeeded.
   */
  private FragmentQuesionnaireDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi,
      @NonNull ExpandableListView questionnaireExpListView) {
    this.rootView = rootView;
    this.avi = avi;
    this.questionnaireExpListView = questionnaireExpListView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuesionnaireDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuesionnaireDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters; attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quesionnaire_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuesionnaireDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If avi is absent the exception names avi even when the list view is also absent, because
    // lookups stop at the first miss.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.questionnaire_exp_list_view;
      ExpandableListView questionnaireExpListView = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireExpListView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FragmentQuesionnaireDetailBinding((RelativeLayout) rootView, avi,
          questionnaireExpListView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
