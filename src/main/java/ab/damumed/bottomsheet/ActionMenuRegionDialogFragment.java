/*
 * Shows a list of region strings in a fully expanded bottom sheet and reports the tapped one to
 * the host, with plain centered rows and no icons. newInstance stores the list and title under the
 * ActionMenuDialogFragmentKt keys, onViewCreated reads them into ItemAdapter and the title view,
 * and a row tap passes the entry and shown title to Listener.onMenuRegionItemClicked before
 * dismissing. The binding exists between onCreateView and onDestroyView, the listener between
 * onAttach and onDetach, matching ActionMenuDialogFragment.
 */
package ab.damumed.bottomsheet;

import ab.damumed.databinding.FragmentActionMenuDialogBinding;
import ab.damumed.databinding.FragmentActionMenuDialogItemBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActionMenuRegionDialogFragment extends BottomSheetDialogFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private FragmentActionMenuDialogBinding _binding;
    private Listener mListener;

    public static final Companion Companion = new Companion(null);

    /**
     * The caller's ArrayList goes into the Bundle as given, without a copy.
     */
    public static ActionMenuRegionDialogFragment newInstance(ArrayList<String> menuList, String title) {
        return Companion.newInstance(menuList, title);
    }

    public ActionMenuRegionDialogFragment() {
    }

    private final FragmentActionMenuDialogBinding getBinding() {
        FragmentActionMenuDialogBinding fragmentActionMenuDialogBinding = this._binding;
        Intrinsics.checkNotNull(fragmentActionMenuDialogBinding);
        return fragmentActionMenuDialogBinding;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A parent fragment takes precedence: it must implement this class's Listener, otherwise
        // the host context must, or the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), getTheme());
        // Expanded from the start so the whole region list is visible rather than the collapsed
        // peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this._binding = FragmentActionMenuDialogBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding because the fragment can outlive its view.
        this._binding = null;
    }

    @Override
    public void onDetach() {
        // Cleared before super so later clicks no longer notify the host.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        // Same "list" key as ARG_LIST; with no arguments the adapter is null and no rows appear.
        ArrayList<String> stringArrayList = arguments != null ? arguments.getStringArrayList("list") : null;
        getBinding().list.setAdapter(stringArrayList != null ? new ItemAdapter(stringArrayList) : null);
        Bundle arguments2 = getArguments();
        // Reuses the title key of ActionMenuDialogFragment; the shown text is what clicks report
        // as the title.
        getBinding().txtDialogTitle.setText(arguments2 != null ? arguments2.getString(ActionMenuDialogFragmentKt.DIALOG_TITLE) : null);
        ImageView imageView = getBinding().imgClose;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgClose");

        // Closes the dialog when the close icon is tapped.
        final class CloseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            CloseAction() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((View) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ActionMenuRegionDialogFragment.this.dismiss();
            }
        }
        // The close icon dismisses the sheet without notifying the listener.
        AlertDialog.Companion.setSafeOnClickListener(imageView, new CloseAction());
    }

    /**
     * Inner class so rows reach the fragment's listener, binding and dismiss.
     */
    public final class ItemAdapter extends RecyclerView.Adapter {
        private final List<String> mValues;

        public ItemAdapter(List<String> mValues) {
            Intrinsics.checkNotNullParameter(mValues, "mValues");
            this.mValues = mValues;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            FragmentActionMenuDialogItemBinding fragmentActionMenuDialogItemBindingInflate = FragmentActionMenuDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(fragmentActionMenuDialogItemBindingInflate, "inflate(\n               \u2026      false\n            )");
            return new ViewHolder(fragmentActionMenuDialogItemBindingInflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getBinding().txtName.setText(this.mValues.get(position));
            // Every row gets the same fixed layout (no icons, centered text, 60 px sides and 30 px
            // top and bottom), so recycled holders need no saved padding.
            holder.getBinding().imgRight.setVisibility(View.GONE);
            holder.getBinding().txtName.setGravity(Gravity.CENTER);
            holder.getBinding().imgMenu.setVisibility(View.GONE);
            holder.getBinding().txtName.setPadding(60, 30, 60, 30);
            // Rebinding replaces the click listener, which captures the position of this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ActionMenuRegionDialogFragment.ItemAdapter.onItemClick(ActionMenuRegionDialogFragment.this, ItemAdapter.this, position, view);
                }
            });
        }

        /**
         * Reports the entry at position with the title read back from the title view, then
         * dismisses whether or not a listener is set.
         */
        private static final void onItemClick(ActionMenuRegionDialogFragment fragment, ItemAdapter adapter, int position, View view) {
            Listener listener;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            if (fragment.mListener != null && (listener = fragment.mListener) != null) {
                listener.onMenuRegionItemClicked(adapter.mValues.get(position), fragment.getBinding().txtDialogTitle.getText().toString());
            }
            fragment.dismiss();
        }
    }

    /**
     * Wraps a row binding only; unlike the menu sheet it keeps no original padding since rows
     * never vary.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActionMenuDialogItemBinding binding;

        public ViewHolder(FragmentActionMenuDialogItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final FragmentActionMenuDialogItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Implemented by the parent fragment or host context; receives the tapped region text and the
     * sheet title.
     */
    public interface Listener {
        void onMenuRegionItemClicked(String item, String title);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the list and title under the shared keys that onViewCreated reads; both must be
         * non-null.
         */
        public final ActionMenuRegionDialogFragment newInstance(ArrayList<String> menuList, String title) {
            Intrinsics.checkNotNullParameter(menuList, "menuList");
            Intrinsics.checkNotNullParameter(title, "title");
            ActionMenuRegionDialogFragment actionMenuRegionDialogFragment = new ActionMenuRegionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(ActionMenuDialogFragmentKt.ARG_LIST, menuList);
            bundle.putString(ActionMenuDialogFragmentKt.DIALOG_TITLE, title);
            actionMenuRegionDialogFragment.setArguments(bundle);
            return actionMenuRegionDialogFragment;
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
