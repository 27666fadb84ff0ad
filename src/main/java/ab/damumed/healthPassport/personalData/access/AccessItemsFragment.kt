/*
 * Shows a paged list of organizations for the access ID passed in the fragment arguments, fetched
 * from the API 10 at a time. onViewCreated calls initViews, which either rebinds the list already
 * held or resets state and requests the first page through getAccessItems, whose callback appends
 * rows, shows the empty-state text or shows an error dialog. Paging state is kept in skip,
 * isLoading and isLastPage. The scroll listener raises skip by 10 and sets isLoading before each
 * next-page request, setAdapter clears isLoading once rows are inserted, and endPageLoad rolls
 * both back when a request fails. Tapping a row opens the "Events" screen with that row's
 * organization ID.
 */
package ab.damumed.healthPassport.personalData.access

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.access.AccessItemItemModel
import ab.damumed.model.healthPassport.access.AccessItemModel
import ab.damumed.model.healthPassport.access.OwnersRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccessItemsFragment : Fragment() {
    /**
     * Read from the "accessId" argument in onCreate; without arguments it stays null and is sent
     * as null in every request.
     */
    private var accessId: String? = null

    lateinit var mActivity: MainActivity

    // Loaded access items
    var accessItems: MutableList<AccessItemItemModel> = ArrayList()

    /**
     * Set true by the scroll listener before a next-page request and cleared by setAdapter,
     * endPageLoad or an empty page; while true, scrolling starts no further request.
     */
    var isLoading: Boolean? = false
    /**
     * Set once a page comes back null or empty; only clearData resets it, so the listener requests
     * nothing more after that.
     */
    var isLastPage: Boolean? = false
    /**
     * Offset sent with each request, moving in steps of 10 to match the page size, e.g. 0, 10, 20.
     */
    private var skip = 0

    // Initialize the adapter
    private lateinit var adapter: AccessItemsAdapter

    // Layout manage used by recycler view
    private lateinit var manager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        mActivity = context as MainActivity
        arguments?.let { bundle ->
            accessId = bundle.getString("accessId")
        }
    }

    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        // A new list is made rather than clearing the old one, so an adapter built earlier still
        // holds the old list; initMembersRV must run afterwards to bind this one, as initViews
        // does.
        accessItems = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvAccessItems).adapter = null
        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
    }

    private fun getAccessItems() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        // skip and 10 form the request window, so with skip 20 the request covers items 21 to 30.
        val model = OwnersRequestModel(null, null, skip, 10, accessId)
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getAccessItems(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), model
        )
        call.enqueue(object : Callback<AccessItemModel> {
            override fun onFailure(call: Call<AccessItemModel>, t: Throwable) {
                // The callback can arrive after the fragment is detached, when requireView and
                // getString would throw, so all UI work is skipped then.
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    // Undoes the listener's step before the retry decision; paged is true only
                    // when this was a next-page request.
                    val paged = endPageLoad()
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // On a timeout the retry action reapplies the undone step so skip
                            // matches the cloned request: skip 20 falls to 10 in endPageLoad and
                            // returns to 20 here.
                            mActivity.showSignInErrorDialog {
                                if (paged) {
                                    isLoading = true
                                    skip += 10
                                }
                                // A Retrofit Call runs only once, so the retry sends a clone and
                                // reuses this same callback.
                                call.clone().enqueue(this)
                            }
                        } else {
                            // Any other failure while online shows the throwable's message, or a
                            // generic text when it has none.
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
                call: Call<AccessItemModel>,
                response: Response<AccessItemModel>
            ) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    // Only 200 is handled as success; any other 2xx code goes to the error branch.
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                                val responseData = response.body()
                                if (responseData != null) {
                                    val accessItemsResponse = responseData.data
                                    // check if last page
                                    if (accessItemsResponse.isNullOrEmpty()) {
                                        // isLoading is cleared here because setAdapter, which
                                        // clears it otherwise, is not reached on an empty page.
                                        isLastPage = true
                                        isLoading = false
                                    }
                                    if (!accessItemsResponse.isNullOrEmpty()) {
                                        // initialize adapter
                                        val previousItemCount = accessItems.size

                                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
                                        // When no rows were held before this page, the
                                        // RecyclerView is set up again before rows are added.
                                        if (previousItemCount == 0) {
                                            initMembersRV()
                                        }
                                        // add new data to the adapter
                                        accessItems.addAll(accessItemsResponse)
                                        // With 10 rows held and 10 received, rows 10 to 19 are
                                        // inserted and row 9 is rebound.
                                        setAdapter(previousItemCount, accessItemsResponse.size)
                                    } else {
                                        // Only an empty first page shows the no-records text; an
                                        // empty later page leaves the list as it is.
                                        if (accessItems.isEmpty()) {
                                            initMembersRV()
                                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures here are only printed; no dialog is shown and isLoading is
                            // not cleared.
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // Прежде, чем сделать рекриейт, следует проверить не в процессе ли мы закрытия (заканчиваем)
                        if (!mActivity.isFinishing) {
                            // On 401 the whole activity is recreated unless it is already
                            // finishing.
                            mActivity.recreate()
                        }
                    } else {
                        // The page step is rolled back before the error text is read, so a later
                        // scroll asks for the same page again.
                        endPageLoad()
                        try {
                            // A missing error body or one that is not JSON with a "message" field
                            // throws, and the catch shows the exception text instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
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
            }
        })
    }

    /**
     * Builds a new adapter over the current accessItems list and attaches a scroll listener that
     * requests the next page.
     */
    internal fun initMembersRV() {
        // Initialize recycler view components
        adapter = AccessItemsAdapter(accessItems)

        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvAccessItems).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvAccessItems).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvAccessItems).adapter = adapter

        // Set pagination scroll listener for recycler view
        requireView().findViewById<RecyclerView>(R.id.rvAccessItems).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // the position of first visible item
                val pastVisibleItems = manager.findFirstVisibleItemPosition()
                // number of visible items
                val visibleItemCount = manager.childCount
                // number of items in layout
                val totalItemCount = manager.itemCount
                // flag if number of visible items is at the last
                if (!isLoading!!) {
                    if (!isLastPage!!) {
                        // True when the last visible row reaches the end: first visible 6 plus 4
                        // visible rows gives 10, which meets 10 loaded items.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // findFirstVisibleItemPosition returns -1 when no row is laid out, so
                            // no request starts then.
                            if (pastVisibleItems >= 0) {
                                // No next page is requested while fewer than 4 items are loaded.
                                if (totalItemCount >= 4) {
                                    // Set loading flag to true
                                    isLoading = true
                                    // Increment skip value (api call) to do pagination
                                    skip += 10
                                    // Call api to get new data
                                    getAccessItems()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initViews() {
        // When the fragment keeps its list while its view is made again, the rows are rebound
        // without a new request.
        if (accessItems.isNotEmpty()) {
            // Initialize adapter and layout manager
            initMembersRV()
        } else {
            // Resets paging first so the first request goes out with skip 0 and an empty list.
            clearData()
            initMembersRV()
            // Load access items
            getAccessItems()
        }
    }

    internal fun setAdapter(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
        // The former last row is rebound so its footer is hidden.
        if (position > 0) adapter.notifyItemChanged(position - 1)
        // Lets the scroll listener request the next page again.
        isLoading = false
    }

    /**
     * Undoes the scroll listener's step when a next-page request fails, so the same page can be
     * asked for again. Returns whether a next page was loading.
     */
    private fun endPageLoad(): Boolean {
        if (isLoading != true) return false
        isLoading = false
        // A failed request for skip 30 puts skip back at 20.
        skip -= 10
        return true
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, so it is restored when returning to this screen.
        mActivity.title = getString(R.string.pddmenu_myEvents)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_access_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only inflates the row layout; all binding happens in onBindViewHolder through findViewById.
     */
    inner class AccessItemsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.item_access_item, parent, false)
        )

    // Adapter for the access items list
    inner class AccessItemsAdapter(private val mItems: List<AccessItemItemModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Row text is the organization name followed by its region in brackets.
            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].organizationName + " (" + mItems[position].region + ")"

            with(AlertDialog) {
                // with(AlertDialog) brings setSafeOnClickListener into scope for the row view.
                holder.itemView.setSafeOnClickListener {
                    val bundle = Bundle()
                    // Without an organization ID the "Events" screen gets an empty bundle.
                    mItems[position].organizationId?.let {
                        bundle.putLong("organizationId", it.toLong())
                    }
                    mActivity.runFragment("Events", bundle)
                }
            }
            // Uses the adapter's current item count, so only the row bound last in the list shows
            // the footer.
            holder.itemView.findViewById<View>(R.id.viewFooter).visibility =
                if (itemCount - 1 == position)
                    View.VISIBLE else View.GONE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Every row uses the same view type, so no viewType check is needed.
            return AccessItemsViewHolder(inflater, parent)
        }
    }
}
