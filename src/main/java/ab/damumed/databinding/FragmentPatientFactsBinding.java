/*
 * Binds the fragment_patient_facts layout, a RelativeLayout root with four child views: a loading
 * indicator, a floating button, the rvFacts list and the txtNoRecords container. inflate builds
 * the tree and bind resolves the four ids in order, building the binding only if all are present
 * and otherwise throwing for the first id it cannot find.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientFactsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final FloatingActionButton btnListUp;

    @NonNull
    public final RecyclerView rvFacts;

    /**
     * Typed LinearLayout despite the txt prefix, so TextView methods such as setText are not
     * available on it; the feedback binding's field of the same id is a TextView instead.
     */
    @NonNull
    public final LinearLayout txtNoRecords;

    /**
     * Takes the views exactly as bind found them and performs no checks.
     */
    private FragmentPatientFactsBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull FloatingActionButton btnListUp, @NonNull RecyclerView rvFacts,
            @NonNull LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnListUp = btnListUp;
        this.rvFacts = rvFacts;
        this.txtNoRecords = txtNoRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPatientFactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, as addView is called on it.
     */
    @NonNull
    public static FragmentPatientFactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_facts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatientFactsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any null lookup breaks to the throw below with id left on the failed lookup; for
        // example, with avi and btnListUp found but rv_facts missing, the message names rv_facts
        // and txt_no_records is never looked up.
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.btn_list_up;
            FloatingActionButton btnListUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (btnListUp == null) {
                break missingId;
            }

            id = R.id.rv_facts;
            RecyclerView rvFacts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFacts == null) {
                break missingId;
            }

            id = R.id.txt_no_records;
            LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (txtNoRecords == null) {
                break missingId;
            }

            // The root cast happens only here, after all four lookups succeed.
            return new FragmentPatientFactsBinding((RelativeLayout) rootView, avi, btnListUp, rvFacts, txtNoRecords);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
