/*
 * Binds the fragment_orders_rate layout, whose root is a ScrollView, to final fields for a
 * RatingBar, an EditText, two buttons with their RelativeLayout containers, several text views and
 * an AVLoadingIndicatorView. inflate() inflates without attaching, optionally adds the root to a
 * parent, and hands it to bind(). bind() looks up each child by id in order and takes
 * registrationItem from the root itself instead of searching for it. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentOrdersRateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Holds the same ScrollView object that getRoot() returns, since bind() assigns the root to
   * both.
   */
  @NonNull
  public final ScrollView registrationItem;

  @NonNull
  public final TextView txtCreateDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtRatingError;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final RelativeLayout viewBtnDelete;

  @NonNull
  public final RelativeLayout viewBtnRate;

  /**
   * Private, so a binding is built only by bind() after every lookup has succeeded.
   */
  private FragmentOrdersRateBinding(@NonNull ScrollView rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnDelete, @NonNull Button btnRate,
      @NonNull EditText etNote, @NonNull RatingBar ratingBar, @NonNull ScrollView registrationItem,
      @NonNull TextView txtCreateDate, @NonNull TextView txtName, @NonNull TextView txtOrder,
      @NonNull TextView txtRatingError, @NonNull TextView txtStatus,
      @NonNull RelativeLayout viewBtnDelete, @NonNull RelativeLayout viewBtnRate) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnDelete = btnDelete;
    this.btnRate = btnRate;
    this.etNote = etNote;
    this.ratingBar = ratingBar;
    this.registrationItem = registrationItem;
    this.txtCreateDate = txtCreateDate;
    this.txtName = txtName;
    this.txtOrder = txtOrder;
    this.txtRatingError = txtRatingError;
    this.txtStatus = txtStatus;
    this.viewBtnDelete = viewBtnDelete;
    this.viewBtnRate = viewBtnRate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; attaching uses parent.addView after
   * inflation, while the inflater itself never attaches.
   */
  @NonNull
  public static FragmentOrdersRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate() returns the ScrollView root rather than parent, which
    // bind() relies on when it casts its argument to ScrollView.
    View root = inflater.inflate(R.layout.fragment_orders_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so if avi and etNote are both absent the error reports avi.
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // No lookup here; the root itself serves as registrationItem. This cast runs before the
      // remaining lookups, so a root that is not a ScrollView throws ClassCastException even if
      // later children such as txtCreateDate are also missing.
      ScrollView registrationItem = (ScrollView) rootView;

      id = R.id.txtCreateDate;
      TextView txtCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtOrder;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txtRatingError;
      TextView txtRatingError = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingError == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewBtnDelete;
      RelativeLayout viewBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDelete == null) {
        break missingId;
      }

      id = R.id.viewBtnRate;
      RelativeLayout viewBtnRate = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnRate == null) {
        break missingId;
      }

      // This second cast of rootView repeats the one above and cannot fail once that one passed;
      // by now every looked-up child has been found.
      return new FragmentOrdersRateBinding((ScrollView) rootView, avi, btnDelete, btnRate, etNote,
          ratingBar, registrationItem, txtCreateDate, txtName, txtOrder, txtRatingError, txtStatus,
          viewBtnDelete, viewBtnRate);
    }
    // getResourceName gives package:type/entry, so with btnRate absent the message ends in
    // :id/btnRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
