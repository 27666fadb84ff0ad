package ab.damumed.main

import ab.damumed.model.hospital.HospitalPatientModel
import retrofit2.Call
import retrofit2.Callback

/**
 * A Retrofit Call can run only once, so a retry must clone it. The same callback then handles the
 * retried outcome.
 */
internal class HospitalPatientsRetryAction(
    private val call: Call<List<HospitalPatientModel>>,
    private val outer: Callback<List<HospitalPatientModel>>
) : () -> Unit {
    /** Retries the request: enqueues a clone of the call with the same callback. */
    override fun invoke() { call.clone().enqueue(outer) }
}
