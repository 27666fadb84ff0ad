/*
 * Shows a bottom sheet that lists the strings given to Companion.newInstance, one row per string,
 * and reports a tapped row to a listener before dismissing itself. The list travels in the
 * fragment's arguments under "reception_types", is read back in onViewCreated and handed to
 * ItemAdapter, which binds each string into a ViewHolder. The listener is resolved in onAttach,
 * from the parent fragment or else the host context, and cleared in onDetach, so clicks reach it
 * only while the fragment is attached. A click passes both the row's position and its string.
 */
package ab.damumed.receptionDoctor;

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
import kotlin.jvm.internal.Intrinsics;

public final class ReceptionTypeDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers call newInstance on the class itself. */
    public static ReceptionTypeDialogFragment newInstance(ArrayList<String> list) {
        return Companion.newInstance(list);
    }
    /**
     * Null before onAttach and after onDetach; the click handler reads it at tap time and does
     * nothing, not even dismiss, while it is null.
     */
    ReceptionTypeDialogFragment.Listener mListener;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * list is passed in the arguments Bundle rather than as a constructor parameter.
     */
    public ReceptionTypeDialogFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // Check if there is a parent fragment
        Fragment parentFragment = getParentFragment();
        // Whichever object is chosen must implement Listener, or the cast throws
        // ClassCastException during attach; a parent fragment wins even when the host activity
        // also implements Listener.
        if (parentFragment != null) {
            // Take the listener from the parent fragment if available
            mListener = (ReceptionTypeDialogFragment.Listener)parentFragment;
        } else {
            // Otherwise take the listener from the host activity
            mListener = (ReceptionTypeDialogFragment.Listener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(2131493233, group, false);
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass call, so a click that arrives after detachment finds no
        // listener and leaves the sheet open.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        // If there are no arguments, or no "reception_types" list, the adapter is null and the
        // sheet shows no rows.
        // Setting up RecyclerView
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(
                getArguments() != null && getArguments().getStringArrayList("reception_types") != null
                        ? new ReceptionTypeDialogFragment.ItemAdapter(getArguments().getStringArrayList("reception_types"))
                        : null
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null list throws at the check; otherwise the list is stored under the same
         * "reception_types" key that onViewCreated reads.
         */
        public final ReceptionTypeDialogFragment newInstance(ArrayList<String> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            ReceptionTypeDialogFragment fragment = new ReceptionTypeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("reception_types", list);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker argument is ignored; the static Companion field is built through this
         * constructor with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public interface Listener {
        /**
         * position is the zero-based row index and type is the string shown in that row, both
         * taken from the same list.
         */
        void onReceptionTypeItemClicked(int position, String type);
    }


    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // super must run first, so the row is inflated before the parameter checks; the later
            // null checks make a row layout without text or viewLine fail here rather than at bind
            // time.
            super(inflater.inflate(2131493030, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");

            this.text = itemView.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(this.text, "itemView.text");

            View view = itemView.findViewById(R.id.viewLine);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.viewLine");
            this.viewLine = view;
        }

        // Getter for TextView
        public final TextView getText() {
            return this.text;
        }

        // Getter for View (line)
        public final View getViewLine() {
            return this.viewLine;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ReceptionTypeDialogFragment.ViewHolder> {
        /**
         * The list from the arguments Bundle, used as it is; row count, row text and the click
         * callback all read it.
         */
        final ArrayList<String> mValues;

        public ItemAdapter(ArrayList<String> mValues) {
            super();
            Intrinsics.checkNotNullParameter(mValues, "mValues");
            this.mValues = mValues;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public void onBindViewHolder(ReceptionTypeDialogFragment.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            holder.getText().setText(mValues.get(position));

            // Only the last row hides its separator line: with three items, positions 0 and 1 show
            // it and position 2 does not. The else branch matters because a recycled holder that
            // last showed the final row would otherwise keep its line hidden.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }

            // The click handler is reattached on every bind and captures position. A recycled
            // holder therefore reports its newly bound position and that position's text.
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");

            // Report the clicked item to the listener and close the sheet
            AlertDialog.Companion.setSafeOnClickListener(itemView, new Function1<View, Unit>() {
                public Unit invoke(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    ReceptionTypeDialogFragment.Listener listener = ReceptionTypeDialogFragment.this.mListener;
                    if (listener != null) {
                        // Notify listener of item click
                        listener.onReceptionTypeItemClicked(position, mValues.get(position));

                        // Dismiss the dialog after item click
                        ReceptionTypeDialogFragment.this.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public ReceptionTypeDialogFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            // The inflater comes from the parent's context, so rows use the same theme as the
            // sheet.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");

            // Create the ViewHolder with the inflated view
            return new ReceptionTypeDialogFragment.ViewHolder(inflater, parent);
        }
    }
}
