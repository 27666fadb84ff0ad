/*
 * Binds a layout whose root is a CardView holding one CheckBox with ID cbService, exposed as a
 * public field; inflate delegates to bind, which throws if that CheckBox is missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.cardview.widget.CardView;

public final class FragmentConfirmServicesItemBinding {
    private final CardView rootView;
    public final CheckBox cbService;

    private FragmentConfirmServicesItemBinding(CardView rootView, CheckBox cbService) {
        this.rootView = rootView;
        this.cbService = cbService;
    }

    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public static FragmentConfirmServicesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. Inflation itself never attaches, so the
     * root is added only through this explicit addView.
     */
    public static FragmentConfirmServicesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_confirm_services_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CardView and must contain a CheckBox with this ID; otherwise the cast or
     * the null check fails.
     */
    public static FragmentConfirmServicesItemBinding bind(View rootView) {
        int id = R.id.cbService;
        CheckBox cbService = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cbService);
        if (cbService != null) {
            return new FragmentConfirmServicesItemBinding((CardView) rootView, cbService);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
