/*
 * Gives typed access to the fragment_accept_call layout, a LinearLayout root with three ImageViews
 * and two TextViews. Both inflate overloads build the tree and may attach it to a parent before
 * calling bind. bind finds the five children in field order and throws on the first one absent;
 * otherwise it casts the root and passes everything to the private constructor.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentAcceptCallBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an ImageView, so bind casts the view with this ID to ImageView and fails with
   * ClassCastException if the XML declares an incompatible class.
   */
  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnDeny;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final TextView txtDisplayName;

  @NonNull
  public final TextView txtOnline;

  private FragmentAcceptCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAccept,
      @NonNull ImageView btnDeny, @NonNull ImageView imgVideo, @NonNull TextView txtDisplayName,
      @NonNull TextView txtOnline) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDeny = btnDeny;
    this.imgVideo = imgVideo;
    this.txtDisplayName = txtDisplayName;
    this.txtOnline = txtOnline;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_accept_call, parent, false);
    // Attaching requires a non-null parent; the inflater above is always called with attachToRoot
    // false, so the root is added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptCallBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order btnAccept, btnDeny, imgVideo, txtDisplayName, txtOnline; the
      // first null stops the sequence, so later children are not examined.
      id = R.id.btnAccept;
      ImageView btnAccept = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      ImageView btnDeny = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.txtDisplayName;
      TextView txtDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDisplayName == null) {
        break missingId;
      }

      id = R.id.txtOnline;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root cast here is the last point
      // where a wrongly typed root can fail.
      return new FragmentAcceptCallBinding((LinearLayout) rootView, btnAccept, btnDeny, imgVideo,
          txtDisplayName, txtOnline);
    }
    // id is still set to the ID of the lookup that broke out, for example R.id.imgVideo when both
    // buttons were found but imgVideo was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
