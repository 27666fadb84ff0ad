/*
 * Lets the user pick a date range and a set of fact types, then hands both back to the calling
 * activity as result extras. onCreate reads any earlier filter from the launching intent and shows
 * its dates, then initViews starts the network load of fact types. When the list arrives, types
 * whose id was in the earlier filter are pre-checked and bound to the adapter, whose checkboxes
 * write straight into the same factTypes items. The date pickers write dateBegin and dateEnd, the
 * apply button gathers dates and checked ids into the result, and the reset menu item clears all
 * of them.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.facts.FactTypeModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.isOnline
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import java.net.HttpURLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Date field text is built by joining a localized label and a formatted date, which this lint
 * suppression covers.
 */
@SuppressLint("SetTextI18n")
class FactsFilterActivity : BaseActivity() {

    /**
     * Ids from the launching intent, used only to pre-check loaded types; stays null when no array
     * was passed, and is rebuilt from the checkboxes on apply.
     */
    private var filteredTypes: MutableList<Int>? = null
    /**
     * Both dates use the "yyyy-MM-dd'T'HH:mm:ss" shape written by the picker, with begin at
     * 00:00:00 and end at 23:59:59; null means that side of the range is open.
     */
    private var dateBegin: String? = null
    private var dateEnd: String? = null

