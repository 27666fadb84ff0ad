/*
 * Shows a screen for creating, editing or viewing a patient's feedback on a chain. The user picks
 * a chain type, then an answer type that the server lists for that chain type, and writes a note,
 * which is posted through savePatientFeedback. Arguments supply the feedback as JSON and a mode.
 * In read and edit mode the fields are prefilled, and isInit makes the two list requests chain
 * into each other so the stored chain and answer types are preselected instead of opening pickers.
 * Otherwise each list response opens a picker dialog, whose choice comes back through the two
 * Listener callbacks as an index into parallel name and model lists.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.healthPassport.events.ChainFeedbackTypeDialogFragment
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.healthPassport.ChainFeedbackTypeModel
import ab.damumed.model.healthPassport.ChainFeedbackTypeRequestModel
import ab.damumed.model.patientFeedback.Activities
import ab.damumed.model.patientFeedback.PatientFeedbackListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both dialog listeners so the chain-type picker and the answer-type picker, both shown
 * on childFragmentManager, report selections back here.
 */
class AddPatientFeedbackFragment : Fragment(), ChainTypeDialogFragment.Listener,
    ChainFeedbackTypeDialogFragment.Listener {

    /**
     * Set in onCreate from the fragment's context; every network callback and alert helper below
     * uses it.
     */
    lateinit var mActivity: MainActivity
    /**
     * Feedback decoded from the "data" argument; null when no arguments were given, which leaves
     * the screen as a new entry whose saved id is null.
     */
    var feedback: PatientFeedbackListItemModel? = null
    /**
     * Selected chain type id; null until a chain type is picked or preselected, and validateFields
     * refuses to send while it is null. getRequest also sends it to choose which answer types the
     * server lists.
     */
    var chainTypeId: Int? = null
    /**
     * Selected answer type id; cleared whenever the chain type changes, because the answer-type
     * list is requested by chainTypeId.
     */
    var answerTypeId: Int? = null
    /**
     * Display names built from chainTypes in the same order, so a picker index i refers to
     * chainTypes[i].
     */
    var chainTypeNames: MutableList<String> = arrayListOf()
    var chainTypes: MutableList<DictionaryModel> = arrayListOf()
    /**
     * Same parallel-list rule as chainTypeNames, for the answer types held in types.
     */
    var typeNames: MutableList<String> = arrayListOf()
    var types: MutableList<ChainFeedbackTypeModel> = arrayListOf()
    /**
     * Found under the PERSONAL_FEEDBACKS_DETAIL tag at creation; when non-null, a successful save
     * pops back twice instead of once.
     */
    var fragment: Fragment? = null
    /**
     * True while the stored chain and answer types are being preselected; only initViews sets it,
     * in read and edit mode.
     */
    var isInit: Boolean = false
    /**
     * Taken from the "mode" argument: "read", "edit", or anything else, including empty, which
     * initViews treats as a new entry.
     */
    private var mode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Casts the host, so this fragment works only inside MainActivity and throws
        // ClassCastException under any other host.
        mActivity = context as MainActivity

        // Looked up once here, so a fragment added under that tag later is not seen by the save
        // dialog.
        fragment = parentFragmentManager.findFragmentByTag("PERSONAL_FEEDBACKS_DETAIL")

        val args = arguments
        if (args != null) {
            val json = args.getString("data")
            feedback =
                Gson().fromJson(json, PatientFeedbackListItemModel::class.java)
            // A missing mode falls back to empty, which selects the new-entry branch in initViews.
            mode = args.getString("mode") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the screen layout; all views are later found by id through requireView.
        return inflater.inflate(2131492986, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = getString(2131887208)

        // initViews calls requireView throughout, so it can run only from here or later, once the
        // view exists.
        initViews()
    }

    /**
     * Called by the chain-type picker with the index of the chosen row. The answer type is reset
     * and its label set back to a placeholder string, because the old answer may not belong to the
     * new chain type. The new answer-type list is then requested, and since isInit is already
     * false at this point, its response opens the answer-type picker straight away.
     */
    override fun onChainTypeItemClicked(index: Int, text: String) {
        requireView().findViewById<TextView>(R.id.txtDataType).text = chainTypeNames[index]
        chainTypeId = chainTypes[index].id
        requireView().findViewById<TextView>(R.id.txtDataTypeError).visibility = View.GONE
        answerTypeId = null
        requireView().findViewById<TextView>(R.id.txtAnswerType).text =
            getString(2131887252)
        getChainFeedbackTypes(getRequest())
    }

    /**
     * Called by the answer-type picker; the index points into typeNames and types, which hold the
     * last answer-type response, and a pick hides the answer-type error label.
     */
    override fun onPresenceStatusItemClicked(index: Int, text: String) {
        requireView().findViewById<TextView>(R.id.txtAnswerType).text = typeNames[index]
        answerTypeId = types[index].id
        requireView().findViewById<TextView>(R.id.txtAnswerTypeError).visibility = View.GONE

    }

    private fun initViews() {

        // Read mode: both selector rows and the note are disabled and the send button hidden; a
        // disabled view does not deliver taps to the click listeners set below.
        if (mode == "read") {
            requireView().findViewById<RelativeLayout>(R.id.viewDataType).isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.viewAnswerType).isEnabled = false
            requireView().findViewById<Button>(R.id.btnSend).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etNote).isEnabled = false
            // The note is filled before the TextWatcher is attached at the end of this method, so
            // prefilling does not toggle the note validation label.
            requireView().findViewById<EditText>(R.id.etNote).setText(feedback?.comment ?: "")
            // isInit must be set before getChainTypes so its response preselects the stored chain
            // type instead of opening the picker.
            isInit = true
            getChainTypes()
            // Previous activities are listed only when there is at least one; otherwise the
            // no-records label shows.
            if (feedback?.activities != null && !feedback!!.activities.isNullOrEmpty()) {
                setActivitiesAdapter()
                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
            }
        } else if (mode == "edit") {
            requireView().findViewById<RelativeLayout>(R.id.viewDataType).isEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.viewAnswerType).isEnabled = true
            requireView().findViewById<Button>(R.id.btnSend).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etNote).isEnabled = true
            requireView().findViewById<EditText>(R.id.etNote).setText(feedback?.comment ?: "")
            isInit = true
            getChainTypes()
            if (feedback?.activities != null && !feedback!!.activities.isNullOrEmpty()) {
                setActivitiesAdapter()
                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.viewDataType).isEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.viewAnswerType).isEnabled = true
            requireView().findViewById<Button>(R.id.btnSend).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewDivider).visibility = View.GONE
        }

        // Each tap refetches the chain types; the response opens the picker unless isInit is still
        // set.
        requireView().findViewById<RelativeLayout>(R.id.viewDataType).setOnClickListener {
            getChainTypes()
        }

        // Answer types are requested by chain type, so taps are ignored until one is chosen or
        // preselected.
        requireView().findViewById<RelativeLayout>(R.id.viewAnswerType).setOnClickListener {
            if (chainTypeId != null)
                getChainFeedbackTypes(getRequest())
        }

        // Sends only when validateFields passes; when it fails, every missing-field label is shown
        // at once and nothing is posted.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnSend)) {
            mActivity.hideKeyboard(mActivity)
            if (validateFields()) {
                saveChainFeedback(setSaveChainFeedbackRequestData())
            }
        }

        // Keeps the note validation label in step with the text: it hides as soon as the note is
        // non-empty and reappears if the note is cleared.
        requireView().findViewById<EditText>(R.id.etNote).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.txtNoteValidation).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.txtNoteValidation).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * Fetches the chain-type dictionary. With isInit set, the response preselects the chain type
     * stored in feedback and chains into getChainFeedbackTypes; otherwise it opens the chain-type
     * picker.
     */
    private fun getChainTypes() {
        AlertDialog.showProgress(
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            mActivity
        )

        // Both lists are emptied before the request, so a failed or non-200 call leaves no stale
        // names behind.
        chainTypeNames.clear()
        chainTypes.clear()


        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPatientFeedbakChainTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<List<DictionaryModel>> {
                // Errors are shown only while the fragment is attached. Offline gives the
                // network-error alert; online, a timeout offers a retry through
                // showSignInErrorDialog, and any other failure shows its message or a generic
                // text.
                override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )
                        if (requireContext().isOnline())
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // A Retrofit Call can be executed only once, so the retry
                                    // clones it and reuses this same callback.
                                    call.clone().enqueue(this)
                                }
                            } else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }

                override fun onResponse(
                    call: Call<List<DictionaryModel>>,
                    response: Response<List<DictionaryModel>>
                ) {
                    // A response arriving after the fragment is detached is dropped, since
                    // requireView and getString would throw.
                    if (!isAdded)
                        return

                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )

                    if (response.code() == 200) {
                        try {
                            // Replaces the list object with the response body; a null body or a
                            // null item name throws into the catch below, so neither preselection
                            // nor picker happens.
                            chainTypes = response.body() as MutableList<DictionaryModel>
                            for (item in chainTypes) {
                                chainTypeNames.add(item.name!!)
                            }

                            // when opened for an existing feedback, preselect its chain type
                            if (isInit) {
                                // Example: if feedback.chainType is 3 and the list holds ids 1, 3
                                // and 5, the row with id 3 is shown and its answer types are
                                // requested; the loop stops at the first match.
                                for (item in chainTypes) {
                                    if (item.id == feedback?.chainType) {
                                        requireView().findViewById<TextView>(R.id.txtDataType).text =
                                            item.name
                                        chainTypeId = item.id
                                        getChainFeedbackTypes(getRequest())
                                        break
                                    }
                                }
                                // Without a match, getChainFeedbackTypes is never called, so the
                                // answer type stays empty and must be chosen by hand.
                                if (chainTypes.none { it.id == feedback?.chainType })
                                    isInit = false
                            } else
                                ChainTypeDialogFragment.newInstance(chainTypeNames as ArrayList<String>)
                                    .show(
                                        childFragmentManager,
                                        "dialog"
                                    )


                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    } else {
                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )

                            // Non-200 responses are read as a JSON object with a message field; if
                            // the body is missing or not such JSON, the catch shows the
                            // exception's text instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                        } catch (ex: Exception) {
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        }
                    }

                }
            })
    }

    /**
     * Fetches the answer types for the chain type in model. With isInit set it preselects the
     * feedback's stored answer type and ends the prefill; otherwise it opens the answer-type
     * picker. Called from onChainTypeItemClicked, the answer-type row and the chain-type response.
     */
    fun getChainFeedbackTypes(model: ChainFeedbackTypeRequestModel) {
        AlertDialog.showProgress(
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            mActivity
        )

        // Cleared before the request, so until the response arrives both answer-type lists are
        // empty.
        typeNames.clear()
        types.clear()

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getChainFeedbackTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<List<ChainFeedbackTypeModel>> {
                override fun onFailure(call: Call<List<ChainFeedbackTypeModel>>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )
                        if (requireContext().isOnline())
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // Same retry as for the chain types: the cloned call reuses
                                    // this callback.
                                    call.clone().enqueue(this)
                                }
                            } else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }

                override fun onResponse(
                    call: Call<List<ChainFeedbackTypeModel>>,
                    response: Response<List<ChainFeedbackTypeModel>>
                ) {
                    if (!isAdded)
                        return
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )

                    if (response.code() == 200) {
                        try {
                            // As with the chain types, a null body or name throws into the catch,
                            // which also skips clearing isInit, so the prefill state stays set.
                            types = response.body() as MutableList<ChainFeedbackTypeModel>
                            for (item in types) {
                                typeNames.add(item.name!!)
                            }

                            // when opened for an existing feedback, preselect its answer type
                            if (isInit) {
                                // If no answer type matches feedbackTypeId, the label is left
                                // unchanged and answerTypeId stays null, so validation will demand
                                // a choice.
                                for (item in types) {
                                    if (item.id == feedback?.feedbackTypeId) {
                                        requireView().findViewById<TextView>(R.id.txtAnswerType).text =
                                            item.name
                                        answerTypeId = item.id
                                        break
                                    }
                                }
                                // isInit is cleared here, after the answer-type list has arrived,
                                // or in getChainTypes when no chain type matches. Until then, a
                                // tap on the chain-type row repeats the preselection instead of
                                // opening the picker.
                                isInit = false
                            } else
                                ChainFeedbackTypeDialogFragment.newInstance(typeNames as ArrayList<String>)
                                    .show(
                                        childFragmentManager,
                                        "dialog"
                                    )

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    } else {
                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )

                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                        } catch (ex: Exception) {
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        }
                    }
                }
            })
    }

    /**
     * Posts the assembled feedback. On 200 a non-cancelable alert confirms the save; a 401
     * recreates the activity unless it is finishing; other codes show the server's message or the
     * exception's text.
     */
    private fun saveChainFeedback(model: PatientFeedbackListItemModel) {
        AlertDialog.showProgress(
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            true,
            mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.savePatientFeedback(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )
                        if (requireContext().isOnline())
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            } else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.code() == 200) {
                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )

                            val builder: androidx.appcompat.app.AlertDialog.Builder =
                                androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            // Not cancelable, so the only way out is OK, which always performs the
                            // back navigation.
                            builder.setCancelable(false)
                            builder.setTitle(R.string.Attention)
                            builder.setMessage(getString(2131887102))
                            // The first back press leaves this screen; a second press, made only
                            // when fragment was found in onCreate, pops one more level.
                            builder.setPositiveButton("OK") { _: DialogInterface, _: Int ->
                                mActivity.onBackPressed()
                                if (fragment != null)
                                    mActivity.onBackPressed()
                            }
                            builder.show()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    } else if (response.code() == 401) {
                        // A 401 restarts the activity instead of showing an alert; isFinishing
                        // stops a recreate of an activity that is already closing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            // On this path the progress indicator is hidden only inside the
                            // isAdded checks, after the error body has been read.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Lists each previous activity of the feedback as one row showing its comment;
     * setActivitiesAdapter is where it is created.
     */
    inner class FeedbacksAdapter(
    private var mItems: List<Activities>,
    private val context: Context
    ) : RecyclerView.Adapter<FeedbacksViewHolder>() {

    /**
     * Setting data swaps the backing list without notifying the RecyclerView, so a caller must
     * call a notify method before rows redraw.
     */
    var data: List<Activities>
    get() = mItems
    set(value) {
    mItems = value
    }

    override fun getItemCount(): Int {
    return mItems.size
    }

    override fun onBindViewHolder(holder: FeedbacksViewHolder, position: Int) {
        // The row's TextView is looked up on every bind, since the view holder keeps no view
        // references; a null comment shows an empty row.
        holder.itemView.findViewById<TextView>(R.id.txtAnswer).text = mItems[position].comment
     }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbacksViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return FeedbacksViewHolder(inflater, parent)
    }
    }

    /**
     * Inflates the row layout with parent for layout params but does not attach it, as
     * RecyclerView requires.
     */
    inner class FeedbacksViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(2131492985, parent, false))

    /**
     * Shows feedback.activities in rvActivities; fixed size and a vertical LinearLayoutManager are
     * set again on each call.
     */
    private fun setActivitiesAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rvActivities).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvActivities).layoutManager =
            LinearLayoutManager(mActivity)

        /**
         * The adapter is created only once, so a later call keeps the first list; if activities is
         * null, let yields null and no adapter is set.
         */
        if (requireView().findViewById<RecyclerView>(R.id.rvActivities).adapter == null)
            requireView().findViewById<RecyclerView>(R.id.rvActivities).adapter =
                feedback?.activities?.let {
                    FeedbacksAdapter(
                        it,
                        mActivity
                    )
                }

    }

    /**
     * Builds the save request from the current selections and note; id comes from the opened
     * feedback, so a new entry sends null and an edited one resends its own id.
     */
    private fun setSaveChainFeedbackRequestData(): PatientFeedbackListItemModel {
        val model = PatientFeedbackListItemModel()
        model.id = feedback?.id
        model.chainType = chainTypeId
        model.feedbackTypeId = answerTypeId
        model.comment = requireView().findViewById<EditText>(R.id.etNote).text.toString()
        return model
    }

    /**
     * Request for the answer-type list, keyed by the current chainTypeId with rate fixed at 1;
     * callers set chainTypeId before building it.
     */
    fun getRequest(): ChainFeedbackTypeRequestModel {
        val model = ChainFeedbackTypeRequestModel()
        model.rate = 1
        model.chainType = chainTypeId
        return model
    }

    /**
     * Checks all three fields without stopping at the first failure, so every missing item shows
     * its label together. Example: with a chain type chosen, answerTypeId null and an empty note,
     * the result is false and the answer-type and note labels appear.
     */
    private fun validateFields(): Boolean {
        var result = true

        if (chainTypeId == null) {
            result = false
            requireView().findViewById<TextView>(R.id.txtDataTypeError).visibility = View.VISIBLE
        }
        if (answerTypeId == null) {
            result = false
            requireView().findViewById<TextView>(R.id.txtAnswerTypeError).visibility = View.VISIBLE
        }
        // Only an empty note fails; a note made only of spaces passes.
        if (requireView().findViewById<EditText>(R.id.etNote).text.toString().isEmpty()) {
            result = false
            requireView().findViewById<TextView>(R.id.txtNoteValidation).visibility = View.VISIBLE
        }
        return result
    }


}
