/*
 * Binds the fragment_main_events_child layout: two images, a name, two title and value text pairs,
 * and two LinearLayouts, view_values and view_values_2. inflate creates the view and passes it to
 * bind. bind looks up nine children in order, and a binding exists only when every one is found;
 * otherwise bind throws an exception naming the first missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMainEventsChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgMainItem;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtValue1;

  @NonNull
  public final TextView txtValue2;

  @NonNull
  public final LinearLayout viewValues;

  @NonNull
  public final LinearLayout viewValues2;

  /**
   * Called only from bind after all nine lookups have succeeded. The arguments come in same-type
   * runs of two ImageViews, five TextViews and two LinearLayouts, so a swap inside a run would
   * compile silently; the order must follow the fields.
   */
  private FragmentMainEventsChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGroup, @NonNull ImageView imgMainItem, @NonNull TextView txtName,
      @NonNull TextView txtTitle1, @NonNull TextView txtTitle2, @NonNull TextView txtValue1,
      @NonNull TextView txtValue2, @NonNull LinearLayout viewValues,
      @NonNull LinearLayout viewValues2) {
    this.rootView = rootView;
    this.imgGroup = imgGroup;
    this.imgMainItem = imgMainItem;
    this.txtName = txtName;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtValue1 = txtValue1;
    this.txtValue2 = txtValue2;
    this.viewValues = viewValues;
    this.viewValues2 = viewValues2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainEventsChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainEventsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by hand only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_events_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainEventsChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, and the first null stops the block: if txtTitle2 and txtValue1
    // are both missing, the error names txtTitle2.
    missingId: {
      id = R.id.img_group;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.img_main_item;
      ImageView imgMainItem = ViewBindings.findChildViewById(rootView, id);
      if (imgMainItem == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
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

      id = R.id.view_values;
      LinearLayout viewValues = ViewBindings.findChildViewById(rootView, id);
      if (viewValues == null) {
        break missingId;
      }

      // The resource id is view_values_2 while the field is viewValues2; the field name drops the
      // underscore before the digit.
      id = R.id.view_values_2;
      LinearLayout viewValues2 = ViewBindings.findChildViewById(rootView, id);
      if (viewValues2 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and any other type fails here with a
      // ClassCastException.
      return new FragmentMainEventsChildBinding((RelativeLayout) rootView, imgGroup, imgMainItem,
          txtName, txtTitle1, txtTitle2, txtValue1, txtValue2, viewValues, viewValues2);
    }
    // Converts the recorded id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
