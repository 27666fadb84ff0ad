/*
 * Shows a fixed bottom sheet whose only behaviour is closing from either of two controls. It takes
 * no arguments. As in the check-in result sheet, onCreate sets the style before onCreateDialog
 * builds a fully expanded sheet with that theme. The view binding lives between onCreateView and
 * onDestroyView.
 */
package ab.damumed.checkDocument;

import ab.damumed.databinding.FragmentQrScanDescriptionDialogBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import kotlin.Unit;

public final class QrScanDescriptionDialogFragment extends BottomSheetDialogFragment {
    @Nullable private FragmentQrScanDescriptionDialogBinding _binding;

    private FragmentQrScanDescriptionDialogBinding getBinding(){
        return Objects.requireNonNull(_binding);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Must precede onCreateDialog, because that method passes getTheme to the
       // BottomSheetDialog.
       setStyle(STYLE_NORMAL, 2131951912);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Expanded from the start, so the description is fully visible without the user dragging
        // the sheet up.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        _binding = FragmentQrScanDescriptionDialogBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views are not retained. getBinding throws after this point.
        _binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        AlertDialog.Companion safeClick = AlertDialog.Companion;
        // The close button and the close icon both just dismiss.
        safeClick.setSafeOnClickListener(getBinding().btnClose, it ->{
            dismiss();

            return Unit.INSTANCE;
        });
        safeClick.setSafeOnClickListener(getBinding().imgClose, it ->{
            dismiss();

            return Unit.INSTANCE;
        });
    }
}
