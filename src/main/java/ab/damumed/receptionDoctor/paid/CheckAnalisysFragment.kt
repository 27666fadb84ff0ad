/*
 * Shows a searchable, paged list of the services offered by one lab branch, and lets the user
 * order a service or add it to the cart. After the view is created, initViews resets the shared
 * `services` list and calls getPartnerLabServices. PartnerLabServicesCallback then appends each
 * page of 20 rows, and the scroll listener asks for the next page. Index 0 of `services.data`
 * always holds an empty item that OfferAdapter draws as the search header, so service rows start
 * at position 1. Past searches are kept in TinyDB under "analisys", newest first, with at most 10
 * entries. Adding to the cart first checks the cart through findCart and only creates an entry
 * when the service is not found there.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.drugs.HistoryAdapter
import ab.damumed.model.cart.CartFindModel
import ab.damumed.model.cart.CartItemModel
import ab.damumed.model.cart.OrderCartModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.model.partner.analysis.AnalysisServiceModel
import ab.damumed.model.partner.analysis.AnalysisServiceModelItem
import ab.damumed.model.partner.analysis.BranchModelListModelItem
import ab.damumed.model.partner.analysis.ServiceListQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.getSymbol
import ab.damumed.utils.hideKeyboard

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import kotlinx.android.synthetic.main.fragment_check_analisys.view.*
import kotlinx.android.synthetic.main.layout_edittext.view.*
import kotlinx.android.synthetic.main.layout_partner_analysis_item.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.DecimalFormat
import java.text.Format

/**
 * Implements HistoryAdapter.Callback so taps and deletes in the history list inside the header row
 * come back to this fragment.
 */
class CheckAnalisysFragment : Fragment(), HistoryAdapter.Callback {

