/*
 * Fetches the user's referral chains for a chosen past period and shows the open ones with service
 * codes starting with A or C, grouped by date in an expandable list. Loading starts when the view
 * is created. The period header is inflated once into the list, and each of its four buttons
 * resets skipMonth, clears the collected list and fetches again. skipMonth is the shared state: it
 * sets the request's start date, picks the highlighted button and lets replies for an earlier
 * period be dropped. A click reported by a SelectScheduleDialogFragment child opens the reception
 * screen for the chosen offer's source.
 */
package ab.damumed.receptionDoctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentRefferalReceptionBinding
import ab.damumed.databinding.FragmentRefferalReceptionFilterHeaderBinding
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.RefferalsChainModel
import ab.damumed.model.offer.OfferModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the listener of the schedule picker dialog, receiving the index of the tapped
 * offer.
 */
class RefferalReceptionFragment : Fragment(), SelectScheduleDialogFragment.Listener {

    /**
     * Both bindings live only between onCreateView and onDestroyView, and the non-null getters
     * throw outside that span; the header binding also stays null until the first successful reply
     * adds the header.
     */
    private var _binding: FragmentRefferalReceptionBinding? = null
    private var _headerBinding: FragmentRefferalReceptionFilterHeaderBinding? = null
    private val binding get() = _binding!!
    private val headerBinding get() = _headerBinding!!

    internal lateinit var mActivity: MainActivity
    /**
     * Collects parsed chains across a reply; it is cleared before every new fetch so that items
     * from two periods never mix.
     */
    internal val refferals = ArrayList<RefferalsChainModel>()
    /**
     * Bundle.getInt gives 0 when the key is absent, so this is null only when there are no
     * arguments at all; the value 4 narrows the filter further.
     */
    internal var featureType: Int? = null

