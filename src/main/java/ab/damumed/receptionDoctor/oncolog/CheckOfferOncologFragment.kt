/*
 * Shows a paged list of oncology offers fetched from the server and lets the user open one in the
 * "ReceptionDoctor" screen. initViews either rebuilds the list from offers already held or resets
 * state and requests the first page. Scrolling near the end of the RecyclerView advances skip by 5
 * and calls getOffers, which appends each non-empty page to offers and notifies the adapter.
 * offers, skip, isLoading and isLastPage are shared by the scroll listener, the network callback
 * and the adapter. Failed page requests roll skip back through cancelPageLoad.
 */
package ab.damumed.receptionDoctor.oncolog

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

class CheckOfferOncologFragment : Fragment() {
    /**
     * Offset sent as the next request's skip; it moves in steps of 5 to match take in getRequest.
     */
    private var skip = 0
    private var featureName = ""
    /**
     * Holds every page loaded so far; OfferAdapter keeps a reference to this same object, so
     * appended items appear after notifyItemRangeInserted.
     */
    var offers = OfferModel()
    /**
     * True while a next-page request is in flight, so the scroll listener does not start a second
     * one.
     */
    var isLoading = false
    /**
     * Set once the server returns an empty page; after that, scrolling requests nothing more.
     */
    var isLastPage = false
    lateinit var mActivity: MainActivity
    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: OfferAdapter

