/*
 * Lets the user narrow an events list by date range and by chain type, then hands the choice back
 * to the calling screen. onCreate reads the caller's extras, turns the incoming yyyy-MM-dd dates
 * into start-of-day and end-of-day timestamps, and fills the two read-only date fields. initViews
 * wires the date pickers and the apply button, then starts the chain-type request. The response
 * fills filteredChainTypes, which the inner adapter shows as checkboxes below a header row and
 * updates in place as boxes are toggled. Apply gathers the checked ids and finishes with
 * RESULT_OK, while the clear menu action resets checks and dates without leaving.
 */
package ab.damumed.healthPassport.events

import androidx.core.view.WindowCompat

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainTypeModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_events_filter.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventsFilterActivity : BaseActivity() {

    /**
     * Start of the range in yyyy-MM-dd'T'00:00:00 form once onCreate or the picker has set it;
     * null means no start date is returned.
     */
    private var dateBegin: String? = null
    /**
     * End of the range in yyyy-MM-dd'T'23:59:59 form, so the last chosen day is included whole;
     * null means no end date is returned.
     */
    private var dateEnd: String? = null
    /**
     * Range bounds from the caller, first in yyyy-MM-dd form and then rewritten in onCreate to the
     * same timestamp form as dateBegin and dateEnd, so getDateValue can parse them for the
     * picker's default.
     */
    private var minDateBegin: String? = null
    private var maxDateEnd: String? = null
    /**
     * Millisecond values of the two bounds, set in onCreate from the rewritten strings.
     */
    private var minDate: Long? = null
    private var maxDate: Long? = null
    private var uniqueTypes: IntArray? = null
    /**
     * Type ids chosen on an earlier visit; rows whose id is in this array start out checked when
     * the list loads.
     */
    private var filterTypes: IntArray? = null

    /**
     * Backing list for the adapter, shared by reference: index 0 is an empty placeholder drawn as
     * the header, and the checked flags are written by the adapter, then read by apply and reset
     * by clearFilter.
     */
    private val filteredChainTypes = ArrayList<ChainTypeModel>()
    /**
     * Receives the checked ids when apply is pressed and is sent back as an IntArray.
     */
    private var filteredTypes = ArrayList<Int>()

    /**
     * Unchecks every row and drops both dates, so a later apply returns null dates rather than the
     * caller's bounds. Before the list has loaded, the adapter is null and the safe call skips the
     * redraw.
     */
    private fun clearFilter() {
        try {
            for (chainType in filteredChainTypes) {
                chainType.checked = false
            }
            rvEventsFilter.adapter?.notifyDataSetChanged()
            dateBegin = null
            dateEnd = null
            etDateBegin.setText(getString(R.string.s_from))
            etDateEnd.setText(getString(R.string.s_by))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the progress view and requests the chain types with the logged-in auth header; both
     * callbacks hide the progress view again.
     */
    private fun getChainTypes() {
        showProgress(avi, true, this@EventsFilterActivity)
        val retrofit = RemoteDataSource.buildApi(Api::class.java)
        retrofit.getChainTypes(AuthToken.getAuthHeaderLoggedIn(this, true))
                .enqueue(object : Callback<List<ChainTypeModel>> {
                    // Does nothing once the activity is finishing; otherwise it shows a network
                    // message when offline, or else the throwable's message with a generic
                    // fallback.
                    override fun onFailure(call: Call<List<ChainTypeModel>>, throwable: Throwable) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@EventsFilterActivity)
                            if (isOnline(this@EventsFilterActivity)) {
                                createOneButtonAlertDialog(getString(R.string.Attention),
                                        throwable.message
                                                ?: getString(R.string.s_error_try_later), this@EventsFilterActivity)
                            } else {
                                createOneButtonAlertDialog(getString(R.string.Attention),
                                        getString(R.string.s_network_error), this@EventsFilterActivity)
                            }
                        }
                    }

                    // Only code 200 counts as success. Any other code is expected to carry a JSON
                    // error body with a "message" field; if the body is missing or is not JSON,
                    // the exception text is shown instead.
                    override fun onResponse(call: Call<List<ChainTypeModel>>, response: Response<List<ChainTypeModel>>) {
                        showProgress(avi, false, this@EventsFilterActivity)
                        if (response.code() == 200) {
                            if (isFinishing) {
                                return
                            }
                            try {
                                val chainTypes = response.body()

                                // The ChainsModel serves here only as a holder for the list of ids
                                // that are kept out of the filter.
                                val chainsModel = ChainsModel()

                                chainsModel.chainTypes = ArrayList()

                                // chain types that are not offered in the filter
                                (chainsModel.chainTypes as ArrayList<Int>).addAll(listOf(1, 19, 17, 20, 21, 22, 18, 5, 35, 40))

                                // Each returned type is pre-checked if its id is among the earlier
                                // selection, and is added to the list only if its id is not
                                // excluded.
                                if (chainTypes != null) {
                                    for (chainType in chainTypes) {
                                        if (filterTypes != null) {
                                            if (filterTypes!!.isNotEmpty()) {
                                                if (filterTypes!!.contains(chainType.id!!)) {
                                                    chainType.checked = true
                                                }
                                            }
                                        }

                                        if (!chainsModel.chainTypes!!.contains(chainType.id)) {
                                            filteredChainTypes.add(chainType)
                                        }
                                    }
                                }

                                // The placeholder goes in at index 0 because the adapter draws
                                // position 0 as the header; without it, the first real type would
                                // be hidden behind the header.
                                val emptyInterviewType = ChainTypeModel()
                                filteredChainTypes.add(0, emptyInterviewType)

                                // The adapter is created only once data has arrived, so nothing is
                                // drawn in the list before the response.
                                rvEventsFilter.layoutManager = LinearLayoutManager(this@EventsFilterActivity)
                                rvEventsFilter.adapter = EventsFilterAdapter(filteredChainTypes, this@EventsFilterActivity)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            try {
                                val error = response.errorBody()!!.string()
                                val jObjError = JSONObject(error)

                                if (!isFinishing) {
                                    createOneButtonAlertDialog(getString(R.string.Attention),
                                            jObjError.getString("message"), this@EventsFilterActivity)
                                }
                            } catch (ex: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(getString(R.string.Attention),
                                            ex.localizedMessage
                                                    ?: getString(R.string.s_error_try_later), this@EventsFilterActivity)
                                }
                            }
                        }
                    }
                })
    }

    @SuppressLint("SimpleDateFormat")
    private fun getDate(date: String, format: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat(format, Locale.getDefault())
        var d: Date?
        var formattedDate = ""

        try {
            d = inputFormat.parse(date)
            formattedDate = outputFormat.format(d!!)
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        return formattedDate
    }

    @SuppressLint("SimpleDateFormat")
    private fun getDateValue(date: String): Long? {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var d: Date? = null
        try {
            d = inputFormat.parse(date)
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        return d?.time
    }

    @SuppressLint("SimpleDateFormat")
    private fun getStringDateValue(date: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        var d: Date?
        var formattedDate = ""

        try {
            d = inputFormat.parse(date)
            formattedDate = outputFormat.format(d!!)
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        return formattedDate
    }

    private fun initViews() {
        // With no key listener, the fields cannot be typed into but still take focus and clicks,
        // so the picker is the only way to enter a date.
        etDateBegin.keyListener = null
        etDateEnd.keyListener = null

        etDateBegin.setSafeOnClickListener {
            showDateTimePicker(etDateBegin, getString(R.string.s_from))
        }

        // Focus opens the picker as well as a click, so reaching the field by focus also brings up
        // the dialog.
        etDateBegin.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDateTimePicker(etDateBegin, getString(R.string.s_from))
            }
        }

        etDateEnd.setSafeOnClickListener {
            showDateTimePicker(etDateEnd, getString(R.string.s_by))
        }

        etDateEnd.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDateTimePicker(etDateEnd, getString(R.string.s_by))
            }
        }

        // Collects the ids of rows whose checked flag is true; rows with a null flag count as
        // unchecked.
        btnApply.setSafeOnClickListener {

            for (chainType in filteredChainTypes) {
                if (chainType.checked != null) {
                    if (chainType.checked!!) {
                        filteredTypes.add(chainType.id!!)
                    }
                }
            }

            val returnIntent = Intent()
            returnIntent.putExtra("dateBegin", dateBegin)
            returnIntent.putExtra("dateEnd", dateEnd)
            // These three extra keys are what the calling screen reads back.
            returnIntent.putExtra("filteredTypes", filteredTypes.toIntArray())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        // Runs last, after all listeners are in place.
        getChainTypes()
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDateTimePicker(editText: EditText, key: String) {
        val cal = Calendar.getInstance()

        if (editText == etDateBegin) {
            if (dateBegin != null) {
                cal.time = Date(getDateValue(dateBegin!!)!!)
            } else if (minDateBegin != null) {
                cal.time = Date(getDateValue(minDateBegin!!)!!)
            }
        } else {
            if (dateEnd != null) {
                cal.time = Date(getDateValue(dateEnd!!)!!)
            } else if (maxDateEnd != null) {
                cal.time = Date(getDateValue(maxDateEnd!!)!!)
            }
        }

        // Only the date part of this calendar matters, because both storage patterns write the
        // time as literal text.
        val myCalendar = Calendar.getInstance()
        val date = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            myCalendar.set(year, month, dayOfMonth)

            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val sdfDateBegin = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
            val sdfDateEnd = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault())

            editText.setText("$key ${dateFormat.format(myCalendar.time)}")

            if (editText == etDateBegin) {
                dateBegin = null
                dateBegin = sdfDateBegin.format(myCalendar.time)
            } else {
                dateEnd = null
                dateEnd = sdfDateEnd.format(myCalendar.time)
            }
        }

        // Calendar months are zero-based, just as DatePickerDialog expects, so the value passes
        // through unchanged.
        val year: Int = cal.get(Calendar.YEAR)
        val month: Int = cal.get(Calendar.MONTH)
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(this, date, year, month, day)

        datePickerDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window is drawn edge to edge from the start.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events_filter)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        title = getString(R.string.filter)

        // Default labels, kept when no extras arrive or when no date is given.
        etDateBegin.setText(getString(R.string.s_from))
        etDateEnd.setText(getString(R.string.s_by))

        // When the caller gives no current start, the minimum bound becomes the effective start,
        // so apply returns it even if the user never picks a date; the end date falls back to
        // maxDateEnd in the same way.
        if (intent.extras != null) {
            dateBegin = intent.extras!!.getString("dateBegin")
            dateEnd = intent.extras!!.getString("dateEnd")
            minDateBegin = intent.extras!!.getString("minDateBegin")
            maxDateEnd = intent.extras!!.getString("maxDateEnd")
            uniqueTypes = intent.extras!!.getIntArray("uniqueTypes")
            filterTypes = intent.extras!!.getIntArray("filteredTypes")

            if (dateBegin != null) {
                etDateBegin.setText("${getString(R.string.s_from)} ${getDate(dateBegin!!, "dd.MM.yyyy")}")
                dateBegin = getDate(dateBegin!!, "yyyy-MM-dd'T'00:00:00")
            } else if (minDateBegin != null) {
                etDateBegin.setText("${getString(R.string.s_from)} ${getDate(minDateBegin!!, "dd.MM.yyyy")}")
                dateBegin = getDate(minDateBegin!!, "yyyy-MM-dd'T'00:00:00")
            }

            // Rewritten so that getDateValue and the picker can parse the bound as a timestamp.
            if (minDateBegin != null) {
                minDateBegin = getDate(minDateBegin!!, "yyyy-MM-dd'T'00:00:00")
                minDate = getDateValue(minDateBegin!!)
            }

            if (dateEnd != null) {
                etDateEnd.setText("${getString(R.string.s_by)} ${getDate(dateEnd!!, "dd.MM.yyyy")}")
                dateEnd = getDate(dateEnd!!, "yyyy-MM-dd'T'23:59:59")
            } else if (maxDateEnd != null) {
                etDateEnd.setText("${getString(R.string.s_by)} ${getDate(maxDateEnd!!, "dd.MM.yyyy")}")
                dateEnd = getDate(maxDateEnd!!, "yyyy-MM-dd'T'23:59:59")
            }

            if (maxDateEnd != null) {
                maxDateEnd = getDate(maxDateEnd!!, "yyyy-MM-dd'T'23:59:59")
                maxDate = getDateValue(maxDateEnd!!)
            }

            // A non-empty isFeedbacks extra hides the date section, leaving only the type list.
            val isFeedbacks = intent.extras!!.getString("isFeedbacks")
            if (isFeedbacks != null && isFeedbacks.isNotEmpty()) viewDates.visibility = View.GONE else viewDates.visibility = View.VISIBLE
        }

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the menu that holds the clear action handled below.
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_clear -> {
                clearFilter()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Finishes without setResult, so the caller gets RESULT_CANCELED and its filter stays
     * unchanged.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Draws position 0 as a header and every other position as a checkbox bound to the matching
     * ChainTypeModel. Toggling a box writes straight into the shared list.
     */
    inner class EventsFilterAdapter(private val mViewData: List<ChainTypeModel>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val headerType = 1
        private var contentType = 0

        override fun getItemViewType(position: Int): Int {
            // Only the first position is a header, so the list must hold its placeholder at index
            // 0.
            return if (position != 0) contentType else headerType

        }

        override fun getItemCount(): Int {
            return mViewData.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == contentType) {
                holder.itemView.findViewById<CheckBox>(R.id.cbChainType).text = mViewData[position].name

                // The old listener is removed before isChecked is set, so a recycled view does not
                // write the new row's state into the row it showed before.
                holder.itemView.findViewById<CheckBox>(R.id.cbChainType).setOnCheckedChangeListener(null)

                // A null checked flag is shown as unchecked.
                holder.itemView.findViewById<CheckBox>(R.id.cbChainType).isChecked = if (mViewData[position].checked != null) mViewData[position].checked!! else false

                // The listener captures this bind's position; any redraw, such as clearFilter's
                // notifyDataSetChanged, binds it again.
                holder.itemView.findViewById<CheckBox>(R.id.cbChainType).setOnCheckedChangeListener { _, isChecked ->
                    mViewData[position].checked = isChecked
                }
            } else {
                // The header shows a fixed title; the placeholder model's own fields are never
                // displayed.
                holder.itemView.findViewById<TextView>(R.id.txtValue).text = getString(R.string.types)

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Picks the layout from the view type returned by getItemViewType.
            return if (viewType == contentType) {
                EventsFilterViewHolder(LayoutInflater.from(parent.context), parent)
            } else {
                EventsHeaderViewHolder(LayoutInflater.from(parent.context), parent)
            }
        }

    }

    /**
     * Holder for the header layout; onBindViewHolder reads its views through itemView rather than
     * through this field.
     */
    inner class EventsHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_events_header, parent, false)) {
        val txtValue: TextView = itemView.findViewById(R.id.txtValue)
    }

    /**
     * Holder for one checkbox row; binding likewise looks up the checkbox through itemView.
     */
    inner class EventsFilterViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_events_filter, parent, false)) {
        val cbChainType: CheckBox = itemView.findViewById(R.id.cbChainType)
    }

}
