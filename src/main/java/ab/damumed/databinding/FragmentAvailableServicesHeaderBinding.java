/*
 * Binds the fragment_available_services_header layout to typed fields: a search field, a clinic
 * image and row, a toolbar layout, three GridViews, and title and clinic texts. The inflate
 * overloads build the view tree and then hand it to bind. bind resolves every child by id in field
 * order, so the binding it returns never holds a null field. If any child is missing it throws,
 * and the message names the id of the first one it did not find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentAvailableServicesHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView imgGroupClinic;

  @NonNull
  public final LinearLayout mainToolbarView;

  @NonNull
  public final GridView menuLine1;

  @NonNull
  public final GridView menuLine2;

  @NonNull
  public final GridView menuLine3;

  @NonNull
  public final TextView txtClinic;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewClinic;

  /**
   * Private, so instances come only from bind. Each view is stored once, and the public final
   * fields always point at the same views for the life of the binding.
   */
  private FragmentAvailableServicesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etSearch, @NonNull ImageView imgGroupClinic,
      @NonNull LinearLayout mainToolbarView, @NonNull GridView menuLine1,
      @NonNull GridView menuLine2, @NonNull GridView menuLine3, @NonNull TextView txtClinic,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewClinic) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imgGroupClinic = imgGroupClinic;
    this.mainToolbarView = mainToolbarView;
    this.menuLine1 = menuLine1;
    this.menuLine2 = menuLine2;
    this.menuLine3 = menuLine3;
    this.txtClinic = txtClinic;
    this.txtTitle = txtTitle;
    this.viewClinic = viewClinic;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableServicesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. The root keeps default
    // layout params until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableServicesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself, so the root is never added twice.
    // parent, when given, only sets the layout params.
    View root = inflater.inflate(R.layout.fragment_available_services_header, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws. The root is therefore built
      // and inflated before the failure surfaces.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableServicesHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etSearch;
      // A view that exists under this id but is not a TextInputEditText throws a
      // ClassCastException here, not the missing-view error below.
      TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgGroupClinic;
      ImageView imgGroupClinic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGroupClinic == null) {
        break missingId;
      }

      id = R.id.mainToolbarView;
      LinearLayout mainToolbarView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarView == null) {
        break missingId;
      }

      id = R.id.menuLine1;
      GridView menuLine1 = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (menuLine1 == null) {
        break missingId;
      }

      id = R.id.menuLine2;
      GridView menuLine2 = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (menuLine2 == null) {
        break missingId;
      }

      id = R.id.menuLine3;
      GridView menuLine3 = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (menuLine3 == null) {
        break missingId;
      }

      id = R.id.txtClinic;
      TextView txtClinic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinic == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewClinic;
      LinearLayout viewClinic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. Like the lookups, the root cast fails with a
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentAvailableServicesHeaderBinding((LinearLayout) rootView, etSearch,
          imgGroupClinic, mainToolbarView, menuLine1, menuLine2, menuLine3, txtClinic, txtTitle,
          viewClinic);
    }
    // id is whatever the last assignment set. If both menuLine2 and txtTitle are absent, menuLine2
    // is checked first, so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
