/*
 * Holds typed references to the views of the fragment_check_lists_type_dialog_item layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up the text and
 * viewLine children, stops at the first one that is absent, and stores both with the root in final
 * fields. Callers then reach these views through the fields instead of searching the tree again.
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

public final class FragmentCheckListsTypeDialogItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final View viewLine;

    private FragmentCheckListsTypeDialogItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView text,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.text = text;
        this.viewLine = viewLine;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckListsTypeDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckListsTypeDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout parameters be built for that container, while
        // false delays attaching so it happens only when asked for below.
        View root = inflater.inflate(R.layout.fragment_check_lists_type_dialog_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsTypeDialogItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // raises ClassCastException even when both children were found.
            return new FragmentCheckListsTypeDialogItemBinding((RelativeLayout) rootView, text, viewLine);
        }
        // Reached only by a break, so id still holds the lookup that returned null;
        // getResourceName turns it into a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
