/*
 * Binds the fragment_refferals_item layout: a LinearLayout root holding a divider, an image, a
 * date text, three title and value text pairs and three LinearLayout containers. bind resolves the
 * twelve child views in declaration order and stops at the first absent one. The constructor is
 * private, so an instance exists only after every lookup has succeeded. Use inflate when no view
 * exists yet, and bind when the view was already inflated elsewhere.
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
import androidx.viewbinding.ViewBindings;

public final class FragmentRefferalsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtValue;

  @NonNull
  public final TextView txtValue1;

  @NonNull
  public final TextView txtValue2;

  @NonNull
  public final LinearLayout viewServiceName;

  @NonNull
  public final LinearLayout viewValues;

  @NonNull
  public final LinearLayout viewValues2;

  /**
   * Only bind calls this, and only with references it has already checked for null.
   */
  private FragmentRefferalsItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView imgGroup, @NonNull TextView txtDate, @NonNull TextView txtTitle,
      @NonNull TextView txtTitle1, @NonNull TextView txtTitle2, @NonNull TextView txtValue,
      @NonNull TextView txtValue1, @NonNull TextView txtValue2,
      @NonNull LinearLayout viewServiceName, @NonNull LinearLayout viewValues,
      @NonNull LinearLayout viewValues2) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgGroup = imgGroup;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtValue = txtValue;
    this.txtValue1 = txtValue1;
    this.txtValue2 = txtValue2;
    this.viewServiceName = viewServiceName;
    this.viewValues = viewValues;
    this.viewValues2 = viewValues2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRefferalsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefferalsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root rather than the parent, which bind
    // needs; the parent, when non-null, still decides the layout params.
    View root = inflater.inflate(R.layout.fragment_refferals_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the new view
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRefferalsItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // The twelve lookups run in field order; the first null one breaks out with id naming it.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      id = R.id.txtValue1;
      TextView txtValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txtValue1 == null) {
        break missingId;
      }

      id = R.id.txtValue2;
      TextView txtValue2 = ViewBindings.findChildViewById(rootView, id);
      if (txtValue2 == null) {
        break missingId;
      }

      id = R.id.viewServiceName;
      LinearLayout viewServiceName = ViewBindings.findChildViewById(rootView, id);
      if (viewServiceName == null) {
        break missingId;
      }

      id = R.id.viewValues;
      LinearLayout viewValues = ViewBindings.findChildViewById(rootView, id);
      if (viewValues == null) {
        break missingId;
      }

      id = R.id.viewValues2;
      LinearLayout viewValues2 = ViewBindings.findChildViewById(rootView, id);
      if (viewValues2 == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a missing child is reported before a wrong
      // root type.
      return new FragmentRefferalsItemBinding((LinearLayout) rootView, divider, imgGroup, txtDate,
          txtTitle, txtTitle1, txtTitle2, txtValue, txtValue1, txtValue2, viewServiceName,
          viewValues, viewValues2);
    }
    // If every view but viewValues2 is found, id is left at R.id.viewValues2 and the message ends
    // with :id/viewValues2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
