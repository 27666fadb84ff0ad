/*
 * Binds the RelativeLayout root of fragment_patient_fact_tag_item to its one TextView btnFilter;
 * apart from the layout it inflates, its logic matches the fact file item binding.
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

public final class FragmentPatientFactTagItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnFilter;

    /**
     * Stores the two references only; bind has already checked btnFilter and cast the root.
     */
    private FragmentPatientFactTagItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFilter) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's XML layout attributes are dropped and the caller
     * attaches the view itself.
     */
    @NonNull
    public static FragmentPatientFactTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPatientFactTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_fact_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatientFactTagItemBinding bind(@NonNull View rootView) {
        int id = R.id.btn_filter;
        TextView btnFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A missing btn_filter is reported by its resource name before the root is cast, so a
        // missing view is reported first even when the root class is also wrong.
        if (btnFilter == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentPatientFactTagItemBinding((RelativeLayout) rootView, btnFilter);
    }
}
