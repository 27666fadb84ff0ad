/*
 * Shows a paged, searchable list of paid specialists. The first page is requested when the view is
 * created, and further pages of 10 are requested as the user scrolls near the end, with skip as
 * the offset. Row 0 of the RecyclerView is a search header, and the other rows are specialists
 * from members.data, which the fragment and its adapter read and write. Each specialist photo is
 * streamed into a file in the app's files directory, and rows marked photoLoaded show it from that
 * file through Glide. Search terms are kept in TinyDB under the key "clinics" as a history of at
 * most 10.
 */
package ab.damumed.receptionDoctor.paid.doctors

import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.partner.specialist.SpecialistListQueryModel
import ab.damumed.model.partner.specialist.SpecialistModelListModel
import ab.damumed.model.partner.specialist.SpecialistModelListModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.copyInputStreamToFile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.text.DecimalFormat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckPaidDoctorFragment  : Fragment() {

    /**
     * Read from the arguments in onCreate. Bundle.getInt yields 0 when the key is missing, so in
     * that case the request carries categoryId 0 rather than null.
     */
    internal var categoryId: Int? = null

    /**
     * Comes from the same arguments as categoryId. Both 0 and -1 are left out of the request by
     * getPartnerSpecialistRequest.
     */
    private var ateId: Int? = null
    internal lateinit var mActivity: MainActivity
    private lateinit var adapter: DoctorsAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Offset of the next page. It grows by 10 for each page requested by scrolling, is put back by
     * cancelPageLoad and is reset to 0 by clearData.
     */
    private var skip = 0
    /**
     * Backing list for the adapter. Index 0 is never a specialist, so real items start at position
     * 1.
     */
    internal var members = SpecialistModelListModel()
    private var regionId: Int? = null
    private var isAllCountry = false
    /**
     * Set to true only by the scroll listener before a next-page request, and cleared by
     * setAdapter or cancelPageLoad. The listener dereferences it with !!, so it must never hold
     * null.
     */
    internal var isLoading: Boolean? = false
    /**
     * Stops paging in the scroll listener. Like isLoading, it is read with !! and must stay
     * non-null.
     */
    internal var isLastPage: Boolean? = false
    /**
     * Current query. It is sent as search in every page request and written back into the header
     * field on each rebind.
     */
    internal var searchValue = ""


    /**
     * Resets paging to the first page and starts a list that holds only the header slot, so the
     * next response fills positions from 1 on.
     */
    internal fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        members = SpecialistModelListModel()
        members.data = arrayListOf()
        // The first item is a placeholder for the search header
        members.data!!.add(
            SpecialistModelListModelItem()
        )
    }

    /**
     * Downloads the photo for specialist id and streams it into the path from
     * saveSpecialistNewOutputFile, which is the same path the Glide branch in onBindViewHolder
     * reads. imgView and position are only passed on to PartnerPhotoCopyHandler.
     */
    private fun getPartnerSpecialistPhoto(id: Int, imgView: ImageView, position: Int) {
        val queryApi = RemoteDataSource.buildApi(Api::class.java)
        queryApi.getPartnerSpecialistPhoto(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The callback can arrive after the fragment is detached, when requireView would
                // throw, so the spinner is hidden only while the fragment is still added.
                if (isAdded)
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi) as AVLoadingIndicatorView,
                        false,
                        mActivity
                    )
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Unsuccessful responses are dropped without notice, and the row keeps its
                // placeholder.
                if (response.isSuccessful) {
                    val futureStudioIconFile =
                        saveSpecialistNewOutputFile(".jpg", id)
                    try {
                        // A null body or stream skips the copy. Any exception while copying is
                        // only printed.
                        response.body()?.byteStream()?.let {
                            copyInputStreamToFile(
                                futureStudioIconFile,
                                it,
                                PartnerPhotoCopyHandler(this@CheckPaidDoctorFragment, id, imgView, position)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Builds the page query from the current state. Example: ateId 0, categoryId 5, searchValue ""
     * and skip 20 give a query without ateId that asks for 10 items starting at offset 20.
     */
    internal fun getPartnerSpecialistRequest(): SpecialistListQueryModel {
        val model = SpecialistListQueryModel()
        if (ateId != -1 && ateId != 0) {
            model.ateId = ateId
        }
        model.categoryId = categoryId
        model.search = searchValue
        // The page size has to match the step of 10 used by the scroll listener and
        // cancelPageLoad, or pages would overlap or leave gaps.
        model.take = 10
        model.skip = skip
        return model
    }

    /**
     * Shows the spinner and posts the query, and PartnerSpecialistsCallback is given this fragment
     * for the result. It needs a created view, because requireView throws otherwise.
     */
    internal fun getPartnerSpecialists(model: SpecialistListQueryModel) {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi) as AVLoadingIndicatorView,
            true,
            mActivity
        )
        val queryApi = RemoteDataSource.buildApi(Api::class.java)
        queryApi.getPartnerSpecialists(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model
        ).enqueue(PartnerSpecialistsCallback(this))
    }

    /**
     * Binds mData by position: position 0 gets the search header and every other position gets a
     * specialist row.
     */
    inner class DoctorsAdapter(internal val mData: SpecialistModelListModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val headerType: Int = 1
        private var contentType: Int = 0

        /**
         * Puts a search term at the front of the stored history. A term that is already present
         * returns early and keeps its old place. Example: with 10 entries, a new term makes 11,
         * and the entry at index 10, the oldest, is removed.
         */
        private fun saveToList(name: String?) {
            val tinyDB = TinyDB(requireContext())
            val listString: ArrayList<String?> = tinyDB.getListString("clinics")
            for (k in listString) {
                if (name == k) {
                    return
                }
            }
            listString.add(0, name)
            if (listString.size > 10) {
                listString.removeAt(10)
            }
            tinyDB.putListString("clinics", listString)
        }

        /**
         * Empties the stored search history under the same key that saveToList writes.
         */
        internal fun clearList() {
            val tinyDB = TinyDB(requireContext())
            val listString: ArrayList<String?> = tinyDB.getListString("clinics")
            listString.clear()
            tinyDB.putListString("clinics", listString)
        }

        override fun getItemCount(): Int {
            return mData.data?.size ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else contentType
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == contentType)
                ClinicsViewHolder(
                    LayoutInflater.from(parent.context),
                    parent
                )
            else
                ClinicsHeaderViewHolder(
                    LayoutInflater.from(parent.context),
                    parent
                )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == contentType) {
                val cl = mData.data?.get(position)
                holder.itemView.findViewById<TextView>(R.id.txtName).text =
                    cl?.name ?: ""
                // Marks whose photo the row stands for, so a late download for an earlier row skips it.
                holder.itemView.findViewById<ImageView>(R.id.imgClinic).setTag(R.id.imgClinic, cl?.id)
                holder.itemView.findViewById<TextView>(R.id.txtCategory).text =
                    cl?.category ?: ""
                // With the default locale's symbols, a price of 12500.5 shows as 12,500.5 and 3000
                // shows as 3,000. Fraction digits appear only when needed, and at most two of
                // them.
                val formatter: DecimalFormat = DecimalFormat("#,###.##")
                holder.itemView.findViewById<TextView>(R.id.txtInfo).text =
                    getString(R.string.services_price, cl?.services ?: "", formatter.format(cl?.price) ?: "")

                // Once a photo is marked loaded, it is read from its file. Both Glide caches are
                // off, so a file rewritten at the same path is read again instead of an older
                // cached image being shown.
                if (cl?.photoLoaded == true) {
                    Glide.with(requireContext())
                        .load(
                            if (mData.data?.get(position)?.id != null)
                                saveSpecialistNewOutputFile(
                                    ".jpg",
                                    mData.data!![position].id!!
                                ).absolutePath
                            else null
                        )
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_spec_placeholder)
                        .into(holder.itemView.findViewById<ImageView>(R.id.imgClinic))
                } else if (cl != null)
                    // Otherwise a download starts. Each bind of a row without photoLoaded starts
                    // its own request.
                    cl.id?.let {
                        getPartnerSpecialistPhoto(
                            it,
                            holder.itemView.findViewById(R.id.imgClinic),
                            position
                        )
                    }

                // Tapping the photo opens the full view only when the photo is loaded. The dialog
                // gets the file path in its arguments under "photo".
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.imgClinic)) {
                    if (cl?.photoLoaded == true) {
                        val data = Bundle().apply {
                            putString(
                                "photo",
                                if (mData.data?.get(position)?.id != null)
                                    saveSpecialistNewOutputFile(
                                        ".jpg",
                                        mData.data!![position].id!!
                                    ).absolutePath
                                else null
                            )
                        }

                        val photoFragment = SpecialistPhotoDialogFragment().apply {
                            isCancelable = true
                            arguments = data
                        }
                        // The dialog goes through the child fragment manager, so it belongs to
                        // this fragment rather than to the activity.
                        this@CheckPaidDoctorFragment.childFragmentManager.beginTransaction().apply {
                            this.add(photoFragment, "")
                            commit()
                        }
                    }
                }

                AlertDialog.setSafeOnClickListener(holder.itemView, ItemClickHandler(this, position, this@CheckPaidDoctorFragment))
            } else {
                with(holder.itemView.findViewById<TextInputEditText>(R.id.etSearch)) {
                    hint = getString(R.string.search_by_doc_clinic)
                }
                // Restores the current query so a rebind of the header keeps it. The cursor goes
                // to the end, because lastIndex + 1 equals the text length.
                holder.itemView.findViewById<TextInputEditText>(R.id.etSearch).setText(searchValue)
                if (searchValue != "")
                    holder.itemView.findViewById<TextInputEditText>(R.id.etSearch)
                        .setSelection(searchValue.lastIndex + 1)
                holder.itemView.findViewById<TextInputEditText>(R.id.etSearch).addTextChangedListener(
                    SearchTextWatcher(this@CheckPaidDoctorFragment))
                // On the keyboard's search action, the field's text becomes the new query, the
                // keyboard is hidden and a non-empty term is recorded. Paging is then reset and
                // the first page is requested. Returning true marks the action as handled.
                holder.itemView.findViewById<TextInputEditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchValue =
                            holder.itemView.findViewById<TextInputEditText>(R.id.etSearch).text.toString()
                        try {
                            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(holder.itemView.findViewById<TextInputEditText>(R.id.etSearch).windowToken, 0)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (searchValue.isNotEmpty())
                            saveToList(searchValue)

                        holder.itemView.findViewById<LinearLayout>(R.id.viewSearchHistory)
                            .visibility = View.GONE
                        clearData()
                        getPartnerSpecialists(getPartnerSpecialistRequest())
                        true
                    } else false
                }

                // The history panel is hidden on every bind of the header.
                holder.itemView.findViewById<LinearLayout>(R.id.viewSearchHistory).visibility =
                    View.GONE
                AlertDialog.setSafeOnClickListener(
                    holder.itemView.findViewById(R.id.txtClear), ClearSearchClickHandler(this, holder)
                )
            }
        }
    }

    inner class ClinicsHeaderViewHolder(inflator: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflator.inflate(R.layout.header_member_list, parent, false))

    inner class ClinicsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_specialist, parent, false))

    /**
     * Attaches a new adapter over the current members, together with a paging scroll listener.
     * Calling clearOnScrollListeners first keeps repeated calls from stacking listeners.
     */
    internal fun initMembersRV() {
        adapter = DoctorsAdapter(members)
        manager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvDoctors).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvDoctors).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvDoctors).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvDoctors).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rvDoctors).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = manager.childCount
                val total = manager.itemCount
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                // Requests the next page when the last item is visible, no load is running and the
                // last page has not been reached. Example: with 11 items, first visible position 5
                // and 6 visible rows, 5 + 6 = 11 >= 11, so skip moves from 0 to 10. The total >= 4
                // check keeps a nearly empty list from triggering a load.
                if (!isLoading!! && !isLastPage!! && visibleItemCount + firstVisibleItemPosition >= total
                    && firstVisibleItemPosition >= 0
                    && total >= 4
                ) {
                    isLoading = true
                    skip += 10
                    getPartnerSpecialists(getPartnerSpecialistRequest())
                }
            }
        })
    }

    private fun initViews() {
        // When the view is recreated while members still holds data, the existing data is shown
        // without fetching again. Because clearData leaves the header slot in the list, a list
        // with no specialists also counts as holding data.
        if (!members.data.isNullOrEmpty()) {
            initMembersRV()
        } else {
            clearData()
            initMembersRV()
            getPartnerSpecialists(getPartnerSpecialistRequest())
        }
    }

    /**
     * Maps a specialist id to its photo path under filesDir/saved_files and creates the folder if
     * it is missing. Example: id 42 with ".jpg" gives saved_files/spec_42.jpg. The download and
     * the display both call this with ".jpg", so the two must keep using the same format.
     */
    internal fun saveSpecialistNewOutputFile(format: String, idExt: Int): File {
        val externalStorageDir: File? = mActivity.filesDir
        val tourObjectsDir = File(externalStorageDir?.absolutePath, "saved_files")
        if (!tourObjectsDir.exists()) tourObjectsDir.mkdirs()
        val studioName = "spec_$idExt"
        return File(tourObjectsDir.path + File.separator + studioName + format)
    }

    /**
     * Announces `response` new rows starting at recyclerPosition, the row count before the page
     * was appended. For 10 and 10, that is positions 10 to 19.
     */
    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    internal fun cancelPageLoad() {
        // Only a load started by scrolling sets isLoading, so a first-page request is never rolled
        // back here. Rolling back from 10 returns skip to 0.
        if (isLoading == true) {
            isLoading = false
            skip -= 10
        }
    }

    /**
     * Also clears isLoading, so the scroll listener can request the following page.
     */
    internal fun setAdapter(recyclerPosition: Int, response: Int) {
        adapter.notifyItemRangeInserted(recyclerPosition, response )
        isLoading = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be hosted by MainActivity, because any other host makes this cast
        // throw ClassCastException.
        mActivity = context as MainActivity
        arguments?.let {
            categoryId = it.getInt("categoryId")
            ateId = it.getInt("ateId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain rvDoctors and avi, which the list and spinner code look up by
        // id.
        return inflater.inflate(R.layout.fragment_clinics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here rather than in onCreate, because initViews and getPartnerSpecialists
        // call requireView.
        initViews()
    }
}
