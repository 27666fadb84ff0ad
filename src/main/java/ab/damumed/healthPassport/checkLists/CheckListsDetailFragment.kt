/*
 * Shows one checklist from the fragment arguments, lists its items in a RecyclerView and sends
 * every edit to the server. Edits start from the add menu item, a click on the header, a swipe to
 * delete or the item dialog. Each one goes through refreshCheckListDetailData, which changes
 * checkListDetailData in place and calls saveCheckLists. The save callback then updates the
 * adapter according to the action string. The adapter and the callbacks share checkListDetailData,
 * so every position passed around must be an index into its items list. Archive mode turns off
 * adding items and editing the header.
 */
package ab.damumed.healthPassport.checkLists

import androidx.core.content.ContextCompat

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.CheckListsItemModel
import ab.damumed.model.healthPassport.CheckListsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import ab.damumed.utils.SwipeController
import ab.damumed.utils.SwipeControllerActions

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class CheckListsDetailFragment : Fragment() {
    lateinit var mActivity: MainActivity
    private lateinit var mView: View

    private var isArchive = false
    private var swipeController: SwipeController? = null

    /**
     * The one model behind the screen. setRvAdapter hands it to a new adapter, and a "New" or
     * "TemplateNew" save swaps in the server copy and rebuilds the adapter.
     */
    var checkListDetailData = CheckListsModel()

    /**
     * Posts the whole model, not just the changed item, and shows the progress indicator until a
     * response or failure comes back. position indexes model.items, and for Header saves it is not
     * used.
     */
    private fun saveCheckLists(model: CheckListsModel, action: String, position: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        // The item object is captured before the request, because its index can move if other
        // items change while the call is in flight. Deletion waits for a successful response: the
        // Delete branch of refreshCheckListDetailData only changes the item's status.
        val deletedItem = if (action.contains("Delete")) model.items[position] else null

        RemoteDataSource.buildApi(Api::class.java).saveCheckLists(
                AuthToken.getAuthHeaderLoggedIn(mActivity, true), model
        ).enqueue(object : Callback<CheckListsModel> {
            override fun onFailure(call: Call<CheckListsModel>, t: Throwable) {
                // Callbacks can arrive after the fragment is detached, and requireView would throw
                // then, so all UI work is guarded by isAdded.
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A Retrofit Call can run only once, so the retry offered after a
                            // timeout clones it and enqueues the clone with this same callback.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<CheckListsModel>, response: Response<CheckListsModel>) {
                // Only exactly 200 counts as success. Every other code except 401 goes to the
                // error branch below.
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avi, false, mActivity)
                        val data = response.body()

                        // Actions are matched by substring, so more than one branch can run for
                        // one response; "TemplateNew" is kept out of the "New" branch.
                        if (action.contains("Update")) {
                            requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).adapter?.notifyItemChanged(position)
                        }
                        if (action.contains("Delete")) {
                            // Finds the item by reference (===) rather than by saved position. For
                            // example, if the captured item sat at index 2 and index 0 was removed
                            // in the meantime, it is found and removed at index 1. If it is no
                            // longer in the list, nothing is removed.
                            val index = checkListDetailData.items.indexOfFirst { it === deletedItem }
                            if (index >= 0) {
                                checkListDetailData.items.removeAt(index)
                                requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).adapter?.notifyItemRemoved(index)
                            }
                        }
                        if (action.contains("Add")) {
                            requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).adapter?.notifyItemChanged(position)
                            // Copies the id the server assigned into the local item at the same
                            // index, which assumes the response lists items in the same order. A
                            // missing index or null body throws and is caught below.
                            checkListDetailData.items[position].id = data?.items?.get(position)?.id
                        }
                        if (action.contains("Header")) {
                            requireView().findViewById<TextView>(R.id.txtName).text = checkListDetailData.title
                        }
                        if(action.contains("New") && !action.contains("TemplateNew")) {
                            // Replaces the whole model, so the ids the server assigned show up,
                            // then binds a new adapter to it. A null body throws here and is only
                            // printed by the catch.
                            checkListDetailData = response.body()!!
                            setRvAdapter()
                        }
                        if(action.contains("TemplateNew")) {
                            checkListDetailData = response.body()!!
                            setRvAdapter()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // On 401 the host activity is recreated unless it is already finishing. The
                    // progress indicator is not hidden on this path.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        // Expects a JSON error body with a "message" field. If the body is
                        // missing, is not JSON or has no such field, the catch shows the exception
                        // text instead.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            }
        })
    }

    private fun setHeaderBehavior() {
        val viewHeader = requireView().findViewById<ConstraintLayout>(R.id.viewHeader)
        with(AlertDialog) {
            viewHeader.setSafeOnClickListener {
                // Opens the dialog in "Header" mode with position -1 and the title currently on
                // screen. In archive mode the click does nothing.
                if (!isArchive) {
                    showAddCheckListItemDialogFragment(-1, 0, requireView().findViewById<TextView>(R.id.txtName).text.toString(), "Header")
                }
            }
        }
    }

    /**
     * Builds a new adapter on every call, so it must run after the view exists and whenever
     * checkListDetailData is replaced.
     */
    fun setRvAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).adapter = CheckListsDetailAdapter(mActivity, isArchive, checkListDetailData)
        // Swipe handling and decorations are attached once per RecyclerView; later calls only swap the adapter.
        if (requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).itemDecorationCount > 0) return

        swipeController = SwipeController(object : SwipeControllerActions() {
            override fun onRightClicked(position: Int) {
                // Passes status 30 and the item's current name, so the Delete branch changes only
                // the status before the save.
                refreshCheckListDetailData("Delete", position, 30, checkListDetailData.items[position].name)
            }
        }, getString(R.string.delete))

        ItemTouchHelper(swipeController!!).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail))

        requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).addItemDecoration(
                DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).context, (requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).layoutManager as LinearLayoutManager).orientation).also { dividerItemDecoration ->
                    ContextCompat.getDrawable(mActivity, R.drawable.line_divider)?.also {
                        dividerItemDecoration.setDrawable(it)
                    }
                }
        )

        // Forwards every decoration draw to the swipe controller so its button is painted with the
        // list.
        requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController!!.onDraw(c)
            }
        })
    }

    /**
     * The dialog reads position, status, name and action from these argument keys. It is added
     * with an empty tag.
     */
    private fun showAddCheckListItemDialogFragment(position: Int, status: Int, name: String, action: String) {
        val args = Bundle().apply {
            putString("item_name", name)
            putInt("item_status", status)
            putInt("item_position", position)
            putString("item_action", action)
        }
        AddCheckListItemDialogFragment().apply {
            isCancelable = true
            arguments = args
            val transaction = mActivity.supportFragmentManager.beginTransaction()
            transaction.add(this, "")
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Casting the context means this fragment can only be hosted by MainActivity; any other
        // host throws ClassCastException here.
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!isArchive) inflater.inflate(R.menu.add_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_check_los_detail, container, false)
        return mView
    }

    override fun onDestroy() {
        // Makes the activity rebuild its options menu so this fragment's add item goes away.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * Adds a placeholder item with an empty name and status 10, then opens the dialog at its
     * index. For example, with 3 items the placeholder lands at index 3. If an empty name comes
     * back in Add mode, the placeholder is removed again.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemAdd) {
            val itemModel = CheckListsItemModel().apply {
                name = ""
                status = 10
                checkListId = checkListDetailData.id
            }
            checkListDetailData.items.add(itemModel)

            requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).adapter?.notifyItemInserted(checkListDetailData.items.size - 1)
            showAddCheckListItemDialogFragment(checkListDetailData.items.size - 1, itemModel.status, itemModel.name, "Add")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        var jsonData: String? = "";
        if (args != null) {
            jsonData = args.getString("CheckListsDetailData");
            isArchive = args.getBoolean("isArchive");
        }
        val gson = Gson();
        if (jsonData != null) {
            checkListDetailData = gson.fromJson(jsonData, CheckListsModel::class.java)
            // A non-null id means an existing checklist. An id of 0 is also shown but saved at
            // once as "TemplateNew". A null id starts a new checklist with a placeholder title and
            // item.
            if (checkListDetailData.id != null) {
                mActivity.setTitle(checkListDetailData.title);
                requireView().findViewById<TextView>(R.id.txtName).text = checkListDetailData.title;
                setRvAdapter();
                if (checkListDetailData.id != null && checkListDetailData.id == 0) {
                    // The server's response replaces this model and the adapter is rebuilt, as
                    // handled in saveCheckLists.
                    saveCheckLists(checkListDetailData, "TemplateNew", 0)
                }
            } else {
                checkListDetailData.title = getString(R.string.enter_title);
                val itemModel = CheckListsItemModel().apply {
                    name = getString(R.string.enter_template_element);
                    status = 10
                }
                checkListDetailData.items = ArrayList()
                checkListDetailData.items.add(itemModel)
                setRvAdapter();
                requireView().findViewById<TextView>(R.id.txtName).text = checkListDetailData.title;
                // Opens the dialog in "New" mode for the only item, at index 0.
                showAddCheckListItemDialogFragment(0, itemModel.status, itemModel.name, "New")
            }
        }

        setHeaderBehavior();
    }

    /**
     * Branches are tested by substring in the order Update, Delete, Add, Header, New, and only the
     * first match runs. The same action string is then passed to saveCheckLists.
     */
    fun refreshCheckListDetailData(action: String, position: Int?, status: Int?, name: String) {
        if (action.contains("Update")) {
            checkListDetailData.items[position!!].status = status
            // An empty name returns before saving, so the status change stays local and is not
            // sent.
            if (name == "") return
            checkListDetailData.items[position].name = name
        } else if (action.contains("Delete")) {
            checkListDetailData.items[position!!].status = status
            checkListDetailData.items[position].name = name
        } else if (action.contains("Add")) {
            if (name == "") {
                // Removes the placeholder that onOptionsItemSelected inserted and shows an alert.
                // No save is made.
                if (position != null) checkListDetailData.items.removeAt(position)
                if (position != null) requireView().findViewById<RecyclerView>(R.id.rvCheckListDetail).adapter?.notifyItemRemoved(position)
                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_valid_point_name),
                        mActivity)
                return
            } else {
                checkListDetailData.items[position!!].status = status
                checkListDetailData.items[position].name = name
            }
        } else if (action.contains("Header")) {
            // An empty header name keeps the old title, but the save below still runs.
            if (name != "") {
                checkListDetailData.title = name
            }
        } else if(action.contains("New")) {
            checkListDetailData.items[position!!].status = status
            if (name == "") return
            checkListDetailData.items[position].name = name
        }
        // position must be non-null for every action that reaches this line, Header included, or
        // the !! throws.
        saveCheckLists(checkListDetailData, action, position!!)
    }
}
