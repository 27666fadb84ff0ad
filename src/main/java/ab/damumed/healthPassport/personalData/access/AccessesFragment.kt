/*
 * Shows the signed-in user's access records as a paged list that loads 10 items at a time through
 * Api.getAccesses, optionally limited to a date range. On the first load, initViews clears state
 * and calls getAccesses. Each successful response adds items to accesses and tells the adapter
 * through setAdapter. The scroll listener set up in initMembersRV moves skip forward by 10 and
 * asks for the next page. isLoading, isLastPage and skip are shared by that listener, the network
 * callback and endPageLoad. Picking dates in AccessesFilterActivity resets the paging and loads
 * again from the first page.
 */
package ab.damumed.healthPassport.personalData.access

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.access.AccessesItemModel
import ab.damumed.model.healthPassport.access.AccessesModel
import ab.damumed.model.healthPassport.access.OwnersRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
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
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccessesFragment : Fragment() {
    lateinit var mActivity: MainActivity
    /**
     * True while a next-page request is running, so the scroll listener does not send another one.
     * It is cleared by setAdapter, endPageLoad, the empty-page branch or clearData.
     */
    var isLoading = false
    var isLastPage = false
    /**
     * This is the list the adapter holds. clearData puts a new list here, so initMembersRV must
     * run again before any rows can show.
     */
    var accesses: MutableList<AccessesItemModel> = mutableListOf()
    /**
     * Offset in items, always changed in steps of 10 to match the page size sent in
     * OwnersRequestModel.
     */
    private var skip = 0
    private lateinit var adapter: AccessesAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Stays null until the filter activity returns a value. It goes both into each request and
     * back into the filter screen.
     */
    private var dateBegin: String? = null
    private var dateEnd: String? = null
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                dateBegin = data.getStringExtra("dateBegin")
                dateEnd = data.getStringExtra("dateEnd")

                // Paging resets only for an OK result that has data, so the first page of the new
                // date range replaces the old list instead of being added to it.
                clearData()
                getAccesses()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not MainActivity.
        mActivity = context as MainActivity
        // Needed so the filter menu from onCreateOptionsMenu is shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.viewer_filter_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_accesses, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                openAccessFilterActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        mActivity.title = getString(R.string.hp_menu_my_accesses)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun clearData() {
        isLoading = false
        isLastPage = false
        skip = 0
        accesses = mutableListOf()
        // Removing the adapter hides the old rows while the new first page loads; initMembersRV
        // attaches a new adapter later.
        requireView().findViewById<RecyclerView>(R.id.rvAccesses).adapter = null
        requireView().findViewById<TextView>(R.id.txtNoRecords).setVisibility(View.GONE)
    }

    private fun getAccesses() {
        val ai = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(ai, true, mActivity)

        // The 10 is the page size. It must match the step used for skip in the scroll listener,
        // the retry and endPageLoad.
        val model = OwnersRequestModel(
            dateBegin,
            dateEnd,
            skip,
            10,
            null
        )

        val remote = RemoteDataSource.buildApi(Api::class.java)
        remote.getAccesses(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<AccessesModel?> {
            override fun onResponse(call: Call<AccessesModel?>, response: Response<AccessesModel?>) {
                // The reply can arrive after the fragment has been removed, and requireView would
                // then throw, so such replies are dropped.
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        val body = response.body()
                        if (body != null) {
                            // An empty or missing page marks the end, so the scroll listener stops
                            // requesting. isLoading is cleared here because setAdapter is not
                            // reached on this path.
                            if (body.data.isNullOrEmpty()) {
                                isLastPage = true
                                isLoading = false
                            }

                            // Example: the second page gives oldSize 10 and size 10, so setAdapter
                            // inserts rows 10 to 19 and rebinds row 9.
                            val size = body.data?.size ?: 0
                            if (size > 0) {
                                requireView().findViewById<TextView>(R.id.txtNoRecords).setVisibility(View.GONE)
                                val oldSize = accesses.size
                                // For the first page, a new adapter is built around the current
                                // accesses list, which clearData may have replaced.
                                if (oldSize == 0) initMembersRV()
                                accesses.addAll(body.data!!)
                                setAdapter(oldSize, size)
                            } else if (accesses.isEmpty()) {
                                initMembersRV()
                                requireView().findViewById<TextView>(R.id.txtNoRecords).setVisibility(View.VISIBLE)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // A 401 rebuilds the host activity unless it is already finishing.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    // For any other status, the skip step is undone so the same page can be asked
                    // for again, and the server's "message" field is shown.
                    endPageLoad()
                    try {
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
                        // A missing or non-JSON error body ends up here, and the exception's own
                        // message is shown instead.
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

            override fun onFailure(call: Call<AccessesModel?>, t: Throwable) {
                if (!isAdded) return

                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                // Remembers whether the failure happened on a next page. In that case skip has
                // just been rolled back.
                val paged = endPageLoad()

                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException) {
                        // Retry the same request with this callback
                        mActivity.showSignInErrorDialog {
                            // The cloned call still carries the earlier skip in its body, so the
                            // step is applied again to keep state in line. Example: a request sent
                            // with skip 10 is rolled back to 0 by endPageLoad, and this sets it
                            // back to 10.
                            if (paged) {
                                isLoading = true
                                skip += 10
                            }
                            // A Retrofit Call can run only once, so a clone is sent again with
                            // this same callback.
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
     * Creates a fresh adapter and layout manager bound to the current accesses list. It is called
     * from initViews and from the first-page response.
     */
    internal fun initMembersRV() {
        adapter = AccessesAdapter(accesses)
        manager = LinearLayoutManager(mActivity)
        with(requireView().findViewById<RecyclerView>(R.id.rvAccesses)) {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@AccessesFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val visible = manager.childCount
                    val totals = manager.itemCount
                    val firstVisible = manager.findFirstVisibleItemPosition()
                    if (!isLoading && !isLastPage) {
                        // Fires when the last visible row reaches the end of the list and at least
                        // 4 items (10 - 6) are loaded. Example: 10 items, 6 visible, first visible
                        // 4 gives 6 + 4 >= 10, so skip goes from 0 to 10.
                        if (visible + firstVisible >= totals && firstVisible >= 0 && totals >= 10 - 6) {
                            isLoading = true
                            skip += 10
                            getAccesses()
                        }
                    }
                }
            })
        }
    }

    internal inner class AccessesAdapter(private val mItems: List<AccessesItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return AccessesViewHolder(inflater, parent)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The title line joins formattedDate and person with " - ".
            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].formattedDate + " - " + mItems[position].person

            // Shows the organization with its region in parentheses when the organization is not
            // empty, then the reason on a new line through a string resource.
            holder.itemView.findViewById<TextView>(R.id.txtInfo).text =
                (if (mItems[position].organization?.isNotEmpty() == true)
                    mItems[position].organization + "(" + mItems[position].region + ")" else "") +
                        if (mItems[position].reason?.isNotEmpty() == true)
                            "\n" + getString(R.string.access_reason, mItems[position].reason) else ""

            // Hidden when both parts are empty, so no blank line is left in the row.
            if (holder.itemView.findViewById<TextView>(R.id.txtInfo).text.isNullOrEmpty())
                holder.itemView.findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
            else holder.itemView.findViewById<TextView>(R.id.txtInfo).visibility = View.VISIBLE

            // Opens the "accessItems" fragment. accessId is put in the bundle only when the item
            // has an id; position is the one captured at bind time.
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                val bundle = Bundle().apply {
                    if (mItems[position].id != null) putString("accessId", mItems[position].id!!)
                }
                mActivity.runFragment("accessItems", bundle)
            }

            // Only the last row shows the footer, which is why setAdapter rebinds the former last
            // row after new rows are added.
            holder.itemView.findViewById<View>(R.id.viewFooter).visibility =
                if (itemCount - 1 != position) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = mItems.size
    }

    /**
     * Tells the adapter about the new rows and ends the current page load.
     */
    internal fun setAdapter(oldSize: Int, size: Int) {
        adapter.notifyItemRangeInserted(oldSize, size)
        // The former last row is rebound so its footer is hidden.
        if (oldSize > 0) adapter.notifyItemChanged(oldSize - 1)
        isLoading = false
    }

    /**
     * Undoes the scroll listener's step when a next-page request fails, so the same page can be
     * asked for again. Returns whether a next page was loading.
     */
    private fun endPageLoad(): Boolean {
        // Applies only when a next page was loading; a failed first load leaves skip at 0.
        if (!isLoading) return false
        isLoading = false
        skip -= 10
        return true
    }

    /**
     * Holds an inflated item_access row. Binding looks up its views with findViewById each time.
     */
    inner class AccessesViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_access, parent, false))

    private fun initViews() {
        /**
         * When the view is created again while the fragment still holds items, the list is rebuilt
         * from memory without a new request.
         */
        if (accesses.isNotEmpty()) initMembersRV()
        else {
            clearData()
            initMembersRV()
            getAccesses()
        }
    }

    private fun openAccessFilterActivity() {
        val intent = Intent(mActivity, AccessesFilterActivity::class.java)
        // The current dates are passed in so the filter screen starts from them. Its result comes
        // back in activityResultLauncher.
        intent.putExtra("dateBegin", dateBegin)
        intent.putExtra("dateEnd", dateEnd)
        activityResultLauncher.launch(intent)
    }
}
