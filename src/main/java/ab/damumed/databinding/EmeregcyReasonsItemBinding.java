/*
 * Binds the emeregcy_reasons_item layout, whose root must be a RelativeLayout, to a binding
 * holding that root and its one required TextView, txtEmergencyReason. Both inflate methods
 * delegate to bind, which fails with a NullPointerException naming txtEmergencyReason if the root
 * has no descendant with that id.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EmeregcyReasonsItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtEmergencyReason;

  private EmeregcyReasonsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtEmergencyReason) {
    this.rootView = rootView;
    this.txtEmergencyReason = txtEmergencyReason;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmeregcyReasonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmeregcyReasonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the item root, not the parent, is returned, while the parent
    // still supplies layout parameters; attaching happens only when the flag is set, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.emeregcy_reasons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeregcyReasonsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtEmergencyReason;
      TextView txtEmergencyReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyReason == null) {
        break missingId;
      }

      return new EmeregcyReasonsItemBinding((RelativeLayout) rootView, txtEmergencyReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
