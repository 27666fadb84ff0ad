/*
 * Shows the signed-in patient's medical record files as a paged list, twenty rows per request,
 * with an optional document type filter, swipe-to-delete and tap-to-open detail. initViews resets
 * state, builds the list and asks for the first page. The scroll listener then asks for further
 * pages, and each reply is appended to the shared files list that the inner adapter reads
 * directly. isLoading and isLastPage stop overlapping or needless requests, and skip is set from
 * the rows already held. Choosing a filter clears everything and restarts from offset zero, while
 * a deletion removes one row locally only after the server confirms it.
 */
package ab.damumed.healthPassport.patientFiles

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.patientFile.PatientFileModel
import ab.damumed.model.patientFile.PatientFilesRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SwipeController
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatientFilesFragment : Fragment() {

    /**
     * Built in initFilesRV and read by the item decoration on every draw, so it must be set before
     * the list is drawn with that decoration.
     */
    private var swipeController: SwipeController? = null

    /**
     * Assigned in onCreate from the host context; every network call and dialog goes through it.
     */
    internal lateinit var mActivity: MainActivity
    internal lateinit var manager: LinearLayoutManager
    internal lateinit var adapter: FilesAdapter
    /**
     * Holds every row loaded so far; the adapter keeps a reference to this same object, so
     * whenever clearData replaces it a new adapter has to be built around the new one.
     */
    internal var files = PatientFileModel()
    /**
     * Saved when a row is opened so that, when the view is rebuilt, initFilesRV can show the
     * scroll-to-top button at once; reset to 0 when that button is used.
     */
    internal var firstVisiblePosition: Int = 0
    /**
     * True from the moment a page request starts until its rows are appended or it fails, so the
     * scroll listener cannot start a second request for the same offset.
     */
    internal var isLoading: Boolean = false
    /**
     * Set once a page comes back empty; after that, scrolling asks for nothing more until
     * clearData resets it.
     */
    internal var isLastPage: Boolean = false

    /**
     * Document type chosen in the filter screen, or null for no filter; sent with every page
     * request.
     */
    private var documentId: Int? = null

    /**
     * Offset of the next page, equal to the number of rows held when that page is requested.
     */
    private var skip = 0

    /**
     * Fetches one page and appends it to files. Progress is shown now and hidden in whichever
     * callback runs, but only while the fragment is still attached, since requireView would throw
     * otherwise.
     */
    private fun getFiles(patientFileRequest: PatientFilesRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)

        AlertDialog.showProgress(avi, true, mActivity)

        isLoading = true

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getPatientFiles(AuthToken.getAuthHeaderLoggedIn(mActivity, true), patientFileRequest)

        call.enqueue(object : Callback<PatientFileModel> {
            override fun onFailure(call: Call<PatientFileModel>, t: Throwable) {
                isLoading = false
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                // The clone repeats the same request with this same callback, so a
                                // retry that also times out brings the dialog up again.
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
            }

            override fun onResponse(
                call: Call<PatientFileModel>,
                response: Response<PatientFileModel>
            ) {
                // A 200 appends rows, a 401 rebuilds the host activity, and any other code shows
                // the server's message.
                when {
                    response.code() == 200 -> {
                        try {
                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)

                                AlertDialog.showProgress(avi, false, mActivity)

                                response.body()?.let {
                                    // An empty page marks the end; with 45 rows on the server the
                                    // pages bring 20, 20 and 5, and only the fourth request,
                                    // skipping 45, returns nothing and sets isLastPage.
                                    if (it.data.size == 0) {
                                        isLastPage = true
                                        isLoading = false
                                    }
                                    if (it.data.size > 0) {
                                        requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                            View.GONE
                                        // Holds the number of new rows, not an index; setAdapter
                                        // passes it on as the inserted count.
                                        val lastIndex = it.data.size
                                        // Rows held before the append, so the new ones start at
                                        // this position; with 20 held and 15 arriving they fill
                                        // positions 20 to 34.
                                        val positionStart = files.data.size
                                        files.data.addAll(it.data)
                                        setAdapter(positionStart, lastIndex)
                                    } else {
                                        // An empty later page keeps the earlier rows on screen;
                                        // the no-records view appears only when nothing at all was
                                        // loaded.
                                        if (files.data.size == 0) {
                                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        isLoading = false
                        // A 401 recreates the host activity instead of showing a dialog; this is
                        // skipped while the activity is already finishing.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    }
                    else -> {
                        isLoading = false
                        try {
                            // A missing error body, or one without a "message" field, throws, and
                            // the catch below shows that exception's text instead.
                            val jsonObject = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jsonObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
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
     * Asks the server to delete one file and, only on a 200, drops the row at the given position
     * from files. The position is the one the row had when it was swiped, so it has to still match
     * files.data when the reply comes.
     */
    private fun deleteFile(fileId: Int, position: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)

        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.deletePatientFile(AuthToken.getAuthHeaderLoggedIn(mActivity, true), fileId)

        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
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
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                when {
                    response.code() == 200 -> {
                        try {
                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)

                                AlertDialog.showProgress(avi, false, mActivity)

                                files.data.removeAt(position)
                                // A full refresh rebinds every row, so the positions captured in
                                // click handlers line up with the shortened list.
                                adapter.notifyDataSetChanged()

                                if (files.data.size == 0) {
                                    requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                        View.VISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        // As in getFiles, a 401 rebuilds the activity instead of showing a
                        // message.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    }
                    else -> {
                        try {
                            val jsonObject = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jsonObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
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
     * Runs for every new view, so returning to this screen drops the old rows and reloads from the
     * first page with the current filter.
     */
    private fun initViews() {
        mActivity.title = getString(R.string.patientMedicalRecords)
        clearData()
        initFilesRV()
        val patientFilesRequest = setRequestData()
        getFiles(patientFilesRequest)
    }

    /**
     * Resets paging so the next request starts at skip 0 and scrolling may load again.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        files = PatientFileModel()
        files.data = arrayListOf()
        // Detaching the adapter lets initFilesRV or setAdapter attach a fresh one bound to the new
        // files object, since they only set an adapter when the list has none.
        requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter = null
    }

    /**
     * Wires the list for one view: layout manager, adapter, paging listener, scroll-to-top button,
     * swipe delete and its drawing. Only initViews calls it, so the listener and decorations are
     * added once per view.
     */
    private fun initFilesRV() {
        adapter = FilesAdapter(files, mActivity)
        manager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvFiles).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvFiles).layoutManager = manager

        if (requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter = adapter
        }

        requireView().findViewById<RecyclerView>(R.id.rvFiles)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Rows laid out now, rows in the adapter and the first visible row together
                    // tell whether the bottom has been reached.
                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

                    // The scroll-to-top button shows as soon as the first row has scrolled out of
                    // view.
                    if (firstVisibleItemPosition >= 1) {
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.GONE
                    }

                    // Load the next page once the end of the list is reached
                    if (!isLoading) {
                        if (!isLastPage) {
                            // With 20 rows, 6 on screen and row 14 first visible, 6 + 14 reaches
                            // 20 and the next page is requested; lists under 4 rows never page,
                            // and a position of -1 from an empty layout is ignored.
                            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                                isLoading = true
                                // The next page starts after the rows held. With take = 20 in
                                // setRequestData and no rows deleted, the offsets run 0, 20, 40,
                                // so the third page asks for rows 40 to 59.
                                skip = files.data.size
                                val request = setRequestData()
                                getFiles(request)
                            }
                        }
                    }
                }
            })

        if (firstVisiblePosition >= 1) {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        } else
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE

        // Scrolls back smoothly and forgets the saved position so a rebuilt view starts with the
        // button hidden.
        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).setSafeOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rvFiles).smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }

        val swipe = object : SwipeControllerActions() {
            // Shows a confirmation that cannot be dismissed by tapping outside; only the positive
            // button deletes, passing the row's id as an Int and its current position.
            override fun onRightClicked(position: Int) {
                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(mActivity)

                dialogBuilder.setTitle(getString(R.string.Attention))
                dialogBuilder.setCancelable(false)
                dialogBuilder.setMessage(getString(R.string.deleteFile))
                dialogBuilder.setPositiveButton(getString(R.string.yes)) { _, _ ->
                    deleteFile(files.data[position].id.toInt(), position)
                }
                dialogBuilder.setNegativeButton(R.string.no) { _, _ ->
                }
                dialogBuilder.show()
            }
        }

        swipeController = SwipeController(swipe, getString(R.string.delete))
        // ItemTouchHelper feeds swipe gestures on the list to swipeController.
        val itemTouchHelper = ItemTouchHelper(swipeController!!)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvFiles))

        val dividerItemDecoration = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rvFiles).context, (requireView().findViewById<RecyclerView>(R.id.rvFiles).layoutManager as LinearLayoutManager).orientation)
        requireView().findViewById<RecyclerView>(R.id.rvFiles).addItemDecoration(dividerItemDecoration)

        // Forwards each draw of the list to swipeController so the revealed delete button is
        // painted under the swiped row.
        requireView().findViewById<RecyclerView>(R.id.rvFiles).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController!!.onDraw(c)
            }
        })
    }

    /**
     * Attaches the adapter if the list has none, as after clearData from a filter result;
     * otherwise reports the appended range. Either way it clears isLoading so scrolling may
     * request the next page.
     */
    internal fun setAdapter(positionStart: Int, lastIndex: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter = adapter
        } else {
            adapter.notifyItemRangeInserted(positionStart, lastIndex)
        }
        isLoading = false
    }

    /**
     * Builds a request for 20 rows starting at skip, filtered by documentId; callers set skip
     * first.
     */
    private fun setRequestData(): PatientFilesRequestModel {
        val filesRequest = PatientFilesRequestModel()

        filesRequest.take = 20
        filesRequest.skip = skip
        filesRequest.documentTypeId = documentId

        return filesRequest
    }

    /**
     * The host must be MainActivity, or the cast throws. Registering for the options menu makes
     * the add and filter items appear.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_files, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * Makes the activity rebuild its menu so this fragment's add and filter items go away with it.
     */
    override fun onDestroy() {
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_pa_add_filters, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuAdd -> {
                mActivity.runFragment("PatientAddFiles", null)
                true
            }
            // Opens the filter screen with the current document type; its answer arrives in
            // onActivityResult under request code 11.
            R.id.menuFilter -> {
                val intent = Intent(mActivity, PatientFilesFilterActivity::class.java)
                intent.putExtra("documentId", documentId)
                startActivityForResult(intent, 11)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * On a confirmed filter result, -1 means no document type and becomes null. clearData detaches
     * the list's adapter, and the new adapter wraps the new files object; setAdapter attaches it
     * when the first page arrives, and if that page is empty the list stays without an adapter
     * while the no-records view shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val documentTypeId = data.getIntExtra("documentId", -1)
                documentId = if (documentTypeId == -1) null else documentTypeId
                clearData()
                adapter = FilesAdapter(files, mActivity)
                val patientFilesRequest = setRequestData()
                getFiles(patientFilesRequest)
            }
        }
    }

    /**
     * Reads rows straight from mItems, the fragment's files object, so rows appended there appear
     * once the fragment reports the insert.
     */
    inner class FilesAdapter(var mItems: PatientFileModel, private val context: Context) : RecyclerView.Adapter<FilesViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FilesViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: FilesViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtTitle).text = mItems.data[position].description
            holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems.data[position].formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtType).text = mItems.data[position].documentTypeName

            // The click records where the list stood, then passes the whole row as JSON under
            // "PatientFileDetailData" to the detail screen.
            holder.itemView.setSafeOnClickListener {
                firstVisiblePosition = manager.findFirstVisibleItemPosition()
                val gson = Gson()
                val bundleData = Bundle()
                bundleData.putString("PatientFileDetailData", gson.toJson(mItems.data[position]))
                mActivity.runFragment("PatientFileDetail", bundleData)
            }
        }

        override fun getItemCount(): Int {
            return mItems.data.size
        }
    }

    /**
     * Caches no views; onBindViewHolder looks up each text view again on every bind.
     */
    inner class FilesViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_patient_file, parent, false))
}
