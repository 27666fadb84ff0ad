/*
 * Binds the check_lists_templates_child_item layout: a divider, two images and a text view, with
 * the root itself also exposed as registrationItem. inflate creates the views and hands the root
 * to bind, which resolves the children in order and throws naming the first one missing. The
 * resulting fields are final and set only through bind.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CheckListsTemplatesChildItemBinding {
    public final View divider;
    public final ImageView imgGroup;
    public final ImageView imgTemplate;
    public final LinearLayout registrationItem;
    private final LinearLayout rootView;
    public final TextView txtValue;

    private CheckListsTemplatesChildItemBinding(LinearLayout rootView, View divider, ImageView imgGroup, ImageView imgTemplate, LinearLayout registrationItem, TextView txtValue) {
        this.rootView = rootView;
        this.divider = divider;
        this.imgGroup = imgGroup;
        this.imgTemplate = imgTemplate;
        this.registrationItem = registrationItem;
        this.txtValue = txtValue;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CheckListsTemplatesChildItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckListsTemplatesChildItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.check_lists_templates_child_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId is set to each id before its lookup, so a fall-through names the view that was not
     * found. For example, a missing imgGroup stops the search there and reports imgGroup.
     */
    public static CheckListsTemplatesChildItemBinding bind(View rootView) {
        int missingId = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider != null) {
            missingId = R.id.imgGroup;
            ImageView imgGroup = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgGroup);
            if (imgGroup != null) {
                missingId = R.id.imgTemplate;
                ImageView imgTemplate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgTemplate);
                if (imgTemplate != null) {
                    // registrationItem is the root view cast to LinearLayout, not a looked-up
                    // child, so it needs no null check and is the same object getRoot returns.
                    LinearLayout registrationItem = (LinearLayout) rootView;
                    TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtValue);
                    if (txtValue != null) {
                        return new CheckListsTemplatesChildItemBinding((LinearLayout) rootView, divider, imgGroup, imgTemplate, registrationItem, txtValue);
                    }
                    // Unlike the earlier lookups, missingId is updated only after this lookup
                    // fails. The resulting message is the same: the exception below names
                    // txtValue.
                    missingId = R.id.txtValue;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
