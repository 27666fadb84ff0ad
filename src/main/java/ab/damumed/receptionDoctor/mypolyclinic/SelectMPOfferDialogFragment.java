/*
 * Shows a bottom sheet listing offers that arrive as a JSON string, and reports the tapped offer
 * back to the host. newInstance stores the JSON in the arguments. onViewCreated parses it with
 * Gson into a list of OfferBusModel and hands it to ItemAdapter, which fills each row and wires
 * its click. A click calls the Listener resolved in onAttach (the parent fragment, else the
 * activity), then dismisses the sheet. The view binding is only valid between onCreateView and
 * onDestroyView, and the listener only between onAttach and onDetach.
 */
package ab.damumed.receptionDoctor.mypolyclinic;

import static ab.damumed.receptionDoctor.mypolyclinic.SelectMPOfferDialogFragmentKt.ARG_SCHEDULES;

import ab.damumed.R;
import ab.damumed.databinding.FragmentSelectMpOfferDialogBinding;
import ab.damumed.databinding.FragmentSelectOfferDialogItemBinding;
import ab.damumed.model.offer.bus.OfferBusModel;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectMPOfferDialogFragment extends BottomSheetDialogFragment {

    public interface Listener {
        void onItemClicked(OfferBusModel item);
    }

    private FragmentSelectMpOfferDialogBinding _binding;
    private Context mActivity;

    Listener mListener;

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private FragmentSelectMpOfferDialogBinding getBinding() {
        FragmentSelectMpOfferDialogBinding binding = _binding;
        Objects.requireNonNull(binding);
        return binding;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
        // The listener is the parent fragment if there is one, otherwise the host activity.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException if the parent fragment does not implement
            // Listener.
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Opens the sheet fully expanded instead of at its collapsed peek height, so the whole
        // list shows at once.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentSelectMpOfferDialogBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the detached view hierarchy is not held after the view is
        // destroyed.
        _binding = null;
    }

    @Override public void onDetach() {
        // Clearing the listener here means a late row click only dismisses and never reaches a
        // host that has gone.
        mListener = null;
        super.onDetach();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle args = getArguments();
        String schedules = args != null ? args.getString(ARG_SCHEDULES) : null;
        Type type = new TypeToken<List<OfferBusModel>>(){}.getType();
        // Gson returns null for a null JSON string, so missing arguments give a null list. The
        // adapter then reports 0 items and the sheet shows an empty list.
        List<OfferBusModel> list = new Gson().fromJson(schedules, type);
        getBinding().list.setAdapter(new ItemAdapter(list));

        ImageView imgClose = getBinding().imgClose;
        // Wraps the close action in the Kotlin function type that setSafeOnClickListener takes;
        // invoke(Object) casts to View and returns Unit.
        class CloseClickListener extends Lambda implements Function1 {
            CloseClickListener() {
                super(1);
            }

            @Override public Object invoke(Object it) {
                invoke((View) it);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                dismiss();
            }
        };
        AlertDialog.Companion.setSafeOnClickListener(imgClose, new CloseClickListener());
    }

    /**
     * An inner class rather than static, because binding and clicks use the fragment's
     * requireContext, getString, mListener and dismiss.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final List<OfferBusModel> mItems;

        public ItemAdapter(List<OfferBusModel> items) {
            mItems = items;
        }

        @Override public int getItemCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FragmentSelectOfferDialogItemBinding binding = FragmentSelectOfferDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new ViewHolder(binding);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            OfferBusModel item = mItems != null ? mItems.get(position) : null;

            String positionText = item != null ? item.getPosition() : null;
            // getDateRange is given a context, and requireContext throws if the fragment is no
            // longer attached when a row is bound.
            String dateRange = item != null ? item.getDateRange(requireContext()) : null;
            // Nulls become empty strings, and the single space is always kept: position
            // "Therapist" with no date range gives "Therapist ".
            holder.getBinding().txtService.setText((positionText != null ? positionText : "") + " " + (dateRange != null ? dateRange : ""));
            String description = item != null ? item.getDescription() : null;
            holder.getBinding().txtDescription.setText(description != null ? description : "");
            // Only 1, 2 and 3 set a label. Any other value, or null, clears txtOnline.
            Integer distanceType = item != null ? item.getDistanceType() : null;
            if (distanceType != null && distanceType == 2) {
                holder.getBinding().txtOnline.setText(getString(R.string.onlineSite));
            } else if (distanceType != null && distanceType == 3) {
                holder.getBinding().txtOnline.setText(getString(R.string.onlineApplication));
            } else if (distanceType != null && distanceType == 1) {
                holder.getBinding().txtOnline.setText(getString(R.string.becomeAnOnlineConsultant));
            } else {
                holder.getBinding().txtOnline.setText("");
            }

            View itemView = holder.itemView;
            // Captures the offer bound at this position, so each row reports its own item rather
            // than whatever the holder shows later.
            class ItemClickListener extends Lambda implements Function1 {
                final OfferBusModel item;

                ItemClickListener(OfferBusModel item) {
                    super(1);
                    this.item = item;
                }

                @Override public Object invoke(Object it) {
                    invoke((View) it);
                    return Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    // The host is notified before the sheet is dismissed. With no listener (after
                    // onDetach) the tap only closes the sheet.
                    if (mListener != null) {
                        mListener.onItemClicked(item);
                    }
                    dismiss();
                }
            };
            AlertDialog.Companion.setSafeOnClickListener(itemView, new ItemClickListener(item));
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches the row's views directly.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final FragmentSelectOfferDialogItemBinding binding;

        public ViewHolder(FragmentSelectOfferDialogItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final FragmentSelectOfferDialogItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Single shared holder for the factory; the static newInstance above delegates to it.
     */
    public static final Companion Companion = new Companion();

    /** Kotlin callers call newInstance on the class itself. */
    public static SelectMPOfferDialogFragment newInstance(String schedules) {
        return Companion.newInstance(schedules);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Putting the JSON in the arguments bundle lets the framework restore it when it recreates
         * the fragment. A null schedules value is stored as is and yields an empty list.
         */
        public final SelectMPOfferDialogFragment newInstance(String schedules) {
            SelectMPOfferDialogFragment fragment = new SelectMPOfferDialogFragment();
            Bundle args = new Bundle();
            args.putString(ARG_SCHEDULES, schedules);
            fragment.setArguments(args);
            return fragment;
        }

    }

}
