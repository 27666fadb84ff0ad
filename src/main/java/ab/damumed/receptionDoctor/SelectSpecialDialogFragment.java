/*
 * Shows a bottom sheet listing category names parsed from a JSON string and reports which row is
 * picked. newInstance stores the JSON under the key "Categories", and onViewCreated parses it with
 * Gson into a CategoryDataListModel and hands it to ItemAdapter. The adapter sets each row's name
 * and hides the divider on the last row. Tapping a row goes through SpecialItemClickListener,
 * which calls the host's onSpecialItemClicked with the row position and then dismisses the sheet.
 * The parsed model and its data list must both be non-null.
 */
package ab.damumed.receptionDoctor;

import ab.damumed.R;
import ab.damumed.model.category.CategoryDataListModel;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectSpecialDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers call newInstance on the class itself. */
    public static SelectSpecialDialogFragment newInstance(String categories) {
        return Companion.newInstance(categories);
    }
    /**
     * Package-private so the row click handler can read it; it is set in onAttach and cleared in
     * onDetach.
     */
    Listener mListener;


    /**
     * Caches the text and divider views per row. Both lookups are checked, so the row layout must
     * contain both ids or construction throws.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View viewLine;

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
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // Registered once per holder; the position is read at tap time, so it stays correct
            // after the holder is rebound.
            AlertDialog.Companion.setSafeOnClickListener(view, new SpecialItemClickListener(SelectSpecialDialogFragment.this, this));
        }

        public final TextView getText() {
            return this.text;
        }

        public final View getViewLine() {
            return this.viewLine;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final CategoryDataListModel mItems;

        /**
         * A null model is rejected at construction, so onViewCreated must parse a non-null value.
         */
        public ItemAdapter(CategoryDataListModel mItems) {
            Intrinsics.checkNotNullParameter(mItems, "mItems");
            this.mItems = mItems;
        }

        @Override
        public int getItemCount() {
            // The data list must be non-null; a null list throws here.
            return this.mItems.getData().size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getText().setText(this.mItems.getData().get(position).getName());
            // Hides the divider only under the last row. For example, with three items, rows 0 and
            // 1 show it and row 2 hides it; both branches set visibility, so recycled rows stay
            // correct.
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

    /**
     * Implemented by the parent fragment or else the host context; the position indexes the parsed
     * category data list.
     */
    public interface Listener {
        void onSpecialItemClicked(int position);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The "Categories" key must match the one onViewCreated reads.
         */
        public final SelectSpecialDialogFragment newInstance(String categories) {
            SelectSpecialDialogFragment dialogFragment = new SelectSpecialDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Categories", categories);
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The parent fragment wins over the context; the chosen one must implement Listener, or
        // the cast throws ClassCastException.
        if (getParentFragment() != null) {
            this.mListener = (Listener) getParentFragment();
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131493233, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Gson gson = new Gson();
        Bundle arguments = getArguments();
        CategoryDataListModel categories = gson.fromJson(arguments != null ? arguments.getString("Categories") : null, CategoryDataListModel.class);
        RecyclerView recyclerView2 = getView().findViewById(R.id.list);
        // Gson returns null for a missing argument, and this check then throws, so the argument is
        // required.
        Intrinsics.checkNotNullExpressionValue(categories, "categories");
        recyclerView2.setAdapter(new ItemAdapter(categories));
    }
}
