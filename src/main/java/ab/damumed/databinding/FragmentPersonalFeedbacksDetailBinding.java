/*
 * Binds the fragment_personal_feedbacks_detail layout, a RelativeLayout root holding a loading
 * indicator, a RecyclerView, six text views and a CardView, to final fields. inflate builds the
 * view tree and passes its root to bind, which looks up all nine children by id in field order.
 * Either every lookup succeeds and the instance is built, or the first one that returns null stops
 * the search and an exception names its id. The fields are final, so the binding stays tied to the
 * views found at bind time.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPersonalFeedbacksDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvActivities;

  @NonNull
  public final TextView txtActionsCaption;

  @NonNull
  public final TextView txtChainName;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtFeedbackType;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtStatus;

  /**
   * Typed as CardView, so the view with this id in the layout must be a CardView or bind fails
   * with ClassCastException when assigning it.
   */
  @NonNull
  public final CardView viewLeaveFeedbackAgain;

  /**
   * Private, so bind is the only caller, and it passes ten non-null views with the root first.
   */
  private FragmentPersonalFeedbacksDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvActivities,
      @NonNull TextView txtActionsCaption, @NonNull TextView txtChainName,
      @NonNull TextView txtDateTime, @NonNull TextView txtFeedbackType,
      @NonNull TextView txtNote, @NonNull TextView txtStatus,
      @NonNull CardView viewLeaveFeedbackAgain) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvActivities = rvActivities;
    this.txtActionsCaption = txtActionsCaption;
    this.txtChainName = txtChainName;
    this.txtDateTime = txtDateTime;
    this.txtFeedbackType = txtFeedbackType;
    this.txtNote = txtNote;
    this.txtStatus = txtStatus;
    this.viewLeaveFeedbackAgain = viewLeaveFeedbackAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalFeedbacksDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalFeedbacksDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; attaching happens through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal_feedbacks_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalFeedbacksDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Labelled block with nine lookups; each null breaks to the throw below, so with seven views
    // found and txtStatus missing, id still holds txtStatus's id and viewLeaveFeedbackAgain is
    // never searched.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvActivities;
      RecyclerView rvActivities = ViewBindings.findChildViewById(rootView, id);
      if (rvActivities == null) {
        break missingId;
      }

      id = R.id.txtActionsCaption;
      TextView txtActionsCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtActionsCaption == null) {
        break missingId;
      }

      id = R.id.txtChainName;
      TextView txtChainName = ViewBindings.findChildViewById(rootView, id);
      if (txtChainName == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtFeedbackType;
      TextView txtFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackType == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all nine views were found.
      id = R.id.viewLeaveFeedbackAgain;
      CardView viewLeaveFeedbackAgain = ViewBindings.findChildViewById(rootView, id);
      if (viewLeaveFeedbackAgain == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here
      // instead of the missing-view exception.
      return new FragmentPersonalFeedbacksDetailBinding((RelativeLayout) rootView, avi, rvActivities,
          txtActionsCaption, txtChainName, txtDateTime, txtFeedbackType, txtNote, txtStatus,
          viewLeaveFeedbackAgain);
    }
    // Turns the failing numeric id into its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
