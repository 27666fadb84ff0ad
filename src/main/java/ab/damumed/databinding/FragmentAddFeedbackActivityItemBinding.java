/*
 * Binds fragment_add_feedback_activity_item, a RelativeLayout row with an answer TextView and a
 * line View. inflate creates the row and passes it to bind. bind finds txt_answer and view_line,
 * or throws naming the first one absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddFeedbackActivityItemBinding implements ViewBinding {
  /**
   * Row root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtAnswer;

  @NonNull
  public final View viewLine;

  private FragmentAddFeedbackActivityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtAnswer, @NonNull View viewLine) {
    this.rootView = rootView;
    this.txtAnswer = txtAnswer;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFeedbackActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFeedbackActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the row itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_add_feedback_activity_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFeedbackActivityItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // txt_answer is checked before view_line. If only view_line is missing, id ends at
    // R.id.view_line.
    missingId: {
      id = R.id.txt_answer;
      TextView txtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Built only after both lookups return non-null.
      return new FragmentAddFeedbackActivityItemBinding((RelativeLayout) rootView, txtAnswer,
          viewLine);
    }
    // Only a break reaches this line, with id set to the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
