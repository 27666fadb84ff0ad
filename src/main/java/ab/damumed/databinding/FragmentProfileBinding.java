/*
 * Wraps the views of the fragment_profile layout: a RelativeLayout root with a loading indicator,
 * a login button, two MaterialSpinner pickers and four TextViews. Callers can let inflate build
 * the view tree and pass it to bind, or they can pass an existing tree straight to bind. Both
 * paths end in the private constructor, so each public field is set once and holds a non-null
 * view. bind throws a NullPointerException naming the first required id it cannot find, so a
 * layout edit that drops or renames one of these ids fails when the binding is created.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentProfileBinding {
  /**
   * Exposed only through getRoot. It is typed as RelativeLayout because bind casts the bound view
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final MaterialSpinner spinnerLanguage;

  @NonNull
  public final MaterialSpinner spinnerRegion;

  @NonNull
  public final TextView txtField;

  @NonNull
  public final TextView txtFieldValidation;

  @NonNull
  public final TextView txtLanguage;

  @NonNull
  public final TextView txtLanguageValidation;

  /**
   * Private, so bind, which null-checks every view first, is the only way to build an instance.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnLogin,
      @NonNull MaterialSpinner spinnerLanguage, @NonNull MaterialSpinner spinnerRegion,
      @NonNull TextView txtField, @NonNull TextView txtFieldValidation,
      @NonNull TextView txtLanguage, @NonNull TextView txtLanguageValidation) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnLogin = btnLogin;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerRegion = spinnerRegion;
    this.txtField = txtField;
    this.txtFieldValidation = txtFieldValidation;
    this.txtLanguage = txtLanguage;
    this.txtLanguageValidation = txtLanguageValidation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here, so the parent only supplies layout parameters.
    // Attaching is done by hand below, which means bind always receives the layout root itself.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup. When a lookup returns null and breaks out
    // of this block, id still names the missing view. Lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.spinnerLanguage;
      MaterialSpinner spinnerLanguage = (MaterialSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      MaterialSpinner spinnerRegion = (MaterialSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.txtField;
      TextView txtField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      id = R.id.txtFieldValidation;
      TextView txtFieldValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFieldValidation == null) {
        break missingId;
      }

      id = R.id.txtLanguage;
      TextView txtLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txtLanguageValidation;
      TextView txtLanguageValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageValidation == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other class throws ClassCastException
      // here.
      return new FragmentProfileBinding((RelativeLayout) rootView, avi, btnLogin, spinnerLanguage,
          spinnerRegion, txtField, txtFieldValidation, txtLanguage, txtLanguageValidation);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
