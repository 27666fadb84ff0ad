/*
 * Shows the signed-in user's queue tickets in a list and lets the user leave one. The list is
 * fetched on view creation, from the refresh menu item and from each row's update button, and the
 * result is kept in tickets before setAdapter rebuilds the RecyclerView. Leaving a ticket opens
 * LeaveTicketDialogFragment as a child; its onLeaveTicket callback posts the leave request and
 * then reloads the list. Each row holds a nested warnings list whose SVG icons are cached as files
 * under saved_files and downloaded only when missing. Network callbacks run after the request
 * returns, so most of them first check isAdded and _binding.
 */
package ab.damumed.receptionDoctor.lineup

import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentAreasDetailWarningListDialogItemBinding
import ab.damumed.databinding.FragmentTicketsBinding
import ab.damumed.databinding.FragmentTicketsItemBinding
import ab.damumed.model.lineup.LeaveQueryModel
import ab.damumed.model.lineup.TicketIconCodeQueryModel
import ab.damumed.model.lineup.TicketModel
import ab.damumed.model.lineup.Warning
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.mypolyclinic.LeaveTicketDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import ab.damumed.utils.svg.SvgSoftwareLayerSetter

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.Gson

import java.io.File
import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements LeaveTicketDialogFragment.Listener so that onLeaveTicket can forward the chosen
 * ticket to leaveTicket.
 */
class TicketsFragment : Fragment(), LeaveTicketDialogFragment.Listener {

    private var _binding: FragmentTicketsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Network callbacks check isAdded and
     * _binding before they touch it.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate by casting the context, so hosting this fragment in any activity other than
     * MainActivity throws at creation.
     */
    lateinit var mActivity: MainActivity

    /**
     * Last body from a 200 ticket response. It is null before the first one and stays null when
     * the body is null, and setAdapter reads it.
     */
    private var tickets: List<TicketModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mActivity = context as MainActivity

