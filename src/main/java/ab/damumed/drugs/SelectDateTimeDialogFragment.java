/*
 * Builds a bottom sheet from a string list that Companion.newInstance stores in its arguments, and
 * reports the tapped row index to a Listener found in onAttach. The view binding exists only
 * between onCreateView and onDestroyView. The listener exists only between onAttach and onDetach,
 * so a tap outside that window reports nothing.
 */
package ab.damumed.drugs;

import ab.damumed.databinding.FragmentCheckListsTypeDialogItemBinding;
import ab.damumed.databinding.FragmentReceptionTypeDialogBinding;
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

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Bottom sheet listing the strings passed under ARG_TIMES. A tap reports the row index
 * to the listener and closes the sheet.
 */
public final class SelectDateTimeDialogFragment extends BottomSheetDialogFragment {

    /**
     * Static entry point that holds newInstance; creating the sheet through it ensures the
     * ARG_TIMES argument is set.
     */
    public static final Companion Companion = new Companion(null);

    public interface Listener {
        void onDateTimeItemClicked(int position);
    }

    /**
     * Set in onAttach and cleared in onDetach; the row click handler checks it for null before
     * reporting.
     */
    Listener mListener;
    private FragmentReceptionTypeDialogBinding _binding;

    /**
     * Returns the live binding and throws when called outside the onCreateView–onDestroyView
     * window, where _binding is null.
     */
    private final FragmentReceptionTypeDialogBinding getBinding() {
        FragmentReceptionTypeDialogBinding fragmentReceptionTypeDialogBinding = this._binding;
        Intrinsics.checkNotNull(fragmentReceptionTypeDialogBinding);
        return fragmentReceptionTypeDialogBinding;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories no default creation extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A parent fragment takes priority over the activity as the listener; the cast throws
        // ClassCastException if the chosen host does not implement Listener.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this._binding = FragmentReceptionTypeDialogBinding.inflate(inflater, container, false);
        RecyclerView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding once the view is destroyed lets the views be collected while the
        // fragment instance lives on.
        this._binding = null;
    }

    @Override
    public void onDetach() {
        // Cleared before super, so a later tap finds no listener and does nothing.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // LinearLayoutManager defaults to vertical, so the rows lay out as a single column.
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView list = getBinding().list;
        Bundle arguments = getArguments();
        RecyclerView.Adapter<?> itemAdapter = null;
        // If there are no arguments or the key is absent, times is null and the list gets a null
        // adapter, which leaves it empty instead of failing.
        ArrayList<String> times = arguments != null ? arguments.getStringArrayList(SelectDateTimeDialogFragmentKt.ARG_TIMES) : null;
        if (times != null) {
            itemAdapter = new ItemAdapter(times);
        }
        list.setAdapter(itemAdapter);
    }

    /**
     * Adapter over the argument list; each row shows one string and a separator line.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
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
        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getBinding().text.setText(mValues.get(position));
            // The separator is hidden only on the last row; with three items, row 2 hides it and
            // rows 0 and 1 show it. The else branch restores it on recycled holders.
            if (position == getItemCount() - 1) {
                holder.getBinding().viewLine.setVisibility(View.GONE);
            } else {
                holder.getBinding().viewLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            FragmentCheckListsTypeDialogItemBinding inflate = FragmentCheckListsTypeDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …rent, false\n            )");
            return new ViewHolder(inflate);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentCheckListsTypeDialogItemBinding binding;

        public ViewHolder(FragmentCheckListsTypeDialogItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            TextView textView = binding.text;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.text");
            // The listener is built once per holder in the constructor, so it reads the position
            // when the tap happens through getAdapterPosition instead of capturing a bind-time
            // value.
            final SelectDateTimeDialogFragment dialogFragment = SelectDateTimeDialogFragment.this;

            final class TextClickListener extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke((View) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    Listener listener = dialogFragment.mListener;
                    if (listener != null) {
                        // The index is read when the tap happens and then the sheet is dismissed;
                        // with no listener attached, a tap neither reports nor dismisses.
                        int adapterPosition = SelectDateTimeDialogFragment.ViewHolder.this.getAdapterPosition();
                        listener.onDateTimeItemClicked(adapterPosition);
                        dialogFragment.dismiss();
                    }
                }

                TextClickListener() {
                    super(1);
                }
            }
            // Only the text view gets the click handler, not the whole row root.
            AlertDialog.Companion.setSafeOnClickListener(textView, new TextClickListener());
        }

        public final FragmentCheckListsTypeDialogItemBinding getBinding() {
            return this.binding;
        }
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * Stores the list under ARG_TIMES, where onViewCreated reads it back; an empty list gives
         * an empty sheet.
         */
        public final SelectDateTimeDialogFragment newInstance(ArrayList<String> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            SelectDateTimeDialogFragment selectDateTimeDialogFragment = new SelectDateTimeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(SelectDateTimeDialogFragmentKt.ARG_TIMES, list);
            selectDateTimeDialogFragment.setArguments(bundle);
            return selectDateTimeDialogFragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
