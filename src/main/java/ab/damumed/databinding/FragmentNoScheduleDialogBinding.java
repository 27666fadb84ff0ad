/*
 * Binds the no-schedule dialog layout, a RelativeLayout root with seven required children: two
 * buttons, a close image, three text views and a LinearLayout container. inflate builds the tree
 * and attaches it to a parent only when asked. bind resolves the children in order and throws a
 * NullPointerException naming the first absent ID; otherwise it returns the holder.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The holder keeps final references only, so rebinding a new tree needs a new call to bind or
 * inflate.
 */
public final class FragmentNoScheduleDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCallReg;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtNoSchedule;

  @NonNull
  public final TextView txtNoScheduleMessage;

  @NonNull
  public final TextView txtNoScheduleMessage2;

  @NonNull
  public final LinearLayout viewNoSchedule;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private FragmentNoScheduleDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCallReg, @NonNull Button btnRate, @NonNull ImageView imgClose,
      @NonNull TextView txtNoSchedule, @NonNull TextView txtNoScheduleMessage,
      @NonNull TextView txtNoScheduleMessage2, @NonNull LinearLayout viewNoSchedule) {
    this.rootView = rootView;
    this.btnCallReg = btnCallReg;
    this.btnRate = btnRate;
    this.imgClose = imgClose;
    this.txtNoSchedule = txtNoSchedule;
    this.txtNoScheduleMessage = txtNoScheduleMessage;
    this.txtNoScheduleMessage2 = txtNoScheduleMessage2;
    this.viewNoSchedule = viewNoSchedule;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoScheduleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so root layout attributes from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoScheduleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the dialog's own root, which bind then casts and
    // checks.
    View root = inflater.inflate(R.layout.fragment_no_schedule_dialog, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoScheduleDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block routes every absent child to the one throw after it. For example, if both
    // message views are absent, id is R.id.txtNoScheduleMessage at the break, so
    // txtNoScheduleMessage2 is not the one reported.
    missingId: {
      id = R.id.btnCallReg;
      Button btnCallReg = ViewBindings.findChildViewById(rootView, id);
      if (btnCallReg == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtNoSchedule;
      TextView txtNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSchedule == null) {
        break missingId;
      }

      id = R.id.txtNoScheduleMessage;
      TextView txtNoScheduleMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNoScheduleMessage == null) {
        break missingId;
      }

      id = R.id.txtNoScheduleMessage2;
      TextView txtNoScheduleMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNoScheduleMessage2 == null) {
        break missingId;
      }

      // The resource name view_no_schedule, not the field name, appears in the error if this child
      // is absent.
      id = R.id.view_no_schedule;
      LinearLayout viewNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewNoSchedule == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout, or ClassCastException is thrown
      // after all seven lookups succeed.
      return new FragmentNoScheduleDialogBinding((RelativeLayout) rootView, btnCallReg, btnRate,
          imgClose, txtNoSchedule, txtNoScheduleMessage, txtNoScheduleMessage2, viewNoSchedule);
    }
    // Reached only by a break. The numeric ID is turned into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
