/*
 * Binds the checklist_templates_group_item layout, exposing its title TextView and the
 * LinearLayout root as registrationItem. inflate creates the views and passes the root to bind,
 * which needs only the title to be present and throws if it is not.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChecklistTemplatesGroupItemBinding {
    public final LinearLayout registrationItem;
    private final LinearLayout rootView;
    public final TextView txtTitle;

    private ChecklistTemplatesGroupItemBinding(LinearLayout rootView, LinearLayout registrationItem, TextView txtTitle) {
        this.rootView = rootView;
        this.registrationItem = registrationItem;
        this.txtTitle = txtTitle;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ChecklistTemplatesGroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChecklistTemplatesGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.checklist_templates_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChecklistTemplatesGroupItemBinding bind(View rootView) {
        // registrationItem is the root cast to LinearLayout rather than a found child, so it and
        // rootView refer to one object. Changes made through either field affect the same view. A
        // root of another type throws ClassCastException here, before the title lookup.
        LinearLayout registrationItem = (LinearLayout) rootView;
        TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTitle);
        if (txtTitle != null) {
            return new ChecklistTemplatesGroupItemBinding((LinearLayout) rootView, registrationItem, txtTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtTitle)));
    }
}