        // Without this call onCreateOptionsMenu is never invoked and the refresh item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_refresh, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTicketsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onLeaveTicket(item: TicketModel) {
        leaveTicket(item)
    }

    /**
     * Refresh reloads the whole list and consumes the event. Other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                getTickets()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, so the title is restored when the user returns from another screen
        // to this one.
        mActivity.setTitle(getString(R.string.ticket_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, including a return from the back stack, so the list
        // is always refetched rather than restored.
        getTickets()
    }

    /**
     * Fetches all tickets and hands a 200 body to setAdapter. A 401 recreates the activity, and
     * any other code or a failure shows a one-button alert. The progress indicator is hidden on
     * every path that passes the attachment guard.
     */
    private fun getTickets() {
        // Check if progressbar is already visible
        if (binding.avi.visibility != View.VISIBLE) {
            // Show progressbar
            AlertDialog.showProgress(binding.avi, true, mActivity)
        }
        // Send request to api
        val mService = RemoteDataSource.buildApi(Api::class.java)
        mService.getTickets(AuthToken.getAuthHeaderLoggedIn(requireContext(), true))
            .enqueue(object : Callback<List<TicketModel>> {
                override fun onFailure(call: Call<List<TicketModel>>, t: Throwable) {
                    // Once the fragment is detached, requireContext() and getString() would throw,
                    // and once its view is destroyed (left on the back stack) binding would, so the
                    // result is dropped.
                    if (!isAdded || _binding == null) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    // The message depends on the device state. When online, the throwable's
                    // message is shown, or a generic error if it has none. When offline, the
                    // network error text is shown.
                    if (isOnline(requireContext())) {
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

                override fun onResponse(call: Call<List<TicketModel>>, response: Response<List<TicketModel>>) {
                    if (!isAdded || _binding == null) return
                    // Hide progressbar
                    AlertDialog.showProgress(binding.avi, false, mActivity)

                    // The empty-state text is driven by the same list. For a body of [] or a null
                    // body, setAdapter still runs, leaving no rows, and txtNoRecords becomes
                    // visible.
                    if (response.code() == 200) {
                        tickets = response.body()
                        setAdapter()

                        if (tickets.isNullOrEmpty()) {
                            binding.txtNoRecords.visibility = View.VISIBLE
                        } else {
                            binding.txtNoRecords.visibility = View.GONE
                        }
                    } else if (response.code() == 401) {
                        // Skipped while the activity is already finishing, so a late response
                        // cannot recreate a closing activity.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The error body must be JSON with a string "message" field. For
                            // example, {"message":"Queue closed"} shows "Queue closed". A null
                            // body, a non-JSON body or a missing field throws, and the catch below
                            // shows the exception's message instead.
                            val json = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    json.getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sends the ticket id as a LeaveQueryModel. It touches binding at once, so it must be called
     * while the view exists, as it is from the dialog callback.
     */
    private fun leaveTicket(model: TicketModel) {
        val mQuery = LeaveQueryModel(model.id)

        // Show progressbar
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val mService = RemoteDataSource.buildApi(Api::class.java)
        mService.leaveTicket(AuthToken.getAuthHeaderLoggedIn(mActivity, true), mQuery)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isAdded || _binding == null) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        // On a timeout the user gets a dialog whose action resends the request. A
                        // Retrofit Call can run only once, so a clone is enqueued with this same
                        // callback object, and any result is then handled here again.
                        if (t is SocketTimeoutException) {
                            // Retry the same request from the dialog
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

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The list is reloaded only when the 200 response carries a body. getTickets
                    // then shows the progress indicator again until the new list arrives.
                    // Exceptions in this branch are printed and otherwise ignored.
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return
                            AlertDialog.showProgress(binding.avi, false, mActivity)

                            val mResult = response.body()
                            if (mResult != null) {
                                getTickets()
                            }
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)

                                // Same error-body handling as in getTickets, but the alerts are
                                // built on the activity rather than on requireContext().
                                val json = JSONObject(response.errorBody()!!.string())

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    json.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Does not write anything. It returns the cache path for an icon code, creating the
     * saved_files directory if needed. For example, code "abc" gives
     * <filesDir>/saved_files/icon_ticket_abc_40.svg. The same path serves both the existence check
     * and the download target, and requireContext() makes it throw when the fragment is detached.
     */
    fun saveNewOutputIconFile(iconCode: String): File {
        val filesDir = File(requireContext().filesDir?.absolutePath, "saved_files")
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }

        val fileNameWithPrefix = "icon_ticket_$iconCode"

        return File(filesDir.path + File.separator + fileNameWithPrefix + "_40.svg")
    }

    /**
     * Builds a new adapter and layout manager on every load. When tickets is null the adapter is
     * null and the list shows no rows. setHasFixedSize tells RecyclerView that item changes do not
     * alter its own size.
     */
    private fun setAdapter() {
        val adapter = tickets?.let { TicketsAdapter(it) }
        val mLayoutManager = LinearLayoutManager(mActivity)
        val recyclerView = binding.rvTickets
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
    }

    /**
     * An inner class, so rows can reach getString, requireContext, childFragmentManager and
     * getTickets of the enclosing fragment.
     */
    inner class TicketsAdapter(private val mItems: List<TicketModel>) : RecyclerView.Adapter<TicketsAdapter.TicketsViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: TicketsViewHolder, position: Int) {
            val model = mItems[position]

            // Joins points with commas and no spaces. For example, ["A","B","C"] gives "A,B,C". A
            // null or empty list leaves an empty string.
            var names = ""
            val nameList = model.points ?: ArrayList()
            if (nameList.isNotEmpty()) {
                (0 until nameList.size).forEach { index ->
                    names += if (index != nameList.size - 1) {
                        "${model.points!![index]},"
                    } else {
                        "${model.points!![index]}"
                    }
                }
            }

            holder.binding.txtTitleName.text = model.area?.trim()
            holder.binding.txtName.text = names.trim()
            holder.binding.txtNumber.text = model.number
            // The ticket's count is passed as text into the me_in_front_of format string.
            holder.binding.txtQueue.text = getString(R.string.me_in_front_of, "${model.count}")
            holder.binding.txtDate.text = model.formatTicketDate
            holder.binding.txtTime.text = model.timeRange

            // Show the queue speed as the first warning item

            if (model.queueSpeed == 20 || model.queueSpeed == 30) {
                // A null or empty list is replaced by a fresh ArrayList, so the insert below has a
                // list to add to.
                if (model.warnings.isNullOrEmpty()) {
                    model.warnings = ArrayList()
                }
                val infoItem = Warning(model.queueSpeedIconCode, model.queueSpeedName, 10)
                // This mutates the model held in mItems, and the block runs again on every rebind
                // of the row. The insert is skipped when the first item already equals the new
                // one, which keeps the entry from being stacked on each bind.
                if (model.warnings?.firstOrNull() != infoItem) {
                    model.warnings?.add(0, infoItem)
                }
            }

            if (model.warnings.isNullOrEmpty()) {
                holder.binding.rvWarnings.visibility = View.GONE
            } else {
                holder.binding.rvWarnings.visibility = View.VISIBLE

                // Each bind gives the nested list a new layout manager and adapter built over the
                // same warnings list.
                holder.binding.rvWarnings.layoutManager = LinearLayoutManager(requireContext())
                holder.binding.rvWarnings.adapter = WarningsAdapter(model.warnings)
            }

            // Reloads the entire ticket list, not just this row.
            holder.binding.btnUpdate.setSafeOnClickListener {
                getTickets()
            }
            // The ticket is passed to the dialog as Gson JSON under the "item" key. The dialog is
            // added through childFragmentManager with an empty tag, so it is a child of this
            // fragment and can be dismissed by the user.
            holder.binding.btnLeave.setSafeOnClickListener {
                val bundle = Bundle()
                val json = Gson()
                val itemJson = json.toJson(model)
                bundle.putString("item", itemJson)

                val viewFragment = LeaveTicketDialogFragment()
                viewFragment.setCancelable(true)
                viewFragment.arguments = bundle

                val ft = childFragmentManager.beginTransaction()
                ft.add(viewFragment, "")
                ft.commit()
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TicketsViewHolder {
            return TicketsViewHolder(FragmentTicketsItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
        }

        inner class TicketsViewHolder(
            val binding: FragmentTicketsItemBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Accepts a nullable list and reports zero items for null, so onBindViewHolder is reached only
     * when the list exists.
     */
    inner class WarningsAdapter(private val mValues: List<Warning>?) :
        RecyclerView.Adapter<WarningsAdapter.WarningsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningsViewHolder {
            return WarningsViewHolder(
                FragmentAreasDetailWarningListDialogItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return mValues?.size ?: 0
        }
        override fun onBindViewHolder(holder: WarningsViewHolder, position: Int) {
            val item = mValues?.get(position)
            holder.binding.txtName.text = item?.message
            val drawableCrossFadeFactory =
                DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()

            val mQuery = TicketIconCodeQueryModel()
            mQuery.iconCode = item?.iconCode
            // Each warning must have a non-null iconCode, or the !! throws here. A cached file is
            // loaded straight from disk. Otherwise the icon is fetched, written to that path and
            // then loaded.
            if (!saveNewOutputIconFile(item?.iconCode!!).exists()) {
                val mService = RemoteDataSource.buildApi(Api::class.java)
                mService.getTicketIcon(AuthToken.getAuthHeader(requireContext(), true), mQuery)
                    .enqueue(object : Callback<ResponseBody> {
                        // Failures are ignored, so the image stays empty until a later bind tries
                        // the download again.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        }
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            if (response.isSuccessful) {
                                // Nothing is written or loaded once the activity is finishing or
                                // destroyed, or the fragment is detached.
                                if (!mActivity.isFinishing) {
                                    // Nothing is written or loaded once the activity is finishing
                                    // or destroyed, or the fragment is detached.
                                    if (!mActivity.isDestroyed && isAdded) {
                                        response.body()?.byteStream()?.let { stream ->
                                            val file = item.iconCode?.let { saveNewOutputIconFile(it) }
                                            if (file != null) {
                                                // The row's image is loaded inside the lambda passed
                                                // with the target file and the response stream, and
                                                // the same activity and fragment checks are repeated
                                                // there first.
                                                copyInputStreamToFile(file, stream) {
                                                    if (!mActivity.isFinishing) {
                                                        if (!mActivity.isDestroyed && isAdded) {
                                                            // Glide's disk and memory caches are both bypassed,
                                                            // so the SVG is decoded again from the saved file on
                                                            // each load.
                                                            Glide.with(requireContext())
                                                                .`as`(PictureDrawable::class.java)
                                                                .listener(SvgSoftwareLayerSetter())
                                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                .skipMemoryCache(true)
                                                                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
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
                    })
            } else {
                // The cache hit path uses the same Glide setup as the download path, loading from
                // the path that saveNewOutputIconFile returns.
                Glide.with(requireContext())
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                    .load(item.iconCode?.let { saveNewOutputIconFile(it) })
                    .into(holder.binding.imgMenu)
            }
        }

        inner class WarningsViewHolder(val binding: FragmentAreasDetailWarningListDialogItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
