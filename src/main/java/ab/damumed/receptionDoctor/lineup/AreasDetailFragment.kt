/*
 * Shows one lineup area's details and lets the signed-in user take, refresh or leave a ticket in
 * that area's queue. When the view is created, it first fetches the queue if the passed area has
 * none, which then leads to the ticket lookup; otherwise it goes straight to the ticket lookup.
 * Each reply that carries data ends in initViews, which switches the layout between a ticket state
 * and a queue state depending on whether `ticket` is set. `area` and `ticket` are the shared
 * state: the join, closest-join and update actions replace `ticket`, and leaving clears it.
 * Warning rows fetch their SVG icons into app storage once and draw them with Glide.
 */
package ab.damumed.receptionDoctor.lineup

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentAreasDetailBinding
import ab.damumed.databinding.FragmentAreasDetailWarningListDialogItemBinding
import ab.damumed.model.lineup.AreaModel
import ab.damumed.model.lineup.JoinQueryModel
import ab.damumed.model.lineup.LeaveQueryModel
import ab.damumed.model.lineup.Queue
import ab.damumed.model.lineup.QueueQueryModel
import ab.damumed.model.lineup.TicketIconCodeQueryModel
import ab.damumed.model.lineup.TicketModel
import ab.damumed.model.lineup.Warning
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.mypolyclinic.LeaveTicketDialogFragment
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import ab.damumed.utils.svg.SvgSoftwareLayerSetter
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.net.SocketTimeoutException
import java.util.Calendar

/**
 * Implements the leave dialog's Listener so that confirming in LeaveTicketDialogFragment ends in
 * onLeaveTicket here. The host must be a MainActivity, and the arguments should carry the area as
 * JSON under "area".
 */
