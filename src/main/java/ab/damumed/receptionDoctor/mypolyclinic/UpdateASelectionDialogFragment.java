/*
 * Shows a bottom sheet with an update button and a close icon. The update button calls
 * Listener.onSelectionUpdate and then dismisses; the close icon only dismisses. The listener is
 * resolved in onAttach (the parent fragment, else the activity) and cleared in onDetach. The view
 * binding exists only between onCreateView and onDestroyView. onCreate sets the grayRound style,
 * and onCreateDialog reads it back through getTheme.
 */
package ab.damumed.receptionDoctor.mypolyclinic;

import ab.damumed.R;
import ab.damumed.databinding.FragmentUpdateSelectionDialogBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateASelectionDialogFragment extends BottomSheetDialogFragment {

    private Listener mListener;
    private FragmentUpdateSelectionDialogBinding _binding;

    /**
     * Throws NullPointerException if used outside the view's lifetime, when _binding is null.
     */
    private FragmentUpdateSelectionDialogBinding getBinding() {
        FragmentUpdateSelectionDialogBinding binding = _binding;
        Objects.requireNonNull(binding);
        return binding;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the parent fragment if there is one, otherwise the host activity.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException if the parent fragment does not implement
            // Listener.
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener)context;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which builds the sheet with getTheme(); that now returns
        // this style.
        setStyle(STYLE_NORMAL, R.style.grayRound);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Starts expanded so the buttons show without dragging the sheet up.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentUpdateSelectionDialogBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
    }

    @Override public void onDetach() {
        // After detach, a pending click only dismisses and never calls a host that has gone.
        mListener = null;
        super.onDetach();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AlertDialog.Companion companion = AlertDialog.Companion;
        Button btnUpdate = getBinding().btnUpdate;
        // Adapts the update action to the Kotlin function type that setSafeOnClickListener takes;
        // invoke(Object) casts to View and returns Unit.
        class UpdateClickListener extends Lambda implements Function1 {
            UpdateClickListener() {
                super(1);
            }

            @Override public Object invoke(Object it) {
                invoke((View) it);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // The host is told first and the sheet is then dismissed, so the host reacts
                // before this fragment goes away.
                if (mListener != null) {
                    mListener.onSelectionUpdate();
                }
                dismiss();
            }
        };
        companion.setSafeOnClickListener(btnUpdate, new UpdateClickListener());

        ImageView imgClose = getBinding().imgClose;
        class CloseClickListener extends Lambda implements Function1 {
            CloseClickListener() {
                super(1);
            }

            @Override public Object invoke(Object it) {
                invoke((View) it);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                dismiss();
            }
        };
        companion.setSafeOnClickListener(imgClose, new CloseClickListener());
    }

    /**
     * Implemented by whichever parent fragment or activity hosts this sheet.
     */
    public interface Listener {
        void onSelectionUpdate();
    }

}
