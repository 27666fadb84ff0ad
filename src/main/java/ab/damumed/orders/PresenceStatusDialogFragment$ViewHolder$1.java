/*
 * Click handler for one presence-status row. If the fragment still has a listener, it reports the
 * row's position together with the text shown in that row, then dismisses the sheet. Taps after
 * detach are ignored.
 */
package ab.damumed.orders;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PresenceStatusDialogFragment$ViewHolder$1 extends Lambda implements Function1 {
  final PresenceStatusDialogFragment fragment;
  final PresenceStatusDialogFragment.ViewHolder holder;

  public PresenceStatusDialogFragment$ViewHolder$1(PresenceStatusDialogFragment fragment, PresenceStatusDialogFragment.ViewHolder holder) {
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
    PresenceStatusDialogFragment.Listener listener = this.fragment.mListener;
    if (listener != null) {
      PresenceStatusDialogFragment.ViewHolder holder = this.holder;
      // getAdapterPosition can return RecyclerView.NO_POSITION (-1). The status string is read
      // from the TextView, so it matches what onBindViewHolder last set for this row.
      listener.onPresenceStatusItemClicked(holder.getAdapterPosition(), holder.getText().getText().toString());
      this.fragment.dismiss();
    }
  }
}
