/*
 * Runs a paged medicine search: a query built from the search text, the chosen dosage form, the
 * area and the paid-search flag goes to the medication groups API, and results are added to a
 * RecyclerView 20 at a time. offerGroups is the shared result list. Its first entry is a
 * placeholder drawn as the search header (search box, dosage-form chips, history and drugstore
 * toggles), so a size of 1 means no results. The adapter keeps the list it was built with, and
 * clearData swaps in a new one, so a fresh search needs clearData first and initOrdersRV after it.
 * The filter activity, history taps, the search key and the fragment arguments all reset state
 * this way and then call getGroups. setAdapter and onPageFailed report how each page turned out.
 */
package ab.damumed.drugs

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentDrugsBinding
import ab.damumed.databinding.FragmentDrugsCategoriesItemBinding
import ab.damumed.databinding.FragmentDrugsFilterHeaderBinding
import ab.damumed.databinding.FragmentDrugsItemBinding
import ab.damumed.model.medication.GroupListQueryModel
import ab.damumed.model.offer.DosageTypesRequestModel
import ab.damumed.model.offer.OfferGroupsItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.hideKeyboard

import android.app.Activity
import android.content.Context
import android.content.Intent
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * onFilterChanged and onFindAnalogs only record the change. The reload happens when the view is
 * next built, in initViews.
 */
class DrugsFragment : Fragment(), DrugsDetailFragment.Listener, HistoryAdapter.Callback, DrugsAnalogDialogFragment.Listener {

    private var _binding: FragmentDrugsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null then.
     */
    val binding get() = _binding!!
    /**
     * Offset of the next page in the groups request. It moves in steps of 20 to match take, so the
     * third page has skip 40.
     */
    private var skip = 0
    /**
     * Read from the isPaidSearch argument. When true, every request carries offerType 1.
     */
    var isPaidSearch = false
    /**
     * Set by the listener callbacks. initViews consumes it by reloading from the first page and
     * then clearing it.
     */
    private var filterIsChanged = false
    var address: String? = null
    var isAllCountry = false
    /**
     * Only decides which of the two header buttons gets the bordered background.
     */
    var isAllDrugstores = true
    /**
     * Drug name passed in the drugName argument. The header bind runs it as a search once and then
     * blanks it, so later rebinds do not repeat it.
     */
    private var sendedName = ""
    var searchValue: String = ""

    /**
     * Dosage forms for the current results. Null hides the chip row, and it is reset whenever a
     * new search text is run.
     */
    var dosageTypes: List<String>? = null
    /**
     * The chosen dosage form, appended to the search text in getGroupsRequest. checkedPosition is
     * the index of its chip, used for highlighting.
     */
    var dosageType: String? = null
    var checkedPosition: Int? = null
    lateinit var adapter: DrugsAdapter
    lateinit var mActivity: MainActivity
    /**
     * Index 0 is the header placeholder added by clearData, and results follow from index 1.
     */
    var offerGroups: MutableList<OfferGroupsItemModel> = mutableListOf()
    /**
     * Nullable but read with !!, so it must never be set to null. True while a page request is in
     * flight.
     */
    var isLoading: Boolean? = false
    /**
     * Checked by the scroll listener to stop paging. clearData resets it to false.
     */
    var isLastPage: Boolean? = false
    private var mMenu: Menu? = null
    private lateinit var manager: LinearLayoutManager

