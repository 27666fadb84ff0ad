/*
 * Resends a clone of the stored Retrofit call with the stored callback, because a Call runs only
 * once.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.model.offer.bus.Time
import retrofit2.Call
import retrofit2.Callback

class AreaDoctorOfferTimesRetry(private val call: Call<List<Time>>,
                                private val callback: Callback<List<Time>>) : (() -> Unit) {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
