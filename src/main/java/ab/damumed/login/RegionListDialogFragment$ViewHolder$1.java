/*
 * A one-argument Kotlin lambda used as a region row's click handler. The generic invoke casts its
 * argument to a View and returns Unit. The typed invoke passes the holder's adapter position to
 * the fragment's listener and then dismisses the sheet. If no listener is attached, neither step
 * happens.
 */
package ab.damumed.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Click handler of a region row: reports the row position and closes the sheet. */
final class RegionListDialogFragment$ViewHolder$1 extends Lambda implements Function1 {
  final RegionListDialogFragment outerFragment;
  final RegionListDialogFragment.ViewHolder viewHolder;

  public RegionListDialogFragment$ViewHolder$1(RegionListDialogFragment fragment, RegionListDialogFragment.ViewHolder holder) {
    super(1);
    outerFragment = fragment;
    this.viewHolder = holder;
  }

  public Object invoke(Object o) {
    invoke((View)o);
    return Unit.INSTANCE;
  }

  public final void invoke(View it) {
    RegionListDialogFragment.Listener listener = outerFragment.mListener;
    if (listener != null) {
      listener.onRegionClicked(this.viewHolder.getAdapterPosition());
      outerFragment.dismiss();
   }
  }
}
