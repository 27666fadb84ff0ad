/*
 * Holds an inflated search-history row binding so the adapter can reach its views directly; the
 * binding's root view is passed to RecyclerView.ViewHolder.
 */
package ab.damumed.drugs;

import ab.damumed.databinding.SearchHistoryItemBinding;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    private final SearchHistoryItemBinding binding;

    public HistoryViewHolder(SearchHistoryItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final SearchHistoryItemBinding getBinding() {
        return binding;
    }

}
