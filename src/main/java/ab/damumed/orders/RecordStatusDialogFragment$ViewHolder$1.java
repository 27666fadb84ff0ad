/*
 * Click handler for one row of the record-status sheet. It looks up the fragment's listener when
 * tapped, reports the row position if a listener exists and then dismisses; otherwise it does
 * nothing.
 */
package ab.damumed.orders;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RecordStatusDialogFragment$ViewHolder$1 extends Lambda implements Function1 {
  final RecordStatusDialogFragment fragment;
  final RecordStatusDialogFragment.ViewHolder holder;

  public RecordStatusDialogFragment$ViewHolder$1(RecordStatusDialogFragment fragment, RecordStatusDialogFragment.ViewHolder holder) {
    super(1);
    this.fragment = fragment;
    this.holder = holder;
  }

  @Override
  public Object invoke(Object view) {
    invoke((View) view);
    return Unit.INSTANCE;
  }

  public final void invoke(View it) {
    RecordStatusDialogFragment.Listener listener = this.fragment.mListener;
    if (listener != null) {
      // getAdapterPosition may give RecyclerView.NO_POSITION (-1). The callback runs before
      // dismiss, while the listener is still attached.
      listener.onStatusItemClicked(this.holder.getAdapterPosition());
      this.fragment.dismiss();
    }
  }
}
