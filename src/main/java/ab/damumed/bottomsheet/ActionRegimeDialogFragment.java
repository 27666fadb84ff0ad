/*
 * Shows a bottom sheet with a title, a close icon and a read-only list of strings. A caller builds
 * it through newInstance, which packs the strings and the title into the fragment's arguments.
 * onViewCreated later reads them back under the same keys and hands the list to ItemAdapter, which
 * fills one row per string. The view binding exists only between onCreateView and onDestroyView,
 * so any view access must stay inside that window.
 */
package ab.damumed.bottomsheet;

import ab.damumed.databinding.FragmentActionRegimeDialogBinding;
import ab.damumed.databinding.FragmentActionRegimeDialogItemBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRegimeDialogFragment extends BottomSheetDialogFragment {
    /**
     * Static newInstance below only delegates here, so both call styles build the fragment the
     * same way.
     */
    public static final Companion Companion = new Companion(null);

    public static ActionRegimeDialogFragment newInstance(ArrayList<String> menuList, String title) {
        return Companion.newInstance(menuList, title);
    }
    private FragmentActionRegimeDialogBinding _binding;

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView,
     * because _binding is null outside that span.
     */
    private final FragmentActionRegimeDialogBinding getBinding() {
        FragmentActionRegimeDialogBinding fragmentActionRegimeDialogBinding = this._binding;
        Intrinsics.checkNotNull(fragmentActionRegimeDialogBinding);
        return fragmentActionRegimeDialogBinding;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // getTheme() returns whatever style the fragment has; no setStyle call is made here.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
        // The sheet opens fully instead of peeking.
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root is inflated without being attached to viewGroup; the dialog framework adds it
        // itself.
        this._binding = FragmentActionRegimeDialogBinding.inflate(inflater, viewGroup, false);
        NestedScrollView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree while the fragment object may still live on.
        this._binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The layout manager must be set for the RecyclerView to lay out any rows.
        getBinding().rvItems.setLayoutManager(new LinearLayoutManager(requireContext()));
        Bundle arguments = getArguments();
        ArrayList<String> stringArrayList = arguments != null ? arguments.getStringArrayList("list") : null;
        // A missing "list" argument leaves the list with no adapter, so it shows no rows instead
        // of failing.
        getBinding().rvItems.setAdapter(stringArrayList != null ? new ItemAdapter(stringArrayList) : null);
        Bundle arguments2 = getArguments();
        // The key "title" must match the one newInstance writes; a missing argument leaves the
        // title empty.
        getBinding().txtDialogTitle.setText(arguments2 != null ? arguments2.getString("title") : null);
        ImageView imageView = getBinding().imgClose;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgClose");
        // The close icon only dismisses the sheet; nothing is reported back to the caller.
        AlertDialog.Companion.setSafeOnClickListener(imageView, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            dismiss();
            return Unit.INSTANCE;
        });
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the text and divider views without
     * lookups.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActionRegimeDialogItemBinding binding;

        public ViewHolder(FragmentActionRegimeDialogItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final FragmentActionRegimeDialogItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Inner class that shows each string as a row, in list order.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<String> mValues;

        public ItemAdapter(List<String> mValues) {
            Intrinsics.checkNotNullParameter(mValues, "mValues");
            this.mValues = mValues;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getBinding().txtName.setText(this.mValues.get(position));
            // For a list of 3 items, positions 0 and 1 keep their divider and position 2 hides it.
            if (position == getItemCount() - 1) {
                // The last row takes no space for the divider.
                holder.getBinding().viewLine.setVisibility(View.GONE);
            } else {
                // Needed because rows are recycled: a view that was last shown as the final row
                // would otherwise keep its divider hidden.
                holder.getBinding().viewLine.setVisibility(View.VISIBLE);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflating with the parent but without attaching lets the row take the RecyclerView's
            // layout params.
            FragmentActionRegimeDialogItemBinding inflate = FragmentActionRegimeDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …      false\n            )");
            return new ViewHolder(inflate);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both parameters are required; a null list or title throws at once rather than later in
         * onViewCreated.
         */
        public final ActionRegimeDialogFragment newInstance(ArrayList<String> menuList, String title) {
            Intrinsics.checkNotNullParameter(menuList, "menuList");
            Intrinsics.checkNotNullParameter(title, "title");
            ActionRegimeDialogFragment actionRegimeDialogFragment = new ActionRegimeDialogFragment();
            Bundle bundle = new Bundle();
            // The keys "list" and "title" are the ones onViewCreated reads back.
            bundle.putStringArrayList("list", menuList);
            bundle.putString("title", title);
            actionRegimeDialogFragment.setArguments(bundle);
            return actionRegimeDialogFragment;
        }
    }
}
