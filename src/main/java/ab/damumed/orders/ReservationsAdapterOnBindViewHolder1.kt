/*
 * Click handler for a reservation row. For a cancellable status it asks for confirmation in an
 * AlertDialog. On "yes" it opens ReservationCancelDialogFragment under OrdersFragment's child
 * fragment manager, with reservationId and position in its arguments. For any other status the
 * click does nothing.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.reservation.ReservationModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Lambda

class ReservationsAdapterOnBindViewHolder1(item: ReservationModel, fragment: OrdersFragment, position: Int) :
    Lambda<Unit>(1),
    Function1<View, Unit> {
    private val fragment: OrdersFragment
    private val item: ReservationModel
    private val position: Int

    init {
        this.item = item
        this.fragment = fragment
        this.position = position
    }

    override fun invoke(view: View) {
        val status = item.status
        // Only reservations with status 10 or 0 can be cancelled
        if ((status != null && status == 10) || (item.status != null && item.status == 0)) {

            val builder = AlertDialog.Builder(fragment.requireContext())
            // setCancelable(false) means the confirmation closes only through its yes or no
            // buttons, not by back press or an outside tap.
            builder.setMessage(fragment.getString(R.string.confirm_reservation_cancel)).setCancelable(false)
            builder.setPositiveButton(R.string.action_yes) { _, _ ->
                val bundle = Bundle()
                val id = item.id
                if (id != null) {
                    // If item.id is null the key is left out, so the dialog fragment receives no
                    // reservationId.
                    bundle.putInt("reservationId", id.toInt())
                }
                // position is the row's adapter index in the list.
                bundle.putInt("position", position)
                val dialogFragment = ReservationCancelDialogFragment()
                dialogFragment.setCancelable(true)
                dialogFragment.arguments = bundle
                val transaction = fragment.childFragmentManager.beginTransaction()
                // Added through the child fragment manager with an empty tag and committed at
                // once, so its lifecycle is bound to OrdersFragment.
                transaction.add(dialogFragment, "")
                transaction.commit()
            }
            // "No" only cancels the confirmation; no request is made.
            builder.setNegativeButton(R.string.action_no) { dialog, _ -> dialog.cancel() }
            builder.create().show()
        }
    }
}
