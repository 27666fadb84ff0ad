/*
 * Shows a bottom sheet listing checklist type names taken from the fragment arguments under
 * "checklist_types", one text row per name, with a divider under every row but the last. onAttach
 * picks the host (the parent fragment first, else the context) and stores it in mListener. Each
 * row's text view gets a TypeCheckListItemClickListener, which reads mListener on a tap, reports
 * the row's adapter position and dismisses the sheet. onDetach clears mListener, so a later tap
 * reports nothing and leaves the sheet open. Without the list in the arguments the recycler gets
 * no adapter and shows nothing.
 */
package ab.damumed.healthPassport.checkLists;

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

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>A fragment that shows a list of items as a modal bottom sheet.</p>
 */
public final class TypeCheckListFragment extends BottomSheetDialogFragment {
    /**
     * Package-private so TypeCheckListItemClickListener can read it; null before onAttach and
     * after onDetach.
     */
    Listener mListener;

    public interface Listener {
        void onTypeChecklistItemClicked(int position);
    }

    /**
     * Holds one row's text and divider views; the constructor also wires the text view's click
     * handler, so each created row gets its own listener bound to its holder.
     */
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
            TextView text = itemView.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(text, "itemView.text");
            this.text = text;
            View viewLine = itemView.findViewById(R.id.viewLine);
            Intrinsics.checkNotNullExpressionValue(viewLine, "itemView.viewLine");
            this.viewLine = viewLine;
            // The listener keeps this holder rather than a position, so the position is looked up
            // when the row is tapped.
            AlertDialog.Companion.setSafeOnClickListener(this.text, new TypeCheckListItemClickListener(TypeCheckListFragment.this, this));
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
            return mValues.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getText().setText(mValues.get(position));
            // For 3 names, rows 0 and 1 show the divider and row 2 hides it. The else branch is
            // needed because a recycled holder may still carry GONE from an earlier binding.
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
        // The chosen host must implement Listener, or the cast throws ClassCastException and
        // attaching fails.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            // Fragment has no parent fragment
            this.mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131493029, container, false);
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
        RecyclerView recyclerView = getView().findViewById(R.id.rvCheckListType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        ArrayList<String> stringArrayList;
        // Missing arguments or a missing list leave the adapter null, so the recycler shows no
        // rows.
        if (arguments != null && (stringArrayList = arguments.getStringArrayList("checklist_types")) != null) {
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
}
