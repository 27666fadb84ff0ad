/*
 * Retry action for a reservation-list request; it enqueues a clone of the stored call, since each
 * call runs once.
 */
package ab.damumed.orders

import ab.damumed.model.reservation.ReservationListModel
import retrofit2.Call
import retrofit2.Callback

class OrdersGetReservationsRetry(private val call: Call<ReservationListModel>, private val callback: Callback<ReservationListModel>): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
