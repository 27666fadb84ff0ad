/*
 * Serves as the Retrofit callback for banner reports, and both of its handlers leave the call's
 * outcome unused.
 */
package ab.damumed.main

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RespondentBannerCallback : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {

    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {

    }
}
