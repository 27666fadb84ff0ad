/*
 * Loads and shows the patient's personal health data by running a chain of requests, one after
 * another: patient feedbacks, then the selection, then the dispensary list, then the chains, whose
 * result goes to GetChainsCallback. The chain starts in onViewCreated, and each step starts the
 * next from its own callback. Results are kept in the shared fields feedBacks, selection and
 * dispensaries. All steps share the progress indicator avi, which each step shows only if it is
 * hidden. The options menu opens a dialog that can update the selection or the dispensary, and a
 * successful update reruns the tail of the chain.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.healthPassport.events.ChainFeedbackTypeDialogFragment
import ab.damumed.model.dispensary.DispensaryItemModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.KeyValueModel
import ab.damumed.model.offer.OfferChainsRequestModel
import ab.damumed.model.patientFeedback.PatientFeedbackModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.fragment_personal_data.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the adapter's refresh and phone callbacks and the dialog listeners, so list rows and
 * dialogs route their actions back into the request methods below.
 */
class PersonalDataFragment : Fragment(), PersonalDataAdapter.StatusRefresh, ChainFeedbackTypeDialogFragment.Listener,
    CheckDocumentTypeDialogFragment.Listener {

    /**
     * Set in onCreate by casting the context, so the fragment can only be hosted by MainActivity;
     * any other host throws ClassCastException there.
     */
    lateinit var mActivity: MainActivity
    lateinit var mView: View
    /**
     * The same list instance is kept for the fragment's life; getDispensary clears and refills it
     * on each 200 response.
     */
    var dispensaries: MutableList<DispensaryItemModel> = ArrayList()
    /**
     * Null until findSelection gets a 200 response, and it can also become null if that response
     * has no body; a non-200 response leaves the previous value in place.
     */
    var selection: SelectionModel? = null
    /**
     * Passed to findSelection after a successful selection update, so it reaches getChains as the
     * position to expand.
     */
    var selectionPosition = 0
    /**
     * Passed to updateDispensary, which forwards it through getDispensary to getChains.
     */
    var dispensaryPosition = 0
    /**
     * Starts as an empty model so it is non-null before the first response, but
     * getPatientFeedbacks overwrites it with the response body, which may be null.
     */
    var feedBacks: PatientFeedbackModel? = PatientFeedbackModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        // Without this, onCreateOptionsMenu is not called and the check-document menu item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the request chain here rather than in onCreate, because every step touches avi,
        // which exists only once the view is created; the first page asks for 20 feedbacks.
        getPatientFeedbacks(setRequestData())
        mActivity.title = getString(R.string.personal_info)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_personal_data, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mView = inflater.inflate(R.layout.fragment_personal_data, container, false)
        return mView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.checkDocument -> {
                // The order of these entries matters: onTypeItemClicked maps position 0 to a
                // selection update and 1 to a dispensary update, while the cancel entry at 2
                // matches no branch and does nothing.
                val listForDialog = ArrayList<String>()
                listForDialog.add(getString(R.string.s_update_selection))
                listForDialog.add(getString(R.string.s_update_dispansary))
                listForDialog.add(getString(R.string.s_cancel))
                val dialog = CheckDocumentTypeDialogFragment.newInstance(listForDialog)
                dialog.show(childFragmentManager, "dialog")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a KeyValueModel row from a nullable key and value; the fields are copied as given,
     * with no checks.
     */
    fun createPersonalDataItem(key: String?, value: String?): KeyValueModel {
        val item = KeyValueModel()
        item.key = key
        item.value = value
        return item
    }

    override fun onPresenceStatusItemClicked(position: Int, text: String) {
    }

    override fun onSelectionRefresh() {
        updateSelection()
    }

    override fun onDispensaryRefresh() {
        updateDispensary(dispensaryPosition)
    }

    /**
     * Expects phones as a comma-separated string, for example "111, 222", which gives a list of
     * two numbers; tapping an entry tries to call it.
     */
    override fun onPhoneClicked(phones: String?) {
        try {
            val contactsArray = getContactsArray(phones)
            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
            builder.setTitle(R.string.contacts)
            builder.setItems(contactsArray) { dialog: DialogInterface, which: Int ->
                if (contactsArray[which] == getString(R.string.cancel)) {
                    dialog.dismiss()
                } else {
                    val intent = Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + contactsArray[which])
                    )
                    // ACTION_CALL needs CALL_PHONE, so if it is not granted the permission is
                    // requested with code 1, and no call is placed on this tap.
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            mActivity,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            1
                        )
                    } else {
                        try {
                            startActivity(intent)
                        } catch (_: Exception) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    }
                }
            }
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getContactsArray(contacts: String?): Array<CharSequence> {
        // Splits on commas and trims each part, so "111 , 222" gives "111" and "222"; an empty
        // string gives one empty entry, and null throws.
        return contacts!!.split(",").map { it.trim() }.toTypedArray<CharSequence>()
    }

    override fun onTypeItemClicked(position: Int) {
        when (position) {
            0 -> {
                updateSelection()
            }
            1 -> {
                updateDispensary(dispensaryPosition)
            }
        }
    }

    /**
     * Asks for the first page of feedbacks: skip 0, take 20.
     */
    private fun setRequestData(): OfferChainsRequestModel {
        return OfferChainsRequestModel().apply {
            skip = 0
            take = 20
        }
    }

    /**
     * groupToExpand is only passed on to getChains, so it decides what the chain's last step
     * expands.
     */
    fun getDispensary(groupToExpand: Int, isNotify: Boolean = false) {
        // The chain can go on after the view is destroyed while the fragment stays added (on the
        // back stack); onViewCreated starts it again.
        if (view == null) {
            return
        }
        // Shows the indicator only if it is hidden, so that a step entered from an earlier step
        // keeps the one indicator already shown instead of showing it again.
        if (!avi.isShown) {
            AlertDialog.showProgress(avi, true, mActivity)
        }
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getDispensary(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity, true
            )
        ).enqueue(object : Callback<List<DispensaryItemModel>> {
            override fun onResponse(
                call: Call<List<DispensaryItemModel>>,
                response: Response<List<DispensaryItemModel>>,
            ) {
                // The response can arrive after the fragment is detached, and avi or getString
                // would then fail, so the callback stops here.
                if (!isAdded) {
                    return
                }
                // Any status goes on to getChains: a non-200 response keeps the old list, while a
                // 200 response with an empty body leaves the list empty.
                if (response.code() == 200) {
                    try {
                        dispensaries.clear()
                        response.body()?.let { dispensaries.addAll(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                getChains(groupToExpand)
            }

            // A network failure ends the chain here: getChains is not called, and only the
            // indicator is hidden.
            override fun onFailure(call: Call<List<DispensaryItemModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                }
            }
        })
    }

    /**
     * selectionActivity is not used here; it is passed on through getDispensary to getChains.
     */
    private fun findSelection(selectionActivity: Int) {
        // The chain can go on after the view is destroyed while the fragment stays added (on the
        // back stack); onViewCreated starts it again.
        if (view == null) {
            return
        }
        if(!avi.isShown) {
            AlertDialog.showProgress(avi, true, mActivity)
        }
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findSelection(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity, true
            )
        ).enqueue(object : Callback<SelectionModel> {
            override fun onResponse(call: Call<SelectionModel>, response: Response<SelectionModel>) {
                if (!isAdded) {
                    return
                }
                // On 200 the body, which may be null, is stored and the chain goes on; if a call
                // inside throws, the exception is caught and the chain stops at this step.
                if (response.code() == 200) {
                    try {
                        selection = response.body()
                        getDispensary(selectionActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        // The indicator is hidden before getDispensary is called, so getDispensary
                        // finds it hidden and shows it again.
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (isAdded) {
                            // On any non-200 status, and even if hiding the indicator throws, the
                            // chain still goes on with the old selection.
                            getDispensary(selectionActivity)
                        }
                    } catch (_: Exception) {
                        if (isAdded) {
                            getDispensary(selectionActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<SelectionModel>, t: Throwable) {
                if (isAdded) {
                    // A failed request still goes on to getDispensary, which finds the indicator
                    // shown and leaves it alone, and the indicator is then hidden.
                    getDispensary(selectionActivity)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
            }
        })
    }

    /**
     * Unlike the later steps, it has no view-null check; it relies on being called from
     * onViewCreated, when the view exists.
     */
    private fun getPatientFeedbacks(requestParam: OfferChainsRequestModel) {
        if (!avi.isShown) {
            AlertDialog.showProgress(avi, true, mActivity)
        }

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPatientFeedbacks(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity, true
            ), requestParam
        ).enqueue(object : Callback<PatientFeedbackModel> {
            override fun onResponse(
                call: Call<PatientFeedbackModel>,
                response: Response<PatientFeedbackModel>,
            ) {
                if (!isAdded) {
                    return
                }
                if (response.code() == 200) {
                    try {
                        feedBacks = response.body()
                        // Always starts findSelection with 0, so a first load passes 0 down to
                        // getChains as the position.
                        findSelection(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (isAdded) {
                            // A non-200 status keeps the previous feedBacks, which is the empty
                            // model on a first load, and still continues the chain.
                            findSelection(0)
                        }
                    } catch (_: Exception) {
                        if (isAdded) {
                            findSelection(0)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PatientFeedbackModel>, t: Throwable) {
                if (isAdded) {
                    findSelection(0)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
            }
        })
    }

    private fun updateSelection() {
        // Shows the indicator without checking it first, because this request starts from a menu
        // or adapter action and not from within the chain.
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateSelection(
            AuthToken.getAuthHeaderLoggedIn(
                requireContext(),
                true
            )
        ).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                    // On 200 it shows the success message and reloads from findSelection with
                    // selectionPosition, which skips the feedback request.
                    if (response.code() == 200) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_selection_find_succsess_message),
                            mActivity
                        )
                        findSelection(selectionPosition)
                    } else {
                        // A 204 reply means no selection was found: a message is shown and nothing
                        // is reloaded.
                        if (response.code() == 204) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_selection_find_failed_message),
                                mActivity
                            )
                        } else if (response.code() == 401) {
                            // On 401 the activity is recreated, unless it is already finishing, so
                            // recreate is not called during teardown.
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                // Expects a JSON error body with a "message" field; a null body
                                // throws on !!, and the catch then shows the exception text or the
                                // generic error.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded){
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"), requireContext()
                                    )
                                }
                            } catch (e: java.lang.Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(
                                                    R.string.s_error_try_later),
                                        requireContext()
                                    )
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                    // Tells a lost connection apart from other failures, so the user sees the
                    // network message rather than the raw exception text.
                    if (isOnline(requireContext())) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later), requireContext()
                        )
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), requireContext()
                        )
                    }
                }
            }
        })
    }

    /**
     * dispensaryActivity is passed on to getDispensary and, from there, to getChains as the
     * position.
     */
    private fun updateDispensary(dispensaryActivity: Int) {
        if (!avi.isShown) {
            AlertDialog.showProgress(avi, true, mActivity)
        }
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateDispensary(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity, true
            )
        ).enqueue(object : Callback<Void> {
            override fun onResponse(
                call: Call<Void>,
                response: retrofit2.Response<Void>,
            ) {
                if (isAdded) {
                    if (response.code() == 200) {
                        // On 200 it refreshes the dispensary list and then the chains; the
                        // indicator stays shown, because getDispensary only shows it when it is
                        // hidden.
                        getDispensary(dispensaryActivity, true)
                    } else {
                        // Hidden before the error branches, because every non-200 path ends the
                        // chain here.
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (response.code() == 401) {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded){
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"), requireContext()
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded){
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(
                                                    R.string.s_error_try_later),
                                        requireContext()
                                    )
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later), requireContext()
                        )
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), requireContext()
                        )
                    }
                }
            }
        })
    }

    /**
     * Reached only from getDispensary; position is handed to GetChainsCallback together with this
     * fragment, which handles the result.
     */
    fun getChains(position: Int) {
        // The chain can go on after the view is destroyed while the fragment stays added (on the
        // back stack); onViewCreated starts it again.
        if (view == null) {
            return
        }
        if (!avi.isShown) {
            AlertDialog.showProgress(avi, true, mActivity)
        }

        val request = ChainsModel()
        // Feedbacks are loaded by getPatientFeedbacks at the start of the chain, so they are left
        // out of this request.
        request.excludeFeedbacks = true
        // The chain types are a fixed list of seven codes; this request asks for these and no
        // others.
        request.chainTypes = ArrayList()
        (request.chainTypes as ArrayList<Int>).add(1)
        (request.chainTypes as ArrayList<Int>).add(5)
        (request.chainTypes as ArrayList<Int>).add(19)
        (request.chainTypes as ArrayList<Int>).add(17)
        (request.chainTypes as ArrayList<Int>).add(20)
        (request.chainTypes as ArrayList<Int>).add(22)
        (request.chainTypes as ArrayList<Int>).add(18)
        // Int.MAX_VALUE as take asks for all matching chains in one response, with no paging.
        request.take = Int.MAX_VALUE
        val api = RemoteDataSource.buildApi(Api::class.java)
        // A new Api instance is built for each request, as in every other step, and the token
        // comes from the current activity.
        api.getChains(AuthToken.getAuthHeaderLoggedIn(mActivity, true), request)
            .enqueue(GetChainsCallback(this, position))
    }
}
