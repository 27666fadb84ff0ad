/*
 * Binds a question card item: a CardView root with fourteen child fields covering question and
 * answer text, dates, a status, images and containers. bind looks up thirteen of them by ID in a
 * fixed order and throws naming the first absent one. viewMO is not looked up; it is the root
 * itself, so the holder exposes the card both through getRoot and through viewMO.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, so the holder always reflects the
 * card it was bound to.
 */
public final class FragmentMyQuestionsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgDoctor;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final TextView txtAnswer;

  @NonNull
  public final TextView txtAnswerDate;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtQuestionDate;

  @NonNull
  public final TextView txtShortName;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final LinearLayout viewAnswer;

  @NonNull
  public final FrameLayout viewDoctor;

  /**
   * The same object as rootView; both come from the root of the card in bind.
   */
  @NonNull
  public final CardView viewMO;

  @NonNull
  public final LinearLayout viewQuestion;

  @NonNull
  public final FrameLayout viewShortName;

  /**
   * Receives the root twice, once as rootView and once as viewMO.
   */
  private FragmentMyQuestionsItemBinding(@NonNull CardView rootView, @NonNull ImageView imgDoctor,
      @NonNull ImageView imgPerson, @NonNull TextView txtAnswer, @NonNull TextView txtAnswerDate,
      @NonNull TextView txtDoctorName, @NonNull TextView txtQuestion,
      @NonNull TextView txtQuestionDate, @NonNull TextView txtShortName,
      @NonNull TextView txtStatus, @NonNull LinearLayout viewAnswer,
      @NonNull FrameLayout viewDoctor, @NonNull CardView viewMO,
      @NonNull LinearLayout viewQuestion, @NonNull FrameLayout viewShortName) {
    this.rootView = rootView;
    this.imgDoctor = imgDoctor;
    this.imgPerson = imgPerson;
    this.txtAnswer = txtAnswer;
    this.txtAnswerDate = txtAnswerDate;
    this.txtDoctorName = txtDoctorName;
    this.txtQuestion = txtQuestion;
    this.txtQuestionDate = txtQuestionDate;
    this.txtShortName = txtShortName;
    this.txtStatus = txtStatus;
    this.viewAnswer = viewAnswer;
    this.viewDoctor = viewDoctor;
    this.viewMO = viewMO;
    this.viewQuestion = viewQuestion;
    this.viewShortName = viewShortName;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQuestionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the card root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the card itself, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_my_questions_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQuestionsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each null lookup breaks to the shared throw with id still set. For example, if txtStatus is
    // absent, id is R.id.txtStatus at the break, and viewAnswer and the lookups after it never
    // run.
    missingId: {
      id = R.id.imgDoctor;
      ImageView imgDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctor == null) {
        break missingId;
      }

      id = R.id.imgPerson;
      ImageView imgPerson = ViewBindings.findChildViewById(rootView, id);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.txtAnswer;
      TextView txtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.txtAnswerDate;
      TextView txtAnswerDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAnswerDate == null) {
        break missingId;
      }

      id = R.id.txtDoctorName;
      TextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.txtQuestionDate;
      TextView txtQuestionDate = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionDate == null) {
        break missingId;
      }

      id = R.id.txtShortName;
      TextView txtShortName = ViewBindings.findChildViewById(rootView, id);
      if (txtShortName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewAnswer;
      LinearLayout viewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewAnswer == null) {
        break missingId;
      }

      id = R.id.viewDoctor;
      FrameLayout viewDoctor = ViewBindings.findChildViewById(rootView, id);
      if (viewDoctor == null) {
        break missingId;
      }

      // viewMO is the root itself, so it is taken by cast rather than searched for among the
      // children. This step cannot fail by absence and leaves id unchanged, so a later failure
      // still reports the right ID.
      CardView viewMO = (CardView) rootView;

      id = R.id.viewQuestion;
      LinearLayout viewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewQuestion == null) {
        break missingId;
      }

      id = R.id.viewShortName;
      FrameLayout viewShortName = ViewBindings.findChildViewById(rootView, id);
      if (viewShortName == null) {
        break missingId;
      }

      // The same cast as for viewMO. A root that is not a CardView would already have thrown
      // ClassCastException at that earlier cast.
      return new FragmentMyQuestionsItemBinding((CardView) rootView, imgDoctor, imgPerson, txtAnswer,
          txtAnswerDate, txtDoctorName, txtQuestion, txtQuestionDate, txtShortName, txtStatus,
          viewAnswer, viewDoctor, viewMO, viewQuestion, viewShortName);
    }
    // Turns the failing numeric ID into its resource name for the message; reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
