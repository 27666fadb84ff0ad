/*
 * Binds the fragment_select_schedule_dialog_item layout: a RelativeLayout root with a rating bar
 * and text views with the ids txt_fio, txt_online, txt_price and txt_service. inflate creates the
 * tree. bind looks up the rating bar, takes the root as text, then looks up the four text views,
 * and builds the holder only when all are found. As in the other item holders here, text is the
 * root, not a child.
 */
package ab.damumed.databinding;

import ab.damumed.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentSelectScheduleDialogItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Same object as rootView and getRoot(); it is never null because it is the view bind was given.
   */
  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView txtFio;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtService;

  private FragmentSelectScheduleDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RatingBar ratingBar, @NonNull RelativeLayout text, @NonNull TextView txtFio,
      @NonNull TextView txtOnline, @NonNull TextView txtPrice, @NonNull TextView txtService) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.text = text;
    this.txtFio = txtFio;
    this.txtOnline = txtOnline;
    this.txtPrice = txtPrice;
    this.txtService = txtService;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectScheduleDialogItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // ratingBar is checked first. If it is missing, the break happens before the root cast, so a
    // wrong root type is hidden behind the missing-view exception.
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a RelativeLayout, but only after
      // the rating bar was found.
      RelativeLayout text = (RelativeLayout) rootView;

      id = R.id.txt_fio;
      TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFio == null) {
        break missingId;
      }

      id = R.id.txt_online;
      TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOnline == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_service;
      TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      return new FragmentSelectScheduleDialogItemBinding((RelativeLayout) rootView, ratingBar, text,
          txtFio, txtOnline, txtPrice, txtService);
    }
    // For example, with ratingBar and txt_fio found but txt_online null, id was set to
    // R.id.txt_online just before the break, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSelectScheduleDialogItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectScheduleDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_schedule_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
