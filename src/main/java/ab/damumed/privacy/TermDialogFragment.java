/*
 * Presents a bottom sheet with an accept button, a close button and an underlined agreement link,
 * and reports each tap to a Listener before dismissing. Companion.newInstance stores the term, its
 * id and the button label as arguments, which onCreate reads back. onViewCreated then wires the
 * taps through a view binding that exists only between onCreateView and onDestroyView. The
 * Listener is the parent fragment, or else the host activity. It is captured in onAttach and
 * cleared in onDetach, so taps after detach notify no one.
 */
package ab.damumed.privacy;

import ab.damumed.databinding.FragmentTermDialogBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TermDialogFragment extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Passed unchanged to onAgreementClick when the agreement text is tapped.
     */
    private String term;
    /**
     * Boxed, so it is null only when no arguments were supplied; a Bundle without the key gives 0.
     */
    private Integer termId;
    private String buttonName;

    private Listener mListener;

    private FragmentTermDialogBinding _binding;

    private FragmentTermDialogBinding getBinding() {
        // Fails fast with NullPointerException when used outside the view lifecycle.
        Objects.requireNonNull(_binding);
        return _binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentTermDialogBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        AlertDialog.Companion alertDialog = AlertDialog.Companion;

        // OR-ing in the underline flag keeps the paint flags already set on the text.
        getBinding().txtAgreement.setPaintFlags(getBinding().txtAgreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        getBinding().btnAccept.setText(this.buttonName);

        alertDialog.setSafeOnClickListener(getBinding().btnAccept, new Function1() {
            @Override
            public Object invoke(Object p1) {
                // Function1 bridge: casts to View, calls the typed invoke below, and returns
                // Unit.INSTANCE.
                invoke((View) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // With no term id, the sheet still closes but the listener is not called.
                if (termId != null) {
                    Listener mListener = TermDialogFragment.this.mListener;

                    if (mListener != null) {
                        int termId = TermDialogFragment.this.termId;
                        mListener.onAcceptClick(termId);
                    }
                }
                dismiss();
            }
        });

        alertDialog.setSafeOnClickListener(getBinding().btnCloseApp, new Function1() {
            @Override
            public Object invoke(Object p1) {
                invoke((View) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // Copied to a local so onDetach cannot clear it between the check and the call.
                Listener mListener = TermDialogFragment.this.mListener;

                if (mListener != null) {
                    mListener.onCloseAppClick();
                }
                dismiss();
            }
        });

        alertDialog.setSafeOnClickListener(getBinding().txtAgreement, new Function1() {
            @Override
            public Object invoke(Object p1) {
                invoke((View) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // A null term skips the callback; the sheet is dismissed in both cases, so tapping
                // the link always closes it.
                if (term != null) {
                    Listener mListener = TermDialogFragment.this.mListener;

                    if (mListener != null) {
                        String term = TermDialogFragment.this.term;
                        mListener.onAgreementClick(term);
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            term = arguments.getString("term");
            termId = arguments.getInt("termId");
            buttonName = arguments.getString("buttonName");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the binding does not keep the destroyed views alive.
        _binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();

        // Whichever of the parent fragment or the activity is chosen must implement Listener, or
        // the cast throws ClassCastException on attach.
        mListener = parentFragment != null ? (Listener) parentFragment : (Listener) context;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Makes the sheet open at full height. The dialog uses whatever theme getTheme reports,
        // since no style is set in onCreate here.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    public final static class Companion {

        private Companion() {
        }

        /**
         * The argument keys must match those read in onCreate.
         */
        public final TermDialogFragment newInstance(String term, int termId, String buttonName) {
            TermDialogFragment fragment = new TermDialogFragment();
            Bundle args = new Bundle();
            args.putString("term", term);
            args.putInt("termId", termId);
            args.putString("buttonName", buttonName);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public interface Listener {
        void onAcceptClick(int termId);

        void onCloseAppClick();

        /**
         * Receives the string stored under the "term" argument.
         */
        void onAgreementClick(String path);
    }

}
