/*
 * Gives typed, non-null access to the fragment_reception_type layout: a loading indicator, two
 * grid views and a LinearLayout container. Inflation goes through bind. bind looks up avi,
 * menuCall, menuReceptionType and viewCall in that order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentReceptionTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  /**
   * menuCall and menuReceptionType share the ExpandableHeightGridView type but are separate views
   * under separate IDs, and both must be present.
   */
  @NonNull
  public final ExpandableHeightGridView menuCall;

  @NonNull
  public final ExpandableHeightGridView menuReceptionType;

  @NonNull
  public final LinearLayout viewCall;

  private FragmentReceptionTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ExpandableHeightGridView menuCall,
      @NonNull ExpandableHeightGridView menuReceptionType, @NonNull LinearLayout viewCall) {
    this.rootView = rootView;
    this.avi = avi;
    this.menuCall = menuCall;
    this.menuReceptionType = menuReceptionType;
    this.viewCall = viewCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceptionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceptionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent only shapes the root's layout
    // parameters. attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reception_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceptionTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each break leaves id on the absent view's ID, for example R.id.menuReceptionType when only
    // avi and menuCall are found. The lines after the block turn that ID into its resource name.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.menuCall;
      ExpandableHeightGridView menuCall = ViewBindings.findChildViewById(rootView, id);
      if (menuCall == null) {
        break missingId;
      }

      id = R.id.menuReceptionType;
      ExpandableHeightGridView menuReceptionType = ViewBindings.findChildViewById(rootView, id);
      if (menuReceptionType == null) {
        break missingId;
      }

      id = R.id.viewCall;
      LinearLayout viewCall = ViewBindings.findChildViewById(rootView, id);
      if (viewCall == null) {
        break missingId;
      }

      // This cast confirms that the root is a RelativeLayout; any other root type fails here even
      // after all four children were found.
      return new FragmentReceptionTypeBinding((RelativeLayout) rootView, avi, menuCall,
          menuReceptionType, viewCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
