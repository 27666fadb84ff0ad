/*
 * Shows one order's summary and lets the user rate it, view an existing rating, or delete it.
 * onViewCreated decodes the order and the status dictionary from the fragment arguments, then
 * calls findOrderFeedback; only its 200 or 204 response runs initViews, which fills the screen.
 * initViews picks rate mode or read-only mode from orderRateData.createDate. A confirmed rating
 * goes through saveOrderFeedback, which fetches the feedback again so the screen switches to
 * read-only. A confirmed delete goes through deleteOrderFeedback, which leaves the screen on
 * success. The three network calls share one pattern: a timeout offers a retry, 401 recreates the
 * activity, and other errors show a message.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.order.OrderFeedbackFindModel
import ab.damumed.model.order.OrderFeedbackRequestModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.model.order.list.PositionOrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class OrdersRateFragment : Fragment() {
    private var status: Int? = null
    private var waitingTime: Int? = null
    /**
     * Raw JSON of the order, read from the "OrdersDetailInfo" argument and parsed into orderData;
     * the argument must be present for that parse to give an order.
     */
    private var orderDetail: String? = ""
    /**
     * Set in onCreate by casting the attached context, so the host activity must be a MainActivity
     * or the cast throws ClassCastException.
     */
    lateinit var mActivity: MainActivity


    /**
     * Replaced in onViewCreated; initViews and OrderPositionsAdapter read its positions,
     * deliveries, id, date and status.
     */
    var orderData: OrdersListItemModel = OrdersListItemModel()

    /**
     * Stays an empty model until findOrderFeedback gets a 200 body; a non-null createDate on it
     * marks feedback that has already been saved. A 204 leaves whatever value it already held.
     */
    var orderRateData: OrderFeedbackRequestModel = OrderFeedbackRequestModel()

    private var statuses: List<DictionaryModel>? = null
    /**
     * Status dictionary keyed by id as Int. Duplicates are kept, e.g. ids 1, 1, 3 give {1: [a, b],
     * 3: [c]}, and initViews shows only the first name in each list.
     */
    private var statusesMap: Map<Int, List<DictionaryModel>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In onCreate the fragment is already attached, so context is the host activity.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orders_rate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            orderDetail = it.getString("OrdersDetailInfo")
            val json = it.getString("statuses")
            val statusListType = object : TypeToken<List<DictionaryModel>>() {}.type
            // A TypeToken is needed because a plain List class would lose the DictionaryModel
            // element type to erasure.
            statuses = Gson().fromJson(json, statusListType)
            statusesMap = statuses?.groupBy() {
                it.id.toInt()
            }
        }
        orderData = Gson().fromJson(orderDetail, OrdersListItemModel::class.java)
        // The view exists at this point, which findOrderFeedback requires because it calls
        // requireView at once; the screen stays unfilled until the server answers.
        findOrderFeedback(orderData.id.toInt())
    }



    /**
     * Deletes the feedback with the given id. A 200 response hides the progress view and calls
     * onBackPressed, so a successful delete always leaves this screen instead of redrawing it.
     */
    private fun deleteOrderFeedback(id: Int) {

        val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // Progress is shown with true before enqueue; the callbacks pass false to hide it again.
        AlertDialog.showProgress(mAVI, true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).deleteOrderFeedback(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                // A callback can arrive after the fragment is detached; the isAdded check keeps
                // requireView and requireContext from throwing in that case.
                if (isAdded) {
                    val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(mAVI, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request once the user confirms
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so the retry enqueues a clone
                                // and passes this same callback to it.
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                // Only 200 counts as success; every other code, including other 2xx codes, goes to
                // the error branch.
                if (response.code() == 200) {
                    // requireView throws if the view is gone by the time the response arrives; the
                    // catch only prints the exception.
                    try {
                        val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(mAVI, false, mActivity)
                        mActivity.onBackPressed()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        // A 401 response recreates the activity and shows no dialog here.
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" key. A missing
                        // body, non-JSON text or a missing key throws, and the catch then only
                        // hides the progress view without any dialog.
                        val responseBody =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(mAVI, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(mAVI, false, mActivity)
                        }
                    }
                }
            }
        })

    }

    /**
     * Asks the server for this order's feedback. A 200 stores the body in orderRateData and builds
     * the views; a 204 builds the views from the current orderRateData. It is also called after a
     * successful save to refresh the screen.
     */
    fun findOrderFeedback(orderId: Int) {
        val orderFeedbackFindModel = OrderFeedbackFindModel()
        orderFeedbackFindModel.setOrderId(orderId)
        val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(mAVI, true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).findOrderFeedback(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            orderFeedbackFindModel
        ).enqueue(object : Callback<OrderFeedbackRequestModel?> {
            override fun onFailure(call: Call<OrderFeedbackRequestModel?>, t: Throwable) {
                if (isAdded) {
                    val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(mAVI, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request once the user confirms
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
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(
                call: Call<OrderFeedbackRequestModel?>,
                response: Response<OrderFeedbackRequestModel?>
            ) {
                // Hides the progress view before any branch, so the 204 and 401 paths also clear
                // it as long as the view exists.
                if (view != null) {
                    val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(mAVI, false, mActivity)
                }
                if (response.code() == 200) {
                    try {
                        val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(mAVI, false, mActivity)
                        // A 200 with a null body throws here; the catch below swallows it and
                        // initViews is not run.
                        orderRateData = response.body()!!
                        initViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) {
                    // No feedback yet for this order
                    if (view != null) {
                        initViews()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        val responseBody =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(mAVI, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(mAVI, false, mActivity)
                        }

                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        var key = ""
        // Joins the position names with commas; positions must be non-null. Names "A", null, "B"
        // give "A, , B". A leading empty name adds no comma, so "", "B" give "B".
        for (positionOrdersListItemModel in orderData.positions!!) {
            val value = positionOrdersListItemModel?.position?.name.orEmpty()
            if (key.isNotEmpty()) {
                key += ", $value"
            } else {
                key += value
            }
        }

        requireView().findViewById<TextView>(R.id.txtName).text = key

        // Title depends on the first position's type and the first delivery's type
        val isPTypeOne = orderData.positions[0].position.positionType in listOf(1, 2, 5)
        if (orderData.positions[0].position.positionType == 12 && orderData.deliveries[0].deliveryType == 2 || isPTypeOne) {
            mActivity.setTitle(getString(R.string.remote_call))
        } else if (orderData.positions[0].position.positionType == 12 && orderData.deliveries[0].deliveryType == 1) {
            requireView().findViewById<TextView>(R.id.txtName)
                .text = getString(R.string.patient_inv)
            mActivity.setTitle(getString(R.string.patient_inv_title))
        } else if (orderData.positions[0].position.positionType == 3 && orderData.deliveries[0].deliveryType == 2) {
            mActivity.setTitle(getString(R.string.orders_details_title))
        } else if (orderData.positions[0].position.positionType == 8 && orderData.deliveries[0].deliveryType == 2) {
            mActivity.setTitle(getString(R.string.orders_details_title))
        } else {
            mActivity.setTitle(getString(R.string.orders_details_title))
        }

        requireView().findViewById<TextView>(R.id.txtOrder).text =
            getString(R.string.order_number) + " " + orderData.id.toInt()

        requireView().findViewById<TextView>(R.id.txtCreateDate)
            .text = orderData.formattedDate



        // A null or unknown status finds no list, so the status text becomes empty.
        val orderStatus = statusesMap?.get(orderData.status?.toInt())
        requireView().findViewById<TextView>(R.id.txtStatus).text =
            orderStatus?.get(0)?.name.orEmpty()


        val ratingBar = requireView().findViewById<RatingBar>(R.id.ratingBar)
        val stars = ratingBar.progressDrawable
        // Tints the rating bar's progress drawable with a fixed green, drawn over the stars with
        // SRC_ATOP.
        stars.setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)

        // Saved feedback puts the screen into read-only mode: the note is disabled, the stars only
        // display the saved rate, and the delete button replaces the rate button.
        if (orderRateData.createDate != null) {
            requireView().findViewById<EditText>(R.id.etNote).isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.viewBtnRate).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.viewBtnDelete).visibility = View.VISIBLE
            requireView().findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(true)
            requireView().findViewById<RatingBar>(R.id.ratingBar)
                .setRating(orderRateData.rate.toFloat())
            requireView().findViewById<EditText>(R.id.etNote).setText(orderRateData.note)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.viewBtnRate).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.viewBtnDelete).visibility = View.GONE
        }

        // Any rating change hides the error shown by validateFields.
        requireView().findViewById<RatingBar>(R.id.ratingBar)
            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                requireView().findViewById<TextView>(R.id.txtRatingError).visibility = View.GONE
            }

        // The rate button builds and sends a request only when validateFields passes.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnRate)) {
            if (validateFields()) {
                val saveOrderFeedbackRequestData = setSaveOrderFeedbackRequestData()
                saveOrderFeedback(saveOrderFeedbackRequestData)
            }
        }

        // Delete runs only after the user confirms in a non-cancelable dialog; it uses the id of
        // the feedback loaded into orderRateData.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnDelete)) {
            val builder =
                androidx.appcompat.app.AlertDialog.Builder(mActivity)
            builder.setCancelable(false)
            builder.setTitle(R.string.Attention)
            builder.setMessage(getString(R.string.delete_confirmation))
            builder.setPositiveButton(R.string.yes) { _, _ ->
                deleteOrderFeedback(orderRateData.id.toInt())
            }
            builder.setNegativeButton(
                R.string.no
            ) { _, _ -> }
                .show()
        }
    }

    /**
     * Posts a new rating. A 200 hides progress, calls findOrderFeedback so initViews switches to
     * read-only mode, and then shows the thanks dialog. Failures use the same handling as the
     * other two calls.
     */
    private fun saveOrderFeedback(model: OrderFeedbackRequestModel) {
        val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(mAVI, true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).saveOrderFeedback(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model
        ).enqueue(object : Callback<OrderFeedbackRequestModel?> {
            override fun onFailure(call: Call<OrderFeedbackRequestModel?>, t: Throwable) {
                if (isAdded) {
                    val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(mAVI, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request once the user confirms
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
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(
                call: Call<OrderFeedbackRequestModel?>,
                response: Response<OrderFeedbackRequestModel?>
            ) {
                if (response.code() == 200) {
                    try {
                        val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(mAVI, false, mActivity)
                        // findOrderFeedback shows the progress view again until its own response
                        // arrives.
                        findOrderFeedback(orderData.id.toInt())

                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_thanks_for_rating),
                            mActivity
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        val responseBody =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(mAVI, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val mAVI = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(mAVI, false, mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a fresh request from the order id, the star rating and the note text. toInt truncates
     * the rating, so 4.5 stars become 4.
     */
    private fun setSaveOrderFeedbackRequestData(): OrderFeedbackRequestModel {
        val saveOrderFeedbackRequestDto = OrderFeedbackRequestModel()
        saveOrderFeedbackRequestDto.setOrderId(orderData.id)

        val rate = requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        saveOrderFeedbackRequestDto.setRate(rate)

        val comment = requireView().findViewById<EditText>(R.id.etNote).text.toString()
        saveOrderFeedbackRequestDto.setNote(comment)

        return saveOrderFeedbackRequestDto
    }

    /**
     * Returns false and shows the rating error when no star is selected (rating 0), which stops
     * the save.
     */
    private fun validateFields(): Boolean {
        var validFlag = true

        if (requireView().findViewById<RatingBar>(R.id.ratingBar).rating <= 0) {
            requireView().findViewById<TextView>(R.id.txtRatingError).visibility = View.VISIBLE

            validFlag = false
        }
        return validFlag
    }

    /**
     * Binds one row per order position into the item_position layout. It is an inner class so it
     * can read the outer orderData's first delivery.
     */
    inner class OrderPositionsAdapter(
        private val mViewData: List<PositionOrdersListItemModel>,
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return mViewData.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Matches the patient case in initViews: a type 12 position whose order's first
            // delivery is type 1 shows the patient_inv text instead of the position name.
            if(mViewData[position].position.positionType == 12 && orderData.deliveries[0].deliveryType == 1){
                holder.itemView.findViewById<TextView>(R.id.txtValue).text =
                    context.getString(R.string.patient_inv)
            }else{
                holder.itemView.findViewById<TextView>(R.id.txtValue).text =
                    mViewData[position].position.name
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // viewType is ignored because every row uses the same holder and layout.
            return PositionsViewHolder(layoutInflater, parent)
        }


    }

    /**
     * Inflates item_position without attaching it to the parent, since the RecyclerView adds rows
     * itself.
     */
    inner class PositionsViewHolder internal
    constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_position, parent, false)
    ) {
        val txtValue: TextView = itemView.findViewById(R.id.txtValue)

    }

}
