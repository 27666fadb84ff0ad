/*
 * Lets the user rate past medical events one after another: a JSON list of chain items arrives in
 * the fragment arguments, and the first item is shown. Changing the star rating, or pressing the
 * decline button, clears the chosen feedback type and fetches the types that match the current
 * rating and chain type. The fetched types open a picker dialog, whose choice comes back through
 * onPresenceStatusItemClicked. Saving needs a chosen type. After a successful save, the current
 * item is dropped from the front of the list and the next one is shown, or the screen closes when
 * none is left.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainFeedbackModel
import ab.damumed.model.healthPassport.ChainFeedbackTypeModel
import ab.damumed.model.healthPassport.ChainFeedbackTypeRequestModel
import ab.damumed.model.healthPassport.ChainReceptionItemModel
import ab.damumed.model.healthPassport.ChainReceptionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the picker dialog's listener, so a chosen position is reported back through
 * onPresenceStatusItemClicked.
 */
class QuickRateFragment : Fragment(), ChainFeedbackTypeDialogFragment.Listener {
    private lateinit var mActivity: MainActivity

    private var chains: ChainReceptionModel? = null
    private var chain: ChainReceptionItemModel? = null
    /**
     * typeNames and types are filled in the same loop from one response, so index i in the names
     * shown by the dialog matches types[i].
     */
    private var typeNames: ArrayList<String> = ArrayList()
    private var types: MutableList<ChainFeedbackTypeModel> = ArrayList()
    /**
     * Null means no type is chosen; validateFields blocks saving while it stays null.
     */
    private var feedBackTypeId : Int? = null
    /**
     * Set to true only by the decline button, and reset to null once the auto-save has started.
     */
    private var noFeedback : Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast needs the host to be MainActivity; any other host makes it throw here.
        mActivity = context as MainActivity

        arguments?.also {
            // The "chain" argument is parsed with Gson into the full list, which works as a queue:
            // the item at index 0 is always the one on screen.
            chains = Gson().fromJson(it.getString("chain"), ChainReceptionModel::class.java)
            chain = chains?.data?.get(0)
        }

