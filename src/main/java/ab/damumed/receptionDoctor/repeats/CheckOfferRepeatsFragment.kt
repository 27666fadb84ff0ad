/*
 * Shows a paged list of repeat offers loaded from the remote API five at a time, and opens the
 * reception form for a chosen offer. onViewCreated calls initViews, which either rebinds offers
 * that are already loaded or resets state and requests the first page through getOffers. Each
 * successful response is appended to the shared offers model and announced to the adapter through
 * setAdapter. The scroll listener advances skip and requests the next page when the end of the
 * list is visible. isLoading and isLastPage keep one page request in flight at a time, and failed
 * requests roll skip back through cancelPageLoad.
 */
package ab.damumed.receptionDoctor.repeats

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.model.offer.OfferModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.Format
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckOfferRepeatsFragment : Fragment() {
    /**
     * Assigned in onCreate by casting the context, so it is only usable after onCreate and the
     * host must be a MainActivity.
     */
    internal lateinit var mActivity: MainActivity
    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: OfferAdapter
    /**
     * Accumulates every loaded page; the adapter keeps a reference to this object, so replacing it
     * (as clearData does) needs a new adapter from initMembersRV.
     */
    internal var offers = OfferModel()
    /**
     * Offset of the next page request, advanced by 5 before each scroll-triggered request and
     * reduced by 5 when that request is undone.
     */
    private var skip = 0
    internal var isLastPage: Boolean? = false
    internal var isLoading: Boolean? = false

    /**
     * Resets paging to the first page and gives offers an empty list, so later offers.data!! calls
     * do not throw.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        offers = OfferModel()
        offers.data = ArrayList()
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Only a scroll-triggered load is undone, which keeps the first request at skip 0 from
        // going negative. For example, scrolling sets skip 5 with isLoading true, a failure
        // returns skip to 0, and the next scroll asks for offset 5 again.
        if (isLoading == true) {
            isLoading = false
            skip -= 5
        }
    }

    private fun getOffers(model: OfferItemListQueryModel) {
        // Uses view!!, so this must run while the fragment has a view; the spinner is hidden again
        // in every attached response path.
        val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val destinationService = RemoteDataSource.buildApi(Api::class.java)
        val responseCall = destinationService.getOfferRepeats(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
        responseCall.enqueue(object : Callback<OfferModel> {
            override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {
                when (response.code()) {
                    200 -> {
                        try {
                            // If the fragment was detached while waiting, the page is rolled back
                            // and the view is not touched.
                            if (!isAdded) { cancelPageLoad(); return }
                            val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)
                            response.body()?.let {
                                // An empty page marks the end of the list; isLoading is cleared
                                // here because setAdapter is not reached on this path.
                                if ((it.data?.size ?: 0) == 0) {
                                    isLastPage = true
                                    isLoading = false
                                }
                                if ((it.data?.size ?: 0) > 0) {
                                    view!!.findViewById<CardView>(R.id.viewNoOffers).visibility =
                                        View.GONE
                                    val nOfNewItems = it.data?.size
                                    // The old size is the insert position: with 5 offers loaded
                                    // and 3 new ones, setAdapter calls notifyItemRangeInserted(5,
                                    // 3).
                                    val previousArraySize = offers.data!!.size
                                    if (previousArraySize == 0)
                                        // For the first page, the list is rebound to a new adapter
                                        // over offers before the items are appended.
                                        initMembersRV()
                                    offers.data!!.addAll(it.data!!)
                                    if (nOfNewItems != null) {
                                        setAdapter(previousArraySize, nOfNewItems)
                                    }
                                    // a single offer on the first page opens the reception form right away
                                    if (it.data!!.size == 1 && previousArraySize == 0) {
                                        val bundle = Bundle()
                                        // Same bundle keys and values as the btnWatch click
                                        // handler, so the auto-opened form matches one opened by
                                        // hand.
                                        bundle.putInt(
                                            "receptionTypePosition",
                                            5
                                        )

                                        val gson = Gson()
                                        // Nothing was loaded before, so the first accumulated
                                        // offer is the single offer of this page.
                                        val json = gson.toJson(offers.data?.get(0))
                                        bundle.putString("repeatOffer", json)
                                        mActivity.runFragment("ReceptionDoctor", bundle)
                                    }
                                } else {
                                    // The no-offers card appears only when nothing has been
                                    // loaded; an empty later page just leaves the current list in
                                    // place.
                                    if (offers.data!!.size == 0) {
                                        initMembersRV()
                                        view!!.findViewById<CardView>(R.id.viewNoOffers).visibility =
                                            View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Clears the loading flag so scrolling can trigger another request;
                            // skip keeps its advanced value.
                            isLoading = false
                            e.printStackTrace()
                        }
                    }
                    401 -> {
                        if (!mActivity.isFinishing)
                            // On 401 the activity is recreated, unless it is already finishing.
                            mActivity.recreate()
                    }
                    else -> {
                        // Other status codes roll back the page, then read the "message" field of
                        // the JSON error body for the alert.
                        cancelPageLoad()
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                val title = getString(R.string.Attention)
                                val msg: String = jObjError.getString("message")
                                AlertDialog.createOneButtonAlertDialog(title, msg, mActivity)
                            }
                        } catch (e: Exception) {
                            // Reached when the error body is missing or is not JSON with a
                            // message; falls back to the exception text or a generic string.
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    if (e.localizedMessage != null) e.localizedMessage!! else getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<OfferModel>, t: Throwable) {
                // The page is kept only when the fragment is attached, the error is a timeout and
                // the device is online, because that case offers a retry of the same call. Any
                // other failure rolls the page back.
                if (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext())) cancelPageLoad()
                if (!isAdded) { return }
                val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(avi, false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // A Retrofit Call can be executed only once, so the retry enqueues a clone
                        // with this same callback.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
        })
    }

    /**
     * Builds the query from the current skip; take must stay equal to the step of 5 used by the
     * scroll listener and cancelPageLoad.
     */
    private fun getRequest(): OfferItemListQueryModel {
        val offerItemListQueryModel = OfferItemListQueryModel()
        offerItemListQueryModel.skip = skip
        // page size
        offerItemListQueryModel.take = 5
        return offerItemListQueryModel
    }

    /**
     * Binds the RecyclerView to a new adapter over the current offers and attaches the listener
     * that requests further pages.
     */
    internal fun initMembersRV() {
        adapter = OfferAdapter(offers)
        manager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rvOffers).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rvOffers).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.rvOffers).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rvOffers)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    // Example: with 5 items, 5 visible children and first visible position 0, 5 +
                    // 0 >= 5, so the end has been reached.
                    val pastVisiblesItems = manager.findFirstVisibleItemPosition()

                    // load the next page once the end of the list is reached
                    if (!isLoading!!) {
                        if (!isLastPage!!) {
                            if (visibleItemCount + pastVisiblesItems >= totalItemCount)
                                if (pastVisiblesItems >= 0)
                                    // A position of -1 (nothing laid out) or a list shorter than 4
                                    // items never triggers paging.
                                    if (totalItemCount >= 4) {
                                        // The flag and offset are set before the request, so
                                        // further scroll events do not start a second load of the
                                        // same page.
                                        isLoading = true
                                        skip += 5
                                        getOffers(getRequest())
                                    }
                        }
                    }
                }
            })
    }

    private fun initViews() {
        // Offers kept from an earlier view of this fragment instance are shown again without a new
        // request.
        if (offers.data != null && offers.data!!.isNotEmpty()) {
            initMembersRV()
        } else {
            clearData()
            initMembersRV()
            getOffers(getRequest())
        }
    }

    /**
     * Reads mItems by position on each bind and reports 0 items when the model or its list is
     * null.
     */
    inner class OfferAdapter(private val mItems: OfferModel?) :
        RecyclerView.Adapter<OfferConsultViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferConsultViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return OfferConsultViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: OfferConsultViewHolder, position: Int) {

            holder.itemView.findViewById<TextView>(R.id.txtOfferName).text =
                mItems?.data?.get(position)?.position?.name

            // The distanceType picks a suffix on its own line; unknown values add nothing. The
            // result is held in gender.
            val gender = when (mItems?.data?.get(position)?.distanceType) {
                2 -> "\n" + getString(R.string.online)
                3 -> "\n" + getString(R.string.in_domicile)
                1 -> "\n" + getString(R.string.in_clinic_by_appointment)
                else -> {
                    ""
                }
            }

            // The description gets its own line only when it is non-empty.
            val description =
                if (mItems?.data?.get(position)?.position?.description != null &&
                    mItems?.data?.get(position)?.position?.description!!.isNotEmpty()
                )
                    "\n" + mItems?.data?.get(position)?.position?.description else ""

            holder.itemView.findViewById<TextView>(R.id.txtConsult).text =
                StringBuilder()
                    .append(mItems?.data?.get(position)?.getDateRange(mActivity).toString()
                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                    .append(description)
                    .append(gender).toString()

            val cost = mItems?.data?.get(position)?.price
            // The cost row appears only for a positive price. offerType 1 shows the formatted
            // price and currency symbol, and other types show the free text. For example, 12500.5
            // formats as 12,500.5 where the default locale groups with commas.
            if (cost != null && mItems?.data?.get(position)?.price!! > 0.0) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility =
                    View.VISIBLE

                val formatter: Format = DecimalFormat("#,###.##")
                if (mItems?.data?.get(position)?.offerType == 1) {
                    holder.itemView.findViewById<TextView>(R.id.txtCost).text =
                        formatter.format(mItems?.data?.get(position)?.price) + " " + getSymbol(
                            mItems?.data?.get(position)?.currency
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtCost).text =
                        getString(R.string.free_of_charge)
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility =
                    View.GONE
            }

            // The penalty row shows prepay as a percent, then timepoint and penalty, only when
            // paymentData is present.
            if (mItems?.data?.get(position)?.paymentData != null) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewPenalty).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtPenalty1).text =
                    getString(
                        R.string.paymentData1,
                        mItems?.data?.get(position)?.paymentData?.prepay.toString() + "%"
                    )
                holder.itemView.findViewById<TextView>(R.id.txtPenalty2).text =
                    getString(
                        R.string.paymentData2,
                        mItems?.data?.get(position)?.paymentData?.timepoint.toString(),
                        mItems?.data?.get(position)?.paymentData?.penalty.toString() + "%"
                    )
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewPenalty).visibility =
                    View.GONE
            }

            holder.itemView.findViewById<Button>(R.id.btnWatch)
                .setSafeOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt(
                        "receptionTypePosition",
                        5
                    )

                    val gson = Gson()
                    // The tapped offer is serialized to JSON and passed to the ReceptionDoctor
                    // screen under "repeatOffer".
                    val json = gson.toJson(mItems?.data?.get(position))
                    bundle.putString("repeatOffer", json)
                    mActivity.runFragment("ReceptionDoctor", bundle)
                }
        }

        override fun getItemCount(): Int {
            return mItems?.data?.size ?: 0
        }
    }

    inner class OfferConsultViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.consult_list_item, parent, false))

    /**
     * Announces the appended range and clears isLoading, which lets the scroll listener request
     * the next page.
     */
    internal fun setAdapter(previousArraySize: Int, nOfNewItems: Int) {
        adapter.notifyItemRangeInserted(previousArraySize, nOfNewItems)
        isLoading = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_offers, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is restored when returning from the reception
        // form.
        mActivity.setTitle(getString(R.string.offer_repeat))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here because it and getOffers look up child views through view!!.
        initViews()
    }
}
