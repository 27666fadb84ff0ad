/*
 * Lets a user ask to extend a prescription for an event whose details arrive as JSON in the
 * fragment arguments. After the view is created, the fragment parses that JSON, loads the recipe
 * chain for the event id and then uses the chain's guid and ateMasterDataId to load a prescription
 * offer into `offer`. The extend button checks that the account has a phone and a non-empty
 * reason. It then posts a PreOrderModel built from the reason and `offer`, and after a
 * confirmation dialog it loads the created order and opens its details on a cleared back stack.
 * Every request shows the `avi` progress view. A 401 recreates the activity, a timeout offers a
 * retry on a cloned call, and other failures end in a one-button alert.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.RecipeChainModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.offer.OfferItemModel
import ab.damumed.model.offer.prescription.OfferPrescriptionQueryModel
import ab.damumed.model.order.PreOrderModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtendRecipeFragment : Fragment() {

    /**
     * Set in onCreate by casting the context, so the fragment must be hosted by MainActivity;
     * every request and dialog goes through it.
     */
    internal lateinit var mActivity: MainActivity

    /**
     * Raw JSON read from the "EventsDetailInfo" argument in onViewCreated and parsed once into
     * viewData.
     */
    private var eventsDetail: String? = ""
    /**
     * Replaced by the parsed event; its id starts the chain lookup and its description becomes the
     * activity title.
     */
    private var viewData = ViewsModel()
    /**
     * Filled when getPrescriptionOffer succeeds with a body, and attached as-is to the order built
     * by getRecipeRequest.
     */
    internal var offer = OfferItemModel()
    /**
     * Set to the loaded chain's guid as text in getChain.
     */
    internal var groupName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host that is not MainActivity throws ClassCastException here, before any view exists.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; later code reaches its children through `view!!`, so it
        // relies on this view being alive.
        return inflater.inflate(R.layout.fragment_extend_recipe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            eventsDetail = it.getString("EventsDetailInfo")
        }

        // Parsing must come before initViews, because initViews reads viewData.id to start the
        // network chain.
        viewData = Gson().fromJson(eventsDetail, ViewsModel::class.java)
        mActivity.title = viewData.description
        initViews()
    }

    private fun initViews() {
        // The chain request runs only when the event has an id, but the button and text watcher
        // are wired either way.
        viewData.id?.let { getChain(it) }
        setBtnExtendBehavior()
        setEtExtendReasonBehavior()
    }

    /**
     * Posts the pre-order and, on a 200 with an order id, lets the user continue to that order
     * through getOrder; every other outcome hides the spinner or recreates the activity.
     */
    private fun createOrder(model: PreOrderModel) {
        AlertDialog.showProgress(view!!.findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.createPrescriptionOrder(AuthToken.getEventHeader(mActivity, true), model)
            .enqueue(object : Callback<Int> {
                override fun onResponse(call: Call<Int>, response: Response<Int>) {
                    if (response.code() == 200) {
                        try {
                            // The response may arrive after the fragment is detached, when
                            // `view!!` and getString would throw, so nothing UI-related runs then.
                            if (!isAdded) return
                            val orderId = response.body()
                            AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            alertDialog.setTitle(getString(R.string.Attention))
                            // Not cancelable, so the only way out is OK, which is where the
                            // follow-up order fetch starts.
                            alertDialog.setCancelable(false)
                            alertDialog.setMessage(getString(R.string.order_created_successfully))
                            alertDialog.setPositiveButton("OK")
                            { _, _ ->  orderId?.let { getOrder(it) }
                            }
                            alertDialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // On 401 the activity is rebuilt instead of hiding the spinner; the check
                        // avoids recreating an activity that is already closing.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The error body is read as JSON with a "message" key; if the body is
                            // missing, is not JSON or has no key, the catch only hides the spinner
                            // and shows nothing.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Int>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                    // Connectivity is checked first, so an offline device always gets the network
                    // message even if the failure was a timeout.
                    if (!requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    } else if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A Retrofit Call runs only once, so the retry enqueues a clone with
                            // this same callback, and the whole handling repeats for the new
                            // attempt.
                            call.clone().enqueue(this)
                        }
                    } else {
                        // A throwable without a message falls back to the generic try-later text.
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * First step of the screen: resolves the event id to a recipe chain, whose guid and
     * ateMasterDataId are needed to ask for an offer.
     */
    private fun getChain(sourceId: String) {
        AlertDialog.showProgress(view!!.findViewById(R.id.avi), true, mActivity)

        var filter = ChainsModel()
        filter.chainTypes = arrayListOf()
        (filter.chainTypes as ArrayList<Int>).add(1)
        (filter.chainTypes as ArrayList<Int>).add(35)

        val api = RemoteDataSource.buildApi(Api::class.java)
        // Only sourceId and the event header are sent to this endpoint.
        api.getRecipeChain(AuthToken.getEventHeader(mActivity, true), sourceId)
            .enqueue(object : Callback<RecipeChainModel> {
                override fun onResponse(call: Call<RecipeChainModel>, response: Response<RecipeChainModel>) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return
                            AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                            // With a null body the spinner is hidden and the chain stops here,
                            // leaving `offer` at its default instance.
                            if (response.body() != null){
                                val data = response.body()
                                var offerRequest = OfferPrescriptionQueryModel()
                                offerRequest.ateMasterDataId = data?.ateMasterDataId
                                // guid is turned into text, so a null guid is sent as the string
                                // "null"; the same text is kept in groupName.
                                offerRequest.sourceId = data?.guid.toString()
                                groupName = data?.guid.toString()
                                // Chains straight into the offer request, which shows the spinner
                                // again right after it was hidden.
                                getPrescriptionOffer(offerRequest)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if(response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<RecipeChainModel>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                    if (!requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    } else if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * Uses the logged-in auth header rather than the event header, and turns a fetched order into
     * a navigation to its detail screen.
     */
    internal fun getOrder(orderId: Int) {
        AlertDialog.showProgress(view!!.findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderId)
            .enqueue(object : Callback<OrdersListItemModel> {
                override fun onResponse(call: Call<OrdersListItemModel>, response: Response<OrdersListItemModel>) {
                    if (response.code() == 200) {
                        try {
                            val body = response.body()

                            // Clear the back stack before opening the order details
                            val manager = mActivity.supportFragmentManager
                            // popBackStack is asynchronous and removes one entry per call, so with
                            // three entries three pops are queued before the new screen is added.
                            for (i in 0 until manager.backStackEntryCount) {
                                manager.popBackStack()
                            }

                            val gson = Gson()
                            val bundle = Bundle()
                            // The order is passed to the detail screen as JSON under
                            // "OrdersDetailInfo"; a null body is serialized as JSON null.
                            bundle.putString("OrdersDetailInfo", gson.toJson(body))
                            mActivity.runFragment("OrdersDetail", bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // Here the added check comes before reading the error body, so a
                            // detached fragment reads nothing.
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                    if (!requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    } else if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * Asks for the offer that the extension order will carry; success only stores it, and the user
     * acts later through the extend button.
     */
    internal fun getPrescriptionOffer(model: OfferPrescriptionQueryModel) {
        AlertDialog.showProgress(view!!.findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPrescriptionOffer(AuthToken.getEventHeader(mActivity, true), model)
            .enqueue(object : Callback<OfferItemModel> {
                override fun onResponse(call: Call<OfferItemModel>, response: Response<OfferItemModel>) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return
                            AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)

                            if (response.body() != null){
                                // A 200 with no body keeps the previous offer instead of clearing
                                // it.
                                offer = response.body()!!
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if(response.code() == 204) {
                        if (!isAdded) return
                        AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                        alertDialog.setTitle(getString(R.string.Attention))
                        alertDialog.setCancelable(false)
                        alertDialog.setMessage(getString(R.string.can_not_order_terminated_contract))
                        alertDialog.setPositiveButton("OK")
                        { _, _ ->  mActivity.onBackPressedDispatcher.onBackPressed()
                        }
                        alertDialog.show()

                    } else if(response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                            }
                            // Unlike the other requests, a failure to parse the error body here
                            // still shows an alert, using the exception message or the try-later
                            // text.
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<OfferItemModel>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(view!!.findViewById(R.id.avi), false, mActivity)
                    if (!requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    } else if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            })
    }

    @SuppressLint("SimpleDateFormat")
    private fun getRecipeRequest(): PreOrderModel {
        val model = PreOrderModel()
        model.description = view!!.findViewById<EditText>(R.id.etExtendReason).text.toString()
        model.offer = offer

        val date = Calendar.getInstance()
        // The minute is added before formatting, so both dates share one Calendar value and are
        // always equal.
        date.add(Calendar.MINUTE, 1)
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        model.beginDate = df.format(date.time)
        model.endDate = df.format(date.time)

        return model
    }

    /**
     * setSafeOnClickListener is the project's own listener helper from AlertDialog's companion.
     */
    private fun setBtnExtendBehavior() {
        view!!.findViewById<Button>(R.id.btnExtend).setSafeOnClickListener {
            mActivity.hideKeyboard(mActivity)
            // An account without phones is sent to the profile, and the reason is not validated
            // and no order is created.
            if(mActivity.accountData.phonesList.phones.isNullOrEmpty()) {
                mActivity.navigateProfile()
            } else {
                // A failed validation shows the inline error and stops; no request is sent.
                if (validateReason()) {
                    createOrder(getRecipeRequest())
                }
            }
        }
    }

    private fun setEtExtendReasonBehavior() {
        view!!.findViewById<EditText>(R.id.etExtendReason)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    validateReason()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    /**
     * Only an empty string fails, so a reason made of spaces passes. As a side effect the method
     * toggles the txtFieldValidation message, and callers read the returned flag.
     */
    private fun validateReason(): Boolean {
        return if (view!!.findViewById<EditText>(R.id.etExtendReason).text.toString().isEmpty()) {
            view!!.findViewById<TextView>(R.id.txtFieldValidation).text = getString(R.string.field_cannot_be_empty)
            view!!.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
            false
        } else {
            view!!.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
            true
        }
    }
}
