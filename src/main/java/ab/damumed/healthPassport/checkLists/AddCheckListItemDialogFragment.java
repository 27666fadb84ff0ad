/*
 * Bottom sheet with one text field for entering or editing a checklist item name. onViewCreated
 * copies position, status and action from the arguments into fields, fills in the text, focuses
 * the field and asks for the keyboard. Ready and Cancel both only dismiss. onDismiss then reports
 * action, position, status and the current text to the Listener, so the caller gets the text on
 * any dismissal.
 */
package ab.damumed.healthPassport.checkLists;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddCheckListItemDialogFragment extends BottomSheetDialogFragment {

    public interface Listener {
        /**
         * Receives the sheet's result on every dismissal; the int fields are boxed into the
         * Integer parameters.
         */
        void onItemClicked(String action, Integer position, Integer status, String txt);
    }

    /**
     * Set from ARG_ITEM_ACTION in onViewCreated and read in onDismiss, whose null check throws if
     * the sheet is dismissed before it is set.
     */
    private String action;
    private Listener mListener;
    private int position;
    private int status;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // A parent fragment takes priority, otherwise the host activity is used; the cast
            // throws ClassCastException if that host does not implement Listener.
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A DialogFragment style must be set before its dialog is created, which is why this call
        // sits in onCreate.
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates a fixed layout resource, which supplies the etName, txtReady and txtCancel
        // views looked up later.
        return inflater.inflate(2131493023, container, false);
    }

    @Override
    public void onDetach() {
        // Cleared before super, so a dismissal after detach skips the callback.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The text is read from etName through getView() at dismissal time, so it includes every
        // edit made up to that moment.
        super.onDismiss(dialog);
        Listener listener = this.mListener;
        if (listener != null) {
            String action = this.action;
            if (action == null) {
                Intrinsics.throwUninitializedPropertyAccessException("action");
                action = null;
            }
            listener.onItemClicked(action, this.position, this.status, ((EditText) getView().findViewById(R.id.etName)).getText().toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so checkNotNull fails only when there is no
        // arguments bundle; a missing position or status becomes 0.
        Integer position = arguments != null ? arguments.getInt(AddCheckListItemDialogFragmentKt.ARG_ITEM_POSITION) : null;
        Intrinsics.checkNotNull(position);
        this.position = position;
        Bundle arguments2 = getArguments();
        Integer status = arguments2 != null ? arguments2.getInt(AddCheckListItemDialogFragmentKt.ARG_ITEM_STATUS) : null;
        Intrinsics.checkNotNull(status);
        this.status = status;
        Bundle arguments3 = getArguments();
        // getString returns null for a missing key, so a sheet created without ARG_ITEM_ACTION
        // throws here.
        String action = arguments3 != null ? arguments3.getString(AddCheckListItemDialogFragmentKt.ARG_ITEM_ACTION) : null;
        Intrinsics.checkNotNull(action);
        this.action = action;
        // A missing ARG_ITEM_NAME sets null text, which shows an empty field.
        Bundle arguments4 = getArguments();
        ((EditText) getView().findViewById(R.id.etName)).setText(arguments4 != null ? arguments4.getString(AddCheckListItemDialogFragmentKt.ARG_ITEM_NAME) : null);
        // showSoftInput acts only on a focused view, so focus has to be requested first.
        getView().findViewById(R.id.etName).requestFocus();
        Context context = getContext();
        // The field gets focus first, then the keyboard is requested with SHOW_IMPLICIT.
        InputMethodManager inputMethodManager = (InputMethodManager) (context != null ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        // If there is no context or no input service, the keyboard is simply not requested.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(getView().findViewById(R.id.etName), InputMethodManager.SHOW_IMPLICIT);
        }
        AlertDialog.Companion companion = AlertDialog.Companion;
        TextView txtReady = getView().findViewById(R.id.txtReady);
        Intrinsics.checkNotNullExpressionValue(txtReady, "txtReady");

        // Dismissing here triggers onDismiss, which is where the listener receives the typed text.
        final class ReadyClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AddCheckListItemDialogFragment.this.dismiss();
            }

            ReadyClickListener() {
                super(1);
            }
        }
        companion.setSafeOnClickListener(txtReady, new ReadyClickListener());
        TextView txtCancel = getView().findViewById(R.id.txtCancel);
        Intrinsics.checkNotNullExpressionValue(txtCancel, "txtCancel");
        // Cancel takes the same dismiss path as Ready, so the listener cannot tell the two apart.
        final class CancelClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AddCheckListItemDialogFragment.this.dismiss();
            }

            CancelClickListener() {
                super(1);
            }
        }
        companion.setSafeOnClickListener(txtCancel, new CancelClickListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
