/*
 * Shows one block of a monitoring questionnaire as an expandable list and sends its answers. Each
 * question is a group, and each answer option is a child row. Once the view exists, the block
 * comes either from a JSON argument or from a server request built from templateId.
 * setNextBlockData then moves answer-type-8 questions into calculatedQuestions, builds
 * QuestionsAdapter and sets up the list. The adapter's child views write every edit straight into
 * the shared templateBlock, and the clickedSend flag turns on the inline required-field messages.
 * The send listener either reports missing answers and rebinds, or hands off to SaveClickLambda;
 * saveMonitoringBlock, also reached through onAcceptClick, posts the save.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.Answer
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.model.monitoring.MonitoringSaveModel
import ab.damumed.model.monitoring.MonitoringTemplateBlockRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.DecimalDigitsInputFilter

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wang.avi.AVLoadingIndicatorView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements MonitoringDialogFragment.Listener so a dialog can hand a finished MonitoringSaveModel
 * back through onAcceptClick, which posts it at once.
 */
class MonitoringTemplateBlockFragment : Fragment(), MonitoringDialogFragment.Listener {

    /**
     * Assigned in onCreate by casting the context, so the fragment only works when hosted by
     * MainActivity. Every request, dialog and toast here goes through it.
     */
    lateinit var mActivity: MainActivity
    /**
     * Read with Bundle.getInt, which gives 0 for a missing key, so once arguments exist this is
     * never null. setNextBlockData shows the delete button for every value except 0.
     */
    var monitoringId: Int? = null
    var monitoringName: String? = null
    /**
     * Sent as the only field of the block request. setNextBlockData overwrites it with the
     * templateId of the block it shows.
     */
    var templateId: Int? = null
    var scheduleId: Int? = null
    var sourceType: Int? = null
    var destinationId: String? = null
    /**
     * A block passed in as JSON. When it is present, the block is shown without a server request.
     */
    private var orderNextBlock: MonitoringBlocksListItemModel? = null

    /**
     * Created in setNextBlockData. The date picker callback and the send check both call
     * notifyDataSetChanged on it, so they depend on that method having run.
     */
    lateinit var expandableListAdapter: QuestionsAdapter
    /**
     * The block on screen. The adapter holds this same object as mData, so every answer typed or
     * picked in the list lands in its questions.
     */
    var templateBlock = MonitoringBlocksListItemModel()
    /**
     * Holds answer-type-8 questions taken out before display. It keeps growing across
     * setNextBlockData calls and is emptied only in saveMonitoringBlock.
     */
    val calculatedQuestions : MutableList<Answer> = arrayListOf()
    /**
     * Set by the send button and reset to false for each new block. While it is true, bound views
     * and text watchers show the validation message for empty answers.
     */
    var clickedSend : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        // Each key is read only when arguments exist; without arguments every field keeps its null
        // default.
        arguments?.let {
            monitoringId = it.getInt("monitoringId")
            monitoringName = it.getString("monitoringName")
            templateId = it.getInt("templateId")
            scheduleId = it.getInt("scheduleId")
            sourceType = it.getInt("sourceType")
            destinationId = it.getString("destinationId")
            val orderBlockJSON = it.getString("orderNextBlock")
            // Gson returns null for a null JSON string, so a missing orderNextBlock argument
            // leaves the field null and initViews falls back to a server request.
            orderNextBlock = Gson().fromJson(orderBlockJSON, MonitoringBlocksListItemModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_monitoring_template_block, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because both paths in initViews reach requireView,
        // which throws before the view exists.
        initViews()
    }

    private fun initViews() {
        if (monitoringName != null) {
            mActivity.title = monitoringName
        }

        // Without a passed block, the request is built from templateId alone. Otherwise the passed
        // block is shown directly, with no network call.
        if (orderNextBlock == null) {
            getMonitoringBlock(setRequestData())
        }
        else {
            setNextBlockData(orderNextBlock!!)
        }
    }

    /**
     * Shows the progress indicator and queues a delete of monitoringId with the logged-in auth
     * header. DeleteMonitoringCallback receives this fragment and handles the response.
     */
    private fun deleteMonitoring() {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(avi, true, mActivity)

        val remoteService =
            RemoteDataSource.buildApi(Api::class.java)
        val call = remoteService.deleteMonitoring(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            monitoringId)
        call.enqueue(DeleteMonitoringCallback(this))
    }

    /**
     * Shows the progress indicator, then queues the block request. GetMonitoringBlockCallback
     * receives this fragment to act on the reply; requireView means this must not run before
     * onViewCreated.
     */
    fun getMonitoringBlock(model: MonitoringTemplateBlockRequestModel){
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(avi, true, mActivity)

        val remoteService =
            RemoteDataSource.buildApi(Api::class.java)
        val call = remoteService.getMonitoringTemplateBlock(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model)
        call.enqueue(GetMonitoringBlockCallback(this))
    }

    /**
     * Empties calculatedQuestions before anything else, so any calculated answers for this save
     * must already be inside model. The next block shown refills the list.
     */
    fun saveMonitoringBlock(model: MonitoringSaveModel){
        calculatedQuestions.clear()
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(avi, true, mActivity)

        val remoteService =
            RemoteDataSource.buildApi(Api::class.java)
        val call = remoteService.saveMonitoringBlock(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
        call.enqueue(SaveMonitoringBlockCallback(this))
    }

    /**
     * The request carries only templateId, which comes from the arguments or from the last block
     * shown.
     */
    fun setRequestData(): MonitoringTemplateBlockRequestModel{
        var model = MonitoringTemplateBlockRequestModel()
        model.templateId = templateId
        return model
    }

    /**
     * Replaces the block on screen and must run after the view exists, since every list step goes
     * through requireView. It strips calculated questions, builds the adapter, wires the footer
     * and buttons, and finally clears clickedSend so the new block starts without validation
     * messages.
     */
    fun setNextBlockData(model: MonitoringBlocksListItemModel){
        templateBlock = model
        templateId = model.templateId

        // обрабатываем калькулируемые поля

        var i = 0
        // The index advances only when nothing is removed, so adjacent type-8 questions are not
        // skipped. For types [1, 8, 8, 2], both 8s move to calculatedQuestions and the list
        // becomes [1, 2]. The removal changes the questions list of the model passed in.
        while (i < templateBlock.questions.size){
            if (templateBlock.questions[i].answerType != null &&
                templateBlock.questions[i].answerType == 8){
                calculatedQuestions.add(templateBlock.questions[i])
                templateBlock.questions.removeAt(i)
            }else i++
        }

        // Built after the removal, so group positions match the visible questions only.
        expandableListAdapter = QuestionsAdapter(mActivity, templateBlock)

        // The footer count check keeps a second footer from being added if this runs again on the
        // same view. The footer is added before the adapter is set.
        if (requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).footerViewsCount == 0 ){
            val footerView = requireActivity().layoutInflater.inflate(R.layout.monitoring_block_detail_footer, null)
            requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).addFooterView(footerView)
        }

        // The delete button appears when monitoringId is null or non-zero. For the 0 that getInt
        // returns on a missing key, it stays in its layout state.
        if (monitoringId == null || monitoringId != 0){
            requireView().findViewById<Button>(R.id.btnBegin).visibility = View.VISIBLE

            requireView().findViewById<Button>(R.id.btnBegin).setSafeOnClickListener {
                deleteMonitoring()
            }
        }

        requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).setAdapter(expandableListAdapter)

        requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).setChildDivider(null)

        // Lets EditTexts inside child rows take focus only when no descendant wants it first, so
        // typing in an answer field is not stolen by the list.
        requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)

        // Expands every question so all options and fields are visible at once.
        for (i in templateBlock.questions.indices)
            requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).expandGroup(i)

        // Returning true consumes group clicks, so a tap on a question title never collapses its
        // answers.
        requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).setOnGroupClickListener { _: ExpandableListView?, _: View?, _: Int, _: Long -> true }
        clickedSend = false
    }

    /**
     * Posts the model built by the dialog unchanged.
     */
    override fun onAcceptClick(answers: MonitoringSaveModel) {
        saveMonitoringBlock(answers)
    }

    /**
     * Cancelling leaves the answers on screen as they are.
     */
    override fun onCancelClick() {

    }

    /**
     * Opens a date picker preset to today. On confirm it writes the chosen day into the question
     * at questionIndex in the server format, then rebinds the list so the date row shows it.
     */
    fun showDateTimePicker(questionIndex: Int) {
        val currentDate = Calendar.getInstance()
        val date = Calendar.getInstance()

        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                date.set(year, monthOfYear, dayOfMonth)

                val outFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val dateVisitedTo = outFormat.format(date.time)
                // questionIndex is the group position, so it indexes the same list the adapter
                // reads.
                templateBlock.questions[questionIndex].answerValue = dateVisitedTo
                // Child views are rebuilt on rebind, and the date row then shows the value through
                // getFormattedDate.
                expandableListAdapter.notifyDataSetChanged()
            }

        val mYear = currentDate.get(Calendar.YEAR)
        val mMonth = currentDate.get(Calendar.MONTH)
        val mDate = currentDate.get(Calendar.DATE)

        val datePickerDialog = DatePickerDialog(mActivity, dateSetListener, mYear, mMonth, mDate)
        // Simulates a tap on the picker's first touchable child before showing the dialog. Which
        // child that is depends on the platform's picker layout.
        datePickerDialog.datePicker.touchables[0].performClick()
        datePickerDialog.show()
    }

    /**
     * Turns the stored "yyyy-MM-dd'T'HH:mm:ss" value into "dd.MM.yyyy HH:mm" for display. The
     * field order is reversed with dots, and the seconds are dropped. Null or unparsable input
     * gives an empty string, so the date field shows blank instead of failing.
     */
    private fun getFormattedDate(dataStr: String?): String {
        var output = ""
        if (dataStr != null) {
            val inFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

            var date: Date? = null
            try {
                date = inFormat.parse(dataStr)
            } catch (e: ParseException) {
                e.printStackTrace()
                return output
            }
            try {
                output = outFormat.format(date)
            } catch (e: java.lang.Exception) {
            }
        }
        return output
    }

    /**
     * An inner class, so it reads and writes the fragment's clickedSend and templateBlock through
     * mData. Groups are questions. Children are the entries of extraData.values, or a single row
     * when a question has none. getChildView ignores convertView and inflates a new row on every
     * bind, so each bind attaches fresh listeners and watchers to a fresh view.
     */
    inner class QuestionsAdapter(private val context: Context, val mData: MonitoringBlocksListItemModel) : BaseExpandableListAdapter() {
        var mActivity: MainActivity = context as MainActivity
        /**
         * Shared by every row of the adapter. CustomValueTextWatcher ignores changes while it is
         * true. It is set to false before that watcher is attached, so the !! in the watcher never
         * meets null.
         */
        var onBind: Boolean? = null

    /**
     * Returns the question's whole extraData whatever the child position.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {

        val extraData = mData.questions.get(groupPosition).extraData
        return extraData
    }

    /**
     * Ids are plain positions. They stay stable only while the question list and option lists do
     * not change under a bound list.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Lets a tap on the custom-answer field give it focus.
     */
    private inner class CustomFieldClickListener(private val etCustomField: EditText) : (View) -> Unit {
        override fun invoke(view: View) {
            etCustomField.requestFocus()
        }
    }

    /**
     * Copies the custom answer of a choice question into answerCustomValue. After a send attempt,
     * the message stays visible until both the custom text and the chosen option are non-empty.
     */
    private inner class CustomValueTextWatcher(
        var groupPosition: Int,
        var etCustomField: EditText,
        var listener: MonitoringTemplateBlockFragment,
        var txtFieldValidation: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Skips updates while a row is being bound, so setting stored text does not count as
            // user input.
            if (!onBind!!) {
                var customValue: String? = ""
                if (s != null)
                    customValue = s.toString()
                // An empty field stores "" rather than null. The send check treats both as
                // missing.
                mData.questions!!.get(groupPosition).answerCustomValue = customValue

                if (clickedSend) {
                    if ((mData.questions!!.get(groupPosition).answerCustomValue != null
                                && mData.questions!!.get(groupPosition).answerCustomValue!!.length != 0) && (mData.questions!!.get(groupPosition).answerValue != null
                                && mData.questions!!.get(groupPosition).answerValue!!.length != 0)
                    ) {

                        txtFieldValidation.visibility = View.GONE
                    } else {
                        txtFieldValidation.visibility = View.VISIBLE
                    }
                } else {
                    txtFieldValidation.visibility = View.GONE
                }
                // Passes the edited field to the activity's initAutoHeightListViews after each
                // change.
                listener.mActivity.initAutoHeightListViews(etCustomField)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Picks a row layout by answerType, fills it from the stored answer, and sets the validation
     * message's visibility from clickedSend and isRequired. It then attaches the listeners that
     * write edits back into mData. Type 8 never reaches here, because setNextBlockData removes it;
     * types with no branch use the textarea row.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val rootView: View
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        when (mData.questions.get(groupPosition).answerType) {
            // Type 1 has one row per option: a radio button, plus a custom text box that shows
            // when the checked option allows a custom value.
            1 -> {
                rootView = inflater.inflate(R.layout.item_monitoring_child_list, null)

                val etCustomField = rootView.findViewById<EditText>(R.id.etCustomField)
                val customValueContainer = rootView.findViewById<View>(R.id.customValueTextbox)

                onBind = true

                val txtFieldValidation = rootView.findViewById<TextView>(R.id.txtFieldValidation)

                // For a required question with no chosen option, only the last option row shows
                // the message, so it appears once under the whole group.
                if (clickedSend) {
                    if (mData.questions.get(groupPosition).isRequired){
                        if ((mData.questions.get(groupPosition).answerValue == null || mData.questions.get(groupPosition).answerValue.isEmpty()) &&
                            childPosition == getChildrenCount(groupPosition) - 1)
                            txtFieldValidation.visibility = View.VISIBLE
                        else
                            txtFieldValidation.visibility = View.GONE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE
                }
                else
                    txtFieldValidation.visibility = View.GONE

                // Only the row at childPosition can act. If it is checked and takes a custom value
                // while the custom text is empty, it shows the message that the previous step left
                // hidden.
                for (i in mData.questions.get(groupPosition).extraData.values.indices) {

                    if (i == childPosition && clickedSend) {
                        if (mData.questions.get(groupPosition).isRequired){
                            if (mData.questions.get(groupPosition).extraData.values[i].checked == true && mData.questions.get(groupPosition).extraData.values[i].hasCustomValue == true){
                                if ((mData.questions.get(groupPosition).answerCustomValue == null || mData.questions.get(groupPosition).answerCustomValue.isEmpty()) &&
                                    txtFieldValidation.visibility == View.GONE)
                                    txtFieldValidation.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                val radioAnswer = rootView.findViewById<RadioButton>(R.id.radioAnswer)

                // Clears any listener before isChecked is set, so restoring the stored state does
                // not run the selection logic below.
                radioAnswer.setOnCheckedChangeListener(null)

                radioAnswer.visibility = View.VISIBLE
                radioAnswer.text = mData.questions.get(groupPosition).extraData.values[childPosition].name
                // A null checked flag is shown as unchecked.
                radioAnswer.isChecked = mData.questions.get(groupPosition).extraData.values[childPosition].checked ?: false

                if (mData.questions.get(groupPosition).extraData.values[childPosition].checked == true &&
                    mData.questions.get(groupPosition).extraData.values[childPosition].hasCustomValue == true) {
                    customValueContainer.visibility = View.VISIBLE
                }
                else {
                    customValueContainer.visibility = View.GONE
                }

                // Every row of the question receives the same answerCustomValue, since the
                // question holds a single custom value.
                etCustomField.setText(mData.questions.get(groupPosition).answerCustomValue ?: "")

                onBind = false


                // The isChecked argument is not consulted: any change makes this option the only
                // checked one.
                radioAnswer.setOnCheckedChangeListener { _, isChecked ->

                    radioAnswer.requestFocus()
                    // Stores the option id as a string in answerValue and unchecks the rest. For
                    // options id 11 and id 12, where 12 allows a custom value, picking 11 sets
                    // "11" and clears the custom text. Picking 12 sets "12" and keeps it.
                    for (i in mData.questions.get(groupPosition).extraData.values.indices) {
                        if (i == childPosition) {
                            mData.questions.get(groupPosition).extraData.values[i].checked = true
                            mData.questions.get(groupPosition).answerValue =
                                mData.questions.get(groupPosition).extraData.values[i].id.toString()
                        } else {
                            mData.questions.get(groupPosition).extraData.values[i].checked = false
                            if (mData.questions.get(groupPosition).extraData.values[i].hasCustomValue == true)
                                mData.questions.get(groupPosition).answerCustomValue = null
                        }
                    }

                    if (clickedSend) {
                        if (mData.questions.get(groupPosition).isRequired)
                        {
                            if (mData.questions.get(groupPosition).answerValue != null &&
                                mData.questions.get(groupPosition).answerValue.length != 0)
                                txtFieldValidation.visibility = View.GONE
                            else
                                txtFieldValidation.visibility = View.VISIBLE
                        }
                        else
                            txtFieldValidation.visibility = View.GONE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE

                    // Rebuilds every row, so the other radio buttons show unchecked and the custom
                    // field appears or hides to match.
                    notifyDataSetChanged()
                }

                etCustomField.setSafeOnClickListener(CustomFieldClickListener(etCustomField))

                // Moves the cursor to the end of existing text when the field gains focus. The
                // same handler recurs for the other field types below.
                etCustomField.setOnFocusChangeListener { view, b ->
                    if (b)
                        if (etCustomField.text.isNotEmpty())
                            etCustomField.setSelection(etCustomField.text.length)
                }

                // Attached after setText and after onBind is cleared, so only later edits reach
                // the model.
                etCustomField.addTextChangedListener(
                    CustomValueTextWatcher(
                        groupPosition, etCustomField,
                        this@MonitoringTemplateBlockFragment, txtFieldValidation
                    )
                )
            }

            // Type 2 is a single-line text answer, limited in length by the server maximum.
            2 -> {
                rootView = inflater.inflate(R.layout.item_monitoring_child_textbox, null)

                val etField = rootView.findViewById<EditText>(R.id.etField)
                val txtFieldValidation = rootView.findViewById<TextView>(R.id.txtFieldValidation)

                // The stored value is set before any watcher is attached, so restoring it does not
                // write back into mData.
                etField.setText(mData.questions.get(groupPosition).answerValue)

                if (clickedSend) {
                    if (mData.questions.get(groupPosition).isRequired){
                        if (mData.questions.get(groupPosition).answerValue != null && mData.questions.get(groupPosition).answerValue.isNotEmpty())
                            txtFieldValidation.visibility = View.GONE
                        else
                            txtFieldValidation.visibility = View.VISIBLE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE
                }
                else
                    txtFieldValidation.visibility = View.GONE

                // Without a server maximum, 1000000 is used. For text the maximum is the character
                // count: 250 allows 250 characters.
                val maxValue =
                    (mData.questions.get(groupPosition).extraData.maxValue ?: (1000000))
                val minValue =
                    mData.questions.get(groupPosition).extraData.minValue

                etField.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(maxValue))

                etField.setOnFocusChangeListener { view, b ->
                    if (b)
                        if (etField.text.isNotEmpty())
                            etField.setSelection(etField.text.length)
                }

                // Copies every edit into answerValue and refreshes the message.
                etField.addTextChangedListener(
                    TextFieldWatcher(
                        groupPosition,
                        etField,
                        this@MonitoringTemplateBlockFragment,
                        txtFieldValidation
                    )
                )
            }

            // Type 3 is a multi-line text answer with no length filter.
            3 -> {
                rootView = inflater.inflate(R.layout.item_monitoring_child_textarea, null)

                val etField = rootView.findViewById<EditText>(R.id.etField)
                val txtFieldValidation = rootView.findViewById<TextView>(R.id.txtFieldValidation)

                etField.setText(mData.questions.get(groupPosition).answerValue)

                if (clickedSend) {
                    if (mData.questions.get(groupPosition).isRequired){
                        if (mData.questions.get(groupPosition).answerValue != null && mData.questions.get(groupPosition).answerValue.isNotEmpty())
                            txtFieldValidation.visibility = View.GONE
                        else
                            txtFieldValidation.visibility = View.VISIBLE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE
                }
                else
                    txtFieldValidation.visibility = View.GONE

                etField.setOnFocusChangeListener { view, b ->
                    if (b)
                        if (etField.text.isNotEmpty())
                            etField.setSelection(etField.text.length)
                }

                etField.addTextChangedListener(
                    PlainFieldWatcher(
                        groupPosition,
                        etField,
                        this@MonitoringTemplateBlockFragment,
                        txtFieldValidation
                    )
                )
            }

            // Type 4 is a numeric answer. Its input filters limit digits, and the send check
            // compares the value with the range.
            4 -> {
                rootView = inflater.inflate(R.layout.item_monitoring_child_number, null)

                val etField = rootView.findViewById<EditText>(R.id.etField)
                val txtFieldValidation = rootView.findViewById<TextView>(R.id.txtFieldValidation)

                etField.setText(mData.questions.get(groupPosition).answerValue)

                if (clickedSend) {
                    if (mData.questions.get(groupPosition).isRequired){
                        if (mData.questions.get(groupPosition).answerValue != null && mData.questions.get(groupPosition).answerValue.isNotEmpty())
                            txtFieldValidation.visibility = View.GONE
                        else
                            txtFieldValidation.visibility = View.VISIBLE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE
                }
                else
                    txtFieldValidation.visibility = View.GONE

                val maxValue =
                    (mData.questions.get(groupPosition).extraData.maxValue ?: (1000000))
                val minValue =
                    mData.questions.get(groupPosition).extraData.minValue

                // A positive decimal count passes the digit count of maxValue, the decimal places
                // and maxValue to DecimalDigitsInputFilter.
                if (mData.questions.get(groupPosition).extraData.decimal != null &&
                    mData.questions.get(groupPosition).extraData.decimal.toInt() > 0) {
                    etField.filters = arrayOf<InputFilter>(
                        DecimalDigitsInputFilter(
                            maxValue.toString().length,
                            mData.questions.get(groupPosition).extraData.decimal.toInt(),
                            maxValue
                        )
                    )
                }
                else {
                    // Without decimals, only the character count is limited, to the digit count of
                    // maxValue. For a maximum of 150 that is 3 characters, so 999 can be typed;
                    // for the 1000000 default it is 7. The range itself is checked on send.
                    etField.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(maxValue.toString().length))
                }

                etField.setOnFocusChangeListener { view, b ->
                    if (b)
                        if (etField.text.isNotEmpty())
                            etField.setSelection(etField.text.length)
                }

                etField.addTextChangedListener(
                    NumberFieldWatcher(
                        groupPosition,
                        etField,
                        this@MonitoringTemplateBlockFragment,
                        txtFieldValidation
                    )
                )
            }

            // Type 5 is a yes/no switch. It never shows a validation message.
            5 -> {
                rootView = inflater.inflate(R.layout.item_monitoring_child_switch, null)

                val switchYesNo = rootView.findViewById<SwitchCompat>(R.id.switchYesNo)
                // Normalises the stored value on bind: anything but "true", including null,
                // becomes "false". An untouched switch is therefore sent as "false".
                if (mData.questions.get(groupPosition).answerValue == null) {
                    mData.questions.get(groupPosition).answerValue = "false"
                    switchYesNo.isChecked = false
                    switchYesNo.text = getString(R.string.no)
                } else if (mData.questions.get(groupPosition).answerValue == "true") {
                    mData.questions.get(groupPosition).answerValue = "true"
                    switchYesNo.isChecked = true
                    switchYesNo.text = getString(R.string.yes)
                } else {
                    mData.questions.get(groupPosition).answerValue = "false"
                    switchYesNo.isChecked = false
                    switchYesNo.text = getString(R.string.no)
                }

                // Keeps the label and the stored string in step with the switch.
                switchYesNo.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        switchYesNo.text = getString(R.string.yes)
                        mData.questions.get(groupPosition).answerValue = "true"
                    } else {
                        switchYesNo.text = getString(R.string.no)
                        mData.questions.get(groupPosition).answerValue = "false"
                    }
                }
            }

            // Type 7 is a date answer. The field shows the formatted value and opens the picker
            // when tapped.
            7 -> {
                rootView = inflater.inflate(R.layout.item_monitoring_child_date, null)

                val etField = rootView.findViewById<EditText>(R.id.etField)
                val txtFieldValidation = rootView.findViewById<TextView>(R.id.txtFieldValidation)

                etField.setText(getFormattedDate(mData.questions.get(groupPosition).answerValue))

                if (clickedSend) {
                    if (mData.questions.get(groupPosition).isRequired){
                        if (mData.questions.get(groupPosition).answerValue != null && mData.questions.get(groupPosition).answerValue.isNotEmpty())
                            txtFieldValidation.visibility = View.GONE
                        else
                            txtFieldValidation.visibility = View.VISIBLE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE
                }
                else
                    txtFieldValidation.visibility = View.GONE

                // With no key listener, the keyboard cannot edit the field, so the picker is the
                // only way to change the date.
                etField.keyListener = null
                etField.setSafeOnClickListener(DateFieldClickListener(groupPosition))

                // Whatever text the field holds is copied unchanged into answerValue, in its
                // displayed form.
                etField.addTextChangedListener(
                    DateFieldWatcher(
                        groupPosition,
                        etField,
                        this@MonitoringTemplateBlockFragment,
                        txtFieldValidation
                    )
                )
            }

            else -> {
                // Answer types with no branch of their own, such as 6, get the textarea row
                // without a focus handler.
                rootView = inflater.inflate(R.layout.item_monitoring_child_textarea, null)

                val txtFieldValidation = rootView.findViewById<TextView>(R.id.txtFieldValidation)
                val etField = rootView.findViewById<EditText>(R.id.etField)

                etField.setText(mData.questions.get(groupPosition).answerValue)

                if (clickedSend) {
                    if (mData.questions.get(groupPosition).isRequired){
                        if (mData.questions.get(groupPosition).answerValue != null && mData.questions.get(groupPosition).answerValue.isNotEmpty())
                            txtFieldValidation.visibility = View.GONE
                        else
                            txtFieldValidation.visibility = View.VISIBLE
                    }
                    else
                        txtFieldValidation.visibility = View.GONE
                }
                else
                    txtFieldValidation.visibility = View.GONE

                etField.addTextChangedListener(
                    OtherFieldWatcher(
                        groupPosition,
                        etField,
                        this@MonitoringTemplateBlockFragment,
                        txtFieldValidation
                    )
                )
            }
        }

        // Rebinds the send button each time any row is bound. The button is found through the
        // fragment's view, and the newest SendClickListener replaces the last.
        requireView().findViewById<Button>(R.id.btnSend).setSafeOnClickListener(SendClickListener())

        return rootView
    }

    /**
     * Choice questions get one row per option. Every other question, including one with a null or
     * empty option list, gets exactly one row, which holds its input field.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (mData.questions.get(groupPosition).extraData.values != null && mData.questions.get(groupPosition).extraData.values.isNotEmpty())
            mData.questions.get(groupPosition).extraData.values.size
        else
            1
    }

    override fun getGroup(groupPosition: Int): Any {
        return mData.questions.get(groupPosition)
    }

    override fun getGroupCount(): Int {
        return mData.questions.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Reuses convertView when given. Only the divider and the numbered title change per question.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.item_monitoring_q, null)
        }

        val viewDivider = convertView!!.findViewById<View>(R.id.viewDivider)

        // The first question has no divider above it.
        if (groupPosition == 0)
            viewDivider.visibility = View.GONE
        else
            viewDivider.visibility = View.VISIBLE

        val questionTitle = convertView.findViewById<TextView>(R.id.questionTitle)

        // Numbering starts at 1: the question at position 2 is titled "3. " followed by its name.
        questionTitle.text = (groupPosition + 1).toString() + ". " + mData.questions.get(groupPosition).name

        return convertView
    }

    /**
     * Opens the date picker for the question at this group position.
     */
    private inner class DateFieldClickListener(private val groupPosition: Int) : (View) -> Unit {
        override fun invoke(view: View) {
            showDateTimePicker(groupPosition)
        }
    }

    /**
     * Marks a send attempt and checks every question by answer type, counting failures and
     * building one Answer per question. If anything fails, it shows a toast and rebinds the list
     * so the inline messages appear. Otherwise it hands off to SaveClickLambda.
     */
    private inner class SendClickListener : (View) -> Unit {
        override fun invoke(view: View) {

            // Set before validation, so the rebind below and any later edits show messages for
            // empty answers.
            clickedSend = true

            // Counts failing questions. Any count above zero blocks the send.
            var validate : Int = 0
            var answerObj :  Answer = Answer()
            var answerArray : MutableList<Answer> = arrayListOf()

            for (i in 0 until mData.questions.size){
                when (mData.questions!!.get(i).answerType) {
                    // A required choice fails only when both the chosen option and the custom text
                    // are empty. A missing value is sent as an empty string, and the custom text
                    // only when it is non-empty.
                    1 -> {
                        if (mData.questions!!.get(i).isRequired == true) {

                            var questionAnswerValue = mData.questions!!.get(i).answerValue
                            var questionCustomValue = mData.questions!!.get(i).answerCustomValue
                            if ((questionAnswerValue == null || questionAnswerValue.length == 0) &&
                                ((questionCustomValue == null || questionCustomValue.length == 0)))
                                validate += 1
                        } //if required

                        answerObj = Answer()
                        answerObj.answerType = mData.questions!!.get(i).answerType
                        answerObj.extraData = mData.questions!!.get(i).extraData!!
                        answerObj.questionId = mData.questions!!.get(i).id
                        answerObj.answerValue = mData.questions!!.get(i).answerValue ?: ""

                        if (mData.questions!!.get(i).answerCustomValue != null
                            && mData.questions!!.get(i).answerCustomValue!!.length > 0
                        ) {
                            answerObj.answerCustomValue = mData.questions!!.get(i).answerCustomValue!!
                        }
                        answerArray.add(answerObj)
                    }

                    2 -> {
                        // A required single-line text answer fails when null or empty.
                        if (mData.questions!!.get(i).isRequired == true) {

                            if (mData.questions!!.get(i).answerValue == null
                                || (mData.questions!!.get(i).answerValue != null && mData.questions!!.get(i).answerValue!!.length == 0)
                            )
                                validate += 1
                        } //if required

                        answerObj = Answer()
                        answerObj.answerType = mData.questions!!.get(i).answerType
                        answerObj.extraData = mData.questions!!.get(i).extraData!!
                        answerObj.questionId = mData.questions!!.get(i).id
                        answerObj.answerValue = mData.questions!!.get(i).answerValue ?: ""

                        answerArray.add(answerObj)
                    }

                    4 -> {
                        // A number question is checked only when required. An optional number goes
                        // out unchecked, even outside its range.
                        if (mData.questions!!.get(i).isRequired == true) {

                            if (mData.questions!!.get(i).answerValue == null
                                || (mData.questions!!.get(i).answerValue != null && mData.questions!!.get(
                                    i).answerValue!!.length == 0)
                            )
                                validate += 1
                            else {
                                // A required number must parse as a float and lie within
                                // minValue..maxValue inclusive. For min 0 and max 10, "10.5"
                                // fails. A missing min or max leaves that side unbounded.
                                try {
                                    val number = mData.questions!!.get(i).answerValue.toString().toFloat()
                                    if (mData.questions!!.get(i).extraData.minValue?.let { number < it } == true ||
                                        mData.questions!!.get(i).extraData.maxValue?.let { number > it } == true
                                    ) validate += 1
                                } catch (e : Exception) {
                                    validate += 1
                                }
                            }
                        } //if required

                        answerObj = Answer()
                        answerObj.answerType = mData.questions!!.get(i).answerType
                        answerObj.extraData = mData.questions!!.get(i).extraData!!
                        answerObj.questionId = mData.questions!!.get(i).id
                        answerObj.answerValue = mData.questions!!.get(i).answerValue ?: ""

                        answerArray.add(answerObj)
                    }

                    // A switch always holds "true" or "false" after binding, so it has no required
                    // check.
                    5 -> {
                        answerObj = Answer()
                        answerObj.answerType = mData.questions!!.get(i).answerType
                        answerObj.extraData = mData.questions!!.get(i).extraData!!
                        answerObj.questionId = mData.questions!!.get(i).id
                        answerObj.answerValue = mData.questions!!.get(i).answerValue ?: ""

                        answerArray.add(answerObj)
                    }

                    // A required date fails when no date has been picked.
                    7 -> {
                        if (mData.questions!!.get(i).isRequired == true) {
                            if (mData.questions!!.get(i).answerValue == null
                                || (mData.questions!!.get(i).answerValue != null && mData.questions!!.get(i).answerValue!!.length == 0)
                            )
                                validate += 1
                        } //if required

                        answerObj = Answer()
                        answerObj.answerType = mData.questions!!.get(i).answerType
                        answerObj.extraData = mData.questions!!.get(i).extraData!!
                        answerObj.questionId = mData.questions!!.get(i).id
                        answerObj.answerValue = mData.questions!!.get(i).answerValue ?: ""

                        answerArray.add(answerObj)
                    }

                    else -> {
                        // Types without a branch, including 3 and 6, are sent without a required
                        // check.
                        answerObj = Answer()

                        answerObj.answerType = mData.questions!!.get(i).answerType
                        answerObj.extraData = mData.questions!!.get(i).extraData!!

                        answerObj.questionId = mData.questions!!.get(i).id
                        answerObj.answerValue = mData.questions!!.get(i).answerValue ?: ""

                        answerArray.add(answerObj)
                    }
                }
            }

            if (validate > 0) {
                Toast.makeText(mActivity, getString(R.string.fill_required_fields), Toast.LENGTH_SHORT)
                    .show()
                // Rebuilds every row, so each one picks up clickedSend and shows its message.
                expandableListAdapter.notifyDataSetChanged()
            } else {
                // The complete save (schedule, source, monitoring ids, the block with its answers
                // and the calculated ones) is built by SaveClickLambda.
                SaveClickLambda(this@MonitoringTemplateBlockFragment, this@QuestionsAdapter).invoke(view)

            }
        }
    }

    /**
     * Copies single-line text into answerValue. After a send attempt, the message shows whenever
     * the text is empty; isRequired is not checked here.
     */
    private inner class TextFieldWatcher(
        var groupPosition: Int,
        var etField: EditText,
        var listener: MonitoringTemplateBlockFragment,
        var txtFieldValidation: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mData.questions!!.get(groupPosition).answerValue = s.toString()

            if (clickedSend) {
                if (mData.questions!!.get(groupPosition).answerValue != null &&
                    mData.questions!!.get(groupPosition).answerValue!!.isNotEmpty())
                    txtFieldValidation.visibility = View.GONE
                else
                    txtFieldValidation.visibility = View.VISIBLE
            }
            else
                txtFieldValidation.visibility = View.GONE

            // Passes the edited field to the activity's initAutoHeightListViews, as every watcher
            // in this adapter does.
            listener.mActivity.initAutoHeightListViews(etField)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Does the same for the multi-line answer: it copies the text and shows the message for empty
     * text after a send attempt.
     */
    private inner class PlainFieldWatcher(
        var groupPosition: Int,
        var etField: EditText,
        var listener: MonitoringTemplateBlockFragment,
        var txtFieldValidation: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mData.questions!!.get(groupPosition).answerValue = s.toString()

            if (clickedSend) {
                if (mData.questions!!.get(groupPosition).answerValue != null &&
                    mData.questions!!.get(groupPosition).answerValue!!.isNotEmpty())
                    txtFieldValidation.visibility = View.GONE
                else
                    txtFieldValidation.visibility = View.VISIBLE
            }
            else
                txtFieldValidation.visibility = View.GONE

            listener.mActivity.initAutoHeightListViews(etField)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Does the same for the number answer. The range is not checked while typing, only on send.
     */
    private inner class NumberFieldWatcher(
        var groupPosition: Int,
        var etField: EditText,
        var listener: MonitoringTemplateBlockFragment,
        var txtFieldValidation: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mData.questions!!.get(groupPosition).answerValue = s.toString()

            if (clickedSend) {
                if (mData.questions?.get(groupPosition)!!.answerValue != null &&
                    mData.questions?.get(groupPosition)!!.answerValue!!.isNotEmpty())
                    txtFieldValidation.visibility = View.GONE
                else
                    txtFieldValidation.visibility = View.VISIBLE
            }
            else
                txtFieldValidation.visibility = View.GONE

            listener.mActivity.initAutoHeightListViews(etField)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Does the same for the date answer. It stores the displayed text, which differs from the
     * format the picker writes.
     */
    private inner class DateFieldWatcher(
        var groupPosition: Int,
        var etField: EditText,
        var listener: MonitoringTemplateBlockFragment,
        var txtFieldValidation: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mData.questions!!.get(groupPosition).answerValue = s.toString()

            if (clickedSend) {
                if (mData.questions!!.get(groupPosition).answerValue != null &&
                    mData.questions!!.get(groupPosition).answerValue!!.isNotEmpty())
                    txtFieldValidation.visibility = View.GONE
                else
                    txtFieldValidation.visibility = View.VISIBLE
            }
            else
                txtFieldValidation.visibility = View.GONE

            listener.mActivity.initAutoHeightListViews(etField)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Does the same for answer types that fall into the textarea default.
     */
    private inner class OtherFieldWatcher(
        var groupPosition: Int,
        var etField: EditText,
        var listener: MonitoringTemplateBlockFragment,
        var txtFieldValidation: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mData.questions!!.get(groupPosition).answerValue = s.toString()

            if (clickedSend) {
                if (mData.questions!!.get(groupPosition).answerValue != null &&
                    mData.questions!!.get(groupPosition).answerValue!!.isNotEmpty())
                    txtFieldValidation.visibility = View.GONE
                else
                    txtFieldValidation.visibility = View.VISIBLE
            }
            else
                txtFieldValidation.visibility = View.GONE

            listener.mActivity.initAutoHeightListViews(etField)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
}
