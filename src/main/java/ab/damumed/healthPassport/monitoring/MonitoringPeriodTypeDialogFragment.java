/*
 * Shows a list of strings in a bottom sheet and reports the index of the tapped row to the parent
 * fragment or else the host activity, then dismisses. newInstance stores the list under the
 * "types" argument, and onViewCreated builds an ItemAdapter from it. Each ViewHolder registers its
 * own click handler when it is constructed, and reads mListener, which onAttach sets and onDetach
 * clears.
 */
package ab.damumed.healthPassport.monitoring;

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

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MonitoringPeriodTypeDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * While null, a tap neither reports nor dismisses the sheet.
     */
    Listener mListener;

    public MonitoringPeriodTypeDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493233, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<String> stringArrayList;

        ((RecyclerView) getView().findViewById(R.id.list))
                .setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView recyclerView = getView().findViewById(R.id.list);

        Bundle arguments = getArguments();

        // The assignment inside the condition fetches the list once; missing arguments or a
        // missing list leave the adapter null and the sheet empty.
        recyclerView.setAdapter(
                arguments != null && (stringArrayList = arguments.getStringArrayList("types")) != null
                        ? new ItemAdapter(stringArrayList)
                        : null
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The host must implement Listener, or the cast throws ClassCastException.
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so taps after detach do not reach the old host.
        this.mListener = null;
        super.onDetach();
    }

    public interface Listener {
        /**
         * position is the row index in the list given to newInstance; with ["Day", "Week"],
         * tapping "Week" passes 1.
         */
        void onTypeItemClicked(int position);
    }

    /**
     * Static form of Companion.newInstance, the form its Kotlin callers use.
     */
    public static MonitoringPeriodTypeDialogFragment newInstance(ArrayList<String> list) {
        return Companion.newInstance(list);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The list is stored as a string ArrayList under the "types" key that onViewCreated reads.
         */
        public final MonitoringPeriodTypeDialogFragment newInstance(ArrayList<String> list) {
            MonitoringPeriodTypeDialogFragment monitoringPeriodTypeDialogFragment = new MonitoringPeriodTypeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("types", list);
            monitoringPeriodTypeDialogFragment.setArguments(bundle);
            return monitoringPeriodTypeDialogFragment;
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493030, parent, false));

            this.text = this.itemView.findViewById(R.id.text);
            this.viewLine = this.itemView.findViewById(R.id.viewLine);

            // Registered once per holder and only on the text view, so a tap elsewhere in the row,
            // such as on the divider, does nothing.
            AlertDialog.Companion.setSafeOnClickListener(this.text, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View v) {
                    Listener listener = MonitoringPeriodTypeDialogFragment.this.mListener;
                    if (listener != null) {
                        // The index is read when the tap happens, so a recycled holder reports the
                        // row it currently shows.
                        listener.onTypeItemClicked(ViewHolder.this.getAdapterPosition());
                        // Dismissal happens only when a listener is present.
                        MonitoringPeriodTypeDialogFragment.this.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        public final TextView getText() {
            return this.text;
        }

        public final View getViewLine() {
            return this.viewLine;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final ArrayList<String> mValues;

        public ItemAdapter(ArrayList<String> mValues) {
            this.mValues = mValues;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.getText().setText(this.mValues.get(position));
            // Hides the divider under the last row only; the VISIBLE branch resets recycled
            // holders.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }
}