    /**
     * Replaces offers with a new object, so initMembersRV must run afterwards to give the adapter
     * the new list, as initViews does.
     */
    private fun clearData() {
        isLoading = false
        isLastPage = false
        skip = 0
        offers = OfferModel().apply {
            data = arrayListOf()
        }
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Acts only when a scroll-started request is pending, so the first-page request (isLoading
        // false, skip 0) never drives skip negative; a failed load at skip 10 returns it to 5.
        if (isLoading) {
            isLoading = false
            skip -= 5
        }
    }

    private fun getOffers(model: OfferItemListQueryModel) {
        // Shows the progress indicator; each callback path that runs while the fragment is
        // attached hides it again.
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferOncology(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<OfferModel> {
                override fun onFailure(call: Call<OfferModel>, t: Throwable) {
                    // The page is rolled back unless the fragment is attached, online and the
                    // failure is a timeout; in that one case the retry dialog re-sends the same
                    // request, so skip stays advanced.
                    if (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext())) cancelPageLoad()
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // A clone carries the same body and skip and reuses this
                                    // callback, so a retried page is handled like the first
                                    // attempt.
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
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                        }
                    }
                }

                override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {
                    when {
                        response.code() == 200 -> {
                            try {
                                // requireView would throw once the fragment is detached, so the
                                // pending page is undone and the result dropped.
                                if (!isAdded) { cancelPageLoad(); return }
                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                val model = response.body()
                                if (model != null) {
                                    // An empty page ends paging; isLoading is cleared here because
                                    // setAdapter, which normally clears it, is not reached.
                                    if ((model.data?.size ?: 0) == 0) {
                                        isLastPage = true
                                        isLoading = false
                                    }
                                    if ((model.data?.size ?: 0) > 0) {
                                        requireView().findViewById<CardView>(R.id.viewNoOffers).visibility =
                                            View.GONE
                                        val number = model.data?.size
                                        // Size before appending is where the new rows start; with
                                        // 5 offers held and 5 received, rows 5 to 9 are inserted.
                                        val recyclerPosition = offers.data.size
                                        // The first non-empty page after an empty list gets a
                                        // freshly built RecyclerView and adapter before the
                                        // append.
                                        if (offers.data.size == 0) initMembersRV()
                                        offers.data.addAll(model.data)
                                        if (number != null) setAdapter(recyclerPosition, number)
                                        // A list holding exactly one offer opens that offer
                                        // directly, with the same bundle keys as the Watch
                                        // button.
                                        if (offers.data.size == 1) {
                                            val bundle = Bundle()
                                            bundle.putInt("receptionTypePosition", 5)
                                            val json = Gson()
                                            bundle.putString("repeatOffer", json.toJson(offers.data?.get(0)))
                                            mActivity.runFragment("ReceptionDoctor", bundle)
                                        }
                                    } else if (offers.data.size == 0) {
                                        initMembersRV()

                                        requireView().findViewById<CardView>(R.id.viewNoOffers).visibility =
                                            View.VISIBLE
                                    }
                                }
                            } catch (e: Exception) {
                                // Clears the in-flight flag so scrolling can request again; skip
                                // keeps its advanced value.
                                isLoading = false
                                e.printStackTrace()
                            }
                        }
                        // Recreates the host activity on an authorization failure unless it is
                        // already finishing.
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                            // Обработка ошибки авторизации
                        }
                        else -> {
                            // Any other status undoes the page, then shows the "message" field of
                            // the JSON error body.
                            cancelPageLoad()
                            try {
                                val jObject =
                                    JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObject.getString("message"), mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                // Reached when the error body is missing, is not JSON or has no
                                // "message"; the exception text, or a generic message, is shown
                                // instead.
                                if (isAdded) {
                                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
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
     * Builds one page query: skip from the current offset and take of 5; the scroll listener and
     * cancelPageLoad assume this same size.
     */
    private fun getRequest(): OfferItemListQueryModel {
        val model = OfferItemListQueryModel()
        model.skip = skip
        model.take = 5
        return model
    }

    override fun onResume() {
        super.onResume()
        // Title comes from the "featureName" argument read in onCreate.
        mActivity.title = featureName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131493036, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be hosted by MainActivity, whose runFragment, showSignInErrorDialog
        // and recreate are used throughout.
        mActivity = context as MainActivity
        featureName = arguments?.getString("featureName") ?: ""
    }

    private fun initViews() {
        // When the fragment instance already holds offers and only its view is recreated, the list
        // is rebuilt from memory without a new request.
        if (!offers.data.isNullOrEmpty()) {
            initMembersRV()
        } else {
            clearData()
            initMembersRV()
            getOffers(getRequest())
        }
    }

    /**
     * Builds a new adapter over the current offers and attaches it with a fresh layout manager and
     * a scroll listener.
     */
    internal fun initMembersRV() {
        adapter = OfferAdapter(offers)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvOffers).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvOffers).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvOffers).adapter = adapter
        // Loads the next page once the end of the list is reached
        requireView().findViewById<RecyclerView>(R.id.rvOffers).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val pastVisibleItems = manager.findFirstVisibleItemPosition()
                if (!isLoading) {
                    // Triggers when the last item is in view: 5 items, 3 visible, first visible at
                    // 2 gives 3 + 2 >= 5.
                    if (!isLastPage && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // findFirstVisibleItemPosition gives -1 when nothing is laid out, which
                        // the first check excludes; the second means a first page of fewer than 4
                        // offers never asks for more.
                        if ((pastVisibleItems >= 0) && (totalItemCount >= 4)) {
                            isLoading = true
                            // skip is advanced before the request so getRequest asks for the next
                            // 5; cancelPageLoad subtracts this again on failure.
                            skip += 5
                            getOffers(getRequest())
                        }
                    }
                }
            }
        })
    }

    inner class OfferConsultViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(2131493034, parent, false))

    /**
     * Reads mItems live on each call, so items appended to offers show once the adapter is
     * notified.
     */
    internal inner class OfferAdapter(val mItems: OfferModel?) :
        RecyclerView.Adapter<OfferConsultViewHolder>() {

        override fun getItemCount(): Int {
            return mItems?.data?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OfferConsultViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return OfferConsultViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: OfferConsultViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtOfferName).text = mItems?.data?.get(position)?.position?.name
            // Distance types 1, 2 and 3 each append a fixed string on a new line; any other value,
            // including null, adds nothing.
            val distance = when (mItems?.data?.get(position)?.distanceType) {
                1 -> "\n" + getString(2131887116)
                2 -> "\n" + getString(2131887034)
                3 -> "\n" + getString(2131886931)
                else -> ""
            }
            val description = when {
                mItems?.data?.get(position)?.position?.description.isNullOrEmpty() -> ""
                else -> "\n" + mItems?.data?.get(position)?.position?.description
            }
            // The date range gets its first character title-cased in the default locale, then the
            // optional description and distance lines are appended.
            holder.itemView.findViewById<TextView>(R.id.txtConsult).text = "${(mItems?.data?.get(position)?.getDateRange(mActivity)).toString().replaceFirstChar { 
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString() 
            }}$description${distance}"
            // A missing or zero price hides the cost row entirely.
            if ((mItems?.data?.get(position)?.price ?: 0.0) > 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility = View.VISIBLE
                // The pattern groups thousands and keeps at most two decimals, so 12500.5 shows as
                // 12,500.5 where the default locale uses comma grouping.
                val formatter: Format = DecimalFormat("#,###.##")
                // Only offer type 1 shows the amount with its currency symbol; other types with a
                // price show a fixed string instead.
                if (mItems?.data?.get(position)?.offerType == 1) {
                    holder.itemView.findViewById<TextView>(R.id.txtCost).text = "${formatter.format(
                        mItems.data?.get(position)?.price)} ${getSymbol(mItems.data?.get(position)?.currency)}"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtCost).text =
                        getString(2131887131)
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility = View.GONE
            }
            // Prepayment and penalty rows appear only when paymentData is present; a prepay of 30
            // is shown as "30%".
            if (mItems?.data?.get(position)?.paymentData != null) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtPenalty1).text =
                    getString(
                        2131887089,
                        "${mItems.data?.get(position)?.paymentData?.prepay}%"
                    )
                holder.itemView.findViewById<TextView>(R.id.txtPenalty2).text =
                    getString(
                        2131887090,
                        "${mItems.data?.get(position)?.paymentData?.timepoint}",
                        "${mItems.data?.get(position)?.paymentData?.penalty}%"
                    )
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.GONE
            }
            // Passes the same bundle keys and values as the automatic opening of a single offer:
            // reception type 5 and the offer as Gson JSON under "repeatOffer".
            holder.itemView.findViewById<Button>(R.id.btnWatch).setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putInt("receptionTypePosition", 5)
                val json = Gson()
                bundle.putString("repeatOffer", json.toJson(mItems?.data?.get(position)))
                mActivity.runFragment("ReceptionDoctor", bundle)
            }
        }
    }

    /**
     * Called only after new rows were appended to offers; it notifies that range and then frees
     * the scroll listener to load the next page.
     */
    internal fun setAdapter(recyclerPosition: Int, number: Int) {
        adapter.notifyItemRangeInserted(recyclerPosition, number)
        isLoading = false
    }
}
