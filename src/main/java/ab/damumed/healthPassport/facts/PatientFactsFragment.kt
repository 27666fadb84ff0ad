/*
 * Shows the patient's facts as a paged list, fetched ten at a time from the remote API into a
 * RecyclerView. initViews resets state, builds the list and requests the first page. The scroll
 * listener set up in initFilesRV asks for each later page with skip set to the number of rows
 * already held, and getFacts appends every page to the shared facts object that the adapter reads.
 * isLoading and isLastPage gate paging across these callbacks, and a result from the filter
 * activity resets everything and starts again from page one. Swiping a row left reveals its delete
 * button, and confirming the delete calls deleteFact, which removes the row locally only after the
 * server answers 200.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.facts.FactListQueryModel
import ab.damumed.model.facts.FactModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_patient_facts.*
import kotlinx.android.synthetic.main.item_fact.view.*

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatientFactsFragment : Fragment() {

    /**
     * Set in onCreate and used for titles, dialogs, auth headers and fragment navigation.
     */
    private lateinit var mActivity: MainActivity
    private lateinit var adapter: FactsAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Offset sent with the next request. clearData sets it to 0, and the scroll listener sets it
     * to the number of rows held just before asking for the next page.
     */
    private var skip: Int = 0
    /**
     * List shared with the adapter, which keeps a reference to this exact object. Replacing it in
     * clearData is why the adapter has to be rebuilt before new rows can appear.
     */
    private var facts: FactModelListModel = FactModelListModel()
    /**
     * Saved when a row is opened for detail, so a rebuilt list can decide whether to show
     * btnListUp.
     */
    private var firstVisiblePosition: Int = 0
    /**
     * True while a page request is in flight. The scroll listener starts no request while it is
     * set.
     */
    private var isLoading = false
    /**
     * Set once a page comes back empty. No further pages are requested until clearData resets it.
     */
    private var isLastPage = false
    /**
     * Filter values from FactsFilterActivity. Null means no bound or no type filter.
     */
    private var dateBegin: String? = null
    private var dateEnd: String? = null
    private var filteredTypes: IntArray? = null
    /**
     * Kept so the next initFilesRV call can detach the old helper before attaching a new one.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        mActivity.setTitle(getString(R.string.patient_notes_facts))
        // Runs before initFilesRV so the new adapter wraps the fresh empty list and rvFacts has no
        // adapter, which lets initFilesRV install it.
        clearData()
        initFilesRV()
        getFacts(setRequestData())
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires. A result that is not RESULT_OK, or that
     * carries no data, leaves the filter and the list as they were.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    dateBegin = data.getStringExtra("dateBegin")
                    dateEnd = data.getStringExtra("dateEnd")
                    filteredTypes = null
                    // getIntArrayExtra gives null when the extra is absent, which sends the next
                    // request with no type filter.
                    filteredTypes = data.getIntArrayExtra("filteredTypes")
                    // A new filter drops all loaded rows and fetches the first page again from
                    // skip 0.
                    clearData()
                    getFacts(setRequestData())
                }
            }
        }

    override
    /**
     * initViews runs here rather than in onCreate because it touches rvFacts and other views that
     * exist only after inflation.
     */
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override
    /**
     * Called only because onCreate calls setHasOptionsMenu(true).
     */
    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_menu_with_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                // Opens PatientAddFacts with no arguments for a new fact. A row tap opens the same
                // screen with the row as JSON.
                mActivity.runFragment("PatientAddFacts", null)
                return true
            }
            R.id.action_search -> {
                val i = Intent(mActivity, FactsFilterActivity::class.java)
                i.putExtra("dateBegin", dateBegin)
                i.putExtra("dateEnd", dateEnd)
                // Types are sent only when non-empty, so the filter screen sees a null array and
                // an empty one the same way.
                if (filteredTypes?.isNotEmpty() == true) i.putExtra("filteredTypes", filteredTypes)
                activityResultLauncher.launch(i)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the query from the current filter state and skip. For example, filteredTypes [2, 5]
     * with 10 rows held gives types [2, 5], take 10, skip 10. Types stay unset when there is no
     * filter.
     */
    private fun setRequestData(): FactListQueryModel {
        val requestModel = FactListQueryModel()
        if (filteredTypes != null && filteredTypes!!.isNotEmpty()) {
            requestModel.types = ArrayList()
            requestModel.types?.addAll(filteredTypes!!.toList())
        }
        requestModel.beginDate = dateBegin
        requestModel.endDate = dateEnd
        requestModel.take = 10
        requestModel.skip = skip
        return requestModel
    }

    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        // facts.data gets an empty list rather than null, so the size checks in getFacts and
        // deleteFact see 0.
        facts = FactModelListModel()
        facts.data = ArrayList()
        // A null adapter tells getFacts to call initFilesRV again when the next non-empty page
        // arrives.
        rvFacts.adapter = null
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, otherwise the cast throws.
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_patient_facts, container, false)
    }

    private fun getFacts(queryModel: FactListQueryModel) {
        // isLoading stays set until setAdapter runs, an empty page arrives or the request fails.
        // Until then the scroll listener starts no further page.
        AlertDialog.showProgress(avi, true, mActivity)
        isLoading = true
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.getFacts(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)
            .enqueue(object : Callback<FactModelListModel> {

                override fun onResponse(
                    call: Call<FactModelListModel>,
                    response: Response<FactModelListModel>
                ) {
                    // Only 200 adds rows. 401 recreates the activity, and any other code is shown
                    // to the user as an error.
                    when (response.code()) {
                        200 -> {
                            try {
                                // Returns before any view lookup when the fragment is no longer
                                // attached, because the synthetic view properties need its view.
                                if (!isAdded) {
                                    return
                                }
                                AlertDialog.showProgress(avi, false, mActivity)
                                if (response.body() != null) {
                                    val factModelListModel: FactModelListModel? = response.body()
                                    if (factModelListModel?.data != null) {
                                        // An empty page ends paging. With 23 facts, pages of 10,
                                        // 10 and 3 arrive, then a request with skip 23 returns
                                        // nothing and isLastPage becomes true.
                                        if (factModelListModel.data!!.size == 0) {
                                            isLastPage = true
                                            isLoading = false
                                        }
                                    }
                                    // The body was checked for null above, so the !! does not
                                    // throw here.
                                    val size = factModelListModel!!.data?.size ?: 0
                                    if (size > 0) {
                                        // After clearData the adapter is gone, so a new one is
                                        // built over the current facts object before rows are
                                        // added.
                                        if (rvFacts.adapter == null) initFilesRV()
                                        txtNoRecords.visibility = View.GONE
                                        val count = factModelListModel.data?.size
                                        // Read before addAll so it is the index of the first new
                                        // row. With 10 rows held and 10 arriving, setAdapter gets
                                        // (10, 10).
                                        val positionStart = facts.data?.size
                                        facts.data?.addAll(factModelListModel.data!!)
                                        if (count != null && positionStart != null)
                                            setAdapter(positionStart, count)
                                    } else {
                                        isLoading = false
                                        // The no-records text appears only when nothing is held at
                                        // all, not when a later page is empty.
                                        if (facts.data?.size == 0)
                                            txtNoRecords.visibility = View.VISIBLE
                                    }
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }

                        401 -> {
                            if (!mActivity.isFinishing) mActivity.recreate()
                        }

                        else -> {
                            try {
                                // The error body is parsed as JSON and its "message" is shown. A
                                // missing body, bad JSON or a missing key drops to the catch,
                                // which shows the exception text or a generic message.
                                val mainObjResult =
                                    JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.showProgress(avi, false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        mainObjResult.getString("message"), mActivity
                                    )
                                }

                            } catch (exception: Exception) {
                                if (isAdded) {
                                    AlertDialog.showProgress(avi, false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        exception.localizedMessage ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                            // Cleared even when the fragment is detached, so a later scroll can
                            // try the page again.
                            isLoading = false
                        }
                    }
                }

                // On a timeout, the user can retry through showSignInErrorDialog. The retry
                // enqueues a clone because a Retrofit Call can run only once, and it reuses this
                // same callback. isLoading stays set until that retry answers. Any other failure
                // clears isLoading and shows either the error message or the network error when
                // offline.
                override fun onFailure(call: Call<FactModelListModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            }
                            else {
                                isLoading = false
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            isLoading = false
                            AlertDialog.createOneButtonAlertDialog(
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
     * position is the row index captured when the delete was confirmed. It is used both to remove the
     * item from facts.data and to notify the adapter.
     */
    fun deleteFact(FactId: String, position: Int) {
        AlertDialog.showProgress(avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.deleteFact(AuthToken.getAuthHeaderLoggedIn(mActivity, true), FactId)
            .enqueue(object : Callback<Void> {

                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    when (response.code()) {
                        200 -> {
                            try {
                                if (!isAdded) {
                                    return
                                }
                                AlertDialog.showProgress(avi, false, mActivity)
                                // The row is removed locally only after the server confirms the
                                // delete.
                                facts.data?.removeAt(position)
                                // Notifying just the removed row lets the rows below shift without
                                // rebinding the whole list.
                                adapter.notifyItemRemoved(position)
                                // Deleting the last remaining row brings back the no-records text.
                                if (facts.data?.size == 0) {
                                    txtNoRecords.visibility = View.VISIBLE
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }

                        401 -> {
                            // Same handling as in getFacts: the activity is recreated unless it is
                            // already finishing.
                            if (!mActivity.isFinishing) mActivity.recreate()
                        }

                        else -> {
                            try {
                                // Same error-body handling as in getFacts, with the server's
                                // "message" shown when it can be read.
                                val mainObjResult =
                                    JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.showProgress(avi, false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        mainObjResult.getString("message"), mActivity
                                    )
                                }

                            } catch (exception: Exception) {
                                if (isAdded) {
                                    AlertDialog.showProgress(avi, false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        exception.localizedMessage ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                        }
                    }
                }

                // Same retry and error handling as in getFacts, but no paging flag is involved.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            }
                            else AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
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
     * Each call creates a new adapter over the current facts object and replaces the scroll
     * listener and swipe helper on rvFacts.
     */
    fun initFilesRV() {
        adapter = FactsAdapter(facts)
        manager = LinearLayoutManager(mActivity)
        rvFacts.setHasFixedSize(true)
        rvFacts.layoutManager = manager
        // The adapter is installed only when rvFacts has none. Both callers in this class reach
        // here after clearData has cleared it.
        if (rvFacts.adapter == null) rvFacts.adapter = adapter
        // Clearing first keeps repeated calls from stacking paging listeners, each of which would
        // start its own request.
        rvFacts.clearOnScrollListeners()
        rvFacts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                // The scroll-to-top button shows once the first row has scrolled out of view.
                if (firstVisibleItemPosition >= 1) {
                    btnListUp.visibility = View.VISIBLE
                } else {
                    btnListUp.visibility = View.GONE
                }

                if (isLoading) return
                // Load the next page once the end of the list is reached
                if (!isLastPage
                    && visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0 && totalItemCount >= 4
                ) {
                    // The flag is set before the request goes out. skip is the number of rows
                    // held. For example, with 10 rows held and rows 5 to 9 visible, 5 + 5
                    // >= 10 starts the next page. Lists shorter than 4 rows never page.
                    isLoading = true
                    skip = facts.data?.size ?: 0
                    getFacts(setRequestData())
                }
            }
        })

        // Restores the button state from the position saved when a row was opened.
        if (firstVisiblePosition >= 1) {
            btnListUp.visibility = View.VISIBLE
        } else {
            btnListUp.visibility = View.GONE
        }
        btnListUp.setSafeOnClickListener {
            rvFacts.smoothScrollToPosition(0)
            // The saved position is reset so a rebuilt list starts with the button hidden.
            firstVisiblePosition = 0
        }

        // Swipe-only callback: the drag directions are 0, and both left and right swipes are
        // accepted.
        val itemTouchHelperCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // All flags are cleared first, so at most one row shows its delete button. A left
                // swipe then flags the swiped row, and a right swipe leaves every row cleared.
                facts.data?.forEach { item -> item?.isSwipeActivated = false }
                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        val pos = viewHolder.adapterPosition
                        facts.data?.get(pos)?.isSwipeActivated = true
                    }
                }
                // Rebinds every row so each delete button matches its flag.
                adapter.notifyDataSetChanged()
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false means rows are never reordered.
                return false
            }
        }
        // Detaches the previous helper so only one swipe handler acts on the list.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper?.attachToRecyclerView(rvFacts)
    }

    @SuppressLint("SetTextI18n")
    fun setAdapter(positionStart: Int, count: Int) {
        // The first fill installs the adapter. Later pages only announce the inserted range, so
        // existing rows are not rebound.
        if (rvFacts.adapter == null) {
            rvFacts.adapter = adapter
        } else {
            adapter.notifyItemRangeInserted(positionStart, count)
        }
        // Clearing the flag here lets the scroll listener request the next page.
        isLoading = false
    }

    /**
     * Reads mItems, the facts object captured at construction, so rows added to facts.data by
     * getFacts appear here once notified.
     */
    inner class FactsAdapter(private val mItems: FactModelListModel) :
        RecyclerView.Adapter<FactsViewHolder>() {

        override
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FactsViewHolder(inflater, parent)
        }

        override
        fun onBindViewHolder(holder: FactsViewHolder, position: Int) {
            // Used only for the delete-button state. The text fields read the list again and fall
            // back to empty strings on null.
            val fact = mItems.data?.get(position)
            holder.itemView.txtTitle.text = mItems.data?.get(position)?.description ?: ""
            holder.itemView.txtDate.text = mItems.data?.get(position)?.formattedDate ?: ""
            holder.itemView.txtType.text = mItems.data?.get(position)?.typeName ?: ""

            holder.itemView.deleteButton.visibility =
                if (fact?.isSwipeActivated == true) View.VISIBLE else View.INVISIBLE
            holder.itemView.deleteButton.setSafeOnClickListener {
                androidx.appcompat.app.AlertDialog.Builder(mActivity).apply {
                    setTitle(getString(R.string.Attention))
                    // The dialog is not cancelable, so only the delete or cancel button closes it.
                    setCancelable(false)
                    setMessage(getString(R.string.selected_record_delete))
                    setPositiveButton(getString(R.string.delete)) { _, _ ->
                        val pos = holder.adapterPosition
                        // NO_POSITION means the row is no longer in the list. Nothing is deleted
                        // then, and nothing is deleted when the fact has no uid.
                        if (pos != RecyclerView.NO_POSITION)
                            mItems.data?.get(pos)?.uid?.let { deleteFact(it, pos) }
                    }
                    setNegativeButton(R.string.cancel) { _, _ ->
                    }
                }.show()
            }

            holder.itemView.setSafeOnClickListener {
                // A tap first dismisses any revealed delete button. Setting the flag to null fails
                // the == true check just as false does. Only a tap when no button is showing opens
                // the fact.
                var activated = false
                mItems.data!!.forEach { item ->
                    if (item?.isSwipeActivated == true) {
                        activated = true
                        item.isSwipeActivated = null
                    }
                }
                if (activated) {
                    notifyDataSetChanged()
                } else {
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                    // Saved so the list can restore the scroll-to-top button when this fragment's
                    // view is rebuilt.
                    firstVisiblePosition = manager.findFirstVisibleItemPosition()
                    val gson = Gson()
                    val args = Bundle()
                    // The whole row goes to PatientAddFacts as Gson JSON under this key, which is
                    // the detail-view counterpart of the empty add call.
                    args.putString("PatientFactDetailData", gson.toJson(mItems.data!![pos]))
                    mActivity.runFragment("PatientAddFacts", args)
                }
            }
        }

        override
        /**
         * A null list counts as zero rows.
         */
        fun getItemCount(): Int = mItems.data?.size ?: 0
    }

    /**
     * Holds only the inflated item_fact view. Its children are reached through the synthetic
     * properties in onBindViewHolder.
     */
    inner class FactsViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_fact, parent, false))

}
