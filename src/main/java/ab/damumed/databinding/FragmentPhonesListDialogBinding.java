/*
 * Holds the close image and the RecyclerView of the fragment_phones_list_dialog layout, whose root
 * is a LinearLayout. inflate creates the layout and passes the root to bind, which finds both
 * children by ID or throws, naming the first one absent.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentPhonesListDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView list;

  private FragmentPhonesListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonesListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false), leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonesListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the root's layout params; adding, when asked for, happens
    // on the next lines.
    View root = inflater.inflate(R.layout.fragment_phones_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonesListDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      // Reached only when imgClose was found, so a layout missing both views reports imgClose.
      if (list == null) {
        break missingId;
      }

      return new FragmentPhonesListDialogBinding((LinearLayout) rootView, imgClose, list);
    }
    // id is R.id.imgClose or R.id.list, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
