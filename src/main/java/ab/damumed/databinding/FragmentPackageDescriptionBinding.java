/*
 * Gives typed access to the package description layout: a loading indicator, four buttons and a
 * text view, all under a RelativeLayout root. Callers use one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or they call bind directly on a view that already
 * holds this layout. bind looks up each required child by id in a fixed order and builds the
 * binding only if every view is present. Otherwise it throws with the name of the first id it did
 * not find. Every field is final and set once in the private constructor, so a binding keeps
 * pointing at the views it was built from.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPackageDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnToDoctor;

  @NonNull
  public final Button btnWatchRefferals;

  @NonNull
  public final TextView txtHtml;

  private FragmentPackageDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnCall, @NonNull Button btnClear,
      @NonNull Button btnToDoctor, @NonNull Button btnWatchRefferals, @NonNull TextView txtHtml) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnCall = btnCall;
    this.btnClear = btnClear;
    this.btnToDoctor = btnToDoctor;
    this.btnWatchRefferals = btnWatchRefferals;
    this.txtHtml = txtHtml;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received and cast to RelativeLayout, the same instance on every
    // call.
    return rootView;
  }

  @NonNull
  public static FragmentPackageDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackageDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, even when attachToParent is true, makes inflate return the
    // layout's own root rather than parent, which is what bind needs. Parent, when given, still
    // supplies layout params, and the addView below attaches the root exactly once.
    View root = inflater.inflate(R.layout.fragment_package_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackageDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnCall;
      Button btnCall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnToDoctor;
      Button btnToDoctor = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnToDoctor == null) {
        break missingId;
      }

      id = R.id.btnWatchRefferals;
      Button btnWatchRefferals = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWatchRefferals == null) {
        break missingId;
      }

      id = R.id.txtHtml;
      TextView txtHtml = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHtml == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast of the root fails with a
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentPackageDescriptionBinding((RelativeLayout) rootView, avi, btnCall,
          btnClear, btnToDoctor, btnWatchRefferals, txtHtml);
    }
    // getResourceName turns the saved id into its full resource name. For example, if avi and
    // btnCall are found but btnClear is not, id still holds R.id.btnClear and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
