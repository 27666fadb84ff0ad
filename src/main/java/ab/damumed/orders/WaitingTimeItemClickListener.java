/*
 * Handles a tap on a waiting-time row by passing the holder's current adapter position and
 * displayed text to the fragment's listener, then dismissing the fragment. If the listener is
 * null, as after detach, the tap does nothing and the sheet stays open.
 */
package ab.damumed.orders;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class WaitingTimeItemClickListener extends Lambda implements Function1 {
    public final void invoke(View view) {
        WaitingTimeDialogFragment.Listener listener = this.outer.mListener;
        if (listener != null) {
            listener.onWaitingTimesItemClicked(this.viewHolder.getAdapterPosition(), this.viewHolder.getText().getText().toString());
            this.outer.dismiss();
        }
    }

    final WaitingTimeDialogFragment outer;
    final WaitingTimeDialogFragment.ViewHolder viewHolder;

    WaitingTimeItemClickListener(WaitingTimeDialogFragment outer, WaitingTimeDialogFragment.ViewHolder viewHolder) {
        super(1);
        this.outer = outer;
        this.viewHolder = viewHolder;
    }

    @Override
    public Object invoke(Object view) {
        // Adapts the generic Function1 call to the typed handler and returns Unit.
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
