/*
 * Shows a rating screen for one chain item, where the user picks stars, a feedback type and a note
 * and posts them to the server, or views a saved feedback read-only along with any reply.
 * onViewCreated parses the item, the saved feedback and an optional prefill from JSON arguments,
 * then initViews picks one of three layouts and wires the click handlers. A change of rating
 * fetches the feedback types for that rating and opens ChainFeedbackTypeDialogFragment, whose pick
 * comes back through onPresenceStatusItemClicked and stores the type id. A successful save writes
 * the result into viewData.feedbacks and hands the updated model to each listener fragment found
 * in onAttach.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainFeedbackModel
import ab.damumed.model.healthPassport.ChainFeedbackTypeModel
import ab.damumed.model.healthPassport.ChainFeedbackTypeRequestModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the type dialog's Listener so that a chosen row returns here; the host MainActivity
 * is used for progress, dialogs, the keyboard and back navigation.
 */
class EventsRateFragment : Fragment(), ChainFeedbackTypeDialogFragment.Listener {
    /**
     * JSON of the chain item from the "EventsDetailInfo" argument, parsed into viewData in
     * onViewCreated.
     */
    private var eventsDetail: String? = ""

    /**
     * Assigned in onAttach from the fragments tagged "EVENTS_DETAIL", "RATE_LIST" and
     * "MEDICAL_FEEDBACKS_DETAIL"; after a save, each one that is set receives the updated
     * viewData.
     */
    var mListener: Listener? = null
    var listListener: Listener? = null
    var mListener2: Listener? = null

