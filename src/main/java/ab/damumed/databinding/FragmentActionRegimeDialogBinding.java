/*
 * Binds fragment_action_regime_dialog. Its root is a NestedScrollView that holds a close image, a
 * RecyclerView of items, a title, a divider View and a CardView. inflate creates the tree, and
 * bind checks the five children in order and then casts the root to NestedScrollView. getRoot
 * returns that type, so callers get the scroll container directly without a cast.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActionRegimeDialogBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot and the cast in bind both use that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Plain View, so a view of any type with the view_line ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final CardView viewMedication;

  private FragmentActionRegimeDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imgClose, @NonNull RecyclerView rvItems,
      @NonNull TextView txtDialogTitle, @NonNull View viewLine, @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rvItems = rvItems;
    this.txtDialogTitle = txtDialogTitle;
    this.viewLine = viewLine;
    this.viewMedication = viewMedication;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionRegimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionRegimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the scroll root rather than parent.
    View root = inflater.inflate(R.layout.fragment_action_regime_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionRegimeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks img_close, rv_items, txt_dialog_title, view_line and view_medication in that order.
    // If only the card is missing, four lookups succeed and the error names view_medication.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // With View as the target type, this step fails only when no descendant has the ID, never
      // because of its type.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_medication;
      CardView viewMedication = ViewBindings.findChildViewById(rootView, id);
      if (viewMedication == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups, so a root that is not a NestedScrollView
      // surfaces here as ClassCastException.
      return new FragmentActionRegimeDialogBinding((NestedScrollView) rootView, imgClose, rvItems,
          txtDialogTitle, viewLine, viewMedication);
    }
    // Only reached through a break, with id set to the first absent ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
