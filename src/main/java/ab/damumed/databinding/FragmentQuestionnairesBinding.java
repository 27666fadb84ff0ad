/*
 * Binds the questionnaires list screen: a loading indicator, a floating button, a recycler view
 * and an empty-state container. Either inflate overload inflates the layout and delegates to bind,
 * which resolves the four ids in order and builds the binding only when all exist, otherwise
 * throwing with the first absent id's name. It mirrors the orders list binding but has no swipe
 * refresh layout, so code moved between the two cannot rely on one.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentQuestionnairesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvQuestionnaires;

  /**
   * Typed LinearLayout, so the empty-state view is a container here, not a TextView.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  /**
   * Private, so only bind creates instances, after every lookup returned non-null.
   */
  private FragmentQuestionnairesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
      @NonNull RecyclerView rvQuestionnaires, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvQuestionnaires = rvQuestionnaires;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnairesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnairesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; false leaves
    // the root unattached with parent-derived layout parameters.
    View root = inflater.inflate(R.layout.fragment_questionnaires, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnairesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is avi, btn_list_up, rv_questionnaires, txt_no_records; the first absent one in
    // that order is the id named in the exception.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_list_up;
      FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rv_questionnaires;
      RecyclerView rvQuestionnaires = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionnaires == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      // findChildViewById's generic result is cast to LinearLayout on assignment, so a view of
      // another type under this id throws ClassCastException instead of reaching the exception
      // below.
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new FragmentQuestionnairesBinding((RelativeLayout) rootView, avi, btnListUp,
          rvQuestionnaires, txtNoRecords);
    }
    // getResourceName reports the absent view by its resource name, for example rv_questionnaires,
    // rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
