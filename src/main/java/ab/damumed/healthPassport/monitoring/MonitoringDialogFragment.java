/*
 * Asks the user to confirm a MonitoringSaveModel in an expanded bottom sheet. newInstance
 * serializes the model to JSON in the arguments. onViewCreated parses that JSON back and wires the
 * accept and cancel buttons. Accept hands the parsed model to the listener and cancel only
 * notifies it; both then dismiss. The listener is resolved in onAttach from the parent fragment or
 * the context, and cleared in onDetach.
 */
package ab.damumed.healthPassport.monitoring;

import ab.damumed.R;
import ab.damumed.model.monitoring.MonitoringSaveModel;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

public final class MonitoringDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Rebuilt from JSON each time the view is created, so it is a separate object from the one
     * passed to newInstance.
     */
    private MonitoringSaveModel answers;
    private Listener mListener;

    public MonitoringDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131493130, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before onCreateDialog, which reads the chosen theme back through getTheme().
        setStyle(STYLE_NORMAL, 2131951912);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Starts fully expanded; setPeekHeight takes pixels and applies when the sheet is
        // collapsed.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setPeekHeight(1000);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // Gson returns null for a null string, so missing arguments leave answers null and accept
        // just dismisses.
        this.answers = new Gson().fromJson(arguments != null ? arguments.getString("answers") : null, MonitoringSaveModel.class);

        AlertDialog.Companion companion = AlertDialog.Companion;
        Button btnAccept = getView().findViewById(R.id.btnAccept);
        companion.setSafeOnClickListener(btnAccept, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View v) {
                MonitoringSaveModel monitoringSaveModel = MonitoringDialogFragment.this.answers;
                if (monitoringSaveModel != null) {
                    Listener listener = MonitoringDialogFragment.this.mListener;
                    if (listener != null) {
                        // Passes the parsed copy from onViewCreated, not the caller's original
                        // instance.
                        listener.onAcceptClick(monitoringSaveModel);
                    }
                }
                // Dismisses even when there is no model or listener.
                MonitoringDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        });
        Button btnCancel = getView().findViewById(R.id.btnCancel);
        companion.setSafeOnClickListener(btnCancel, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View v) {
                Listener listener = MonitoringDialogFragment.this.mListener;
                if (listener != null) {
                    listener.onCancelClick();
                }
                // Cancel dismisses whether or not a listener is attached.
                MonitoringDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The host must implement Listener, or the cast throws ClassCastException.
        this.mListener = parentFragment != null ? (Listener) parentFragment : (Listener) context;
    }

    @Override
    public void onDetach() {
        // Cleared so a button tap after detach does not call the old host.
        this.mListener = null;
        super.onDetach();
    }

    public interface Listener {
        void onAcceptClick(MonitoringSaveModel monitoringSaveModel);

        void onCancelClick();
    }

    /**
     * Static form of Companion.newInstance, the form its Kotlin callers use.
     */
    public static MonitoringDialogFragment newInstance(MonitoringSaveModel monitoringSaveModel) {
        return Companion.newInstance(monitoringSaveModel);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final MonitoringDialogFragment newInstance(MonitoringSaveModel monitoringSaveModel) {
            MonitoringDialogFragment monitoringDialogFragment = new MonitoringDialogFragment();
            Bundle bundle = new Bundle();
            // Only a JSON string goes into the Bundle, and onViewCreated parses it back with Gson.
            bundle.putString("answers", new Gson().toJson(monitoringSaveModel));
            monitoringDialogFragment.setArguments(bundle);
            return monitoringDialogFragment;
        }
    }
}
