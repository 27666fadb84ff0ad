/*
 * Shows a read-only summary of the answers already given in one monitoring, and lets the user
 * either continue with the next block or start over. When the view is created, it fetches the
 * monitoring's blocks and merges every block's answers into the first block. Each answer is
 * rendered as an always-expanded group with one checked radio-button child. Once the blocks are
 * shown, it asks for the next block; if there is one, a footer button opens the template-block
 * screen with that block as JSON. The other footer button deletes the monitoring, then loads the
 * monitoring record to reopen the template screen from its template and schedule ids. All four
 * requests handle responses the same way: 200 proceeds, 401 recreates the activity, other codes
 * show the server's "message", and failures re-enqueue a clone after a timeout.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.BlockRequestModel
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.model.monitoring.MonitoringBlocksModel
import ab.damumed.model.monitoring.MonitoringBlocksRequestModel
import ab.damumed.model.monitoring.MonitoringListItemModel
import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hosted only by MainActivity, which it uses for the title, dialogs, navigation and as the context
 * for auth headers.
 */
class MonitoringBlocksFragment : Fragment() {

    lateinit var mActivity: MainActivity
    lateinit var expandableListAdapter: QuestionsAdapter
    /**
     * Replaced by the body of the blocks response; its first element is mutated in place when the
     * answers are merged.
     */
    private var templateBlock = MonitoringBlocksModel()
    /**
     * Inflated once by the blocks response handler and reused by the next-block handler, which
     * shows its send button; it stays null until the blocks handler inflates it.
     */
    private var footer: View? = null
    /**
     * Set only when the next-block response has a block, and read when the send button is clicked,
     * so the click serializes the latest value.
     */
    private var nextBlock: MonitoringBlocksListItemModel? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so this is 0 when arguments exist without an id,
     * and null only when there are no arguments at all.
     */
    private var monitoringId: Int? = null
    private var monitoringName: String? = null

    /**
     * The cast fails with ClassCastException if the fragment is attached to any activity other
     * than MainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        arguments?.let {
            monitoringName = it.getString("monitoringName")
            monitoringId = it.getInt("monitoringId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_monitoring_blocks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The title is changed only when a name was passed; the request chain starts here and runs
     * blocks first, then next block.
     */
    private fun initViews() {
        if (monitoringName != null)
            mActivity.title = monitoringName
        getMonitoringsBlocks(setRequestData())
    }

