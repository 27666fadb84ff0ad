/*
 * Shows the user's data-collection consent card with a paged list of consent documents on one tab,
 * and a filterable, paged list of agreement offers on the other. onResume fetches the agreement
 * collection, and its successful response reaches initViews, which fills the card, wires the card
 * buttons, loads the first page of the active tab and then rewires the tab buttons. Both lists
 * page in steps of TAKE through listeners on the enclosing NestedScrollView's view tree, guarded
 * per list by a loading flag, a last-page flag and an offset that is rolled back when a next page
 * fails. Offer, collection, accept, reject and revoke responses are handled inline, each checking
 * isAdded before touching views, while document, file and signing responses go to separate
 * callback classes that are handed this fragment. Huawei devices without Google Play services are
 * sent to separate agreement and signing endpoints.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.consent.AgreementListQueryModel
import ab.damumed.model.consent.AgreementModelListItemModel
import ab.damumed.model.consent.AgreementModelListModel
import ab.damumed.model.consent.ConsentDocumentQueryModel
import ab.damumed.model.filter.FilterModel
import ab.damumed.model.hospital.HospitalDocumentModel
import ab.damumed.model.hospital.HospitalQueryModel
import ab.damumed.model.privacy.AgreementAndroidRequestModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.privacy.AgreementFileRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isDeviceHuawei
import ab.damumed.utils.isGooglePlayServicesAvailable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConsentDataCollectionFragment : Fragment(), TermAcceptDialogFragment.Listener {

    private companion object {
        /**
         * Page size for both lists. It is sent as take, and it is also the step by which skip and
         * skipOffer grow on each scroll-triggered load and shrink on a failed one.
         */
        const val TAKE = 10
    }

    /**
     * Host activity, cast once in onCreate. It is used for auth headers, the files directory,
     * layout managers, and as the holder of the shared agreementCollection.
     */
    lateinit var mActivity: MainActivity

    /**
     * Backing list for the document tab. It stays null until clearData swaps in a fresh list, and
     * setAdapter dereferences it with !!, so clearData must run first.
     */
    var documents: MutableList<HospitalDocumentModel>? = null

    /**
     * Built by setAdapter. updateAdapter reads it without a check, so calling updateAdapter before
     * setAdapter throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DocumentsAdapter
    /**
     * Nullable, unlike the document adapter, so updateOfferAdapter is a no-op until
     * setOfferAdapter has run.
     */
    private var adapterOffer: OfferAdapter? = null

    /**
     * The listeners currently registered on mainView's ViewTreeObserver, kept so that each
     * setAdapter or setOfferAdapter call can remove its old listener before adding a new one.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var offerScrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    private lateinit var manager: LinearLayoutManager
    private lateinit var managerOffer: LinearLayoutManager

    /**
     * Offsets of the next page request for documents and for offers. Both reset to 0 on a clear
     * and move by TAKE.
     */
    private var skip = 0
    private var skipOffer = 0

    /**
     * Status filter sent with the offer list query. Opening the offers tab resets it to null,
     * which matches the first chip that setFilterAdapter marks as checked.
     */
    var status: Int? = null

    /**
     * The last successful agreement collection response. Card visibility and the no-records text
     * on the consent tab depend on whether it is null.
     */
    private var agreementCollection: AgreementCollectionModel? = null

    /**
     * Backing list for the offer tab. clearOfferData replaces it with an empty list, and the 200
     * handler in getAgreementList appends each new page to it.
     */
    private var offers: MutableList<AgreementModelListItemModel>? = null

    /**
     * Which tab is active. It starts on consents and survives onResume, so the button backgrounds
     * and the list that initViews reloads follow the last tab the user picked.
     */
    private var isConsent = true
    /**
     * Nullable flags that the scroll listener reads with !!. The code shown only ever assigns true
     * or false to them.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false

    /**
     * Offer-tab counterparts of isLoading and isLastPage. They are set true by the offer scroll
     * listener and by an empty page respectively.
     */
    private var isLoadingOffers: Boolean? = false
    private var isLastPageOffers: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs after attach, so context is set here; a host that is not MainActivity
        // makes this cast throw ClassCastException.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_consent_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = getString(R.string.hospital_consent_data)
    }

    override fun onResume() {
        super.onResume()

        // The collection is fetched again on every resume. setSwitchBehavior runs right away so
        // the tab buttons work before the response arrives, and initViews calls it again
        // afterwards.
        getAgreementCollection()

        setSwitchBehavior()
    }

    /**
     * Paints the two tab buttons from isConsent, then installs their click handlers. Each handler
     * flips visibility, resets the paging state of its own list and requests that list's first
     * page.
     */
    private fun setSwitchBehavior() {
        if (isConsent) {
            requireView().findViewById<Button>(R.id.btnConsents)
                .setBackgroundResource(R.drawable.bg_shape_button_etield_off_selected_rd_10)
            requireView().findViewById<Button>(R.id.btnOfert)
                .setBackgroundResource(R.color.transparent)
        } else {
            requireView().findViewById<Button>(R.id.btnConsents)
                .setBackgroundResource(R.color.transparent)
            requireView().findViewById<Button>(R.id.btnOfert)
                .setBackgroundResource(R.drawable.bg_shape_button_etield_off_selected_rd_10)
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnConsents)) {
            requireView().findViewById<Button>(R.id.btnConsents)
                .setBackgroundResource(R.drawable.bg_shape_button_etield_off_selected_rd_10)
            requireView().findViewById<Button>(R.id.btnOfert)
                .setBackgroundResource(R.color.transparent)

            // The consent card is shown only if a collection has already loaded, because the tab
            // itself does not refetch the collection.
            requireView().findViewById<CardView>(R.id.viewConsent).visibility =
                if (agreementCollection != null) View.VISIBLE else View.GONE

            isConsent = true

            requireView().findViewById<RecyclerView>(R.id.rvConsentDocuments).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvOffers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE

            requireView().findViewById<RecyclerView>(R.id.rvFilter).visibility = View.GONE
            // This overrides the GONE set a few lines above, so the no-records text ends up
            // visible exactly when no collection is loaded.
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                if (agreementCollection != null) View.GONE else View.VISIBLE

            // skip must be 0 before getConsentRequest is built, so the order clearData then
            // request matters.
            clearData()
            getConsentDocuments(getConsentRequest())
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnOfert)) {
            isConsent = false

            // Switching to offers always restarts unfiltered. setFilterAdapter below rebuilds the
            // chips with the first one checked to match.
            status = null

            requireView().findViewById<RecyclerView>(R.id.rvConsentDocuments).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvOffers).visibility = View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.rvFilter).visibility = View.VISIBLE

            requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE

            setFilterAdapter()

            requireView().findViewById<Button>(R.id.btnConsents)
                .setBackgroundResource(R.color.transparent)
            requireView().findViewById<Button>(R.id.btnOfert)
                .setBackgroundResource(R.drawable.bg_shape_button_etield_off_selected_rd_10)

            // The paging state is reset before getAgreementList reads skipOffer, so the tab always
            // loads from offset 0.
            clearOfferData()
            getAgreementList()
        }
    }

    /**
     * Resets document paging to the first page. It replaces the list reference without notifying
     * anything, so the current DocumentsAdapter keeps the list it was built with until setAdapter
     * runs again.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        documents = ArrayList()
    }

    /**
     * Resets offer paging and replaces offers with an empty list, then notifies whatever adapter
     * rvOffers currently holds.
     */
    fun clearOfferData() {
        isLastPageOffers = false
        isLoadingOffers = false
        skipOffer = 0
        offers = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvOffers).adapter?.notifyDataSetChanged()
    }

    /**
     * Loads the agreement collection and, only on HTTP 200, stores it here and on MainActivity and
     * runs initViews. A network failure or a non-200 response only hides the indicator and
     * possibly shows a message, so the lists are not loaded on that path.
     */
    private fun getAgreementCollection() {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getAgreementCollection(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<AgreementCollectionModel> {
                override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {
                    // Callbacks can arrive after the fragment is detached, when requireView and
                    // requireActivity would throw, so each branch returns early in that case.
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        requireActivity()
                    )
                }

                override fun onResponse(
                    call: Call<AgreementCollectionModel>,
                    response: Response<AgreementCollectionModel>
                ) {
                    // Only 200 is treated as success; any other 2xx code falls into the generic
                    // error branch below.
                    if (response.code() == 200) {
                        if (!isAdded) return

                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )

                            agreementCollection = response.body()

                            // Shared with MainActivity so that other screens can read the same
                            // collection without fetching it.
                            mActivity.agreementCollection = agreementCollection

                            // initViews also starts the first list load and rewires the tab
                            // buttons, so everything after the collection request depends on this
                            // call.
                            initViews()

                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )
                        }
                    } else if (response.code() == 404) {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        // A 404 gets a fixed, non-cancelable message that is dismissed only with
                        // OK, instead of the server's error text.
                        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        builder.setTitle(getString(R.string.Attention))
                        builder.setCancelable(false)
                        builder.setMessage(getString(R.string.error_404))
                        builder.setPositiveButton(R.string.ok) { _, _ -> }
                        builder.show()

                    } else {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        try {
                            // The error body is expected to be a JSON object with a message field.
                            // A missing body, non-JSON text or a missing key throws, and the
                            // exception is only printed, so no dialog appears.
                            val jObjErrorFileGet = JSONObject(response.errorBody()!!.string())

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjErrorFileGet.getString("message"),
                                requireContext()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Builds the document query from the current offset. For example, after two scroll loads skip
     * is 20, so items 20 to 29 are requested with take 10.
     */
    private fun getConsentRequest(): HospitalQueryModel {
        val hospitalQueryModel = HospitalQueryModel()

        hospitalQueryModel.skip = skip
        hospitalQueryModel.take = TAKE

        return hospitalQueryModel
    }

    /**
     * Requests one page of consent documents. The response goes to ConsentDocumentsCallback, which
     * receives this fragment.
     */
    private fun getConsentDocuments(hospitalQueryModel: HospitalQueryModel) {

        // The indicator is turned on only if it is not already on screen, so a call made while
        // another request shows it does not trigger a second show.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        }
        val api: Api = RemoteDataSource.buildApi(Api::class.java)

        api.getConsentDocuments(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), hospitalQueryModel
        ).enqueue(ConsentDocumentsCallback(this))
    }

    /**
     * Requests one page of offers using status, skipOffer and TAKE, and merges the result into
     * offers inline. Tab switches, accept and reject call it after clearOfferData, and the offer
     * scroll listener calls it after advancing skipOffer.
     */
    fun getAgreementList() {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val agreementModel = AgreementListQueryModel()
        agreementModel.status = status

        agreementModel.take = TAKE
        agreementModel.skip = skipOffer

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getAgreementList(AuthToken.getAuthHeaderLoggedIn(mActivity, true), agreementModel)
            .enqueue(object : Callback<AgreementModelListModel> {
                override fun onFailure(call: Call<AgreementModelListModel>, t: Throwable) {
                    // The offset rollback runs before the isAdded check, so paging state is
                    // corrected even if the fragment is already detached.
                    onOfferPageFailed()
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        requireActivity()
                    )
                }

                override fun onResponse(
                    call: Call<AgreementModelListModel>,
                    response: Response<AgreementModelListModel>
                ) {
                    if (response.code() == 200) {
                        if (!isAdded) return

                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )

                            val responseList: AgreementModelListModel? = response.body()

                            var pageSize: Int? = null
                            var currentSize: Int? = null

                            // An empty page marks the end of the list, and the scroll listener
                            // stops requesting more offers.
                            if (responseList != null && responseList.data?.size == 0) {
                                isLastPageOffers = true
                                isLoadingOffers = false
                            }

                            // A null body or a null data list throws at the !!, and the catch only
                            // hides the indicator.
                            if (responseList?.data?.size!! > 0) {
                                pageSize = responseList.data?.size
                                // The size before addAll is the insertion start. For example, with
                                // 10 offers already loaded and a page of 7, items 10 to 16 are
                                // reported as inserted.
                                currentSize = offers?.size

                                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                    View.GONE

                                offers?.addAll(responseList.data!!)

                                // On the first page the adapter is built over the already filled
                                // list. updateOfferAdapter then still runs, with start 0, which
                                // also clears isLoadingOffers.
                                if (currentSize != null && currentSize == 0) {
                                    setOfferAdapter()
                                }

                                if (pageSize != null && currentSize != null) {
                                    updateOfferAdapter(currentSize, pageSize)
                                }

                            } else {
                                // An empty first page still installs an adapter, over the empty
                                // list, so the old rows are replaced, and it shows the no-records
                                // text. An empty later page leaves the loaded rows alone.
                                if (offers != null && offers?.size == 0) {
                                    setOfferAdapter()

                                    requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                        View.VISIBLE
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )
                        }
                    } else if (response.code() == 404) {
                        // As in onFailure, the offset is rolled back before the isAdded check.
                        onOfferPageFailed()
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        builder.setTitle(getString(R.string.Attention))
                        builder.setCancelable(false)
                        builder.setMessage(getString(R.string.error_404))
                        builder.setPositiveButton(R.string.ok) { _, _ -> }
                        builder.show()

                    } else {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        try {
                            val jObjErrorFileGet = JSONObject(response.errorBody()!!.string())

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjErrorFileGet.getString("message"),
                                requireContext()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This runs after the message attempt whether or not the error body
                        // parsed, so the next scroll retries the same offset.
                        onOfferPageFailed()
                    }
                }
            })
    }

    /**
     * Installs a fresh DocumentsAdapter over documents and attaches the document scroll listener.
     * documents must be non-null.
     */
    fun setAdapter() {
        adapter = DocumentsAdapter(documents!!)

        manager = LinearLayoutManager(mActivity)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvConsentDocuments)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        // The listener is registered on the whole view tree, so without removing the old one each
        // call would add another listener, and a single scroll would start several loads.
        scrollListener?.let {
            requireView().findViewById<NestedScrollView>(R.id.mainView).viewTreeObserver
                .removeOnScrollChangedListener(it)
        }
        requireView()
            .findViewById<NestedScrollView>(R.id.mainView).viewTreeObserver
            .addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                // View tree listeners can still fire while the fragment is being detached;
                // requireView would throw then.
                if (!isAdded) return@OnScrollChangedListener

                try {
                    val nestedScrollView: NestedScrollView =
                        requireView().findViewById(R.id.mainView)
                    val contentView = nestedScrollView.getChildAt(0) as? ViewGroup
                    val nestedScrollViewHeight = nestedScrollView.height

                    // Bottom is reached when the visible bottom edge meets the content height. For
                    // example, with a content height of 2000, a view height of 800 and scrollY
                    // 1200, 1200 + 800 >= 2000 triggers a load.
                    if (contentView != null &&
                        nestedScrollView.scrollY + nestedScrollViewHeight >= contentView.height
                    ) {
                        // The loading flag stops repeated scroll events from requesting the same
                        // page twice, and the last-page flag stops requests after an empty page.
                        if (!isLoading!! && !isLastPage!!) {
                            isLoading = true
                            skip += TAKE
                            getConsentDocuments(getConsentRequest())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.also { scrollListener = it })
    }

    /**
     * Offer-tab counterpart of setAdapter. It reads offers with !!, so clearOfferData must have
     * run first. Both scroll listeners stay registered at once, and each checks only its own
     * flags.
     */
    private fun setOfferAdapter() {
        adapterOffer = OfferAdapter(offers!!)

        managerOffer = LinearLayoutManager(mActivity)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvOffers)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = managerOffer
        recyclerView.adapter = adapterOffer

        offerScrollListener?.let {
            requireView().findViewById<NestedScrollView>(R.id.mainView).viewTreeObserver
                .removeOnScrollChangedListener(it)
        }
        requireView()
            .findViewById<NestedScrollView>(R.id.mainView).viewTreeObserver
            .addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                if (!isAdded) return@OnScrollChangedListener

                try {
                    val nestedScrollView: NestedScrollView =
                        requireView().findViewById(R.id.mainView)
                    val contentView = nestedScrollView.getChildAt(0) as? ViewGroup
                    val nestedScrollViewHeight = nestedScrollView.height

                    if (contentView != null &&
                        nestedScrollView.scrollY + nestedScrollViewHeight >= contentView.height
                    ) {
                        // With skipOffer at 10, a bottom scroll sets it to 20 and requests the
                        // third page; onOfferPageFailed moves it back to 10 if that request fails.
                        if (!isLoadingOffers!! && !isLastPageOffers!!) {
                            isLoadingOffers = true
                            skipOffer += TAKE
                            getAgreementList()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.also { offerScrollListener = it })
    }

    /**
     * Reports pageSize rows inserted from index currentSize and ends the loading state, so the
     * scroll listener may request the next page.
     */
    fun updateAdapter(currentSize: Int, pageSize: Int) {
        adapter.notifyItemRangeInserted(currentSize, pageSize)

        isLoading = false
    }

    /**
     * The ?. makes this a no-op before setOfferAdapter has run, but isLoadingOffers is cleared
     * either way.
     */
    private fun updateOfferAdapter(currentSize: Int, pageSize: Int) {
        adapterOffer?.notifyItemRangeInserted(currentSize, pageSize)

        isLoadingOffers = false
    }

    /**
     * A next document page that did not arrive is requested again with the same offset on the next
     * scroll.
     */
    fun onDocumentPageFailed() {
        // Only a scroll-triggered load sets isLoading, so only that case is rolled back. For
        // example, skip 30 becomes 20, and the next bottom scroll requests 30 again. A failed
        // first load leaves skip at 0.
        if (isLoading == true) skip -= TAKE
        isLoading = false
    }

    /**
     * A next page that did not arrive is requested again with the same offset on the next scroll.
     */
    private fun onOfferPageFailed() {
        // Same rule as onDocumentPageFailed. For example, skipOffer 20 becomes 10 only if the
        // failed request came from a scroll.
        if (isLoadingOffers == true) skipOffer -= TAKE
        isLoadingOffers = false
    }

    /**
     * Four chips are rebuilt on every switch to the offers tab, so the selection always returns to
     * the first one. FilterAdapterClick receives the adapter and the tapped position.
     */
    private fun setFilterAdapter() {
        val filterItems = ArrayList<FilterModel>()
        filterItems.add(FilterModel(getString(R.string.all), true))
        filterItems.add(FilterModel(getString(R.string.connected), false))
        filterItems.add(FilterModel(getString(R.string.available), false))
        filterItems.add(FilterModel(getString(R.string.rejected), false))
        val filterAdapter = FilterAdapter(filterItems)

        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvFilter)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = filterAdapter
    }

    /**
     * Fills the consent card from agreementCollection and wires its Sign, Revoke and Watch
     * buttons. It then loads the first page of the active tab and rewires the tab buttons. Called
     * only from the 200 branch of getAgreementCollection.
     */
    private fun initViews() {

        // The card fields are filled only on the consent tab; on the offers tab the card stays as
        // it was until the user switches back.
        if (agreementCollection != null) {
            if (isConsent) {
                requireView().findViewById<TextView>(R.id.txtName).text =
                    agreementCollection?.name

                requireView().findViewById<TextView>(R.id.txtStatus).text =
                    agreementCollection?.statusName

                requireView().findViewById<TextView>(R.id.txtCreateDate).text =
                    agreementCollection?.formattedDate

                requireView().findViewById<TextView>(R.id.txtOrganization).text =
                    agreementCollection?.organization?.name

                // Status 10 shows Sign and hides Revoke. Any other status, including null, shows
                // Revoke and puts the documents icon on the status text.
                if (agreementCollection?.status != null && agreementCollection?.status == 10) {
                    requireView().findViewById<Button>(R.id.btnRevoke).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btnSign).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<Button>(R.id.btnRevoke).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnSign).visibility = View.GONE

                    requireView().findViewById<TextView>(R.id.txtStatus)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_documents
                            ), null, null, null
                        )
                }

                requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
            }
        } else {
            // This runs whatever the active tab, so a null collection shows the no-records text
            // even on the offers tab.
            requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
        }

        // The same button calls getAgreementAndroid with type 1 here, while Revoke leads to type 2
        // only after the server accepts the removal.
        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnSign)) {
            getAgreementAndroid(1)
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnRevoke)) {
            removeAgreementCollection()
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnWatch)) {
            getAgreementFile()
        }

        // Each resume therefore restarts the active list from offset 0.
        if (isConsent) {
            clearData()
            getConsentDocuments(getConsentRequest())
        } else {
            clearOfferData()
            getAgreementList()
        }

        // Called last so the tab handlers exist even if the steps above changed visibility.
        setSwitchBehavior()
    }

    /**
     * Requests the collection's agreement file with a fixed request value of 1;
     * AgreementFileCallback handles the response.
     */
    private fun getAgreementFile() {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val agreementQueryModel = AgreementFileRequestModel(1)

        val api: Api = RemoteDataSource.buildApi(Api::class.java)

        api.getAgreementFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), agreementQueryModel
        ).enqueue(AgreementFileCallback(this))
    }

    /**
     * Removes the agreement collection. Only a 200 continues, to getAgreementAndroid(2). A failure
     * or a non-200 response just hides the indicator without a message.
     */
    private fun removeAgreementCollection() {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.removeAgreementCollection(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<AgreementCollectionModel> {
                override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        requireActivity()
                    )
                }

                override fun onResponse(
                    call: Call<AgreementCollectionModel>,
                    response: Response<AgreementCollectionModel>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )

                            // The indicator is hidden just above, and getAgreementAndroid turns it
                            // on again for the follow-up request.
                            getAgreementAndroid(2)

                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )
                        }
                    } else {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )
                    }
                }
            })
    }

    /**
     * Requests agreement data of the given type from a platform-specific endpoint and passes the
     * raw ResponseBody to AgreementAndroidCallback.
     */
    private fun getAgreementAndroid(agreementType: Int) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val agreementAndroidRequestModel = AgreementAndroidRequestModel(agreementType)

        // Huawei devices without Google Play services use the Huawei endpoint. Every other device,
        // including a Huawei device that has Play services, uses the Android endpoint.
        val call: Call<ResponseBody> =
            if (isDeviceHuawei() && !isGooglePlayServicesAvailable(requireActivity().applicationContext)) {
                val api: Api = RemoteDataSource.buildApi(Api::class.java)
                api.getAgreementHuawei(
                    AuthToken.getAuthHeaderLoggedIn(requireContext(), true),
                    agreementAndroidRequestModel
                )
            } else {
                val api: Api = RemoteDataSource.buildApi(Api::class.java)
                api.getAgreementAndroid(
                    AuthToken.getAuthHeaderLoggedIn(requireContext(), true),
                    agreementAndroidRequestModel
                )
            }

        call.enqueue(AgreementAndroidCallback(this))
    }

    /**
     * Requests the file for a consent document row and hands the response to
     * ConsentDocumentFileCallback. It is public so that row click handlers given this fragment can
     * call it.
     */
    fun getConsentDocumentFile(consentDocumentQueryModel: ConsentDocumentQueryModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api: Api = RemoteDataSource.buildApi(Api::class.java)

        api.getConsentDocumentFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            consentDocumentQueryModel
        ).enqueue(ConsentDocumentFileCallback(this))
    }

    /**
     * Requests the file for one agreement by id. ConsentAgreementFileCallback handles the
     * response.
     */
    fun getConsentAgreementFile(agreementId: Int) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api: Api = RemoteDataSource.buildApi(Api::class.java)

        api.getConsentAgreementFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            agreementId
        ).enqueue(ConsentAgreementFileCallback(this))
    }

    /**
     * Signs a consent document, choosing the endpoint by the same Huawei and Play services rule as
     * getAgreementAndroid. ConsentSignatureCallback handles the result.
     */
    fun consentSignatureAndroid(consentDocumentQueryModel: ConsentDocumentQueryModel) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val call: Call<ResponseBody> =
            if (isDeviceHuawei() && !isGooglePlayServicesAvailable(requireActivity().applicationContext)) {
                val api: Api = RemoteDataSource.buildApi(Api::class.java)
                api.consentSignatureHuawei(
                    AuthToken.getAuthHeaderLoggedIn(requireContext(), true),
                    consentDocumentQueryModel
                )
            } else {
                val api: Api = RemoteDataSource.buildApi(Api::class.java)
                api.consentSignatureAndroid(
                    AuthToken.getAuthHeaderLoggedIn(requireContext(), true),
                    consentDocumentQueryModel
                )
            }

        call.enqueue(ConsentSignatureCallback(this))
    }

    /**
     * Returns a timestamped path under the app's files directory. type is appended as is, so it
     * must include the dot: ".pdf" gives DOC_yyyyMMdd_HHmmss.pdf. The file itself is not created
     * here.
     */
    fun getOutputFile(type: String): File {
        val dir = File(
            mActivity.filesDir?.absolutePath, "saved_files"
        )
        // mkdirs creates any missing parents. Its result is ignored, so a failure shows up only
        // when the caller writes the file.
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // Names have one-second resolution, so two calls in the same second with the same type
        // return the same path.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val file = File(dir.path + File.separator + "DOC_" + timeStamp + type)

        return file
    }

    /**
     * Binds consent document rows. Both click handlers get the adapter, the bound position and
     * this fragment.
     */
    inner class DocumentsAdapter(var mItems: MutableList<HospitalDocumentModel>) :
        Adapter<DocumentsViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): DocumentsViewHolder {
            return DocumentsViewHolder(
                LayoutInflater.from(parent.context), parent
            )
        }

        override fun onBindViewHolder(holder: DocumentsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                mItems[position].formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtName).text =
                mItems[position].name
            holder.itemView.findViewById<TextView>(R.id.txtOrganization).text =
                mItems[position].organization?.name

            // If an expiry date string is present, the status text uses the combined format with
            // the formatted expiry date. Otherwise it shows the status name alone.
            if (!mItems[position].expireDate.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.txtStatus).text =
                    getString(R.string.status_text_with_date,
                        mItems[position].statusName,
                        mItems[position].formattedExpireDate)
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtStatus).text =
                    mItems[position].statusName
            }

            // Only status 10 shows the action button. Any other status, or null, hides it and
            // shows the documents icon.
            if (mItems[position].status != null && mItems[position].status == 10) {
                holder.itemView.findViewById<Button>(R.id.btnAction).visibility = View.VISIBLE
                // Rows are recycled, so the icon must be cleared explicitly, or a row that earlier
                // held another status would keep its icon.
                holder.itemView.findViewById<TextView>(R.id.txtStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                holder.itemView.findViewById<Button>(R.id.btnAction).visibility = View.GONE

                holder.itemView.findViewById<TextView>(R.id.txtStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_documents
                        ), null, null, null
                    )
            }

            // Handlers are installed again on every bind, so the captured position matches the
            // item now shown in the recycled row.
            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.btnWatch),
                DocumentsAdapterDocumentFileClick(this, position, this@ConsentDataCollectionFragment)
            )

            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.btnAction),
                DocumentsAdapterSignatureClick(this, position, this@ConsentDataCollectionFragment)
            )
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Binds offer rows: date, name, organization, status text with an optional expiry, and Apply
     * and Cancel only for status 0.
     */
    inner class OfferAdapter(var mItems: MutableList<AgreementModelListItemModel>) :
        Adapter<OfferViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): OfferViewHolder {
            return OfferViewHolder(
                LayoutInflater.from(parent.context), parent
            )
        }

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtOfferDate).text =
                mItems[position].formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtOfferName).text =
                mItems[position].name
            holder.itemView.findViewById<TextView>(R.id.txtOfferOrganization).text =
                mItems[position].organizationName

            // For status 20 the expiry is ignored even when present, so only the status name is
            // shown.
            val expireDate = if (mItems[position].status == 20) {
                null
            } else {
                mItems[position].expireDate
            }

            if (!expireDate.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.txtOfferStatus).text =
                    getString(R.string.status_text_with_date,
                        mItems[position].statusName,
                        mItems[position].formattedExpireDate)
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtOfferStatus).text =
                    mItems[position].statusName
            }

            // Status 0 shows Apply and Cancel and leaves the status icon untouched. Other statuses
            // hide both buttons and set a tinted icon.
            if (mItems[position].status != null && mItems[position].status == 0) {
                holder.itemView.findViewById<Button>(R.id.btnOfferApply).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.btnOfferCancel).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<Button>(R.id.btnOfferApply).visibility = View.GONE
                holder.itemView.findViewById<Button>(R.id.btnOfferCancel).visibility = View.GONE

                // Status 10 gets the documents icon tinted green; every other non-zero status,
                // including null, gets the date icon in the secondary text color.
                if (mItems[position].status != null && mItems[position].status == 10) {
                    val iconDrawableArrow: Drawable? =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_documents)
                    val wrappedDrawable: Drawable =
                        DrawableCompat.wrap(iconDrawableArrow!!).mutate()
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        ContextCompat.getColor(
                            requireContext(), R.color.colorFontGreen
                        )
                    )

                    holder.itemView.findViewById<TextView>(R.id.txtOfferStatus)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            wrappedDrawable, null, null, null
                        )

                } else {
                    val iconDrawableArrow: Drawable? =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_date)
                    val wrappedDrawable: Drawable =
                        DrawableCompat.wrap(iconDrawableArrow!!).mutate()
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        ContextCompat.getColor(
                            requireContext(), R.color.colorSecondText
                        )
                    )

                    holder.itemView.findViewById<TextView>(R.id.txtOfferStatus)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            wrappedDrawable, null, null, null
                        )
                }
            }

            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.btnOfferAction),
                OfferAdapterFileClick(this, position, this@ConsentDataCollectionFragment)
            )

            // Argument order differs from OfferAdapterFileClick: Apply and Cancel take the
            // fragment first and the adapter second.
            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.btnOfferApply),
                OfferAdapterAcceptClick(this@ConsentDataCollectionFragment, this, position)
            )

            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.btnOfferCancel),
                OfferAdapterRejectClick(this@ConsentDataCollectionFragment, this, position)
            )
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Binds the status filter chips: the checked item gets the selected background and the rest
     * get the unselected one. Taps go to FilterAdapterClick.
     */
    inner class FilterAdapter(var mItems: MutableList<FilterModel>) :
        Adapter<FilterViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): FilterViewHolder {
            return FilterViewHolder(
                LayoutInflater.from(parent.context), parent
            )
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val itemData = mItems[position]

            holder.itemView.findViewById<Button>(R.id.btnFilter).text = itemData.name

            // checked is compared with true, so a null value paints the chip as not selected.
            if (itemData.checked == true) {
                holder.itemView.findViewById<Button>(R.id.btnFilter)
                    .background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_button_selected_rd_4,
                    null,
                )
            } else {
                holder.itemView.findViewById<Button>(R.id.btnFilter)
                    .background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_button_notselected_rd_4,
                    null,
                )
            }

            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById(R.id.btnFilter),
                FilterAdapterClick(this, position, this@ConsentDataCollectionFragment)
            )
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Row holders inflate their layouts into the parent without attaching them, as RecyclerView
     * requires, and hold no fields of their own.
     */
    inner class DocumentsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ViewHolder(inflater.inflate(R.layout.item_documents, parent, false))

    inner class OfferViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ViewHolder(inflater.inflate(R.layout.item_offer, parent, false))

    inner class FilterViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ViewHolder(inflater.inflate(R.layout.item_filter, parent, false))

    /**
     * Listener callback from TermAcceptDialogFragment, which forwards the agreement id to accept.
     */
    override fun onTermAcceptClick(agreementId: Int) {
        acceptAgreement(agreementId)
    }

    /**
     * Accepts an agreement and, on 200, reloads the offer list from offset 0 so the changed status
     * is shown.
     */
    private fun acceptAgreement(agreementId: Int) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.acceptAgreement(AuthToken.getAuthHeaderLoggedIn(mActivity, true), agreementId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        requireActivity()
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody>, response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )

                            // The list is rebuilt from scratch rather than patched, so the current
                            // filter in status is kept and paging restarts at offset 0.
                            clearOfferData()
                            getAgreementList()

                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )
                        }
                    } else {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        try {
                            val jObjErrorFileGet = JSONObject(response.errorBody()!!.string())

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjErrorFileGet.getString("message"),
                                requireContext()
                            )

                            // After a readable error the list is reloaded as well. If the error
                            // body cannot be parsed, the exception skips this reload.
                            clearOfferData()
                            getAgreementList()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Closing the terms dialog needs no action here.
     */
    override fun onCloseClick() {

    }

    /**
     * Rejects an agreement. It is public so that the offer row Cancel handler, which is given this
     * fragment, can call it. On 200 it reloads the offers from offset 0.
     */
    fun rejectAgreement(agreementId: Int) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.rejectAgreement(AuthToken.getAuthHeaderLoggedIn(mActivity, true), agreementId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        requireActivity()
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody>, response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )

                            clearOfferData()
                            getAgreementList()

                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )
                        }
                    } else {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        // Unlike acceptAgreement, a failed reject only shows the server message
                        // and does not reload the list.
                        try {
                            val jObjErrorFileGet = JSONObject(response.errorBody()!!.string())

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjErrorFileGet.getString("message"),
                                requireContext()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }
}
