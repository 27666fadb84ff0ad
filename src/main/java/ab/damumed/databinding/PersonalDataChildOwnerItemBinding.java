/*
 * Gives typed access to the name, amount and expand text views of an inflated
 * personal_data_child_owner_item row. The root LinearLayout is held both as the root and as
 * registrationItem. Both inflate overloads go through bind, which casts the root, then looks up
 * txtAmount, txtExpand and txtName in that order and stops at the first one absent.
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

public final class PersonalDataChildOwnerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the root view itself, not a child.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtAmount;

    @NonNull
    public final TextView txtExpand;

    @NonNull
    public final TextView txtName;

    private PersonalDataChildOwnerItemBinding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout registrationItem, @NonNull TextView txtAmount,
                                              @NonNull TextView txtExpand, @NonNull TextView txtName) {
        this.rootView = rootView;
        this.registrationItem = registrationItem;
        this.txtAmount = txtAmount;
        this.txtExpand = txtExpand;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that registrationItem holds.
        return rootView;
    }

    @NonNull
    public static PersonalDataChildOwnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalDataChildOwnerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; parent is used only so the inflated root gets
        // matching layout parameters.
        View root = inflater.inflate(R.layout.personal_data_child_owner_item, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalDataChildOwnerItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if that view is missing.
        int id;
        missingId: {
            // Fails with ClassCastException when the root is not a LinearLayout, before any child
            // lookup.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtAmount;
            TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtAmount == null) {
                break missingId;
            }

            id = R.id.txtExpand;
            TextView txtExpand = ViewBindings.findChildViewById(rootView, id);
            if (txtExpand == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            return new PersonalDataChildOwnerItemBinding((LinearLayout) rootView, registrationItem,
                    txtAmount, txtExpand, txtName);
        }
        // The breaks leave id at the failed lookup. If txtAmount and txtExpand resolve but txtName
        // does not, the message names the txtName resource and no instance is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
