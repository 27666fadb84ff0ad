package ab.damumed.bottomsheet;

import ab.damumed.databinding.FragmentActionMenuDialogBinding;
import ab.damumed.databinding.FragmentActionMenuDialogItemBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.g_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import k6.m_2;
import x6.k_2;

/**
 * Uses the same layout, argument keys and dismiss-on-tap flow as ActionMenuDialogFragment. Here
 * rows never get icons, and the host is called through onMenuRegionItemClicked, so one host can
 * implement both listeners.
 */
public final class ActionMenuRegionDialogFragment extends BottomSheetDialogFragment {

    private FragmentActionMenuDialogBinding _binding;
    private Listener mListener;

    public static final Companion Companion = new Companion(null);

    public ActionMenuRegionDialogFragment() {
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that span _binding is null.
     */
    private final FragmentActionMenuDialogBinding getBinding() {
        FragmentActionMenuDialogBinding fragmentActionMenuDialogBinding = this._binding;
        k_2.d(fragmentActionMenuDialogBinding);
        return fragmentActionMenuDialogBinding;
    }

    @Override
    public n0.a_2 getDefaultViewModelCreationExtras() {
        return g_2.a(this);
    }

    @Override
    public void onAttach(Context context) {
        k_2.g(context, "context");
        super.onAttach(context);
        // A parent fragment takes precedence over the activity. Whichever one is used must
        // implement this Listener, or the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        com.google.android.material.bottomsheet.a_2 dialog = new com.google.android.material.bottomsheet.a_2(requireContext(), getTheme());
        dialog.m().P0(3);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.g(inflater, "inflater");
        this._binding = FragmentActionMenuDialogBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        k_2.f(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here.
        this._binding = null;
    }

    @Override
    public void onDetach() {
        // Cleared first so a late tap only dismisses.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k_2.g(view, "view");
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = getBinding().list;
        Bundle arguments = getArguments();
        // The key "list" must equal ARG_LIST. With no list, no adapter is set and only the title
        // and close icon show.
        ArrayList<String> stringArrayList = arguments != null ? arguments.getStringArrayList("list") : null;
        recyclerView.setAdapter(stringArrayList != null ? new ItemAdapter(stringArrayList) : null);
        TextView textView = getBinding().txtDialogTitle;
        Bundle arguments2 = getArguments();
        textView.setText(arguments2 != null ? arguments2.getString(ActionMenuDialogFragmentKt.DIALOG_TITLE) : null);
        AlertDialog.Companion companion = AlertDialog.Companion;
        ImageView imageView = getBinding().imgClose;
        k_2.f(imageView, "binding.imgClose");

        // Closes the dialog when the close icon is tapped.
        final class CloseAction extends x6.l_2 implements w6.l_2 {
            CloseAction() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((View) p1);
                return m_2.a;
            }

            public final void invoke(View it) {
                k_2.g(it, "it");
                ActionMenuRegionDialogFragment.this.dismiss();
            }
        }
        companion.setSafeOnClickListener(imageView, new CloseAction());
    }

    public final class ItemAdapter extends RecyclerView.Adapter {
        private final List<String> mValues;

        public ItemAdapter(List<String> mValues) {
            k_2.g(mValues, "mValues");
            this.mValues = mValues;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            k_2.g(parent, "parent");
            FragmentActionMenuDialogItemBinding fragmentActionMenuDialogItemBindingInflate = FragmentActionMenuDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            k_2.f(fragmentActionMenuDialogItemBindingInflate, "inflate(\n               \u2026      false\n            )");
            return new ViewHolder(fragmentActionMenuDialogItemBindingInflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        /**
         * Every row is text-only: View.GONE on both images, Gravity.CENTER on the text, and 60 px
         * side and 30 px vertical padding.
         */
        public void onBindViewHolder(ViewHolder holder, int position) {
            k_2.g(holder, "holder");
            holder.getBinding().txtName.setText(this.mValues.get(position));
            holder.getBinding().imgRight.setVisibility(8);
            holder.getBinding().txtName.setGravity(17);
            holder.getBinding().imgMenu.setVisibility(8);
            holder.getBinding().txtName.setPadding(60, 30, 60, 30);
            View view = holder.itemView;
            final ActionMenuRegionDialogFragment actionMenuRegionDialogFragment = ActionMenuRegionDialogFragment.this;
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    ActionMenuRegionDialogFragment.ItemAdapter.onItemClick(actionMenuRegionDialogFragment, ItemAdapter.this, position, view2);
                }
            });
        }

        /**
         * Reports the entry and the displayed title, then dismisses even if no listener is set.
         */
        private static final void onItemClick(ActionMenuRegionDialogFragment fragment, ItemAdapter adapter, int position, View view) {
            Listener listener;
            k_2.g(fragment, "this$0");
            k_2.g(adapter, "this$1");
            if (fragment.mListener != null && (listener = fragment.mListener) != null) {
                listener.onMenuRegionItemClicked(adapter.mValues.get(position), fragment.getBinding().txtDialogTitle.getText().toString());
            }
            fragment.dismiss();
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActionMenuDialogItemBinding binding;

        public ViewHolder(FragmentActionMenuDialogItemBinding binding) {
            super(binding.getRoot());
            k_2.g(binding, "binding");
            this.binding = binding;
        }

        public final FragmentActionMenuDialogItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * A separate method name lets one host tell region picks apart from the other menu.
     */
    public interface Listener {
        void onMenuRegionItemClicked(String item, String title);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reuses the keys from ActionMenuDialogFragmentKt, which onViewCreated reads back.
         */
        public final ActionMenuRegionDialogFragment newInstance(ArrayList<String> menuList, String title) {
            k_2.g(menuList, "menuList");
            k_2.g(title, "title");
            ActionMenuRegionDialogFragment actionMenuRegionDialogFragment = new ActionMenuRegionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(ActionMenuDialogFragmentKt.ARG_LIST, menuList);
            bundle.putString(ActionMenuDialogFragmentKt.DIALOG_TITLE, title);
            actionMenuRegionDialogFragment.setArguments(bundle);
            return actionMenuRegionDialogFragment;
        }

        public Companion(x6.g_2 marker) {
            this();
        }
    }
}
