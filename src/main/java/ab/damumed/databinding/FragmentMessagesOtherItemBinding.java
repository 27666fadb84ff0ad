/*
 * Binds the two TextViews of the fragment_messages_other_item layout, txtDateName and txtMessage,
 * under a LinearLayout root. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor, so a returned binding always holds both children.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMessagesOtherItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtDateName;

    @NonNull
    public final TextView txtMessage;

    private FragmentMessagesOtherItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDateName,
            @NonNull TextView txtMessage) {
        this.rootView = rootView;
        this.txtDateName = txtDateName;
        this.txtMessage = txtMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessagesOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessagesOtherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never left to the inflater. The parent only supplies layout params here,
        // and addView below does the attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_messages_other_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessagesOtherItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            id = R.id.txtDateName;
            TextView txtDateName = ViewBindings.findChildViewById(rootView, id);
            if (txtDateName == null) {
                break missingId;
            }

            id = R.id.txtMessage;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; a root of any other type throws
            // ClassCastException here.
            return new FragmentMessagesOtherItemBinding((LinearLayout) rootView, txtDateName, txtMessage);
        }
        // id still holds the ID whose lookup failed. getResourceName turns it into a name of the
        // form package:id/txtMessage for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
