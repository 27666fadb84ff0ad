/*
 * Click handler for one checklist type row, passed as a one-argument Kotlin function. On a tap it
 * reads the owning fragment's current listener; if one is set it reports the holder's adapter
 * position and dismisses the sheet, and if it was cleared it does nothing.
 */
package ab.damumed.healthPassport.checkLists;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TypeCheckListItemClickListener extends Lambda implements Function1 {
    final TypeCheckListFragment listFragment;
    final TypeCheckListFragment.ViewHolder itemViewHolder;

    @Override
    public Object invoke(Object v) {
        invoke((View) v);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        TypeCheckListFragment.Listener listener = this.listFragment.mListener;
        if (listener != null) {
            // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) if the row
            // is no longer bound.
            listener.onTypeChecklistItemClicked(this.itemViewHolder.getAdapterPosition());
            this.listFragment.dismiss();
        }
    }

    TypeCheckListItemClickListener(TypeCheckListFragment listFragment,
                                   TypeCheckListFragment.ViewHolder itemViewHolder) {
        super(1);
        this.listFragment = listFragment;
        this.itemViewHolder = itemViewHolder;
    }
}
