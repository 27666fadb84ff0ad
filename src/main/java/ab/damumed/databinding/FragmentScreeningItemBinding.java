/*
 * Binds the fragment_screening_item layout, a CardView holding two buttons and four text views, to
 * typed fields. bind looks up the six children in a fixed order and stops at the first one
 * missing, reporting its resource name in a NullPointerException. Otherwise it passes all of them,
 * plus the root, to the private constructor. inflate only builds the tree and delegates to bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScreeningItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPass;

  @NonNull
  public final Button btnServices;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInvited;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtWantToPass;

  /**
   * Same object as the root CardView, so it exposes the root under a second name.
   */
  @NonNull
  public final CardView viewMedication;

  private FragmentScreeningItemBinding(@NonNull CardView rootView, @NonNull Button btnPass,
      @NonNull Button btnServices, @NonNull TextView txtDate, @NonNull TextView txtInvited,
      @NonNull TextView txtName, @NonNull TextView txtWantToPass, @NonNull CardView viewMedication) {
    this.rootView = rootView;
    this.btnPass = btnPass;
    this.btnServices = btnServices;
    this.txtDate = txtDate;
    this.txtInvited = txtInvited;
    this.txtName = txtName;
    this.txtWantToPass = txtWantToPass;
    this.viewMedication = viewMedication;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreeningItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreeningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this root rather than parent. parent, when given,
    // still supplies the root's layout params, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_screening_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreeningItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup; when a lookup returns null the break leaves id pointing at that
    // view. For example, a missing txtDate after both buttons are found reports txtDate.
    int id;
    missingId: {
      id = R.id.btnPass;
      Button btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btnServices;
      Button btnServices = ViewBindings.findChildViewById(rootView, id);
      if (btnServices == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtInvited;
      TextView txtInvited = ViewBindings.findChildViewById(rootView, id);
      if (txtInvited == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtWantToPass;
      TextView txtWantToPass = ViewBindings.findChildViewById(rootView, id);
      if (txtWantToPass == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it cannot be missing. The root must be a
      // CardView or this throws ClassCastException.
      CardView viewMedication = (CardView) rootView;

      return new FragmentScreeningItemBinding((CardView) rootView, btnPass, btnServices, txtDate,
          txtInvited, txtName, txtWantToPass, viewMedication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