class AreasDetailFragment : Fragment(), LeaveTicketDialogFragment.Listener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentAreasDetailBinding? = null
    /**
     * Set in onCreate by casting the context, so any host other than MainActivity fails there with
     * a ClassCastException.
     */
    lateinit var mActivity: MainActivity
    /**
     * Null means the user holds no ticket in this area's queue; initViews chooses between the
     * ticket layout and the queue layout on this value alone.
     */
    private var ticket: TicketModel? = null
    /**
     * Parsed from the "area" argument in onCreate; findQueue later stores the fetched queue on it,
     * and all join requests read the queue id from it.
     */
    internal var area: AreaModel? = null

    /**
     * Throws a NullPointerException if read after onDestroyView, which is why every network
     * callback checks isAdded before touching views.
     */
    private val binding get() = _binding!!

    /**
     * Looks up the queue for the area's id. A 200 with a body stores the queue on `area` and
     * chains into findTicket, because the ticket lookup needs the queue id. A 204 means no queue,
     * so the area is drawn without fetching a ticket. A 401 recreates the activity, and any other
     * code shows the server's message.
     */
    private fun findQueue() {
        val model = QueueQueryModel(area?.id)
        showProgress(binding.avi, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        remoteApi.findQueue(AuthToken.getAuthHeaderLoggedIn(mActivity,true), model).enqueue(object :
            Callback<Queue> {
            override fun onResponse(call: Call<Queue>, response: Response<Queue>) {
                if (response.code() == 200) {
                    try {
                        if(isAdded){
                            showProgress(binding.avi,false, mActivity)
                            if (response.body() != null){
                                val queue = response.body()
                                // Must be stored before findTicket runs, since findTicket builds
                                // its request from area.queue.id and initViews reads count, time
                                // and availableCount from it.
                                area?.queue = queue
                                findTicket()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if(response.code() == 204){
                    if(isAdded){
                        showProgress(binding.avi,false, mActivity)
                        initViews()
                    }
                } else if(response.code() == 401){
                    // Recreating the host is skipped while it is already finishing; the progress
                    // indicator is not hidden on this path.
                    if(!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if(isAdded){
                            showProgress(binding.avi,false, mActivity)
                            initViews()
                            // The error body is expected to be JSON with a "message" field. A null
                            // body, non-JSON text or a missing key throws, and the catch below
                            // then shows the exception text or the generic retry message.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }

                    } catch (e: Exception) {
                        if(isAdded)
                            createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            // Handles transport failures. When the device is online and the failure is a timeout,
            // a dialog offers a retry; other online failures show the throwable's message, and
            // offline failures show the network error text.
            override fun onFailure(call: Call<Queue>, t: Throwable) {
                if(isAdded){
                    showProgress(binding.avi, false, mActivity)
                    initViews()
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException){
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can be executed only once, so the retry sends a
                                // clone with this same callback, which runs the whole response
                                // handling again.
                                call.clone().enqueue(this)
                            }
                        } else
                            createOneButtonAlertDialog(getString(R.string.Attention),t.message ?: getString(R.string.s_error_try_later),mActivity)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Asks the server for the user's ticket in the area's queue. It runs after findQueue, from
     * onViewCreated when the area already has a queue, and from the update button. A 200 with a
     * body replaces `ticket` and redraws. A 204 redraws with `ticket` unchanged, so a ticket held
     * from an earlier reply stays on screen.
     */
    internal fun findTicket() {
        val model = JoinQueryModel(area?.queue?.id)
        showProgress(binding.avi, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        remoteApi.findTicket(AuthToken.getAuthHeaderLoggedIn(mActivity,true), model).enqueue(object :
            Callback<TicketModel> {
            override fun onResponse(call: Call<TicketModel>, response: Response<TicketModel>) {
                if (response.code() == 200) {
                    try {
                        if(isAdded){
                            showProgress(binding.avi,false, mActivity)
                            if (response.body() != null){
                                showProgress(binding.avi,false, mActivity)
                                ticket = response.body()
                                initViews()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if(response.code() == 204){
                    if(isAdded){
                        showProgress(binding.avi,false, mActivity)
                        initViews()
                    }
                } else if(response.code() == 401){
                    if(!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if(isAdded){
                            showProgress(binding.avi, false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if(isAdded)
                            createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<TicketModel>, t: Throwable) {
                if(isAdded){
                    showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException){
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else
                            createOneButtonAlertDialog(getString(R.string.Attention),t.message ?: getString(R.string.s_error_try_later),mActivity)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the whole screen from `area` and `ticket`. It runs again after each data reply, and
     * each branch sets the visibility of the views it controls, so the result depends only on the
     * current state. Click listeners are set again on every call.
     */
    private fun initViews(){
        // Joins the point names with commas and no spaces: names A, B and C give "A,B,C". A null
        // name or a null point shows as the text "null".
        var points = ""
        if (!area?.points.isNullOrEmpty()) {
            area?.points?.let {
                for (i in it.indices) {
                    points += if (i != it.size - 1)
                        "${it[i]?.name},"
                    else "${it[i]?.name}"
                }
            }
        }
        binding.txtTitleName.text = area?.name
        binding.txtName.text = points.trim()
        // Without a time object on the area, both the work-time and break rows are hidden.
        if(area?.time != null){
            val time = area?.time
            binding.viewWorkTime.visibility = View.VISIBLE
            if (time?.offDay == true)
                binding.txtWorkTime.text = getString(R.string.day_off)
            else {
                // Shows the formatted begin and end joined by a hyphen; for example, 09:00 and
                // 18:00 give "09:00-18:00".
                binding.txtWorkTime.text = "${time?.formattedBeginTime}-${time?.formattedEndTime}"
                if(!time?.breaks.isNullOrEmpty()){
                    // Breaks are joined like the point names: two breaks give
                    // "13:00-14:00,16:00-16:15", with no trailing comma.
                    var breakTime = ""
                    time?.breaks?.let {
                        for (i in it.indices) {
                            breakTime += if (i != it.size - 1)
                                "${it[i].formattedBeginTime}-${it[i].formattedEndTime},"
                            else "${it[i].formattedBeginTime}-${it[i].formattedEndTime}"
                        }
                    }
                    binding.txtBreak.text = breakTime
                    binding.viewBreak.visibility = View.VISIBLE
                } else
                    binding.viewBreak.visibility = View.GONE
            }
        } else {
            binding.viewWorkTime.visibility = View.GONE
            binding.viewBreak.visibility = View.GONE
        }
        // Ticket state: it shows the ticket number, date, the number of people before you and the
        // time range, and hides the queue statistics and break row. The update button becomes a
        // filled green button, the leave button appears, and the get-ticket and closest-ticket
        // options are hidden.
        if (ticket != null) {
            binding.txtNumber.text = ticket?.number
            binding.txtTicketDate.text = ticket?.formatTicketDate
            // A null count is turned into the text "null" before it is inserted into the
            // tickets_count string.
            binding.txtBefore.text = getString(R.string.tickets_count,ticket?.count.toString())
            binding.txtTicketTime.text = ticket?.timeRange ?: ""
            binding.viewTicket.visibility = View.VISIBLE
            binding.viewQueue.visibility = View.GONE
            binding.viewTime.visibility = View.GONE
            binding.viewCalculatedTime.visibility = View.GONE
            binding.viewBreak.visibility = View.GONE
            binding.btnUpdate.background = ResourcesCompat.getDrawable(resources, R.drawable.button_selector_green, null)
            binding.btnUpdate.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.btnUpdate.visibility = View.VISIBLE
            binding.btnGetTicket.visibility = View.GONE
            binding.btnLeave.visibility = View.VISIBLE
            binding.viewClosestTicket.visibility = View.GONE
            // Queue speeds 20 and 30 put the speed notice at the top of the warnings
            if (ticket?.queueSpeed == 20 || ticket?.queueSpeed == 30) {
                // Replaces a null or empty list with a fresh mutable list so that the speed
                // warning can be inserted at index 0.
                if(ticket?.warnings.isNullOrEmpty())
                    ticket?.warnings = arrayListOf()
                val warning = Warning(
                    ticket?.queueSpeedIconCode,
                    ticket?.queueSpeedName,
                    10,
                )
                // initViews can run several times on the same ticket object, so the notice is
                // inserted only when the first entry is not already equal to it. This relies on
                // Warning's equals to recognise a repeat.
                if(ticket?.warnings?.firstOrNull() != warning)
                    ticket?.warnings?.add(0,warning)
            }
            // A new adapter is created on every redraw, which rebinds all rows and, through
            // onBindViewHolder, checks each warning's icon file again.
            if(!ticket?.warnings.isNullOrEmpty()){
                binding.rvWarnings.layoutManager = LinearLayoutManager(requireContext())
                binding.rvWarnings.adapter = WarningsAdapter(ticket?.warnings)
                binding.viewWarnings.visibility = View.VISIBLE
            } else binding.viewWarnings.visibility = View.GONE
        } else {
            // The result is null when the area has no time or no end time. Only an explicit false,
            // meaning the current time is at or past the end, counts as closed in the checks
            // below. For example, an end time of 18:00:00 checked at 18:30 gives false.
            val isBeforeEndTime = area?.time?.endTime?.let { isNowBeforeEndTime(it) }
            // The queue statistics and both action buttons are hidden on a day off, when no places
            // are available, or after the end time. A missing queue does not hide them, because
            // availableCount is then null rather than 0.
            if (area?.time?.offDay == true || area?.queue?.availableCount == 0 || isBeforeEndTime == false) {
                binding.viewQueue.visibility = View.GONE
                binding.viewTime.visibility = View.GONE
                binding.viewCalculatedTime.visibility = View.GONE
                binding.btnUpdate.visibility = View.GONE
                binding.btnGetTicket.visibility = View.GONE
            } else {
                // Each value goes through toString, so a missing queue shows "null" inside these
                // formatted strings.
                binding.txtQueue.text = getString(R.string.tickets_count,area?.queue?.count.toString())
                binding.txtTime.text = getString(R.string.time_time,area?.queue?.calculatedTime.toString())
                binding.txtCalculatedTime.text = getString(R.string.time_time,area?.queue?.time.toString())
                binding.viewQueue.visibility = View.VISIBLE
                binding.viewTime.visibility = View.VISIBLE
                binding.viewCalculatedTime.visibility = View.VISIBLE
                binding.btnUpdate.visibility = View.VISIBLE
                binding.btnGetTicket.visibility = View.VISIBLE
            }
            // Queue state uses the outlined green style, while the ticket branch above uses the
            // filled style.
            binding.btnUpdate.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.button_green_primary_color_font
                )
            )
            binding.btnUpdate.background = ResourcesCompat.getDrawable(resources, R.drawable.button_border_green, null)
            binding.viewTicket.visibility = View.GONE
            binding.btnLeave.visibility = View.GONE
            // The closest-ticket offer appears only when the queue is full or the day's end time
            // has passed, and the area grants access to it. A day off on its own never shows it.
            if (area?.queue?.availableCount == 0 || isBeforeEndTime == false) {
                if(area?.isAccessToJoinClosest == true)
                    binding.viewClosestTicket.visibility = View.VISIBLE
                else binding.viewClosestTicket.visibility = View.GONE
            } else binding.viewClosestTicket.visibility = View.GONE
            binding.viewWarnings.visibility = View.GONE
        }
        // The main container is made visible by the first call that gets here, so until some reply
        // reaches initViews the content stays as the layout inflates it.
        binding.mainView.visibility = View.VISIBLE

        binding.btnUpdate.setSafeOnClickListener({
            findTicket()
        })

        binding.btnGetTicket.setSafeOnClickListener({
            joinTicket()
        })

        binding.btnGetClosestTicket.setSafeOnClickListener({
            joinClosestTicket()
        })

        // Sends the current ticket to the dialog as JSON under "item". The dialog is added through
        // childFragmentManager, which makes this fragment its parent. Because this fragment
        // implements the dialog's Listener, the confirmation reaches onLeaveTicket and from there
        // leaveTicket.
        binding.btnLeave.setSafeOnClickListener({
            val bundle = Bundle()
            bundle.putString("item", Gson().toJson(ticket))
            val leaveTicketDialogFragment = LeaveTicketDialogFragment()
            leaveTicketDialogFragment.isCancelable = true
            leaveTicketDialogFragment.arguments = bundle
            val ft: FragmentTransaction = childFragmentManager.beginTransaction()
            ft.add(leaveTicketDialogFragment, "")
            ft.commit()
        })
    }

    /**
     * Requests the closest available ticket in the area's queue, which is offered when the regular
     * queue is full or closed for the day. A 200 with a body stores the ticket and redraws into
     * the ticket state. A 204 keeps the closest-ticket offer visible and the leave button hidden
     * without redrawing.
     */
    private fun joinClosestTicket() {
        val model = JoinQueryModel(area?.queue?.id)
        showProgress(binding.avi, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        remoteApi.joinClosestTicket(AuthToken.getAuthHeaderLoggedIn(mActivity,true), model).enqueue(object :
            Callback<TicketModel> {
            override fun onResponse(call: Call<TicketModel>, response: Response<TicketModel>) {
                if (response.code() == 200) {
                    try {
                        if(isAdded){
                            showProgress(binding.avi,false, mActivity)
                            if (response.body() != null){
                                ticket = response.body()
                                binding.viewClosestTicket.visibility = View.GONE
                                binding.btnLeave.visibility = View.VISIBLE
                                initViews()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if(response.code() == 204){
                    if(isAdded){
                        showProgress(binding.avi,false, mActivity)
                        binding.viewClosestTicket.visibility = View.VISIBLE
                        binding.btnLeave.visibility = View.GONE
                    }
                } else if(response.code() == 401){
                    if(!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if(isAdded){
                            showProgress(binding.avi, false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if(isAdded)
                            createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<TicketModel>, t: Throwable) {
                if(isAdded){
                    showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException){
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else
                            createOneButtonAlertDialog(getString(R.string.Attention),t.message ?: getString(R.string.s_error_try_later),mActivity)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Takes a regular ticket in the area's queue. A 200 with a body stores it and redraws into the
     * ticket state. A 204 only hides the progress indicator and, when the area is known not to be
     * on a day off, puts the get-ticket button back.
     */
    private fun joinTicket() {
        val model = JoinQueryModel(area?.queue?.id)
        showProgress(binding.avi, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        remoteApi.joinTicket(AuthToken.getAuthHeaderLoggedIn(mActivity,true), model).enqueue(object :
            Callback<TicketModel> {
            override fun onResponse(call: Call<TicketModel>, response: Response<TicketModel>) {
                if (response.code() == 200) {
                    try {
                        if(isAdded){
                            showProgress(binding.avi,false, mActivity)
                            if (response.body() != null){
                                ticket = response.body()
                                binding.btnGetTicket.visibility = View.GONE
                                binding.btnLeave.visibility = View.VISIBLE
                                initViews()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if(response.code() == 204){
                    if(isAdded)
                        showProgress(binding.avi,false, mActivity)
                    // The check `offDay == false` is false both on a day off and when the area has
                    // no time object, so in either case the buttons are left untouched.
                    if(isAdded && area?.time?.offDay == false) {
                        binding.btnGetTicket.visibility = View.VISIBLE
                        binding.btnLeave.visibility = View.GONE
                    }
                } else if(response.code() == 401){
                    if(!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if(isAdded){
                            showProgress(binding.avi, false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if(isAdded)
                            createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<TicketModel>, t: Throwable) {
                if(isAdded){
                    showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException){
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else
                            createOneButtonAlertDialog(getString(R.string.Attention),t.message ?: getString(R.string.s_error_try_later),mActivity)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * The item passed by the dialog is not used; the request always leaves the ticket held in this
     * fragment's `ticket` field.
     */
    override fun onLeaveTicket(item: TicketModel) {
        leaveTicket()
    }

    /**
     * Leaves the current ticket by its id. There is no separate 204 case here, so any code other
     * than 200 and 401 goes through the error-message branch.
     */
    private fun leaveTicket() {
        val model = LeaveQueryModel(ticket?.id)
        showProgress(binding.avi, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        remoteApi.leaveTicket(AuthToken.getAuthHeaderLoggedIn(mActivity,true), model).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    try {
                        if(isAdded){
                            showProgress(binding.avi,false, mActivity)
                            if (response.body() != null){
                                // Clearing `ticket` before the redraw switches initViews to the
                                // queue layout, and then the back press closes this screen.
                                ticket = null
                                binding.btnGetTicket.visibility = View.VISIBLE
                                binding.btnLeave.visibility = View.GONE
                                initViews()
                                mActivity.onBackPressed()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if(response.code() == 401){
                    if(!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if(isAdded){
                            showProgress(binding.avi, false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if(isAdded)
                            createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if(isAdded){
                    showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException){
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else
                            createOneButtonAlertDialog(getString(R.string.Attention),t.message ?: getString(R.string.s_error_try_later),mActivity)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Creates no file; it only ensures the directory exists and builds the icon's path. For
     * example, the icon code "abc" maps to filesDir/saved_files/icon_ticket_abc_40.svg. The
     * adapter uses the same path both to test whether the icon is already stored and as the
     * download target, so the two uses must stay in step.
     */
    internal fun saveNewOutputIconFile(iconCode: String): File {
        val dirPath = File(requireContext().filesDir.absolutePath, "saved_files")
        if (!dirPath.exists()) {
            dirPath.mkdirs()
        }
        val internalFile = "icon_ticket_${iconCode}"
        return File(dirPath.path + File.separator + "${internalFile}_40.svg")
    }

    /**
     * An inner class so that rows can use the fragment's context, host activity and icon path
     * helper. A null list shows zero rows.
     */
    inner class WarningsAdapter(private val mValues: List<Warning>?) :
        RecyclerView.Adapter<WarningsAdapter.WarningsViewHolder>() {

        inner class WarningsViewHolder(val binding: FragmentAreasDetailWarningListDialogItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = mValues?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningsViewHolder {
            val binding = FragmentAreasDetailWarningListDialogItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return WarningsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: WarningsViewHolder, position: Int) {
            // Each row shows the warning text and an icon identified by the warning's icon code.
            val item = mValues?.get(position)
            holder.binding.txtName.text = item?.message
            val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            val iconCodeQueryModel = TicketIconCodeQueryModel()
            iconCodeQueryModel.iconCode = item?.iconCode
            // Throws a NullPointerException for a warning without an icon code. An existing file
            // means the icon was downloaded before, so it is drawn straight from disk with no
            // request.
            val iconFile = saveNewOutputIconFile(item?.iconCode!!)
            if (!iconFile.exists()) {
                val remoteApi = RemoteDataSource.buildApi(Api::class.java)
                // The icon request uses AuthToken.getAuthHeader, whereas every other request in
                // this screen uses getAuthHeaderLoggedIn.
                remoteApi.getTicketIcon(AuthToken.getAuthHeader(requireContext(),true), iconCodeQueryModel).enqueue(object :
                    Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // Non-success replies are ignored, which leaves the row without an icon;
                        // since no file was written, the next bind of that row tries again.
                        if (response.isSuccessful) {
                            // Glide refuses to start a load for a destroyed activity, so the
                            // download result is used only while the activity is alive and this
                            // screen is attached (the file path needs its context). The same check
                            // is repeated after the asynchronous copy.
                            if (!mActivity.isFinishing) {
                                if (!mActivity.isDestroyed && isAdded) {
                                    val body = response.body()
                                    if (body != null) {
                                        val inputStream = body.byteStream()
                                        if (inputStream != null) {
                                            // The same path as iconFile is rebuilt here, so the
                                            // copy lands where the existence check above looks.
                                            val file = item.iconCode?.let { saveNewOutputIconFile(it) }
                                            if (file != null)
                                                // Writes the downloaded stream to the file, and the
                                                // lambda loads the written file into this row's
                                                // image view once the copy has finished.
                                                copyInputStreamToFile(file, inputStream) {
                                                    if (!mActivity.isFinishing) {
                                                        if (!mActivity.isDestroyed && isAdded) {
                                                            // Disk and memory caching are turned off, so the
                                                            // stored SVG file is the only cache and each bind
                                                            // reads it fresh.
                                                            Glide.with(requireContext())
                                                                .`as`(PictureDrawable::class.java)
                                                                .listener(SvgSoftwareLayerSetter())
                                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                .skipMemoryCache(true)
                                                                .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                                .load(file)
                                                                .into(holder.binding.imgMenu)
                                                        }
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Failures are ignored as well: no file is created, so the download is
                    // attempted again on the next bind.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    }
                })
            } else
                Glide.with(requireContext())
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .load(item.iconCode?.let { saveNewOutputIconFile(it) })
                    .into(holder.binding.imgMenu)
        }
    }

    // Compares the current time of day with an end time in HH:mm:ss form
    fun isNowBeforeEndTime(endTime: String?): Boolean {
        // A null or empty end time counts as already ended. initViews only calls this for a
        // non-null end time, so there only an empty string can reach this case.
        if (endTime.isNullOrEmpty())
            return false

        // The value needs at least three colon-separated numeric parts. Fewer parts throw an
        // IndexOutOfBoundsException during destructuring, and non-digits throw a
        // NumberFormatException. For example, "18:30:00" gives 18*3600 + 30*60 + 0 = 66600
        // seconds.
        val (endHours, endMinutes, endSeconds) = endTime.split(":").take(3).map { it.toInt() }
        val endTimeInSeconds = endHours * 3600 + endMinutes * 60 + endSeconds

        val currentTime = Calendar.getInstance()
        val currentHours = currentTime[Calendar.HOUR_OF_DAY]
        val currentMinutes = currentTime[Calendar.MINUTE]
        val currentSeconds = currentTime[Calendar.SECOND]
        // The current time uses the device clock and time zone. For example, 17:45:10 gives 61200
        // + 2700 + 10 = 63910 seconds, which is below 66600, so the result is true.
        val currentTimeInSeconds = currentHours * 3600 + currentMinutes * 60 + currentSeconds

        // The comparison is strict, so at exactly the end second the result is already false. Only
        // the time of day is compared, with no date involved.
        return currentTimeInSeconds < endTimeInSeconds
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting here, before any view exists, makes every later use of mActivity rely on the
        // host being MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            // Without arguments `area` stays null; the later requests then send null ids, and
            // initViews shows empty or "null" texts.
            area = Gson().fromJson(it.getString("area"), AreaModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is created here and cleared in onDestroyView, so it exists only while the
        // fragment has a view.
        _binding = FragmentAreasDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Network replies that arrive after this point check isAdded before they touch views
        // through the binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An area that already carries its queue skips the queue lookup, because findTicket needs
        // only the queue id.
        if (area?.queue == null)
            findQueue()
        else findTicket()
    }
}
