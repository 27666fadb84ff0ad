/*
 * Shows a paged, searchable list of partner clinics filtered by region, and opens a clinic's
 * detail screen when a row is tapped. The list lives in `members`: row 0 is an empty item that the
 * adapter draws as the search box, and clinics follow from index 1. getPartnerClinicsRequest
 * builds each query from the shared skip, searchValue, regionId, isAllCountry and extraData
 * fields. getPartnerClinics appends each page of up to ten; on the first page it rebuilds the
 * RecyclerView, and on later pages it notifies an inserted range. A new search or region choice
 * calls clearData before fetching, as does a result delivered to the launcher; clearData resets
 * paging and swaps in a new list object, so replies for the old list are dropped. Clinic photos
 * are downloaded per row into app files and shown with Glide.
 */
package ab.damumed.receptionDoctor.paid.clinics

import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.feature.clinic.ClinicListQueryModel
import ab.damumed.model.partner.ClinicModelListModel
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource.Companion.buildApi
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.TinyDB
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import java.io.File

import kotlinx.android.synthetic.main.fragment_clinic_search.view.*
import kotlinx.android.synthetic.main.item_row_clinic.view.*
import kotlinx.android.synthetic.main.item_row_med_doctor_header.view.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckPaidClinicFragment : Fragment(), FilterRegionDialogFragment.Listener {

    /**
     * Set in onCreate by casting the host context. It supplies the auth header and navigation, and
     * it is recreated on a 401 reply.
     */
    lateinit var mActivity: MainActivity
    /**
     * Records the region the screen starts with; initViews takes it from the account or from the
     * stored "regionID" preference.
     */
    private var initRegionId: Int? = null
    private lateinit var manager: LinearLayoutManager
    /**
     * Comes from the arguments. When it is non-empty, each request parses it with toInt into
     * categoryId, which throws on non-numeric text. It is also forwarded to the detail screen.
     */
    var extraData: String? = null
    private var featureType: Int? = null
    private var featureName: String? = null

    /**
     * The list backing the adapter. clearData replaces the object instead of emptying it, because
     * in-flight callbacks compare it by identity.
     */
    var members = ClinicModelListModel()
    /**
     * Offset of the next page. A scroll-triggered request adds 10, and cancelPageLoad takes the 10
     * back when that request fails.
     */
    private var skip = 0
    var searchValue = ""
    /**
     * Nullable flags that are only ever tested with == true or != true, so null acts like false.
     */
    var isLastPage: Boolean? = false
    var isLoading: Boolean? = false
    private lateinit var adapter: ClinicsAdapter
    var regionId: Int? = null
    /**
     * Filled by getRegions. Index 0 is always an inserted all-country entry, and the region
     * entries from the server follow it.
     */
    private var regions: MutableList<AteModel>? = mutableListOf()
    /**
     * When true, getPartnerClinicsRequest sends no ateId, whatever regionId holds.
     */
    private var isAllCountry = false

    /**
     * Handles a result only when it is RESULT_OK and carries data. It copies the search text, the
     * all-country flag and the region into the shared fields, then resets the list and fetches
     * page one.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                data?.let {
                    searchValue = it.getStringExtra("searchValue") ?: ""
                    isAllCountry = it.getBooleanExtra("isAllCountry", false)
                    // A missing extra gives -1, which getPartnerClinicsRequest treats like null or
                    // 0 and so sends no region.
                    regionId = it.getIntExtra("regionId", -1)
                    clearData()
                    getPartnerClinics(getPartnerClinicsRequest(searchValue))
                }
            }
        }

    /**
     * Resets paging for a fresh first-page request. The adapter keeps pointing at the old list
     * until the page-one reply rebuilds it in initMembersRV. A list of size 1 therefore means that
     * no clinics are loaded yet.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        members = ClinicModelListModel()
        members.data = mutableListOf()
        // First item is the search header row
        val memberHeader = ClinicModelListModelItem()
        members.data?.add(memberHeader)
    }

    /**
     * Downloads one clinic's photo and writes it to part_<id>.jpg. When the copy finishes, it
     * marks the row photoLoaded so later binds read the file instead of downloading again, then
     * loads the file into the view.
     */
    private fun getPartnerClinicPhoto(id: Int, imgView: ImageView, position: Int) {
        val api = buildApi(Api::class.java)
        api.getPartnerClinicPhoto(
            getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A failure leaves photoLoaded unset, so the next bind of that row requests the
                // photo again.
                if (isAdded) {
                    showProgress(requireView().avi, false, mActivity)
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    // The path depends only on the clinic id, so onBindViewHolder can rebuild it
                    // later from the id alone.
                    val file: File = saveNewOutputFile(".jpg", id)
                    try {
                        response.body()?.byteStream()?.let {
                            copyInputStreamToFile(file, it) {
                                // Marks the first row with this id in the current list, which may
                                // already be a list created by a newer search.
                                members.data?.firstOrNull { row -> row.id == id }?.photoLoaded = true
                                // The row may show another clinic by now, or the screen be left.
                                if (isAdded && imgView.getTag(R.id.imgClinic) == id) {
                                    // Both caches are turned off, so Glide reads the file on disk
                                    // each time, even when the same path has just been rewritten.
                                    Glide.with(this@CheckPaidClinicFragment.requireContext())
                                        .load(saveNewOutputFile(".jpg", id).absolutePath)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .placeholder(R.drawable.ic_clinic_without_photo)
                                        .into(imgView)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun loadMembersPhoto() {
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Only scroll-triggered pages set isLoading, so a failed first page leaves skip at 0. For
        // example, skip 20 with isLoading true becomes skip 10, and the next scroll to the bottom
        // asks for skip 20 again.
        if (isLoading == true) {
            isLoading = false
            skip -= 10
        }
    }

    private fun getPartnerClinics(model: ClinicListQueryModel) {
        // Captures the list this request is for, so the callbacks can tell whether clearData has
        // since replaced it.
        val requested = members
        showProgress(requireView().avi, true, mActivity)
        val api: Api = buildApi(Api::class.java)
        api.getPartnerClinics(
            getAuthHeaderLoggedIn(mActivity, true), model
        ).enqueue(object : Callback<ClinicModelListModel> {
            override fun onFailure(call: Call<ClinicModelListModel>, t: Throwable) {
                // A reply to a list that a new search or filter has replaced is dropped.
                if (requested !== members) return
                cancelPageLoad()
                if (isAdded) {
                    showProgress(requireView().avi, false, mActivity)
                }
            }

            override fun onResponse(
                call: Call<ClinicModelListModel>,
                response: Response<ClinicModelListModel>
            ) {
                if (requested !== members) return
                // With the view gone, requireView would throw. The page is undone so it can be
                // asked for again.
                if (!isAdded) { cancelPageLoad(); return }
                showProgress(requireView().avi, false, mActivity)
                if (response.code() == 200) {
                    val items = response.body()?.data.orEmpty()
                    // The last index before appending. With the header and 10 clinics, the size is
                    // 11 and position is 10, so setAdapter inserts at 11.
                    val position = (members.data?.size ?: 0) - 1
                    members.data?.addAll(items)
                    // A short page ends paging; for example, 7 items set isLastPage. A final page
                    // of exactly 10 lets one more request run, and its empty reply then sets the
                    // flag and inserts nothing.
                    if (items.size < 10) {
                        isLastPage = true
                    }
                    // A skip of 0 means page one. The adapter is rebuilt over the current list,
                    // which clearData may have replaced.
                    if (skip == 0) {
                        initMembersRV()
                    } else {
                        setAdapter(position, items.size)
                    }
                } else if (response.code() == 401) {
                    mActivity.recreate()
                } else {
                    // Any other status undoes a page load so scrolling can retry it.
                    cancelPageLoad()
                }
            }
        })
    }

    /**
     * The local `members` here is the query object, not the clinic list.
     */
    private fun getPartnerClinicsRequest(searchValue: String): ClinicListQueryModel {
        val members = ClinicListQueryModel()
        // For example, regionId 5 with isAllCountry false sends ateId 5. A regionId of null, 0 or
        // -1, or isAllCountry set, sends no ateId.
        if (regionId != null && regionId != 0 && regionId != -1) {
            members.ateId = regionId
            if (isAllCountry) {
                members.ateId = null
            }
        }
        members.take = 10
        members.skip = skip
        members.search = searchValue
        if (extraData?.isNotEmpty() == true) {
            members.categoryId = extraData!!.toInt()
        }
        return members
    }

    /**
     * Loads the region list once for the filter dialog. It also pre-checks the entry whose id
     * equals regionId, which initViews has set before calling this.
     */
    private fun getRegions() {
        val api: Api = buildApi(Api::class.java)
        api.getRegions(
            getAuthHeaderLoggedIn(requireContext(), true)
        ).enqueue(object : Callback<List<AteModel>> {
            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if (isAdded) {
                    if (isOnline(mActivity)) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            requireContext()
                        )
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            requireContext()
                        )
                    }
                }
            }

            override fun onResponse(
                call: Call<List<AteModel>>,
                response: retrofit2.Response<List<AteModel>>
            ) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            // Any exception in this block, including from the cast or getString,
                            // is caught and printed, which leaves regions as it was or partly
                            // built.
                            regions = response.body() as MutableList<AteModel>?
                            val model = AteModel()
                            // The entry is prepended at index 0, which onFilterRegionItemClicked
                            // treats as the all-country choice.
                            model.id = 500
                            model.name = getString(R.string.title_all_kz)
                            regions?.add(0, model)
                            regions!!.forEach {
                                if (regionId == it.id) {
                                    it.checked = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    if (response.code() == 401) {
                        if (isAdded) mActivity.recreate()
                    } else {
                        // The error body is parsed as JSON for its "message". A null body, text
                        // that is not JSON or a missing key falls to the catch, which shows the
                        // exception text instead.
                        try {
                            if (isAdded) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    JSONObject(
                                        response.errorBody()!!.string()
                                    ).getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a new adapter and layout manager over the current `members`. It is called again after
     * each page-one reply. Old scroll listeners are removed first so repeated calls do not stack
     * paging triggers.
     */
    fun initMembersRV() {
        adapter = ClinicsAdapter(members)
        manager = LinearLayoutManager(mActivity)
        requireView().rvClinics.setHasFixedSize(true)
        requireView().rvClinics.layoutManager = manager
        requireView().rvClinics.adapter = adapter
        requireView().rvClinics.clearOnScrollListeners()
        requireView().rvClinics.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                // Paging needs all of these: no load running, not the last page, the bottom row
                // visible, and at least 4 rows. For example, with 11 rows, first visible 5 and 6
                // visible, 11 >= 11 requests skip 10.
                if (isLoading != true && isLastPage != true) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        if (firstVisibleItemPosition >= 0) {
                            // With fewer than 4 rows, the first page had fewer than 10 clinics and
                            // is already the last page.
                            if (totalItemCount >= 4) {
                                isLoading = true
                                skip += 10
                                getPartnerClinics(getPartnerClinicsRequest(searchValue))
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on every onViewCreated. A default region is chosen only when the user has not picked
     * all-country or a region, regions are fetched only while empty, and a list loaded earlier is
     * rebound rather than fetched again.
     */
    private fun initViews() {
        if (!isAllCountry && (regionId == null || regionId == 0 || regionId == -1)) {
            if (mActivity.authorized) {
                regionId = mActivity.accountData.ateId
                initRegionId = mActivity.accountData.ateId
            } else {
                regionId = TinyDB(mActivity).getInt("regionID")
                initRegionId = TinyDB(mActivity).getInt("regionID")
            }
        }

        if (regions.isNullOrEmpty()) {
            getRegions()
        }

        // A size of 1 means only the header row. Here the list is reset and page one is fetched;
        // otherwise the kept rows and paging state are reused.
        if (members.data.isNullOrEmpty() || members.data?.size == 1) {
            clearData()
            initMembersRV()
            getPartnerClinics(getPartnerClinicsRequest(searchValue))
        } else {
            initMembersRV()
        }
    }

    /**
     * Bundle.getInt gives 0 when "featureType" is absent, so featureType is set whenever arguments
     * exist. The options menu adds the region filter item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        arguments?.let {
            featureType = it.getInt("featureType")
            featureName = it.getString("featureName")
            extraData = it.getString("extraData")
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.options_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Makes the activity rebuild its options menu when this fragment goes away.
     */
    override fun onDestroy() {
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * Position 0 is the all-country entry added by getRegions; any other position takes that
     * region's id. Only the chosen entry stays checked, and the others get null. The list is then
     * reset and page one is fetched.
     */
    override fun onFilterRegionItemClicked(value: String, position: Int) {
        if (position == 0) {
            isAllCountry = true
            regionId = null
        } else {
            isAllCountry = false
            regionId = regions?.get(position)?.id
        }
        regions?.get(position)?.checked = true
        for (index in regions?.indices!!) {
            if (position != index) {
                regions?.get(index)?.checked = null
            }
        }
        clearData()
        getPartnerClinics(getPartnerClinicsRequest(searchValue))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // The regions are serialized with their checked flags, so the dialog can show the
                // current choice.
                val regionsList = Gson().toJson(regions)
                val filterDialog =
                    FilterRegionDialogFragment.newInstance(
                        regionsList,
                        getString(R.string.s_region)
                    )
                filterDialog.show(childFragmentManager, "dialog")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.check_paid_label)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_clinic_search, container, false)
    }

    /**
     * Must run after the page has been appended. It notifies the rows after the old last index and
     * ends the load, so scrolling may request the next page.
     */
    fun setAdapter(position: Int, size: Int) {
        adapter.notifyItemRangeInserted(position + 1, size)
        isLoading = false
    }

    /**
     * Builds filesDir/saved_files/part_<id><extension> and creates the directory if needed, but
     * not the file. For example, id 42 with ".jpg" gives part_42.jpg.
     */
    fun saveNewOutputFile(extension: String, partnerID: Int): File {
        val filesDirectory =
            mActivity.filesDir.absolutePath + File.separator + "saved_files" + File.separator
        val directory = File(File(filesDirectory).path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return File("${directory.path}/part_$partnerID$extension")
    }

    inner class ClinicsViewHolder(inflater: LayoutInflater, container: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_row_clinic, container, false))

    /**
     * Position 0 is always the search header and every other position is a clinic. It keeps the
     * list object it was built with, so a replaced `members` shows only after initMembersRV.
     */
    inner class ClinicsAdapter(val mData: ClinicModelListModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val contentType = 0
        private val headerType = 1

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> {
                    headerType
                }
                else -> {
                    contentType
                }
            }
        }

        override fun getItemCount(): Int {
            return (mData.data?.size ?: 0)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == contentType) {
                holder.itemView.txtName.text = mData.data?.get(position)?.name ?: ""
                // The clinic id is stored as a tag, so a photo download that finishes late loads
                // only if the row still shows that clinic.
                holder.itemView.imgClinic.setTag(R.id.imgClinic, mData.data?.get(position)?.id)
                // A photo already saved is read from its file; otherwise the view is cleared and a
                // download starts.
                if (mData.data?.get(position)?.photoLoaded == true) {
                    Glide.with(this@CheckPaidClinicFragment.requireContext())
                        .load(
                            mData.data!![position].id?.let { saveNewOutputFile(".jpg", it).absolutePath }
                        )
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_clinic_without_photo)
                        .into(holder.itemView.imgClinic)
                } else {
                    // A recycled row drops the photo of the clinic it showed before.
                    Glide.with(this@CheckPaidClinicFragment.requireContext()).clear(holder.itemView.imgClinic)
                    mData.data?.get(position)?.id?.let { id ->
                        getPartnerClinicPhoto(
                            id,
                            holder.itemView.imgClinic,
                            position
                        )
                    }
                }
                // The click reads the row at the position captured when the row was bound.
                holder.itemView.setSafeOnClickListener {
                    val bundle = Bundle()
                    // The whole row is passed as JSON, together with the feature arguments this
                    // screen received.
                    bundle.putString("clinic", Gson().toJson(mData.data?.get(position)))
                    featureType?.let { type -> bundle.putInt("featureType", type) }
                    bundle.putString("featureName", featureName)
                    bundle.putString("extraData", extraData)
                    // The clinic card reads the clinic's id as a string under "clinicId".
                    mData.data?.get(position)?.id?.let { bundle.putString("clinicId", it.toString()) }
                    mActivity.runFragment("PaidClinicDetail", bundle)
                }
            } else {
                // The search box is refilled from searchValue on each bind, with the cursor placed
                // after the last character.
                holder.itemView.etSearch.hint = getString(R.string.medicine_search_hint)
                holder.itemView.etSearch.setText(searchValue)
                if (searchValue != "") {
                    holder.itemView.etSearch.setSelection(searchValue.lastIndex + 1)
                }
                holder.itemView.etSearch.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Editing inside non-empty text does nothing; the list reloads only when the
                    // box becomes empty.
                    override fun afterTextChanged(s: Editable?) {
                        // Reload the full list once the search text is cleared
                        if (s.isNullOrEmpty() && searchValue.isNotEmpty()) {
                            searchValue = ""
                            clearData()
                            getPartnerClinics(getPartnerClinicsRequest(searchValue))
                        }
                    }
                })
                // The IME search action stores the text, hides the keyboard, saves non-empty text
                // to history, resets the list and fetches page one. It returns true so the action
                // counts as handled.
                holder.itemView.etSearch.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH -> {
                            searchValue = holder.itemView.etSearch.text.toString()

                            try {
                                (mActivity as Context).getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ).let {
                                    val inputMethodManager = it as InputMethodManager
                                    inputMethodManager.hideSoftInputFromWindow(
                                        holder.itemView.etSearch.windowToken,
                                        0
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            if (searchValue.isNotEmpty()) {
                                saveToList(searchValue)
                            }
                            holder.itemView.viewSearchHistory.visibility = View.GONE
                            clearData()
                            getPartnerClinics(getPartnerClinicsRequest(searchValue))
                            return@setOnEditorActionListener true
                        }
                        else -> {
                            return@setOnEditorActionListener false
                        }
                    }
                }
                // The history panel starts hidden, and txtClear wipes the stored history under
                // "clinics".
                holder.itemView.viewSearchHistory.visibility = View.GONE
                holder.itemView.txtClear.setSafeOnClickListener {
                    clearList()
                    holder.itemView.viewSearchHistory.visibility = View.GONE
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == contentType) {
                ClinicsViewHolder(LayoutInflater.from(parent.context), parent)
            } else {
                ClinicsHeaderViewHolder(LayoutInflater.from(parent.context), parent)
            }
        }

        // Keeps the ten most recent distinct search queries, newest first
        private fun saveToList(value: String) {
            val tinyDB = TinyDB(this@CheckPaidClinicFragment.requireContext())
            val list = tinyDB.getListString("clinics")
            // A query already in the list returns early, without moving it to the front.
            list.forEach {
                if (value == it) {
                    return
                }
            }
            list.add(0, value)
            // For example, with 10 stored queries, adding one gives 11, and index 10, the oldest,
            // is dropped.
            if (list.size > 10) {
                list.removeAt(10)
            }
            tinyDB.putListString("clinics", list)
        }

        /**
         * Writes an empty list back under "clinics", the key saveToList uses.
         */
        fun clearList() {
            val tinyDB = TinyDB(this@CheckPaidClinicFragment.requireContext())
            val list = tinyDB.getListString("clinics")
            list.clear()
            tinyDB.putListString("clinics", list)
        }

    }

    /**
     * Inflates the header layout that holds etSearch, viewSearchHistory and txtClear, which
     * onBindViewHolder uses for position 0.
     */
    inner class ClinicsHeaderViewHolder(inflater: LayoutInflater, container: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_row_med_doctor_header, container, false))

}
