/*
 * Binds the fragment_orders_barcode layout, a RelativeLayout root with a Button, an ImageView and
 * a TextView. inflate creates the tree and passes it to bind, which resolves the three ids in
 * order. bind then either builds the holder through the private constructor or throws, naming the
 * first id not found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentOrdersBarcodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtMessage;

  private FragmentOrdersBarcodeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView imageView, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imageView = imageView;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. With attachToParent true, parent
    // must be non-null for the following addView.
    View root = inflater.inflate(R.layout.fragment_orders_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBarcodeBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // If btnClose exists but imageView does not, id stays at R.id.imageView at the break and
    // txtMessage is never looked up.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new FragmentOrdersBarcodeBinding((RelativeLayout) rootView, btnClose, imageView,
          txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
