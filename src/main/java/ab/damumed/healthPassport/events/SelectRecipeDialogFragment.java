/*
 * Shows a bottom sheet with a titled list of menu names and reports the tapped name, with the
 * title, to its host. newInstance puts the names under "list" and the title under "dialog_title".
 * onViewCreated builds the adapter from the names, writes the title into txtDialogTitle and wires
 * the close icon to dismiss. Each row's look depends on whether a menu icon drawable can be
 * resolved through the fragment's context: with it, the row shows both icons and start-aligned
 * text; without it, the icons are hidden and the text is centred. A row tap reads the title back
 * from the view, calls the Listener found in onAttach and closes the sheet.
 */
package ab.damumed.healthPassport.events;

import androidx.core.content.res.ResourcesCompat;

import ab.damumed.R;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectRecipeDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onAttach and cleared in onDetach; the row click reads it at tap time, so taps after
     * detach report nothing.
     */
    private Listener mListener;

    public interface Listener {
        void onMenuItemClicked(String name, String title);
    }

    /**
     * Holds the row's name text and its two icons; the constructor only finds the views, and click
     * handling is set in onBindViewHolder.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgMenu;
        private final ImageView imgRight;
        private final TextView txtName;

        public final ImageView getImgMenu() {
            return this.imgMenu;
        }

        public final ImageView getImgRight() {
            return this.imgRight;
        }

        public final TextView getTxtName() {
            return this.txtName;
        }

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131492981, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            TextView txtName = this.itemView.findViewById(R.id.txtName);
            Intrinsics.checkNotNullExpressionValue(txtName, "itemView.txtName");
            this.txtName = txtName;
            ImageView imgMenu = this.itemView.findViewById(R.id.imgMenu);
            Intrinsics.checkNotNullExpressionValue(imgMenu, "itemView.imgMenu");
            this.imgMenu = imgMenu;
            ImageView imgRight = this.itemView.findViewById(R.id.imgRight);
            Intrinsics.checkNotNullExpressionValue(imgRight, "itemView.imgRight");
            this.imgRight = imgRight;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter {
        private final List<String> mValues;

        public ItemAdapter(List<String> list) {
            Intrinsics.checkNotNullParameter(list, "mValues");
            this.mValues = list;
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.getTxtName().setText(this.mValues.get(position));
            // The context is null when the fragment is not attached; then no drawable is looked up
            // and the row takes the no-icon layout below.
            Context context = SelectRecipeDialogFragment.this.getContext();
            Drawable drawable = null;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    drawable = ResourcesCompat.getDrawable(resources, 2131231281, null);
                }
            }
            // With no drawable, both icons are hidden and the text is centred with 60 px left and
            // right and 30 px top and bottom padding.
            if (drawable == null) {
                holder.getImgRight().setVisibility(View.GONE);
                holder.getTxtName().setGravity(Gravity.CENTER);
                holder.getImgMenu().setVisibility(View.GONE);
                holder.getTxtName().setPadding(60, 30, 60, 30);
            } else {
                holder.getTxtName().setGravity(Gravity.START);
                holder.getImgRight().setVisibility(View.VISIBLE);
                holder.getImgMenu().setVisibility(View.VISIBLE);
            }
            Context context2 = SelectRecipeDialogFragment.this.getContext();
            if (context2 != null) {
                // Loads the resolved drawable into imgMenu with disk caching off and the memory
                // cache skipped; skipped when the fragment has no context.
                Glide.with(context2).load(drawable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.getImgMenu());
            }
            // A separate variable that is never reassigned is needed because the lambda below can
            // only capture effectively final locals, and drawable is assigned more than once.
            Drawable itemDrawable = drawable;
            // Reports the item only when the menu icon could be loaded, then closes the dialog either way
            holder.itemView.setOnClickListener(view -> {
                if (itemDrawable != null) {
                    Listener listener = SelectRecipeDialogFragment.this.mListener;
                    if (listener != null) {
                        listener.onMenuItemClicked(this.mValues.get(position),
                                ((TextView) SelectRecipeDialogFragment.this.getView().findViewById(R.id.txtDialogTitle)).getText().toString());
                    }
                }
                SelectRecipeDialogFragment.this.dismiss();
            });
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
     * Static form of Companion.newInstance, the form its Kotlin callers use.
     */
    public static SelectRecipeDialogFragment newInstance(ArrayList<String> menuList, String title) {
        return Companion.newInstance(menuList, title);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Used by the static Companion field with null; delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SelectRecipeDialogFragment newInstance(ArrayList<String> menuList, String title) {
            Intrinsics.checkNotNullParameter(menuList, "menuList");
            Intrinsics.checkNotNullParameter(title, "title");
            SelectRecipeDialogFragment selectRecipeDialogFragment = new SelectRecipeDialogFragment();
            Bundle bundle = new Bundle();
            // These keys match the literals onViewCreated reads; SelectRecipeDialogFragmentKt
            // holds the same values.
            bundle.putStringArrayList("list", menuList);
            bundle.putString("dialog_title", title);
            selectRecipeDialogFragment.setArguments(bundle);
            return selectRecipeDialogFragment;
        }
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        // The host, which is the parent fragment if any and otherwise the context, must implement
        // Listener, or the cast throws ClassCastException.
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            // Fragment has no parent fragment
            this.mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
        // Opens the sheet fully expanded rather than at its collapsed height.
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131492978, container, false);
    }

    @Override
    public void onDetach() {
        // Once the listener is cleared, a row tap only dismisses the sheet.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ItemAdapter itemAdapter;
        Intrinsics.checkNotNullParameter(view, "view");
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        Bundle arguments = getArguments();
        ArrayList<String> stringArrayList;
        // A missing list leaves the adapter null and the sheet empty.
        if (arguments != null && (stringArrayList = arguments.getStringArrayList("list")) != null) {
            itemAdapter = new ItemAdapter(stringArrayList);
        } else {
            itemAdapter = null;
        }
        recyclerView.setAdapter(itemAdapter);
        Bundle titleArguments = getArguments();
        ((TextView) getView().findViewById(R.id.txtDialogTitle)).setText(titleArguments != null ? titleArguments.getString("dialog_title") : null);
        ImageView imgClose = getView().findViewById(R.id.imgClose);
        Intrinsics.checkNotNullExpressionValue(imgClose, "imgClose");
        // The close icon dismisses the sheet without calling the listener.
        AlertDialog.Companion.setSafeOnClickListener(imgClose, new DismissClickListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Click handler for the close icon, given as a one-argument Kotlin function returning Unit; it
     * dismisses the enclosing fragment.
     */
    final class DismissClickListener extends Lambda implements Function1 {
        DismissClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object v) {
            invoke((View) v);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            dismiss();
        }
    }
}
