/*
 * Binds the fragment_patient_feedback layout, a RelativeLayout root with a loading indicator, a
 * floating button, the rvFeedbacks list and a no-records TextView. inflate creates the tree and
 * bind resolves the four ids in order, returning a binding only when every one is present and
 * otherwise throwing for the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientFeedbackBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final FloatingActionButton btnListUp;

    @NonNull
    public final RecyclerView rvFeedbacks;

    /**
     * A TextView here, where the facts binding types a view with the same id as LinearLayout, so
     * the two fields are not interchangeable.
     */
    @NonNull
    public final TextView txtNoRecords;

    /**
     * Stores the four views and the root as bind passes them, with no checks.
     */
    private FragmentPatientFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull FloatingActionButton btnListUp, @NonNull RecyclerView rvFeedbacks,
            @NonNull TextView txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnListUp = btnListUp;
        this.rvFeedbacks = rvFeedbacks;
        this.txtNoRecords = txtNoRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it after
     * inflation.
     */
    @NonNull
    public static FragmentPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatientFeedbackBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Failure breaks to the throw with id on the failing lookup. Example: if avi, btnListUp
        // and rvFeedbacks are found but txt_no_records is absent, the message names
        // txt_no_records.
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

            id = R.id.rv_feedbacks;
            RecyclerView rvFeedbacks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFeedbacks == null) {
                break missingId;
            }

            id = R.id.txt_no_records;
            TextView txtNoRecords = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtNoRecords == null) {
                break missingId;
            }

            return new FragmentPatientFeedbackBinding((RelativeLayout) rootView, avi, btnListUp, rvFeedbacks,
                    txtNoRecords);
        }
        // Resolves the id to its resource name for the message; an unknown id makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
