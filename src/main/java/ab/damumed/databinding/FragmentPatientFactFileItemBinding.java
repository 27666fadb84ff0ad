/*
 * Binds the RelativeLayout root of the fragment_patient_fact_file_item layout to its single
 * TextView btnFilter, throwing if that view is absent.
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
import androidx.viewbinding.ViewBinding;

public final class FragmentPatientFactFileItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as TextView, so a layout that puts a Button under this id still binds, since Button
     * is a TextView subclass.
     */
    @NonNull
    public final TextView btnFilter;

    private FragmentPatientFactFileItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFilter) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPatientFactFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView runs only when attachToParent is true, and then parent must be non-null.
     */
    @NonNull
    public static FragmentPatientFactFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_fact_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatientFactFileItemBinding bind(@NonNull View rootView) {
        // With one view there is no labeled block: the check and the throw sit inline. bind does
        // not confirm which layout the root came from, so any RelativeLayout root holding a
        // TextView with the btn_filter id passes.
        int id = R.id.btn_filter;
        TextView btnFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnFilter == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentPatientFactFileItemBinding((RelativeLayout) rootView, btnFilter);
    }
}
