/*
 * Handles a tap on one schedule row. It reads the row's adapter position when the tap happens,
 * hands that position to the fragment's listener, and then dismisses the sheet.
 */
package ab.damumed.receptionDoctor;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ScheduleItemClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    final SelectScheduleDialogFragment fragment;
    final SelectScheduleDialogFragment.ViewHolder viewHolder;

    public ScheduleItemClickListener(SelectScheduleDialogFragment selectScheduleDialogFragment, SelectScheduleDialogFragment.ViewHolder holder) {
        super(1);
        this.fragment = selectScheduleDialogFragment;
        this.viewHolder = holder;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // With no listener, as after onDetach clears it, the tap does nothing and the sheet stays
        // open.
        if (this.fragment.mListener != null) {
            this.fragment.mListener.onItemClicked(this.viewHolder.getAdapterPosition());
            this.fragment.dismiss();
        }
        return Unit.INSTANCE;
    }
}