    /**
     * Starts empty and is replaced by the server list; each item's checked field is the selection
     * state shared with the adapter.
     */
    private var factTypes: MutableList<FactTypeModelItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facts_filter)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.fact_type)
        // Fields are read and date fields labelled only when extras exist; otherwise the fields
        // keep the layout's text.
        val b = intent.extras
        if (b != null) {
            val intent = intent

            // The int array is copied into a mutable list so it can be searched with contains once
            // types load.
            val array = intent.extras?.getIntArray("filteredTypes")
            dateBegin = intent.extras?.getString("dateBegin")
            dateEnd = intent.extras?.getString("dateEnd")
            if (array != null){
                filteredTypes = mutableListOf()
                for (each in array){
                    filteredTypes?.add(each)
                }
            }
            // getDate returns an empty string on a parse failure, which would leave only the label
            // and a trailing space.
            if (dateBegin != null) {
                findViewById<TextInputEditText>(R.id.etDateBegin).setText(
                    getString(R.string.s_from) + " " + getDate(
                        dateBegin!!,
                        "dd.MM.yyyy",
                    ),
                )
            } else {
                findViewById<TextInputEditText>(R.id.etDateBegin).setText(getString(R.string.s_from))
            }
            if (dateEnd != null) {
                findViewById<TextInputEditText>(R.id.etDateEnd).setText(
                    getString(R.string.s_by) + " " + getDate(
                        dateEnd!!,
                        "dd.MM.yyyy",
                    ),
                )
            } else {
                findViewById<TextInputEditText>(R.id.etDateEnd).setText(getString(R.string.s_by))
            }
        }
        // Runs whether or not extras were present, so the type list always loads.
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_reset_filter, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the reset item; other items, including home, fall through to the
        // default handling.
        return if (item.itemId == R.id.action_reset) {
            clearFilter()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Clears the dates and every checkbox but leaves filteredTypes as is, which apply rebuilds
     * from the checkboxes anyway.
     */
    private fun clearFilter() {
        try {
            dateBegin = null
            dateEnd = null
            findViewById<EditText>(R.id.etDateBegin).setText(R.string.s_from)
            findViewById<EditText>(R.id.etDateEnd).setText(R.string.s_by)
            for (i in 0 until factTypes.size) {
                // Null, not false, is stored; onBindViewHolder shows null as unchecked.
                factTypes[i].checked = null
            }
            // Rebinds every row so the cleared state appears on screen.
            findViewById<RecyclerView>(R.id.rvFactTypes).adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("SameParameterValue")
    private fun getDate(strDate: String, format: String): String {
        // parse stops after the matched date and ignores the trailing time, so a stored
        // "2024-03-05T00:00:00" reads as 5 March 2024 and formats as "05.03.2024".
        val oldFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val newFormatter = SimpleDateFormat(format, Locale.getDefault())
        try {
            val date = oldFormatter.parse(strDate)
            return newFormatter.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns epoch milliseconds, or null when the string does not match the full date-time
     * pattern.
     */
    private fun getDateValue(strDate: String): Long? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        try {
            val date = format.parse(strDate)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Holds no view references; binding looks up the checkbox on every call.
     */
    inner class FactTypesFilterViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_fact_type_filter, parent, false))

    inner class FactsFilterAdapter(private val mViewData: List<FactTypeModelItem>) :
        RecyclerView.Adapter<FactTypesFilterViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactTypesFilterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FactTypesFilterViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: FactTypesFilterViewHolder, position: Int) {
            // Sets the type name as the checkbox label.
            holder.itemView.findViewById<CheckBox>(R.id.cbChainType).text = mViewData[position].name
            // The old listener is removed before isChecked is set, because a recycled view's
            // listener still points at its earlier position and would otherwise copy this row's
            // state into that other item.
            holder.itemView.findViewById<CheckBox>(R.id.cbChainType)
                .setOnCheckedChangeListener(null)
            // Null counts as unchecked.
            holder.itemView.findViewById<CheckBox>(R.id.cbChainType).isChecked = mViewData[position].checked != null && mViewData[position].checked!!
            // Toggling writes into the shared item, so apply sees the choice without any extra
            // copy.
            holder.itemView.findViewById<CheckBox>(R.id.cbChainType)
                .setOnCheckedChangeListener { _, isChecked ->
                    mViewData[position].checked = isChecked
                }
        }

        override fun getItemCount(): Int {
            return mViewData.size
        }
    }

    /**
     * Shows the progress view and enqueues the request; the callback then handles OK, unauthorized
     * and any other status separately.
     */
    private fun getFactTypes() {
        AlertDialog.showProgress(findViewById(R.id.avi), true, this)
        val apiService = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = apiService.getFactTypes(getAuthHeaderLoggedIn(this, true))
        call.enqueue(object : Callback<List<FactTypeModelItem>> {
            override fun onResponse(
                call: Call<List<FactTypeModelItem>>,
                response: Response<List<FactTypeModelItem>>,
            ) {
                AlertDialog.showProgress(findViewById(R.id.avi), false, this@FactsFilterActivity)
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Stops here if the screen is closing, after the progress view has been
                    // hidden.
                    if (isFinishing) return
                    try {
                        if (response.body() != null) {
                            // The response list itself becomes factTypes and the adapter's data,
                            // so both see the same items.
                            factTypes = (response.body() as MutableList<FactTypeModelItem>?)!!

                            factTypes.let {
                                    dossier ->
                                dossier.forEach {type ->
                                    if (filteredTypes != null && filteredTypes!!.isNotEmpty() && filteredTypes!!.contains(type.id!!)){
                                        type.checked = true
                                    }
                                }
                            }
                            findViewById<RecyclerView>(R.id.rvFactTypes).let { rv ->
                                rv.layoutManager = LinearLayoutManager(
                                    this@FactsFilterActivity,
                                )
                                // A new adapter is attached on every successful load.
                                rv.adapter = FactsFilterAdapter(factTypes)
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // recreate reruns onCreate with the same intent, so the filter is read again
                    // and the load repeats.
                    if (!isFinishing)
                        recreate()
                } else {
                    try {
                        // The error body is read as JSON with a "message" field; a missing body or
                        // bad JSON lands in the catch, which shows the exception text or a generic
                        // message.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (!isFinishing) createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jObjError.getString("message"),
                            this@FactsFilterActivity,
                        )
                    } catch (e: Exception) {
                        if (!isFinishing) createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            e.localizedMessage ?: getString(R.string.s_error_try_later),
                            this@FactsFilterActivity,
                        )
                    }
                }
            }

            // Transport failure: isOnline decides between showing the throwable's message and the
            // network error text.
            override fun onFailure(call: Call<List<FactTypeModelItem>>, t: Throwable) {
                if (!isFinishing) {
                    showProgress(findViewById(R.id.avi), false, this@FactsFilterActivity)
                    if (isOnline(this@FactsFilterActivity)) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            this@FactsFilterActivity,
                        )
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            this@FactsFilterActivity,
                        )
                    }
                }
            }
        })
    }

    private fun initViews() {
        getFactTypes()
        // Without key listeners the fields take no typing, so dates can only come from the picker.
        findViewById<EditText>(R.id.etDateBegin).keyListener = null
        findViewById<EditText>(R.id.etDateEnd).keyListener = null

        findViewById<EditText>(R.id.etDateBegin).also { editText ->
            setSafeOnClickListener(editText) {
                showDateTimePicker(findViewById(R.id.etDateBegin), getString(R.string.s_from))
            }
        }

        // Focus gain opens the picker as well, covering the tap that first focuses the field.
        findViewById<EditText>(R.id.etDateBegin).setOnFocusChangeListener { _, b ->
            if (b) {
                showDateTimePicker(findViewById(R.id.etDateBegin), getString(R.string.s_from))
            }
        }

        findViewById<EditText>(R.id.etDateEnd).also { editText ->
            setSafeOnClickListener(editText) {
                showDateTimePicker(findViewById(R.id.etDateEnd), getString(R.string.s_by))
            }
        }

        findViewById<EditText>(R.id.etDateEnd).setOnFocusChangeListener { _, b ->
            if (b) {
                showDateTimePicker(findViewById(R.id.etDateEnd), getString(R.string.s_by))
            }
        }

        // Apply always returns RESULT_OK; null dates are still put as extras, and filteredTypes is
        // rebuilt from the current checkboxes, skipping items without an id.
        findViewById<Button>(R.id.btnApply).also { apply ->
            setSafeOnClickListener(apply) {
                val returnIntent = Intent()

                returnIntent.putExtra("dateBegin", dateBegin)
                returnIntent.putExtra("dateEnd", dateEnd)
                filteredTypes = mutableListOf()
                for (each in factTypes){
                    if (each.checked == true){
                        each.id?.let { id -> filteredTypes?.add(id) }
                    }
                }
                // filteredTypes was just assigned, so the array is always included, possibly
                // empty.
                filteredTypes?.let { returnIntent.putExtra("filteredTypes", it.toIntArray()) }
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * The field's identity picks which stored date seeds the picker and which one the chosen day
     * updates; toast is the label placed before the shown date.
     */
    private fun showDateTimePicker(editText: EditText, toast: String) {
        // Starts at today unless a date is already stored for this field.
        val cldr = Calendar.getInstance()
        if (editText == findViewById<TextInputEditText>(R.id.etDateBegin)) {
            if (dateBegin != null) {
                cldr.time = Date(getDateValue(dateBegin!!)!!)
            }
        } else {
            if (dateEnd != null) {
                cldr.time = Date(getDateValue(dateEnd!!)!!)
            }
        }
        val year = cldr.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        val month = cldr.get(Calendar.MONTH)
        val day = cldr.get(Calendar.DAY_OF_MONTH)
        val returnedCal = Calendar.getInstance()

        DatePickerDialog(
            this,
            { _, date_picker_year, date_picker_month, date_picker_dayOfMonth ->
                returnedCal.set(date_picker_year, date_picker_month, date_picker_dayOfMonth)

                val sdfToDisplay = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                // The time is a quoted literal, so picking 5 March 2024 gives
                // "2024-03-05T00:00:00" for begin, "2024-03-05T23:59:59" for end, and shows
                // "05.03.2024" after the label.
                val sdfForBegin = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
                val sdfForEnd = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault())

                editText.setText("${toast} ${sdfToDisplay.format(returnedCal.time)}")
                if (editText == findViewById<TextInputEditText>(R.id.etDateBegin)) {
                    dateBegin = null
                    dateBegin = sdfForBegin.format(returnedCal.time)
                } else {
                    dateEnd = null
                    dateEnd = sdfForEnd.format(returnedCal.time)
                }
            },
            year,
            month,
            day,
        ).show()
    }

    /**
     * Up navigation closes without setResult, so the caller receives RESULT_CANCELED and the
     * filter is not applied.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
