/*
 * Schedules a monitoring template to run either once at a chosen date and time, or repeatedly
 * between a begin and end time with a numeric interval and a unit, and sends that schedule to the
 * server. onCreate reads the template id, and initViews wires the click handlers and seeds all
 * three date strings with the current time. The two list dialogs report back through
 * onTypeItemClicked and onTypeValueItemClicked, which set periodType and periodTypeValue. Save
 * runs validateFields, then setRequestData builds the model and scheduleMonitoring enqueues the
 * request. A 200 response with a body pops the back stack, a 401 recreates the activity, and other
 * codes show the server's message.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringTemplateScheduleModel
import ab.damumed.model.monitoring.OnceModel
import ab.damumed.model.monitoring.PeriodModel
import ab.damumed.model.monitoring.RepeatModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_monitoring_check_period.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MonitoringCheckPeriodFragment : Fragment(), MonitoringPeriodTypeDialogFragment.Listener,
    MonitoringPeriodTypeValueDialogFragment.Listener {

    /**
     * Refilled each time the unit dialog opens; onTypeValueItemClicked indexes into it, so its
     * order must match the dialog positions.
     */
    val valueTypes: MutableList<String> = ArrayList()

    private lateinit var mActivity: MainActivity

    /**
     * 1 means once and 2 means periodically; only onTypeItemClicked sets it, and null means no
     * type is chosen yet, which validateFields rejects.
     */
    private var periodType: Int? = null
    /**
     * Holds the unit dialog position plus one, so 1 to 4 covers hour, day, week and month; for
     * example, week at position 2 is stored as 3.
     */
    private var periodTypeValue: Int? = null

    /**
     * Display format for the three date labels; oldDateFormat gives the string sent in the
     * request, with seconds taken from the Calendar.
     */
    private val newDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    private val oldDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    /**
     * Stays null when no arguments were passed; if arguments exist but lack the key, getInt yields
     * 0.
     */
    private var templateId: Int? = null
    /**
     * Shared Calendar that setCurrentDateTime and each picker opening replace; the picker
     * callbacks then mutate it in place.
     */
    private lateinit var date: Calendar
    /**
     * Request-format strings for once, begin and end; setCurrentDateTime fills them when the view
     * is set up, so they are never sent empty.
     */
    private var dateTime = ""
    private var beginDateTime = ""
    private var endDateTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, or this cast throws.
        mActivity = context as MainActivity
        arguments?.let {
            templateId = it.getInt("templateId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_monitoring_check_period, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }


    private fun initViews() {
        mActivity.setTitle(getString(R.string.title_event))

        viewType.setSafeOnClickListener {
            showTypePeriodDialogFragment()
        }

        viewDateTime.setSafeOnClickListener {
            showDateTimePicker("dateTime")
        }

        viewDateFrom.setSafeOnClickListener {
            showDateTimePicker("beginDateTime")
        }

        viewDateTo.setSafeOnClickListener {
            showDateTimePicker("endDateTime")
        }

        viewPeriodType.setSafeOnClickListener {
            showTypePeriodValueDialogFragment()
        }

        btnSave.setSafeOnClickListener {
            // Validation must pass first, because setRequestData parses etValue with toInt, which
            // throws on empty or non-numeric text.
            if (validateFields()) {
                mActivity.hideKeyboard(mActivity)
                scheduleMonitoring(setRequestData())
            }
        }

        // Gives live feedback only for empty input; validateFields on save also rejects zero,
        // negative and out-of-range numbers.
        etValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (etValue.text.isEmpty()) {
                    txtValueError.visibility = View.VISIBLE
                } else {
                    txtValueError.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Lets the user save without opening any picker; the current moment is then sent for every
        // date.
        setCurrentDateTime()
    }

    /**
     * Type 1 sends only once.value; any other type sends a repeat block with begin, end, interval
     * and unit, and validation ensures the type is 2 here.
     */
    private fun setRequestData(): MonitoringTemplateScheduleModel {
        return if (periodType != null && periodType == 1) {
            MonitoringTemplateScheduleModel().apply {
                templateId = this@MonitoringCheckPeriodFragment.templateId
                period = PeriodModel()
                period.once = OnceModel()
                period.once.value = dateTime
            }
        } else {
            MonitoringTemplateScheduleModel().apply {
                templateId = this@MonitoringCheckPeriodFragment.templateId
                period = PeriodModel()
                period.repeat = RepeatModel()
                period.repeat.beginDate = beginDateTime
                period.repeat.endDate = endDateTime
                period.repeat.periodValue = etValue.text.toString().toInt()
                period.repeat.periodType = periodTypeValue
            }
        }
    }

    private fun scheduleMonitoring(monitoringTemplateScheduleModel: MonitoringTemplateScheduleModel) {
        // The progress indicator shown here is hidden in the failure, 200 and error-code branches,
        // but only while the fragment is still added; the 401 branch recreates the activity
        // instead.
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.scheduleMonitoring(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            monitoringTemplateScheduleModel
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)

                    // A timeout while online offers a retry, which clones the call, since a call
                    // cannot be enqueued twice, and reuses this callback, so the retry gets the
                    // same handling.
                    if (requireContext().isOnline()) {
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
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // With 4 back stack entries, the loop below pops 3 times. The count is read once
                // before the loop starts, and the pops run asynchronously.
                when (response.code()) {
                    200 -> try {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)

                            if (response.body() != null) {
                                val fm = mActivity.supportFragmentManager

                                // Pop back to the first back stack entry
                                for (i in 0 until fm.backStackEntryCount - 1) {
                                    fm.popBackStack()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The progress indicator is not hidden here; recreating the activity rebuilds
                    // the screen instead.
                    401 -> if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                    else -> try {
                        // The error body is expected to be JSON with a "message" key; a missing
                        // body, non-JSON text or a missing key falls through to the catch, which
                        // shows the exception text.
                        val jsonError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage
                                    ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    private fun setCurrentDateTime() {
        // One Calendar instant feeds all six values, so the labels and request strings start out
        // identical.
        val c = Calendar.getInstance()
        date = c

        this@MonitoringCheckPeriodFragment.txtDateTime.text = newDateFormat.format(date.time)
        this@MonitoringCheckPeriodFragment.txtDateFrom.text = newDateFormat.format(date.time)
        this@MonitoringCheckPeriodFragment.txtDateTo.text = newDateFormat.format(date.time)

        dateTime = oldDateFormat.format(date.time)
        this@MonitoringCheckPeriodFragment.beginDateTime = oldDateFormat.format(date.time)
        this@MonitoringCheckPeriodFragment.endDateTime = oldDateFormat.format(date.time)
    }

    /**
     * Chains a date dialog into a time dialog; fromWhere picks which label and request string get
     * the result, and an unmatched value updates neither.
     */
    private fun showDateTimePicker(fromWhere: String) {
        val selectedDate: Calendar = Calendar.getInstance()
        // Reset on every opening, so the seconds and milliseconds of this moment stay in the
        // result, because the pickers set only the date, hour and minute.
        date = Calendar.getInstance()

        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            date.set(year, month, day)

            val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                date.set(Calendar.HOUR_OF_DAY, hour)
                date.set(Calendar.MINUTE, minute)

                when (fromWhere) {
                    "dateTime" -> {
                        txtDateTime.text = newDateFormat.format(date.time)
                        dateTime = oldDateFormat.format(date.time)
                    }
                    "beginDateTime" -> {
                        txtDateFrom.text = newDateFormat.format(date.time)
                        beginDateTime = oldDateFormat.format(date.time)
                    }
                    "endDateTime" -> {
                        txtDateTo.text = newDateFormat.format(date.time)
                        endDateTime = oldDateFormat.format(date.time)
                    }
                }
            }

            // Opens only after a date is set, in 24-hour mode, starting at the current hour and
            // minute rather than the last selection. Cancelling it leaves the date changed in the
            // Calendar, but neither string is updated.
            TimePickerDialog(
                mActivity,
                TimePickerDialog.THEME_HOLO_LIGHT,
                timeSetListener,
                selectedDate.get(Calendar.HOUR_OF_DAY),
                selectedDate.get(Calendar.MINUTE),
                true
            ).show()
        }

        // Starts at today, not at a previously chosen date.
        DatePickerDialog(
            mActivity,
            dateSetListener,
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * The positions map to onTypeItemClicked as 0 for once, 1 for periodically and 2 for cancel,
     * which that handler ignores.
     */
    private fun showTypePeriodDialogFragment() {
        val typeList: ArrayList<String> = ArrayList()
        typeList.add(getString(R.string.s_once_small))
        typeList.add(getString(R.string.s_periodically))
        typeList.add(getString(R.string.cancel))

        val dialog = MonitoringPeriodTypeDialogFragment.newInstance(typeList)
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Positions 0 to 3 are the units and position 4 is cancel, which onTypeValueItemClicked skips
     * through its index check.
     */
    private fun showTypePeriodValueDialogFragment() {
        valueTypes.clear()
        valueTypes.add(getString(R.string.s_hour))
        valueTypes.add(getString(R.string.s_day))
        valueTypes.add(getString(R.string.s_week))
        valueTypes.add(getString(R.string.s_month))
        valueTypes.add(getString(R.string.cancel))

        // The cast holds because valueTypes is created as an ArrayList.
        val dialog = MonitoringPeriodTypeValueDialogFragment.newInstance(valueTypes as ArrayList<String>)
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Shows the date section for once or the period section for periodically, and makes Save
     * visible; the hidden section keeps its values but they are not sent.
     */
    override fun onTypeItemClicked(position: Int) {
        when (position) {
            0 -> {
                viewDateTime.visibility = View.VISIBLE
                viewPeriod.visibility = View.GONE
                viewSave.visibility = View.VISIBLE
                txtTypeError.visibility = View.GONE

                txtType.text = getString(R.string.s_once_small)
                periodType = 1
            }
            1 -> {
                viewDateTime.visibility = View.GONE
                viewPeriod.visibility = View.VISIBLE
                viewSave.visibility = View.VISIBLE
                txtTypeError.visibility = View.GONE

                txtType.text = getString(R.string.s_periodically)
                periodType = 2
            }
        }
    }

    override fun onTypeValueItemClicked(itemPosition: Int) {
        // Position 4 is cancel, so it leaves the current unit as it is.
        if (itemPosition < 4) {
            val text = valueTypes[itemPosition]

            txtPeriodType.text = text
            periodTypeValue = itemPosition + 1
            txtPeriodTypeError.visibility = View.GONE
        }
    }

    /**
     * Every check runs without returning early, so the unit and value errors can appear together;
     * type 1 needs no further checks, since its date is always seeded.
     */
    private fun validateFields(): Boolean {
        var valid = true

        when (periodType) {
            null -> {
                txtTypeError.visibility = View.VISIBLE
                valid = false
            }
            2 -> {
                if (periodTypeValue == null) {
                    txtPeriodTypeError.visibility = View.VISIBLE
                    valid = false
                }

                // The empty check comes first; text that does not fit an Int counts as invalid.
                if (etValue.text.toString().isEmpty() || (etValue.text.toString().toIntOrNull() ?: 0) <= 0) {
                    txtValueError.visibility = View.VISIBLE
                    valid = false
                }
            }
        }

        return valid
    }
}
