/*
 * Lists the pharmacy offers for one medicine group, 20 at a time, with a filter header in row 0.
 * The search list's arguments set the group, the substance for analogs (extraData), the address,
 * the country-wide scope and the paid-search flag, and filter values come back from
 * DrugsFilterActivity through resultLauncher. Each change of filter or of the open-now toggle goes
 * through reload, which resets paging, rebuilds the adapter and asks for page one, while scrolling
 * near the end raises skip by 20 and appends a page. getRequest rebuilds the query from the fields
 * on each call, so fields must be set before reload runs.
 */
package ab.damumed.drugs

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentDrugsDetailBinding
import ab.damumed.databinding.FragmentDrugsDetailFilterHeaderBinding
import ab.damumed.databinding.FragmentDrugsDetailItemBinding
import ab.damumed.model.medication.OfferListQueryModel
import ab.damumed.model.medication.Order
import ab.damumed.model.offer.OfferItemModel
import ab.damumed.model.offer.OfferModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat

/**
 * Pharmacies that sell one medicine group (positionCode): price, pharmacy, address, phone and the
 * date of the price, 20 a page. The header opens DrugsFilterActivity (sort, prices, address,
 * region, open now) and toggles "open now"; a row opens the pharmacy. The drug search list
 * (tag "DRUGS") is told of a changed region and of a search for analogs.
 */
class DrugsDetailFragment : Fragment() {

    private var _binding: FragmentDrugsDetailBinding? = null
    val binding get() = _binding!!
    lateinit var mActivity: MainActivity
    private var mListener: Listener? = null
    private lateinit var adapter: OffersAdapter
    private lateinit var manager: LinearLayoutManager
    // Slot 0 is an empty placeholder for the filter header, so a size of 1 means no offers.
    private var offers: MutableList<OfferItemModel> = mutableListOf()
    private var isLoading = false
    private var isLastPage = false
    private var skip = 0
    private var positionCode: Int? = null
    private var positionName: String? = null
    private var extraData: String? = null
    /**
     * When true, the query carries offerType 1.
     */
    private var isPaidSearch = false
    private var address: String? = null
    /**
     * When false, the query is limited to the account's ateId.
     */
    private var isAllCountry = false
    /**
     * null leaves the open-now condition out of the query; true asks for open pharmacies only.
     */
    private var opened: Boolean? = null
    private var order: Order? = null
    /**
     * null prices are neither sent to the filter screen nor set to anything but null in the query.
     */
    private var priceFrom: Double? = null
    private var priceTo: Double? = null
    private var latitude: String? = null
    private var longitude: String? = null

