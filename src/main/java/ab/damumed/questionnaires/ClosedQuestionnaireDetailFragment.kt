/*
 * Shows a completed questionnaire read-only. onCreate takes the candidate id, the questionnaire
 * name and a JSON list of questions from the fragment arguments. onViewCreated then sets the
 * activity title, attaches QuestionsAdapter, expands every question and swallows group clicks so
 * none collapse. The adapter maps each question to a group and its answers to child rows, drawing
 * every answer as already checked: as a checkbox for multiple-answer questions and as a radio
 * button otherwise. The arguments must be read before initViews, which relies on the questions and
 * the name.
 */
package ab.damumed.questionnaires

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.questionnaires.AnswerModel
import ab.damumed.model.questionnaires.QuestionModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ClosedQuestionnaireDetailFragment : Fragment() {
    private lateinit var expandableListAdapter: QuestionsAdapter
    private lateinit var mActivity: MainActivity
    /**
     * A getter, so each access yields the list view's id; initViews finds the list view by it anew
     * in each statement.
     */
    private val questionnaireExpListView get() = R.id.questionnaireExpListView
    private var candidateId: Int? = null
    private var questions: List<QuestionModel> = ArrayList()
    private var answers: List<AnswerModel> = ArrayList()
    private var isControl: Boolean = false
    private var questionnaireName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_questions_closed, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must be a MainActivity, or this cast throws.
        mActivity = context as MainActivity
        arguments?.let {
            val gson = Gson()
            // Bundle.getInt gives 0 when the key is absent; a missing name falls back to an empty
            // title.
            candidateId = it.getInt("CandidateId")
            questionnaireName = it.getString("QuestionnaireName")?:""
            // The TypeToken keeps the generic element type, so Gson builds QuestionModel objects
            // rather than generic maps.
            questions = gson.fromJson(it.getString("Questions"), object : TypeToken<List<QuestionModel>>() {}.type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        mActivity.setTitle(questionnaireName)
        expandableListAdapter = QuestionsAdapter(mActivity, questions)
        requireView().findViewById<ExpandableListView>(questionnaireExpListView).setAdapter(expandableListAdapter)
        // Passing null removes the divider drawn between answer rows.
        requireView().findViewById<ExpandableListView>(questionnaireExpListView).setChildDivider(null)
        // Every group is expanded once here, and the click listener below keeps them expanded.
        for (i in questions.indices) {
            requireView().findViewById<ExpandableListView>(questionnaireExpListView).expandGroup(i)
        }
        // Returning true consumes the group click, so a tap neither collapses nor expands a
        // question.
        requireView().findViewById<ExpandableListView>(questionnaireExpListView).setOnGroupClickListener { _, _, _, _ -> true }
    }

    internal inner class QuestionsAdapter(private val context: Context, private val mData: List<QuestionModel>) : BaseExpandableListAdapter() {
        private var mActivity: MainActivity = context as MainActivity
        /**
         * Null until the first child row is drawn, true while getChildView fills a row and false
         * once it returns.
         */
        var onBind: Boolean? = null

        override fun getChild(groupPosition: Int, childPosition: Int): AnswerModel {
            return mData[groupPosition].answers[childPosition]
        }

        /**
         * Child ids are positions within their group, so two groups share the same child ids.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * A fresh row is inflated on every call; convertView is not reused.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = layoutInflater.inflate(R.layout.item_answer, null)
            onBind = true
            val checkBox = rowView.findViewById<CheckBox>(R.id.mItemCheckBox)
            val cbMultiBackground = rowView.findViewById<RadioButton>(R.id.mItemCheckBoxMulti)
            // Listeners are cleared before the checked state is set below, so setting it fires no
            // callback.
            checkBox.setOnCheckedChangeListener(null)
            cbMultiBackground.setOnCheckedChangeListener(null)
            // isMultipleAnswer must be non-null on every question, or the !! throws.
            if (mData[groupPosition].isMultipleAnswer!!) {
                checkBox.visibility = View.VISIBLE
                cbMultiBackground.visibility = View.GONE
                // The label rule is the same in both branches: when isOwnAnswer is true, ownAnswer
                // is shown (empty if null); when it is false or null, the answer's content is
                // shown.
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null) {
                    if(mData[groupPosition].answers[childPosition].isOwnAnswer!!){
                        checkBox.text = mData[groupPosition].answers[childPosition].ownAnswer ?: ""
                    }
                    else{
                        checkBox.text = mData[groupPosition].answers[childPosition].content
                    }
                } else{
                    checkBox.text = mData[groupPosition].answers[childPosition].content

                }
                // Every listed answer is shown as chosen; the checkbox is also made non-clickable,
                // while the radio button below only gets isChecked.
                checkBox.isChecked = true
                checkBox.isClickable = false

            } else {
                checkBox.visibility = View.GONE
                cbMultiBackground.visibility = View.VISIBLE
                if (mData[groupPosition].answers[childPosition].isOwnAnswer != null) {
                    if(mData[groupPosition].answers[childPosition].isOwnAnswer!!){
                        cbMultiBackground.text = mData[groupPosition].answers[childPosition].ownAnswer ?: ""
                    }
                    else{
                        cbMultiBackground.text = mData[groupPosition].answers[childPosition].content
                    }
                } else{
                    cbMultiBackground.text = mData[groupPosition].answers[childPosition].content

                }
                cbMultiBackground.isChecked = true
            }
            onBind = false
            return rowView
        }

        override fun getGroup(groupPosition: Int): Any {
            return mData[groupPosition]
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            // convertView is reused when given, and a row is inflated only when it is null.
            var currentView = convertView
            if (currentView == null) {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                currentView = layoutInflater.inflate(R.layout.item_question, null)
            }
            val questionNumberLayout = currentView!!.findViewById<View>(R.id.questionNumberLayout)
            // Both branches set visibility because a reused view keeps whatever the last question
            // left; only the first question hides its number block.
            if (groupPosition == 0) {
                questionNumberLayout.visibility = View.GONE
            } else {
                questionNumberLayout.visibility = View.VISIBLE
            }
            val text = currentView.findViewById<TextView>(R.id.item_question_title)
            text.text = mData[groupPosition].content
            return currentView
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return mData[groupPosition].answers.size
        }

        override fun getGroupCount(): Int {
            return mData.size
        }

    }
}
