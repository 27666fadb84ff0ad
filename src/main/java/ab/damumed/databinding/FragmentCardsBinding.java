/*
 * Holds typed references to the fragment_cards layout: a RelativeLayout root with a loading
 * indicator, a button, a RecyclerView and a LinearLayout under txt_no_records. inflate(inflater)
 * delegates to the three-argument inflate, which delegates to bind, so every path builds the
 * binding through bind's checked lookups. Each field is final and is set only after its view was
 * found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

// View binding class generated from fragment_cards resource layout.
public final class FragmentCardsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final RecyclerView rvCards;

  /**
   * Typed as LinearLayout, so callers get container methods on it. A view of another type under
   * txt_no_records fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentCardsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnAddCard,
      @NonNull RecyclerView rvCards, @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnAddCard = btnAddCard;
    this.rvCards = rvCards;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here, because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avi id also appears in other bindings. Each lookup is scoped to the rootView given to
      // this bind, so only a view inside this layout is returned.
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnAddCard;
      Button btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      return new FragmentCardsBinding((RelativeLayout) rootView, avi, btnAddCard, rvCards,
          txtNoRecords);
    }
    // getResourceName turns the int id into its resource name for the message, and it runs only on
    // this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
