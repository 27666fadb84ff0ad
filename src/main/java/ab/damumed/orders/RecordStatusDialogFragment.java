/*
 * Presents a bottom sheet of record-status strings and tells the host which index was tapped.
 * newInstance saves the list in the arguments under ARG_RECEPTION_TYPES, and onViewCreated reads
 * it back into ItemAdapter, which inflates one ViewHolder per row. Each holder's click lambda
 * calls onStatusItemClicked on mListener and dismisses the sheet. mListener comes from the parent
 * fragment, or the host context, in onAttach and is nulled in onDetach.
 */
package ab.damumed.orders;

import static ab.damumed.orders.RecordStatusDialogFragmentKt.ARG_RECEPTION_TYPES;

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

/**
 * A fragment representing a list of Items.
 */
public final class RecordStatusDialogFragment extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Java-friendly shortcut to Companion.newInstance. Creating the fragment any other way leaves
     * no list in the arguments, so the sheet would show no rows.
     */
    public static RecordStatusDialogFragment newInstance(ArrayList<String> list) {
        return Companion.newInstance(list);
    }
    /**
     * Package-private so the separate click lambda class can read it. It is null while detached.
     */
    Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment fragmentParent = getParentFragment();

        if (fragmentParent != null) {
            // A parent fragment takes priority over the activity. If the host does not implement
            // Listener, the cast throws ClassCastException during attach.
            mListener = (Listener) fragmentParent;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, viewGroup, false);
    }

    @Override
    public void onDetach() {
        // Once this is null, a late tap neither calls the host nor dismisses.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView rvList = getView().findViewById(R.id.list);

        ArrayList<String> list;
        ItemAdapter adapter;

        Bundle extras = getArguments();
        // Missing arguments, or no list under the key, result in a null adapter and an empty list
        // on screen.
        if (extras != null && (list = extras.getStringArrayList(ARG_RECEPTION_TYPES)) != null) {
            adapter = new ItemAdapter(list);
        } else {
            adapter = null;
        }

        rvList.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public interface Listener {
        void onStatusItemClicked(int index);
    }

    /**
     * Inner class so its click lambda can receive the enclosing fragment.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_item_list_row, parent, false));

            TextView text = itemView.findViewById(R.id.text);
            this.text = text;

            this.viewLine = itemView.findViewById(R.id.viewLine);

            // Attached once when the holder is created. Because the position is read when tapped,
            // recycling does not leave the lambda pointing at an old row.
            AlertDialog.Companion.setSafeOnClickListener(text, new RecordStatusDialogFragment$ViewHolder$1(RecordStatusDialogFragment.this, this));
        }

        public final TextView getText() {
            return text;
        }

        public final View getViewLine() {
            return viewLine;
        }

    }

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final ArrayList<String> mValues;

        public ItemAdapter(ArrayList<String> mValues) {
            super();
            // The adapter keeps the list it is given rather than a copy.
            this.mValues = mValues;
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.getText().setText(mValues.get(position));

            // The last row has no divider line
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                // Reset to visible because a recycled holder may have had its line hidden as a
                // last row. With 2 items, position 0 shows the line and position 1 hides it.
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only one view type exists, so viewType is unused.
            return new ViewHolder(inflater, parent);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final RecordStatusDialogFragment newInstance(ArrayList<String> list) {
            RecordStatusDialogFragment fragment = new RecordStatusDialogFragment();
            Bundle args = new Bundle();
            args.putStringArrayList(ARG_RECEPTION_TYPES, list);
            // Fragment arguments survive recreation, so onViewCreated can still read the list
            // afterwards.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
