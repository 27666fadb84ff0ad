/*
 * Holds typed references to the views of the reception appeal dialog: a RelativeLayout root with a
 * send button, an agreement checkbox, a note field, a close image and an error text. inflate
 * creates the views and forwards the root to bind. bind finds the five children by ID in a fixed
 * order and throws at the first one missing, so only a complete set reaches the private
 * constructor.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentReceptionAppealDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final EditText etNote;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TextView txtNoteError;

    private FragmentReceptionAppealDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnSend, @NonNull CheckBox cbAgreement, @NonNull EditText etNote,
            @NonNull ImageView imgClose, @NonNull TextView txtNoteError) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.cbAgreement = cbAgreement;
        this.etNote = etNote;
        this.imgClose = imgClose;
        this.txtNoteError = txtNoteError;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReceptionAppealDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReceptionAppealDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The root is attached below when attachToParent is
        // true, which then requires a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_reception_appeal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReceptionAppealDialogBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        // The order is btnSend, cbAgreement, etNote, imgClose, txtNoteError. id is set before each
        // lookup, so the ID reported after the block is the first one not found.
        missingId: {
            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.cbAgreement;
            CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.etNote;
            EditText etNote = ViewBindings.findChildViewById(rootView, id);
            if (etNote == null) {
                break missingId;
            }

            id = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.txtNoteError;
            TextView txtNoteError = ViewBindings.findChildViewById(rootView, id);
            if (txtNoteError == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a RelativeLayout throws
            // ClassCastException after all five lookups have succeeded.
            return new FragmentReceptionAppealDialogBinding((RelativeLayout) rootView, btnSend,
                    cbAgreement, etNote, imgClose, txtNoteError);
        }
        // With only imgClose missing, id equals R.id.imgClose, and the exception message ends with
        // that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
