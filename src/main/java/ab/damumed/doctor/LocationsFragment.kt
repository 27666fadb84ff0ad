/*
 * Loads the locations for the signed-in account's ate id, lists them by name, and opens the
 * "Categories" screen for the tapped one. onCreate stores the host activity. onCreateView inflates
 * the view binding. onViewCreated fills the header and calls getLocations. That method's Retrofit
 * callback does one of three things: it stores the list in `locations` and calls setAdapter, it
 * recreates the activity on a 401, or it shows an alert. Because the reply arrives later, the
 * callback checks isAdded before it touches the view binding.
 */
package ab.damumed.doctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentLocationsBinding
import ab.damumed.databinding.FragmentLocationsItemBinding
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.doctor.LocationListQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationsFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading `binding` outside that window
     * throws.
     */
    private var _binding: FragmentLocationsBinding? = null
    /**
     * Assigned in onCreate by casting the context, so the fragment must be hosted by MainActivity
     * or creation throws ClassCastException.
     */
    lateinit var mActivity: MainActivity
    /**
     * Starts empty and is replaced with the response body only when a 200 reply carries a
     * non-empty list.
     */
    var locations: List<AteModel>? = ArrayList()

    private val binding
        get() = _binding!!

    /**
     * Reads `binding` straight away to show the progress indicator, so it must run after
     * onCreateView. The request is enqueued, so the method returns before any result arrives.
     */
    private fun getLocations(){

        AlertDialog.showProgress(binding.avi, true, mActivity)

        val request = LocationListQueryModel().also {
            it.ateId = mActivity.accountData.ateId
        }

        val api = RemoteDataSource.buildApi(Api::class.java)

        // With Retrofit on Android these callbacks run on the main thread, so the view updates
        // inside them need no thread switch.
        api.getLocations(AuthToken.getAuthHeaderLoggedIn(mActivity, true), request).enqueue(object : Callback<List<AteModel>>{
            override fun onResponse(
                call: Call<List<AteModel>>,
                response: Response<List<AteModel>>
            ) {
                if(response.code()==200){
                    try {

                        // If the fragment was detached while the request ran, the result is
                        // dropped without touching the views.
                        if(!isAdded){
                            return
                        }

                        AlertDialog.showProgress(binding.avi, false, mActivity)

                        // A null body or an empty list shows the "no records" text.
                        if(!response.body().isNullOrEmpty()){
                            binding.txtNoRecords.visibility = View.GONE
                            locations = response.body()
                            setAdapter()

                        }else{
                            binding.txtNoRecords.visibility = View.VISIBLE
                        }


                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }else if(response.code()==401){
                    if(!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                }
                else{
                    try {
                        if(isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            // The error body is expected to be JSON with a "message" field. A
                            // missing body, non-JSON text or a missing field throws, and the catch
                            // below shows the exception text or a generic message instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"), mActivity
                            )
                        }
                    }
                    catch (e: Exception) {
                        if(isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), e.localizedMessage?:getString(
                                    R.string.s_error_try_later), mActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if(isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)

                    // Tells a device with no connection apart from a server or transport failure.
                    if(requireContext().isOnline()) {
                        if (t is SocketTimeoutException){
                            // Retry the same request from the dialog
                            mActivity.showSignInErrorDialog{call.clone().enqueue(this)}

                        }else{
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else{
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

        })
    }

    fun setAdapter(){
        // When `locations` is null, the adapter is null and the list shows nothing. Each call
        // builds a new adapter and layout manager, replacing any earlier ones.
        val adapter = locations?.let { LocationsAdapter(it) }
        val mLayoutManager = LinearLayoutManager(mActivity)

        binding.rvLocations.apply {
            setHasFixedSize(true)
            layoutManager = mLayoutManager
            this.adapter = adapter
        }
    }

    inner class LocationsAdapter(val mItems: List<AteModel>) : RecyclerView.Adapter<LocationViewHolder>() {

        override fun getItemCount(): Int = mItems.size

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            with(holder) {
                binding.txtRegion.text = mItems[position].name

                // The click sends the item's id as an Int under "locationId" to the "Categories"
                // screen.
                itemView.setSafeOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("locationId", mItems[position].id.toInt())
                    mActivity.runFragment("Categories", bundle)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder =
            LocationViewHolder(FragmentLocationsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    }

    inner class LocationViewHolder(val binding: FragmentLocationsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * `context` is non-null here because onCreate runs only after the fragment is attached.
         */
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after the view is destroyed; any later access through
        // `binding` fails, which is why the callbacks guard with isAdded.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is set again whenever this fragment comes back to the
        // front.
        mActivity.title = getString(R.string.ostannienazvania)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header shows the account's own ate name. Tapping it opens "Categories" with no
        // bundle, so no "locationId" is passed.
        binding.txtRegion.text = mActivity.accountData.ate?.name

        getLocations()

        binding.txtRegion.setSafeOnClickListener {
            mActivity.runFragment("Categories", null)
        }
    }
}
