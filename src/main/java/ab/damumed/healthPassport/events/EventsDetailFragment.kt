/*
 * Shows the details of one health-passport event as a list with a header row, one row per item and
 * a footer row, built from a JSON event passed in the fragment arguments. Its network methods
 * share one pattern: show the progress indicator, build the API, and enqueue a request whose
 * callback gets this fragment. Results land in shared fields (orderMonitoring, receptionData,
 * recipeNames) that the adapter's header binding reads to decide which action buttons to show. The
 * dialogs this fragment listens to feed back into it: recipe selection opens the drugs screen,
 * rating updates the event, and cancel confirmation sends the appointment cancellation.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.AppointmentCancelModel
import ab.damumed.model.healthPassport.ChainReceptionItemModel
import ab.damumed.model.healthPassport.ItemModel
import ab.damumed.model.healthPassport.RecordRequestModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.monitoring.BlockRequestModel
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.model.monitoring.MonitoringTemplateBlockRequestModel
import ab.damumed.model.order.OrderMonitoringModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.orders.CancelOrderDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as listener for three dialogs; the parent listener found in onAttach receives feedback
 * changes from it.
 */
class EventsDetailFragment : Fragment(), SelectRecipeDialogFragment.Listener, EventsRateFragment.Listener, CancelOrderDialogFragment.Listener {

    /**
     * Set in onCreate from the host context, so it must not be read before that.
     */
    lateinit var mActivity: MainActivity
    /**
     * Null until onAttach finds a parent fragment and again after onDetach, hence the safe calls
     * on it.
     */
    private var mListener: Listener? = null
    private lateinit var mView: View
    /**
     * Raw JSON of the event, read from the "EventsDetailInfo" argument and parsed into viewData.
     */
    var eventsDetail: String? = ""
    /**
     * A null id marks data not yet loaded from arguments; onViewCreated branches on it.
     */
    var viewData = ViewsModel()
    val recordRequest = RecordRequestModel()
    var adapter: EventsDetailAdapter? = null
    var recipeNames: MutableList<String> = ArrayList()
    /**
     * Last order monitoring result; null after a 204 reply. The header row shows the monitoring
     * button from its type.
     */
    var orderMonitoring: OrderMonitoringModel? = null
    var orderNextBlock: MonitoringBlocksListItemModel? = null
    /**
     * Reception loaded for type 2 events; its id and status drive the cancel button and the cancel
     * request.
     */
    var receptionData: ChainReceptionItemModel? = null

    /**
     * Sends the cancellation with the event auth header. Like the other request methods it calls
     * requireView, so it throws if the view no longer exists.
     */
    private fun cancelAppointment(model: AppointmentCancelModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.cancelAppointment(AuthToken.getEventHeader(mActivity, true), model).enqueue(CancelAppointmentCallback(this))
    }