    /**
     * Loads all blocks of the monitoring and builds the list and footer; on success with at least
     * one block, it goes on to request the next block.
     */
    private fun getMonitoringsBlocks(requestData: MonitoringBlocksRequestModel?) {
        var progress = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progress, true, mActivity)
        val apiInterface = RemoteDataSource.buildApi(Api::class.java)
        val responseCall: Call<MonitoringBlocksModel> = apiInterface.getMonitoringBlocks(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity, true
            ), requestData
        )
        responseCall.enqueue(object : Callback<MonitoringBlocksModel> {
            override fun onResponse(
                call: Call<MonitoringBlocksModel>,
                response: Response<MonitoringBlocksModel>
            ) {
                // Retrofit delivers a 200 response here, which the code handles inside a try so
                // that a null data list or a missing view is only printed.
                if (response.code() == 200) {
                    try {
                        // The callback can arrive after the fragment is detached; requireView
                        // would then throw, so the result is dropped and the progress indicator is
                        // left as it is.
                        if (!isAdded) return
                        progress = requireView().findViewById(R.id.avi)
                        AlertDialog.showProgress(progress, false, mActivity)
                        if (response.body() != null) {
                            templateBlock = response.body()!!

                            // A null data list throws here and is caught below, after the progress
                            // indicator has already been hidden, so nothing is rendered.
                            if (templateBlock.data!!.size > 0) {
                                // Example: blocks holding 3, 2 and 4 answers leave this first
                                // block with 9 answers, shown as groups 0 to 8 in block order.
                                val modelList = templateBlock.data!![0]

                                // All answers of the following blocks are shown as part of the first block
                                if (templateBlock.data!!.size > 1) {
                                    for (index in 1 until templateBlock.data!!.size) {
                                        modelList.answers.addAll(templateBlock.data!![index].answers)
                                    }
                                }

                                expandableListAdapter = QuestionsAdapter(mActivity, modelList)
                                requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView)
                                    .setAdapter(expandableListAdapter)
                                requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView).setChildDivider(
                                    null
                                )
                                // Every group is expanded up front so each answer is visible
                                // without tapping; the group click listener below keeps them that
                                // way.
                                for (i in modelList.answers.indices) {
                                    requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView)
                                        .expandGroup(i)
                                }

                                // The footer is added only when the list has none, so a second
                                // successful load does not add a duplicate or re-inflate the
                                // field.
                                if (requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView).footerViewsCount == 0) {
                                    // Of the two footer buttons, only the restart button is
                                    // visible at first; the send button appears once a next block
                                    // is known.
                                    footer = requireActivity().layoutInflater.inflate(R.layout.footer_money, null)
                                    footer?.findViewById<Button>(R.id.btnSend)?.visibility =
                                        View.GONE
                                    footer?.findViewById<Button>(R.id.btnBegin)?.visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView)
                                        .addFooterView(footer)

                                    footer?.findViewById<Button>(R.id.btnBegin)
                                        ?.let {
                                            // with(AlertDialog) brings the setSafeOnClickListener
                                            // extension declared in AlertDialog into scope for the
                                            // button.
                                            with(AlertDialog) {
                                                it.setSafeOnClickListener {
                                                    deleteMonitoring()
                                                }
                                            }
                                        }

                                }

                                // Group clicks are consumed so the groups stay expanded
                                requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView).setOnGroupClickListener { parent, v, groupPosition, id ->
                                    true
                                }

                                // The next-block request carries only the monitoring id and is
                                // sent only after a non-empty block list has been rendered.
                                val requestData = BlockRequestModel()
                                requestData.monitoringId = monitoringId
                                getMonitoringBlock(requestData)
                            } else {
                                // With an empty block list, no footer, adapter or next-block
                                // request is set up; only the empty-state text appears.
                                requireView().findViewById<TextView>(R.id.txtNoRecords)
                                    .visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // On 401 the progress indicator is not touched; the whole activity is
                    // recreated unless it is already finishing.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else
                    try {
                        // A null error body, non-JSON text or a missing "message" key all throw
                        // and fall into the catch, which shows the exception text or a generic
                        // message.
                        val responseBody = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (ex: Exception) {
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
            }

            // Nothing is shown once the fragment is detached. When online, a timeout hands
            // showSignInErrorDialog a callback that re-enqueues a clone, because a Retrofit Call
            // can run only once; other errors show the throwable's message.
            override fun onFailure(call: Call<MonitoringBlocksModel>, t: Throwable) {
                if (isAdded) {
                    progress = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(progress, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Deletes the current monitoring by id. On 200 it ignores the empty body and goes straight to
     * getMonitoring to reopen the template screen.
     */
    private fun deleteMonitoring() {
        var progress = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progress, true, mActivity)
        val apiInterface = RemoteDataSource.buildApi(Api::class.java)
        val responseCall: Call<Void> = apiInterface.deleteMonitoring(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), monitoringId
        )
        responseCall.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    try {
                        // The follow-up request is skipped if the fragment was detached while the
                        // delete was in flight.
                        if (!isAdded) return
                        progress = requireView().findViewById(R.id.avi)
                        AlertDialog.showProgress(progress, false, mActivity)
                        getMonitoring()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else
                    try {
                        val responseBody = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (ex: java.lang.Exception) {
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
            }

            // Same failure handling as the blocks request; the retry re-enqueues a clone of the
            // delete with this same callback.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    progress = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(progress, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Loads the monitoring record after a delete and uses its template and schedule ids to open
     * the template-block screen from the start.
     */
    private fun getMonitoring() {
        var progress = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progress, true, mActivity)
        val apiInterface = RemoteDataSource.buildApi(Api::class.java)
        val responseCall: Call<MonitoringListItemModel> = apiInterface.getMonitoring(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), monitoringId
        )
        responseCall.enqueue(object : Callback<MonitoringListItemModel> {
            override fun onResponse(
                call: Call<MonitoringListItemModel>,
                response: Response<MonitoringListItemModel>
            ) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        progress = requireView().findViewById(R.id.avi)
                        AlertDialog.showProgress(progress, false, mActivity)
                        // The when has only an else branch, so it always runs and serves only to
                        // bind the body to data; a null body still navigates, with only the name
                        // in the bundle.
                        when (val data = response.body()) {
                            else -> {
                                val bundle = Bundle()
                                bundle.putString("monitoringName", monitoringName)
                                // Each id is converted with toInt and added only when the record
                                // has it. Unlike the next-block path, this bundle carries no
                                // monitoringId.
                                data?.templateId?.let {
                                    bundle.putInt(
                                        "templateId",
                                        it.toInt()
                                    )
                                }
                                data?.scheduleId?.let {
                                    bundle.putInt(
                                        "scheduleId",
                                        it.toInt()
                                    )
                                }
                                // The activity's back handling runs before the template screen is
                                // opened, and both calls run on the same callback.
                                mActivity.onBackPressed()
                                mActivity.runFragment("MonitoringTemplateBlock", bundle)

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else
                    try {
                        val responseBody = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (ex: java.lang.Exception) {
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
            }

            override fun onFailure(call: Call<MonitoringListItemModel>, t: Throwable) {
                if (isAdded) {
                    progress = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(progress, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Asks the server which block follows the answered ones; only a non-null nextBlock changes the
     * screen, otherwise the footer keeps just the restart button.
     */
    private fun getMonitoringBlock(requestData: BlockRequestModel?) {
        var progress = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progress, true, mActivity)
        val apiInterface = RemoteDataSource.buildApi(Api::class.java)
        val responseCall: Call<MonitoringTemplateNextBlockModel> =
            apiInterface.getMonitoringBlock(
                AuthToken.getAuthHeaderLoggedIn(
                    mActivity, true
                ), requestData
            )
        responseCall.enqueue(object : Callback<MonitoringTemplateNextBlockModel> {
            override fun onResponse(
                call: Call<MonitoringTemplateNextBlockModel>,
                response: Response<MonitoringTemplateNextBlockModel>
            ) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        progress = requireView().findViewById(R.id.avi)
                        AlertDialog.showProgress(progress, false, mActivity)
                        if (response.body() != null) {

                            // The outer check already excludes a null body; this condition also
                            // requires a next block before the send button is shown.
                            if (response.body() != null && response.body()!!.nextBlock != null) {
                                nextBlock = response.body()!!.nextBlock
                                // The footer is re-added only if the list lost it; normally it was
                                // added by the blocks handler, and this call reuses that same
                                // view.
                                if (requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView).footerViewsCount == 0) {
                                    requireView().findViewById<ExpandableListView>(R.id.monitoringBlocksExpListView)
                                        .addFooterView(footer)
                                }
                                footer?.findViewById<Button>(R.id.btnSend)?.visibility = View.VISIBLE
                                footer?.findViewById<Button>(R.id.btnSend)?.text =
                                    getString(R.string.passage)

                                // The listener is set on each successful response. Calling it
                                // again replaces the earlier listener, so a single click still
                                // opens one screen.
                                footer?.findViewById<Button?>(R.id.btnSend)
                                    ?.let {
                                        with(AlertDialog) {
                                            it.setSafeOnClickListener {
                                                // The monitoring id is put only when non-null, and
                                                // the next block travels as Gson JSON under
                                                // "orderNextBlock" for the template-block screen to
                                                // read.
                                                val bundle = Bundle()
                                                monitoringId?.let { id -> bundle.putInt("monitoringId", id) }
                                                bundle.putString("monitoringName", monitoringName)
                                                bundle.putString("orderNextBlock", Gson().toJson(nextBlock))
                                                mActivity.runFragment("MonitoringTemplateBlock", bundle)
                                            }
                                        }
                                    }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else
                    try {
                        // The error-body parsing and its fallback are the same as in the blocks
                        // request.
                        val responseBody = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                responseBody.getString("message"),
                                mActivity
                            )
                        }
                    } catch (ex: java.lang.Exception) {
                        if (isAdded) {
                            progress = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(progress, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
            }

            // A timeout retry re-enqueues a clone of the next-block call; when offline, only the
            // network error message is shown.
            override fun onFailure(call: Call<MonitoringTemplateNextBlockModel>, t: Throwable) {
                if (isAdded) {
                    progress = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(progress, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Builds the blocks request from the monitoring id alone; a null id is passed through as is.
     */
    private fun setRequestData(): MonitoringBlocksRequestModel {
        val requestData = MonitoringBlocksRequestModel()
        requestData.monitoringId = monitoringId
        return requestData
    }

    /**
     * Maps each merged answer to one group with exactly one child row. It is an inner class so it
     * can use the fragment's getString and getFormattedDate.
     */
    inner class QuestionsAdapter(
        private val context: Context, private val mData: MonitoringBlocksListItemModel
    ) : BaseExpandableListAdapter() {
        /**
         * Set to true while getChildView fills a row and back to false just before the row is
         * returned.
         */
        var onBind: Boolean? = null

        /**
         * Returns the answer's extraData whatever the child position, since every group has a
         * single child.
         */
        override fun getChild(groupPosition: Int, childPosititon: Int): Any {
            return this.mData.answers[groupPosition].extraData
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * Inflates a fresh row on every call and ignores convertView, so recycled rows never carry
         * over old text or checked state.
         */
        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var convertView = convertView
            val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.item_rb_answers, null)

            this.onBind = true
            val rb = convertView.findViewById<View>(R.id.rbBtn) as RadioButton
            // The listener is cleared before setting isChecked, so marking the button checked
            // below triggers no callback.
            rb.setOnCheckedChangeListener(null)
            rb.visibility = View.VISIBLE
            // Type 1 looks up the option name whose id, as a string, equals answerValue; if
            // several match, the last one wins. Example: answerValue "3" with option ids 1 and 3
            // shows the name of id 3.
            if (mData.answers[groupPosition].answerType != null &&
                (mData.answers[groupPosition].answerType == 1)
            ) {
                for (value in mData.answers[groupPosition].extraData.values) {
                    if (mData.answers[groupPosition].answerValue == value.id.toString()) {
                        rb.text = value.name
                    }
                }
                // A non-empty custom value overrides the looked-up option name; an empty string
                // keeps the option name.
                if (mData.answers[groupPosition].answerCustomValue != null
                    && mData.answers[groupPosition].answerCustomValue?.isNotEmpty() == true
                ) {
                    rb.text = mData.answers[groupPosition].answerCustomValue
                }
            } else if (mData.answers[groupPosition].answerType != null &&
                (mData.answers[groupPosition].answerType == 5)
            ) {
                // Type 5 shows yes only for the exact string "true" and no for any other value; a
                // null value leaves the layout's default text.
                if (mData.answers[groupPosition].answerValue != null) {
                    if (mData.answers[groupPosition].answerValue == "true") {
                        rb.text = getString(R.string.yes)
                    } else {
                        rb.text = getString(R.string.no)
                    }
                }
            } else if (mData.answers[groupPosition].answerType != null &&
                (mData.answers[groupPosition].answerType == 7)
            ) {
                // Type 7 requires a non-null answerValue in the server's date-time format; an
                // unparseable value shows an empty label.
                rb.text = getFormattedDate(mData.answers[groupPosition].answerValue!!)
            } else {
                // Any other type, including a null type, shows the raw stored value.
                rb.text = mData.answers[groupPosition].answerValue
            }


            // Every row is drawn checked because it shows an answer that was already given, not a
            // choice still to be made.
            rb.isChecked = true

            this.onBind = false
            return convertView
        }

        /**
         * Each answer always has exactly one child, the row built by getChildView.
         */
        override fun getChildrenCount(groupPosititon: Int): Int {
            return 1
        }

        override fun getGroup(groupPosition: Int): Any {
            return this.mData.answers[groupPosition]
        }

        /**
         * Reuses convertView when given one; both branches below set the separator's visibility,
         * so a recycled row never keeps the wrong state.
         */
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var convertView = convertView
            if (convertView == null) {
                val infalInflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = infalInflater.inflate(R.layout.item_title, null)
            }
            val tvSep = convertView?.findViewById<View>(R.id.tvSep)!!
            // The separator is hidden only above the first group, so a line appears between
            // consecutive questions.
            if (groupPosition == 0) {
                tvSep.visibility = View.GONE
            } else {
                tvSep.visibility = View.VISIBLE
            }
            val textView = convertView.findViewById<View>(R.id.tvSectionTitle) as TextView
            textView.text = mData.answers[groupPosition].name

            return convertView
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Ids are positions and the data is not changed after the adapter is built, so reporting
         * stable ids holds.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getGroupCount(): Int {
            return mData.answers.size
        }
    }

    /**
     * Converts a server timestamp in "yyyy-MM-dd'T'HH:mm:ss" form to "dd.MM.yyyy HH:mm", dropping
     * the seconds. Both patterns use the device's default locale and time zone.
     */
    private fun getFormattedDate(date: String): String {
        val sdf1: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val sdf2: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

        var d: Date? = null
        var formattedDate = ""
        try {
            // DateFormat.parse(String) reads from the start and ignores any trailing text, so
            // fractional seconds or a zone suffix do not fail but the zone is not applied.
            d = sdf1.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unparseable input yields an empty string, so the row shows blank text instead of
            // crashing.
            return ""
        }

        try {
            // Any formatting error is swallowed and leaves the empty initial value.
            formattedDate = sdf2.format(d)
        } catch (e: Exception) {
        }

        return formattedDate
    }
}
