/*
 * Binds one child row of the questionnaire detail list, holding both a check box and a radio
 * button plus an inner RelativeLayout. Each inflate overload inflates the row layout and delegates
 * to bind, which requires all three ids to be present before calling the private constructor; the
 * first absent id is thrown by name. The root itself is cast to RelativeLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentQuestionnaireDetailChildViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAnswer;

  @NonNull
  public final RadioButton rbAnswer;

  /**
   * relv is a child found by id, a separate object from the root returned by getRoot even though
   * both are RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relv;

  /**
   * Private, so every row binding comes from bind with all three children present.
   */
  private FragmentQuestionnaireDetailChildViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAnswer, @NonNull RadioButton rbAnswer, @NonNull RelativeLayout relv) {
    this.rootView = rootView;
    this.cbAnswer = cbAnswer;
    this.rbAnswer = rbAnswer;
    this.relv = relv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireDetailChildViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaireDetailChildViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list as parent with attachToParent false gives the row matching layout
    // parameters while leaving attachment to the caller; true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_questionnaire_detail_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireDetailChildViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is cb_answer, rb_answer, relv; the exception names the earliest of these that
    // is absent.
    missingId: {
      id = R.id.cb_answer;
      CheckBox cbAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cbAnswer == null) {
        break missingId;
      }

      id = R.id.rb_answer;
      RadioButton rbAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rbAnswer == null) {
        break missingId;
      }

      id = R.id.relv;
      RelativeLayout relv = ViewBindings.findChildViewById(rootView, id);
      if (relv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a RelativeLayout raises
      // ClassCastException here.
      return new FragmentQuestionnaireDetailChildViewBinding((RelativeLayout) rootView, cbAnswer,
          rbAnswer, relv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
