/*
 * Binds the reception_grid_item layout, a RelativeLayout holding a single TextView, so bind needs
 * just one lookup before building the instance; the inflate overloads inflate the layout and pass
 * the root to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ReceptionGridItemBinding {
  private final RelativeLayout rootView;

  public final TextView tvText;

  private ReceptionGridItemBinding(RelativeLayout rootView, TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ReceptionGridItemBinding bind(View rootView) {
    // With one child, id can only be R.id.tvText when the exception is thrown.
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
      if(tvText != null) {
        // Casts the root to RelativeLayout; a different root type throws ClassCastException here.
        return new ReceptionGridItemBinding((RelativeLayout) rootView, tvText);
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ReceptionGridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReceptionGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to yet; the addView below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.reception_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
