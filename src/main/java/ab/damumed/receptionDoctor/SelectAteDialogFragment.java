/*
 * Shows a bottom sheet of names taken from an AtesModel that arrives as a JSON string, and reports
 * the tapped row's index to a listener before closing. Companion.newInstance stores the JSON under
 * "Ates"; onViewCreated parses it with Gson and gives the model to ItemAdapter, which lists the
 * getData() entries by getName(). Each ViewHolder registers its click handler once, when it is
 * created, and asks for its adapter position at tap time, so only the index leaves the sheet. The
 * listener comes from the parent fragment or the host in onAttach and is cleared in onDetach.
 */
package ab.damumed.receptionDoctor;

import ab.damumed.R;
import ab.damumed.model.dictionary.AtesModel;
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
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectAteDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Null before onAttach and after onDetach; the click handler skips both the callback and
     * dismiss while it is null.
     */
    Listener mListener;

    public SelectAteDialogFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // Prefer the parent fragment as listener, else the host activity
        Fragment parentFragment = getParentFragment();
        // The parent fragment, or else the context, must implement Listener, or the cast throws
        // ClassCastException.
        if (parentFragment != null) {
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_reception_type_dialog, group, false);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));

        Gson gson = new Gson();
        // A missing Bundle or key yields null JSON; Gson returns null for a null string, and the
        // ItemAdapter constructor's null check then throws.
        String atesJson = getArguments() != null ? getArguments().getString("Ates") : null;
        AtesModel ates = gson.fromJson(atesJson, AtesModel.class);

        ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(new SelectAteDialogFragment.ItemAdapter(ates));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Listener {
        /**
         * position indexes the AtesModel's getData() list, so the receiver needs that same list to
         * map the index back to an item.
         */
        void onAteItemClicked(int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_check_lists_type_dialog_item, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");

            this.text = this.itemView.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(this.text, "itemView.text");

            View viewLine = this.itemView.findViewById(R.id.viewLine);
            Intrinsics.checkNotNullExpressionValue(viewLine, "itemView.viewLine");
            this.viewLine = viewLine;

            // Safe onClick listener
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Registered once per holder instead of once per bind, which is why the position is
            // looked up inside the handler rather than captured.
            AlertDialog.Companion.setSafeOnClickListener(itemView, new Function1<View, Unit>() {
                public Unit invoke(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    SelectAteDialogFragment.Listener listener = SelectAteDialogFragment.this.mListener;
                    if (listener != null) {
                        // Read at tap time, so it gives the index of whatever item this recycled
                        // holder shows at that moment.
                        int adapterPosition = ViewHolder.this.getAdapterPosition();
                        listener.onAteItemClicked(adapterPosition);
                        SelectAteDialogFragment.this.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        public final TextView getText() {
            return text;
        }

        public final View getViewLine() {
            return viewLine;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<SelectAteDialogFragment.ViewHolder> {
        private final AtesModel mItems;

        public ItemAdapter(AtesModel mItems) {
            super();
            Intrinsics.checkNotNullParameter(mItems, "mItems");
            this.mItems = mItems;
        }

        @Override
        public int getItemCount() {
            // Reads getData() on every call; the count is not cached.
            return this.mItems.getData().size();
        }

        @Override
        public void onBindViewHolder(SelectAteDialogFragment.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getText().setText(this.mItems.getData().get(position).getName());
            // Only the final row drops its separator. Holders are recycled, so every other row
            // sets VISIBLE again explicitly.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }
        @Override
        public SelectAteDialogFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new SelectAteDialogFragment.ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The string is stored without parsing or a null check; onViewCreated parses it later.
         */
        public final SelectAteDialogFragment newInstance(String ates) {
            SelectAteDialogFragment fragment = new SelectAteDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Ates", ates);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker argument is ignored; the static Companion field is created through this
         * constructor with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
