/*
 * Drives a home doctor call booking screen for an offer handed over in the fragment arguments.
 * onCreate decodes the offer and the chain from JSON, then initViews shows the first time slot,
 * wires the save button and starts getChains to load the patient's name and address. On save,
 * validateReason gates getCallingDoctorRequest and createCallingOrder, whose returned id feeds
 * getOrder after the user confirms a dialog; getOrder clears the back stack and opens
 * OrdersDetail. The address field is shared state: getChains writes it and getCallingDoctorRequest
 * reads it, and all three network callbacks treat 200, 401 and other codes the same way.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.PatientChainModel
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.model.order.bus.CallingOrderBusModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.net.SocketTimeoutException
import kotlinx.android.synthetic.main.fragment_calling_doctor_offer.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallingOfferFragment : Fragment() {

    /**
     * Assigned in onCreate by casting the context, so hosting this fragment in any other activity
     * throws ClassCastException there; the network callbacks also use it for dialogs and
     * recreate().
     */
    lateinit var mActivity: MainActivity
    /**
     * Replaced from the "offerData" argument; only the first entry of times is ever read, both for
     * the displayed slot and for the request dates.
     */
    private var offer = CallingOfferBusModel()
    /**
     * Used only in the success dialog, where a null chain or a missing area or organization turns
     * into empty strings.
     */
    private var chain: SelectionModel? = null
    /**
     * Written by getChains; while it is null or empty the typed address input is shown and its
     * text goes into the request instead.
     */
    private var address: String? = ""
    private var fullName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        // With no arguments, offer keeps its empty default and chain stays null.
        arguments?.let {
            val gson = Gson()
            offer = gson.fromJson(it.getString("offerData"), CallingOfferBusModel::class.java)
            chain = gson.fromJson(it.getString("chain"), SelectionModel::class.java)
        }
        mActivity.title = getString(R.string.home_doctor_call)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_calling_doctor_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews touches the synthetic view references, so it can only run once the view has
        // been inflated.
        initViews()
    }

    private fun initViews() {
        // The text is cleared when there is no slot or the first slot has no formatted date;
        // otherwise it joins the prefix, that date, the begin and end times and a closing dots
        // string.
        if (offer.times.isNullOrEmpty() || (offer.times?.get(0)?.formattedBeginDate == null))
            txtDeliveryTime.text = ""
        else
            txtDeliveryTime.text = "${getString(R.string.co_riyaltyinfo)} ${offer.times?.get(0)?.formattedBeginDate} ${
                getString(
                    R.string.from_till,
                    offer.times?.get(0)?.beginTime
                )
            } ${getString(R.string.to_till, offer.times?.get(0)?.endTime)}${getString(R.string.text_dots)}"

        // The request is built at click time, so it uses the current text fields and whatever
        // address getChains has loaded so far.
        AlertDialog.setSafeOnClickListener(btnSaveCallingDoctor) {
            if (validateReason())
                createCallingOrder(getCallingDoctorRequest())
        }

        // Runs on every view creation, so name and address are fetched again whenever the view is
        // rebuilt.
        getChains()
    }

    private fun getCallingDoctorRequest(): CallingOrderBusModel {
        val createCallingOrderRequest = CallingOrderBusModel()
        createCallingOrderRequest.offerId = offer.id
        createCallingOrderRequest.description = etReason.text.toString()
        createCallingOrderRequest.note = etAddInfo.text.toString()
        // This is the address loaded by getChains, or the text typed into the address input when
        // none was loaded.
        createCallingOrderRequest.address =
            if (address.isNullOrEmpty()) tiAddress.editText?.text?.toString() else address
        // The visit window comes from the same first slot that txtDeliveryTime displays.
        createCallingOrderRequest.beginDate = offer.times?.get(0)?.beginDate
        createCallingOrderRequest.endDate = offer.times?.get(0)?.endDate
        return createCallingOrderRequest
    }

    /**
     * Loads the order that was just created and opens its details screen, replacing everything on
     * the back stack.
     */
    private fun getOrder(orderId: Int) {
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderId)
            .enqueue(object : Callback<OrdersListItemModel> {
                override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (requireContext().isOnline()) {
                            // Clone is needed because a Retrofit Call can be enqueued only once;
                            // passing this reuses the same callback, so any later timeout offers
                            // the same retry.
                            if (t is SocketTimeoutException) {
                                // Retry the same request once the user confirms
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            } else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        } else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }

                override fun onResponse(
                    call: Call<OrdersListItemModel>,
                    response: Response<OrdersListItemModel>
                ) {
                    when {
                        response.code() == 200 -> try {
                            val responseData = response.body()

                            val fm = mActivity.supportFragmentManager
                            // Pops once for each entry counted now. popBackStack only queues the
                            // pop, so all pops are pending before runFragment is called.
                            for (i in 0..<fm.backStackEntryCount) {
                                fm.popBackStack()
                            }

                            val gson = Gson()
                            val bundle = Bundle()
                            // The order goes to the next screen as a JSON string, the same way
                            // this fragment receives its own arguments.
                            bundle.putString("OrdersDetailInfo", gson.toJson(responseData))
                            mActivity.runFragment("OrdersDetail", bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                        // An unauthorized reply recreates the activity unless it is already
                        // finishing; the progress indicator is not hidden on this path.
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        }
                        else -> try {
                            // The error body is expected to be JSON with a "message" key. A
                            // missing body, non-JSON text or no message falls into the catch,
                            // which only hides the progress indicator.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Posts the booking; on success the body is the new order's id as an Int.
     */
    private fun createCallingOrder(body: CallingOrderBusModel) {
        AlertDialog.showProgress(avi, true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.createCallingOrder(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), body)
        call.enqueue(object : Callback<Int> {
            override fun onFailure(call: Call<Int>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, requireActivity())
                    if (requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            requireContext()
                        )
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            requireContext()
                        )
                    }
                }

            }

            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                when {
                    // The callback returns early when the fragment is detached. The dialog cannot
                    // be cancelled, so getOrder only starts after OK is pressed, and a null body
                    // means no navigation happens.
                    response.code() == 200 -> try {
                        if (!isAdded)
                            return

                        AlertDialog.showProgress(avi, false, requireActivity())


                        val createCallingDoctorResponse = response.body()

                        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                        alertDialog.setTitle(getString(R.string.Attention))
                        alertDialog.setCancelable(false)
                        alertDialog.setMessage(
                            getString(
                                R.string.calling_doc_request_a_m,
                                chain?.area?.name ?: "",
                                chain?.organization?.contacts ?: ""
                            )
                        )
                        alertDialog.setPositiveButton("OK") { _, _ ->
                            btnSaveCallingDoctor.isClickable = true
                            createCallingDoctorResponse?.let { getOrder(it) }
                        }
                        alertDialog.show()
                    } catch (e: Exception) {
                        // Exceptions here are only printed; no dialog is shown to the user.
                        e.printStackTrace()
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, requireActivity())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                requireContext()
                            )
                        }
                    } catch (e: Exception) {
                        // Unlike getOrder, this catch also shows a generic error dialog after
                        // hiding the progress indicator.
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, requireActivity())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_error_try_later),
                                requireContext()
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Requests chains of type 1 with feedbacks excluded, and reads only the first element of the
     * returned data array as the patient.
     */
    private fun getChains() {
        AlertDialog.showProgress(avi, true, requireActivity())

        val chainRequest = ChainsModel()
        chainRequest.chainTypes = arrayListOf()
        chainRequest.excludeFeedbacks = true
        (chainRequest.chainTypes as ArrayList<Int>).add(1)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getChains(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), chainRequest)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, requireActivity())
                        if (requireContext().isOnline()) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                requireContext()
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                requireContext()
                            )
                        }
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    when {
                        response.code() == 200 -> try {
                            if (!isAdded)
                                return

                            AlertDialog.showProgress(avi, false, requireActivity())

                            // The body stream is read once here. With a null body, responseJson is
                            // null, the next line yields the string "null", and JSONObject("null")
                            // throws into the catch below.
                            val responseJson = response.body()?.string()?.let { JSONObject(it) }


                            val gson = Gson()
                            // An empty data array also throws here. In that case the progress
                            // indicator is already hidden and name and address keep their previous
                            // values.
                            val chainData = responseJson?.getJSONArray("data")?.get(0).toString()
                            val patientData =
                                gson.fromJson(
                                    JSONObject(chainData).toString(),
                                    PatientChainModel::class.java
                                )
                            fullName = patientData.fullName
                            // Stored for getCallingDoctorRequest, which prefers this value over
                            // the typed input.
                            address = patientData.address

                            txtName.text = fullName

                            // Shows the editable address input when no address came back, and the
                            // read-only address text otherwise, matching the choice made in
                            // getCallingDoctorRequest.
                            if (address.isNullOrEmpty()) {
                                tiAddress.visibility = View.VISIBLE
                                txtAddress.visibility = View.GONE
                                viewAddressInfo.visibility = View.GONE
                            } else {
                                tiAddress.visibility = View.GONE
                                txtAddress.visibility = View.VISIBLE
                                viewAddressInfo.visibility = View.VISIBLE
                                txtAddress.text = address
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        }
                        else -> try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, requireActivity())
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, requireActivity())
                            }
                        }
                    }
                }
            })
    }

    /**
     * Whitespace-only input counts as empty: "  " trims to "" so the error text is shown and false
     * is returned, which blocks createCallingOrder.
     */
    private fun validateReason(): Boolean {
        return if (etReason.text.toString().trim() == "") {
            txtReasonValidation.visibility = View.VISIBLE
            txtReasonValidation.text = getString(R.string.rl_reason)
            false
        } else {
            txtReasonValidation.visibility = View.GONE
            true
        }
    }

}
