/*
 * Connects a loading indicator, a RecyclerView and a no-records text view in the
 * fragment_pregnant_types layout, whose root is a RelativeLayout, to typed fields. inflate builds
 * the layout and sends its root to bind. bind finds the three children in order and constructs the
 * binding only when all exist; otherwise it throws a NullPointerException that names the first ID
 * not found.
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

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPregnantTypesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvPregnantTypes;

  @NonNull
  public final TextView txtNoRecords;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private FragmentPregnantTypesBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvPregnantTypes,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvPregnantTypes = rvPregnantTypes;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that the returned root is this layout's view; the conditional add
    // below covers attaching.
    View root = inflater.inflate(R.layout.fragment_pregnant_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantTypesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      // avi is checked first, so a layout missing all three children reports avi.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvPregnantTypes;
      RecyclerView rvPregnantTypes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPregnantTypes == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentPregnantTypesBinding((RelativeLayout) rootView, avi, rvPregnantTypes,
          txtNoRecords);
    }
    // Turns the integer ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
