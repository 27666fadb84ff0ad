/*
 * Shows a list of search-history strings in a RecyclerView and sends row taps to a Callback.
 * onCreateViewHolder inflates one SearchHistoryItemBinding per holder. onBindViewHolder fills the
 * holder's text and sets two click listeners: one reports the string and the other reports the row
 * position for deletion.
 */
package ab.damumed.drugs;

import ab.damumed.databinding.SearchHistoryItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    /**
     * The adapter only reads this list by size and index. After the owner edits it, RecyclerView
     * shows the change only once a notify method is called.
     */
    private final List<String> mItems;
    private final Callback callback;
    private final Callback mCallback;

    public interface Callback {

        void onHistoryItemClick(String item);
        void onHistoryItemDelete(int position);
    }

    public HistoryAdapter(List<String> items, Callback callback) {
        Intrinsics.checkNotNullParameter(items, "mItems");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mItems = items;
        this.callback = callback;
        this.mCallback = callback;
    }

    @Override
    public int getItemCount() { return mItems.size(); }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SearchHistoryItemBinding binding = holder.getBinding();
        binding.txtField.setText( mItems.get(position));
        // Both listeners capture the position from bind time, so the value they report is the
        // index the row had when it was last bound.
        binding.txtField.setOnClickListener(view ->  mCallback.onHistoryItemClick(mItems.get(position)));
        binding.btnClear.setOnClickListener(view -> mCallback.onHistoryItemDelete(position));
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SearchHistoryItemBinding binding = SearchHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay…, parent, false\n        )");
        return new HistoryViewHolder(binding);
    }
}
