/*
 * Shows a paged list of archived check lists and lets the user swipe a row to delete or unarchive
 * it. onViewCreated resets the paging state through clearData and asks for the first page of 20.
 * The first non-empty page creates the adapter, swipe controller and decorations, and later pages
 * only report the inserted range. The fields skip, isLoading, isLastPage and checkLists are shared
 * by the page callback, the scroll listener and the two row actions, and each row action removes
 * its row by id only after the server answers 200.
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

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each of the three requests shows the progress indicator before it is queued. Its callbacks hide
 * the indicator again on failure, success and error, but only while the fragment is still
 * attached.
 */
class CheckListsArchiveFragment : Fragment() {

    /**
     * Created together with the adapter on the first non-empty page. The scroll listener reads it,
     * so it is only touched after that page.
     */
    lateinit var manager: LinearLayoutManager
    /**
     * Stays null until the first non-empty page. The draw decoration calls it with !!, and that
     * decoration is added in the same step that sets it.
     */
    var swipeController: AdvancedSwipeController? = null
    private lateinit var mView: View
    /**
     * Set in onCreate by casting the context, so this fragment must be hosted by MainActivity. It
     * is used for dialogs, the title, the auth header and recreate on 401.
     */
    lateinit var mActivity: MainActivity

    /**
     * Offset sent with the next page request. clearData sets it to 0, and the scroll listener sets
     * it to the number of rows held.
     */
    var skip = 0
    /**
     * The one list object handed to the adapter. Pages are appended to it and rows are removed
     * from it in place, so the adapter always reads this same instance.
     */
    var checkLists = CheckListsDataModel()
    private var checkListData = CheckListsModel()
    /**
     * Set while a page request is in flight, so scrolling does not start a second one. isLastPage
     * is set when a page comes back empty, and after that scrolling asks for nothing more.
     */
    var isLoading = false
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A host that is not a MainActivity makes this cast throw.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_check_lists_archive, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // clearData has to run before the first request, because setRequestData reads skip.
        mActivity.setTitle(getString(R.string.archive))
        clearData()
        getCheckLists(setRequestData())
    }

    /**
     * Returns the screen to its first-page state. With the adapter set to null, the next non-empty
     * page takes the branch that builds the adapter, swipe handling and decorations.
     */
    private fun clearData() {
        if (requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive) != null) {
            requireView().findViewById<RecyclerView>(
                R.id.rvCheckListsArchive
            ).adapter = null
        }
        isLoading = false
        isLastPage = false
        skip = 0
        checkLists = CheckListsDataModel()
        // A new empty list replaces the old rows. Any later adapter is built on this instance.
        checkLists.data = mutableListOf()
    }

    /**
     * Fetches one page described by model and merges it into checkLists. isLoading is set before
     * the call is queued and is cleared on failure, on an error code, on a thrown exception, or
     * after a non-empty page is shown.
     */
    fun getCheckLists(model: CheckListsRequestModel) {
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressBar, true, mActivity)

        isLoading = true
        // A fresh API instance is built for every request.
        val interfaceApi = RemoteDataSource.buildApi(Api::class.java)
        interfaceApi.getCheckLists(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model
        ).enqueue(object : Callback<CheckListsDataModel> {

            override fun onFailure(call: Call<CheckListsDataModel>, t: Throwable) {
                // Cleared even when the fragment is gone, so the flag does not stay set after a
                // failed call.
                isLoading = false
                if (isAdded) {
                    val progressBarIsSuccess =
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(progressBarIsSuccess, false, mActivity)
                    // No internet callback
                    if (!isOnline(requireContext())) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                    //time out callback
                    else when (t) {
                        is SocketTimeoutException  -> {
                            // On timeout, the retry in the dialog's action re-queues a clone of
                            // the same call, because a Retrofit Call can run only once. It reuses
                            // this callback, so the result is handled here again. The progress
                            // indicator is not shown again for the retry.
                            mActivity.showSignInErrorDialog() {
                                isLoading = true
                                call.clone().enqueue(this)
                            }
                        }

                        else -> {
                            // Any other failure shows the throwable's message, or the generic
                            // error text when it has none.
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }

                }
            }

            override fun onResponse(
                call: Call<CheckListsDataModel>,
                response: Response<CheckListsDataModel>
            ) {
                val responseCode = response.code()
                when (responseCode) {
                    200 -> {
                        try {
                            // If the view is gone, the response is dropped before any view is
                            // looked up.
                            if (!isAdded) return

                            val progressBarSuccess =
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(progressBarSuccess, false, mActivity)
                            val data = response.body()
                            // If the body is null, the !! throws and the catch below handles it. A
                            // page with no rows marks the end of the list.
                            if (data!!.data.size == 0) isLastPage = true
                            if (data.data.isNotEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                    View.INVISIBLE

                                // Start index of the inserted range. For example, with 20 rows
                                // held and a page of 15, the adapter is told about 15 rows
                                // inserted at 20.
                                val oldLastPosition = checkLists.data.size
                                // The counter below is recomputed for every held row, not only the
                                // new ones. Each row reads as total items / items whose status
                                // equals 20. For example, 5 items with 2 at status 20 gives "5/2".
                                checkLists.data.addAll(data.data)  // Add new data to checkLists

                                //Counter
                                checkLists.data.forEach { data ->
                                    data.count = "${data.items.size}/${data.items.count { it.status == 20 }}"
                                }

                                // No adapter means this is the first non-empty page since
                                // clearData, so the list view is set up here.
                                if (requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter == null) {
                                    manager = LinearLayoutManager(mActivity)
                                    requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).layoutManager =
                                        manager
                                    requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter =
                                        CheckListsAdapter(mActivity, true, checkLists)

                                    // Swipe actions: delete and unarchive
                                    val swipeActions = object : SwipeControllerActions() {
                                        // position comes from the swipe controller. The row's id
                                        // is read with !!, so a null row or id throws here.
                                        // Deletion is confirmed by the server before the row is
                                        // removed.
                                        override fun onRightClicked(position: Int) {
                                            val checkListId = checkLists.data[position]?.id!!
                                            deleteCheckList(
                                                checkListId,
                                                position,
                                                mActivity
                                            )
                                        }

                                        // The second swipe button unarchives. Like delete, it only
                                        // removes the row after the server answers 200.
                                        override fun onSecondRightClicked(position: Int) {
                                            val checkListId = checkLists.data[position]?.id!!
                                            unArchiveCheckList(
                                                checkListId,
                                                position,
                                                mActivity
                                            )
                                        }
                                    }
                                    // The two labels are the texts drawn on the swipe buttons, in
                                    // the same order as the right and second-right actions.
                                    swipeController = AdvancedSwipeController(
                                        swipeActions,
                                        getString(R.string.delete),
                                        getString(R.string.unarchived)
                                    )
                                    // Connects swipe gestures on the list to the controller.
                                    val itemTouchher = ItemTouchHelper(swipeController!!)
                                    itemTouchher.attachToRecyclerView(
                                        requireView().findViewById(
                                            R.id.rvCheckListsArchive
                                        )
                                    )

                                    // The divider takes its orientation from the layout manager
                                    // set just above.
                                    requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive)
                                        .addItemDecoration(
                                            DividerItemDecoration(
                                                requireView().findViewById<RecyclerView>(
                                                    R.id.rvCheckListsArchive
                                                ).context,
                                                (requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).layoutManager as LinearLayoutManager).orientation
                                            )
                                        )

                                    // On every redraw of the list, this lets the swipe controller
                                    // paint its buttons onto the canvas.
                                    requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive)
                                        .addItemDecoration(object : RecyclerView.ItemDecoration() {
                                            override fun onDraw(
                                                c: Canvas,
                                                parent: RecyclerView,
                                                state: RecyclerView.State
                                            ) {
                                                swipeController!!.onDraw(c)
                                            }
                                        })
                                } else {
                                    // On later pages only the new range is announced, so rows
                                    // already shown keep their positions.
                                    requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter!!.notifyItemRangeInserted(
                                        oldLastPosition,
                                        checkLists.data.size - oldLastPosition
                                    )
                                }
                                // Reached only after a non-empty page. After an empty page the
                                // flag stays set, and together with isLastPage it blocks further
                                // requests.
                                isLoading = false
                                requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive)
                                    .addOnScrollListener(
                                        object : RecyclerView.OnScrollListener() {
                                            override fun onScrolled(
                                                recyclerView: RecyclerView,
                                                dx: Int,
                                                dy: Int
                                            ) {
                                                super.onScrolled(recyclerView, dx, dy)
                                                // findFirstVisibleItemPosition returns -1 when
                                                // nothing is visible. The check below rejects that
                                                // case.
                                                val firstVisibleItemPosition =
                                                    manager.findFirstVisibleItemPosition()
                                                val itemTotalCount = manager.childCount
                                                val total = manager.itemCount
                                                if (!isLoading) {
                                                    if (!isLastPage) {
                                                        // Fires when the last visible row reaches the end of
                                                        // the adapter. For example, with the first visible
                                                        // row at 12, 8 rows on screen and 20 in total, 12 +
                                                        // 8 >= 20 and the next page is requested. Lists of
                                                        // fewer than 4 rows never page.
                                                        if (itemTotalCount + firstVisibleItemPosition >= total
                                                            && firstVisibleItemPosition >= 0 && total >= 4
                                                        ) {
                                                            // Set before the request is queued so that further
                                                            // scroll events during the same fling do not start a
                                                            // second request for the same skip. It is cleared
                                                            // again after a non-empty page has been appended
                                                            // or when the request fails.
                                                            isLoading = true
                                                            // Starts at the number of rows held, so each request
                                                            // asks for the next window even after rows were removed.
                                                            // After a first page of 20 skip is 20, and the request
                                                            // covers rows 20 to 39.
                                                            skip = checkLists.data.size
                                                            getCheckLists(setRequestData())
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    )
                            } else if (checkLists.data.isNullOrEmpty()) {
                                // The placeholder is shown only when an empty page arrives and no
                                // rows are held at all. An empty later page leaves the existing
                                // rows and hides nothing.
                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                    View.VISIBLE
                            }

                        } catch (e: Exception) {
                            // Any failure while applying a page is only logged. No dialog is shown
                            // for it, but scrolling may ask for the page again.
                            isLoading = false
                            e.printStackTrace()
                        }
                    }

                    // The host activity is recreated unless it is already finishing. No dialog is
                    // shown, and the progress indicator and isLoading are left as they are.
                    401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }

                    else -> {
                        // The error text is read from the JSON body's "message" field. A missing
                        // body, a body that is not JSON or a missing key all go to the catch,
                        // which shows the exception's own message instead.
                        isLoading = false
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val progressBarOther =
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(progressBarOther, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val progressBarCatch =
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(progressBarCatch, false, mActivity)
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
     * Builds the body for one page: archived check lists with their items, starting at skip, 20
     * rows at a time. For example, with skip at 40 it asks for rows 40 to 59.
     */
    fun setRequestData(
    ): CheckListsRequestModel {
        var checkReqData: CheckListsRequestModel = CheckListsRequestModel()
        checkReqData.archived = true
        checkReqData.items = true
        checkReqData.skip = skip
        checkReqData.take = 20

        return checkReqData
    }

    //unarchive request
    fun unArchiveCheckList(
        checkListId: Int,
        position: Int,
        context: Context
    ) {
        // Asks the server to unarchive checkListId. The row is taken out of this list only after
        // the server answers 200. The position argument is not used to find the row.
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressBar, true, mActivity)


        val interfaceApi = RemoteDataSource.buildApi(Api::class.java)
        // The auth header is built from the context argument, while dialogs mostly use mActivity.
        interfaceApi.unArchiveCheckList(
            AuthToken.getAuthHeaderLoggedIn(context, true),
            checkListId
        ).enqueue(object : Callback<Void?> {

            // This request does not touch isLoading, so paging state is unaffected whatever the
            // outcome.
            override fun onFailure(call: Call<Void?>, t: Throwable) {

                if (isAdded) {
                    val progressBarIsSuccess =
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(progressBarIsSuccess, false, mActivity)

                    // No internet callback
                    if (!isOnline(requireContext())) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                    //time out callback
                    else when (t) {
                        is SocketTimeoutException -> { mActivity.showSignInErrorDialog() {
                                // A clone of the call is re-sent with this same callback. The
                                // progress indicator is not shown again.
                                call.clone().enqueue(this)
                            }
                        }

                        else -> {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                val responseCode = response.code()
                when (responseCode) {
                    // The removal below does not change skip directly. The next scroll sets skip
                    // from the smaller row count.
                    200 -> {
                        if (!isAdded) return
                        val progressBarSuccess =
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressBarSuccess, false, mActivity)
                        // The row is removed from the backing list before the adapter is told, so
                        // the adapter's count already reflects the removal. The index is looked up
                        // by id now, since earlier removals may have shifted the rows.
                        val currentPosition = checkLists.data.indexOfFirst { it?.id == checkListId }
                        // If the row is no longer held, for example after a reload cleared the
                        // list, nothing more happens. The indicator is already hidden at this
                        // point.
                        if (currentPosition < 0) return
                        checkLists.data.removeAt(currentPosition)
                        requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter?.notifyItemRemoved(
                            currentPosition
                        )
                        // Rebinds the rows from that index onward so they pick up their shifted
                        // indices. itemCount here is the size after removal.
                        requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter?.notifyItemRangeChanged(
                            currentPosition,
                            requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter?.itemCount!!
                        )

                    }
                    // Same handling as for the page request: recreate the host activity unless it
                    // is finishing.
                    401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // The server's "message" field is shown, or the exception text if the body
                        // cannot be read or parsed.
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val progressBarOther =
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(progressBarOther, false, mActivity)

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val progressBarCatch =
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(progressBarCatch, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    //delete check list
    fun deleteCheckList(
        checkListId: Int,
        position: Int,
        context: Context
    ) {
        // Asks the server to delete checkListId. On 200 the row is removed by id and a success
        // dialog is shown. Failure and error handling match unArchiveCheckList.
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressBar, true, mActivity)

        val interfaceApi = RemoteDataSource.buildApi(Api::class.java)
        interfaceApi.deleteCheckList(
            AuthToken.getAuthHeaderLoggedIn(context, true),
            checkListId
        ).enqueue(object : Callback<Void?> {

            // Failures leave the row in place and do not touch paging state.
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (isAdded) {
                    val progressBarIsSuccess =
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(progressBarIsSuccess, false, mActivity)

                    // No internet callback
                    if (!isOnline(requireContext())) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                    //time out callback
                    else when (t) {
                        is SocketTimeoutException -> { mActivity.showSignInErrorDialog() {
                                // The timeout retry re-queues a clone of the call with this
                                // callback.
                                call.clone().enqueue(this)
                            }
                        }

                        else -> {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                val responseCode = response.code()
                when (responseCode) {
                    200 -> {
                        if (!isAdded) return
                        val progressBarSuccess =
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressBarSuccess, false, mActivity)
                        // The index is looked up by id, because earlier removals may have shifted
                        // rows away from the swiped position.
                        val currentPosition = checkLists.data.indexOfFirst { it?.id == checkListId }
                        // A row that is already gone ends the handling without the success dialog.
                        if (currentPosition < 0) return
                        checkLists.data.removeAt(currentPosition)
                        requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter?.notifyItemRemoved(
                            currentPosition
                        )
                        // Rebinds the rows from the removed index to the end so they show their
                        // new positions. itemCount is the size after removal.
                        requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter?.notifyItemRangeChanged(
                            currentPosition,
                            requireView().findViewById<RecyclerView>(R.id.rvCheckListsArchive).adapter?.itemCount!!
                        )
                        // Shown only after the row has been removed from the list.
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_sucsess_delete),
                            context
                        )
                    }
                    // Recreates the host activity unless it is finishing. The row stays and no
                    // dialog is shown.
                    401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // The error text comes from the body's "message" field. If reading or
                        // parsing it throws, the exception's message or the generic text is shown
                        // instead.
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val progressBarOther =
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(progressBarOther, false, mActivity)

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }

                        } catch (e: Exception) {
                            if (isAdded) {
                                val progressBarCatch =
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(progressBarCatch, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }
            }
        })
    }
}
