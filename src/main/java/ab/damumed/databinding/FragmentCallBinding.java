/*
 * Binds the fragment_call layout to typed fields: three ImageButtons in a LinearLayout, a
 * FloatingActionButton, a local and a remote WebRTC SurfaceViewRenderer, a loading indicator for
 * the remote view, and a display-name TextView. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves all nine children by id in field order. It returns a fully
 * populated binding or throws a NullPointerException naming the first absent id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import org.webrtc.SurfaceViewRenderer;

public final class FragmentCallBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonCallDisconnect;

  @NonNull
  public final ImageButton buttonCallSwitchCamera;

  @NonNull
  public final ImageButton buttonCallToggleMic;

  @NonNull
  public final LinearLayout buttonsCallContainer;

  @NonNull
  public final FloatingActionButton callButton;

  /**
   * A WebRTC rendering surface. The binding only holds the reference and does not initialize or
   * release the renderer.
   */
  @NonNull
  public final SurfaceViewRenderer localView;

  @NonNull
  public final SurfaceViewRenderer remoteView;

  @NonNull
  public final AVLoadingIndicatorView remoteViewLoading;

  @NonNull
  public final TextView txtDisplayName;

  /**
   * Private, so every instance comes from bind with all nine views already found.
   */
  private FragmentCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCallDisconnect, @NonNull ImageButton buttonCallSwitchCamera,
      @NonNull ImageButton buttonCallToggleMic, @NonNull LinearLayout buttonsCallContainer,
      @NonNull FloatingActionButton callButton, @NonNull SurfaceViewRenderer localView,
      @NonNull SurfaceViewRenderer remoteView, @NonNull AVLoadingIndicatorView remoteViewLoading,
      @NonNull TextView txtDisplayName) {
    this.rootView = rootView;
    this.buttonCallDisconnect = buttonCallDisconnect;
    this.buttonCallSwitchCamera = buttonCallSwitchCamera;
    this.buttonCallToggleMic = buttonCallToggleMic;
    this.buttonsCallContainer = buttonsCallContainer;
    this.callButton = callButton;
    this.localView = localView;
    this.remoteView = remoteView;
    this.remoteViewLoading = remoteViewLoading;
    this.txtDisplayName = txtDisplayName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller then adds getRoot to a container or
    // returns it from the fragment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching the root, so a given parent only provides layout
    // params. Attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, after the layout has already been
      // inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttonCallDisconnect;
      // A view that has this id but is not an ImageButton throws a ClassCastException, not the
      // missing-view error.
      ImageButton buttonCallDisconnect = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCallDisconnect == null) {
        break missingId;
      }

      id = R.id.buttonCallSwitchCamera;
      ImageButton buttonCallSwitchCamera = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCallSwitchCamera == null) {
        break missingId;
      }

      id = R.id.buttonCallToggleMic;
      ImageButton buttonCallToggleMic = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCallToggleMic == null) {
        break missingId;
      }

      id = R.id.buttonsCallContainer;
      LinearLayout buttonsCallContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsCallContainer == null) {
        break missingId;
      }

      id = R.id.callButton;
      FloatingActionButton callButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.localView;
      // Both renderers are required. If localView is absent, the block breaks here, and remoteView
      // and the views after it are never looked up.
      SurfaceViewRenderer localView = (SurfaceViewRenderer) ViewBindings.findChildViewById(rootView, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.remoteView;
      SurfaceViewRenderer remoteView = (SurfaceViewRenderer) ViewBindings.findChildViewById(rootView, id);
      if (remoteView == null) {
        break missingId;
      }

      id = R.id.remoteViewLoading;
      AVLoadingIndicatorView remoteViewLoading = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (remoteViewLoading == null) {
        break missingId;
      }

      id = R.id.txtDisplayName;
      TextView txtDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDisplayName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws a ClassCastException.
      return new FragmentCallBinding((ConstraintLayout) rootView, buttonCallDisconnect,
          buttonCallSwitchCamera, buttonCallToggleMic, buttonsCallContainer, callButton, localView,
          remoteView, remoteViewLoading, txtDisplayName);
    }
    // id holds the id of the first lookup that returned null, and getResourceName turns it into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
