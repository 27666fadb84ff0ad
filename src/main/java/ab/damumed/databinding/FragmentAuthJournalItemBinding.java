/*
 * Binds the fragment_auth_journal_item layout, whose outer CardView doubles as the viewMedication
 * field. bind looks up only the two TextViews by id and throws at the first one missing. It then
 * casts the root once and passes that card as both the root and viewMedication.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAuthJournalItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtStatus;

  /**
   * Always the same object that getRoot returns, because bind passes one card for both parameters.
   */
  @NonNull
  public final CardView viewMedication;

  private FragmentAuthJournalItemBinding(@NonNull CardView rootView,
      @NonNull TextView txtDateTime, @NonNull TextView txtStatus,
      @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.txtDateTime = txtDateTime;
    this.txtStatus = txtStatus;
    this.viewMedication = viewMedication;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthJournalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthJournalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_journal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthJournalItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Only txtDateTime and txtStatus can break out of this block, so the exception can name only
    // one of those two ids.
    missingId: {
      id = R.id.txtDateTime;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root card itself is the medication view.
      CardView viewMedication = (CardView) rootView;

      // The one cast card fills both the root parameter and viewMedication; a root that is not a
      // CardView throws ClassCastException before construction.
      return new FragmentAuthJournalItemBinding(viewMedication, txtDateTime, txtStatus,
          viewMedication);
    }
    // id is assigned only the two TextView ids, so the name looked up here ends in id/txtDateTime
    // or id/txtStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
