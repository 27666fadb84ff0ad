/*
 * Opens UpdateAppActivity in maintenance mode when the server reports maintenance, passing isForce
 * false and isMaintenance true as extras.
 */
package ab.damumed

import ab.damumed.update.UpdateAppActivity
import android.content.Context
import android.content.Intent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivityGetMaintenanceCallback(
    private val context: Context,
    private val mainActivity: MainActivity,
) : Callback<Boolean> {
    override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
        // A null or false body, any other status, and any failure leave the app running normally.
        if (response.code() == 200 && response.body() == true) {
            val intent = Intent(context, UpdateAppActivity::class.java)
            intent.putExtra("isForce", false)
            intent.putExtra("isMaintenance", true)
            mainActivity.startActivity(intent)
        }
    }

    override fun onFailure(call: Call<Boolean>, t: Throwable) {}
}
