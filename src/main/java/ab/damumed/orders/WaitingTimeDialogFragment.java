/*
 * Shows a bottom sheet listing the waiting-time strings passed in through the "waiting_times"
 * argument, with one row per string. Companion.newInstance builds the fragment with that argument,
 * and onViewCreated reads it back and hands it to ItemAdapter. Each ViewHolder row gets a
 * WaitingTimeItemClickListener. A tap reports the row's adapter position and text to the listener,
 * then dismisses the sheet. The listener is found on attach in the parent fragment, or else in the
 * host context.
 */
package ab.damumed.orders;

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

public final class WaitingTimeDialogFragment extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();
    /**
     * Package-visible so WaitingTimeItemClickListener can read it; it is null after onDetach.
     */
    Listener mListener;

    public interface Listener {
        void onWaitingTimesItemClicked(int position, String value);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (Listener) parentFragment;
        } else {
            // Either cast throws ClassCastException when the host does not implement Listener.
            mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493233, container, false);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<String> values = getArguments() != null ? getArguments().getStringArrayList("waiting_times") : null;
        ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(values != null ? new ItemAdapter(values) : null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final ArrayList<String> mValues;

        public ItemAdapter(ArrayList<String> list) {
            super();
            this.mValues = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            return new ViewHolder(inflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.getText().setText(this.mValues.get(position));
            // The divider is hidden only on the last row. For example, with three values row 2
            // gets GONE while rows 0 and 1 get VISIBLE. Both states are set because a recycled
            // holder keeps the visibility it had for its earlier row.
            if (position == getItemCount() - 1) {
                viewHolder.getViewLine().setVisibility(View.GONE);
            } else {
                viewHolder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(2131493030, viewGroup, false));
            this.text = this.itemView.findViewById(R.id.text);
            this.viewLine = this.itemView.findViewById(R.id.viewLine);
            // The click listener is bound once per holder, not on each bind, so it reads the
            // holder's current adapter position and text at click time.
            AlertDialog.Companion.setSafeOnClickListener(this.text, new WaitingTimeItemClickListener(WaitingTimeDialogFragment.this, this));
        }

        public final TextView getText() {
            return this.text;
        }

        public final View getViewLine() {
            return this.viewLine;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The list is stored under the same key that onViewCreated reads back.
         */
        public final WaitingTimeDialogFragment newInstance(ArrayList<String> arrayList) {
            WaitingTimeDialogFragment waitingTimeDialogFragment = new WaitingTimeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("waiting_times", arrayList);
            waitingTimeDialogFragment.setArguments(bundle);
            return waitingTimeDialogFragment;
        }
    }
}
