/*
 * Gives typed access to the views of the fragment_personal_feedbacks_item layout, whose root is a
 * CardView. inflate builds the layout and passes its root to bind, and bind can also be called on
 * a view already built from that layout. bind looks up seven children in a fixed order and builds
 * the object only when all of them are found; otherwise it throws, naming the first one missing.
 * The fields never change after construction.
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
import androidx.cardview.widget.CardView;

public final class FragmentPersonalFeedbacksItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtAnswers;

  @NonNull
  public final TextView txtChainName;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtFeedbackType;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final LinearLayout viewAnswers;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentPersonalFeedbacksItemBinding(@NonNull CardView rootView,
      @NonNull TextView txtAnswers, @NonNull TextView txtChainName, @NonNull TextView txtDateTime,
      @NonNull TextView txtFeedbackType, @NonNull TextView txtNote, @NonNull TextView txtStatus,
      @NonNull LinearLayout viewAnswers) {
    this.rootView = rootView;
    this.txtAnswers = txtAnswers;
    this.txtChainName = txtChainName;
    this.txtDateTime = txtDateTime;
    this.txtFeedbackType = txtFeedbackType;
    this.txtNote = txtNote;
    this.txtStatus = txtStatus;
    this.viewAnswers = viewAnswers;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalFeedbacksItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalFeedbacksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: a given parent only supplies layout params, and the add happens
    // below so that the returned binding wraps this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_personal_feedbacks_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalFeedbacksItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.txtAnswers;
      TextView txtAnswers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAnswers == null) {
        break missingId;
      }

      id = R.id.txtChainName;
      TextView txtChainName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtChainName == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtFeedbackType;
      TextView txtFeedbackType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackType == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewAnswers;
      LinearLayout viewAnswers = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewAnswers == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a view whose own type is not
      // CardView.
      return new FragmentPersonalFeedbacksItemBinding((CardView) rootView, txtAnswers, txtChainName,
          txtDateTime, txtFeedbackType, txtNote, txtStatus, viewAnswers);
    }
    // id still holds the lookup that failed: if txtNote is the first absent view, the message ends
    // with a name of the form package:id/txtNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