    /**
     * Handles the filter activity's result. A search of 3 or more characters reloads from the
     * first page, and the dosage selection is dropped only when the text or the whole-country flag
     * actually changed. A shorter search clears the selection and shows the empty view.
     * initOrdersRV runs last so the adapter is rebuilt around the list that clearData just
     * created.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val isAllCountryExtra = data.getBooleanExtra("isAllCountry", false)
                    address = data.getStringExtra("address")
                    val searchValueExtra = data.getStringExtra("searchValue") ?: ""

                    clearData()

                    if (searchValueExtra.length >= 3) {
                        if (searchValue != searchValueExtra || isAllCountryExtra != isAllCountry) {
                            searchValue = searchValueExtra
                            isAllCountry = isAllCountryExtra
                            checkedPosition = null
                            dosageType = null
                            dosageTypes = null
                        }
                        getGroups(getGroupsRequest())
                    } else {
                        checkedPosition = null
                        dosageType = null
                        dosageTypes = null
                        // The chip row is looked up by id because the header lives inside the
                        // results list, not in the fragment binding.
                        view?.findViewById<RecyclerView>(R.id.rvDosageTypes)?.adapter?.notifyDataSetChanged()

                        binding.viewNoRecords.visibility = View.VISIBLE
                    }
                    initOrdersRV()
                }
            }
        }

    /**
     * Starts a fresh result list holding only the header placeholder. The adapter still points at
     * the old list afterwards, so callers follow with initOrdersRV before the new list can show.
     */
    fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        offerGroups = mutableListOf()
        offerGroups.add(OfferGroupsItemModel())

    }

    /**
     * Two view types: position 0 is the search header and every other position is a result row.
     * mData is the exact list instance given at construction.
     */
    inner class DrugsAdapter(val mData: List<OfferGroupsItemModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val contentType = 0
        private val headerType = 1

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else contentType
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == contentType) {
                val tempHolder = holder as DrugsViewHolder
                tempHolder.binding.txtDrugName.text = mData[position].positionName
                // offerCount is truncated to a whole number for display.
                tempHolder.binding.txtDrugstoreCount.text =
                    getString(R.string.drugs_drugstores_with_medicine) + " " + mData[position].offerCount.toInt()

                // Groups thousands and keeps at most two decimals, using the default locale's
                // symbols. In an English locale 1234.5 becomes 1,234.5 and 300.0 becomes 300.
                val numberFormat: NumberFormat = DecimalFormat("#,###.##")
                tempHolder.binding.txtDrugsPrices.text =
                    numberFormat.format(mData[position].priceFrom.toDouble())
                        .toString() + " - " + numberFormat.format(mData[position].priceTo.toDouble())
                    .toString() + " ₸"

                // The analogs area shows only when the group has extra data.
                if (mData[position].extraData.isNullOrEmpty()) {
                    tempHolder.binding.viewAnalogs.visibility = View.GONE
                } else {
                    tempHolder.binding.viewAnalogs.visibility = View.VISIBLE
                }

                // Both listeners receive the adapter and the row position, so the click can be
                // resolved against mData.
                AlertDialog.setSafeOnClickListener(tempHolder.binding.btnFindAnalogs, FindAnalogsClickListener(this, position, this@DrugsFragment))
                AlertDialog.setSafeOnClickListener(holder.itemView, DrugsItemClickListener(this, position, this@DrugsFragment))
            } else {
                val tempHolder = holder as DrugsHeaderViewHolder
                // One-time search for a name passed in the arguments. The field is blanked before
                // the request, so a later rebind of the header does not repeat it.
                if (sendedName != "") {
                    tempHolder.binding.etSearch.setText(sendedName)
                    searchValue = sendedName
                    sendedName = ""
                    clearData()
                    getGroups(getGroupsRequest())
                }
                tempHolder.binding.viewDrugsFilter.visibility = View.GONE

                tempHolder.binding.etSearch.hint = getString(R.string.find_medicine)
                // The header is rebuilt on every bind, so the box is refilled from searchValue and
                // the cursor is moved to the end of the text.
                tempHolder.binding.etSearch.setText(searchValue)
                if (searchValue != "") {
                    tempHolder.binding.etSearch.setSelection(searchValue.lastIndex + 1)
                }
                // A local copy, so the null check and the adapter creation see the same value. A
                // null list leaves the chip row with no adapter, and it is hidden.
                val dosageTypes = dosageTypes
                val serviceCatAdapter: DosageTypesAdapter? = dosageTypes?.let { DosageTypesAdapter(it) }
                val mLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                tempHolder.binding.rvDosageTypes.setHasFixedSize(true)
                tempHolder.binding.rvDosageTypes.layoutManager = mLayoutManager
                tempHolder.binding.rvDosageTypes.adapter = serviceCatAdapter

                if (!dosageTypes.isNullOrEmpty()) {
                    tempHolder.binding.rvDosageTypes.visibility = View.VISIBLE
                } else {
                    tempHolder.binding.rvDosageTypes.visibility = View.GONE
                }

                // A rebound header would otherwise collect one watcher per bind, so the previous
                // watcher is removed first.
                tempHolder.searchTextWatcher?.let { tempHolder.binding.etSearch.removeTextChangedListener(it) }
                val searchTextWatcher = SearchTextWatcher(this@DrugsFragment)
                tempHolder.binding.etSearch.addTextChangedListener(searchTextWatcher)
                tempHolder.searchTextWatcher = searchTextWatcher
                // The search key saves the text to history and restarts from page one with no
                // dosage filter. Fewer than 3 characters only sets the notice text and sends no
                // request.
                tempHolder.binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchValue = tempHolder.binding.etSearch.text.toString()
                        try {
                            // Hiding the keyboard is wrapped so that a failure there cannot stop
                            // the search.
                            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(tempHolder.binding.etSearch.windowToken, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (searchValue.length >= 3) {
                            saveToList(searchValue)
                            clearData()
                            initOrdersRV()
                            checkedPosition = null
                            dosageType = null
                            // Qualified because the local dosageTypes above shadows the field.
                            this@DrugsFragment.dosageTypes = null
                            getGroups(getGroupsRequest())
                        } else {
                            binding.txtNoRecords.text = getString(R.string.need_3_letters)
                        }
                        handled = true
                    }
                    handled
                }
                if (isAllDrugstores) {
                    tempHolder.binding.btnAllDrugstores.setBackgroundResource(R.drawable.shape_rounded_blue_border)
                    tempHolder.binding.btnDeliveryDrugstores.setBackgroundResource(R.color.white)
                } else {
                    tempHolder.binding.btnDeliveryDrugstores.setBackgroundResource(R.drawable.shape_rounded_blue_border)
                    tempHolder.binding.btnAllDrugstores.setBackgroundResource(R.color.white)
                }

                AlertDialog.setSafeOnClickListener(tempHolder.binding.btnAllDrugstores, AllDrugstoresClickListener(holder, this@DrugsFragment))
                AlertDialog.setSafeOnClickListener(tempHolder.binding.btnDeliveryDrugstores, DeliveryDrugstoresClickListener(holder, this@DrugsFragment))

                // Read once per bind, and the focus listener below uses this snapshot. History
                // changes therefore show only after the header is bound again.
                val savedList = TinyDB(requireContext()).getListString("drugs")

                // History is hidden as soon as any result rows exist.
                if (offerGroups.size > 1)
                    tempHolder.binding.viewSearchHistory.visibility = View.GONE

                tempHolder.binding.etSearch.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            // History appears only on focus, with an empty box and no results.
                            // While shown, it replaces the empty-state view.
                            if (searchValue.isEmpty()) {
                                if (savedList.isNotEmpty() && offerGroups.size == 1) {
                                    tempHolder.binding.viewSearchHistory.visibility = View.VISIBLE

                                    binding.viewNoRecords.visibility = View.INVISIBLE
                                    binding.txtNoRecords.visibility = View.INVISIBLE

                                    val adapter = HistoryAdapter(savedList, this@DrugsFragment)
                                    val mLayoutManager = LinearLayoutManager(mActivity)
                                    tempHolder.binding.rvHistory.setHasFixedSize(true)
                                    tempHolder.binding.rvHistory.layoutManager = mLayoutManager
                                    tempHolder.binding.rvHistory.adapter = adapter
                                    tempHolder.binding.rvHistory.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                // The clear listener receives both the adapter and this header holder.
                AlertDialog.setSafeOnClickListener(tempHolder.binding.txtClear, ClearClickListener(this, holder))

            }
        }

        /**
         * Any view type other than contentType inflates the header layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val holder: RecyclerView.ViewHolder
            if (viewType == contentType) {
                val binding = FragmentDrugsItemBinding.inflate(inflater, parent, false)
                holder = DrugsViewHolder(binding)
            } else {
                val binding = FragmentDrugsFilterHeaderBinding.inflate(inflater, parent, false)
                holder = DrugsHeaderViewHolder(binding)
            }
            return holder
        }

        /**
         * Empties the search history stored under the drugs key by writing back an empty list.
         */
        fun clearList() {
            val savedList: MutableList<String> =
                TinyDB(requireContext()).getListString("drugs")
            savedList.clear()
            TinyDB(requireContext()).putListString("drugs", savedList)

        }

        /**
         * Keeps at most 10 entries, newest first, and leaves a term that is already present where
         * it is. With 10 stored, a new term goes to index 0, the size reaches 11, and the entry
         * now at index 10 (the oldest) is dropped.
         */
        private fun saveToList(it: String) {
            val savedList: MutableList<String> =
                TinyDB(requireContext()).getListString("drugs")
            var found = false
            savedList.forEach { s ->
                if (it == s) {
                    found = true
                    return@forEach
                }
            }
            if (!found) {
                savedList.add(0, it)
                if (savedList.size > 10) savedList.removeAt(10)
                TinyDB(requireContext()).putListString("drugs", savedList)
            }
        }

    }

    inner class DrugsViewHolder(val binding: FragmentDrugsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class DrugsHeaderViewHolder(val binding: FragmentDrugsFilterHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var searchTextWatcher: SearchTextWatcher? = null
    }

    /**
     * Chip row for dosage forms. The highlight follows the fragment's checkedPosition, not any
     * state held in this adapter.
     */
    inner class DosageTypesAdapter(private var mItems: List<String>) : RecyclerView.Adapter<DosageTypesViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DosageTypesViewHolder {
            val binding = FragmentDrugsCategoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DosageTypesViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: DosageTypesViewHolder, position: Int) {
            val text = mItems[position]
            holder.binding.btnCategory.text = text

            // Only the chip whose bindingAdapterPosition equals checkedPosition gets the filled
            // background. A null checkedPosition leaves every chip bordered.
            if (checkedPosition == null || checkedPosition != holder.bindingAdapterPosition)
                holder.binding.btnCategory.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_bg_rounds_bordered, null)
            else
                holder.binding.btnCategory.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_bg_rounds, null)

            // The listener receives the position, the chip text and this adapter.
            AlertDialog.setSafeOnClickListener(holder.binding.btnCategory, CategoryClickListener(position, this@DrugsFragment, text, this))
        }
    }

    inner class DosageTypesViewHolder(val binding: FragmentDrugsCategoriesItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Asks for the dosage forms available among the current results. The request lists every
     * non-null positionCode in offerGroups and is limited to the user's area unless the whole
     * country is selected. The response goes to GetDosageTypesCallback.
     */
    fun getDosageTypes() {
        val requestModel = DosageTypesRequestModel()
        if (!isAllCountry) {
            requestModel.ateId = mActivity.accountData.ateId
        }
        requestModel.positionCodes = mutableListOf()
        offerGroups.forEach {
            if (it.positionCode != null) requestModel.positionCodes!!.add(it.positionCode)
        }

        val dataLayer = RemoteDataSource.buildApi(Api::class.java)
        dataLayer.getMedicationDosages(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), requestModel
        ).enqueue(GetDosageTypesCallback(this))
    }

    /**
     * position indexes the stored history list as HistoryAdapter shows it. The results adapter is
     * then notified so the header rebinds with the shorter list.
     */
    private fun deleteFromList(position: Int) {
        val savedList: MutableList<String> =
            TinyDB(requireContext()).getListString("drugs")
        savedList.removeAt(position)
        TinyDB(requireContext()).putListString("drugs", savedList)

        if (savedList.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.viewSearchHistory)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.rvHistory)?.visibility = View.GONE
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * A history term of 3 or more characters hides the history and runs a fresh search with no
     * dosage filter. A shorter term only changes searchValue.
     */
    override fun onHistoryItemClick(item: String) {
        searchValue = item
        if (searchValue.length >= 3) {
            view?.findViewById<LinearLayout>(R.id.viewSearchHistory)?.visibility = View.GONE
            adapter.notifyDataSetChanged()
            hideKeyboard(requireActivity())

            checkedPosition = null
            dosageType = null
            dosageTypes = null
            clearData()
            initOrdersRV()
            getGroups(getGroupsRequest())
        }
    }

    override fun onHistoryItemDelete(position: Int) {
        deleteFromList(position)
    }

    /**
     * Sets up the paginated RecyclerView
     */
    fun initOrdersRV() {
        // The adapter is bound to the current offerGroups instance, so this must follow clearData.
        adapter = DrugsAdapter(offerGroups)
        manager = LinearLayoutManager(mActivity)
        binding.rvDrugs.setHasFixedSize(true)
        binding.rvDrugs.layoutManager = manager
        binding.rvDrugs.adapter = adapter
        binding.rvDrugs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                // Requests the next page when the last item is visible. With the header plus 20
                // rows (21 items), first visible at 15 and 6 visible, 15 + 6 >= 21, so skip goes
                // from 0 to 20. Lists with fewer than 4 items never page.
                if (!isLoading!! && !isLastPage!!) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= 4
                    ) {
                        // Set before the request, so further scroll events do nothing until it is
                        // cleared again.
                        isLoading = true
                        skip += 20
                        getGroups(getGroupsRequest())
                    }
                }
            }
        })
    }

    /**
     * Create retrieving data model
     */
    fun getGroupsRequest(): GroupListQueryModel {
        val request = GroupListQueryModel()
        // ateId from the account limits results to the user's area. Whole-country searches send
        // none.
        if (!isAllCountry) {
            request.ateId = mActivity.accountData.ateId
        }
        request.address = address
        request.take = 20
        request.skip = skip

        // The chosen dosage form is appended to the text, so "aspirin" with form "tablets" becomes
        // "aspirin tablets".
        if (dosageType != null) request.name = "$searchValue $dosageType"
        else request.name = searchValue
        if (isPaidSearch) request.offerType = 1
        return request
    }

    /**
     * Getting data from API
     */
    fun getGroups(requestModel: GroupListQueryModel) {
        // Shows the progress indicator and marks loading. The response goes to GroupsCallback,
        // which is given this fragment.
        AlertDialog.showProgress(binding.avi, true, mActivity)
        isLoading = true
        val dataLayer = RemoteDataSource.buildApi(Api::class.java)

        dataLayer.getMedicationGroups(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            requestModel
        ).enqueue(GroupsCallback(this@DrugsFragment))
    }

    /**
     * Only records the new area and scope. The search reruns in initViews when the view is next
     * created.
     */
    override fun onFilterChanged(address: String?, isAllCountry: Boolean) {
        this.address = address
        this.isAllCountry = isAllCountry
        filterIsChanged = true
    }

    /**
     * A null value keeps the current search text, but the reload flag is still set.
     */
    override fun onFindAnalogs(searchValue: String?) {
        if (searchValue != null) {
            this.searchValue = searchValue
        }
        filterIsChanged = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be MainActivity, and any other host makes this cast throw.
        mActivity = context as MainActivity
        arguments?.let {
            sendedName = it.getString("drugName") ?: ""
            isPaidSearch = it.getBoolean("isPaidSearch")
        }

        // Always starts blank. A passed name reaches the box through sendedName in the header
        // bind.
        searchValue = ""
        setHasOptionsMenu(true)

    }

    /**
     * Adds menu_main, whose filter action is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
        mMenu = menu
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDrugsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * offerGroups survives view recreation, so existing results are rebound without a new request.
     * An empty list gets the header placeholder first. A pending filter change then discards the
     * results and reloads from the first page.
     */
    private fun initViews() {
        mActivity.title = getString(R.string.search_drug)

        if (offerGroups.isNotEmpty()) {
            initOrdersRV()
            binding.viewNoRecords.visibility = View.INVISIBLE
        } else {
            clearData()
            initOrdersRV()
        }

        if (filterIsChanged) {
            clearData()
            initOrdersRV()
            getGroups(getGroupsRequest())
            filterIsChanged = false
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The filter action opens DrugsAteFilterActivity with the current area, scope and text,
        // and its result arrives in resultLauncher.
        if (item.itemId == R.id.action_filter) {
            openActivityForResult()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun openActivityForResult() {
        val intent = Intent(mActivity, DrugsAteFilterActivity::class.java)
        // These extra keys match the ones resultLauncher reads back.
        intent.putExtra("isAllCountry", isAllCountry)
        intent.putExtra("address", address)
        intent.putExtra("searchValue", searchValue)
        resultLauncher.launch(intent)
    }

    /**
     * Opens the analog screen, passing the substance under the sendedName key.
     */
    override fun onContinueClick(substance: String) {
        val args = Bundle()
        args.putString("featureName", getString(R.string.drugs_with_analogs))
        args.putString("sendedName", substance)
        mActivity.runFragment("DrugsAnalog", args)
    }

    /** Frees the scroll listener after a failed page and steps skip back to that page. */
    fun onPageFailed() {
        if (isLoading == true) {
            isLoading = false
            // Guarded so that a failure on the first page cannot push skip below 0. When isLoading
            // is already false, nothing changes.
            if (skip > 0) skip -= 20
        }
    }

    fun setAdapter(positionStart: Int, itemCount: Int) {
        // positionStart is the list size before the page (the header row included), which is
        // where the new rows start. Clearing isLoading here lets the scroll listener request the
        // next page.
        adapter.notifyItemRangeInserted(positionStart, itemCount)
        isLoading = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no views after they are destroyed. offerGroups and the
        // search fields are kept.
        _binding = null
    }

    override fun onDestroy() {
        // Asks the activity to rebuild its options menu, into which this fragment had inflated
        // menu_main.
        mActivity.invalidateOptionsMenu()

        super.onDestroy()
    }
}
