/*
 * A bottom sheet that lists strings passed under the "reception_types" argument.
 * Companion.newInstance stores the list in a Bundle, and onViewCreated reads it back into an
 * ItemAdapter. Tapping a row sends that row's adapter position to a Listener, which is the parent
 * fragment if there is one, otherwise the host context, and then closes the sheet.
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

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PaidDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion();

    public static PaidDialogFragment newInstance(ArrayList<String> list) {
        return Companion.newInstance(list);
    }
    /**
     * Package-private so the inner ViewHolder's click handler can read it; null before attach and
     * after detach.
     */
    Listener mListener;

    public interface Listener {
        void onPaidItemClicked(int position);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement Listener, or this cast throws ClassCastException at attach time.
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493233, container, false);
    }

    @Override
    public void onDetach() {
        // After detach the row handlers see null, and taps neither report nor dismiss.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout manager is set on the same RecyclerView in the statement above; this
        // reference is used only to attach the adapter.
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        Bundle arguments = getArguments();
        // Without arguments or without the key, the adapter is null and the sheet shows no rows.
        ArrayList<String> stringArrayList = arguments != null ? arguments.getStringArrayList("reception_types") : null;
        recyclerView.setAdapter(stringArrayList == null ? null : new ItemAdapter(stringArrayList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PaidDialogFragment newInstance(ArrayList<String> list) {
            // Putting the list in arguments rather than a field lets the fragment rebuild the list
            // when the system recreates it.
            PaidDialogFragment paidDialogFragment = new PaidDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("reception_types", list);
            paidDialogFragment.setArguments(bundle);
            return paidDialogFragment;
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493030, parent, false));
            TextView textView = this.itemView.findViewById(R.id.text);
            this.text = textView;
            this.viewLine = this.itemView.findViewById(R.id.viewLine);
            // The handler reads the outer mListener at tap time, not at bind time, so it follows
            // attach and detach.
            AlertDialog.Companion.setSafeOnClickListener(textView, new Function1() {
                @Override
                public Object invoke(Object it) {
                    Listener listener = PaidDialogFragment.this.mListener;
                    // Dismissal happens only when a listener exists, so a tap while detached
                    // leaves the sheet open.
                    if (listener != null) {
                        // The binding adapter position is read at click time and can be
                        // RecyclerView.NO_POSITION (-1) if the item is being removed or the layout
                        // is pending.
                        listener.onPaidItemClicked(ViewHolder.this.getBindingAdapterPosition());
                        PaidDialogFragment.this.dismiss();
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
        /**
         * The adapter keeps the list it was given rather than a copy, so later changes to that
         * list show up only after a notify call.
         */
        private final ArrayList<String> mValues;


        public ItemAdapter(ArrayList<String> mValues) {
            this.mValues = mValues;
        }

        public int getItemCount() {
            return this.mValues.size();
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.getText().setText(this.mValues.get(position));
            // Hides the divider under the last row only. For example, with 3 items, position 2
            // hides it while positions 0 and 1 show it; the else branch matters because recycled
            // holders may still have the divider hidden from an earlier last-row bind.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater, parent);
        }
    }
}