    /**
     * The chain item being rated; its id and type feed the requests, and a successful save edits
     * its feedbacks list and content type before it goes to the listeners.
     */
    var viewData = ViewsModel()
    lateinit var mActivity: MainActivity
    /**
     * Kept parallel to types: typeNames[i] is the name of types[i], so a row index from the dialog
     * maps straight to an id. Both are cleared at the start of every getChainFeedbackTypes call.
     */
    var typeNames: MutableList<String> = ArrayList()
    var types: MutableList<ChainFeedbackTypeModel> = mutableListOf()
    /**
     * The saved feedback parsed from the "data" argument; null means a new feedback, which selects
     * the editable layout and makes a save append to viewData.feedbacks instead of replacing an
     * entry.
     */
    var feedback: ChainFeedbackModel? = ChainFeedbackModel()
    /**
     * Optional prefill parsed from "preData"; initViews applies it after feedback, so its rate,
     * type and note win when both are present.
     */
    private var preDataFeedback: ChainFeedbackModel? = ChainFeedbackModel()
    /**
     * Null until a type is picked or loaded from saved data, and reset to null on every rating
     * change; validateFields refuses to save while it is null.
     */
    private var feedBackTypeId: Int? = null
    /**
     * Set to true by the no-rate button; it makes the type dialog non-cancelable and makes the
     * next type pick save at once, after which it returns to null.
     */
    var noFeedback: Boolean? = null
    /**
     * Index in viewData.feedbacks of the feedback being edited, read from the "position" argument;
     * Bundle.getInt gives 0 when the key is absent.
     */
    var position = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host activity to be MainActivity; any other host throws a
        // ClassCastException here.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_rating_feedback, container, false)
    }

    /**
     * Each tagged fragment that exists must implement Listener. A failed cast throws, is only
     * printed, and leaves the listeners checked after it unassigned.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val listener1 = parentFragmentManager.findFragmentByTag("EVENTS_DETAIL")
            val listener2 = parentFragmentManager.findFragmentByTag("RATE_LIST")
            val listener3 = parentFragmentManager.findFragmentByTag("MEDICAL_FEEDBACKS_DETAIL")
            if (listener1 != null) {
                mListener = listener1 as Listener
            }
            if (listener2 != null) {
                listListener = listener2 as Listener
            }
            if (listener3 != null) {
                mListener2 = listener3 as Listener
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }


    /**
     * Shows the spinner and posts the model with the event header. On 200 it updates viewData,
     * notifies the listeners and shows a success dialog; on 401 it recreates the activity; on any
     * other code it shows the server's message.
     */
    private fun saveChainFeedback(model: ChainFeedbackModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        api.saveChainFeedback(AuthToken.getEventHeader(mActivity, true), model)
            .enqueue(object : Callback<ChainFeedbackModel?> {
                override fun onResponse(
                    call: Call<ChainFeedbackModel?>,
                    response: Response<ChainFeedbackModel?>,
                ) {
                    if (response.code() == 200) {
                        try {
                            // Looks up the spinner through the nullable view, because the response
                            // may arrive after the view has been destroyed.
                            view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
                                ?.let { AlertDialog.showProgress(it, false, mActivity) }
                            val data = response.body();
                            // Sets content type 3, the same value initViews checks before it fills
                            // the form from saved data.
                            viewData.feedbackContentType = 3
                            // A new feedback is appended; an edited one replaces the entry at
                            // position. For example, editing with position 1 overwrites
                            // feedbacks[1]. When feedbacks is null, the safe call leaves viewData
                            // unchanged.
                            if (feedback == null) {
                                if (data != null) {
                                    viewData.feedbacks?.add(data)
                                }
                            } else {
                                if (data != null) {
                                    viewData.feedbacks?.set(position, data)
                                }
                            }
                            // All set listeners receive the same viewData instance, in this order.
                            if (mListener != null) {
                                mListener!!.onFeedbackUpdated(viewData)
                            }
                            if (listListener != null) {
                                listListener!!.onFeedbackUpdated(viewData)
                            }

                            if (mListener2 != null) {
                                mListener2!!.onFeedbackUpdated(viewData)
                            }
                            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            builder.setCancelable(false)
                            builder.setTitle(R.string.Attention)
                            builder.setMessage(R.string.successfully_sended)
                            // OK goes back once to leave this screen; when the medical feedbacks
                            // detail listener is set, it goes back a second time.
                            builder.setPositiveButton("OK") { _, _ ->
                                mActivity.onBackPressed()
                                if (mListener2 != null) {
                                    mActivity.onBackPressed()
                                }
                            }
                            builder.show()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // A 401 rebuilds the activity unless it is already finishing.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" field. A
                            // missing body or unparsable JSON lands in the catch, which only hides
                            // the spinner and shows no message.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"), mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )

                        }
                    }
                }

                // Ignored once the fragment is detached. Offline shows a network error; a timeout
                // offers a retry that enqueues a clone of the call, since a Retrofit Call runs
                // only once, with this same callback; other errors show the throwable's message or
                // a generic text.
                override fun onFailure(call: Call<ChainFeedbackModel?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )
                        if (isOnline(requireContext())) {
                            when (t) {
                                is SocketTimeoutException -> {
                                    mActivity.showSignInErrorDialog {
                                        call.clone().enqueue(this)
                                    }
                                }
                                else -> {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        t.message ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), mActivity
                            )
                        }
                    }
                }
            })
    }

    /**
     * Clears both type lists before the request, so a stale list is never offered. The request
     * carries the truncated rating and the chain type, and a successful reply opens the type
     * dialog.
     */
    private fun getChainFeedbackTypes(model: ChainFeedbackTypeRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        typeNames.clear()
        types.clear()

        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        api.getChainFeedbackTypes(AuthToken.getEventHeader(mActivity, true), model)
            .enqueue(object : Callback<List<ChainFeedbackTypeModel>?> {
                override fun onResponse(
                    call: Call<List<ChainFeedbackTypeModel>?>,
                    response: Response<List<ChainFeedbackTypeModel>?>,
                ) {
                    // Returns early when detached, because everything below calls requireView.
                    if (!isAdded) {
                        return
                    }
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                    if (response.code() == 200) {
                        try {
                            // The response list replaces types. A null body fails the cast and is
                            // only printed, so no dialog appears.
                            types =
                                response.body() as MutableList<ChainFeedbackTypeModel>
                            for (item: ChainFeedbackTypeModel in types) {
                                // A type with a null name throws here, the loop stops, and the
                                // dialog is not shown.
                                typeNames.add(item.name!!)
                            }
                            val newFragment: DialogFragment =
                                ChainFeedbackTypeDialogFragment.newInstance(
                                    typeNames as ArrayList<String>
                                )
                            // In the no-rate flow the dialog cannot be dismissed, so the user must
                            // pick a type, and that pick triggers the save.
                            newFragment.isCancelable = noFeedback != true
                            newFragment.show(childFragmentManager, "dialog")
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } else {
                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )
                            // Shows the server's "message"; if the body cannot be parsed, it shows
                            // the exception text or a generic error instead.
                            val errorLoop =
                                JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorLoop.getString("message"), mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage
                                    ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<List<ChainFeedbackTypeModel>?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )
                        if (isOnline(requireContext())) {
                            when (t) {
                                is SocketTimeoutException -> {
                                    mActivity.showSignInErrorDialog {
                                        call.clone().enqueue(this)
                                    }
                                }
                                else -> {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        t.message ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), mActivity
                            )
                        }

                    }
                }
            })
    }

    /**
     * Arguments must be parsed before initViews, which chooses the layout from viewData, feedback
     * and preDataFeedback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var data = ""
        var preData = ""
        if (arguments != null) {
            eventsDetail = requireArguments().getString("EventsDetailInfo")
            data = requireArguments().getString("data") ?: ""
            preData = requireArguments().getString("preData") ?: ""
            position = requireArguments().getInt("position")
        }
        viewData = Gson().fromJson(eventsDetail, ViewsModel::class.java)
        feedback =
            Gson().fromJson(data, ChainFeedbackModel::class.java)
        preDataFeedback =
            Gson().fromJson(preData, ChainFeedbackModel::class.java)

        mActivity.title = getString(R.string.feedback_title)

        initViews()
    }


    /**
     * The row index applies to typeNames and types alike because both are filled in the same loop.
     * It stores the id and hides the error label. In the no-rate flow it saves immediately with
     * rating 0, then clears the flag so later picks only select.
     */
    override fun onPresenceStatusItemClicked(position: Int, text: String) {
        requireView().findViewById<TextView>(R.id.txtFeedbackType).text = typeNames[position]
        feedBackTypeId = types[position].id
        requireView().findViewById<TextView>(R.id.txtFeedbackTypeError).visibility = View.GONE
        if (noFeedback == true) {
            saveChainFeedback(setSaveChainFeedbackRequestData())
            noFeedback = null
        }
    }

    interface Listener {
        fun onFeedbackUpdated(model: ViewsModel)
    }

    /**
     * The rating is truncated to an Int, so 3.5 stars sends 3; in the no-rate flow it sends 0.
     */
    private fun getRequest(): ChainFeedbackTypeRequestModel {
        val modelRequest = ChainFeedbackTypeRequestModel()
        modelRequest.rate = requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        modelRequest.chainType = viewData.type
        return modelRequest
    }

    private fun initViews() {
        // Tints the stars with a fixed colour in SRC_ATOP mode.
        requireView().findViewById<RatingBar>(R.id.ratingBar).progressDrawable.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#27B085"),
                BlendModeCompat.SRC_ATOP
            )
        )
        // Only content type 3 fills the form from saved data; the same fields are written first
        // from feedback and then from preDataFeedback.
        if (viewData.feedbackContentType == 3) {
            if (feedback != null) {
                requireView().findViewById<RatingBar>(R.id.ratingBar).rating =
                    feedback?.rate?.toFloat()!!
                requireView().findViewById<TextView>(R.id.txtFeedbackType).text =
                    feedback?.feedbackTypeName
                requireView().findViewById<EditText>(R.id.etNote).setText(feedback?.comment)
                feedBackTypeId = feedback?.feedbackTypeId
            }
            if (preDataFeedback != null) {
                requireView().findViewById<RatingBar>(R.id.ratingBar).rating =
                    preDataFeedback?.rate?.toFloat()!!
                requireView().findViewById<TextView>(R.id.txtFeedbackType).text =
                    preDataFeedback?.feedbackTypeName
                requireView().findViewById<EditText>(R.id.etNote).setText(preDataFeedback?.comment)
                feedBackTypeId = preDataFeedback?.feedbackTypeId
            }
        }
        // Picks one of three layouts. A feedback with at least one activity is read-only and shows
        // the reply from the first activity. A feedback without activities is read-only with a
        // change button. No feedback gives an editable form with the rate buttons.
        if (feedback != null && feedback?.activities != null && feedback?.activities?.isNotEmpty() == true) {
            requireView().findViewById<RelativeLayout>(R.id.viewBtnRate).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewChangeFeedback).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.txtDescription).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewActivities).visibility = View.VISIBLE
            requireView().findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(true)
            requireView().findViewById<EditText>(R.id.etNote).isEnabled = false
            // Hides the note row when the saved note is empty, so no blank disabled field is
            // shown.
            if (requireView().findViewById<EditText>(R.id.etNote).text.toString()
                    .isEmpty()
            ) {
                requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.VISIBLE
            }
            requireView().findViewById<RelativeLayout>(R.id.viewFeedbackType).isEnabled = false
            requireView().findViewById<ImageView>(R.id.imgGroup1).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtDate).text =
                feedback?.activities?.get(0)?.formattedDate
            // Comment and contacts are trimmed, and each is added on its own line only when
            // non-empty. For example, resolution "Done", comment " Thanks " and contacts ""
            // produce "Done\nThanks".
            val comment =
                if (feedback?.activities?.get(0)?.comment != null) feedback?.activities?.get(
                    0
                )?.comment?.trim() else null
            val contacts =
                if (feedback?.activities?.get(0)?.contacts != null) feedback?.activities?.get(
                    0
                )?.contacts?.trim() else null
            requireView().findViewById<TextView>(R.id.txtAnswer).text =
                feedback?.activities?.get(0)?.resolution + (if (comment.isNullOrEmpty()) "" else "\n" + comment) + if (contacts == null || contacts.isEmpty()) "" else "\n" + contacts
        } else if (feedback != null) {
            requireView().findViewById<RelativeLayout>(R.id.viewBtnRate).visibility = View.GONE
            requireView().findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(true)
            requireView().findViewById<EditText>(R.id.etNote).isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.viewFeedbackType).isEnabled = false
            requireView().findViewById<ImageView>(R.id.imgGroup1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewChangeFeedback).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.txtDescription).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewActivities).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.viewBtnRate).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewChangeFeedback).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewActivities).visibility = View.GONE
        }

        // Fires on every rating change, whether from the user or from code. Types depend on the
        // rating, so the chosen type is reset to the prompt and the list is loaded again.
        requireView().findViewById<RatingBar>(R.id.ratingBar)
            .setOnRatingBarChangeListener { _, _, _ ->
                requireView().findViewById<TextView>(R.id.txtFeedbackType).text =
                    getString(R.string.feedback_pls_choose)
                feedBackTypeId = null
                getChainFeedbackTypes(getRequest())
            }

        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnNoRate)) {
            // The flag is set before the reload, so the dialog that opens is non-cancelable and
            // the pick saves right away.
            noFeedback = true
            mActivity.hideKeyboard(mActivity)
            val ratingBar = requireView().findViewById<RatingBar>(R.id.ratingBar)
            // A change of rating already loads the types through the change listener.
            if (ratingBar.rating != 0f) ratingBar.rating = 0f else getChainFeedbackTypes(getRequest())
        }

        // Only a chosen type is required; the model carries the existing id when editing a saved
        // feedback.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnRate)) {
            mActivity.hideKeyboard(mActivity)
            if (validateFields()) {
                saveChainFeedback(setSaveChainFeedbackRequestData())
            }
        }

        // Unlocks the read-only form in place without loading types; they load on the next rating
        // change or tap on the type row.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<LinearLayout>(R.id.viewChangeFeedback)) {
            requireView().findViewById<RelativeLayout>(R.id.viewBtnRate).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewChangeFeedback).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.txtDescription).visibility = View.VISIBLE
            requireView().findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(false)
            requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etNote).isEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.viewFeedbackType).isEnabled = true
            requireView().findViewById<ImageView>(R.id.imgGroup1).visibility = View.GONE
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById<RelativeLayout>(R.id.viewFeedbackType)) {
            // Reuses the loaded names when present; otherwise it fetches them, and the fetch opens
            // the dialog. This dialog stays cancelable.
            if (typeNames.size > 0) {
                val newFragment: DialogFragment =
                    ChainFeedbackTypeDialogFragment.newInstance(
                        typeNames as ArrayList<String>
                    )
                newFragment.show(childFragmentManager, "dialog")
            } else getChainFeedbackTypes(getRequest())

        }
    }

    /**
     * Sets the id only when a saved feedback was passed. The rest comes from the current screen:
     * the type id, the truncated rating and the raw note text, which may be empty.
     */
    private fun setSaveChainFeedbackRequestData(): ChainFeedbackModel {
        val model = ChainFeedbackModel()
        if (feedback != null) model.id = feedback?.id
        model.chainId = viewData.id
        model.feedbackTypeId = feedBackTypeId
        model.rate = requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        model.comment = requireView().findViewById<EditText>(R.id.etNote).text.toString()
        return model
    }

    /**
     * Checks only the feedback type; the rating and note are not checked. The error label shown
     * here is hidden again by onPresenceStatusItemClicked.
     */
    private fun validateFields(): Boolean {
        var valid = true
        if (feedBackTypeId == null) {
            requireView().findViewById<TextView>(R.id.txtFeedbackTypeError).visibility = View.VISIBLE
            valid = false
        }
        return valid
    }
}