    /**
     * Set in onCreate and used by every later step for resources, navigation, auth headers and
     * account data.
     */
    lateinit var mActivity: MainActivity
    var mView: View? = null
    /**
     * Branch parsed from the "member" argument; its id becomes branchId in every list request, and
     * the whole object is forwarded as JSON when an order is opened.
     */
    var member: BranchModelListModelItem? = null
    /**
     * Whether the header row shows the search history panel; it is read each time the header is
     * rebound, so it must be set before a notify call.
     */
    private var showHistory = false
    private lateinit var adapter: OfferAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Offset of the next page request; it moves in steps of 20 to match `take` in getRequest and
     * is reset to 0 by clearData.
     */
    private var skip = 0
    /**
     * Backs OfferAdapter directly, so adapter notifications must follow every change to its data.
     */
    var services = AnalysisServiceModel()
    /**
     * Set to true only by the scroll listener, so it marks a next-page request in flight and
     * blocks further page requests until the callback finishes.
     */
    var isLoading: Boolean? = false
    /**
     * Becomes true when a page returns fewer than 20 rows, which stops the scroll listener from
     * requesting more.
     */
    var isLastPage: Boolean? = false
    /**
     * Current committed search text, sent as `search` in each request; it changes only on the IME
     * search action, on a history tap or when the field is cleared.
     */
    var searchValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException unless the host context is MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            val memberInfo = it.getString("member")
            if (!memberInfo.isNullOrEmpty()) {
                val gson = Gson()
                member = gson.fromJson(
                    memberInfo,
                    BranchModelListModelItem::class.java
                )

            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.fragment_check_analisys, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.learnAnalyzes)
    }

    /**
     * Resets paging so the next getPartnerLabServices call fetches the first page into a fresh
     * list that holds only the header placeholder.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        services = AnalysisServiceModel()
        services.data = arrayListOf()
        // placeholder item for the search header at position 0
        val item = AnalysisServiceModelItem()
        services.data!!.add(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        // A list that is empty or holds only the placeholder means no rows were loaded yet. When
        // the view is recreated while this instance still holds rows, only the adapter is rebuilt,
        // with no new request.
        if (services.data.isNullOrEmpty() || services.data?.size == 1) {
            clearData()
            initMembersRV()
            getPartnerLabServices(getRequest())
        } else {
            initMembersRV()
        }
    }

    /**
     * Builds a new adapter over `services` each time it is called, which happens on the first page
     * of every new list. The scroll listeners are cleared first so they do not stack up.
     */
    fun initMembersRV() {
        adapter = OfferAdapter(services)
        manager = LinearLayoutManager(mActivity)
        view!!.rvOffers.setHasFixedSize(true)
        view!!.rvOffers.layoutManager = manager
        view!!.rvOffers.adapter = adapter
        view!!.rvOffers.clearOnScrollListeners()
        view!!.rvOffers.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                if (isLoading?.not()!! && isLastPage?.not()!!) {
                    // Fires when the last item is on screen, for example first=15 and visible=6
                    // with total=21. The total of at least 4 keeps a list holding only the header
                    // from asking for a second page.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                        isLoading = true
                        // The offset is advanced before the request; cancelPageLoad moves it back
                        // if that request fails.
                        skip += 20
                        getPartnerLabServices(getRequest())
                    }
                }
            }
        })
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Only a request started by scrolling sets isLoading, so a failed first-page request
        // leaves skip at 0.
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * `id` is the index of the last row before the new page, so rows are announced from id+1. For
     * example, with 21 rows before a 20-row page, the list grows to 41, id is 20, and 20 rows are
     * inserted at 21.
     */
    fun setAdapter(id: Int, size: Int) {
        adapter.notifyItemRangeInserted(id + 1, size)
        isLoading = false
    }

    inner class OfferAdapter(private val mItems: AnalysisServiceModel?) :
        RecyclerView.Adapter<ViewHolder>() {

        /**
         * Position 0 uses the header type and every other position uses the content type;
         * onCreateViewHolder picks the layout by these values.
         */
        private val headerType = 1
        private var contentType = 0


        /**
         * Adds a query only when it is not already stored, puts it first, and drops index 10 so
         * that at most 10 queries remain. Storing an 11th query removes the oldest.
         */
        private fun saveToList(query: String) {
            val db = TinyDB(requireContext())
            val analysis = db.getListString("analisys")
            if (analysis.filter { it == query }.isEmpty()) {
                analysis.add(0, query)
                if (analysis.size > 10)
                    analysis.removeAt(10)
                db.putListString("analisys", analysis)
            }
        }

        /**
         * Writes back an empty list under the same key, so the next header bind shows no history.
         */
        fun clearList() {
            val db = TinyDB(requireContext())
            val analysis = db.getListString("analisys")
            analysis.clear()
            db.putListString("analisys", analysis)
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else contentType
        }

        override fun getItemCount(): Int {
            return mItems?.data?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            if (getItemViewType(position) == contentType) {
                // Content rows read their item from `mItems` at the adapter position, which counts
                // the header at index 0.
                holder.itemView.txtId.text =
                    mItems?.data?.get(position)?.id.toString()
                holder.itemView.txtName.text = mItems?.data?.get(position)?.name ?: ""
                val description = mItems?.data?.get(position)?.description
                if (description.isNullOrEmpty())
                    holder.itemView.txtDescription.visibility = View.GONE
                else {
                    holder.itemView.txtDescription.visibility = View.VISIBLE
                    holder.itemView.txtDescription.text =
                        mItems?.data?.get(position)?.description ?: ""
                }
                // Prints with grouping and at most two decimals, using the default locale's
                // separators. With comma grouping, 12500.5 shows as "12,500.5", followed by the
                // currency symbol from getSymbol.
                val format: Format = DecimalFormat("#,###.##")
                holder.itemView.txtCost.text = "${
                    format.format(mItems?.data?.get(position)?.price)
                } ${getSymbol(mItems?.data?.get(position)?.currency)}"

                // The prepayment and penalty block appears only for services that carry
                // paymentData. The penalty text combines `timepoint` with the penalty percentage.
                if (mItems?.data?.get(position)?.paymentData != null) {
                    holder.itemView.viewPenalty.visibility = View.VISIBLE
                    holder.itemView.txtPenalty1.text =
                        getString(
                            R.string.prepayment,
                            "${mItems?.data?.get(position)?.paymentData?.prepay}%"
                        )
                    holder.itemView.txtPenalty2.text =
                        getString(
                            R.string.penalty_for_delay, "${
                                mItems?.data?.get(position)?.paymentData?.timepoint
                            }", "${mItems?.data?.get(position)?.paymentData?.penalty}%"
                        )
                } else
                    holder.itemView.viewPenalty.visibility = View.GONE
                // The CreateAnalysis screen gets both the service and the branch as JSON strings
                // under "service" and "member".
                holder.itemView.btnCreateOrder.setSafeOnClickListener {
                    // The order is made on its own screen, for this service at this lab.
                    val bundle = Bundle()
                    bundle.putString("service", Gson().toJson(mItems?.data?.get(position)))
                    bundle.putString("member", Gson().toJson(member))
                    mActivity.runFragment("CreateAnalysis", bundle)
                }

                holder.itemView.btnAddToCart.setSafeOnClickListener {
                    // Starts the add-to-cart flow: findCart, then FindCartCallback, then
                    // createOrderCart when needed. A missing id is sent as 0.
                    findCart(mItems?.data?.get(position)?.id ?: 0)
                }
            } else {
                holder.itemView.etSearch.hint = getString(R.string.consultationAndLaboratory)
                // Restores the committed query whenever the header is rebound. The cursor is
                // placed after the last character.
                holder.itemView.etSearch.setText(searchValue)
                if (searchValue != "") {
                    holder.itemView.etSearch.setSelection(searchValue.lastIndex + 1)
                }

                holder.itemView.etSearch.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Clearing a field that had a committed query resets paging and reloads the
                    // unfiltered list. Clearing an uncommitted text does nothing.
                    override fun afterTextChanged(s: Editable?) {
                        // reload the unfiltered list once the search text is cleared
                        if (s.isNullOrEmpty() && searchValue.isNotEmpty()) {
                            searchValue = ""
                            clearData()
                            getPartnerLabServices(getRequest())
                        }
                    }
                })

                // Only the search key commits the text. The handler returns true to consume that
                // action and false to leave other actions to the default handling.
                holder.itemView.etSearch.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchValue = holder.itemView.etSearch.text.toString()
                        try {
                            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(holder.itemView.etSearch.windowToken, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The query is stored before the request, so it appears in history even
                        // when the search returns nothing.
                        saveToList(searchValue)
                        holder.itemView.viewSearchHistory.visibility = View.GONE
                        showHistory = false

                        clearData()
                        getPartnerLabServices(getRequest())
                        true
                    } else false

                }
                // The history list is read from storage on each header bind. The focus listener
                // below checks this snapshot.
                val db = TinyDB(requireContext()).getListString("analisys")
                val adapter = HistoryAdapter(db, this@CheckAnalisysFragment)

                val manager = LinearLayoutManager(mActivity)

                holder.itemView.rvHistory.setHasFixedSize(true)
                holder.itemView.rvHistory.layoutManager = manager
                holder.itemView.rvHistory.adapter = adapter

                if (showHistory)
                    holder.itemView.viewSearchHistory.visibility = View.VISIBLE
                else
                    holder.itemView.viewSearchHistory.visibility = View.GONE

                // Focusing an empty search field with stored history replaces the whole list with
                // a lone header that shows history. All rows, the old header included, are
                // removed, then a new placeholder is inserted at 0.
                holder.itemView.etSearch.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        if (searchValue.isEmpty()) {
                            if (db.isNotEmpty() && !showHistory) {
                                val count = services.data?.size
                                services.data?.clear()
                                count?.let {
                                    view!!.rvOffers.adapter?.notifyItemRangeRemoved(
                                        0,
                                        it
                                    )
                                }

                                val item = AnalysisServiceModelItem()
                                services.data?.add(item)
                                view!!.viewNoOffers.visibility = View.INVISIBLE
                                showHistory = true
                                view!!.rvOffers.adapter?.notifyItemInserted(0)
                            }
                        }
                    }
                }

                // Empties stored history and hides the panel, but leaves the service rows
                // untouched.
                holder.itemView.txtClear.setSafeOnClickListener {
                    clearList()
                    holder.itemView.viewSearchHistory.visibility = View.GONE
                    showHistory = false
                }
            }

        }

        /**
         * Service rows use the analysis item layout; every other type gets the search header
         * layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return if (viewType == contentType) {
                OfferAnalisysViewHolder(
                    LayoutInflater.from(parent.context),
                    parent
                )
            } else
                HeaderViewHolder(
                    LayoutInflater.from(parent.context),
                    parent
                )
        }

    }

    /**
     * Creates a cart entry with amount 1 for the offer. The progress indicator started here is
     * hidden in either branch of CreateOrderCartCallback.
     */
    fun createOrderCart(id: Int) {
        AlertDialog.showProgress(
            view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            mActivity
        )

        val model = OrderCartModel()
        model.offerId = id
        model.amount = 1

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.createOrderCart(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), model
        ).enqueue(CreateOrderCartCallback(this))
    }

    inner class CreateOrderCartCallback(val mFragment: CheckAnalisysFragment) :
        Callback<Void> {

        override fun onResponse(
            call: Call<Void>,
            response: Response<Void>
        ) {
            // Callbacks can arrive after the fragment has left its activity. The guard stops
            // before touching views or resources in that case.
            if (!mFragment.isAdded) return

            mFragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)?.let {
                AlertDialog.showProgress(
                    it,
                    false,
                    mActivity
                )
            }

            val responseCode = response.code()

            val defError = getString(R.string.service_temporarily_unavailable)

            // Only codes 200 to 204 count as success; any other code shows the generic
            // "temporarily unavailable" message.
            if (responseCode in 200..204) {
                // The service is now in the cart: the cart count is refreshed.
                mActivity.getCart()
                Toast.makeText(mActivity, getString(R.string.in_cart), Toast.LENGTH_SHORT).show()

                return
            } else {
                Toast.makeText(mActivity, defError, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * A network failure only hides the progress indicator and shows no message.
         */
        override fun onFailure(call: Call<Void>, t: Throwable) {
            if (!mFragment.isAdded) return
            mFragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)?.let {
                AlertDialog.showProgress(
                    it,
                    false,
                    mActivity
                )
            }
        }
    }

    /**
     * Carries the offer id so the callback can create the cart entry when the lookup finds none.
     */
    inner class FindCartCallback(val mFragment: CheckAnalisysFragment, val offerId: Int) :
        Callback<CartItemModel?> {

        override fun onResponse(
            call: Call<CartItemModel?>,
            response: Response<CartItemModel?>
        ) {
            if (!mFragment.isAdded) return

            mFragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)?.let {
                AlertDialog.showProgress(
                    it,
                    false,
                    mActivity
                )
            }

            val items = ArrayList<CartItemModel>()
            // Counts as found only when the reply is 200 to 204 with a non-null body. Any other
            // code or a null body goes on to createOrderCart.
            if (response.code() in 200..204) {
                response.body()?.let { items.add(it) }
            }

            if (items.isNotEmpty()) {
                Toast.makeText(mActivity, getString(R.string.in_cart), Toast.LENGTH_SHORT).show()
                return
            } else {

                createOrderCart(offerId)
            }
        }

        override fun onFailure(call: Call<CartItemModel?>, t: Throwable) {
            if (!mFragment.isAdded) return
            mFragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)?.let {
                AlertDialog.showProgress(
                    it,
                    false,
                    mActivity
                )
            }
        }
    }

    inner class PartnerLabServicesCallback(val mFragment: CheckAnalisysFragment) :
        Callback<AnalysisServiceModel?> {

        override fun onResponse(
            call: Call<AnalysisServiceModel?>,
            response: Response<AnalysisServiceModel?>
        ) {
            // A non-2xx reply steps skip back, so scrolling can retry the same offset.
            if (!mFragment.isAdded || response.code() !in 200..204) cancelPageLoad()
            // This check follows the paging rollback, so a late reply still undoes the offset even
            // when no view remains to update.
            if (!mFragment.isAdded) return

            mFragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)?.let {
                AlertDialog.showProgress(
                    it,
                    false,
                    mActivity
                )
            }

            if (response.code() in 200..204) {
                val model = response.body()
                // The empty-results view appears only when a search returned no rows; an empty
                // unfiltered list keeps it hidden.
                if (searchValue.isNotEmpty() && model?.data.isNullOrEmpty())
                    requireView().viewNoOffers.visibility = View.VISIBLE
                else
                    requireView().viewNoOffers.visibility = View.INVISIBLE


                // only the header placeholder is present: first page of a new list
                if ((services.data?.size ?: 0) <= 1) {
                    // On a first page, the rows are appended after the placeholder and a new
                    // adapter is built, which also resets the scroll listener.
                    model?.data?.let { services.data?.addAll(it) }
                    mFragment.initMembersRV()
                } else {
                    model?.data?.let {
                        services.data?.addAll(it)
                        // Passes the index of the last row that came before this page, as
                        // setAdapter expects.
                        mFragment.setAdapter(services.data?.size?.minus(it.size + 1)!!, it.size)
                    }
                }
                // A short page ends paging, for example 13 rows out of 20. A full page of exactly
                // 20 allows one more request, which may come back empty.
                isLastPage = (model?.data?.size ?: 0) < 20
            }

            // Also reached for non-2xx replies, after cancelPageLoad has already cleared the flag.
            isLoading = false
        }

        override fun onFailure(call: Call<AnalysisServiceModel?>, t: Throwable) {
            // Undoes the page offset before the added check, matching onResponse.
            cancelPageLoad()
            if (!mFragment.isAdded) return
            mFragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)?.let {
                AlertDialog.showProgress(
                    it,
                    false,
                    mActivity
                )
            }
        }
    }

    fun findCart(id: Int) {
        AlertDialog.showProgress(
            view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            mActivity
        )


        val model = CartFindModel()
        model.offerId = id
        // The lookup is scoped to the logged-in account as well as the offer.
        model.personId = mActivity.accountData.id

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.findCart(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), model
        ).enqueue(FindCartCallback(this, id))
    }

    /**
     * Shows the progress indicator and enqueues the list request; PartnerLabServicesCallback hides
     * the indicator and merges the result into `services`.
     */
    private fun getPartnerLabServices(model: ServiceListQueryModel) {
        AlertDialog.showProgress(
            view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            mActivity
        )


        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getPartnerLabServices(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), model
        ).enqueue(PartnerLabServicesCallback(this))
    }

    /**
     * Each request takes 20 rows from the current offset, filtered by branch and the committed
     * search text. A null member sends a null branchId.
     */
    private fun getRequest(): ServiceListQueryModel {
        val model = ServiceListQueryModel()
        model.branchId = member?.id
        model.take = 20
        model.skip = skip
        model.search = searchValue
        return model
    }

    /**
     * `position` indexes the stored "analisys" list, which is the list HistoryAdapter was built
     * from in the header bind.
     */
    private fun deleteFromList(position: Int) {
        val db = TinyDB(requireContext())
        val listDefaultMembers = db.getListString("analisys")
        listDefaultMembers.removeAt(position)
        db.putListString("analisys", listDefaultMembers)

        if (listDefaultMembers.isEmpty()) {
            view!!.viewSearchHistory.visibility = View.GONE
            view!!.rvHistory.visibility = View.GONE
        }

        // Notifying the offers adapter rebinds the header, which rebuilds the history adapter from
        // storage.
        adapter.notifyDataSetChanged()
    }

    inner class OfferAnalisysViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ViewHolder(
            inflater.inflate(
                R.layout.layout_partner_analysis_item,
                parent, false
            )
        )

    inner class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ViewHolder(
            inflater.inflate(
                R.layout.layout_edittext,
                parent, false
            )
        )

    /**
     * Pops every back-stack entry before opening OrdersDetail, so the order detail screen opens on
     * a cleared back stack. The order is passed as JSON under "OrdersDetailInfo".
     */
    private fun runOrderDetail(model: OrdersListItemModel?) {
        val fm: FragmentManager = mActivity.supportFragmentManager
        for (i in 0 until fm.backStackEntryCount) {
            fm.popBackStack()
        }

        val gson = Gson()
        val dataObj = gson.toJson(model)

        val bundle = Bundle()
        bundle.putString("OrdersDetailInfo", dataObj)
        mActivity.runFragment("OrdersDetail", bundle)
    }

    /**
     * A history tap commits the entry as the query. The rebind shows it in the field with the
     * panel hidden, and then the first page of that search is loaded.
     */
    override fun onHistoryItemClick(item: String) {
        searchValue = item
        if (searchValue.isNotEmpty()) {
            showHistory = false
            view!!.viewSearchHistory.visibility = View.GONE
            adapter.notifyDataSetChanged()
            val activity = requireActivity()
            activity.hideKeyboard()
            clearData()
            getPartnerLabServices(getRequest())
        }
    }

    /**
     * Deletion is by position in the history list; deleteFromList updates storage and the visible
     * views.
     */
    override fun onHistoryItemDelete(position: Int) {
        deleteFromList(position)
    }

}
