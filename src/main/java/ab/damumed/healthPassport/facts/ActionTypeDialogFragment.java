/*
 * Shows a list of strings in a bottom sheet and reports the tapped string, together with a
 * caller-chosen position, back to the parent fragment or else the host activity. newInstance packs
 * the list and the position into the arguments Bundle. onViewCreated reads them back into
 * mPosition and an ItemAdapter. onAttach resolves mListener, and onDetach clears it. The adapter's
 * click handler reads both fields, calls the listener and dismisses the sheet.
 */
package ab.damumed.healthPassport.facts;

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

public final class ActionTypeDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Set in onAttach and cleared in onDetach; while it is null, a row tap neither reports nor
     * dismisses.
     */
    Listener mListener;

    /**
     * Echoed back unchanged as the first argument of onActionTypeItemClicked; it is not the index
     * of the tapped row, and is null only when the fragment has no arguments.
     */
    Integer mPosition;

    public ActionTypeDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493233, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Integer position;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 when the key is absent, so a Bundle without "position" gives 0
            // rather than null.
            position = Integer.valueOf(arguments.getInt("position"));
        } else {
            position = null;
        }
        this.mPosition = position;
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));

        // The layout manager is set through a separate lookup of the same view before the adapter
        // is attached here.
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        Bundle arguments2 = getArguments();
        // Missing arguments or a missing list leave the adapter null, so the sheet shows no rows.
        ArrayList<String> stringArrayList = arguments2 != null ? arguments2.getStringArrayList("action_types") : null;
        recyclerView.setAdapter(
                stringArrayList != null ? new ItemAdapter(stringArrayList) : null
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A nested sheet reports to its parent fragment; otherwise it reports to the Context,
        // normally the activity. Whichever is chosen must implement Listener, or the cast throws
        // ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        // Dropped so a tap arriving after detach cannot reach the old host.
        this.mListener = null;
        super.onDetach();
    }

    public interface Listener {
        /**
         * position is the value given to newInstance; value is the text of the tapped row.
         */
        void onActionTypeItemClicked(int position, String value);
    }

    /**
     * Static form of Companion.newInstance, the form its Kotlin callers use.
     */
    public static ActionTypeDialogFragment newInstance(ArrayList<String> list, int position) {
        return Companion.newInstance(list, position);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * For example, newInstance(["A", "B"], 3) followed by a tap on "B" calls
         * onActionTypeItemClicked(3, "B").
         */
        public final ActionTypeDialogFragment newInstance(ArrayList<String> list, int position) {
            ActionTypeDialogFragment actionTypeDialogFragment = new ActionTypeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("action_types", list);
            bundle.putInt("position", position);
            actionTypeDialogFragment.setArguments(bundle);
            return actionTypeDialogFragment;
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493030, parent, false));

            this.text = this.itemView.findViewById(R.id.text);
            this.viewLine = this.itemView.findViewById(R.id.viewLine);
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
         * Kept by reference and indexed by the bind-time position in the click handler.
         */
        final ArrayList<String> mValues;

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
            // The divider is hidden under the last row only; with 3 items, position 2 gets GONE.
            // The VISIBLE branch is needed because recycled holders keep whatever visibility they
            // had before.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }

            // The handler captures the position from this bind and reads mValues at that index
            // when the row is tapped.
            AlertDialog.Companion.setSafeOnClickListener(holder.itemView, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View v) {
                    Listener listener = ActionTypeDialogFragment.this.mListener;
                    if (listener != null) {
                        Integer fragmentPosition = ActionTypeDialogFragment.this.mPosition;
                        // When mPosition is null the callback is skipped, but the sheet is still
                        // dismissed.
                        if (fragmentPosition != null) {
                            listener.onActionTypeItemClicked(fragmentPosition.intValue(), ItemAdapter.this.mValues.get(position));
                        }
                        ActionTypeDialogFragment.this.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }
}
