/*
 * A bottom-sheet dialog that lets the user edit the text of one answer and reports the result to
 * its host. The host builds it through newInstance, which stores the group position, child
 * position and starting text in the arguments bundle. onViewCreated copies the positions into
 * fields, fills the text field and asks for the keyboard. onDismiss then sends the Listener either
 * the original text, when the cancel button set isCanceled, or the text now in the field. onDetach
 * clears the listener, so a dismissal after detaching reports nothing.
 */
package ab.damumed.questionnaires;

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

public final class AddOwnAnswerDialogFragment extends BottomSheetDialogFragment {
    public static final class Companion {
        private Companion() {
        }

        /**
         * The three values go under the keys in AddOwnAnswerDialogFragmentKt, and onViewCreated
         * and onDismiss read them back under the same keys. For example, newInstance(2, 5,
         * "Other") gives a bundle holding 2, 5 and "Other".
         */
        public final AddOwnAnswerDialogFragment newInstance(int groupPosition, int childPosition, String name) {
            AddOwnAnswerDialogFragment fragment = new AddOwnAnswerDialogFragment();
            Bundle args = new Bundle();
            args.putInt(AddOwnAnswerDialogFragmentKt.ARG_ITEM_GROUP_POSITION, groupPosition);
            args.putInt(AddOwnAnswerDialogFragmentKt.ARG_ITEM_CHILD_POSITION, childPosition);
            args.putString(AddOwnAnswerDialogFragmentKt.ARG_ITEM_NAME, name);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public interface Listener {
        void onItemClicked(int groupPosition, int childPosition, String name);
    }

    public static final Companion Companion = new Companion();

    /**
     * Static shortcut so that callers do not need to go through the Companion instance.
     */
    public static AddOwnAnswerDialogFragment newInstance(int groupPosition, int childPosition, String name) {
        return Companion.newInstance(groupPosition, childPosition, name);
    }
    private int childPosition;
    private int groupPosition;
    /**
     * Only the cancel button sets this. Any other dismissal, including the ready button, leaves it
     * false, so onDismiss reports the edited field text.
     */
    private boolean isCanceled;
    private Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes priority as the listener; the activity context is used only when
        // there is none. Whichever is chosen must implement Listener, or the cast throws
        // ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(2131493023, group, false);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling reports the original answer, otherwise the edited text is reported
        if (isCanceled) {
            // On cancel the original text comes from the arguments. If the arguments or the name
            // are missing, no callback is made at all.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String name = arguments.getString(AddOwnAnswerDialogFragmentKt.ARG_ITEM_NAME);
                if (name != null) {
                    Listener listener = this.mListener;
                    if (listener != null) {
                        listener.onItemClicked(groupPosition, childPosition, name);
                    }
                }
            }
        } else {
            Listener listener = this.mListener;
            if (listener != null) {
                // The text is read from the live view at dismissal time, so it includes whatever
                // the user typed.
                listener.onItemClicked(groupPosition, childPosition,
                        ((EditText) getView().findViewById(R.id.etName)).getText().toString());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // The positions are kept in fields so that onDismiss can report them with either outcome.
        Integer groupPositionArg = arguments != null
                ? arguments.getInt(AddOwnAnswerDialogFragmentKt.ARG_ITEM_GROUP_POSITION) : null;
        groupPosition = groupPositionArg;
        Bundle childArguments = getArguments();
        Integer childPositionArg = childArguments != null
                ? childArguments.getInt(AddOwnAnswerDialogFragmentKt.ARG_ITEM_CHILD_POSITION) : null;
        childPosition = childPositionArg;
        TextView nameView = getView().findViewById(R.id.etName);
        Bundle nameArguments = getArguments();
        nameView.setText(nameArguments != null
                ? nameArguments.getString(AddOwnAnswerDialogFragmentKt.ARG_ITEM_NAME) : null);
        // The field must have focus before showSoftInput, because the keyboard attaches to the
        // focused view. SHOW_IMPLICIT is only a request and the system may not honour it.
        getView().findViewById(R.id.etName).requestFocus();
        Context context = getContext();
        InputMethodManager manager = (InputMethodManager) (context != null
                ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        if (manager != null) {
            manager.showSoftInput(getView().findViewById(R.id.etName), InputMethodManager.SHOW_IMPLICIT);
        }
        AlertDialog.Companion companion = AlertDialog.Companion;
        TextView txtReady = getView().findViewById(R.id.txtReady);
        // Each lambda returns Unit.INSTANCE to match the Kotlin function type that the listener
        // takes.
        companion.setSafeOnClickListener(txtReady, it -> {
            dismiss();
            return Unit.INSTANCE;
        });
        TextView txtCancel = getView().findViewById(R.id.txtCancel);
        companion.setSafeOnClickListener(txtCancel, it -> {
            // The flag has to be set before dismiss(), because onDismiss reads it while the
            // dismissal is running.
            isCanceled = true;
            dismiss();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
