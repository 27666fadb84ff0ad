/*
 * Binds fifteen child views of the fragment_areas_item layout, whose outer view is a CardView.
 * inflate inflates the layout without attaching it and passes the root to bind. bind fetches each
 * child by id in declaration order and leaves its labelled block at the first lookup that returns
 * null, turning that id into a resource name for the exception. When all fifteen are present it
 * builds a holder whose fields stay fixed, and getRoot returns the card.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Many field names here, such as txtQueue and viewBreak, match fields of
 * FragmentAreasDetailBinding and use the same shared R.id constants, but each bind call searches
 * only beneath the root it is given.
 */
public final class FragmentAreasItemBinding implements ViewBinding {
  /**
   * Typed CardView, unlike the RelativeLayout roots of the detail bindings, because bind casts the
   * inflated root to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView txtAccessToJoinClosest;

  @NonNull
  public final TextView txtBreak;

  @NonNull
  public final TextView txtCalculatedTime;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNoFreeSlots;

  @NonNull
  public final TextView txtQueue;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitleName;

  @NonNull
  public final TextView txtWorkTime;

  @NonNull
  public final LinearLayout viewBreak;

  @NonNull
  public final LinearLayout viewCalculatedTime;

  @NonNull
  public final LinearLayout viewQueue;

  @NonNull
  public final LinearLayout viewTime;

  @NonNull
  public final LinearLayout viewWorkTime;

  /**
   * Only bind calls this constructor, and only once all fifteen lookups are non-null, so no public
   * field is ever null.
   */
  private FragmentAreasItemBinding(@NonNull CardView rootView, @NonNull ImageView imgRight,
      @NonNull TextView txtAccessToJoinClosest, @NonNull TextView txtBreak,
      @NonNull TextView txtCalculatedTime, @NonNull TextView txtName,
      @NonNull TextView txtNoFreeSlots, @NonNull TextView txtQueue, @NonNull TextView txtTime,
      @NonNull TextView txtTitleName, @NonNull TextView txtWorkTime,
      @NonNull LinearLayout viewBreak, @NonNull LinearLayout viewCalculatedTime,
      @NonNull LinearLayout viewQueue, @NonNull LinearLayout viewTime,
      @NonNull LinearLayout viewWorkTime) {
    this.rootView = rootView;
    this.imgRight = imgRight;
    this.txtAccessToJoinClosest = txtAccessToJoinClosest;
    this.txtBreak = txtBreak;
    this.txtCalculatedTime = txtCalculatedTime;
    this.txtName = txtName;
    this.txtNoFreeSlots = txtNoFreeSlots;
    this.txtQueue = txtQueue;
    this.txtTime = txtTime;
    this.txtTitleName = txtTitleName;
    this.txtWorkTime = txtWorkTime;
    this.viewBreak = viewBreak;
    this.viewCalculatedTime = viewCalculatedTime;
    this.viewQueue = viewQueue;
    this.viewTime = viewTime;
    this.viewWorkTime = viewWorkTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Leaves parent null, so the card's own layout_ attributes are not turned into layout params
   * until a caller adds it to a container.
   */
  @NonNull
  public static FragmentAreasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself; when attachToParent is true,
    // the lines below add it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_areas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView containing every id below, or this method throws:
   * NullPointerException for a missing id, ClassCastException for a wrong type.
   */
  @NonNull
  public static FragmentAreasItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // A break from any lookup jumps past the return to the exception code, and id still holds the
    // id that failed.
    missingId: {
      id = R.id.imgRight;
      // Searches only beneath rootView, so even a root that carried this id would not count as a
      // match.
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.txtAccessToJoinClosest;
      TextView txtAccessToJoinClosest = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessToJoinClosest == null) {
        break missingId;
      }

      id = R.id.txtBreak;
      TextView txtBreak = ViewBindings.findChildViewById(rootView, id);
      if (txtBreak == null) {
        break missingId;
      }

      id = R.id.txtCalculatedTime;
      TextView txtCalculatedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCalculatedTime == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // With txtNoFreeSlots and viewQueue both absent, the first break comes here and the message
      // names txtNoFreeSlots, because the later lookup is never reached.
      id = R.id.txtNoFreeSlots;
      TextView txtNoFreeSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFreeSlots == null) {
        break missingId;
      }

      id = R.id.txtQueue;
      TextView txtQueue = ViewBindings.findChildViewById(rootView, id);
      if (txtQueue == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitleName;
      TextView txtTitleName = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleName == null) {
        break missingId;
      }

      id = R.id.txtWorkTime;
      TextView txtWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkTime == null) {
        break missingId;
      }

      id = R.id.viewBreak;
      LinearLayout viewBreak = ViewBindings.findChildViewById(rootView, id);
      if (viewBreak == null) {
        break missingId;
      }

      id = R.id.viewCalculatedTime;
      LinearLayout viewCalculatedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewCalculatedTime == null) {
        break missingId;
      }

      id = R.id.viewQueue;
      LinearLayout viewQueue = ViewBindings.findChildViewById(rootView, id);
      if (viewQueue == null) {
        break missingId;
      }

      id = R.id.viewTime;
      LinearLayout viewTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.viewWorkTime;
      LinearLayout viewWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkTime == null) {
        break missingId;
      }

      // Reached only when every variable above is non-null; the cast is the last check and rejects
      // a root that is not a CardView.
      return new FragmentAreasItemBinding((CardView) rootView, imgRight, txtAccessToJoinClosest,
          txtBreak, txtCalculatedTime, txtName, txtNoFreeSlots, txtQueue, txtTime, txtTitleName,
          txtWorkTime, viewBreak, viewCalculatedTime, viewQueue, viewTime, viewWorkTime);
    }
    // The full resource name, ending in id/ and the entry name, identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
