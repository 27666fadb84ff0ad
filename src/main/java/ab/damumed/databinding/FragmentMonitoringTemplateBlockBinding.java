/*
 * Binds the fragment_monitoring_template_block layout, a RelativeLayout root with a loading
 * indicator, an expandable list and a no-records text, to final public fields of one object. Both
 * inflate overloads inflate the layout and hand the root to bind. bind finds each child by id and
 * either builds the binding or throws, naming the first id it could not find.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMonitoringTemplateBlockBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ExpandableListView monitoringExpListView;

  @NonNull
  public final TextView txtNoRecords;

  private FragmentMonitoringTemplateBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ExpandableListView monitoringExpListView,
      @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.monitoringExpListView = monitoringExpListView;
    this.txtNoRecords = txtNoRecords;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the root element get no layout params until
   * the view is added to some container.
   */
  @NonNull
  public static FragmentMonitoringTemplateBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params, and attaching is a separate addView, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentMonitoringTemplateBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monitoring_template_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoringTemplateBlockBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.monitoringExpListView;
      ExpandableListView monitoringExpListView = ViewBindings.findChildViewById(rootView, id);
      if (monitoringExpListView == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      return new FragmentMonitoringTemplateBlockBinding((RelativeLayout) rootView, avi,
          monitoringExpListView, txtNoRecords);
    }
    // For example, if only txtNoRecords is absent, the message ends in ab.damumed:id/txtNoRecords.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
