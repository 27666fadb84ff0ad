/*
 * Binds the fragment_patient_facts_filter_fact_type_item layout, whose root is a CardView, to the
 * single CheckBox cbChainType; inflate builds the view and bind fails with an exception naming
 * cb_chain_type if it is missing.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPatientFactsFilterFactTypeItemBinding implements ViewBinding {
    /**
     * Returned by getRoot as a CardView; bind casts the root to CardView, so a layout with any
     * other root class fails there.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CheckBox cbChainType;

    private FragmentPatientFactsFilterFactTypeItemBinding(@NonNull CardView rootView,
            @NonNull CheckBox cbChainType) {
        this.rootView = rootView;
        this.cbChainType = cbChainType;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPatientFactsFilterFactTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView is called on parent only when attachToParent is true, which then requires parent to
     * be non-null.
     */
    @NonNull
    public static FragmentPatientFactsFilterFactTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_facts_filter_fact_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatientFactsFilterFactTypeItemBinding bind(@NonNull View rootView) {
        // Found by id under the root and cast to CheckBox; a view with this id but of another
        // class gives ClassCastException rather than the missing-view exception.
        int id = R.id.cb_chain_type;
        CheckBox cbChainType = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (cbChainType == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentPatientFactsFilterFactTypeItemBinding((CardView) rootView, cbChainType);
    }
}
