/*
 * Binds the fragment_examinations_results layout: a loading indicator, a RecyclerView and a
 * LinearLayout under a RelativeLayout root. Inflation ends in bind, which looks up the three
 * children by id and throws naming the first one absent, so a returned binding always has all
 * three fields set.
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

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentExaminationsResultsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvExaminations;

  /**
   * A LinearLayout, not a TextView; bind casts it as such.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  /**
   * Private; only bind creates instances.
   */
  private FragmentExaminationsResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvExaminations,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvExaminations = rvExaminations;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExaminationsResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExaminationsResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; addView below attaches when requested, and parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.fragment_examinations_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExaminationsResultsBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so on a missing view the message names it; e.g. a missing
    // rvExaminations leaves R.id.rvExaminations here and txtNoRecords is never searched.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvExaminations;
      RecyclerView rvExaminations = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvExaminations);
      if (rvExaminations == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.txtNoRecords);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, even after all
      // three children were found.
      return new FragmentExaminationsResultsBinding((RelativeLayout) rootView, avi, rvExaminations,
          txtNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
