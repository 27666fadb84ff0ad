/*
 * A bottom sheet that shows regions from a JSON argument as a list of checkboxes and reports the
 * one the user picks. newInstance stores the JSON and a title in the arguments. onAttach finds the
 * listener, and onCreateDialog opens the sheet fully expanded. onViewCreated decodes the list with
 * Gson and hands it to ItemAdapter. Tapping a checkbox marks that region, clears the others,
 * passes its name and position to the listener and closes the sheet; the fragment and adapter
 * share mListener, which is cleared on detach.
 */
package ab.damumed.receptionDoctor.paid.clinics;

import ab.damumed.R;
import ab.damumed.model.dictionary.AteModel;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.Unit;

import java.lang.reflect.Type;
import java.util.List;

public final class FilterRegionDialogFragment extends BottomSheetDialogFragment {
    /**
     * A single static instance so Java callers can reach the factory as
     * FilterRegionDialogFragment.Companion.
     */
    public static final Companion Companion = new Companion();

    /** Kotlin callers call newInstance on the class itself. */
    public static FilterRegionDialogFragment newInstance(String regions, String title) {
        return Companion.newInstance(regions, title);
    }
    /**
     * The adapter reads this when a region is tapped, so a tap after onDetach reaches no listener.
     */
    private FilterRegionDialogFragment.Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the parent fragment if there is one, otherwise the host activity.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException if the parent or host does not implement
            // Listener.
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Setting STATE_EXPANDED before the dialog is shown makes the sheet open at full height
        // instead of its peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(2131492978, group, false);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // A missing argument or key gives null JSON, and Gson returns null for a null string.
        String regionsJson = arguments != null ? arguments.getString("regions") : null;
        // The anonymous TypeToken subclass keeps the generic list type that erasure would drop, so
        // Gson builds AteModel elements.
        Type listType = new TypeToken<List<? extends AteModel>>() {}.getType();
        List<? extends AteModel> regions = new Gson().fromJson(regionsJson, listType);
        RecyclerView list = getView().findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView regionList = getView().findViewById(R.id.list);
        regionList.setAdapter(new ItemAdapter(regions));
        TextView txtDialogTitle = getView().findViewById(R.id.txtDialogTitle);
        Bundle titleArguments = getArguments();
        // A null title leaves the header text empty.
        txtDialogTitle.setText(titleArguments != null ? titleArguments.getString("title") : null);
        ImageView imgClose = getView().findViewById(R.id.imgClose);
        // The Kotlin-typed callback must return Unit.INSTANCE.
        AlertDialog.Companion.setSafeOnClickListener(imgClose, it -> {
            dismiss();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Listener {
        void onFilterRegionItemClicked(String name, int position);
    }

    /**
     * The holder keeps no view references, so binding looks up cbRegion on each use.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.list_region_item, viewGroup, false));
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<FilterRegionDialogFragment.ViewHolder> {
        private final List<AteModel> mValues;

        @SuppressWarnings("unchecked")
        public ItemAdapter(List<? extends AteModel> list) {
            // The unchecked cast holds up because the adapter only reads and changes elements and
            // never adds any.
            this.mValues = (List<AteModel>) list;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public void onBindViewHolder(FilterRegionDialogFragment.ViewHolder viewHolder, final int position) {
            ((CheckBox) viewHolder.itemView.findViewById(R.id.cbRegion)).setText(this.mValues.get(position).getName());
            // Detach the listener of a recycled holder so restoring the checked state does not fire it.
            ((CheckBox) viewHolder.itemView.findViewById(R.id.cbRegion)).setOnCheckedChangeListener(null);
            ((CheckBox) viewHolder.itemView.findViewById(R.id.cbRegion)).setChecked(Boolean.TRUE.equals(this.mValues.get(position).getChecked()));
            ((CheckBox) viewHolder.itemView.findViewById(R.id.cbRegion)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only one region can be selected at a time.
                mValues.get(position).setChecked(Boolean.TRUE);
                // Example: with three regions, row 0 checked and row 2 tapped, row 2 becomes TRUE
                // and is redrawn. The loop then clears row 0 to null and redraws it, and row 1 is
                // skipped because its flag is not TRUE.
                notifyItemChanged(position);
                int size = mValues.size();
                for (int other = 0; other < size; other++) {
                    if (position != other && Boolean.TRUE.equals(mValues.get(other).getChecked())) {
                        // A cleared flag is null, not FALSE; binding treats both as unchecked
                        // through Boolean.TRUE.equals.
                        mValues.get(other).setChecked(null);
                        notifyItemChanged(other);
                    }
                }
                // A local copy, so the null check and the call use the same reference.
                Listener listener = mListener;
                if (listener != null) {
                    listener.onFilterRegionItemClicked(mValues.get(position).getName(), position);
                }
                // The sheet closes on the same tap that reports the choice.
                dismiss();
            });
        }

        @Override
        public FilterRegionDialogFragment.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // The qualified new is needed because ViewHolder is an inner class tied to this
            // fragment.
            return FilterRegionDialogFragment.this.new ViewHolder(inflater, viewGroup);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The regions string is the JSON array that onViewCreated decodes into AteModel items.
         */
        public final FilterRegionDialogFragment newInstance(String regions, String title) {
            FilterRegionDialogFragment filterRegionDialogFragment = new FilterRegionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("regions", regions);
            bundle.putString("title", title);
            filterRegionDialogFragment.setArguments(bundle);
            return filterRegionDialogFragment;
        }
    }
}
