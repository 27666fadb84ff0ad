/*
 * Binds the questionnaire detail footer, a LinearLayout root holding one send button. Each inflate
 * overload inflates the footer and delegates to bind; with a single child, bind checks it directly
 * and throws if absent, without the labeled block the other bindings use.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentQuestionnaireDetailFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSend;

  /**
   * Private, so a footer binding exists only after bind found btn_send.
   */
  private FragmentQuestionnaireDetailFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSend) {
    this.rootView = rootView;
    this.btnSend = btnSend;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaireDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView; false only uses the parent for
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_questionnaire_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireDetailFooterBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the exception can name it through getResourceName.
    int id = R.id.btn_send;
    Button btnSend = ViewBindings.findChildViewById(rootView, id);
    if (btnSend == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayout; any other top element makes this cast throw
    // ClassCastException.
    return new FragmentQuestionnaireDetailFooterBinding((LinearLayout) rootView, btnSend);
  }
}