    /**
     * registerForActivityResult must run before the fragment is created, which is why the launcher
     * is built as a field initializer.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // Gson turns the JSON back into an Order; JSON "null" gives a null order, which leaves
            // sorting out of the query.
            order = Gson().fromJson(data.getStringExtra("filteredTypes"), Order::class.java)
            latitude = data.getStringExtra("latitude")
            longitude = data.getStringExtra("longitude")
            // Falls back to 1.0 when the extra is absent, so after any OK result priceFrom is
            // never null.
            priceFrom = data.getDoubleExtra("priceFrom", 1.0)
            // hasExtra is checked first, so the -1.0 default is never used and an absent upper
            // price stays null.
            priceTo = if (data.hasExtra("priceTo")) data.getDoubleExtra("priceTo", -1.0) else null
            address = data.getStringExtra("address")
            isAllCountry = data.getBooleanExtra("isAllCountry", false)
            // After the filter screen opened is true or false, never null; the header toggle then
            // turns false into true.
            opened = data.getBooleanExtra("opened", false)
            // The search list receives the new address and scope before this list reloads with the
            // full filter.
            mListener?.onFilterChanged(address, isAllCountry)
            reload()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Found by tag in the same fragment manager; null when no such fragment exists or it is no
        // Listener, and then both notifications are skipped.
        mListener = parentFragmentManager.findFragmentByTag("DRUGS") as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        arguments?.let {
            // getInt returns 0 for a missing key, so positionCode is set whenever arguments exist.
            positionCode = it.getInt("positionCode")
            positionName = it.getString("positionName")
            extraData = it.getString("extraData")
            address = it.getString("address")
            isAllCountry = it.getBoolean("isAllCountry")
            isPaidSearch = it.getBoolean("isPaidSearch")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDrugsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = positionName ?: getString(R.string.selling_drugstores)
        // Offers kept from earlier, such as on return from a pharmacy, are shown again without a
        // request.
        if (offers.isEmpty()) reload() else initOrdersRV()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun reload() {
        isLastPage = false
        isLoading = false
        skip = 0
        offers = mutableListOf(OfferItemModel())
        initOrdersRV()
        getOffers()
    }

    private fun getRequest(): OfferListQueryModel {
        val request = OfferListQueryModel()
        // The account's ateId limits offers to the user's region; a country-wide search leaves it
        // unset.
        if (!isAllCountry) request.ateId = mActivity.accountData.ateId
        request.positionCode = positionCode
        request.address = address
        request.open = opened
        request.order = order
        request.priceFrom = priceFrom
        request.priceTo = priceTo
        request.latitude = latitude
        request.longitude = longitude
        if (isPaidSearch) request.offerType = 1
        // Example: skip 40 with take 20 asks for the 41st to 60th offers.
        request.skip = skip
        request.take = 20
        return request
    }

    private fun getOffers() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        isLoading = true
        RemoteDataSource.buildApi(Api::class.java)
            .getMedicationItems(AuthToken.getAuthHeaderLoggedIn(mActivity, true), getRequest())
            .enqueue(object : Callback<OfferModel> {
                override fun onFailure(call: Call<OfferModel>, t: Throwable) {
                    // The reply can arrive after the fragment is detached; returning early avoids
                    // touching binding or resources then.
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    isLoading = false
                    // Steps back so the next scroll retries the failed page.
                    if (skip > 0) skip -= 20
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        if (isOnline(requireContext())) t.message ?: getString(R.string.s_error_try_later) else getString(R.string.s_network_error),
                        mActivity
                    )
                }

                override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        val data = response.body()?.data
                        // A null or empty page ends paging, and the scroll listener stops asking
                        // for more.
                        if (data.isNullOrEmpty()) isLastPage = true
                        else {
                            // oldSize is where the new rows start: header plus 20 offers gives 21,
                            // so page two fills positions 21 to 40.
                            val oldSize = offers.size
                            offers.addAll(data)
                            adapter.notifyItemRangeInserted(oldSize, data.size)
                        }
                        isLoading = false
                        // A size of 1 is the header alone, which means no offers.
                        binding.txtNoRecords.visibility = if (offers.size > 1) View.GONE else View.VISIBLE
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        isLoading = false
                        if (skip > 0) skip -= 20
                        try {
                            // The error body is read as JSON with a "message" field; a null body
                            // or any parse error falls through to the generic text.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        } catch (e: Exception) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            })
    }

    private fun openFilter() {
        val intent = Intent(mActivity, DrugsFilterActivity::class.java)
        intent.putExtra("filteredTypes", Gson().toJson(order))
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        // A price is added only when set, so an unset price sends no extra.
        priceFrom?.let { intent.putExtra("priceFrom", it) }
        priceTo?.let { intent.putExtra("priceTo", it) }
        intent.putExtra("address", address)
        intent.putExtra("isAllCountry", isAllCountry)
        // An unset open filter is sent as false.
        intent.putExtra("opened", opened ?: false)
        resultLauncher.launch(intent)
    }

    private fun initOrdersRV() {
        adapter = OffersAdapter(offers)
        manager = LinearLayoutManager(mActivity)
        binding.rvDrugsDetail.layoutManager = manager
        binding.rvDrugsDetail.adapter = adapter
        // Removes the listener of an earlier rebuild, so only one listener requests pages.
        binding.rvDrugsDetail.clearOnScrollListeners()
        binding.rvDrugsDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Same paging rule as the search lists: example, 21 items with first visible 16
                // and 5 children reaches 21, so skip goes from 0 to 20.
                if (!isLoading && !isLastPage
                    && manager.childCount + manager.findFirstVisibleItemPosition() >= manager.itemCount
                    && manager.findFirstVisibleItemPosition() >= 0 && manager.itemCount >= 4
                ) {
                    skip += 20
                    getOffers()
                }
            }
        })
    }

    inner class OffersAdapter(private val mData: List<OfferItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int = if (position == 0) 1 else 0

        override fun getItemCount(): Int = mData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) OfferViewHolder(FragmentDrugsDetailItemBinding.inflate(inflater, parent, false))
            else HeaderViewHolder(FragmentDrugsDetailFilterHeaderBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                holder.binding.btnOpened.setBackgroundResource(
                    if (opened == true) R.drawable.btn_bg_rounds else R.drawable.btn_bg_rounds_bordered
                )
                AlertDialog.setSafeOnClickListener(holder.binding.btnOpened) {
                    // Pressing it again sets null rather than false, so the open filter is dropped
                    // from the query; reload fetches page one with the new value.
                    opened = if (opened == true) null else true
                    reload()
                }
                AlertDialog.setSafeOnClickListener(holder.binding.btnFilter) { openFilter() }
                // Both the filter and the near buttons open the same filter screen.
                AlertDialog.setSafeOnClickListener(holder.binding.btnNear) { openFilter() }
                // The header has no offer data, so binding stops here.
                return
            }
            val item = mData[position]
            val binding = (holder as OfferViewHolder).binding
            binding.txtDrugName.text = item.position?.name
            binding.txtDrugInfo.text = listOfNotNull(item.position?.description, item.position?.specifications).joinToString("\n")
            // "#,###.##" groups thousands and keeps up to two decimals with the default locale's
            // symbols, so 1234.5 shows as "1,234.5 ₸"; a null price shows as 0.
            binding.txtDrugsPrices.text = DecimalFormat("#,###.##").format(item.price ?: 0.0) + " ₸"
            binding.txtDrugstore.text = item.member?.name
            binding.txtDrugstoreLocation.text = item.member?.address
            val phones = item.member?.phones?.phones
            binding.viewPhone.visibility = if (phones.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.txtDrugstorePhone.text = phones?.joinToString(", ")
            binding.viewDrugstoreSchedule.visibility = View.GONE
            binding.txtChangeDate.text = item.changeDate
            binding.txtNote.text = item.member?.note
            // The analogs button shows only when the group came with extraData.
            binding.viewAnalogs.visibility = if (extraData.isNullOrEmpty()) View.GONE else View.VISIBLE
            AlertDialog.setSafeOnClickListener(binding.btnFindAnalogs) {
                // The search list is told first, then back navigation returns to it so it can run
                // the analog search.
                mListener?.onFindAnalogs(extraData)
                mActivity.onBackPressedDispatcher.onBackPressed()
            }
            AlertDialog.setSafeOnClickListener(binding.viewPhone) {
                // Only the first phone is dialled; with no phones nothing happens.
                phones?.firstOrNull()?.let { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
            }
            AlertDialog.setSafeOnClickListener(binding.viewDrugStore) {
                val bundle = Bundle()
                // The member is passed as JSON for PharmacyDetailFragment to decode.
                bundle.putString("PharmacyDetailData", Gson().toJson(item.member))
                mActivity.runFragment("PharmacyDetail", bundle)
            }
        }
    }

    inner class OfferViewHolder(val binding: FragmentDrugsDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: FragmentDrugsDetailFilterHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /** Implemented by the drug search list, which searches again on return. */
    interface Listener {
        fun onFilterChanged(address: String?, isAllCountry: Boolean)
        fun onFindAnalogs(searchValue: String?)
    }
}
