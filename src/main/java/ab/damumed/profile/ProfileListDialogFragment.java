/*
 * Shows a bottom sheet menu built from a list of titles in its arguments, gives each row an icon
 * chosen by matching its text against string resources, and reports the tapped title to a host
 * listener. newInstance stores the list under "list", and onViewCreated reads it back through
 * ARG_LIST into an ItemAdapter. onAttach takes the listener from the parent fragment, or else from
 * the context, and onDetach clears it. Each bind sets the row's text, icon, divider and a fresh
 * click listener. A tap passes the title on when a listener exists, and always dismisses the
 * sheet.
 */
package ab.damumed.profile;

import ab.damumed.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ProfileListDialogFragment extends BottomSheetDialogFragment {

    /**
     * The host receives the title text itself, not a position or id, so it has to compare it
     * against the same localized strings to tell the items apart.
     */
    public interface Listener {
        void onMenuItemClicked(String item);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ProfileListDialogFragment newInstance(ArrayList<String> menuList) {
            ProfileListDialogFragment profileDialogFragment = new ProfileListDialogFragment();
            Bundle bundle = new Bundle();
            // This literal must equal ProfileListDialogFragmentKt.ARG_LIST, which is the key
            // onViewCreated reads.
            bundle.putStringArrayList("list", menuList);
            profileDialogFragment.setArguments(bundle);
            return profileDialogFragment;
        }
    }

    /**
     * Holds the list it is given and indexes it by adapter position for both binding and clicks.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<String> mValues;

        public ItemAdapter(List<String> mValues) {
            super();
            this.mValues = mValues;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.getTxtName().setText(this.mValues.get(position));
            String title = this.mValues.get(position);
            Context context = ProfileListDialogFragment.this.getContext();
            // Resources is null while detached, which leaves the drawable null for every branch
            // below.
            Resources resources = context != null ? context.getResources() : null;
            Drawable drawable;
            // Pick the menu icon by the item's title
            if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.personal_data_title))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_profile, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.settings))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_settings, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.member_card))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_member_card, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.medi_wallet))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_medi_wallet, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.family))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_family, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.control))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_bp_bg, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.boss))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_boss, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.cpp))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_cpp, null) : null;
            } else if (Objects.equals(title, ProfileListDialogFragment.this.getString(R.string.about))) {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_about, null) : null;
            } else {
                drawable = resources != null ? ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_profile, null) : null;
            }
            // The last row has no divider, and recycled rows get theirs back.
            if (position == getItemCount() - 1) {
                holder.itemView.findViewById(R.id.viewLine).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
            }
            context = ProfileListDialogFragment.this.getContext();
            if (context != null) {
                // Both Glide caches are bypassed, so the drawable is loaded again on every bind
                // rather than reused from a cache.
                Glide.with(context).load(drawable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.getImgMenu());
            }
            // The listener is replaced on every bind. It captures position as bound, so it reports
            // the text at that index. Unlike FamilyDialogFragment, the sheet closes even without a
            // listener.
            holder.itemView.setOnClickListener(view -> {
                Listener listener = ProfileListDialogFragment.this.mListener;
                if (listener != null) {
                    listener.onMenuItemClicked(this.mValues.get(position));
                }
                ProfileListDialogFragment.this.dismiss();
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater, parent);
        }

        @Override
        public int getItemCount() {
            return this.mValues.size();
        }
    }

    /**
     * Caches the icon and title views, so each bind does not have to look them up again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgMenu;
        private final TextView txtName;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated with attachToRoot false because the RecyclerView adds it to the
            // parent itself.
            super(inflater.inflate(R.layout.item_profile_menu, parent, false));
            this.txtName = this.itemView.findViewById(R.id.txtName);
            this.imgMenu = this.itemView.findViewById(R.id.imgMenu);
        }

        public final ImageView getImgMenu() {
            return this.imgMenu;
        }

        public final TextView getTxtName() {
            return this.txtName;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Static shortcut that forwards to the Companion instance.
     */
    public static ProfileListDialogFragment newInstance(ArrayList<String> menuList) {
        return Companion.newInstance(menuList);
    }
    private ItemAdapter adapter;
    private Listener mListener;
    private List<String> menuList = new ArrayList<>();

    /**
     * The parent fragment takes precedence over the activity. A host that does not implement
     * Listener makes the cast throw ClassCastException.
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

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_profile_menu_dialog, container, false);
    }

    /**
     * After detach, taps still dismiss the sheet but report nothing.
     */
    public void onDetach() {
        this.mListener = null;
        super.onDetach();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        ItemAdapter itemAdapter;
        ArrayList<String> items;
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = getView().findViewById(R.id.list);
        Bundle arguments = getArguments();
        // The assignment happens inside the condition and is short-circuited, so a missing bundle
        // or a missing list both leave the adapter null and the menu empty.
        if (arguments == null || (items = arguments.getStringArrayList(ProfileListDialogFragmentKt.ARG_LIST)) == null) {
            itemAdapter = null;
        } else {
            itemAdapter = new ItemAdapter(items);
        }
        recyclerView.setAdapter(itemAdapter);
    }
}