        requireActivity().title = getString(R.string.chain_rate_popup__rate_event)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.quick_rate_fragment, container, false)
    }

    /**
     * Fills the screen from the current chain and attaches all listeners; it is called again for
     * each next chain after a save, which replaces the listeners set before.
     */
    private fun initViews() {
        requireView().findViewById<TextView>(R.id.txtDate).text = chain?.formattedDate
        requireView().findViewById<TextView>(R.id.txtClinicName).text = chain?.organization
        requireView().findViewById<TextView>(R.id.txtServiceName).text = chain?.service

        // The doctor row is hidden when the doctor is null or empty.
        if(!chain?.doctor.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.viewDoctor).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtDoctorName).text = chain?.doctor
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewDoctor).visibility = View.GONE
        }

        requireView().findViewById<RatingBar>(R.id.ratingBar).progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#27B085"), BlendModeCompat.SRC_ATOP)
        requireView().findViewById<TextView>(R.id.txtFeedbackType).text = getString(R.string.chain_rate_popup__choose_status)
        // The note is cleared so the text typed for the previous chain is not sent with the next
        // one.
        requireView().findViewById<EditText>(R.id.etNote).setText("")

        // A new rating invalidates the chosen feedback type and reloads the types for it
        requireView().findViewById<RatingBar>(R.id.ratingBar).setOnRatingBarChangeListener { _, _, _ ->
            requireView().findViewById<TextView>(R.id.txtFeedbackType).text = getString(R.string.chain_rate_popup__choose_status)
            feedBackTypeId = null
            getChainFeedbackTypes(getRequest())
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnRate)) {
            mActivity.hideKeyboard(mActivity)

            // Nothing is sent until a feedback type is chosen; otherwise validateFields shows the
            // error label.
            if(validateFields()){
                saveChainFeedback(setSaveChainFeedbackRequestData())
            }
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnNoRate)) {
            // The flag must be set before the request, because the response handler reads it to
            // make the picker dialog non-cancelable.
            noFeedback = true

            // A decline is stored as rating 0, and the types are fetched for that rating.
            requireView().findViewById<RatingBar>(R.id.ratingBar).rating = 0f
            mActivity.hideKeyboard(mActivity)
            getChainFeedbackTypes(getRequest())
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById<RelativeLayout>(R.id.viewFeedbackType)) {
            // Reuses the types already loaded for this rating; with none loaded it fetches them,
            // and a successful response opens the picker.
            if (typeNames.isNotEmpty()) {
                ChainFeedbackTypeDialogFragment.newInstance(typeNames)
                    .show(childFragmentManager, "dialog")
            } else {
                getChainFeedbackTypes(getRequest())
            }
        }
    }

    /**
     * The rating bar can hold fractions, but toInt truncates them, so a rating of 3.5 is sent as
     * rate 3.
     */
    private fun getRequest() : ChainFeedbackTypeRequestModel{
        val chainRequestModel = ChainFeedbackTypeRequestModel()
        chainRequestModel.rate = requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        chainRequestModel.chainType = chain?.chainType
        return chainRequestModel
    }

    /**
     * Collects the current chain id, the chosen type, the truncated rating and the note text into
     * the body for the save call.
     */
    private fun setSaveChainFeedbackRequestData() : ChainFeedbackModel {
        val chainFeedbackModel = ChainFeedbackModel()
        chainFeedbackModel.chainId = chain?.id
        chainFeedbackModel.feedbackTypeId = feedBackTypeId
        chainFeedbackModel.rate = requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        chainFeedbackModel.comment = requireView().findViewById<EditText>(R.id.etNote).text.toString()

        return chainFeedbackModel
    }

    private fun validateFields(): Boolean {
        if(feedBackTypeId == null){
            requireView().findViewById<TextView>(R.id.txtFeedbackTypeError).visibility = View.VISIBLE
            return false
        }

        return true

    }

    /**
     * Shows the progress view, posts the rating and chain type, and hides the progress view again
     * in every branch that runs while the fragment is attached.
     */
    private fun getChainFeedbackTypes(chainRequestModel: ChainFeedbackTypeRequestModel) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val mApi =
            RemoteDataSource.buildApi(Api::class.java)
        val call: Call<List<ChainFeedbackTypeModel>> =
            mApi.getChainFeedbackTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), chainRequestModel)

        call.enqueue(object : Callback<List<ChainFeedbackTypeModel>> {

            override fun onResponse(
                callReceptionResult: Call<List<ChainFeedbackTypeModel>>,
                response: Response<List<ChainFeedbackTypeModel>>
            ) {
                // The response can arrive after the fragment is detached, and requireView would
                // then throw, so it is ignored.
                if (!isAdded) {
                    return
                }

                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                // Any code other than 200, including 401, goes to the else branch, which shows the
                // server's "message" field.
                when (response.code()) {
                    200 -> {
                        try {
                            // Old types and any earlier choice are dropped before the new list is
                            // stored, so a stale id can never be saved with a new rating.
                            typeNames.clear()
                            types.clear()
                            feedBackTypeId = null

                            requireView().findViewById<TextView>(R.id.txtFeedbackType).text = getString(R.string.chain_rate_popup__choose_status)
                            // A null body makes this cast throw; the catch below only logs it, so
                            // no dialog opens.
                            types = response.body() as MutableList<ChainFeedbackTypeModel>

                            for (item in types) {
                                // The not-null assertion throws on a type without a name; the
                                // catch then skips the dialog for the whole list.
                                typeNames.add(item.name!!)
                            }

                            val statusDialogFragment = ChainFeedbackTypeDialogFragment.newInstance(typeNames)
                            // During a decline the dialog cannot be dismissed, so the user must
                            // pick a type, which then triggers the save.
                            statusDialogFragment.isCancelable = noFeedback != true
                            statusDialogFragment.show(childFragmentManager, "dialog")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    else -> {

                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                            // The error body is read as JSON; when it is missing or not JSON, the
                            // catch shows the exception text or, with no text, a generic retry
                            // message.
                            val responce = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    responce.getString("message"),
                                    mActivity
                                )
                            }

                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                                if (ex.localizedMessage != null) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        ex.localizedMessage,
                                        mActivity
                                    )
                                } else {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Offline devices get the network error; a timeout offers a retry; any other failure
            // shows its message or the generic text.
            override fun onFailure(callReceptionResult: Call<List<ChainFeedbackTypeModel>>, t: Throwable) {
                if (!isAdded) {
                    return
                }

                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                if (!isOnline(requireContext())) {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                } else {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A Retrofit Call can run only once, so a clone is sent again with
                            // this same callback, which gives the retry the same handling.
                            callReceptionResult.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Posts the feedback; a 200 shows a dialog that can only be closed with OK, and OK moves on to
     * the next chain.
     */
    private fun saveChainFeedback(chainFeedbackModel: ChainFeedbackModel) {

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val mApi =
            RemoteDataSource.buildApi(Api::class.java)
        val call: Call<ChainFeedbackModel> =
            mApi.saveChainFeedback(AuthToken.getAuthHeaderLoggedIn(mActivity, true), chainFeedbackModel)

        call.enqueue(object : Callback<ChainFeedbackModel> {

            override fun onResponse(
                callReceptionResult: Call<ChainFeedbackModel>,
                response: Response<ChainFeedbackModel>
            ) {
                when (response.code()) {
                    200 -> {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            builder.setCancelable(false)
                            builder.setTitle(R.string.Attention)
                            builder.setMessage(R.string.chain_rate_popup__saved_successfully)

                            // Move on to the next unrated chain, or leave when none is left
                            builder.setPositiveButton("OK") { _, _ ->

                                try {
                                    // Drops the chain that was just rated. With three items, two
                                    // remain and the next one becomes index 0; with one item, the
                                    // list becomes empty.
                                    if (chains?.data != null && chains?.data?.size!! > 0) {
                                        chains?.data?.removeAt(0)
                                    }

                                    // Per-chain state is reset before the views are filled again,
                                    // so the types for the old chain cannot be picked for the new
                                    // one.
                                    if (chains != null && chains?.data != null && chains!!.data!!.isNotEmpty()) {
                                        chain = chains?.data?.get(0)
                                        typeNames.clear()
                                        types.clear()
                                        feedBackTypeId = null

                                        // Scrolls back to the top of the main view so the next
                                        // chain's details are visible.
                                        requireView().findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, requireView().findViewById<RelativeLayout>(R.id.viewMain).top)

                                        initViews()
                                    }else{
                                        // With no chains left, the fragment is left through the
                                        // activity's back handling.
                                        mActivity.onBackPressed()
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            builder.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // On 401 the activity is recreated unless it is already finishing.
                    401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {

                        try {
                            // As in the type request, the server's "message" field is shown; if
                            // parsing fails, only the progress view is hidden and no message
                            // appears.
                            val responce =
                                JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    responce.getString("message"),
                                    mActivity
                                )
                            }

                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }
            }

            // Same failure handling as the type request; the timeout retry sends a clone of this
            // save call.
            override fun onFailure(call: Call<ChainFeedbackModel>, t: Throwable) {
                if (!isAdded) {
                    return
                }

                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (!isOnline(requireContext())) {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                } else {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * The views are filled only here, because initViews needs requireView, which needs a created
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The position indexes both typeNames and types; a position out of range throws and is only
     * logged, and then nothing is chosen.
     */
    override fun onPresenceStatusItemClicked(position: Int, text: String) {
        try {
            requireView().findViewById<TextView>(R.id.txtFeedbackType).text = typeNames[position]
            feedBackTypeId = types[position].id
            // Hides the error label that validateFields may have shown.
            requireView().findViewById<TextView>(R.id.txtFeedbackTypeError).visibility = View.GONE
            // When the user declined to rate, the feedback is saved as soon as a type is chosen
            if (noFeedback == true) {
                saveChainFeedback(setSaveChainFeedbackRequestData())
                // Reset right after the save starts, so later choices only set the type and wait
                // for the rate button.
                noFeedback = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
