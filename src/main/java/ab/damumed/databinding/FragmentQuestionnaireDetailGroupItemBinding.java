/*
 * Binds a group header row of the questionnaire detail list, exposing a title text and a top-line
 * view. Each inflate overload inflates the row and passes it to bind, which resolves both ids in
 * order and constructs the binding only when both exist, throwing with the first absent id's name
 * otherwise. The root is cast to LinearLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentQuestionnaireDetailGroupItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View viewTopLine;

  /**
   * Private, so instances come only from bind after both children were found.
   */
  private FragmentQuestionnaireDetailGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtTitle, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.viewTopLine = viewTopLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireDetailGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaireDetailGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; attaching happens below only when requested and fails
    // with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_questionnaire_detail_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireDetailGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // txt_title is checked first, so it is the id reported when both it and view_top_line are
    // absent.
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here.
      return new FragmentQuestionnaireDetailGroupItemBinding((LinearLayout) rootView, txtTitle,
          viewTopLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
