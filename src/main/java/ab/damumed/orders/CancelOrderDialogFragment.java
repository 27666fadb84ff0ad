/*
 * A bottom sheet with a text field and two buttons, "Ready" and "Cancel". Each button stores its
 * label in action and dismisses the sheet. onDismiss then passes that action and the current field
 * text to a Listener, which is the parent fragment if there is one, otherwise the host context. A
 * dismissal by any other route reports an empty action.
 */
package ab.damumed.orders;

import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class CancelOrderDialogFragment extends BottomSheetDialogFragment {
    /**
     * Starts empty; only the two button handlers change it, and onDismiss reads it.
     */
    private String action = "";

    public static final Companion Companion = new Companion();

    public static CancelOrderDialogFragment newInstance() {
        return Companion.newInstance();
    }
    /**
     * Set in onAttach and cleared in onDetach; nothing is reported while it is null.
     */
    private Listener mListener;

    public interface Listener {
        void onItemClicked(String action, String text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493004, container, false);
    }

    @Override
    public void onDetach() {
        // Clearing the listener before detaching drops the reference to the host, and any later
        // onDismiss then reports nothing.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including back press and swipe, so the listener also gets
        // called with an empty action and whatever text was typed.
        super.onDismiss(dialog);
        Listener listener = this.mListener;
        if (listener != null) {
            listener.onItemClicked(this.action, ((EditText) getView().findViewById(R.id.etName)).getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getView().findViewById(R.id.etName).requestFocus();
        // Focuses the field and asks for the keyboard right away.
        Context context = getContext();
        // Without a context there is no InputMethodManager, and the field keeps focus without
        // opening the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) (context != null ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(getView().findViewById(R.id.etName), InputMethodManager.SHOW_IMPLICIT);
        }

        AlertDialog.Companion companion = AlertDialog.Companion;
        // Each handler is a Kotlin Function1 and must return Unit.INSTANCE to satisfy that
        // interface.
        companion.setSafeOnClickListener(getView().findViewById(R.id.txtReady), new Function1() {
            @Override
            public Object invoke(Object it) {
                // The action must be stored before dismiss(), because the dismissal path calls
                // onDismiss, which reads it.
                CancelOrderDialogFragment.this.action = "Ready";
                CancelOrderDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        });

        companion.setSafeOnClickListener(getView().findViewById(R.id.txtCancel), new Function1() {
            @Override
            public Object invoke(Object it) {
                CancelOrderDialogFragment.this.action = "Cancel";
                CancelOrderDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        });

    }

    public static final class Companion {
        private Companion() {
        }

        public final CancelOrderDialogFragment newInstance() {
            return new CancelOrderDialogFragment();
        }
    }
}
