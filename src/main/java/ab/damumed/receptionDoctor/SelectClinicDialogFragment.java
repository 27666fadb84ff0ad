/*
 * Shows a bottom sheet of clinic names parsed from a JSON MembersListModel and reports the tapped
 * row's index to a listener, then closes. Companion.newInstance puts the raw JSON under "Clinics";
 * onViewCreated turns it into a MembersListModel with Gson and hands it to ItemAdapter, which
 * shows getName() for each getData() entry. ViewHolder attaches its click handler once at creation
 * and resolves its adapter position only when tapped. The listener is taken in onAttach from the
 * parent fragment or the host context and set to null in onDetach, which also turns clicks into
 * no-ops.
 */
package ab.damumed.receptionDoctor;

import ab.damumed.R;
import ab.damumed.model.members.MembersListModel;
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

public final class SelectClinicDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Read by every row's click handler at tap time; null outside the attach–detach window.
     */
    Listener mListener;

    public SelectClinicDialogFragment() {
    }

    public interface Listener {
        /**
         * index is the row's position in the MembersListModel's getData() list; the clinic's name
         * or data is not passed.
         */
        void onClinicItemClicked(int index);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // Check if there is a parent fragment
        Fragment parentFragment = getParentFragment();
        // The selected object must implement Listener, or the cast throws ClassCastException while
        // attaching.
        if (parentFragment != null) {
            // Take the listener from the parent fragment if available
            mListener = (Listener) parentFragment;
        } else {
            // Otherwise take the listener from the host activity
            mListener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(2131493233, group, false);
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass call, so a later tap neither calls back nor dismisses.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Set layout manager for RecyclerView
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Convert JSON string to MembersListModel using Gson
        Gson gson = new Gson();
        // Without arguments or the "Clinics" key this is null; Gson then returns null and the
        // ItemAdapter constructor's null check throws.
        String clinicsJson = getArguments() != null ? getArguments().getString("Clinics") : null;

        ab.damumed.model.members.MembersListModel clinics;
        // Parsed on every view creation, so a recreated view rebuilds its adapter from the same
        // argument string.
        clinics = gson.fromJson(clinicsJson, ab.damumed.model.members.MembersListModel.class);

        // Set the adapter for the RecyclerView
        recyclerView.setAdapter(new ItemAdapter(clinics));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493030, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");

            this.text = this.itemView.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(this.text, "itemView.text");

            View viewLine = this.itemView.findViewById(R.id.viewLine);
            Intrinsics.checkNotNullExpressionValue(viewLine, "itemView.viewLine");
            this.viewLine = viewLine;

            // Safe click listener on the item view
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

            // Set once per holder, so it must not capture a bind-time position; the position is
            // looked up inside the handler instead.
            AlertDialog.Companion.setSafeOnClickListener(itemView, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");

                    Listener listener = SelectClinicDialogFragment.this.mListener;
                    if (listener != null) {
                        // Taken at tap time, so it matches the item this recycled holder currently
                        // displays.
                        int adapterPosition = ViewHolder.this.getAdapterPosition();
                        listener.onClinicItemClicked(adapterPosition);

                        // Dismiss the dialog fragment after the selection
                        SelectClinicDialogFragment.this.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            });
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

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final MembersListModel mItems;

        public ItemAdapter(MembersListModel mItems) {
            super();
            Intrinsics.checkNotNullParameter(mItems, "mItems");
            this.mItems = mItems;
        }

        @Override
        public int getItemCount() {
            // The row count follows getData().size() on each call; no copy of the list is kept.
            return mItems.getData().size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Every element of getData() must be a MemberModel, or this line throws
            // ClassCastException.
            holder.getText().setText(mItems.getData().get(position).getName());
            // The last row hides its separator: for two clinics, row 0 shows the line and row 1
            // does not. Other rows reset it to VISIBLE because a recycled holder may still have it
            // hidden.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The JSON string goes into the Bundle unparsed and unchecked, so a malformed string fails
         * only when onViewCreated parses it.
         */
        public final SelectClinicDialogFragment newInstance(String clinics) {
            SelectClinicDialogFragment fragment = new SelectClinicDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Clinics", clinics);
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
