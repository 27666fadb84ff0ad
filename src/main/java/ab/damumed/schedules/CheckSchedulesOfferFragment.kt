/*
 * Lists the offers of one category for a member and opens a chosen offer's schedule in read-only
 * work-schedule mode. onCreate unpacks the member JSON, category id and name, and feature type and
 * name from the arguments. getOffers sends them as the query and keeps the reply in the offers
 * field. OffersAdapter then reads that field to build its rows. "Watch" passes the member, the
 * feature values, the offer id and the whole offer as JSON, and a work-schedule flag, to the
 * "ReceptionDoctor" screen.
 */
package ab.damumed.schedules

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCheckOfferBinding
import ab.damumed.databinding.FragmentCheckSchedulesOfferItemBinding
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.model.offer.OfferModel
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
 * The offers of one category at the attached polyclinic. "Watch" opens the booking screen on that
 * offer in work-schedule mode (the doctor's free times are shown, not booked).
 */
class CheckSchedulesOfferFragment : Fragment() {
    private var _binding: FragmentCheckOfferBinding? = null
    private val binding get() = _binding!!

    lateinit var mActivity: MainActivity
    private var member: MemberModel? = null
    private var categoryId: Int? = null
    private var categoryName: String? = null
    private var featureType: Int? = null
    private var featureName: String? = null
    private var offers = OfferModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        arguments?.let {
            member = Gson().fromJson(it.getString("member") ?: "", MemberModel::class.java)
            // A missing key yields 0, and unlike featureType that 0 is sent to the server as is.
            categoryId = it.getInt("categoryId")
            categoryName = it.getString("categoryName")
            // Reads 0 when the category screen put no featureType.
            featureType = it.getInt("featureType")
            featureName = it.getString("featureName")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCheckOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The category name comes first, then the feature name, then an empty title.
        mActivity.title = categoryName ?: featureName ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvOffers.layoutManager = LinearLayoutManager(mActivity)
        // A result that was empty or had no data list counts as not loaded, so each new view
        // requests again. Only a non-empty list is reused from the field.
        if (offers.data.isNullOrEmpty()) getOffers() else initOffersRV()
    }

    private fun getOffers() {
        // Also blocks touches on the window until one of the callbacks hides the spinner.
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val model = OfferItemListQueryModel()
        model.memberRootSourceId = member?.sourceId
        model.categoryId = categoryId
        // A featureType of 0 or null leaves the query unfiltered by feature.
        if (featureType != null && featureType != 0) model.featureType = featureType
        // One request of at most 500 offers, with no paging.
        model.take = 500
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferList(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<OfferModel> {
                override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {
                    // Skips views and dialogs once the fragment is detached from its activity.
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    when (response.code()) {
                        200, 204 -> {
                            // A bodiless reply such as 204 is replaced by a new OfferModel, and
                            // initOffersRV then decides by its data list.
                            offers = response.body() ?: OfferModel()
                            initOffersRV()
                        }
                        // An expired session (401) recreates the activity unless it is already
                        // finishing.
                        401 -> if (!mActivity.isFinishing) mActivity.recreate()
                        else -> {
                            try {
                                // Shows the error body's "message"; any parse problem or null body
                                // drops to the generic text.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<OfferModel>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // The retry clones the call, since an executed Call cannot be enqueued
                            // again.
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

    private fun initOffersRV() {
        binding.rvOffers.adapter = OffersAdapter()
        // The placeholder shows both for a null data list and for an empty one.
        binding.viewNoOffers.visibility = if (offers.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    inner class OfferViewHolder(val binding: FragmentCheckSchedulesOfferItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class OffersAdapter : RecyclerView.Adapter<OfferViewHolder>() {
        /**
         * A null list gives 0 rows, so onBindViewHolder never dereferences a null list.
         */
        override fun getItemCount(): Int = offers.data?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
            OfferViewHolder(FragmentCheckSchedulesOfferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            val offer = offers.data!![position]
            holder.binding.txtName.text = offer.member?.name ?: ""
            holder.binding.txtOfferName.text = offer.position?.name ?: ""
            // The date range text is built by the offer itself from the activity's resources.
            holder.binding.txtConsult.text = offer.getDateRange(mActivity)
            holder.binding.btnWatch.setSafeOnClickListener {
                val bundle = Bundle()
                // These values open the booking screen on its second reception type (index 1), in
                // work-schedule mode set below.
                bundle.putInt("receptionTypePosition", 1)
                bundle.putString("featureName", featureName)
                featureType?.let { bundle.putInt("featureType", it) }
                bundle.putString("member", Gson().toJson(member))
                // The id travels as an Int, and an offer without an id leaves the key out.
                offer.id?.let { bundle.putInt("offerId", it.toInt()) }
                // The whole offer also travels as JSON next to its id.
                bundle.putString("scheduleOffer", Gson().toJson(offer))
                bundle.putBoolean("isWorkSchedule", true)
                mActivity.runFragment("ReceptionDoctor", bundle)
            }
        }
    }
}
