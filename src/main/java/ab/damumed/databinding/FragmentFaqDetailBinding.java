/*
 * Binds the fragment_faq_detail layout, a RelativeLayout holding one button and one text view, to
 * typed fields; inflate builds the views, and bind looks both children up by ID, throwing a
 * NullPointerException that names the first one missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentFaqDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMoreDetails;

  @NonNull
  public final TextView txtDescription;

  private FragmentFaqDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnMoreDetails, @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.btnMoreDetails = btnMoreDetails;
    this.txtDescription = txtDescription;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Searches btnMoreDetails first, so when both children are absent the error names btnMoreDetails
   * and txtDescription is never looked up.
   */
  @NonNull
  public static FragmentFaqDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMoreDetails;
      Button btnMoreDetails = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDetails == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new FragmentFaqDetailBinding((RelativeLayout) rootView, btnMoreDetails, txtDescription);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message points
    // at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind below receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.fragment_faq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
