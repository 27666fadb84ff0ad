package ab.damumed.healthPassport.events;

import android.view.View;

import k6.Unit;

import w6.Function1;

import x6.Intrinsics;
import x6.Lambda;

/**
 * Click handler for one row, taking the clicked view as its single argument.
 */
final class ChainFeedbackItemClickListener extends Lambda implements Function1 {
    final ChainFeedbackTypeDialogFragment listFragment;
    final ChainFeedbackTypeDialogFragment.ViewHolder itemViewHolder;

    @Override
    public Object invoke(Object p0) {
        invoke((View) p0);
        return Unit.a;
    }

    public final void invoke(View it) {
        Intrinsics.g(it, "it");
        ChainFeedbackTypeDialogFragment.Listener listener = this.listFragment.mListener;
        if (listener != null) {
            // The position may be NO_POSITION (-1) if the row is unbound. The value passed is the
            // text currently shown in the row. Dismissal happens only when a listener is attached.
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
