/*
 * Shows a list of menu strings in a fully expanded bottom sheet and reports the tapped entry to
 * the host. A caller builds the sheet through newInstance, which stores the list and title in the
 * fragment arguments. onViewCreated reads them back, fills the RecyclerView through ItemAdapter
 * and sets the title view. Each row shows its text and, for entries matching a fixed set of
 * literal names or string resources, an icon. A tap passes the entry and the displayed title to
 * the Listener resolved in onAttach, then dismisses the sheet; the binding exists only between
 * onCreateView and onDestroyView, the listener only between onAttach and onDetach.
 */
package ab.damumed.bottomsheet;

import androidx.core.content.res.ResourcesCompat;

import ab.damumed.databinding.FragmentActionMenuDialogBinding;
import ab.damumed.databinding.FragmentActionMenuDialogItemBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActionMenuDialogFragment extends BottomSheetDialogFragment {

    /**
     * View binding for the sheet layout; it is non-null only between onCreateView and
     * onDestroyView, and getBinding fails outside that window.
     */
    private FragmentActionMenuDialogBinding _binding;
    /**
     * Host callback resolved in onAttach and cleared in onDetach; item clicks check it for null
     * before notifying.
     */
    private Listener mListener;

    /**
     * Single shared factory object; the marker-taking constructor only delegates to the private
     * one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Copies any List into a new ArrayList because the arguments Bundle stores string lists as
     * ArrayList, so later changes to the caller's list do not reach the sheet.
     */
    public static ActionMenuDialogFragment newInstance(List<String> menuList, String title) {
        return Companion.newInstance(new ArrayList<>(menuList), title);
    }

    public ActionMenuDialogFragment() {
    }

    /**
     * Intrinsics.checkNotNull throws when _binding is null, so any call before onCreateView or
     * after onDestroyView fails at once instead of returning null.
     */
    private final FragmentActionMenuDialogBinding getBinding() {
        FragmentActionMenuDialogBinding fragmentActionMenuDialogBinding = this._binding;
        Intrinsics.checkNotNull(fragmentActionMenuDialogBinding);
        return fragmentActionMenuDialogBinding;
    }

    /**
     * Gives view model factories no creation extras at all.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * A parent fragment takes precedence over the host context: when nested, the parent must
     * implement Listener, otherwise the context must, or the cast throws ClassCastException during
     * attach.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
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
        // Opening in the expanded state shows the whole list at once instead of stopping at the
        // collapsed peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned root to its container
        // itself.
        this._binding = FragmentActionMenuDialogBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        this._binding = null;
    }

    @Override
    public void onDetach() {
        // Cleared before super so clicks arriving after detach no longer reach the host.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        // The literal key "list" is the same value as ARG_LIST; with no arguments or no list the
        // adapter is null and the sheet shows no rows.
        ArrayList<String> stringArrayList = arguments != null ? arguments.getStringArrayList("list") : null;
        getBinding().list.setAdapter(stringArrayList != null ? new ItemAdapter(stringArrayList) : null);
        Bundle arguments2 = getArguments();
        // A missing title argument leaves the title view empty; onItemClick later reads this text
        // back as the reported title.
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
                ActionMenuDialogFragment.this.dismiss();
            }
        }
        AlertDialog.Companion.setSafeOnClickListener(imageView, new CloseAction());
    }

    /**
     * Inner class so rows can reach the fragment's context, getString, listener and dismiss.
     */
    public final class ItemAdapter extends RecyclerView.Adapter {
        /**
         * The ArrayList from the arguments; every position passed to binding and clicks indexes
         * into it.
         */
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
            // attachToRoot is false because the RecyclerView attaches item views itself.
            FragmentActionMenuDialogItemBinding fragmentActionMenuDialogItemBindingInflate = FragmentActionMenuDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(fragmentActionMenuDialogItemBindingInflate, "inflate(\n               \u2026      false\n            )");
            return new ViewHolder(fragmentActionMenuDialogItemBindingInflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Bridges the raw-typed adapter callback to the typed overload below.
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getBinding().txtName.setText(this.mValues.get(position));
            // Known menu entries get an icon; the others are shown centered without one.
            Drawable drawable = null;
            // Comparison runs top to bottom and the first match wins; the first five branches
            // compare with literal strings, the rest with string resources resolved by getString,
            // so those matches follow the current locale.
            if (Intrinsics.areEqual(this.mValues.get(position), "Facebook")) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    // With no context (fragment not attached) the drawable stays null and the row
                    // falls back to the centered, icon-free layout below.
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231047, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), "Instagram")) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231097, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), "Telegram")) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231328, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), "LinkedIn")) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231114, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), "Youtube")) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231354, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886498))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231083, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886882))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231087, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887328))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231086, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887022))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231085, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886778))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231084, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887382))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231209, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886867))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231206, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887292))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231208, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887164))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231207, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886934))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231139, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886402))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131230915, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886739)) || Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887276))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231204, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131887396))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231131, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886525))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231055, null) : null;
                }
            } else if (Intrinsics.areEqual(this.mValues.get(position), ActionMenuDialogFragment.this.getString(2131886509))) {
                Context context = ActionMenuDialogFragment.this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    drawable = resources != null ? ResourcesCompat.getDrawable(resources, 2131231203, null) : null;
                }
            }
            // setPadding takes pixels: 60 px left and right, 30 px top and bottom.
            if (drawable == null) {
                // Every branch sets gravity, padding and both image visibilities, because holders
                // are recycled and any property left unset would keep the look of the row bound
                // before.
                holder.getBinding().imgRight.setVisibility(View.GONE);
                holder.getBinding().txtName.setGravity(Gravity.CENTER);
                holder.getBinding().imgMenu.setVisibility(View.GONE);
                holder.getBinding().txtName.setPadding(60, 30, 60, 30);
            } else {
                holder.getBinding().txtName.setGravity(Gravity.START);
                // Restores the padding captured when the holder was created: a holder bound first
                // to a plain entry gets 60/30 padding, and when recycled for an icon entry this
                // puts the layout's own padding back.
                int[] padding = holder.textPadding;
                holder.getBinding().txtName.setPadding(padding[0], padding[1], padding[2], padding[3]);
                holder.getBinding().imgRight.setVisibility(View.VISIBLE);
                holder.getBinding().imgMenu.setVisibility(View.VISIBLE);
            }
            Context context = ActionMenuDialogFragment.this.getContext();
            if (context != null) {
                // Runs on every bind, null drawable included, and bypasses both Glide's memory and
                // disk caches so each bind loads this row's drawable afresh.
                Glide.with(context).load(drawable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.getBinding().imgMenu);
            }
            // A new listener replaces the previous one on each bind and captures the position of
            // this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ActionMenuDialogFragment.ItemAdapter.onItemClick(ActionMenuDialogFragment.this, ItemAdapter.this, position, view);
                }
            });
        }

        /**
         * Reports the entry at position together with the title as currently shown in the title
         * view, then closes the sheet.
         */
        private static final void onItemClick(ActionMenuDialogFragment fragment, ItemAdapter adapter, int position, View view) {
            Listener listener;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            // After onDetach the listener is null and the notification is skipped, but the sheet
            // is still dismissed.
            if (fragment.mListener != null && (listener = fragment.mListener) != null) {
                listener.onMenuItemClicked(adapter.mValues.get(position), fragment.getBinding().txtDialogTitle.getText().toString());
            }
            fragment.dismiss();
        }
    }

    /**
     * Holds a row binding plus the text view's original padding, which icon rows restore after a
     * recycled holder was given the fixed plain-row padding.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActionMenuDialogItemBinding binding;
        private final int[] textPadding;

        public ViewHolder(FragmentActionMenuDialogItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Captured once, before any bind changes it, in left, top, right, bottom order to
            // match setPadding.
            this.textPadding = new int[]{binding.txtName.getPaddingLeft(), binding.txtName.getPaddingTop(), binding.txtName.getPaddingRight(), binding.txtName.getPaddingBottom()};
        }

        public final FragmentActionMenuDialogItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Implemented by the parent fragment or host context; receives the tapped entry text and the
     * sheet title.
     */
    public interface Listener {
        void onMenuItemClicked(String item, String title);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the list under ARG_LIST and the title under DIALOG_TITLE, the keys onViewCreated
         * reads back; both parameters must be non-null.
         */
        public final ActionMenuDialogFragment newInstance(ArrayList<String> menuList, String title) {
            Intrinsics.checkNotNullParameter(menuList, "menuList");
            Intrinsics.checkNotNullParameter(title, "title");
            ActionMenuDialogFragment actionMenuDialogFragment = new ActionMenuDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(ActionMenuDialogFragmentKt.ARG_LIST, menuList);
            bundle.putString(ActionMenuDialogFragmentKt.DIALOG_TITLE, title);
            actionMenuDialogFragment.setArguments(bundle);
            return actionMenuDialogFragment;
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
