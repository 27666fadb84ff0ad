/*
 * Lists the clinics for one feature and opens the booking screen either for a chosen clinic or
 * without one. onCreate reads featureType, featureName and dispansaryData from the arguments.
 * onViewCreated then either calls getClinics or, when clinics still holds data from an earlier
 * view, rebuilds the list from it. getReceptionBundle builds the shared arguments for both the top
 * button and each row's Watch button; a row adds the chosen member and the whole list as JSON.
 */
package ab.damumed.receptionDoctor.freecategories

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCheckClinicBinding
import ab.damumed.databinding.FragmentCheckMemberItemBinding
import ab.damumed.model.feature.clinic.ClinicListQueryModel
import ab.damumed.model.dispensary.DispensaryItemModel
import ab.damumed.model.members.MembersListModel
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

import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Booking without attachment: the clinics that hold offers for this feature (and dispensary
 * diagnosis, when one was chosen). "Watch" opens the booking screen at that clinic; the tile on
 * top books at the attached polyclinic instead.
 */
class CheckClinicFragment : Fragment() {
    private var _binding: FragmentCheckClinicBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    lateinit var mActivity: MainActivity
    private var featureType: Int? = null
    private var featureName: String? = null
    private var dispansaryData: String? = null
    /**
     * Kept in the fragment, not the view, so it survives onDestroyView and a recreated view reuses
     * it instead of reloading.
     */
    private var clinics = MembersListModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be attached to a MainActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = context as MainActivity
        arguments?.let {
            // getInt returns 0 when the key is absent. Whenever arguments exist, featureType is
            // therefore 0 rather than null, and getClinics treats 0 like null.
            featureType = it.getInt("featureType")
            featureName = it.getString("featureName")
            dispansaryData = it.getString("dispansaryData")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCheckClinicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = featureName ?: getString(R.string.check_clinic)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvText.text = getString(R.string.selection)
        binding.btnReception.setSafeOnClickListener {
            mActivity.runFragment("ReceptionDoctor", getReceptionBundle())
        }
        binding.rvClinics.layoutManager = LinearLayoutManager(mActivity)
        // Null or empty data triggers a request, so an earlier empty result is fetched again when
        // the view returns.
        if (clinics.data.isNullOrEmpty()) getClinics() else initClinicsRV()
    }

    private fun getReceptionBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("receptionTypePosition", 1)
        bundle.putString("featureName", featureName)
        // With no arguments at all this key is skipped, but a featureType of 0 read from arguments
        // is passed on as 0.
        featureType?.let { bundle.putInt("featureType", it) }
        if (dispansaryData != null) bundle.putString("dispansaryData", dispansaryData)
        return bundle
    }

    private fun getClinics() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val model = ClinicListQueryModel()
        model.ateId = mActivity.accountData.ateId
        // Both 0 and null leave model.featureType at the model's default.
        if (featureType != null && featureType != 0) model.featureType = featureType
        // Gson.fromJson returns null for empty text, so with no diagnosis sickCode becomes null
        // instead of throwing.
        model.sickCode = Gson().fromJson(dispansaryData ?: "", DispensaryItemModel::class.java)?.code
        // Only one page is requested: rows 0 to 499. No further pages are fetched, so clinics
        // beyond 500 are not listed.
        model.skip = 0
        model.take = 500
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getClinics(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<MembersListModel> {
                override fun onResponse(call: Call<MembersListModel>, response: Response<MembersListModel>) {
                    // The response can arrive after the fragment has left its activity, so nothing
                    // is touched then.
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    when (response.code()) {
                        200, 204 -> {
                            // A 204 or an empty 200 gives a null body. It is replaced by an empty
                            // model so the list shows the no-records text.
                            clinics = response.body() ?: MembersListModel()
                            initClinicsRV()
                        }
                        // A 401 recreates the activity unless it is already finishing.
                        401 -> if (!mActivity.isFinishing) mActivity.recreate()
                        else -> {
                            try {
                                // The error body must be JSON with a "message" key. A null body,
                                // non-JSON text or a missing key falls to the generic message
                                // below.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<MembersListModel>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A Call can be executed only once, so the retry enqueues a clone with
                            // this same callback, which repeats the same handling.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            })
    }

    private fun initClinicsRV() {
        binding.rvClinics.adapter = ClinicsAdapter()
        binding.txtNoRecords.visibility = if (clinics.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    inner class ClinicViewHolder(val binding: FragmentCheckMemberItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ClinicsAdapter : RecyclerView.Adapter<ClinicViewHolder>() {
        /**
         * Null data counts as zero rows, so the !! in onBindViewHolder is reached only when data
         * is non-null.
         */
        override fun getItemCount(): Int = clinics.data?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClinicViewHolder =
            ClinicViewHolder(FragmentCheckMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ClinicViewHolder, position: Int) {
            val member = clinics.data!![position]
            holder.binding.txtName.text = member.name ?: ""
            holder.binding.txtClinicAddress.text = member.address ?: ""
            // The address and category rows are hidden when their text is null or empty; the
            // member-name row is always hidden.
            holder.binding.viewClinic.visibility = if (member.address.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.txtSpecial.text = member.category ?: ""
            holder.binding.viewSpecial.visibility = if (member.category.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.viewMemberName.visibility = View.GONE
            // A null rate shows zero stars.
            holder.binding.ratingBar.rating = (member.rate ?: 0.0).toFloat()
            holder.binding.btnWatch.setSafeOnClickListener {
                val bundle = getReceptionBundle()
                // The chosen member and the full list travel as JSON strings in the bundle, on top
                // of the shared arguments from getReceptionBundle.
                bundle.putString("member", Gson().toJson(member))
                bundle.putString("members", Gson().toJson(clinics))
                mActivity.runFragment("ReceptionDoctor", bundle)
            }
        }
    }
}
