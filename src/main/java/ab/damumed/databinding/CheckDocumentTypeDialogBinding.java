/*
 * Binds the check_document_type_dialog layout, a LinearLayout holding a RecyclerView, and exposes
 * that list as a typed field. inflate creates the views and passes the root to bind, which
 * resolves the list or throws, so a constructed binding never holds a null list.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckDocumentTypeDialogBinding {
    public final RecyclerView list;
    private final LinearLayout rootView;

    private CheckDocumentTypeDialogBinding(LinearLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CheckDocumentTypeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckDocumentTypeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.check_document_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one child is required, so the failure message uses the list id directly instead of
     * tracking which lookup failed. A root that is not a LinearLayout throws ClassCastException at
     * the cast.
     */
    public static CheckDocumentTypeDialogBinding bind(View rootView) {
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list);
        if (list != null) {
            return new CheckDocumentTypeDialogBinding((LinearLayout) rootView, list);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.list)));
    }
}
