/*
 * Wraps the fragment_provider_feedbacks_item layout, whose root is a CardView holding four
 * TextViews, a LinearLayout and a RelativeLayout. inflate builds the tree, optionally attaches it
 * to the parent, and hands it to bind. bind looks up the six child views in field order and throws
 * a NullPointerException naming the first one it cannot find, so a returned binding has every
 * field set.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentProviderFeedbacksItemBinding {
  /**
   * Typed as CardView, unlike the other bindings here with RelativeLayout or LinearLayout roots.
   * The root cast in bind follows this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtAnswers;

  @NonNull
  public final TextView txtClinicName;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final LinearLayout viewAnswers;

  @NonNull
  public final RelativeLayout viewClinic;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private FragmentProviderFeedbacksItemBinding(@NonNull CardView rootView,
      @NonNull TextView txtAnswers, @NonNull TextView txtClinicName, @NonNull TextView txtDateTime,
      @NonNull TextView txtNote, @NonNull LinearLayout viewAnswers,
      @NonNull RelativeLayout viewClinic) {
    this.rootView = rootView;
    this.txtAnswers = txtAnswers;
    this.txtClinicName = txtClinicName;
    this.txtDateTime = txtDateTime;
    this.txtNote = txtNote;
    this.viewAnswers = viewAnswers;
    this.viewClinic = viewClinic;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderFeedbacksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderFeedbacksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters. The next lines attach the root when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_provider_feedbacks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderFeedbacksItemBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup makes id name the failing view when control breaks out. For
    // example, a missing viewAnswers leaves id at R.id.viewAnswers after four successful lookups.
    missingId: {
      id = R.id.txtAnswers;
      TextView txtAnswers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAnswers == null) {
        break missingId;
      }

      id = R.id.txtClinicName;
      TextView txtClinicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinicName == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.viewAnswers;
      // A view with this id that is not a LinearLayout throws ClassCastException here instead of
      // reaching the null check.
      LinearLayout viewAnswers = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewAnswers == null) {
        break missingId;
      }

      id = R.id.viewClinic;
      RelativeLayout viewClinic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new FragmentProviderFeedbacksItemBinding((CardView) rootView, txtAnswers, txtClinicName,
          txtDateTime, txtNote, viewAnswers, viewClinic);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
