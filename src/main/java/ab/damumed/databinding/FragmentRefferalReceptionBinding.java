/*
 * Holds typed references to the views of the fragment_refferal_reception layout: a loading
 * indicator, a floating action button, an expandable list, a RecyclerView and a LinearLayout
 * container, all under a RelativeLayout root. Both inflate overloads inflate the layout and pass
 * the result to bind. bind looks up each child by id and builds the object only when every one is
 * present. The fields are final, so the references stay fixed for the life of the object.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRefferalReceptionBinding {
  /**
   * The inflated top-level view; bind casts it to RelativeLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final ExpandableListView refferalsExpListView;

  @NonNull
  public final RecyclerView rvRefferals;

  /**
   * Typed as a LinearLayout, unlike the TextView bound under the same id in the request-list
   * bindings, so a cast written for one fails on the other.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentRefferalReceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull ExpandableListView refferalsExpListView, @NonNull RecyclerView rvRefferals,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.refferalsExpListView = refferalsExpListView;
    this.rvRefferals = rvRefferals;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRefferalReceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefferalReceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the parent supply layout params while the
    // returned root stays the inflated view itself; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_refferal_reception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefferalReceptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // A break anywhere in this block skips the constructor call and goes to the error path, with
    // id still holding the id that was not found.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.refferals_exp_list_view;
      ExpandableListView refferalsExpListView = ViewBindings.findChildViewById(rootView, id);
      if (refferalsExpListView == null) {
        break missingId;
      }

      id = R.id.rvRefferals;
      RecyclerView rvRefferals = ViewBindings.findChildViewById(rootView, id);
      if (rvRefferals == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned non-null views.
      return new FragmentRefferalReceptionBinding((RelativeLayout) rootView, avi, btnListUp,
          refferalsExpListView, rvRefferals, txtNoRecords);
    }
    // For example, if btnListUp is absent, id still holds R.id.btnListUp, and getResourceName
    // yields a package:id/btnListUp name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
