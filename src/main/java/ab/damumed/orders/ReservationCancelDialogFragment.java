/*
 * Shows a bottom sheet where the user must type a note before a reservation is cancelled. The
 * reservation id and list position come from the fragment arguments. On attach the listener is
 * taken from the parent fragment, or from the host context when there is no parent. Tapping the
 * cancel button with a non-empty note passes the id, position and note to that listener and
 * dismisses the sheet. An empty note only reveals the error text, which a text watcher also hides
 * or shows as the user types.
 */
package ab.damumed.orders;

import ab.damumed.R;
import ab.damumed.model.offer.MemberModel;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom sheet that asks for a note before cancelling a reservation.
 */
public final class ReservationCancelDialogFragment extends BottomSheetDialogFragment {

    private MemberModel member;
    private Listener mListener;

    public interface Listener {
        void onCancel(int reservationId, int position, String note);
    }

    public ReservationCancelDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The cast throws ClassCastException if the parent fragment, or the context when there is
        // no parent, does not implement Listener.
        mListener = parentFragment != null ? (Listener) parentFragment : (Listener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Setting STATE_EXPANDED on the behavior opens the sheet at its full height instead of a
        // partial peek.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493247, container, false);
    }

    @Override
    public void onDetach() {
        // Cleared so the sheet holds no reference to the host after detaching; the cancel handler
        // checks for null before calling it.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, so these values are null only when the fragment
        // has no arguments at all.
        Integer reservationId = getArguments() != null ? getArguments().getInt("reservationId") : null;
        Integer position = getArguments() != null ? getArguments().getInt("position") : null;

        ((TextView) getView().findViewById(R.id.txtNoteError)).setText(getString(2131887371, getString(2131886511)));
        ((EditText) getView().findViewById(R.id.etNote)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text hides the error; an empty field, such as after deleting the last
                // character, makes it visible again.
                if (String.valueOf(s).length() > 0) {
                    getView().findViewById(R.id.txtNoteError).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.txtNoteError).setVisibility(View.VISIBLE);
                }
            }
        });

        // The note is required: without it only the error is shown
        AlertDialog.Companion.setSafeOnClickListener(getView().findViewById(R.id.btnCancel), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (((EditText) getView().findViewById(R.id.etNote)).getText().toString().length() != 0) {
                    String note = ((EditText) getView().findViewById(R.id.etNote)).getText().toString();
                    // With missing arguments or a detached listener the note is not delivered, but
                    // the sheet is still dismissed below.
                    if (reservationId != null && position != null && mListener != null) {
                        mListener.onCancel(reservationId, position, note);
                    }
                    dismiss();
                } else {
                    getView().findViewById(R.id.txtNoteError).setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
        });

        AlertDialog.Companion.setSafeOnClickListener(getView().findViewById(R.id.imgClose), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                dismiss();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
