/*
 * Binds a loading indicator, a RecyclerView and a TextView from the fragment_auth_journal layout
 * under a RelativeLayout root. inflate passes the inflated root to bind, which checks the three
 * ids in that order and throws at the first one missing, so a returned binding always has all
 * three.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAuthJournalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentAuthJournalBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvLogs,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvLogs = rvLogs;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthJournalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthJournalBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The order is avi, rvLogs, txtNoRecords; if avi is the first missing view, the later two are
    // never looked up.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvLogs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException for any other type.
      return new FragmentAuthJournalBinding((RelativeLayout) rootView, avi, rvLogs, txtNoRecords);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // Resources, in which case that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
