/*
 * Shows a bottom sheet that lists feedback type names and hands the tapped one back to its host.
 * newInstance stores the list in the arguments under ARG_PRESENCE_STATUSES, and onViewCreated
 * reads it back to build the adapter. The fragment must therefore be made through newInstance, or
 * given the same key, for rows to appear. onAttach takes the parent fragment, else the context, as
 * the Listener; each row's ChainFeedbackItemClickListener reads it on a tap, passes position and
 * text, and dismisses the sheet. onDetach clears the listener, after which taps are ignored.
 */
package ab.damumed.healthPassport.events;

import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * <p>A fragment that shows a list of items as a modal bottom sheet.</p>
 */
public final class ChainFeedbackTypeDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Package-private for ChainFeedbackItemClickListener; set in onAttach and cleared in onDetach.
     */
    Listener mListener;

    public interface Listener {
        void onPresenceStatusItemClicked(int position, String value);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public final TextView getText() {
            return text;
        }

        public final View getViewLine() {
            return viewLine;
        }

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493030, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The row layout must contain both ids, since the click wiring below uses text
            // directly.
            this.text = this.itemView.findViewById(R.id.text);
            this.viewLine = this.itemView.findViewById(R.id.viewLine);
            // The handler gets this holder and reads both the position and the shown text from it
            // at tap time.
            AlertDialog.Companion.setSafeOnClickListener(this.text, new ChainFeedbackItemClickListener(ChainFeedbackTypeDialogFragment.this, this));
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter {
        private final ArrayList<String> mValues;

        public ItemAdapter(ArrayList<String> mValues) {
            Intrinsics.checkNotNullParameter(mValues, "mValues");
            this.mValues = mValues;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getText().setText(this.mValues.get(position));
            // With two values, row 0 keeps the divider and row 1 hides it. VISIBLE is set again
            // because holders are reused.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
            return new ViewHolder(inflater, parent);
        }
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras instead of the inherited default.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException if the chosen host does not implement Listener.
            this.mListener = (Listener) parentFragment;
        } else {
            // Fragment has no parent fragment
            this.mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131493233, container, false);
    }

    @Override
    public void onDetach() {
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ItemAdapter itemAdapter;
        Intrinsics.checkNotNullParameter(view, "view");
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        Bundle arguments = getArguments();
        ArrayList<String> stringArrayList;
        // Without arguments or without the list, the adapter stays null and the sheet is empty.
        if (arguments != null && (stringArrayList = arguments.getStringArrayList(ChainFeedbackTypeDialogFragmentKt.ARG_PRESENCE_STATUSES)) != null) {
            itemAdapter = new ItemAdapter(stringArrayList);
        } else {
            itemAdapter = null;
        }
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static form of Companion.newInstance, the form its Kotlin callers use.
     */
    public static ChainFeedbackTypeDialogFragment newInstance(ArrayList<String> list) {
        return Companion.newInstance(list);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor taking a marker argument; the static Companion field calls it with
         * null, and it delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ChainFeedbackTypeDialogFragment newInstance(ArrayList<String> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            ChainFeedbackTypeDialogFragment chainFeedbackTypeDialogFragment = new ChainFeedbackTypeDialogFragment();
            Bundle bundle = new Bundle();
            // Uses the same key that onViewCreated reads; the list passed here becomes the sheet's
            // rows, and an empty list gives an empty sheet.
            bundle.putStringArrayList(ChainFeedbackTypeDialogFragmentKt.ARG_PRESENCE_STATUSES, list);
            chainFeedbackTypeDialogFragment.setArguments(bundle);
            return chainFeedbackTypeDialogFragment;
        }
    }
}
