/*
 * Shows a bottom sheet that lists strings passed in its arguments, puts an accept or deny icon on
 * the first row, and reports a tapped row to a host listener. newInstance packs the list, an
 * action string and an id into the arguments. onViewCreated unpacks them into the action and
 * memberId fields and installs a RegionAdapter, whose rows read those fields when they are bound
 * or tapped. onAttach takes the listener from the parent fragment, or else from the host context,
 * and onDetach clears it. A tap reports the position, action and id, and the sheet dismisses
 * itself only when a listener is present.
 */
package ab.damumed.profile;

import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

public final class FamilyDialogFragment extends BottomSheetDialogFragment {
    
    /**
     * The host must implement this: onAttach casts the parent fragment, or else the context, to
     * it. The action and id are echoed back unchanged from the arguments.
     */
    public interface Listener {
        void onItemClicked(int position, String action, long id);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The list goes under ARG_REGIONS. onViewCreated reads the three keys back, so the key
         * strings must stay in step.
         */
        public final FamilyDialogFragment newInstance(ArrayList<String> regions, String action, long id) {
            FamilyDialogFragment familyDialogFragment = new FamilyDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(FamilyDialogFragmentKt.ARG_REGIONS, regions);
            bundle.putString("action", action);
            bundle.putLong("id", id);
            familyDialogFragment.setArguments(bundle);
            return familyDialogFragment;
        }
    }
    
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;
        private final View viewLine;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_region, parent, false));
            this.text = this.itemView.findViewById(R.id.text);
            this.viewLine = this.itemView.findViewById(R.id.viewLine);
            // The tap does anything only while mListener is set. With no listener, nothing is
            // reported and the sheet stays open. memberId is null only when the fragment had no
            // arguments; in that case the sheet still dismisses but nothing is reported. The
            // lambda returns Unit.INSTANCE because the callback it is passed to expects that
            // result.
            AlertDialog.Companion.setSafeOnClickListener(this.itemView, view -> {
                Listener listener;
                listener = FamilyDialogFragment.this.mListener;
                if (listener != null) {
                    FamilyDialogFragment familyDialogFragment = FamilyDialogFragment.this;
                    int adapterPosition = ViewHolder.this.getAdapterPosition();
                    Number memberId = familyDialogFragment.memberId;
                    if (memberId != null) {
                        listener.onItemClicked(adapterPosition, familyDialogFragment.action, memberId.longValue());
                    }
                    familyDialogFragment.dismiss();
                }
                return Unit.INSTANCE;
            });
        }

        public final TextView getText() {
            return this.text;
        }

        public final View getViewLine() {
            return this.viewLine;
        }
    }

    public final class RegionAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final ArrayList<String> mItems;

        public RegionAdapter(ArrayList<String> mItems) {
            super();
            this.mItems = mItems;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.getText().setText(this.mItems.get(position));
            // Only the exact action "deny" picks the deny icon. Any other value, including a null
            // action, gets the accept icon, since Objects.equals tolerates null.
            int iconRes = Objects.equals(FamilyDialogFragment.this.action, "deny") ? R.drawable.ic_deny_24dp : R.drawable.ic_accept_24dp;
            // Only the first row shows the action icon
            if (position == 0) {
                // INVISIBLE keeps the space so the text stays aligned. Both branches set it, so
                // recycled rows never keep a stale icon.
                holder.itemView.findViewById(R.id.imgAction).setVisibility(View.VISIBLE);
                Context context = FamilyDialogFragment.this.getContext();
                // Glide needs a context, so while the fragment is detached the icon view stays
                // visible but nothing new is loaded into it.
                if (context != null) {
                    Glide.with(context).load(Integer.valueOf(iconRes)).into((ImageView) holder.itemView.findViewById(R.id.imgAction));
                }
            } else {
                holder.itemView.findViewById(R.id.imgAction).setVisibility(View.INVISIBLE);
            }
            // The last row has no divider. With a single item, row 0 shows the icon and also
            // hides the divider.
            if (position == getItemCount() - 1) {
                holder.getViewLine().setVisibility(View.GONE);
            } else {
                holder.getViewLine().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater, parent);
        }

        @Override
        public int getItemCount() {
            return this.mItems.size();
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Static shortcut so callers need not go through the Companion instance.
     */
    public static FamilyDialogFragment newInstance(ArrayList<String> regions, String action, long id) {
        return Companion.newInstance(regions, action, id);
    }
    /**
     * These are package-private and filled in onViewCreated, then read by RegionAdapter on bind
     * and by ViewHolder on tap.
     */
    String action;
    Long memberId;
    Listener mListener;

    /**
     * The parent fragment wins over the activity. If the chosen host does not implement Listener,
     * the cast throws ClassCastException at attach time.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_region_list_dialog, viewGroup, false);
    }

    /**
     * Clearing the listener makes any later tap a no-op instead of calling into a detached host.
     */
    public void onDetach() {
        this.mListener = null;
        super.onDetach();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle bundle) {
        ArrayList<String> regions;
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        RegionAdapter regionAdapter = null;
        if (arguments != null) {
            regions = arguments.getStringArrayList(FamilyDialogFragmentKt.ARG_REGIONS);
        } else {
            regions = null;
        }
        this.action = arguments != null ? arguments.getString("action") : null;
        // Bundle.getLong returns 0 when "id" is missing, so memberId is non-null whenever
        // arguments exist, even with no id stored.
        this.memberId = arguments != null ? Long.valueOf(arguments.getLong("id")) : null;
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        if (regions != null) {
            regionAdapter = new RegionAdapter(regions);
        }
        // When the list is missing, the adapter is null and the RecyclerView shows nothing.
        recyclerView.setAdapter(regionAdapter);
    }
}