    private var offers = OfferModel()
    /**
     * Start of the range as a month offset from today; the buttons set only -1, -3, -6 or -12, and
     * -1 is the default.
     */
    private var skipMonth = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is any other activity, and every later step relies
        // on this reference.
        mActivity = context as MainActivity
        featureType = arguments?.getInt("featureType")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRefferalReceptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _headerBinding = null
    }

    private fun initViews() {
        mActivity.title = getString(R.string.stomatology_referral_requests_title)
        // The field outlives the view, so a view recreated from the back stack would otherwise
        // append to the old items.
        refferals.clear()
        getChains()
    }

    /**
     * With skipMonth -3, the range runs from three months before today to three months after, both
     * written as that day at 00:00:00.
     */
    private fun getChains() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val param = ChainsModel().apply {
            chainTypes = listOf(34) // 34 - направление
            val year = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
            year.add(Calendar.MONTH, 3)
            val yearThree = dateFormat.format(year.time)
            val threeYear = Calendar.getInstance()
            threeYear.add(Calendar.MONTH, skipMonth)
            beginDate = dateFormat.format(threeYear.time)
            endDate = yearThree
            // Asks for every record in one page instead of paging.
            take = Integer.MAX_VALUE
            skip = 0
            excludeFeedbacks = true
        }
        // A range tapped meanwhile clears the list; the reply of the old range's request is dropped.
        val requestedMonth = skipMonth
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getChains(AuthToken.getAuthHeaderLoggedIn(mActivity, true), param)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    // Without this check, a reply arriving after the fragment left its activity
                    // would touch a null binding.
                    if (!isAdded) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (throwable is SocketTimeoutException) {
                            // A finished call cannot be enqueued again, so the retry clones it and
                            // reuses this same callback.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                throwable.message ?: "",
                                mActivity
                            )
                        }
                    } else AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // For example, after the 6-month tap sets -6, a late reply requested with -3
                    // is ignored, and the progress indicator stays until the newer reply hides it.
                    if (!isAdded || requestedMonth != skipMonth) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.isSuccessful) {
                        try {
                            // A null body or a missing data array throws and falls to the catch,
                            // which shows the no-records text.
                            val responseData = JSONObject(response.body()?.string()).getJSONArray("data")
                            val gson = Gson()
                            for (i in 0 until responseData.length()) {
                                val jsonObject = responseData.getJSONObject(i)
                                // Only chains of this type become referral models, even if the
                                // reply holds others.
                                if (jsonObject.getInt("chainType") == 34) {
                                    refferals.add(gson.fromJson(jsonObject.toString(), RefferalsChainModel::class.java))
                                }
                            }

                            val refFiltered = ArrayList<RefferalsChainModel>()
                            // Both branches keep status 1 and a service code starting with A or C,
                            // so "C12" passes while "B01" or a null code does not; type 4 also
                            // drops finance source "7".
                            if (featureType != null && featureType == 4) {
                                refFiltered.addAll(refferals
                                    .asSequence()
                                    .filter { it.referralStatusId == 1 && it.financeSourceId != "7" }
                                    .filter { it.serviceCode?.startsWith("A") ?: false || it.serviceCode?.startsWith("C") ?: false }
                                    .toList())
                            } else {
                                refFiltered.addAll(refferals
                                    .asSequence()
                                    .filter { it.referralStatusId == 1}
                                    .filter { it.serviceCode?.startsWith("A") ?: false || it.serviceCode?.startsWith("C") ?: false }
                                    .toList())
                            }

                            binding.txtNoRecords.visibility = if (refFiltered.isEmpty()) View.VISIBLE else View.INVISIBLE
                            // Groups share a date value, and the sorted map orders them by
                            // descending key, so listDates index i is the adapter's group i.
                            val grouping = refFiltered.groupBy { it.date }
                            val data = grouping.toSortedMap(reverseOrder())
                            val listDates =  data.keys.toTypedArray()
                            // The header goes in before setAdapter so the list wraps the adapter
                            // with it; later fetches reuse the existing header.
                            addHeaderToListViewIfNeeded()
                            binding.refferalsExpListView.setAdapter(
                                RefferalsAdapter(
                                    mActivity,
                                    data,
                                    listDates
                                )
                            )
                            binding.refferalsExpListView.setChildDivider(null)
                            // Expands every group so that all referrals show without tapping group
                            // rows.
                            for (i in listDates.indices) {
                                binding.refferalsExpListView.expandGroup(i)
                            }
                            // On the first load the header only exists from this point, so the
                            // highlight can be applied only now.
                            setButtons()
                            if (refFiltered.isEmpty()) binding.txtNoRecords.visibility = View.VISIBLE
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            binding.txtNoRecords.visibility = View.VISIBLE
                        }
                    } else if (response.code() == 401) {
                        // Recreating an activity that is already finishing is skipped.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The message field of a JSON error body is shown; a missing body or
                            // field throws and falls back to the exception text or a generic error
                            // string.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        } catch (e: Exception) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            })
    }

    override fun onItemClicked(position: Int) { //переход на оффер
        // The position indexes the offers of the picker reporting the click, kept as JSON in its
        // arguments; it is dismissed only after this call.
        childFragmentManager.fragments.filterIsInstance<SelectScheduleDialogFragment>().firstOrNull()?.let {
            // If no picker is attached, offers keeps its earlier value, an empty model at first,
            // and the position indexes that.
            offers = Gson().fromJson(it.arguments?.getString(SelectScheduleDialogFragmentKt.ARG_SCHEDULES), OfferModel::class.java)
        }
        val bundle = Bundle()
        bundle.putInt("receptionTypePosition", 3)
        // Only the chosen offer's source id goes to the next screen, together with a fixed
        // reception type position of 3.
        bundle.putString("sourceId", offers.data[position].sourceId)
        mActivity.runFragment("ReceptionDoctor", bundle)
    }

    internal fun addHeaderToListViewIfNeeded() {
        // Checking the header count keeps a single header, so the button listeners are wired only
        // once.
        if (binding.refferalsExpListView.headerViewsCount == 0) {
            _headerBinding = FragmentRefferalReceptionFilterHeaderBinding.inflate(LayoutInflater.from(mActivity), binding.refferalsExpListView, false)
            binding.refferalsExpListView.addHeaderView(headerBinding.root)
            setBtnBehavior()
        }
    }

    private fun setBtnBehavior() {
        if (_headerBinding == null) return
        // Each button does nothing when its period is already selected; otherwise it must set
        // skipMonth before getChains, which captures it for the stale-reply check.
        headerBinding.btnMonth.setSafeOnClickListener {
            if (skipMonth == -1) return@setSafeOnClickListener
            skipMonth = -1
            refferals.clear()
            getChains()
            // Rehighlights the buttons at once, before the new reply arrives.
            setButtons()
        }

        headerBinding.btn3Months.setSafeOnClickListener {
            if (skipMonth == -3) return@setSafeOnClickListener
            refferals.clear()
            skipMonth = -3
            getChains()
            setButtons()
        }

        headerBinding.btn6Months.setSafeOnClickListener {
            if (skipMonth == -6) return@setSafeOnClickListener
            refferals.clear()
            skipMonth = -6
            getChains()
            setButtons()
        }

        headerBinding.btnYear.setSafeOnClickListener {
            if (skipMonth == -12) return@setSafeOnClickListener
            refferals.clear()
            skipMonth = -12
            getChains()
            setButtons()
        }
    }

    /**
     * Highlights the button whose offset equals skipMonth with the active drawable and gives the
     * others the inactive one; it does nothing while the header does not exist.
     */
    fun setButtons() {
        if (_headerBinding == null) return
        val active = ResourcesCompat.getDrawable(resources, R.drawable.llright_gray, null)
        val inactive = ResourcesCompat.getDrawable(resources, R.drawable.llleft_gray, null)

        headerBinding.btnMonth.background = if (skipMonth == -1) active else inactive
        headerBinding.btn3Months.background = if (skipMonth == -3) active else inactive
        headerBinding.btn6Months.background = if (skipMonth == -6) active else inactive
        headerBinding.btnYear.background = if (skipMonth == -12) active else inactive
    }
}
