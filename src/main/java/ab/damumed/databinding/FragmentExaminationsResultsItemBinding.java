/*
 * Wraps the fragment_examinations_results_item layout, a CardView holding a button and three text
 * views, in an object with one typed field per view. Both inflate overloads build the hierarchy
 * and then pass it to bind, which callers may also call directly on a view inflated elsewhere.
 * bind resolves every child by ID and throws if any is absent, so a returned object never holds a
 * null reference.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class FragmentExaminationsResultsItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnWatch;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPerformer;

  /**
   * Refers to the same CardView as rootView; bind takes it from the root itself instead of
   * searching for it, so it can never be reported missing.
   */
  @NonNull
  public final CardView viewMedication;

  private FragmentExaminationsResultsItemBinding(@NonNull CardView rootView,
      @NonNull Button btnWatch, @NonNull TextView txtDate, @NonNull TextView txtName,
      @NonNull TextView txtPerformer, @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.btnWatch = btnWatch;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtPerformer = txtPerformer;
    this.viewMedication = viewMedication;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExaminationsResultsItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID of the view that
    // was not found, and the code after the block can name it.
    int id;
    missingId: {
      id = R.id.btnWatch;
      Button btnWatch = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPerformer;
      TextView txtPerformer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPerformer == null) {
        break missingId;
      }

      CardView viewMedication = (CardView) rootView;

      return new FragmentExaminationsResultsItemBinding((CardView) rootView, btnWatch, txtDate,
          txtName, txtPerformer, viewMedication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentExaminationsResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExaminationsResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout parameters for
    // the root; attaching is done separately below so that bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_examinations_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
