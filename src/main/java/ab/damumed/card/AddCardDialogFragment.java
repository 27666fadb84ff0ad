/*
 * Shows a bottom sheet with a continue button and a close icon, and reports a continue press to
 * its host. onAttach picks the host as the listener: the parent fragment when the sheet is nested,
 * otherwise the attaching context. The listener is cleared in onDetach, and the view binding is
 * cleared in onDestroyView.
 */
package ab.damumed.card;

import ab.damumed.R;
import ab.damumed.databinding.FragmentAddCardDialogBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AddCardDialogFragment extends BottomSheetDialogFragment {
    private FragmentAddCardDialogBinding _binding;
    private AddCardDialogFragment.Listener mListener;

    /**
     * Implemented by whichever parent fragment or host activity opens this sheet.
     */
    public interface Listener {
        void onContinueClick();
    }

    private final FragmentAddCardDialogBinding getBinding() {
        FragmentAddCardDialogBinding fragmentAddCardDialogBinding = this._binding;
        Intrinsics.checkNotNull(fragmentAddCardDialogBinding);
        return fragmentAddCardDialogBinding;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The cast throws a ClassCastException at attach time if the chosen host does not
        // implement Listener.
        this.mListener = parentFragment != null ? (AddCardDialogFragment.Listener) parentFragment : (AddCardDialogFragment.Listener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set in onCreate, because onCreateDialog reads it back through
        // getTheme().
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
        // Opens fully expanded, and 1000 pixels is the height used when the sheet collapses to its
        // peek state.
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.getBehavior().setPeekHeight(1000);
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this._binding = FragmentAddCardDialogBinding.inflate(inflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._binding = null;
    }

    @Override
    public void onDetach() {
        // Cleared before the super call so a click arriving after detach finds no listener.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AlertDialog.Companion companion = AlertDialog.Companion;
        Button button = getBinding().btnContinue;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnContinue");
        // Continue notifies the listener first and then dismisses; with no listener attached it
        // only dismisses.
        companion.setSafeOnClickListener(button, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AddCardDialogFragment.Listener listener = this.mListener;
            if (listener != null) {
                listener.onContinueClick();
            }
            dismiss();
            return Unit.INSTANCE;
        });
        ImageView imageView = getBinding().imgClose;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgClose");
        // Close dismisses without calling the listener, so the host cannot tell closing from
        // ignoring the sheet.
        companion.setSafeOnClickListener(imageView, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            dismiss();
            return Unit.INSTANCE;
        });
    }
}
