/*
 * Shows a bottom sheet with a message passed in under the "dialogText" argument. The sheet closes
 * from either of two controls. onCreate sets a style resource, and onCreateDialog builds the sheet
 * with that theme and opens it fully expanded. The view binding is valid only between onCreateView
 * and onDestroyView. Callers create instances through newInstance so the text is stored in the
 * arguments.
 */
package ab.damumed.checkDocument;

import ab.damumed.databinding.FragmentQrCheckInResultDialogBinding;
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
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QrCheckInResultDialogFragment extends BottomSheetDialogFragment {
    @Nullable private FragmentQrCheckInResultDialogBinding _binding;
    @NonNull private FragmentQrCheckInResultDialogBinding getBinding(){
      return Objects.requireNonNull(_binding);
    }
    public static final Companion Companion = new Companion(null);

    public static QrCheckInResultDialogFragment newInstance(String text) {
        return Companion.newInstance(text);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog, which reads the theme back through getTheme.
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Starting in STATE_EXPANDED shows the whole content at once rather than a partly raised
        // sheet.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        _binding = FragmentQrCheckInResultDialogBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy after it is destroyed, and makes getBinding throw if it is
        // used later.
        _binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // With no arguments, or no "dialogText" entry, the text is set to null and the message
        // view shows nothing.
        getBinding().txtMessage.setText(getArguments() != null ? getArguments().getString("dialogText") : null);

        AlertDialog.Companion safeClick = AlertDialog.Companion;
        // btnClose and imgClose behave the same: each only dismisses the sheet.
        safeClick.setSafeOnClickListener(getBinding().btnClose, it ->{
            dismiss();

            return Unit.INSTANCE;
        });
        safeClick.setSafeOnClickListener(getBinding().imgClose, it ->{
            dismiss();

            return Unit.INSTANCE;
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * The key written here must match the one read in onViewCreated, or the message comes out
         * empty.
         */
        public QrCheckInResultDialogFragment newInstance(String text) {
            QrCheckInResultDialogFragment fragment = new QrCheckInResultDialogFragment();
            Bundle args = new Bundle();
            args.putString("dialogText", text);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
