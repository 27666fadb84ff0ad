/*
 * Shows a questionnaire's questions as an always-expanded list, lets the user pick answers or type
 * their own, then checks the picks and sends them to the server. On view creation the fragment
 * builds a request for the candidate named in its arguments, fetches the questions and hands them
 * to the inner adapter. The adapter draws each question as a group and each answer as a checkbox
 * or radio row. It writes every choice straight into the shared question models, so the send
 * handler later scans those same objects. Typed own-answer text comes back from a dialog through
 * onItemClicked. A successful save notifies the parent listener and then navigates back.
 */
package ab.damumed.questionnaires

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.questionnaires.AnswerModel
import ab.damumed.model.questionnaires.QuestionModel
import ab.damumed.model.questionnaires.QuestionnairesRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the dialog's Listener so that text typed in AddOwnAnswerDialogFragment is written
 * back into the questions list through onItemClicked.
 */
class QuestionnaireDetailFragment : Fragment(), AddOwnAnswerDialogFragment.Listener {

    /**
     * Set in onAttach from the fragment tagged "QUESTIONNAIRES" and cleared in onDetach; while it
     * is null, the success dialog's OK button skips the status notification.
     */
    private var mListener: Listener? = null
    /**
     * Assigned in onCreate from the host context, so the host must be a MainActivity; every
     * network callback and alert uses it.
     */
    private lateinit var mActivity: MainActivity
    /**
     * Initialized only when the questions request returns 200 with a body, so calling
     * onItemClicked before that would throw UninitializedPropertyAccessException.
     */
    lateinit var expandableListAdapter: QuestionsAdapter
    /**
     * Replaced by the server response; the adapter receives this same list object, so checked
     * flags set by the adapter are seen here when the send handler scans.
     */
    var questions: List<QuestionModel> = ArrayList()
    /**
     * Rebuilt from scratch on each send click and filled with every checked answer across all
     * questions, in question order.
     */
    var answers: MutableList<AnswerModel> = ArrayList()
    private var isControl: Boolean = false
    /**
     * When arguments exist, getInt returns 0 for a missing key, so this is null only when the
     * fragment has no arguments at all.
     */
    private var candidateId: Int? = null
    private var questionnaireName: String = ""

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the layout, so the requireView() lookups in
        // getQuestions find the list and the progress indicator.
        initViews()
    }

    private fun initViews() {
        mActivity.title = questionnaireName
        getQuestions(setRequestData())
    }

    /**
     * Asks for the first page of up to 200 questions (skip 0, take 200) with status fixed to 1 for
     * this candidate; a questionnaire with more than 200 questions would be cut off at 200.
     */
    private fun setRequestData(): QuestionnairesRequestModel {
        val requestModel = QuestionnairesRequestModel()
        requestModel.skip = 0
        requestModel.take = 200
        requestModel.status = 1
        requestModel.candidateId = candidateId
        return requestModel
    }

    private fun getQuestions(requestModel: QuestionnairesRequestModel) {
        // The spinner is shown before the call; every branch below hides it again except the 401
        // branch, which recreates the activity instead.
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        // Enqueued asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so they may touch views directly.
        api.getQuestions(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            requestModel
        ).enqueue(object : Callback<List<QuestionModel>> {
            override fun onResponse(
                call: Call<List<QuestionModel>>,
                response: Response<List<QuestionModel>>
            ) {
                if (response.code() == 200) {
                    try {
                        // The reply can arrive after the fragment is detached; returning here
                        // avoids requireView() and getString throwing IllegalStateException.
                        if (!isAdded) return
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )

                        // A 200 reply with a null body leaves questions empty and no adapter is
                        // attached to the list.
                        if (response.body() != null) {
                            questions = response.body()!!
                            // The adapter stores this list by reference as mData, so the adapter
                            // and the fragment share the same question and answer objects.
                            expandableListAdapter = QuestionsAdapter(mActivity, questions)

                            val inflater: LayoutInflater? =
                                (activity as Activity).layoutInflater
                            // Inflated with a null parent, so layout params from the footer's root
                            // XML element are not applied.
                            val footerView = inflater!!.inflate(R.layout.questionnaire_detail_footer, null)
                            requireView().findViewById<ExpandableListView>(R.id.questionnaireExpListView)
                                .addFooterView(footerView)
                            requireView().findViewById<ExpandableListView>(R.id.questionnaireExpListView)
                                .setAdapter(
                                    expandableListAdapter
                                )
                            requireView().findViewById<ExpandableListView>(R.id.questionnaireExpListView)
                                .setChildDivider(null)
                            // Expands every group so all answers are visible at once; for three
                            // questions, groups 0, 1 and 2 are expanded.
                            for (i in questions.indices) {
                                requireView().findViewById<ExpandableListView>(R.id.questionnaireExpListView)
                                    .expandGroup(i)
                            }
                            // Returning true consumes every group click, so the user cannot
                            // collapse a question.
                            requireView().findViewById<ExpandableListView>(R.id.questionnaireExpListView)
                                .setOnGroupClickListener { _, _, _, _ -> true }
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
                        // Expects a JSON error body with a "message" key; a null body, non-JSON
                        // text or a missing key throws and falls to the catch, which shows the
                        // exception's message instead.
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            // Uses the nullable view here, so a null indicator reaches
                            // showProgress if the view is gone.
                            AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

            // Called for transport failures such as no connection or timeouts, not for HTTP error
            // codes, which arrive in onResponse.
            override fun onFailure(call: Call<List<QuestionModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        t.message ?: getString(R.string.s_error_try_later),
                        mActivity
                    )
                }
            }
        })
    }

    /**
     * Declared inner so it can reach the fragment's childFragmentManager, requireView, questions,
     * answers and saveAnswers.
     */
    inner class QuestionsAdapter(context: Context, data: List<QuestionModel>) :
        BaseExpandableListAdapter() {
        var onBind: Boolean? = null
        val mData: List<QuestionModel> = data
        private val context: Context = context
        /**
         * The cast requires the context to be a MainActivity; inside the adapter this property
         * shadows the fragment's mActivity.
         */
        var mActivity: MainActivity = context as MainActivity
        /**
         * Ids are plain positions; hasStableIds below reports them as stable.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // A fresh child view is inflated on every call, ignoring convertView, so each binding
            // gets its own checkbox and radio with no earlier listeners attached.
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.child_item, null)
            onBind = true
            val check = view.findViewById<CheckBox>(R.id.check_multiply)
            val radio = view.findViewById<RadioButton>(R.id.radioButton)
            // No change listener is attached while isChecked is restored below, so restoring saved
            // state does not run the model writes and notifyDataSetChanged of the listeners
            // attached further down.
            check.setOnCheckedChangeListener(null)
            radio.setOnCheckedChangeListener(null)

            // isMultipleAnswer must be non-null or the !! throws; true picks a checkbox row, false
            // picks a radio row.
            if (mData[groupPosition].isMultipleAnswer!!) {
                check.visibility = View.VISIBLE
                radio.visibility = View.GONE
                // An own answer shows its typed text when that text is non-empty, and otherwise
                // its content; for example, ownAnswer "Other" shows "Other", while ownAnswer ""
                // shows the content.
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null && mData[groupPosition].answers[childPosition].isOwnAnswer!!) {
                    if (mData[groupPosition].answers[childPosition].ownAnswer != null && mData[groupPosition].answers[childPosition].ownAnswer!!.isNotEmpty()) {
                        check.text = mData[groupPosition].answers[childPosition].ownAnswer
                    } else {
                        check.text = mData[groupPosition].answers[childPosition].content
                    }
                } else {
                    check.text = mData[groupPosition].answers[childPosition].content
                }
                // A null checked flag is drawn as unchecked.
                check.isChecked = mData[groupPosition].answers[childPosition].checked ?: false
            } else {
                check.visibility = View.GONE
                radio.visibility = View.VISIBLE
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null && mData[groupPosition].answers[childPosition].isOwnAnswer!!) {
                    if (mData[groupPosition].answers[childPosition].ownAnswer != null && mData[groupPosition].answers[childPosition].ownAnswer!!.isNotEmpty()) {
                        radio.text = mData[groupPosition].answers[childPosition].ownAnswer
                    } else {
                        radio.text = mData[groupPosition].answers[childPosition].content
                    }
                } else {
                    radio.text = mData[groupPosition].answers[childPosition].content
                }

                // Radio rows only: an own answer with no typed text is colored red, and any other
                // answer blue; checkbox rows keep their default color.
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null && mData[groupPosition].answers[childPosition].isOwnAnswer!!) {
                    if (mData[groupPosition].answers[childPosition].ownAnswer != null && mData[groupPosition].answers[childPosition].ownAnswer!!.isNotEmpty()) {
                        radio.setTextColor(ContextCompat.getColor(context, R.color.color_blue))
                    } else {
                        radio.setTextColor(ContextCompat.getColor(context, R.color.primary_red))
                    }
                } else {
                    radio.setTextColor(ContextCompat.getColor(context, R.color.color_blue))
                }
                radio.isChecked = mData[groupPosition].answers[childPosition].checked ?: false
            }
            onBind = false
            // Tapping an own-answer row opens the text dialog, prefilled with the current text or
            // empty, and tagged with the group and child positions that onItemClicked uses to
            // write the text back. Taps on other rows do nothing here.
            AlertDialog.setSafeOnClickListener(radio) {
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null && mData[groupPosition].answers[childPosition].isOwnAnswer!!) {
                    if (mData[groupPosition].answers[childPosition].ownAnswer != null && mData[groupPosition].answers[childPosition].ownAnswer!!.isNotEmpty()) {
                        val dialog = AddOwnAnswerDialogFragment.newInstance(
                            groupPosition,
                            childPosition,
                            mData[groupPosition].answers[childPosition].ownAnswer!!
                        )
                        // Shown through this fragment's childFragmentManager under the tag
                        // "dialog".
                        dialog.show(childFragmentManager, "dialog")
                    } else {
                        val dialog =
                            AddOwnAnswerDialogFragment.newInstance(groupPosition, childPosition, "")
                        dialog.show(childFragmentManager, "dialog")
                    }
                }
            }
            AlertDialog.setSafeOnClickListener(check) {
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null && mData[groupPosition].answers[childPosition].isOwnAnswer!!) {
                    if (mData[groupPosition].answers[childPosition].ownAnswer != null && mData[groupPosition].answers[childPosition].ownAnswer!!.isNotEmpty()) {
                        val dialog = AddOwnAnswerDialogFragment.newInstance(
                            groupPosition,
                            childPosition,
                            mData[groupPosition].answers[childPosition].ownAnswer!!
                        )
                        dialog.show(childFragmentManager, "dialog")
                    } else {
                        val dialog =
                            AddOwnAnswerDialogFragment.newInstance(groupPosition, childPosition, "")
                        dialog.show(childFragmentManager, "dialog")
                    }
                }
            }
            // Makes the tapped answer the only checked one in its question, ignoring isChecked;
            // for a question with three answers, tapping child 1 leaves the flags as false, true,
            // false. notifyDataSetChanged then redraws the other radios as unchecked.
            radio.setOnCheckedChangeListener { _, isChecked ->
                isControl = false
                radio.requestFocus()

                for (i in 0 until mData[groupPosition].answers.size) {
                    if (i != childPosition) {
                        mData[groupPosition].answers[i].checked = false
                    } else {
                        mData[groupPosition].answers[childPosition].checked = true
                    }
                }
                notifyDataSetChanged()
            }
            // Checkbox rows copy their state into the model, so any number of answers in a
            // multiple-answer question can stay checked.
            check.setOnCheckedChangeListener { _, isChecked ->
                isControl = false
                mData[groupPosition].answers[childPosition].checked = isChecked
                notifyDataSetChanged()
            }


            // Every child binding reattaches this handler to the send button, and the last
            // binding's handler is the one kept; each copy does the same work, since it reads only
            // the fragment's questions and the adapter's mData.
            val button = requireView().findViewById<Button>(R.id.btnSend)
            AlertDialog.setSafeOnClickListener(button) {
                answers = ArrayList()
                // A question with nothing checked also fails, because the local flag starts false
                // and is never set. The break stops scanning the question at the first checked own
                // answer without text.
                for (j in questions.indices) {
                    // any checked answer passes, but a checked own answer without text fails
                    var isControl = false
                    for (i in 0 until questions[j].answers.size)
                        if (questions[j].answers[i].checked != null && questions[j].answers[i].checked!!) {
                            answers.add(questions[j].answers[i])
                            if (questions[j].answers[i].isOwnAnswer != null && questions[j].answers[i].isOwnAnswer!!) {
                                if (questions[j].answers[i].ownAnswer != null && !questions[j].answers[i].ownAnswer!!.isEmpty()) {
                                    isControl = true
                                } else {
                                    isControl = false
                                    break
                                }
                            } else {
                                isControl = true
                            }

                        }
                    // On failure the list is refreshed and scrolled to the first answer of the
                    // failing question, an alert is shown, and the handler returns without sending
                    // anything.
                    if (!isControl) {
                        if (activity != null) expandableListAdapter.notifyDataSetChanged()
                        // The adapter was built from questions, so indexOf normally finds position
                        // j.
                        requireView().findViewById<ExpandableListView>(R.id.questionnaireExpListView)
                            .setSelectedChild(mData.indexOf(questions[j]), 0, true)
                        if (activity != null) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.fillquest),
                            mActivity
                        )
                        return@setSafeOnClickListener
                    }
                }

                // Blocks a second send while the request is in flight. saveAnswers makes the
                // button clickable again on any reply other than 401, or on failure.
                requireView().findViewById<Button>(R.id.btnSend).isClickable = false
                // Reached only when every question passed, so answers holds all checked answers of
                // all questions.
                saveAnswers(answers)
            }
            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return mData[groupPosition].answers.size
        }

        override fun getGroup(groupPosition: Int): Any {
            return mData[groupPosition]
        }

        override fun getGroupCount(): Int {
            return mData.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Unlike child rows, group headers reuse convertView and only have their divider
         * visibility and question text rebound.
         */
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var view = convertView
            if (view == null) {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.header_questionnaire, null)
            }
            val top = view!!.findViewById<View>(R.id.v)

            // The divider view above the header is hidden for the first question and shown for
            // every later one.
            if (groupPosition == 0) {
                top.visibility = View.GONE
            } else {
                top.visibility = View.VISIBLE
            }
            val question = view.findViewById<View>(R.id.question) as TextView
            question.text = mData[groupPosition].content
            return view

        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getChild(groupPosition: Int, childPosition: Int): AnswerModel {
            return mData[groupPosition].answers[childPosition]
        }
    }

    /**
     * Stores the text the dialog returned into the answer at the given positions and redraws, so
     * the row label and the radio color update; for example, "abc" at group 2, child 3 replaces
     * that answer's ownAnswer. The checked flag is left unchanged.
     */
    override fun onItemClicked(groupPosition: Int, childPosition: Int, name: String) {
        questions[groupPosition].answers[childPosition].ownAnswer = name
        expandableListAdapter.notifyDataSetChanged()
    }

    /**
     * Posts the flat list of checked answers. On 200 it shows a success dialog, on 401 it
     * recreates the activity, and on any other reply or a failure it shows an alert.
     */
    fun saveAnswers(answers: List<AnswerModel>) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.saveAnswers(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            answers
        ).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )

                        // Re-enables the send button that the send handler disabled before calling
                        // this method.
                        requireView().findViewById<Button>(R.id.btnSend).isClickable = true

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )

                        val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                        builder.setTitle(getString(R.string.Attention))
                        // The dialog cannot be cancelled, so the only way out is OK, which
                        // notifies the listener and then goes back.
                        builder.setCancelable(false)
                        builder.setMessage(getString(R.string.questionnaire_success_message))
                        builder.setPositiveButton("OK") { _, _ ->
                            mListener?.onStatusUpdated()
                            // Pops back to the previous screen after the listener has been told
                            // the status changed.
                            mActivity.onBackPressed()
                        }
                        builder.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    // The button is re-enabled before the error body is parsed, so it becomes
                    // clickable again even if parsing throws.
                    view?.findViewById<Button>(R.id.btnSend)?.isClickable = true
                    try {
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // Re-enabled through the nullable view, so nothing throws if the view is already
                // destroyed.
                view?.findViewById<Button>(R.id.btnSend)?.isClickable = true
                if (isAdded) {
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        t.message ?: getString(R.string.s_error_try_later),
                        mActivity
                    )
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is passed only for layout params; attachToRoot is false because the
        // fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_questionnaire_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs before onCreate, so context is non-null here; the cast throws if the host
        // is not a MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            // Without a "CandidateId" key this becomes 0, which is then sent as the candidate id.
            candidateId = it.getInt("CandidateId")
            questionnaireName = it.getString("QuestionnaireName") ?: ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Obtain the parent fragment manager to interact with it
        val fragmentManager = parentFragmentManager
        // The parent is found by tag, not by parentFragment; if a fragment with that tag exists
        // but does not implement Listener, the cast below throws ClassCastException.
        val fragment = fragmentManager.findFragmentByTag("QUESTIONNAIRES")

        val parent = fragment
        if (parent != null) {
            mListener = parent as Listener
        }
    }

    /**
     * Cleared on detach to match its assignment in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Implemented by the fragment tagged "QUESTIONNAIRES"; onStatusUpdated is called at most once
     * per successful save, just before navigating back.
     */
    interface Listener {
        fun onStatusUpdated()
    }
}