    /**
     * Loads the recipe chain for the given id. recipeNames is replaced by a new empty list before
     * the request goes out.
     */
    fun getChain(recipeId: String) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        recipeNames = ArrayList()
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getRecipeChain(AuthToken.getEventHeader(mActivity, true), recipeId).enqueue(EventsDetailFragmentGetChainCallback(this))
    }

    /**
     * Requests a monitoring block; getOrderMonitoring calls it when the monitoring type is 2.
     */
    private fun getMonitoringBlock(model: BlockRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getMonitoringBlock(AuthToken.getEventHeader(mActivity, true), model).enqueue(EventsDetailFragmentGetMonitoringBlockCallback(this))
    }

    fun getMonitoringTemplateBlock(model: MonitoringTemplateBlockRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getMonitoringTemplateBlock(AuthToken.getEventHeader(mActivity, true), model).enqueue(EventsDetailFragmentGetMonitoringTemplateBlockCallback(this))
    }

    /**
     * Loads monitoring for the current event id and handles the reply inline rather than through a
     * separate callback class.
     */
    fun getOrderMonitoring() {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOrderChainMonitoring(AuthToken.getEventHeader(mActivity, true), viewData.id).enqueue(object : Callback<OrderMonitoringModel> {
            override fun onFailure(call: Call<OrderMonitoringModel>, t: Throwable) {
                // requireView throws once the fragment is detached, so the progress indicator is
                // hidden only while it is still added.
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
            }

            override fun onResponse(call: Call<OrderMonitoringModel>, response: Response<OrderMonitoringModel>) {
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
                if (response.code() == 200) {
                    // Returns before touching fields or the adapter if the fragment was detached
                    // while the request ran.
                    if (!isAdded) return
                    try {
                        orderMonitoring = response.body()
                        // Rebinds only the header row (position 0), which holds the monitoring
                        // button whose visibility depends on this result.
                        adapter?.notifyItemChanged(0)
                        // Type 1 needs nothing more; type 2 carries a monitoring id in value,
                        // which is sent on to fetch its block.
                        if (orderMonitoring?.type == 1) return
                        if (orderMonitoring?.type == 2) {
                            val model = BlockRequestModel()
                            model.monitoringId = orderMonitoring?.value
                            getMonitoringBlock(model)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) orderMonitoring = null
            }
        })
    }

    /**
     * Builds a path under the app files directory in "saved_files", creating the folder if needed.
     * The name is "MR_", a yyyyMMdd_HHmmss timestamp, then the suffix, so two calls in the same
     * second with the same suffix return the same path. The file itself is not created.
     */
    fun getOutputFile(suffix: String): File {
        val outDir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!outDir.exists()) outDir.mkdirs()
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val timestamp = sdf.format(Date())
        val fileName = "MR_$timestamp$suffix"
        val filePath = outDir.path + File.separator + fileName
        return File(filePath)
    }

    /**
     * Loads the reception chain for a type 2 event and, like getChain, starts recipeNames from an
     * empty list.
     */
    private fun getReceptionChain(receptionId: String) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        recipeNames = ArrayList()
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getReceptionChain(AuthToken.getEventHeader(mActivity, true), receptionId).enqueue(ReceptionChainCallback(this))
    }

    /**
     * Requests the medical record download for the given model; the header's record button
     * triggers it.
     */
    fun getRecord(model: RecordRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.downloadFile(AuthToken.getEventHeader(mActivity, true), model).enqueue(RecordCallback(this))
    }

    /**
     * Runs only on first load, so the placeholders below are added once.
     */
    private fun initViews() {
        // Placeholder items serve as the header and footer rows
        if (viewData.id != null) {
            // The same empty item goes at both ends. For example, three loaded items become five:
            // position 0 is the header, positions 1 to 3 are content and position 4 is the footer.
            val blankItem = ItemModel()
            viewData.items?.add(blankItem)
            viewData.items?.add(0, blankItem)
        }
        requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).layoutManager = LinearLayoutManager(mActivity)
        adapter = EventsDetailAdapter(viewData)
        requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The listener is the parent fragment tagged "MAIN" if present, otherwise the one
            // tagged "EVENTS". If neither exists or the found one is not a Listener, the cast
            // throws, the exception is caught, and mListener stays null.
            val fragment = parentFragmentManager.findFragmentByTag("MAIN")
            val eventsFragment = parentFragmentManager.findFragmentByTag("EVENTS")
            mListener = if (fragment != null) fragment as Listener else eventsFragment as Listener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not MainActivity; every later use of mActivity
        // relies on this cast.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_events_detail, container, false)
        return mView
    }

    /**
     * Clearing the listener keeps rating updates from reaching a parent after detach.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Replaces the fragment's event data and forwards it to the parent listener.
     */
    override fun onFeedbackUpdated(viewData: ViewsModel) {
        this.viewData = viewData
        mListener?.onFeedbackUpdated(viewData)
    }

    override fun onItemClicked(message: String?, note: String) {
        // Only the "Ready" message from the cancel dialog sends a request; the note becomes the
        // reason. If receptionData is still null, chainId is sent as null.
        if (message == "Ready") {
            val model = AppointmentCancelModel()
            model.chainId = receptionData?.id
            model.reason = note
            cancelAppointment(model)
        }
    }

    /**
     * Opens the drugs screen with the chosen name as "drugName"; source is not used.
     */
    override fun onMenuItemClicked(value: String, source: String) {
        val bundle = Bundle()
        bundle.putString("drugName", value)
        mActivity.runFragment("drugs", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no id yet, the event is parsed from arguments and placeholders are added. When the
        // view is recreated, viewData already has its header and footer, so running initViews
        // again would add a second pair; this branch only reattaches the list.
        if (viewData.id == null) {
            arguments?.let { eventsDetail = it.getString("EventsDetailInfo") }
            viewData = Gson().fromJson(eventsDetail, ViewsModel::class.java)
            initViews()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).layoutManager = LinearLayoutManager(mActivity)
            requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).setHasFixedSize(true)
            adapter = EventsDetailAdapter(viewData)
            if (requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).adapter == null) requireView().findViewById<RecyclerView>(R.id.rvEventsDetail).adapter = adapter
        }
        mActivity.setTitle(viewData.description)
        // Only type 2 events load the reception chain that the cancel button depends on.
        if (viewData.type == 2) {
            viewData.id?.let { getReceptionChain(it) }
        }
    }

    interface Listener {
        fun onFeedbackUpdated(viewData: ViewsModel)
    }

    /**
     * Binds a fixed layout: position 0 is the header, the last position is the footer, and
     * everything between is content.
     */
    inner class EventsDetailAdapter(val mViewData: ViewsModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val contentType = 0
        private val footerType = 1
        private val headertype = 2
        /**
         * Opens the calendar only if every requested permission was granted.
         */
        val permCalLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.values.all { e -> e }) openCalendar()
        }

        override fun getItemCount(): Int {
            return mViewData.items?.size ?: 0
        }

        /**
         * Position 0 is checked first, so with a single item it is treated as the header, not the
         * footer. For size 5, position 4 is the footer and 1 to 3 are content.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> headertype
                itemCount - 1 -> footerType
                else -> contentType
            }
        }

        /**
         * Each header section sets visibility for both outcomes where it can, because recycled
         * views keep the state from their last bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == headertype) {
                // Record content type 1 hides the record button; types 2 and 3 show it. Any other
                // value leaves its visibility unchanged.
                when (mViewData.recordContentType) {
                    1 -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewMedicalRecord).visibility = View.GONE
                    }
                    3 -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewMedicalRecord).visibility = View.VISIBLE
                    }
                    2 -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewMedicalRecord).visibility = View.VISIBLE
                    }
                }
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewMedicalRecord), RecordRequestClick(this, this@EventsDetailFragment))

                // For type 2 events the calendar button shows. Cancel shows only after the
                // reception is loaded and its status id is 1 or 4.
                if (mViewData.type == 2) {
                    holder.itemView.findViewById<LinearLayout>(R.id.viewAddToCalendar).visibility = View.VISIBLE
                    if (receptionData != null) {
                        if (receptionData?.receptionStatusId == 1) holder.itemView.findViewById<LinearLayout>(R.id.viewCancel).visibility = View.VISIBLE
                        else {
                            if (receptionData?.receptionStatusId == 4) holder.itemView.findViewById<LinearLayout>(R.id.viewCancel).visibility = View.VISIBLE
                            else holder.itemView.findViewById<LinearLayout>(R.id.viewCancel).visibility = View.GONE
                        }
                    } else holder.itemView.findViewById<LinearLayout>(R.id.viewCancel).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.viewAddToCalendar).visibility = View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.viewCancel).visibility = View.GONE
                }
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewCancel), CancelOrderClick(this@EventsDetailFragment))
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewAddToCalendar), CalendarPermissionClick(this@EventsDetailFragment, this))

                // Shows the monitoring button when the stored monitoring type is 1 or 2, and hides
                // it after a 204 or before any reply.
                if (orderMonitoring != null && orderMonitoring?.type != null && (orderMonitoring?.type == 1) || (orderMonitoring?.type == 2)) holder.itemView.findViewById<LinearLayout>(R.id.viewMonitoring).visibility = View.VISIBLE
                else holder.itemView.findViewById<LinearLayout>(R.id.viewMonitoring).visibility = View.GONE
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewMonitoring), MonitoringClick(this@EventsDetailFragment))

                // Feedback type 1 hides the button and 2 shows it with the feedback label. Type 3
                // changes only the label and icon and leaves visibility as it was.
                when (mViewData.feedbackContentType) {
                    1 -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewFeedback).visibility = View.GONE
                    }
                    2 -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewFeedback).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.txtFeedback).text = getString(R.string.feedback)
                        val drawable: Drawable? = ContextCompat.getDrawable(mActivity, R.drawable.ic_feedback_fill)
                        if (drawable != null) holder.itemView.findViewById<ImageView>(R.id.imgFeedback).setImageDrawable(drawable)
                    }
                    3 -> {
                        holder.itemView.findViewById<TextView>(R.id.txtFeedback).text = getString(R.string.editFeedback)
                        val drawable: Drawable? = ContextCompat.getDrawable(mActivity, R.drawable.ic_feedback_fill)
                        if (drawable != null) holder.itemView.findViewById<ImageView>(R.id.imgFeedback).setImageDrawable(drawable)
                    }
                }

                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewFeedback), FeedbackClick(this@EventsDetailFragment, this))

                // Recipe events of type 51 show the extend-recipe and get-drugs buttons; every
                // other type hides them.
                when (mViewData.type) {
                    51 -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewExtendRecipe).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.viewGetDrugs).visibility = View.VISIBLE
                    }
                    else -> {
                        holder.itemView.findViewById<LinearLayout>(R.id.viewExtendRecipe).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.viewGetDrugs).visibility = View.GONE
                    }
                }
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewExtendRecipe), ExtendRecipeClick(this@EventsDetailFragment))
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<LinearLayout>(R.id.viewGetDrugs), ChainClick(this, this@EventsDetailFragment))
            } else if (getItemViewType(position) == contentType) {
                // Reset to visible because this holder may have been hidden for a "ViewModel" row
                // on an earlier bind.
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtTitle).text = mViewData.items?.get(position)?.description
                // Value rules in order: null, empty or "None" shows the none text; "boolean" shows
                // yes only for "True"; "datetime" shows valueDate instead of value; "ViewModel"
                // hides the row; anything else shows the raw value.
                if (mViewData.items?.get(position)?.value == null || mViewData.items?.get(position)?.value?.isEmpty() == true || mViewData.items?.get(position)?.value == "None") {
                    holder.itemView.findViewById<TextView>(R.id.txtValue).text = getString(R.string.none)
                } else if (mViewData.items!![position].type == "boolean") {
                    if (mViewData.items!![position].value == "True") holder.itemView.findViewById<TextView>(R.id.txtValue).text = getString(R.string.yes)
                    else holder.itemView.findViewById<TextView>(R.id.txtValue).text = getString(R.string.no)
                } else if (mViewData.items!![position].type == "datetime") {
                    holder.itemView.findViewById<TextView>(R.id.txtValue).text = mViewData.items!![position].valueDate
                } else if (mViewData.items!![position].type == "ViewModel") {
                    holder.itemView.visibility = View.GONE
                } else holder.itemView.findViewById<TextView>(R.id.txtValue).text = mViewData.items!![position].value
            } else {
                // The rating bar's layers get one tint for layer 0 and another for layers 1 and 2,
                // so empty stars differ from filled ones.
                val stars = holder.itemView.findViewById<RatingBar>(R.id.ratingBar).progressDrawable as LayerDrawable
                stars.getDrawable(0).setColorFilter(Color.parseColor("#CFD6DC"), PorterDuff.Mode.SRC_ATOP)
                stars.getDrawable(1).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
                stars.getDrawable(2).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
                // The rating section shows only when there is at least one feedback; an empty or
                // null list hides it.
                if (mViewData.feedbacks != null && mViewData.feedbacks?.size!! > 0) {
                    holder.itemView.findViewById<LinearLayout>(R.id.viewRating).visibility = View.VISIBLE
                    if (mViewData.feedbacks?.size!! == 1) {
                        // One feedback shows its rate, or 0 if missing. Several are averaged, for
                        // example rates 4 and 5 give 4.5.
                        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = mViewData.feedbacks?.get(0)?.rate?.toInt()?.toFloat() ?: 0.0F
                    } else if (mViewData.feedbacks?.size!! > 1) {
                        var rating = 0f
                        mViewData.feedbacks?.forEach { rating += it.rate.toFloat() }
                        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = rating / mViewData.feedbacks?.size!!
                    }
                } else holder.itemView.findViewById<LinearLayout>(R.id.viewRating).visibility = View.GONE
            }
        }

        /**
         * Footer rows fall through to the else branch, as does any view type other than content
         * and header.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                contentType -> {
                    EventsDetailViewHolder(LayoutInflater.from(parent.context), parent)
                }
                headertype -> {
                    HeaderViewHolder(LayoutInflater.from(parent.context), parent)
                }
                else -> {
                    FooterViewHolder(LayoutInflater.from(parent.context), parent)
                }
            }
        }

        /**
         * Opens a calendar event editor filled with the event description. Begin and end use the
         * same timestamp, so the event has no duration, and it is not all-day.
         */
        fun openCalendar() {
            val intentCalendar = Intent(Intent.ACTION_EDIT)
            intentCalendar.setType("vnd.android.cursor.item/event")
            intentCalendar.putExtra(CalendarContract.Events.TITLE, mViewData.description)
            intentCalendar.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mViewData.beginDateTimestamp)
            intentCalendar.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mViewData.beginDateTimestamp)
            intentCalendar.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            startActivity(intentCalendar)
        }
    }

    /**
     * Holder for a content row showing a title and a value.
     */
    inner class EventsDetailViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.events_detail_item, parent, false))

    /**
     * Holder for the header row that carries the action buttons.
     */
    inner class HeaderViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.events_detail_header_item, parent, false)
    )

    /**
     * Holder for the footer row that carries the rating bar.
     */
    inner class FooterViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.events_medical_record_footer_item, parent, false)
    )
}
