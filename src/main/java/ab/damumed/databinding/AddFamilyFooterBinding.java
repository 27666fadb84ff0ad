/*
 * Wraps the add-family footer layout, a LinearLayout holding one save button. inflate builds the
 * layout and passes it to bind. bind resolves btn_save or throws a NullPointerException naming the
 * missing ID.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AddFamilyFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  private AddFamilyFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.btnSave = btnSave;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFamilyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFamilyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.add_family_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFamilyFooterBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block; the error is raised inline with the
    // resource name of btn_save.
    Button btnSave = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_save);
    if (btnSave == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_save);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new AddFamilyFooterBinding((LinearLayout) rootView, btnSave);
  }
}
