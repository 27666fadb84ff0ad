/*
 * Wraps a screen that lists templates in an ExpandableListView, with a no-records label, a loading
 * indicator and the main app bar. bind checks the four children in order and builds the binding,
 * and callers reach list, label and indicator through the returned fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityCheckListsTemplatesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final AppBarMainBinding includeAppBar;

  @NonNull
  public final ExpandableListView templatesExpListView;

  @NonNull
  public final TextView txtNoRecords;

  private ActivityCheckListsTemplatesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull AppBarMainBinding includeAppBar,
      @NonNull ExpandableListView templatesExpListView, @NonNull TextView txtNoRecords) {
    this.rootView = rootView;
    this.avi = avi;
    this.includeAppBar = includeAppBar;
    this.templatesExpListView = templatesExpListView;
    this.txtNoRecords = txtNoRecords;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckListsTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckListsTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container without
    // adding the root; addView below does the attach and needs parent non-null.
    View root = inflater.inflate(R.layout.activity_check_lists_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckListsTemplatesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Wrapping the include as AppBarMainBinding means the app bar's inner views are resolved
      // there, not in this method.
      AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

      id = R.id.templates_exp_list_view;
      ExpandableListView templatesExpListView = ViewBindings.findChildViewById(rootView, id);
      if (templatesExpListView == null) {
        break missingId;
      }

      id = R.id.txt_no_records;
      TextView txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a CoordinatorLayout; otherwise this
      // throws ClassCastException after all lookups succeeded.
      return new ActivityCheckListsTemplatesBinding((CoordinatorLayout) rootView, avi,
          binding_includeAppBar, templatesExpListView, txtNoRecords);
    }
    // Only reached via break, with id left at the failing lookup; getResourceName turns it into
    // the full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
