/*
 * Binds the two buttons btnBegin and btnSend of the fragment_monitoring_block_detail_footer
 * layout, held under a LinearLayout root. Inflating through either overload ends in bind. bind
 * confirms both buttons exist before building the binding, so callers can use both fields without
 * null checks.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMonitoringBlockDetailFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnBegin;

    @NonNull
    public final Button btnSend;

    private FragmentMonitoringBlockDetailFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnBegin,
            @NonNull Button btnSend) {
        this.rootView = rootView;
        this.btnBegin = btnBegin;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringBlockDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringBlockDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, so a parent given here only supplies layout
        // params. addView attaches it afterwards when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_monitoring_block_detail_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringBlockDetailFooterBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // btnBegin is checked before btnSend. A layout missing only btnSend passes this first
            // check, and the error then names btnSend.
            id = R.id.btnBegin;
            Button btnBegin = ViewBindings.findChildViewById(rootView, id);
            if (btnBegin == null) {
                break missingId;
            }

            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root class throws
            // ClassCastException.
            return new FragmentMonitoringBlockDetailFooterBinding((LinearLayout) rootView, btnBegin, btnSend);
        }
        // The failed ID is converted back to its resource name so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
