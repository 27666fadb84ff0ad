/*
 * A bottom sheet, opened expanded, that asks for a required text note and passes it to the host
 * through Listener.onRate. onViewCreated parses the "member" argument from JSON with Gson and
 * prefills the note from a "note" argument. A text watcher then shows or hides the error hint as
 * the note changes. The rate button sends the note and dismisses only when the note is non-empty;
 * otherwise it shows the error and the sheet stays open. The close icon dismisses without a
 * callback.
 */
package ab.damumed.receptionDoctor;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import kotlin.Unit;

public final class ReceptionRateDialogFragment extends BottomSheetDialogFragment {
    public interface Listener {
        void onRate(String note);
    }

    private Listener mListener;
    /**
     * Set in onViewCreated from the JSON argument. Gson returns null for an empty string, so
     * member is null when no member argument was passed.
     */
    private MemberModel member;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The host must implement Listener, or the cast throws ClassCastException.
        mListener = parentFragment != null ? (Listener) parentFragment : (Listener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // The sheet opens fully expanded rather than at its peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(2131493231, group, false);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // The note stays "" unless a non-null "note" argument is present.
        String note = "";
        String memberJson;
        if (arguments == null || (memberJson = arguments.getString(ReceptionRateDialogFragmentKt.ARG_MEMBER)) == null) {
            memberJson = "";
        }
        member = new Gson().fromJson(memberJson, MemberModel.class);
        Bundle noteArguments = getArguments();
        if (noteArguments != null) {
            // This key is a literal "note" and is not defined in ReceptionRateDialogFragmentKt.
            String noteArg = noteArguments.getString("note");
            if (noteArg != null) {
                note = noteArg;
            }
        }
        ((EditText) getView().findViewById(R.id.etNote)).setText(note);
        // The error hint is visible while the note is empty
        ((EditText) getView().findViewById(R.id.etNote)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty note shows the hint and any other length hides it; for example,
                // deleting the last character brings the hint back. The watcher is added after the
                // prefill, so the prefill itself does not change the hint.
                if (String.valueOf(editable).length() > 0) {
                    ReceptionRateDialogFragment.this.getView().findViewById(R.id.txtNoteError)
                            .setVisibility(View.GONE);
                } else {
                    ReceptionRateDialogFragment.this.getView().findViewById(R.id.txtNoteError)
                            .setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        AlertDialog.Companion companion = AlertDialog.Companion;
        Button button = getView().findViewById(R.id.btnRate);
        companion.setSafeOnClickListener(button, it -> {
            CharSequence sequence = ((EditText) getView().findViewById(R.id.etNote)).getText().toString();
            // With "" the check fails and control reaches the error line, so the sheet stays open
            // and onRate is not called. With "ok" the note is sent and the sheet dismissed.
            if (sequence.length() != 0) {
                String text = ((EditText) getView().findViewById(R.id.etNote)).getText().toString();
                // The listener is called before dismiss(), while mListener is still set; onDetach
                // clears it later.
                Listener listener = mListener;
                if (listener != null) {
                    listener.onRate(text);
                }
                dismiss();
                return Unit.INSTANCE;
            }
            getView().findViewById(R.id.txtNoteError).setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        });
        ImageView imgClose = getView().findViewById(R.id.imgClose);
        // Closing sends no note to the host.
        companion.setSafeOnClickListener(imgClose, it -> {
            dismiss();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
