/*
 * Binds the fragment_favorite_filter_header layout, a LinearLayout holding three buttons, to typed
 * fields. bind looks the buttons up by ID and throws on the first one missing. The fourth field is
 * the root itself, so it needs no lookup. inflate builds the views and ends in bind.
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

public final class FragmentFavoriteFilterHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnClinics;

  @NonNull
  public final Button btnSpecialists;

  /**
   * Holds the same LinearLayout as rootView, so settings made through either reference apply to
   * one view.
   */
  @NonNull
  public final LinearLayout mainContent;

  private FragmentFavoriteFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAll, @NonNull Button btnClinics, @NonNull Button btnSpecialists,
      @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnClinics = btnClinics;
    this.btnSpecialists = btnSpecialists;
    this.mainContent = mainContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteFilterHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; the break statements leave it naming the button that
    // was not found.
    int id;
    missingId: {
      id = R.id.btnAll;
      Button btnAll = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnClinics;
      Button btnClinics = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClinics == null) {
        break missingId;
      }

      id = R.id.btnSpecialists;
      Button btnSpecialists = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSpecialists == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a LinearLayout, after all three
      // buttons have already been found.
      LinearLayout mainContent = (LinearLayout) rootView;

      return new FragmentFavoriteFilterHeaderBinding((LinearLayout) rootView, btnAll, btnClinics,
          btnSpecialists, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFavoriteFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_filter_header, parent, false);
    if (attachToParent) {
      // Skipped when attachToParent is false; when it is true, the parent must be non-null or
      // addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
