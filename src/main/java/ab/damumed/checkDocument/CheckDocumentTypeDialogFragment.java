/*
 * Shows a bottom sheet with a list of strings passed in through the fragment arguments, and
 * reports the position of the tapped row to a Listener. The listener is taken in onAttach from the
 * parent fragment when there is one, otherwise from the host context. The adapter reads the list
 * once in onViewCreated. Each row's click handler calls the listener and then closes the sheet.
 * The view binding exists only between onCreateView and onDestroyView, and getBinding throws
 * outside that window.
 */
package ab.damumed.checkDocument;

import ab.damumed.databinding.CheckDocumentTypeDialogBinding;
import ab.damumed.databinding.FragmentCheckListsTypeDialogItemBinding;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CheckDocumentTypeDialogFragment extends BottomSheetDialogFragment {

    private CheckDocumentTypeDialogBinding _binding;
    @NonNull
    private CheckDocumentTypeDialogBinding getBinding() {
        // requireNonNull throws NullPointerException if called before onCreateView or after
        // onDestroyView has cleared the field.
        return Objects.requireNonNull(_binding);
    }

    /**
     * Cleared in onDetach, so a row click that arrives after detaching neither notifies anyone nor
     * dismisses.
     */
    Listener mListener;

    public static final Companion Companion = new Companion(null);

    public static CheckDocumentTypeDialogFragment newInstance(ArrayList<String> list) {
        return Companion.newInstance(list);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException when the parent fragment, or below the host
            // context, does not implement Listener, so every host must implement it.
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        _binding = CheckDocumentTypeDialogBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it lives on without a view.
        _binding = null;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));

        ArrayList<String> list;

        RecyclerView recyclerView =  getBinding().list;
        ItemAdapter adapter = null;

        Bundle args = getArguments();
        // If the arguments or the list under ARG_TYPES are missing, the adapter stays null and the
        // RecyclerView shows no rows.
        if(args!=null  && (list= args.getStringArrayList(CheckDocumentTypeDialogFragmentKt.ARG_TYPES))!=null) {
           adapter = new ItemAdapter(list);
        }

        recyclerView.setAdapter(adapter);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentCheckListsTypeDialogItemBinding binding;
        public ViewHolder(FragmentCheckListsTypeDialogItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final FragmentCheckListsTypeDialogItemBinding getBinding() {
            return this.binding;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final ArrayList<String> mValues;

        public ItemAdapter(ArrayList<String> mValues) {
            this.mValues = mValues;

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.getBinding().text.setText(mValues.get(position));
            // Only the last row hides its divider. With three items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE. The else branch is needed because recycled holders
            // may still carry GONE from an earlier bind.
            if ( position == getItemCount()-1 ) {
                holder.getBinding().viewLine.setVisibility(View.GONE);
            } else {
                holder.getBinding().viewLine.setVisibility(View.VISIBLE);
            }
            // The position is captured at bind time, so the listener receives the index into the
            // list given to newInstance. Unit.INSTANCE is returned because the handler is a Kotlin
            // function type.
            AlertDialog.Companion.setSafeOnClickListener(holder.itemView, it ->{
                Listener listener = mListener;
                if (listener != null) {
                    listener.onTypeItemClicked(position);
                    // Dismissal happens only when a listener is present, so after onDetach a tap
                    // leaves the sheet unchanged.
                    dismiss();
                }

                return Unit.INSTANCE;
            });


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FragmentCheckListsTypeDialogItemBinding binding = FragmentCheckListsTypeDialogItemBinding.inflate(android.view.LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }
    }

    public interface Listener {
        void onTypeItemClicked(int position);

    }

    /**
     * Static factory holder. The public constructor ignores its marker argument and delegates to
     * the private no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * The list goes into the argument bundle, which the framework restores when it recreates
         * the fragment, so onViewCreated can still read it.
         */
        public CheckDocumentTypeDialogFragment newInstance(ArrayList<String> list) {
            CheckDocumentTypeDialogFragment fragment = new CheckDocumentTypeDialogFragment();
            Bundle args = new Bundle();
            args.putStringArrayList(CheckDocumentTypeDialogFragmentKt.ARG_TYPES, list);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
