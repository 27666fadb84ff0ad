/*
 * Binds the fragment_faq layout, a RelativeLayout with a loading indicator, a floating action
 * button, a RecyclerView and a text view, to typed fields. inflate creates the hierarchy, and bind
 * resolves the four children by ID, throwing if any is absent. Every field of a returned object
 * therefore refers to a view of that layout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentFaqBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FloatingActionButton btnListUp;

  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentFaqBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull FloatingActionButton btnListUp, @NonNull RecyclerView rvFaq,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnListUp = btnListUp;
    this.rvFaq = rvFaq;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the shared exit for failed lookups: a full pass returns from inside it,
    // so the lines after it run only when some child was not found.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnListUp;
      FloatingActionButton btnListUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (btnListUp == null) {
        break missingId;
      }

      id = R.id.rvFaq;
      RecyclerView rvFaq = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFaq == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // RelativeLayout, even if all four children were found.
      return new FragmentFaqBinding((RelativeLayout) rootView, avi, btnListUp, rvFaq, txtNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, since the
    // parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
