/*
 * Binds the fragment_sent_request layout: a ConstraintLayout root holding a button, an image and
 * two text views. inflate builds the tree, and bind finds each of the four children by id in
 * order, returning a holder whose final fields give direct access. Any missing child stops bind
 * with a NullPointerException that names its id.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentSentRequestBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtPhone;

  private FragmentSentRequestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinish,
      @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.txtPhone = txtPhone;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentRequestBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // The order is btn_finish, imageView, textView2, txt_phone. Only the first missing id is
    // reported, so fixing one may reveal the next on the following run.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; another root type throws ClassCastException here,
      // after all four lookups have succeeded.
      return new FragmentSentRequestBinding((ConstraintLayout) rootView, btnFinish, imageView,
          textView2, txtPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the result is always the ConstraintLayout root.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_sent_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
