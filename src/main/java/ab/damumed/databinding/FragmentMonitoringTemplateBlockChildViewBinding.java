/*
 * Holds typed references to the views of the fragment_monitoring_template_block_child_view layout:
 * a text input, a radio button, a nested layout, a validation text, a container and a line view,
 * all under a RelativeLayout root. inflate produces the root and passes it to bind. bind is the
 * only caller of the private constructor, so a binding exists only when all six children were
 * found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentMonitoringTemplateBlockChildViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCustomField;

  @NonNull
  public final RadioButton rbAnswer;

  @NonNull
  public final RelativeLayout relv;

  @NonNull
  public final TextView txtFieldValidation;

  @NonNull
  public final LinearLayout viewCustomValue;

  /**
   * Typed as plain View, so any view class under the viewLine id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private FragmentMonitoringTemplateBlockChildViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCustomField, @NonNull RadioButton rbAnswer, @NonNull RelativeLayout relv,
      @NonNull TextView txtFieldValidation, @NonNull LinearLayout viewCustomValue,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.etCustomField = etCustomField;
    this.rbAnswer = rbAnswer;
    this.relv = relv;
    this.txtFieldValidation = txtFieldValidation;
    this.viewCustomValue = viewCustomValue;
    this.viewLine = viewLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoringTemplateBlockChildViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent for layout params but does not attach the root; addView does that
   * only when asked, and a null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentMonitoringTemplateBlockChildViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monitoring_template_block_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's children and their subtrees, not the root itself, and return the
   * match from the first child subtree that holds the id.
   */
  @NonNull
  public static FragmentMonitoringTemplateBlockChildViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.etCustomField;
      EditText etCustomField = ViewBindings.findChildViewById(rootView, id);
      if (etCustomField == null) {
        break missingId;
      }

      id = R.id.rbAnswer;
      RadioButton rbAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rbAnswer == null) {
        break missingId;
      }

      // relv is found by id beneath the root, so it is a nested RelativeLayout distinct from the
      // one getRoot() returns.
      id = R.id.relv;
      RelativeLayout relv = ViewBindings.findChildViewById(rootView, id);
      if (relv == null) {
        break missingId;
      }

      id = R.id.txtFieldValidation;
      TextView txtFieldValidation = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      id = R.id.viewCustomValue;
      LinearLayout viewCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomValue == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments are positional, so their order must match the constructor's; the two
      // RelativeLayout slots, root and relv, would accept each other if swapped.
      return new FragmentMonitoringTemplateBlockChildViewBinding((RelativeLayout) rootView,
          etCustomField, rbAnswer, relv, txtFieldValidation, viewCustomValue, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
