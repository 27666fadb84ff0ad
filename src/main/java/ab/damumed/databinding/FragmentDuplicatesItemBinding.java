/*
 * Wraps the views of the fragment_duplicates_item layout: an image and three text fields under a
 * LinearLayout root. Inflation passes the new root to bind, which fetches each child by id in turn
 * and fails on the first absent one, so an instance exists only with all four references set. Each
 * inflate call builds a separate view tree with its own binding.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentDuplicatesItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final TextView txtAccountName;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtShortFullname;

  /**
   * Only bind calls this constructor, after checking all four views.
   */
  private FragmentDuplicatesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPerson, @NonNull TextView txtAccountName, @NonNull TextView txtDate,
      @NonNull TextView txtShortFullname) {
    this.rootView = rootView;
    this.imgPerson = imgPerson;
    this.txtAccountName = txtAccountName;
    this.txtDate = txtDate;
    this.txtShortFullname = txtShortFullname;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuplicatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuplicatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater; the parent only
    // supplies layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_duplicates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuplicatesItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception below names the first missing view.
    int id;
    missingId: {
      id = R.id.imgPerson;
      ImageView imgPerson = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgPerson);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.txtAccountName;
      TextView txtAccountName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtAccountName);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDate);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtShortFullname;
      TextView txtShortFullname = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtShortFullname);
      if (txtShortFullname == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentDuplicatesItemBinding((LinearLayout) rootView, imgPerson, txtAccountName,
          txtDate, txtShortFullname);
    }
    // Example: if imgPerson and txtAccountName are present but txtDate is absent, id is
    // R.id.txtDate here and txtShortFullname is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
