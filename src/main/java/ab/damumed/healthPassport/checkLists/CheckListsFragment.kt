/*
 * Shows the user's non-archived check lists as a paged, searchable list, with swipe actions that
 * delete or archive a row and a menu that creates a list or opens the archive. onViewCreated
 * resets state with clearData and loads the first page through getCheckLists(setRequestData()).
 * getCheckLists appends each page to the shared checkLists.data and wires the list on the first
 * page; its scroll listener then asks for later pages. deleteCheckList and archiveCheckList remove
 * a row locally only if checkLists.data is still the list they started with. A 401 from any
 * request recreates the hosting activity.
 */
package ab.damumed.healthPassport.checkLists

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.CheckListsDataModel
import ab.damumed.model.healthPassport.CheckListsModel
import ab.damumed.model.healthPassport.CheckListsRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AdvancedSwipeController
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SwipeControllerActions
import ab.damumed.utils.isOnline
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by MainActivity, because onCreate casts its context and every request, dialog and
 * navigation goes through mActivity.
 */
class CheckListsFragment : Fragment() {

    /**
     * Offset sent with each page request; clearData resets it to 0, and the scroll listener sets
     * it to the number of rows held before asking for the next page.
     */
    internal var skip = 0
    internal var swipeController: AdvancedSwipeController? = null
    /**
     * Rows of every page loaded so far, handed to the adapter as the same object; clearData
     * replaces both this object and its data list, which the identity checks in deleteCheckList
     * and archiveCheckList rely on.
     */
    internal var checkLists = CheckListsDataModel()
    private var checkListData = CheckListsModel()
    /**
     * True while a page request is in flight, so scrolling does not start a second request; only
     * ever assigned true or false, so the scroll listener's !! never meets null.
     */
    internal var isLoading: Boolean? = false
    /**
     * Set once a page comes back empty and stops scroll paging until clearData resets it.
     */
    internal var isLastPage: Boolean? = false
    private lateinit var mView: View
    internal lateinit var mActivity: MainActivity
    /**
     * Assigned only when the adapter is attached on a first page; the scroll listener reads this
     * field on every call, so it uses the new manager after a search rebuilds the list.
     */
    internal lateinit var manager: LinearLayoutManager

    /**
     * Shows the progress indicator and sends the archive request for id; position is the row index
     * at swipe time and is used to remove that row when the request succeeds.
     */
    internal fun archiveCheckList(id: Int, position: Int, context: Context) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        // Captures the list object so a response that arrives after clearData has swapped in a new
        // list does not remove a row from the new results.
        val requestedData = checkLists.data
        api.archiveCheckList(AuthToken.getAuthHeaderLoggedIn(context, true), id).enqueue(object : Callback<Void> {

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                    }
                }
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Only 200 counts as success; any other code except 401 goes to the error branch.
                if (response.code() == 200) {
                    // Returns before requireView when the fragment is no longer attached.
                    if (!isAdded) return

                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)


