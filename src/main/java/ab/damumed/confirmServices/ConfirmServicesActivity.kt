/*
 * Lets the user confirm or reject a list of service items read from the "epsData" intent extra,
 * then posts the result to the server. onCreate parses the JSON, fills the header fields and hands
 * the model's items list to ServicesAdapter, whose checkboxes write status 1 or 2 straight into
 * those items. The send button puts the same list into a new QuickResponseModel with the type and
 * code, so edits made in the list are what sendQR posts. sendQR shows progress, then either a
 * success dialog that closes the activity or an alert with the server's or network error.
 */
package ab.damumed.confirmServices

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.databinding.ActivityConfirmServicesBinding
import ab.damumed.databinding.FragmentConfirmServicesItemBinding
import ab.damumed.model.quickresponse.EpsItem
import ab.damumed.model.quickresponse.QuickResponseModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmServicesActivity : BaseActivity() {

    private lateinit var binding: ActivityConfirmServicesBinding
    private var code: String? = ""
    /**
     * Stays a blank model when the activity starts without extras.
     */
    private var epsData: QuickResponseModel = QuickResponseModel()

    /**
     * Inner class, so each holder keeps a reference to the activity.
     */
    inner class ServicesViewHolder(val binding: FragmentConfirmServicesItemBinding): RecyclerView.ViewHolder(binding.root)

    inner class ServicesAdapter(private val mViewData: List<EpsItem>):
        RecyclerView.Adapter<ServicesViewHolder>() {

        override fun getItemCount(): Int {
            return mViewData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesViewHolder {
            val binding = FragmentConfirmServicesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ServicesViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ServicesViewHolder, position: Int) {
            holder.binding.cbService.text = mViewData[position].name
            // Clearing the old listener first stops the isChecked update below from firing a
            // recycled holder's callback, which would write into the item it was bound to before.
            holder.binding.cbService.setOnCheckedChangeListener(null)
            // Only status 1 shows as checked; any other value, including null, shows unchecked.
            holder.binding.cbService.isChecked = mViewData[position].status == 1
            holder.binding.cbService.setOnCheckedChangeListener { _, isChecked ->
                mViewData[position].status = if (isChecked) 1 else 2
                // Rebinding the row reinstalls the listener with the current position.
                notifyItemChanged(position)
            }
        }
    }

    private fun sendQR(model: QuickResponseModel) {
        AlertDialog.showProgress(binding.avi, true, this)
        RemoteDataSource.buildApi(Api::class.java).sendQuickResponse(AuthToken.getAuthHeaderLoggedIn(this, true), model).enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Callbacks can arrive after the activity is closing, so no UI is touched then.
                if (!isFinishing) {
                    AlertDialog.showProgress(binding.avi, false, this@ConfirmServicesActivity)

                    // Checking connectivity decides between the throwable's own message and a
                    // generic network error.
                    if (isOnline(this@ConfirmServicesActivity)) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), this@ConfirmServicesActivity)
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), this@ConfirmServicesActivity)
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!isFinishing) {
                    AlertDialog.showProgress(binding.avi, false, this@ConfirmServicesActivity)

                    // Only code 200 counts as success; any other code goes to the error branch.
                    if (response.code() == 200) {
                        try {
                            val builder = androidx.appcompat.app.AlertDialog.Builder(this@ConfirmServicesActivity)
                            builder.setTitle(getString(R.string.Attention))
                            builder.setCancelable(false)
                            builder.setMessage(getString(R.string.mgmt_auth_success))
                            // The dialog cannot be cancelled, so the only way out is the button,
                            // which closes the activity.
                            builder.setPositiveButton(getString(R.string.yes)) { _, _ -> finish() }
                            builder.show()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" field. A
                            // missing body, invalid JSON or a missing field lands in the catch,
                            // which shows the exception's message instead.
                            val jObj = JSONObject(response.errorBody()!!.string())

                            if (!isFinishing) {
                                AlertDialog.showProgress(binding.avi, false, this@ConfirmServicesActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObj.getString("message"), this@ConfirmServicesActivity)
                            }
                        } catch (e: java.lang.Exception) {

                            if (!isFinishing) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), this@ConfirmServicesActivity)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the window is laid out edge to edge from the first frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            // Sets the activity title, but only when an action bar was installed above.
            title = getString(R.string.set_salary)
        }

        if (intent.extras != null) {
            val jsonString: String? = intent.extras!!.getString("epsData")
            code = intent.extras!!.getString("code")

            // A null extra makes Gson return null here, which the non-null field cannot hold, so
            // onCreate fails.
            epsData = Gson().fromJson(jsonString, QuickResponseModel::class.java)
        }

        binding.txtIin.text = epsData.identityCode ?: ""
        binding.txtServiceDate.text = epsData.formattedDate ?: ""

        binding.rvServices.setHasFixedSize(true)
        binding.rvServices.layoutManager = LinearLayoutManager(this)
        // items must be non-null, or the !! makes onCreate throw.
        binding.rvServices.adapter = ServicesAdapter(epsData.items!!)

        AlertDialog.setSafeOnClickListener(binding.btnSend) {
            // Only type, items and code are filled, and every other field keeps the defaults of a
            // fresh model.
            val quickResponseType = QuickResponseModel()
            quickResponseType.quickResponseType = epsData.quickResponseType
            // The same list object the adapter edits, not a copy.
            quickResponseType.items = epsData.items
            quickResponseType.code = code
            sendQR(quickResponseType)
        }

        AlertDialog.setSafeOnClickListener(binding.btnClose) {
            // Closes without sending anything, the same as navigating up.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
