/*
 * Click handler for one offer row: it hands the bound Offer to the dialog fragment's listener,
 * when one is attached, and then dismisses the dialog.
 */
package ab.damumed.receptionDoctor.paid;

import ab.damumed.model.partner.offer.Offer;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class OfferClickListener implements Function1<View, Unit> {
    final SelectPaidOfferDialogFragment fragment;
    final Offer offer;

    OfferClickListener(SelectPaidOfferDialogFragment selectPaidOfferDialogFragment, Offer offer) {
        this.fragment = selectPaidOfferDialogFragment;
        this.offer = offer;
    }

    @Override
    public Unit invoke(View view) {
        SelectPaidOfferDialogFragment.Listener listener = this.fragment.mListener;
        if (listener != null) {
            listener.onItemClicked(this.offer);
        }
        // Dismissal runs even with no listener attached, so a tap always closes the sheet.
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
