/*
 * Binds the notifications filter header, a LinearLayout root with two required buttons and an
 * inner LinearLayout container. bind looks up three IDs in order and throws naming the first
 * absent one. mainContent is not looked up; it is the root itself, so the holder exposes it both
 * as mainContent and through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationsFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClosed;

  @NonNull
  public final Button btnOpened;

  /**
   * The same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout viewQuestionnairesFilter;

  private FragmentNotificationsFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClosed, @NonNull Button btnOpened, @NonNull LinearLayout mainContent,
      @NonNull LinearLayout viewQuestionnairesFilter) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.btnOpened = btnOpened;
    this.mainContent = mainContent;
    this.viewQuestionnairesFilter = viewQuestionnairesFilter;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the header's own root as the returned view; addView below attaches it
    // only on request.
    View root = inflater.inflate(R.layout.fragment_notifications_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsFilterHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The label lets a null lookup skip the remaining ones and reach the throw with id naming the
    // absent child.
    missingId: {
      id = R.id.btnClosed;
      Button btnClosed = ViewBindings.findChildViewById(rootView, id);
      if (btnClosed == null) {
        break missingId;
      }

      id = R.id.btnOpened;
      Button btnOpened = ViewBindings.findChildViewById(rootView, id);
      if (btnOpened == null) {
        break missingId;
      }

      // Taken by casting the root instead of by a child lookup. It leaves id unchanged, so a later
      // failure for view_questionnaires_filter still reports that ID.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.view_questionnaires_filter;
      LinearLayout viewQuestionnairesFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewQuestionnairesFilter == null) {
        break missingId;
      }

      // The same root cast as mainContent, so a root that is not a LinearLayout has already thrown
      // ClassCastException above.
      return new FragmentNotificationsFilterHeaderBinding((LinearLayout) rootView, btnClosed,
          btnOpened, mainContent, viewQuestionnairesFilter);
    }
    // Reached only through a break; the numeric ID becomes its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
