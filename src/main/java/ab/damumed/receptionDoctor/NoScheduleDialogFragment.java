/*
 * A bottom sheet, opened fully expanded, that tells the user no schedule is available. The message
 * is formatted with a "chief" argument, and the sheet offers a call-registry action and a rate
 * action. The Listener comes from the parent fragment or else the hosting context. Each action
 * button notifies the listener and then dismisses, while the close icon only dismisses. The phone
 * list from the arguments only decides whether the call button is shown; onPhoneClick carries no
 * numbers.
 */
package ab.damumed.receptionDoctor;

import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class NoScheduleDialogFragment extends BottomSheetDialogFragment {
    public interface Listener {
        void onPhoneClick();

        void onRateClick();
    }

    private Listener mListener;
    /**
     * onViewCreated replaces this list, and it becomes null when the arguments or the "phones" key
     * are missing.
     */
    private List<String> regPhones = new ArrayList<>();
    private String chief;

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
        // The sheet opens expanded, and the collapsed peek height is set to 1000 pixels.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setPeekHeight(1000);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(2131493142, group, false);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        String chiefArg;
        // When the arguments or the key are missing, chief becomes "", so the message is still
        // formatted, with an empty value.
        if (arguments == null || (chiefArg = arguments.getString(NoScheduleDialogFragmentKt.ARG_CHIEF)) == null) {
            chiefArg = "";
        }
        chief = chiefArg;
        Bundle phoneArguments = getArguments();
        this.regPhones = phoneArguments != null
                ? phoneArguments.getStringArrayList(NoScheduleDialogFragmentKt.ARG_PHONES) : null;
        ((TextView) getView().findViewById(R.id.txtNoScheduleMessage)).setText(getString(2131887004, chief));
        // The call button is shown only when registry phones were passed
        if (regPhones != null && !regPhones.isEmpty()) {
            // The listener is notified before dismiss(), because onDetach clears mListener later
            // on.
            Button button = getView().findViewById(R.id.btnCallReg);
            AlertDialog.Companion.setSafeOnClickListener(button, it -> {
                Listener listener = mListener;
                if (listener != null) {
                    listener.onPhoneClick();
                }
                dismiss();
                return Unit.INSTANCE;
            });
            getView().findViewById(R.id.btnCallReg).setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            getView().findViewById(R.id.btnCallReg).setVisibility(View.GONE);
        }
        AlertDialog.Companion companion = AlertDialog.Companion;
        Button button = getView().findViewById(R.id.btnRate);
        companion.setSafeOnClickListener(button, it -> {
            Listener listener = mListener;
            if (listener != null) {
                listener.onRateClick();
            }
            dismiss();
            return Unit.INSTANCE;
        });
        ImageView imgClose = getView().findViewById(R.id.imgClose);
        // Closing sends no callback to the host.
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
