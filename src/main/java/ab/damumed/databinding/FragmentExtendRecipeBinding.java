/*
 * Binds the fragment_extend_recipe layout, a RelativeLayout holding a loading indicator, a button,
 * an edit field and two text views, to typed fields. Control always ends in bind: the inflate
 * overloads create the views and pass the root to it. bind either returns a fully populated object
 * or throws, naming the first view it could not find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentExtendRecipeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnExtend;

  @NonNull
  public final EditText etExtendReason;

  @NonNull
  public final TextView txtExtendReason;

  @NonNull
  public final TextView txtFieldValidation;

  private FragmentExtendRecipeBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnExtend,
      @NonNull EditText etExtendReason, @NonNull TextView txtExtendReason,
      @NonNull TextView txtFieldValidation) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnExtend = btnExtend;
    this.etExtendReason = etExtendReason;
    this.txtExtendReason = txtExtendReason;
    this.txtFieldValidation = txtFieldValidation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first failure. For example, if etExtendReason is
   * absent, avi and btnExtend resolve, and the break leaves id at R.id.etExtendReason. The
   * exception message is then the fixed prefix followed by that ID's full resource name, and
   * txtExtendReason and txtFieldValidation are never searched.
   */
  @NonNull
  public static FragmentExtendRecipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avi;
      // The cast throws ClassCastException if a view with this ID exists but has another type; a
      // null result passes the cast and is handled by the check below.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnExtend;
      Button btnExtend = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnExtend == null) {
        break missingId;
      }

      id = R.id.etExtendReason;
      EditText etExtendReason = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etExtendReason == null) {
        break missingId;
      }

      id = R.id.txtExtendReason;
      TextView txtExtendReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExtendReason == null) {
        break missingId;
      }

      id = R.id.txtFieldValidation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      return new FragmentExtendRecipeBinding((RelativeLayout) rootView, avi, btnExtend,
          etExtendReason, txtExtendReason, txtFieldValidation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentExtendRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout attributes that depend on a container's LayoutParams are not
    // applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtendRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_extend_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
