/*
 * Click handler for one feedback type row, passed as a one-argument Kotlin function. On a tap it
 * reads the owning fragment's current listener; if one is set it reports the row's adapter
 * position with the text the row currently shows, then dismisses the sheet. With no listener
 * nothing happens.
 */
package ab.damumed.healthPassport.events;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChainFeedbackItemClickListener extends Lambda implements Function1 {
    final ChainFeedbackTypeDialogFragment listFragment;
    final ChainFeedbackTypeDialogFragment.ViewHolder itemViewHolder;

    @Override
    public Object invoke(Object v) {
        // Function1 entry point: casts the argument to View and returns Unit as Kotlin callers
        // expect.
        invoke((View) v);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ChainFeedbackTypeDialogFragment.Listener listener = this.listFragment.mListener;
        if (listener != null) {
            listener.onPresenceStatusItemClicked(this.itemViewHolder.getAdapterPosition(), this.itemViewHolder.getText().getText().toString());
            this.listFragment.dismiss();
        }
    }

    ChainFeedbackItemClickListener(ChainFeedbackTypeDialogFragment listFragment,
                                   ChainFeedbackTypeDialogFragment.ViewHolder itemViewHolder) {
        super(1);
        this.listFragment = listFragment;
        this.itemViewHolder = itemViewHolder;
    }
}
