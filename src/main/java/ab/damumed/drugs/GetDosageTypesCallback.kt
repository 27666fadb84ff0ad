package ab.damumed.drugs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Dosage forms of the groups found. They show as chips in the list header, so the header is
 * redrawn; a failure leaves the chips hidden.
 */
class GetDosageTypesCallback(private val fragment: DrugsFragment) : Callback<List<String>> {

    override fun onFailure(call: Call<List<String>>, t: Throwable) {
        t.printStackTrace()
    }

    override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
        if (fragment.isAdded && response.code() == 200) {
            fragment.dosageTypes = response.body()
            fragment.adapter.notifyItemChanged(0)
        }
    }
}
