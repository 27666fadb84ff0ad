/*
 * Gives typed access to the fragment_refferal_reception_filter_header layout: four buttons under a
 * LinearLayout root, plus that same root exposed a second time as mainContent. inflate builds the
 * view and hands it to bind. bind checks the buttons one by one and throws with the resource name
 * of the first missing id, so an instance exists only when all four buttons were found.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentRefferalReceptionFilterHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn3Months;

  @NonNull
  public final Button btn6Months;

  @NonNull
  public final Button btnMonth;

  @NonNull
  public final Button btnYear;

  /**
   * Same object as rootView; bind takes it from the root itself instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout mainContent;

  private FragmentRefferalReceptionFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn3Months, @NonNull Button btn6Months, @NonNull Button btnMonth,
      @NonNull Button btnYear, @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.btn3Months = btn3Months;
    this.btn6Months = btn6Months;
    this.btnMonth = btnMonth;
    this.btnYear = btnYear;
    this.mainContent = mainContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRefferalReceptionFilterHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefferalReceptionFilterHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens in the next step,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_refferal_reception_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefferalReceptionFilterHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // Any break leaves this block with id set to the button that could not be found.
    missingId: {
      id = R.id.btn3Months;
      Button btn3Months = ViewBindings.findChildViewById(rootView, id);
      if (btn3Months == null) {
        break missingId;
      }

      id = R.id.btn6Months;
      Button btn6Months = ViewBindings.findChildViewById(rootView, id);
      if (btn6Months == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      Button btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnYear;
      Button btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      // Taken from the root, not looked up, because findChildViewById only searches beneath the
      // view it is given and would not return the root itself.
      LinearLayout mainContent = (LinearLayout) rootView;

      return new FragmentRefferalReceptionFilterHeaderBinding((LinearLayout) rootView, btn3Months,
          btn6Months, btnMonth, btnYear, mainContent);
    }
    // If btnYear alone is absent, id is left at R.id.btnYear and the exception message ends with
    // :id/btnYear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
