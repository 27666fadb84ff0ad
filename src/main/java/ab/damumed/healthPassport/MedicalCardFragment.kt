/*
 * Builds a medical-card menu whose entries are trimmed to what the server reports for the current
 * account, then routes taps to other screens through the host activity. On view creation initViews
 * fills a fixed list of MedicalCardMenuItem entries, resets a shared CountDownLatch to one count
 * per request, and starts one pregnant-card lookup plus one findFeature call per feature type.
 * Each Retrofit callback records its result in featureTypes, isExistPregnantCard or the pregnant
 * entry's name, then counts the latch down once. A background thread waits on the latch, removes
 * unmatched entries on the UI thread and binds the adapter. Taps pass identity, confirmation and
 * agreement checks before handleMenuClick matches the entry's display name to a screen.
 */
package ab.damumed.healthPassport

import okhttp3.ResponseBody
import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.feature.FeatureModel
import ab.damumed.model.feature.FeatureRequestModel
import ab.damumed.model.menu.MedicalCardMenuItem
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be a MainActivity: menu clicks, dialogs, the cached agreement state and all
 * navigation go through that activity.
 */
class MedicalCardFragment : Fragment() {

    lateinit var mActivity: MainActivity
    private lateinit var mView: View

    /**
     * Set only by a pregnant-card lookup that returns a body; the filtering thread keeps the
     * featureType -1 entry only when this is true.
     */
    private var isExistPregnantCard = false
    /**
     * Organisation name from the pregnant-card response body, used both to rename the -1 entry and
     * to rebuild the same string in handleMenuClick so the two names compare equal.
     */
    private var pregnantCardOrgName: String? = null

