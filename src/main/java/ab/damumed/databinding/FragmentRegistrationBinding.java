/*
 * Binds the fragment_registration layout: a RelativeLayout root holding a loading indicator and a
 * RecyclerView. Both inflate overloads end in bind, which resolves the two children in order, avi
 * first, and builds the object only when both are present.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentRegistrationBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findChildViewById returns its result typed to the target variable, so this library view is
   * assigned without an explicit cast.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvRegistration;

  private FragmentRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvRegistration) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvRegistration = rvRegistration;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since attaching is done by hand
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // A failed lookup breaks out with id naming that view; the constructor is reached only if both
    // succeed.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvRegistration;
      RecyclerView rvRegistration = ViewBindings.findChildViewById(rootView, id);
      if (rvRegistration == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after both
      // lookups.
      return new FragmentRegistrationBinding((RelativeLayout) rootView, avi, rvRegistration);
    }
    // If rvRegistration is absent, id still holds R.id.rvRegistration and the message ends with
    // :id/rvRegistration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
