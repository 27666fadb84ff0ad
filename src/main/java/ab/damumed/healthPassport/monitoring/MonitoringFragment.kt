/*
 * Shows the signed-in user's monitoring schedules in a paged list. It loads them 20 at a time from
 * the server, deletes a schedule when its row is swiped, and opens a schedule's template screen on
 * tap. onViewCreated calls initViews, which resets the paging state and requests the first page.
 * Each successful page is appended to monitoringSchedules.data; the first non-empty page builds
 * the adapter, swipe handling and decorations, and every page re-installs a scroll listener that
 * asks for the next page. isLoading, isLastPage and skip are shared by the network callbacks and
 * that listener, and the adapter reads the same model object the fragment edits.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringRequestModel
import ab.damumed.model.monitoring.MonitoringScheduleModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SwipeController
import ab.damumed.utils.SwipeControllerActions
import ab.damumed.utils.isOnline
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class MonitoringFragment : Fragment() {
    /**
     * Set in onCreate from the fragment's context and used as the host for dialogs, navigation,
     * the auth header and the progress indicator.
     */
    private lateinit var mActivity: MainActivity

    /**
     * True from the start of a page request until its response or failure clears it; the scroll
     * listener only starts a new load while this is false.
     */
    private var isLoading = false
    /**
     * Set once a page comes back empty, which stops scroll paging until clearData resets it.
     */
    private var isLastPage = false
    /**
     * Offset sent with the next page request; the scroll listener sets it to the number of rows
     * already held.
     */
    private var skip = 0
    /**
     * Created when the first adapter is attached; the scroll listener reads its counts, and the
     * listener is only added after this is assigned.
     */
    private lateinit var manager: LinearLayoutManager
    /**
     * Holds every loaded page in order; the adapter is given this same instance, so edits to its
     * data list are what the list shows after a notify call.
     */
    private var monitoringSchedules = MonitoringScheduleModel()
    /**
     * Root view of the fragment; requireView throws IllegalStateException when the fragment has no
     * view, so every lookup through this needs a live view.
     */
    private val binding get() = requireView()
    /**
     * Created together with the first adapter; the item decoration draws through it.
     */
    private var swipeController: SwipeController? = null

    /**
     * Detaching the adapter makes the next non-empty response take the first-page path and build a
     * fresh adapter over the new model. The data list is assigned explicitly so later addAll calls
     * have a list to append to.
     */
    private fun clearData() {
        if(binding.findViewById<RecyclerView>(R.id.rvMonitoring)!=null)
            binding.findViewById<RecyclerView>(R.id.rvMonitoring).adapter = null
        isLastPage = false
        isLoading = false
        skip = 0
        monitoringSchedules = MonitoringScheduleModel()
        monitoringSchedules.data = ArrayList()
    }

    /**
     * Sets the screen title from a string resource, resets all paging state and requests the first
     * page with skip 0.
     */
    private fun initViews() {
        mActivity.title = getString(2131886837)
        clearData()
        getMonitoringsSchedules(setRequestData())
    }

    /**
     * Page size is 20 and the scroll listener sets skip to the number of rows held. With no rows
     * deleted, page n (counting from 0) asks for skip = 20n, so the third page sends skip 40, take 20.
     */
    private fun setRequestData(): MonitoringRequestModel {
        val model = MonitoringRequestModel()
        model.skip = skip
        model.take = 20
        return model
    }

    /**
     * Shows the progress indicator, marks a load in flight and posts the request with the
     * logged-in auth header; all results arrive in the callback below.
     */
    private fun getMonitoringsSchedules(model: MonitoringRequestModel) {
        AlertDialog.showProgress(binding.findViewById(R.id.avi), true, mActivity)
        isLoading = true

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.getMonitoringSchedules(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), model
        )
            .enqueue(object : Callback<MonitoringScheduleModel> {
                override fun onResponse(
                    call: Call<MonitoringScheduleModel>,
                    response: Response<MonitoringScheduleModel>
                ) {
                    // Only status 200 counts as success; every other code goes to the error
                    // branch.
                    if (response.code() == 200) {
                        try {
                            // Once the fragment is detached the callback returns before touching
                            // any view.
                            if(!isAdded)
                                return
                            AlertDialog.showProgress(
                                binding.findViewById(R.id.avi), false, mActivity
                            )
                            if (response.body() != null) {

                                // An empty page marks the end. For example, with 40 rows held, a
                                // request with skip 40 that returns 0 rows sets isLastPage, and
                                // because rows exist the no-records view stays hidden.
                                if (response.body()?.data?.size == 0) {
                                    isLastPage = true
                                }
                                if (response.body()?.data?.size!! > 0) {
                                    binding.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.INVISIBLE
                                    // oldSize is read before the append so the insert notification
                                    // covers only the new rows: with 20 held and 15 arriving, rows
                                    // 20 to 34 are reported as inserted.
                                    val oldSize = monitoringSchedules.data.size
                                    val d = response.body()!!.data
                                    monitoringSchedules.data.addAll(d)

                                    // The adapter is null only for the first non-empty page after
                                    // clearData, so the setup below runs once per reset.
                                    if (binding.findViewById<RecyclerView>(R.id.rvMonitoring).adapter == null) {
                                        manager = LinearLayoutManager(mActivity)
                                        binding.findViewById<RecyclerView>(R.id.rvMonitoring).layoutManager =
                                            manager
                                        // Swiping a row to the right deletes its schedule
                                        swipeController = SwipeController(object :
                                            SwipeControllerActions() {
                                            // The swiped position indexes the shared data list;
                                            // the schedule id is converted to Int and sent with
                                            // that position so a successful delete removes the
                                            // same row.
                                            override fun onRightClicked(position: Int) {
                                                deleteMonitoringSchedule(
                                                    monitoringSchedules.data[position].id.toInt(),
                                                    position
                                                )
                                            }
                                        },
                                            getString(2131886646)
                                        )
                                        // ItemTouchHelper routes swipe gestures on the list to
                                        // swipeController.
                                        val itemTouchHelper =
                                            ItemTouchHelper(swipeController!!)
                                        itemTouchHelper.attachToRecyclerView(
                                            binding.findViewById<RecyclerView>(
                                                R.id.rvMonitoring
                                            )
                                        )
                                        binding.findViewById<RecyclerView>(R.id.rvMonitoring).adapter =
                                            MonitoringSchedulesAdapter(monitoringSchedules, mActivity)
                                        // The divider takes its orientation from the layout
                                        // manager assigned just above.
                                        binding.findViewById<RecyclerView>(R.id.rvMonitoring)
                                            .addItemDecoration(
                                                DividerItemDecoration(
                                                    binding.findViewById<RecyclerView>(
                                                        R.id.rvMonitoring
                                                    ).context,
                                                    (binding.findViewById<RecyclerView>(
                                                        R.id.rvMonitoring
                                                    ).layoutManager
                                                            as LinearLayoutManager).orientation
                                                )
                                            )
                                        // Calls swipeController.onDraw on every draw pass of the
                                        // list, so the controller can paint on the list's canvas.
                                        binding.findViewById<RecyclerView>(R.id.rvMonitoring)
                                            .addItemDecoration(object :
                                                RecyclerView.ItemDecoration() {
                                                override fun onDraw(
                                                    c: Canvas,
                                                    parent: RecyclerView,
                                                    state: RecyclerView.State
                                                ) {
                                                    swipeController!!.onDraw(c)
                                                }
                                            })
                                    } else {
                                        binding.findViewById<RecyclerView>(R.id.rvMonitoring).adapter!!
                                            .notifyItemRangeInserted(
                                                oldSize,
                                                monitoringSchedules.data.size - oldSize
                                            )
                                    }
                                    // Cleared only after the rows are added and the adapter
                                    // notified, so the listener cannot start a second request for
                                    // the same skip.
                                    isLoading = false
                                    // Loads the next page once the end of the list is reached
                                    binding.findViewById<RecyclerView>(R.id.rvMonitoring)
                                        .clearOnScrollListeners()
                                    // The listener is removed just above and added again here, so
                                    // exactly one listener is active after each page.
                                    binding.findViewById<RecyclerView>(R.id.rvMonitoring)
                                        .addOnScrollListener(object :
                                            RecyclerView.OnScrollListener() {
                                            override fun onScrolled(
                                                recyclerView: RecyclerView,
                                                dx: Int,
                                                dy: Int
                                            ) {
                                                super.onScrolled(recyclerView, dx, dy)
                                                val visibleItemCount = manager.childCount
                                                val totalItemCount = manager.itemCount
                                                val firstVisibleItemPosition =
                                                    manager.findFirstVisibleItemPosition()
                                                if (!isLoading) {
                                                    if (!isLastPage) {
                                                        // Loads when the last visible row reaches the end of
                                                        // the list. Example: 20 rows, first visible 14 and 6
                                                        // visible gives 20 >= 20, so the next request goes
                                                        // out with skip 20. A first position of -1 (nothing
                                                        // laid out) and lists under 4 rows never trigger a
                                                        // load.
                                                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                                                            isLoading = true
                                                            // Skip comes from the row count held, not from a
                                                            // page counter, so it follows deletions made since
                                                            // the last page.
                                                            skip = monitoringSchedules.data.size
                                                            getMonitoringsSchedules(setRequestData())
                                                        }
                                                    }
                                                }
                                            }
                                        })
                                } else {
                                    // A page with no rows shows the no-records view only when
                                    // nothing has been loaded; when earlier rows exist the list
                                    // stays as it was.
                                    if (monitoringSchedules.data.isEmpty()) {
                                        binding.findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                            View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // An exception while handling a successful page only clears isLoading
                            // and logs the trace.
                            isLoading = false
                            e.printStackTrace()
                        }
                    } else {
                        // Any non-200 status clears isLoading first, so scroll paging can be tried
                        // again.
                        isLoading = false
                        // A 401 recreates the activity unless it is already finishing; this branch
                        // shows no dialog.
                        if (response.code() == 401) {
                            if (!mActivity.isFinishing)
                                mActivity.recreate()
                        } else {
                            try {
                                // The error body is parsed as JSON and its message field shown. A
                                // missing body, non-JSON text or a missing message throws into the
                                // catch below, which shows the exception text or the generic retry
                                // string.
                                val error = response.errorBody()!!.string()
                                val json = JSONObject(error.toString())
                                if(!isAdded)
                                    return
                                AlertDialog.showProgress(
                                    binding.findViewById(R.id.avi), false, mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    json.getString("message"),
                                    mActivity
                                )
                            } catch (e: Exception) {
                                if(!isAdded)
                                    return
                                AlertDialog.showProgress(
                                    binding.findViewById(R.id.avi), false, mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    if (e.localizedMessage != null) e.localizedMessage!! else getString(
                                        R.string.s_error_try_later
                                    ), mActivity
                                )
                            }
                        }
                    }
                }

                // Transport failure. isLoading is cleared before the isAdded check, so it is reset
                // even when the fragment is gone.
                override fun onFailure(call: Call<MonitoringScheduleModel>, t: Throwable) {
                    isLoading = false
                    if(!isAdded)
                        return
                    AlertDialog.showProgress(
                        binding.findViewById(R.id.avi), false, mActivity
                    )
                    // Offline shows the network error. Online timeouts offer a dialog whose action
                    // re-sends the request; a Retrofit Call runs only once, so a clone is enqueued
                    // with this same callback.
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            // Any other online failure shows the throwable's message, or the
                            // generic retry string when it has none.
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
            })
    }

    /**
     * Deletes the schedule with this id on the server and, on status 200, removes the row at
     * position. The position is the one the swipe reported, and the local row is only removed
     * after the server confirms.
     */
    private fun deleteMonitoringSchedule(id: Int, position: Int) {
        AlertDialog.showProgress(binding.findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.deleteScheduleMonitoring(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            id
        )
            .enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded)
                                return
                            AlertDialog.showProgress(
                                binding.findViewById(R.id.avi), false, mActivity
                            )
                            // The row is removed from the shared list before notifyItemRemoved, so
                            // the adapter's count already matches when the list asks for it.
                            monitoringSchedules.data.removeAt(
                                position
                            )
                            binding.findViewById<RecyclerView>(R.id.rvMonitoring).adapter?.notifyItemRemoved(
                                position
                            )
                            // An empty list after the delete shows the no-records view; otherwise
                            // it is set to GONE.
                            if (monitoringSchedules.data.size == 0) {
                                binding.findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                    View.VISIBLE
                            } else
                                binding.findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                    View.GONE

                        } catch (e: Exception) {
                            e.printStackTrace()
                                        }
                    } else {
                        // Error handling mirrors the page load: a 401 recreates the activity, and
                        // other codes show the server message or the exception text. isLoading is
                        // not touched here.
                        if (response.code() == 401) {
                            if (!mActivity.isFinishing)
                                mActivity.recreate()
                        } else {
                            try {
                                val error = response.errorBody()!!.string()
                                val json = JSONObject(error.toString())
                                if (!isAdded)
                                    return
                                AlertDialog.showProgress(
                                    binding.findViewById(
                                        R.id.avi
                                    ), false, mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    json.getString("message"),
                                    mActivity
                                )
                            } catch (e: Exception) {
                                if (!isAdded)
                                    return
                                AlertDialog.showProgress(
                                    binding.findViewById(R.id.avi), false, mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    if (e.localizedMessage != null) e.localizedMessage!! else getString(
                                        R.string.s_error_try_later
                                    ), mActivity
                                )
                            }
                        }
                    }
                }

                // Same failure handling as the page load: offline error, a timeout retry through a
                // cloned call, or the throwable's message.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if(!isAdded)
                        return
                    AlertDialog.showProgress(
                        binding.findViewById(R.id.avi), false, mActivity
                    )
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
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
            })
    }

    /**
     * Inflates one row from a layout resource and keeps the name and period text views so binding
     * needs no lookups.
     */
    inner class MonitoringSchedulesViewHolder internal constructor(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(2131493131, parent, false)) {
        val txtName: TextView = itemView.findViewById(R.id.txtName)
        val txtPeriod: TextView = itemView.findViewById(R.id.txtPeriod)
         }

    /**
     * Row count and row contents come straight from the shared model's data list, so it shows
     * whatever the fragment has appended or removed.
     */
    internal inner class MonitoringSchedulesAdapter(
        private val mItems: MonitoringScheduleModel,
        private val context: Context
    ) : RecyclerView.Adapter<MonitoringSchedulesViewHolder>() {

        override fun getItemCount(): Int = mItems.data.size

        override fun onBindViewHolder(holder: MonitoringSchedulesViewHolder, position: Int) {
            holder.txtName.text = mItems.data[position].template.name
           // A one-time schedule gets a fixed text built from two string resources. Otherwise
           // periodType 1 to 4 picks a format string that periodValue is inserted into, and other
           // types set no text.
           if (mItems.data[position].period.once != null)  holder.txtPeriod.text =
                getString(2131887092) + getString(2131887032)
            else {
               when(mItems.data[position].period.repeat.periodType) {
                   1 ->  holder.txtPeriod.text = getString(2131887092) + " " + getString(2131886756, mItems.data[position].period.repeat.periodValue)
                   2 -> holder.txtPeriod.text = getString(2131887092) + " " + getString(2131886755, mItems.data[position].period.repeat.periodValue)
                   3 -> holder.txtPeriod.text = getString(2131887092) + " " + getString(2131886758, mItems.data[position].period.repeat.periodValue)
                   4 -> holder.txtPeriod.text = getString(2131887092) + " " + getString(2131886757, mItems.data[position].period.repeat.periodValue)
               }
            }
            // The position is read when the row is clicked, not when it was bound, so after
            // deletions the click opens the row now shown. NO_POSITION, such as during a removal
            // animation, is ignored.
            holder.itemView.setSafeOnClickListener {
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION)
                    return@setSafeOnClickListener
                val bundle = Bundle()
                // The template id, display name and schedule id are passed to the
                // MonitoringTemplateBlock screen through runFragment.
                bundle.putInt("templateId", mItems.data[pos].templateId.toInt())
                bundle.putString("monitoringName", mItems.data[pos].template.name)
                bundle.putInt("scheduleId", mItems.data[pos].id.toInt())
                mActivity.runFragment("MonitoringTemplateBlock", bundle)
            }
        }

        /**
         * There is a single view type, so every row gets the same holder.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MonitoringSchedulesViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return MonitoringSchedulesViewHolder(layoutInflater, parent)
        }
    }
    /**
     * Inflates the screen layout from a resource id; the list, progress indicator and no-records
     * view are looked up from it later through binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493126, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting the context means this fragment only works inside MainActivity; any other host
        // throws ClassCastException here.
        mActivity = context as MainActivity
        // Enables onCreateOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates this fragment's menu resource into the host's menu; its items are handled in
        // onOptionsItemSelected.
        inflater.inflate(2131623949, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // btn_create opens the template list and btn_calendar opens the passed screen; both return
        // true to consume the click, and any other item goes to the superclass.
        return when(item.itemId) {
            R.id.btn_create -> {
                mActivity.runFragment("MonitoringTemplates", null)
                true
            }

            R.id.btn_calendar -> {
                mActivity.runFragment("MonitoringPassed", null)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here because every lookup needs the view. Each time the view is created
        // again, clearData drops the old rows and paging restarts from the first page.
        initViews()
    }

    override fun onDestroy() {
        // Asks the activity to rebuild its options menu so this fragment's menu items are dropped
        // when it is destroyed.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }
}
