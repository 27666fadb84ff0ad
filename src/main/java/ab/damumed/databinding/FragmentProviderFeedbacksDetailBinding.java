/*
 * Wraps the fragment_provider_feedbacks_detail layout: a RelativeLayout root with a loading
 * indicator, a RecyclerView, four TextViews, a CardView and a RelativeLayout. inflate builds the
 * tree, attaches it to the parent only when asked, and passes it to bind. bind looks up the eight
 * child views in field order, casts each one to its field's class, and throws a
 * NullPointerException naming the first id that is absent. A returned binding therefore has every
 * field pointing at a view under its root.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentProviderFeedbacksDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RecyclerView rvActivities;

  @NonNull
  public final TextView txtActionsCaption;

  @NonNull
  public final TextView txtClinicName;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtNote;

  /**
   * An androidx CardView, so bind needs the view with this id to be that class.
   */
  @NonNull
  public final CardView viewActivities;

  /**
   * Shares the viewClinic id with the feedback item binding. Each binding searches only its own
   * root.
   */
  @NonNull
  public final RelativeLayout viewClinic;

  /**
   * Private, so bind's null checks cannot be skipped when creating an instance.
   */
  private FragmentProviderFeedbacksDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvActivities,
      @NonNull TextView txtActionsCaption, @NonNull TextView txtClinicName,
      @NonNull TextView txtDateTime, @NonNull TextView txtNote, @NonNull CardView viewActivities,
      @NonNull RelativeLayout viewClinic) {
    this.rootView = rootView;
    this.avi = avi;
    this.rvActivities = rvActivities;
    this.txtActionsCaption = txtActionsCaption;
    this.txtClinicName = txtClinicName;
    this.txtDateTime = txtDateTime;
    this.txtNote = txtNote;
    this.viewActivities = viewActivities;
    this.viewClinic = viewClinic;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderFeedbacksDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderFeedbacksDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the result is the layout root. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_provider_feedbacks_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderFeedbacksDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id. For
    // example, if txtNote is absent, the first five lookups succeed, id becomes R.id.txtNote, and
    // the throw names txtNote.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.rvActivities;
      RecyclerView rvActivities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvActivities == null) {
        break missingId;
      }

      id = R.id.txtActionsCaption;
      TextView txtActionsCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtActionsCaption == null) {
        break missingId;
      }

      id = R.id.txtClinicName;
      TextView txtClinicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClinicName == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.viewActivities;
      // A view with this id that is not a CardView throws ClassCastException rather than being
      // reported as missing.
      CardView viewActivities = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewActivities == null) {
        break missingId;
      }

      id = R.id.viewClinic;
      RelativeLayout viewClinic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewClinic == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a RelativeLayout, or this
      // cast throws.
      return new FragmentProviderFeedbacksDetailBinding((RelativeLayout) rootView, avi, rvActivities,
          txtActionsCaption, txtClinicName, txtDateTime, txtNote, viewActivities, viewClinic);
    }
    // Converts the numeric id into its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
