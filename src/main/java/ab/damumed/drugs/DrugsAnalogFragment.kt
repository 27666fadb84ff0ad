/*
 * Searches medicines by active substance and shows them page by page below a search header. The
 * query comes from the "sendedName" argument, from the header field, or from a row's find-analogs
 * button, and the last two go through search, which needs at least three letters. getAnalogs asks
 * for 20 rows at the current skip and hands the reply to AnalogsCallback, while onPageFailed and
 * setAdapter update the paging state after a failed or a loaded page. Every new query runs
 * clearData and then initOrdersRV, so the list, adapter and scroll listener are replaced together.
 */
package ab.damumed.drugs

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentDrugsAnalogBinding
import ab.damumed.databinding.FragmentDrugsAnalogItemBinding
import ab.damumed.databinding.FragmentDrugsFilterHeaderBinding
import ab.damumed.model.drugs.analog.MedicationListQueryModel
import ab.damumed.model.drugs.analog.MedicationModelListModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.hideKeyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Medicines with the same active substance as the one searched: a search field on top and a paged
 * list (20 a page) of name, form, maker and country. A row's "find analogs" searches its
 * substance.
 */
class DrugsAnalogFragment : Fragment() {

    private var _binding: FragmentDrugsAnalogBinding? = null
    val binding get() = _binding!!
    lateinit var mActivity: MainActivity
    private lateinit var adapter: AnalogsAdapter
    private lateinit var manager: LinearLayoutManager
    // Slot 0 is an empty placeholder for the search header, so a size of 1 means no results.
    var analogs: MutableList<MedicationModelListModelItem> = mutableListOf()
    /**
     * isLoading blocks a second page request while one is in flight, and isLastPage stops paging
     * once a page comes back empty.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false
    /**
     * Offset of the page being requested; it moves in steps of 20 with the page size.
     */
    private var skip = 0
    private var searchValue = ""
    private var featureName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, or this cast throws.
        mActivity = context as MainActivity
        arguments?.let {
            featureName = it.getString("featureName")
            searchValue = it.getString("sendedName") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDrugsAnalogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = featureName ?: getString(R.string.drugs_with_analogs)
        // Rows kept in analogs survive a return from the back stack, so they are shown again
        // without a new request.
        if (analogs.isEmpty()) {
            clearData()
            // With fewer than three letters only the header is shown and nothing is requested.
            if (searchValue.length >= 3) getAnalogs()
        }
        initOrdersRV()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        // A new list is created rather than cleared, so the adapter keeps pointing at the old list
        // until initOrdersRV builds a new one.
        analogs = mutableListOf(MedicationModelListModelItem())
    }

    private fun search(value: String) {
        searchValue = value
        if (searchValue.length >= 3) {
            clearData()
            initOrdersRV()
            getAnalogs()
        } else {
            // The current rows stay in place; only the no-records panel switches to the
            // three-letter hint.
            binding.viewNoRecords.visibility = View.VISIBLE
            binding.txtNoRecords.visibility = View.VISIBLE
            binding.txtNoRecords.text = getString(R.string.need_3_letters)
        }
    }

    fun getAnalogs() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        // Set before the request so the scroll listener cannot start the same page twice.
        isLoading = true
        RemoteDataSource.buildApi(Api::class.java).getMedicationList(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            MedicationListQueryModel(searchValue, skip, 20)
        ).enqueue(AnalogsCallback(this))
    }

    fun initOrdersRV() {
        // The adapter holds this same list, so rows later added to analogs appear once
        // notifyItemRangeInserted is called.
        adapter = AnalogsAdapter(analogs)
        manager = LinearLayoutManager(mActivity)
        binding.rvDrugs.layoutManager = manager
        binding.rvDrugs.adapter = adapter
        // Drops the listener from an earlier initOrdersRV call, so exactly one listener requests
        // pages.
        binding.rvDrugs.clearOnScrollListeners()
        binding.rvDrugs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: header plus 20 rows gives itemCount 21; with first visible 15 and 6
                // children, 15 + 6 = 21 ≥ 21, so skip becomes 20 and page two is asked for. The
                // itemCount ≥ 4 check keeps a header-only list from paging.
                if (!isLoading!! && !isLastPage!!
                    && manager.childCount + manager.findFirstVisibleItemPosition() >= manager.itemCount
                    && manager.findFirstVisibleItemPosition() >= 0 && manager.itemCount >= 4
                ) {
                    skip += 20
                    getAnalogs()
                }
            }
        })
    }

    /** Frees the scroll listener after a failed page and steps skip back to that page. */
    fun onPageFailed() {
        // Only undoes an in-flight request; skip steps back from 40 to 20 so the next scroll asks
        // for the same page again, and the first page stays at 0.
        if (isLoading == true) {
            isLoading = false
            if (skip > 0) skip -= 20
        }
    }

    /** positionStart is the list size before the page, where the new rows start. */
    fun setAdapter(positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
        isLoading = false
    }

    inner class AnalogsAdapter(private val mData: List<MedicationModelListModelItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Position 0 is the header (type 1), every other position is a medicine row (type 0).
         */
        override fun getItemViewType(position: Int): Int = if (position == 0) 1 else 0

        override fun getItemCount(): Int = mData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) AnalogViewHolder(FragmentDrugsAnalogItemBinding.inflate(inflater, parent, false))
            else HeaderViewHolder(FragmentDrugsFilterHeaderBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AnalogViewHolder) {
                val item = mData[position]
                holder.binding.txtDrugName.text = item.name
                // Null parts are dropped, so a row with only substance and country reads
                // "substance, country".
                holder.binding.txtDrugstoreCount.text = listOfNotNull(
                    item.substance, item.specifications?.dosageType, item.specifications?.manufacture, item.specifications?.country
                ).joinToString(", ")
                holder.binding.viewAnalogs.visibility = if (item.substance.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Replaces the current query with this row's substance and restarts from the first
                // page.
                AlertDialog.setSafeOnClickListener(holder.binding.btnFindAnalogs) { search(item.substance ?: "") }
            } else if (holder is HeaderViewHolder) {
                holder.binding.viewDrugsFilter.visibility = View.GONE
                holder.binding.viewSearchHistory.visibility = View.GONE
                holder.binding.rvDosageTypes.visibility = View.GONE
                holder.binding.etSearch.hint = getString(R.string.find_medicine)
                // The header is rebuilt on every bind, so it shows the current query again.
                holder.binding.etSearch.setText(searchValue)
                holder.binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mActivity.hideKeyboard()
                        search(holder.binding.etSearch.text.toString())
                        true
                    } else false
                }
            }
        }
    }

    inner class AnalogViewHolder(val binding: FragmentDrugsAnalogItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: FragmentDrugsFilterHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
