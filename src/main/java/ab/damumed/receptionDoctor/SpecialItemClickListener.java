/*
 * Handles a tap on one category row. It reports the row's adapter position through
 * onSpecialItemClicked and then dismisses the sheet.
 */
package ab.damumed.receptionDoctor;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SpecialItemClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    final SelectSpecialDialogFragment fragment;
    final SelectSpecialDialogFragment.ViewHolder viewHolder;

    public SpecialItemClickListener(SelectSpecialDialogFragment selectSpecialDialogFragment, SelectSpecialDialogFragment.ViewHolder holder) {
        super(1);
        this.fragment = selectSpecialDialogFragment;
        this.viewHolder = holder;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The listener is read at tap time, so after onDetach clears it, a tap neither reports a
        // position nor dismisses the sheet.
        if (this.fragment.mListener != null) {
            this.fragment.mListener.onSpecialItemClicked(this.viewHolder.getAdapterPosition());
            this.fragment.dismiss();
        }
        return Unit.INSTANCE;
    }
}
