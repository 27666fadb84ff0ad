/*
 * Maps five child views of the fragment_pregnant_view layout under a RelativeLayout root to typed
 * fields: a loading indicator, a type image, a RecyclerView, a text view and a container. inflate
 * builds the layout and passes its root to bind, which looks each child up by ID in order and
 * builds the binding only if none is missing. The first absent child ends bind with a
 * NullPointerException naming its ID.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPregnantViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final RecyclerView rvPregnantView;

  @NonNull
  public final TextView txtNoData;

  /**
   * Despite the txt prefix, this field is a LinearLayout, and bind casts the view at this ID to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  private FragmentPregnantViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ImageView imgType,
      @NonNull RecyclerView rvPregnantView, @NonNull TextView txtNoData,
      @NonNull LinearLayout txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.imgType = imgType;
    this.rvPregnantView = rvPregnantView;
    this.txtNoData = txtNoData;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is false so the call returns this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_pregnant_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.imgType;
      ImageView imgType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.rvPregnantView;
      RecyclerView rvPregnantView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPregnantView == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      // Cast to LinearLayout, so a TextView at this ID would throw ClassCastException rather than
      // reach the null check.
      LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // All five lookups passed; the object keeps these references for its lifetime.
      return new FragmentPregnantViewBinding((RelativeLayout) rootView, avi, imgType, rvPregnantView,
          txtNoData, txtNoRecords);
    }
    // Example: with rvPregnantView absent, avi and imgType are found, id is left at
    // R.id.rvPregnantView, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
