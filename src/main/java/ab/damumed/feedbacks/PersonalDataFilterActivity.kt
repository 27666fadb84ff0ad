/*
 * Lets the user choose a date range and chain types, then returns the choice to the caller as a
 * result intent. onCreate reads the caller's extras and turns the yyyy-MM-dd dates into
 * start-of-day and end-of-day timestamp strings. initViews then wires the date fields and the
 * Apply button and starts the network request for chain types. The response fills
 * filteredChainTypes, with a header row at index 0, and EventsFilterAdapter shows that list.
 * dateBegin and dateEnd are shared state: onCreate, the date picker and clearFilter all write
 * them, and Apply returns them.
 */
package ab.damumed.feedbacks

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.healthPassport.ChainTypeModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_events_filter.*
import kotlinx.android.synthetic.main.item_events_filter.view.*
import kotlinx.android.synthetic.main.item_template.view.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PersonalDataFilterActivity : BaseActivity() {

    /**
     * Arrives from the extras as yyyy-MM-dd and is stored as yyyy-MM-dd'T'00:00:00; the picker
     * replaces it, clearFilter nulls it, and Apply returns it.
     */
    private var dateBegin: String? = null
    private var dateEnd: String? = null
    /**
     * Lower bound from the extras, converted to the same start-of-day form; it fills dateBegin and
     * the picker's start date when no begin date is set.
     */
    private var minDateBegin: String? = null
    private var maxDateEnd: String? = null
    /**
     * Milliseconds of the converted minDateBegin, from getDateValue.
     */
    private var minDate: Long? = null
    private var maxDate: Long? = null
    private var uniqueTypes: IntArray? = null
    /**
     * Chain type ids chosen earlier; matching rows start out checked when the list loads.
     */
    private var filterTypes: IntArray? = null
    /**
     * Collects the checked ids only when Apply is pressed.
     */
    private var filteredTypes = mutableListOf<Int>()
    /**
     * Backs the adapter; index 0 is an empty ChainTypeModel drawn as the "all" header row.
     */
    private val filteredChainTypes = mutableListOf<ChainTypeModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events_filter)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        title = getString(R.string.filters)

        //date
        etDateBegin.setText(getString(R.string.s_from))
        etDateEnd.setText(getString(R.string.s_by))
        // With no extras, both fields show only their titles and the visibility of viewDates is
        // left as the layout sets it.
        if (intent.extras != null) {
            dateBegin = intent?.extras?.getString("dateBegin")
            dateEnd = intent?.extras?.getString("dateEnd")
            minDateBegin = intent?.extras?.getString("minDateBegin")
            maxDateEnd = intent?.extras?.getString("maxDateEnd")
            uniqueTypes = intent?.extras?.getIntArray("uniqueTypes")
            filterTypes = intent?.extras?.getIntArray("filteredTypes")

            // A value that doesn't parse as yyyy-MM-dd makes getDate return an empty string, so
            // the label shows just the title and the stored date becomes empty.
            if (dateBegin != null) {
                etDateBegin.setText("${getString(R.string.s_from)} ${getDate(dateBegin!!, "dd.MM.yyyy")}")
                dateBegin = getDate(dateBegin!!, "yyyy-MM-dd'T'00:00:00")
            } else if (minDateBegin != null) {
                etDateBegin.setText("${getString(R.string.s_from)} ${getDate(minDateBegin!!, "dd.MM.yyyy")}")
                dateBegin = getDate(minDateBegin!!, "yyyy-MM-dd'T'00:00:00")
            }
            // Reformatted so that showDateTimePicker can parse it with getDateValue's full
            // timestamp pattern.
            minDateBegin?.let {
                minDateBegin = getDate(it, "yyyy-MM-dd'T'00:00:00")
                minDate = getDateValue(minDateBegin!!)
            }

            // End dates get 23:59:59 so the range covers the whole last day.
            if (dateEnd != null) {
                etDateEnd.setText("${getString(R.string.s_by)} ${getDate(dateEnd!!, "dd.MM.yyyy")}")
                dateEnd = getDate(dateEnd!!, "yyyy-MM-dd'T'23:59:59")
            } else if (maxDateEnd != null) {
                etDateEnd.setText("${getString(R.string.s_by)} ${getDate(maxDateEnd!!, "dd.MM.yyyy")}")
                dateEnd = getDate(maxDateEnd!!, "yyyy-MM-dd'T'23:59:59")
            }
            maxDateEnd?.let {
                maxDateEnd = getDate(it, "yyyy-MM-dd'T'23:59:59")
                maxDate = getDateValue(maxDateEnd!!)
            }

            // Any non-empty "isFeedbacks" value hides the whole date section.
            val isFeedbacks = intent?.extras?.getString("isFeedbacks")
            if (!isFeedbacks.isNullOrEmpty()) {
                viewDates.visibility = View.GONE
            } else {
                viewDates.visibility = View.VISIBLE
            }
        }
        initViews()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // menuClear from main_menu resets the filter without closing the screen.
        if (item.itemId == R.id.menuClear) {
            clearFilter()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Unchecks every row and drops both dates; after this, the picker opens on minDateBegin or
     * maxDateEnd, or on today if no bound is set.
     */
    private fun clearFilter() {
        try {
            for (model in filteredChainTypes) {
                model.checked = false
            }
            rvEventsFilter?.adapter?.notifyDataSetChanged()
            dateBegin = null
            dateEnd = null
            etDateBegin.setText(getString(R.string.s_from))
            etDateEnd.setText(getString(R.string.s_by))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the progress indicator, requests chain types with the logged-in auth header and, on
     * HTTP 200, builds the list the adapter shows.
     */
    private fun getChainTypes() {
        AlertDialog.showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java).getPatientFeedbakChainTypes(
            AuthToken.getAuthHeaderLoggedIn(this, true)
        ).enqueue(object : Callback<List<DictionaryModel>> {
            override fun onResponse(call: Call<List<DictionaryModel>>, response: Response<List<DictionaryModel>>) {
                AlertDialog.showProgress(avi, false, this@PersonalDataFilterActivity)
                if (response.code() == 200) {
                    // The progress indicator is already hidden, so a finishing activity just drops
                    // the result.
                    if (isFinishing) {
                        return
                    }

                    try {
                        var chainTypes = response.body()
                        val model = ChainsModel()
                        model.chainTypes = arrayListOf()
                        (model.chainTypes as ArrayList<Int>).addAll(listOf(1, 5, 17, 18, 19, 21, 22, 35))

                        // Each DictionaryModel is copied into a ChainTypeModel; its checked flag
                        // is set first if its id is in filterTypes.
                        chainTypes?.let {
                            for (item in it) {
                                if (filterTypes != null && filterTypes!!.isNotEmpty() && filterTypes!!.contains(item.id.toInt())) {
                                    item.checked = true
                                }
                                val filteredItem = ChainTypeModel()
                                filteredItem.id = item.id
                                filteredItem.name = item.name
                                filteredItem.checked = item.checked
                                filteredChainTypes.add(filteredItem)
                            }
                        }
                        // Inserted at 0 after the copies because the adapter treats position 0 as
                        // the header.
                        val all = ChainTypeModel()
                        filteredChainTypes.add(0, all)

                        rvEventsFilter?.layoutManager = (LinearLayoutManager(this@PersonalDataFilterActivity))
                        rvEventsFilter?.adapter = (EventsFilterAdapter(filteredChainTypes, this@PersonalDataFilterActivity))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The error body is read as JSON with a "message" field; a missing body or bad
                    // JSON falls back to the exception text or a generic message.
                    try {
                        val errorBody = response.errorBody()!!.string()
                        val json = JSONObject(errorBody)
                        if (!isFinishing) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), json.getString("message"), this@PersonalDataFilterActivity)
                    } catch (e: Exception) {
                        if (!isFinishing) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            e.localizedMessage ?: getString(R.string.s_error_try_later),
                            this@PersonalDataFilterActivity
                        )
                    }
                }
            }

            override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable) {
                if (!isFinishing) {
                    AlertDialog.showProgress(avi, false, this@PersonalDataFilterActivity)
                    // Offline shows the network error string; otherwise the throwable's message,
                    // or the generic text if it has none.
                    if (this@PersonalDataFilterActivity.isOnline())
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), this@PersonalDataFilterActivity)
                    else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), this@PersonalDataFilterActivity)
                }
            }
        })
    }

    /**
     * Parses a yyyy-MM-dd string and formats it with template; digits and colons are not pattern
     * letters, so a "00:00:00" part is copied as written. Returns an empty string on
     * ParseException.
     */
    private fun getDate(date: String, template: String): String {
        val sourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val toFormat: DateFormat = SimpleDateFormat(template, Locale.getDefault())
        var formattedDate = ""
        try {
            formattedDate = toFormat.format(sourceFormat.parse(date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedDate
    }

    /**
     * Parses a full yyyy-MM-dd'T'HH:mm:ss string into epoch milliseconds in the default time zone,
     * or null when parsing fails.
     */
    private fun getDateValue(date: String): Long? {
        val sourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        try {
            return sourceFormat.parse(date).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Converts yyyy-MM-dd into dd.MM.yyyy and returns an empty string when parsing fails.
     */
    private fun getStringDateValue(date: String): String {
        val sourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val toFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        var formattedDate = ""
        try {
            formattedDate = toFormat.format(sourceFormat.parse(date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedDate
    }

    private fun initViews() {
        // With no key listener, typing can't edit the fields, so dates change only through the
        // picker.
        etDateBegin.keyListener = null
        etDateEnd.keyListener = null
        AlertDialog.setSafeOnClickListener(etDateBegin) {
            showDateTimePicker(etDateBegin, getString(R.string.s_from))
        }

        // Opens the picker when the field gains focus, in addition to the click listener.
        etDateBegin.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDateTimePicker(etDateBegin, getString(R.string.s_from))
            }
        }

        AlertDialog.setSafeOnClickListener(etDateEnd) {
            showDateTimePicker(etDateEnd, getString(R.string.s_by))
        }

        etDateEnd.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDateTimePicker(etDateEnd, getString(R.string.s_by))
            }
        }

        AlertDialog.setSafeOnClickListener(btnApply) {
            // The `!!` requires every checked row to carry an id; the checkbox listener only
            // checks content rows.
            for (model in filteredChainTypes) {
                if (model.checked != null && model.checked!!) {
                    filteredTypes.add(model.id!!)
                }
            }
            val returnIntent = Intent()
            // Either date may be null, after clearFilter or when the extras had neither a date nor
            // a bound.
            returnIntent.putExtra("dateBegin", dateBegin)
            returnIntent.putExtra("dateEnd", dateEnd)
            returnIntent.putExtra("filteredTypes", filteredTypes.toIntArray())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        // Runs after the listeners are set; the list appears when the request completes.
        getChainTypes()
    }

    private fun showDateTimePicker(editText: EditText, dateTitle: String) {
        // The picker starts on the current selection, then on the bound, and otherwise on today's
        // date.
        val cal = Calendar.getInstance()
        if (editText == etDateBegin) {
            val listDate = dateBegin ?: minDateBegin
            listDate?.let {
                cal.time = Date(getDateValue(it)!!)
            }
        } else {
            val listDate = dateEnd ?: maxDateEnd
            listDate?.let {
                cal.time = Date(getDateValue(it)!!)
            }
        }
        val cal2 = Calendar.getInstance()

        val date =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                cal2.set(year, monthOfYear, dayOfMonth)
                val formattedDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(cal2.time)
                val formattedUnformattedDate = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(cal2.time)
                val formattedUnformattedDateEnd = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault()).format(cal2.time)
                editText.setText("$dateTitle $formattedDate")

                // A begin date is stored at 00:00:00 and an end date at 23:59:59, the same forms
                // onCreate produces.
                if (editText == etDateBegin) {
                    dateBegin = null
                    dateBegin = formattedUnformattedDate
                } else {
                    dateEnd = null
                    dateEnd = formattedUnformattedDateEnd
                }
            }

        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            this, date,
            year, month, day).show()
    }

    /**
     * Draws position 0 as the "all" header from item_template and every other position as a
     * checkbox row that edits mViewData in place.
     */
    inner class EventsFilterAdapter(
        private val mViewData: List<ChainTypeModel>,
        private val context: Context
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * getItemViewType returns these codes, and onCreateViewHolder and onBindViewHolder branch
         * on them.
         */
        private val headerType = 1
        private var contentType = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == contentType) { //body
                EventsFilterViewHolder(LayoutInflater.from(parent.context), parent)
            } else {
                EventsHeaderViewHolder(LayoutInflater.from(parent.context), parent)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType
            else contentType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == contentType) {
                holder.itemView.cbChainType.text = mViewData[position].name
                // Removes a recycled holder's old listener so that setting isChecked below doesn't
                // change the previous row's model.
                holder.itemView.cbChainType.setOnCheckedChangeListener(null)
                holder.itemView.cbChainType.isChecked = mViewData[position].checked == true
                // Keeps a single choice: every model is cleared, then only this row takes the new
                // state. For example, with A checked, tapping B leaves only B checked, and
                // unchecking B leaves none.
                holder.itemView.cbChainType.setOnCheckedChangeListener { _, isChecked ->
                    for (chainTypeModel in mViewData) {
                        chainTypeModel.checked = false
                    }
                    mViewData[position].checked = isChecked
                    notifyDataSetChanged()
                }
            } else {
                // The header only shows a label; it has no checkbox and no listener.
                holder.itemView.txtValue.text = getString(R.string.all)
            }
        }

        /**
         * The count includes the header row at index 0.
         */
        override fun getItemCount(): Int {
            return mViewData.size
        }
    }

    /**
     * Binding reads the checkbox through the synthetic itemView.cbChainType rather than through
     * this field.
     */
    inner class EventsFilterViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_events_filter, parent, false)) {
        val cbChainType: CheckBox = itemView.findViewById(R.id.cbChainType)
    }

    /**
     * Holds the label view of the header row inflated from item_template.
     */
    inner class EventsHeaderViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_template, parent, false)) {
        val txtValue: TextView = itemView.findViewById(R.id.txtValue)
    }

}