                    // Example: the user swipes row 3 and then runs a search before the reply
                    // arrives; clearData has set a new list, the check fails, nothing is removed,
                    // and only the success message is shown.
                    if (checkLists.data === requestedData) {
                        checkLists.data!!.removeAt(position)
                        requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter?.notifyItemRemoved(position)
                        // Rebinds the rows from position onward so that their views receive their
                        // new positions after the removal.
                        requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter?.notifyItemRangeChanged(position, requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter?.itemCount!!)
                    }

                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), "Список успешно отправлен в архив", context)
                } else if (response.code() == 401) {
                    // A 401 recreates the hosting activity unless it is already finishing, and
                    // shows no dialog.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        val errorBody = response.errorBody()
                        // The error body is parsed as JSON and its "message" field is shown; a
                        // missing body, non-JSON text or an absent "message" key throws into the
                        // catch, which shows the exception text or the generic fallback string.
                        val jObjError = JSONObject(errorBody!!.string())
                        if (isAdded) {
                            val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), context)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), if (e.localizedMessage != null) e.localizedMessage!! else getString(R.string.s_error_try_later), context)
                        }
                    }
                }
            }
        })
    }

    /**
     * Detaching the adapter makes the next successful getCheckLists treat its page as a first load
     * and attach a fresh adapter; the flags and offset are reset so the request built next starts
     * at skip 0, and the new list makes pending delete or archive replies skip their local
     * removal.
     */
    private fun clearData() {
        if (requireView().findViewById<RecyclerView>(R.id.rvCheckLists) != null) {
            requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter = null
        }

        isLoading = false
        isLastPage = false
        skip = 0
        checkLists = CheckListsDataModel()
        checkLists.data = ArrayList()
    }

    /**
     * Same flow as archiveCheckList, but against the delete endpoint and with the delete success
     * string.
     */
    internal fun deleteCheckList(id: Int, position: Int, context: Context) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        // Same identity capture as in archiveCheckList, for the same reason.
        val requestedData = checkLists.data
        api.deleteCheckList(AuthToken.getAuthHeaderLoggedIn(context, true), id).enqueue(object : Callback<Void> {

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                    }
                }
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    if (!isAdded) return

                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)


                    if (checkLists.data === requestedData) {
                        checkLists.data!!.removeAt(position)
                        requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter?.notifyItemRemoved(position)
                        requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter?.notifyItemRangeChanged(position, requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter?.itemCount!!)
                    }

                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_sucsess_delete), context)
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        val errorBody = response.errorBody()
                        val jObjError = JSONObject(errorBody!!.string())
                        if (isAdded) {
                            val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), context)
                        }

                    } catch (e: Exception) {
                        if (isAdded) {
                            val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), if (e.localizedMessage != null) e.localizedMessage!! else getString(R.string.s_error_try_later), context)
                        }
                    }
                }
            }
        })
    }

    /**
     * Raises isLoading and shows progress before enqueueing; both callbacks clear isLoading first,
     * so a failed page does not block later paging.
     */
    internal fun getCheckLists(model: CheckListsRequestModel) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        isLoading = true

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getCheckLists(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<CheckListsDataModel> {

            override fun onFailure(call: Call<CheckListsDataModel>, t: Throwable) {
                isLoading = false
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        // Only a timeout while the device is online offers a retry; other failures
                        // show the throwable's message, and offline failures show the network
                        // error string.
                        if (t is SocketTimeoutException) {
                            // Retry the same request when the user asks for it
                            mActivity.showSignInErrorDialog{
                                isLoading = true
                                // A Retrofit Call can be enqueued only once, so a clone is sent,
                                // with this same callback object handling the retried reply.
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<CheckListsDataModel>, response: Response<CheckListsDataModel>) {
                isLoading = false
                if (response.code() == 200) {
                    try {
                        // This return and any exception in the block below, such as a null body or
                        // a null data list, end in the catch that only prints the trace; the list
                        // is then left as it was.
                        if (!isAdded) return

                        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                        AlertDialog.showProgress(avi, false, mActivity)


                        val data = response.body()!!
                        // An empty page marks the last page; a page shorter than take does not, so
                        // paging stops only once a later request comes back empty.
                        if (data.data!!.size == 0) isLastPage = true

                        // The empty-state view is shown only when this page and the rows already
                        // held are both empty; for example, an empty page after 40 rows keeps the
                        // list visible.
                        if (data.data!!.size <= 0 && checkLists.data!!.size <= 0) {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.INVISIBLE
                            // Size before appending, used below as the start of the inserted
                            // range; for example, 20 held plus 20 new gives an insert at 20 with a
                            // count of 20.
                            val lastCurrentSize = checkLists.data!!.size
                            checkLists.data!!.addAll(data.data!!)
                            // The counter is recomputed for every held row, not only the new ones,
                            // as "total/matching", where matching counts items whose status is 20;
                            // for example, 5 items with 2 at status 20 give "5/2".
                            checkLists.data!!.forEach { array ->
                                var count = 0
                                array.items.forEach{ item ->
                                    if (item.status == 20) count++
                                }
                                array.count = "${array.items.size}/$count"
                            }

                            // A null adapter means the first load after clearData, so the adapter
                            // is attached here, with the swipe actions, decorations and scroll
                            // listener when this view does not have them yet.
                            // Later pages only notify the existing adapter.
                            if (requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter == null) {
                                manager = LinearLayoutManager(mActivity)
                                requireView().findViewById<RecyclerView>(R.id.rvCheckLists).layoutManager = manager
                                requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter = CheckListsAdapter(mActivity, false, checkLists)

                                // A non-zero decoration count means the swipe helper, decorations
                                // and scroll listener are already on this view, so a later search
                                // reattaches only the manager and adapter.
                                if (requireView().findViewById<RecyclerView>(R.id.rvCheckLists).itemDecorationCount == 0) {
                                swipeController = AdvancedSwipeController(object : SwipeControllerActions() {
                                    override fun onRightClicked(position: Int) {
                                        // The swipe callbacks read the checkLists field when they
                                        // fire, so after a reset they index the current list at
                                        // the swiped position.
                                        deleteCheckList(checkLists.data!![position]!!.id!!, position, mActivity)
                                    }

                                    override fun onSecondRightClicked(position: Int) {
                                        archiveCheckList(checkLists.data!![position]!!.id!!, position, mActivity)
                                    }
                                }, getString(R.string.delete), getString(R.string.archive))

                                val itemTouchhelper = ItemTouchHelper(swipeController!!)
                                itemTouchhelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvCheckLists))

                                val divider = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rvCheckLists).context, (requireView().findViewById<RecyclerView>(R.id.rvCheckLists).layoutManager as LinearLayoutManager).orientation)
                                requireView().findViewById<RecyclerView>(R.id.rvCheckLists).addItemDecoration(divider)

                                // Forwards every draw pass of the list to swipeController, which
                                // the swipe actions need to be drawn.
                                requireView().findViewById<RecyclerView>(R.id.rvCheckLists).addItemDecoration(object : RecyclerView.ItemDecoration() {
                                    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                                        swipeController!!.onDraw(c)
                                    }
                                })
                                isLoading = false
                                requireView().findViewById<RecyclerView>(R.id.rvCheckLists).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                        super.onScrolled(recyclerView, dx, dy)
                                        val visibleItemCount = manager.childCount
                                        val totalItemCount = manager.itemCount
                                        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

                                        // The search field is hidden and the scroll-to-top button
                                        // shown whenever the first visible row is past index 0.
                                        if (firstVisibleItemPosition >= 1) {
                                            requireView().findViewById<TextInputLayout>(R.id.tiSearch).visibility = View.GONE
                                            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
                                        } else {
                                            requireView().findViewById<TextInputLayout>(R.id.tiSearch).visibility = View.VISIBLE
                                            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
                                        }

                                        // Load the next page once the end of the list is reached
                                        if (!isLoading!! && !isLastPage!!) {
                                            // Asks for the next page when the last visible row
                                            // reaches the end of the list and at least 4 rows are
                                            // held; for example, with 20 rows, first visible 12
                                            // and 8 visible, 12 + 8 >= 20 triggers a request with
                                            // skip 20.
                                            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                                                isLoading = true
                                                // The offset is the number of rows held, so a
                                                // deleted or archived row or a failed page shifts
                                                // no row out of the next page.
                                                skip = checkLists.data!!.size
                                                getCheckLists(setRequestData())
                                            }
                                        }
                                    }
                                })
                                }
                                // Sits outside the decoration guard, so the scroll-to-top click
                                // handler is set again on every first-page load.
                                val btnListUp = requireView().findViewById<FloatingActionButton>(R.id.btnListUp)
                                AlertDialog.setSafeOnClickListener(btnListUp) {
                                    requireView().findViewById<RecyclerView>(R.id.rvCheckLists).smoothScrollToPosition(0)
                                }
                            } else {
                                // For later pages only the appended range is announced, so rows
                                // already shown are not rebound.
                                requireView().findViewById<RecyclerView>(R.id.rvCheckLists).adapter!!.notifyItemRangeInserted(lastCurrentSize, checkLists.data!!.size - lastCurrentSize)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // Same 401 handling as in the delete and archive requests; the progress
                    // indicator is left as it is here.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        val errorBody = response.errorBody()
                        val jObjError = JSONObject(errorBody!!.string())
                       if (isAdded) {
                            val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), if (e.localizedMessage != null) e.localizedMessage!! else getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the request from the current state: non-archived lists with their items, filtered by
     * the search text, starting at skip and taking 20 rows. After clearData skip is 0, so a new
     * search starts from the first page.
     */
    internal fun setRequestData(): CheckListsRequestModel {
        val request = CheckListsRequestModel()

        request.archived = false
        request.items = true
        request.title = requireView().findViewById<TextInputEditText>(R.id.etSearch).text.toString()
        request.skip = skip
        request.take = 20

        return request
    }

    /**
     * Passes three labels under "checklist_types" to TypeCheckListFragment, added without a
     * container; commitAllowingStateLoss lets the commit go through even after the activity's
     * state has been saved.
     */
    private fun showTypeCheckListFragment() {
        val checklistTypes = ArrayList<String>()

        checklistTypes.add(getString(R.string.s_create_personal_list))
        checklistTypes.add(getString(R.string.s_load_list_from_template))
        checklistTypes.add(getString(R.string.cancel))


        val bundle = Bundle()
        bundle.putStringArrayList("checklist_types", checklistTypes)


        val parent = TypeCheckListFragment()
        parent.isCancelable = true
        parent.arguments = bundle
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        transaction.add(parent, "")
        transaction.commitAllowingStateLoss()
    }

    /**
     * Type 0 opens CheckListsDetailFragment with a new model that carries only accountId, passed
     * as Gson JSON under "CheckListsDetailData"; any other value starts
     * CheckListsTemplatesActivity with request code 6, whose result onActivityResult handles.
     */
    fun createCheckList(type: Int) {
        if (type == 0) {
            val gson = Gson()
            val bundleObject = Bundle()

            checkListData = CheckListsModel()
            checkListData.accountId = mActivity.accountData.id

            bundleObject.putString("CheckListsDetailData", gson.toJson(checkListData))
            mActivity.runFragment("CheckListsDetailFragment", bundleObject)
        } else {
            startActivityForResult(Intent(mActivity, CheckListsTemplatesActivity::class.java), 6)
        }
    }

    /**
     * Handles only request code 6 with RESULT_OK and non-null data: the "HealthIndicatorData"
     * extra is parsed as a CheckListsModel, its accountId is set to the current account, and it
     * opens the detail fragment under the same key that createCheckList uses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val gson = Gson()
                val bundleObject = Bundle()

                val result = data.getStringExtra("HealthIndicatorData")

                checkListData = CheckListsModel()
                checkListData = gson.fromJson(result, CheckListsModel::class.java)
                checkListData.accountId = mActivity.accountData.id

                bundleObject.putString("CheckListsDetailData", gson.toJson(checkListData))
                mActivity.runFragment("CheckListsDetailFragment", bundleObject)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not MainActivity; mActivity is set here, before
        // onViewCreated and every request use it.
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_frg_checklists, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_check_lists, container, false)
        return mView
    }

    /**
     * Makes the activity rebuild its options menu so the items this fragment inflated are dropped.
     */
    override fun onDestroy() {
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * The add item consumes the event; the archive item opens CheckListsArchiveFragment and still
     * falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_checklist -> {
                showTypeCheckListFragment()
                return true
            }
            R.id.menu_archive_checklist -> mActivity.runFragment("CheckListsArchiveFragment", null)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = getString(R.string.check_lists)


        // Runs on every view creation, including a return from the back stack, so the list is
        // always rebuilt from the first page with the current search text.
        clearData()
        getCheckLists(setRequestData())

        // The search action hides the keyboard and reloads from the first page with the new text;
        // other actions return false so their default handling still runs.
        requireView().findViewById<TextInputEditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    try {
                        // A failure while hiding the keyboard is only printed, so the reload below
                        // still happens.
                        val imm = mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(requireView().findViewById<TextInputEditText>(R.id.etSearch).windowToken, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    clearData()
                    getCheckLists(setRequestData())
                    return@setOnEditorActionListener true
                }
            }

            false
        }
    }
}