    /**
     * Feature type ids whose findFeature response came back with status 10; the filter keeps an
     * entry with any other non-zero, non-negative id only if its id is in this list.
     */
    private var featureTypes: MutableList<Int?> = ArrayList()
    /**
     * Display order of the menu; the adapter is built over this same list instance, so removals
     * and renames made before binding show in the UI.
     */
    private var menu: MutableList<MedicalCardMenuItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast throws ClassCastException if the fragment is attached to any other
        // activity; every later step that reads account data or navigates depends on it.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_medical_card, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews calls requireView(), so it runs here rather than in onCreateView, where the
        // fragment does not hold its view until that method returns.
        initViews()
    }

    /**
     * Holder for one menu row built from item_menu, with the label and icon views looked up once.
     */
    inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_menu,
                parent,
                false
            )
        ) {
        val txtName: TextView = itemView.findViewById(R.id.txtField)
        val imgMenu: ImageView = itemView.findViewById(R.id.imgMenu)
    }

    /**
     * Keeps a reference to the given list rather than a copy, so it shows whatever that list holds
     * when the RecyclerView asks for items.
     */
    inner class MedicalCardMenuAdapter(private val mItems: List<MedicalCardMenuItem>) :
        RecyclerView.Adapter<MedicalCardMenuViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): MedicalCardMenuViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MedicalCardMenuViewHolder(inflater, parent)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, position: Int) {
            holder.txtName.text = mItems[position].name

            // Looks the icon up by name at runtime; getIdentifier returns 0 when no drawable with
            // that name exists in this package.
            val drawableResourceId: Int = requireContext().resources.getIdentifier(
                "drawable/" + mItems[position].iconCode, null, requireContext().packageName
            )
            holder.imgMenu.setImageResource(drawableResourceId)

            // Checks run in a fixed order and stop at the first hit: profile_other passes straight
            // through, then a missing identity code, then an unconfirmed account, then the consent
            // entry (exempt from the agreement check), then the agreement state.
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                if (mItems[position].name == getString(R.string.profile_other)) {
                    mItems[position].name?.let { handleMenuClick(it) }
                    return@setSafeOnClickListener
                }
                if (mActivity.accountData?.identityCode.isNullOrEmpty()) {
                    mActivity.showEmptyIdentityCodeDialog()
                    return@setSafeOnClickListener
                }
                if (!mActivity.confirmed) {
                    mActivity.showConfirmAccountDialog()
                    return@setSafeOnClickListener
                }
                if (mItems[position].name == getString(R.string.consent_data_collection)) {
                    mItems[position].name?.let { handleMenuClick(it) }
                    return@setSafeOnClickListener
                }
                // No agreement is cached on the activity yet, so fetch it; getAgreementCollection
                // caches the result and finishes the navigation itself when the status is 20, so
                // later taps skip this request.
                if (mActivity.agreementCollection == null) {
                    mItems[position].name?.let { getAgreementCollection(it) }
                    return@setSafeOnClickListener
                }

                // A cached status of 10 holds navigation behind the agreement dialog; any other
                // cached status opens the screen.
                if (mActivity.agreementCollection?.status == 10) {
                    mActivity.showAgreementDialog()
                } else {
                    mItems[position].name?.let { handleMenuClick(it) }
                }
            }
        }
    }

    private fun initViews() {
        // featureTypes is emptied here, so the block below runs on every view creation and results
        // from earlier lookups never carry over.
        featureTypes = ArrayList()

        if (featureTypes.isEmpty()) {
            // featureType is the id sent to findFeature; -1 marks the pregnant-card entry and 0
            // marks profile_other, and neither is looked up. The pregnant entry starts with an
            // empty organisation and is renamed when its lookup returns a body.
            menu = ArrayList()
            menu.add(
                MedicalCardMenuItem(
                    24, getString(R.string.profile), "ic_personaldata"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    49, getString(R.string.foms_data), "ic_foms_data"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    25, getString(R.string.medical_events), "ic_events"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    30, getString(R.string.doctors_and_clinics), "ic_my_data_clinics"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    31, getString(R.string.relevant_for_doctors), "ic_who_gave_access"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    57, getString(R.string.consent_data_collection), "ic_consent_data_collection"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    69, getString(R.string.screening), "ic_screening"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    70, getString(R.string.sicklists), "ic_category_menu_sicklists"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    -1, getString(R.string.pregnant_with_org, ""), "ic_pregnant"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    27, getString(R.string.med_monitoring), "ic_monitoring"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    0, getString(R.string.profile_other), "ic_profile_other"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    26, getString(R.string.health_indicators), "ic_health_indicators"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    28, getString(R.string.category_menu_checklists), "ic_checklists"
                )
            )
            menu.add(
                MedicalCardMenuItem(
                    29, getString(R.string.patient_files), "ic_files"
                )
            )

            // One count per request started below: 1 pregnant-card lookup plus 12 findFeature
            // calls. The latch must be replaced before any request is enqueued, because callbacks
            // count down whichever latch the field holds when they run.
            latch = CountDownLatch(13)
            existPregnantCard()
            findFeature(24)
            findFeature(49)
            findFeature(25)
            findFeature(30)
            findFeature(31)
            findFeature(27)
            findFeature(26)
            findFeature(28)
            findFeature(29)
            findFeature(57)
            findFeature(69)
            findFeature(70)

            // Waits for the lookups, then drops entries that are not enabled for this account
            Thread {
                // Blocks this worker thread, not the UI, until all 13 callbacks have counted down;
                // the early-return paths in the callbacks also count down, so this thread is not
                // left waiting after the fragment detaches.
                latch.await()
                (activity ?: return@Thread).runOnUiThread {
                    // The fragment may have been detached or lost its view while the requests ran.
                    if (!isAdded || view == null) return@runOnUiThread
                    val tempItems: MutableList<MedicalCardMenuItem> = ArrayList()
                    // Worked case: if only 24 and 25 came back with status 10 and a pregnant card
                    // exists, the kept entries are profile, medical events, the renamed pregnant
                    // entry and profile_other; an entry with id 0 is never removed.
                    for (item in menu) {
                        val featureType1 = item.featureType
                        if (!featureTypes.contains(featureType1)) {
                            if (featureType1 != 0 && featureType1 != -1) {
                                tempItems.add(item)
                            }
                        }
                        if (featureType1 == -1 && !isExistPregnantCard) {
                            tempItems.add(item)
                        }
                    }

                    // Removal happens after the scan because removing from menu while iterating it
                    // would throw ConcurrentModificationException.
                    if (tempItems.isNotEmpty()) {
                        for (item in tempItems) {
                            menu.remove(item)
                        }
                    }

                    // On the first run there is no adapter yet; the new adapter wraps the trimmed
                    // menu list.
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter?.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager =
                        LinearLayoutManager(mActivity)
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter =
                        MedicalCardMenuAdapter(menu)
                }
            }.start()
        }
    }

    /**
     * Replaced in initViews before any request starts; every callback reads this field when it
     * counts down.
     */
    var latch = CountDownLatch(12)

    /**
     * Asks the server whether the account has a pregnant card; a 200 or 204 response with a body
     * counts as yes, and the body text becomes the organisation name.
     */
    private fun existPregnantCard() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.existPregnantCard(
            AuthToken.getAuthHeaderLoggedIn(
                requireActivity(), true
            )
        ).enqueue(object : Callback<ResponseBody?> {
            // A per-request flag, so a retried call that reuses this callback still counts the
            // latch down only once.
            private var counted = false

            private fun countDownOnce() {
                if (!counted) {
                    counted = true
                    latch.countDown()
                }
            }

            override fun onResponse(
                call: Call<ResponseBody?>, response: Response<ResponseBody?>
            ) {
                // When the fragment is detached, count down so the waiting thread can finish, but
                // touch no views or resources.
                if (!isAdded) {
                    countDownOnce()
                    return
                }

                // Retrofit gives a null body for 204, so in practice only a 200 with a body sets
                // the card flag.
                if (response.code() == 200 || response.code() == 204) {
                    try {
                        if (response.body() != null) {
                            val orgName = response.body()?.string()
                            pregnantCardOrgName = orgName ?: ""
                            isExistPregnantCard = true

                            // Renames the -1 entry in place so its name equals what
                            // handleMenuClick builds from pregnantCardOrgName; with body "ABC",
                            // both become getString(pregnant_with_org, "ABC").
                            menu.forEach {
                                if (it.featureType == -1) {
                                    it.name = getString(R.string.pregnant_with_org, pregnantCardOrgName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // On 401 the activity is recreated unless it is already finishing; the latch
                    // is still counted down below.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        if (isAdded) {
                            // The error body is read as JSON with a message field; a missing body
                            // or any other shape throws, and the exception is only logged.
                            val errorBodyString = response.errorBody()!!.string()
                            val jObjError = JSONObject(errorBodyString)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                countDownOnce()
                // Whichever of the 13 callbacks finishes last hides the spinner that findFeature
                // showed.
                if (latch.count == 0L) {
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                }
            }

            // Counts down before any dialog, so the filter may run without this result; a retry
            // that succeeds later updates the fields but not the menu that is already bound.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (!isAdded) {
                    countDownOnce()
                    return
                }
                
                countDownOnce()
                if (latch.count == 0L) {
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                }
                // Offline failures get the generic network message; online timeouts offer a retry,
                // and other errors show the throwable's message or the generic text.
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // A Retrofit Call can run only once, so the retry enqueues a clone with
                        // this same callback. The latch is counted down only once per lookup.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), t.message ?: getString(R.string.s_network_error), mActivity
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
     * Requests one feature type with status 10 for the current account and adds the type to
     * featureTypes when the server answers with status 10. It must run after the view exists
     * because it reaches the spinner through requireView().
     */
    private fun findFeature(featureType: Int) {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {
            AlertDialog.showProgress(
                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                true,
                requireActivity()
            )
        }
        val item = FeatureRequestModel()
        // accountId is null when the activity has no account data; the request is still sent.
        item.accountId = mActivity.accountData?.id
        item.featureType = featureType
        item.status = 10
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findFeature(
            AuthToken.getAuthHeaderLoggedIn(
                requireActivity(), true
            ), item
        ).enqueue(object : Callback<FeatureModel?> {
            private var counted = false

            private fun countDownOnce() {
                if (!counted) {
                    counted = true
                    latch.countDown()
                }
            }

            override fun onResponse(
                call: Call<FeatureModel?>, response: Response<FeatureModel?>
            ) {
                if (!isAdded) {
                    countDownOnce()
                    return
                }
                
                if (response.code() == 200 || response.code() == 204) {
                    try {
                        if (response.body() != null) {
                            // Only a body with status 10 counts; a 204, a null body or any other
                            // status leaves the type out, so its menu entry is removed.
                            if (response.body()!!.status == 10) {
                                featureTypes.add(featureType)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        if (isAdded) {
                            val errorBodyString = response.errorBody()!!.string()
                            val jObjError = JSONObject(errorBodyString)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        // If the error body cannot be read as JSON, the spinner is hidden here and
                        // no dialog is shown.
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )
                        }
                    }
                }

                countDownOnce()
                if (latch.count == 0L) {
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                }
            }

            override fun onFailure(call: Call<FeatureModel?>, t: Throwable) {
                if (!isAdded) {
                    countDownOnce()
                    return
                }
                
                countDownOnce()
                if (latch.count == 0L) {
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                }
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // Same clone-and-retry as the pregnant-card lookup; the counted flag keeps
                        // the retry from counting the latch down a second time.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), t.message ?: getString(R.string.s_network_error), mActivity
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
     * Fetches the account's agreement state after a menu tap and caches it on the activity, so the
     * adapter's null check skips this call next time. menuName is carried through so that status
     * 20 can finish the original navigation.
     */
    private fun getAgreementCollection(menuName: String) {
        AlertDialog.showProgress(
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            requireActivity()
        )
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAgreementCollection(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity, true
            )
        ).enqueue(object : Callback<AgreementCollectionModel?> {
            override fun onResponse(
                call: Call<AgreementCollectionModel?>,
                response: Response<AgreementCollectionModel?>
            ) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            requireActivity()
                        )
                        // A null body leaves the cache null, so the next tap requests it again.
                        mActivity.agreementCollection = response.body()
                        if (mActivity.agreementCollection != null) {
                            if (mActivity.agreementCollection?.status == 20) {
                                handleMenuClick(menuName)
                                return
                            }
                        }
                        // Statuses other than 10 and 20 are cached but do nothing here; on the
                        // next tap the adapter's else branch then navigates.
                        if (mActivity.agreementCollection != null) {
                            if (mActivity.agreementCollection?.status == 10) {
                                mActivity.showAgreementDialog()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            requireActivity()
                        )
                    }
                } else if (response.code() == 404) {
                    // A 404 shows a non-cancelable notice whose single button only closes it;
                    // nothing is cached, so the next tap requests again.
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        requireActivity()
                    )
                    val adb = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    with(adb) {
                        setTitle(getString(R.string.Attention))
                        setCancelable(false)
                        setMessage(getString(R.string.agreement_empty))
                        setNegativeButton(R.string.yes) { _, _ -> }
                    }
                    adb.show()
                } else {
                    if (!isAdded) return

                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        requireActivity()
                    )
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jObjError.getString("message"),
                            requireContext()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<AgreementCollectionModel?>, t: Throwable) {
                // This request has no retry path; t.message.toString() yields the text "null" when
                // the throwable has no message.
                if (!isAdded) return

                AlertDialog.showProgress(
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    requireActivity()
                )
                AlertDialog.createOneButtonAlertDialog(
                    getString(R.string.Attention), t.message.toString(), requireContext()
                )
            }
        })
    }

    /**
     * Maps a display name to a screen tag for mActivity.runFragment; matching is by localized
     * string, so a name that matches no branch does nothing. The pregnant branch compares against
     * the name built from pregnantCardOrgName, which existPregnantCard also wrote into the menu
     * entry, and passes that name on as menuName.
     */
    fun handleMenuClick(name: String) {
        when (name) {
            getString(R.string.profile) -> {
                mActivity.runFragment("PersonalData", null)
            }

            getString(R.string.medical_events) -> {
                mActivity.runFragment("MedicalDataCategory", null)
            }

            getString(R.string.foms_data) -> {
                mActivity.runFragment("OsmsPayments", null)
            }

            getString(R.string.doctors_and_clinics) -> {
                mActivity.runFragment("Owners", null)
            }

            getString(R.string.relevant_for_doctors) -> {
                mActivity.runFragment("Accesses", null)
            }

            getString(R.string.pregnant_with_org, pregnantCardOrgName) -> {
                val params = Bundle()
                params.putString("menuName", getString(R.string.pregnant_with_org, pregnantCardOrgName))
                mActivity.runFragment("PregnantTypes", params)
            }

            getString(R.string.profile_other) -> {
                // The same menu entry opens a different screen depending on mActivity.authorized.
                if (mActivity.authorized) {
                    mActivity.runFragment("Profile_New", null)
                } else {
                    mActivity.runFragment("Profile", null)
                }
            }

            getString(R.string.health_indicators) -> {
                mActivity.runFragment("HealthIndicators", null)
            }

            getString(R.string.med_monitoring) -> {
                mActivity.runFragment("Monitoring", null)
            }

            getString(R.string.category_menu_checklists) -> {
                mActivity.runFragment("CheckListsFragment", null)
            }

            getString(R.string.patient_files) -> {
                mActivity.runFragment("PatientFiles", null)
            }

            getString(R.string.patient_facts) -> {
                mActivity.runFragment("PatientFacts", null)
            }

            getString(R.string.consent_data_collection) -> {
                mActivity.runFragment("ConsentDataCollection", null)
            }

            getString(R.string.screening) -> {
                mActivity.runFragment("Screening", null)
            }

            getString(R.string.sicklists) -> {
                mActivity.runFragment("Sicklists", null)
            }
        }
    }
}
