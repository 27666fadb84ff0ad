/*
 * Lets the user pick filter values for either the orders list or the reservations list, then
 * returns them to the screen that started it. The calling intent's isOrders flag chooses which set
 * of fields is read, shown, edited and sent back. onCreate loads dates, selected positions and a
 * JSON status dictionary from the extras, then initViews fills the labels and wires the pickers.
 * Each picker dialog reports back through one of the Listener callbacks, which store the chosen
 * index and update its label. The apply button packs the current mode's fields into a result
 * intent, the clear menu item resets them, and every selection lives only in the activity's fields
 * until then.
 */
package ab.damumed.orders

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.receptionDoctor.ReceptionTypeDialogFragment
import ab.damumed.utils.AlertDialog

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Each Listener interface it implements feeds one dialog's chosen index back into the matching
 * position field below.
 */
class OrdersFilterActivity : BaseActivity(), ReceptionTypeDialogFragment.Listener, PaidDialogFragment.Listener,
    RecordStatusDialogFragment.Listener, PrepayDialogFragment.Listener {

    /**
     * One status row serves both modes, so the index is stored in statusPosition or
     * statusReservation depending on isOrders. It is then looked up in the matching dictionary
     * list for its label.
     */
    override fun onStatusItemClicked(position: Int) {
        if (isOrders) {
            statusPosition = position
            findViewById<TextView>(R.id.txtRecordStatus).text = statuses[position].name
        } else {
            statusReservation = position
            findViewById<TextView>(R.id.txtRecordStatus).text = reservationStatuses?.get(position)?.name ?: ""
        }
    }

    /**
     * The value argument is ignored; the label comes from types at the same index, so the dialog
     * must be built from that list.
     */
    override fun onReceptionTypeItemClicked(position: Int, value: String) {
        findViewById<TextView>(R.id.txtRecordType).text = types[position]
        typePosition = position
    }

    /**
     * Indexes follow paidTypes: 0 and 1 are the two answers and 2 is the "not selected" entry,
     * which is stored as 2 here.
     */
    override fun onPaidItemClicked(position: Int) {
        findViewById<TextView>(R.id.txtPaid).text = paidTypes[position]
        paidPosition = position
    }

    override fun onPrepayItemClicked(position: Int) {
        findViewById<TextView>(R.id.txtPrepay).text = prepayTypes[position]
        prepayPosition = position
    }

    /**
     * Date fields hold the sent form, such as 2024-03-05T00:00:00, not the displayed text. Null
     * means no bound is set.
     */
    private var dateBegin: String? = null
    private var dateBeginReservation: String? = null
    private var dateEnd: String? = null
    private var minDateBegin: String? = null
    private var maxDateEnd: String? = null
    private var dateEndReservation: String? = null
    /**
     * Position fields are indexes into the lists below, with null meaning no choice. They are
     * passed back as is on apply.
     */
    private var typePosition: Int? = null
    private var statusPosition: Int? = null
    private var statusReservation: Int? = null
    private var paidPosition: Int? = null
    private var prepayPosition: Int? = null
    /**
     * Built in initViews from string resources; their order fixes what each stored index means.
     */
    private var types: MutableList<String> = ArrayList()
    private var paidTypes: MutableList<String> = ArrayList()
    private var prepayTypes: MutableList<String> = ArrayList()
    /**
     * Status dictionaries are filled from Gson JSON in the extras. Their names become the status
     * dialog entries, and their order is the index the status fields refer to.
     */
    private var statuses: List<DictionaryModel> = ArrayList()
    private var reservationStatuses: List<DictionaryModel>? = ArrayList()
    /**
     * Set from the intent. It picks orders fields (dates, type, status, paid, prepay) or
     * reservation fields (dates, status), and hides the orders-only rows in reservation mode.
     */
    private var isOrders = true

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(2131492915)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        title = getString(2131886799)

        // Only when extras are present are the fields filled and initViews run. A missing isOrders
        // extra inside them falls back to orders mode.
        if (intent.extras != null) {
            isOrders = intent?.extras?.getBoolean("isOrders") ?: true

            if (isOrders) {
                dateBegin = intent?.extras?.getString("dateBegin")
                dateEnd = intent?.extras?.getString("dateEnd")
                val statusesString = intent?.extras?.getString("statuses")
                // A TypeToken keeps the List<DictionaryModel> element type, which Gson needs to
                // rebuild DictionaryModel items rather than plain maps.
                val type = object : TypeToken<List<DictionaryModel>>() {}.type
                statuses = Gson().fromJson<List<DictionaryModel>>(statusesString, type)

                // The stored value looks like 2024-03-05T00:00:00. getDate reads its date part and
                // shows it after the "from" prefix as 05.03.2024.
                if (dateBegin != null) {
                    findViewById<TextInputEditText>(R.id.etDateBegin).setText("${getString(R.string.s_from)} ${getDate(dateBegin!!, "dd.MM.yyyy")}")
                } else {
                    findViewById<TextInputEditText>(R.id.etDateBegin).setText(getString(R.string.s_from))
                }
                if (dateEnd != null) {
                    findViewById<TextInputEditText>(R.id.etDateEnd).setText("${getString(R.string.s_by)} ${getDate(dateEnd!!, "dd.MM.yyyy")}")
                } else {
                    findViewById<TextInputEditText>(R.id.etDateEnd).setText(getString(R.string.s_by))
                }
                // getInt returns the -1 default when the key is missing, and -1 is turned into
                // null so later code can treat it as "no selection".
                typePosition = intent?.extras?.getInt("typePosition", -1)
                statusPosition = intent?.extras?.getInt("statusPosition", -1)
                if (typePosition == -1) {
                    typePosition = null
                }
                if (statusPosition == -1) {
                    statusPosition = null
                }
                // Paid and prepay keep -1 here; initViews maps any value other than 0 or 1 to
                // null.
                paidPosition = intent?.extras?.getInt("paidPosition", -1)
                prepayPosition = intent?.extras?.getInt("prepayPosition", -1)
            } else {
                dateBeginReservation = intent?.extras?.getString("dateBeginReservation")
                dateEndReservation = intent?.extras?.getString("dateEndReservation")
                val statusesString = intent?.extras?.getString("reservationStatuses")
                val type = object : TypeToken<List<DictionaryModel>>() {}.type
                reservationStatuses = Gson().fromJson<List<DictionaryModel>>(statusesString, type)

                if (dateBeginReservation != null) {
                    findViewById<TextInputEditText>(R.id.etDateBegin).setText("${getString(R.string.s_from)} ${getDate(dateBeginReservation!!, "dd.MM.yyyy")}")
                } else {
                    findViewById<TextInputEditText>(R.id.etDateBegin).setText(getString(R.string.s_from))
                }
                if (dateEndReservation != null) {
                    findViewById<TextInputEditText>(R.id.etDateEnd).setText("${getString(R.string.s_by)} ${getDate(dateEndReservation!!, "dd.MM.yyyy")}")
                } else {
                    findViewById<TextInputEditText>(R.id.etDateEnd).setText(getString(R.string.s_by))
                }

                // Reservation mode has a single status position, with the same -1-to-null rule as
                // orders mode.
                statusReservation = intent?.extras?.getInt("statusReservation", -1)
                if (statusReservation == -1) {
                    statusReservation = null
                }
            }

            // initViews must run after the fields above are set, because it uses them to fill the
            // labels.
            initViews()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623943, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }


    /**
     * Only the clear item is handled here; any other item, including home, goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.clear) {
            clearFilter()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Resets only the current mode's fields, so the other mode's values stay as they were. It also
     * resets every label, including the rows hidden in reservation mode, and the date boxes go
     * back to their bare prefixes.
     */
    private fun clearFilter() {
        try {
            if (isOrders) {
                statusPosition = null
                typePosition = null
                paidPosition = null
                prepayPosition = null
                dateBegin = null
                dateEnd = null
            } else {
                dateBeginReservation = null
                dateEndReservation = null
                statusReservation = null
            }

            findViewById<TextView>(R.id.txtRecordStatus).text = getString(2131887265)
            findViewById<TextView>(R.id.txtRecordType).text = getString(2131887265)
            findViewById<TextView>(R.id.txtPaid).text = getString(2131887265)
            findViewById<TextView>(R.id.txtPrepay).text = getString(2131887265)
            findViewById<TextInputEditText>(R.id.etDateBegin).setText(getString(R.string.s_from))
            findViewById<TextInputEditText>(R.id.etDateEnd).setText(getString(R.string.s_by))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Converts the date part of a stored value into newFormat. SimpleDateFormat.parse(String)
     * reads from the start and ignores trailing text, so a value like 2024-03-05T23:59:59 gives
     * 05.03.2024. On a parse error it logs and returns an empty string.
     */
    private fun getDate(dateReceived: String, newFormat: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateFormat = SimpleDateFormat(newFormat, Locale.getDefault())
        var dateString = ""

        try {
            dateString = dateFormat.format(format.parse(dateReceived))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateString
    }

    /**
     * Returns epoch milliseconds for a full yyyy-MM-dd'T'HH:mm:ss value in the default time zone,
     * or null if parsing fails. showDateTimePicker uses it to open the picker on the stored date.
     */
    private fun getDateValue(dateReceived: String): Long? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var value: Long? = null

        try {
            val date = format.parse(dateReceived)
            value = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return value
    }

    /**
     * Wires every control of the screen and builds the option lists. Labels are set from the
     * current position fields, so it relies on onCreate having loaded them first.
     */
    private fun initViews() {
        // With no key listener the date boxes cannot be typed into; a date can only come from the
        // picker dialog.
        findViewById<TextInputEditText>(R.id.etDateBegin).keyListener = null
        findViewById<TextInputEditText>(R.id.etDateEnd).keyListener = null

        if (!isOrders) {
            findViewById<RelativeLayout>(R.id.viewRecordType).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.viewPaid).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.viewPrepay).visibility = View.GONE
            findViewById<TextView>(R.id.txtRecordStatusTitle).text = getString(2131887222)
        }

        // setSafeOnClickListener comes from the AlertDialog helper's scope, which is why each
        // click setup is wrapped in with(AlertDialog).
        with(AlertDialog) {
            findViewById<TextInputEditText>(R.id.etDateBegin).setSafeOnClickListener {
                showDateTimePicker(findViewById<TextInputEditText>(R.id.etDateBegin), getString(R.string.s_from))
            }
        }

        // The picker also opens on gaining focus, so the first tap that focuses the box brings up
        // the dialog.
        findViewById<TextInputEditText>(R.id.etDateBegin).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    showDateTimePicker(findViewById<TextInputEditText>(R.id.etDateBegin), getString(R.string.s_from))
                }
            }
        }

        with(AlertDialog) {
            findViewById<TextInputEditText>(R.id.etDateEnd).setSafeOnClickListener {
                showDateTimePicker(findViewById<TextInputEditText>(R.id.etDateEnd), getString(R.string.s_by))
            }
        }

        findViewById<TextInputEditText>(R.id.etDateEnd).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    showDateTimePicker(findViewById<TextInputEditText>(R.id.etDateEnd), getString(R.string.s_by))
                }
            }
        }

        // Returns the current mode's fields with RESULT_OK; a null value means that filter is not
        // set. The keys match the ones onCreate reads, so the caller can send them back unchanged
        // next time.
        with(AlertDialog) {
            findViewById<Button>(R.id.btnApply).setSafeOnClickListener {
                val data = Intent()
                if (isOrders) {
                    data.putExtra("dateBegin", dateBegin)
                    data.putExtra("dateEnd", dateEnd)
                    data.putExtra("statusPosition", statusPosition)
                    data.putExtra("typePosition", typePosition)
                    data.putExtra("paidPosition", paidPosition)
                    data.putExtra("prepayPosition", prepayPosition)
                } else {
                    data.putExtra("dateBeginReservation", dateBeginReservation)
                    data.putExtra("dateEndReservation", dateEndReservation)
                    data.putExtra("statusReservation", statusReservation)
                }

                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }

        // The order of these seven entries defines the meaning of typePosition. An incoming index
        // must be below 7 to find a label.
        types = ArrayList()
        types.add(getString(R.string.s_ter_doctor_reception))
        types.add(getString(R.string.s_calling_doctor))
        types.add(getString(R.string.s_free_category_reception))
        types.add(getString(R.string.s_paid_consult_reception))
        types.add(getString(R.string.s_diagnostic_reception))
        types.add(getString(R.string.s_analis_reception))
        types.add(getString(R.string.s_recipe_prolongation))

        // The type label is filled in both modes; in reservation mode the row is hidden.
        if (typePosition != null) {
            findViewById<TextView>(R.id.txtRecordType).text = types[typePosition!!]
        }

        with(AlertDialog) {
            findViewById<RelativeLayout>(R.id.viewRecordType).setSafeOnClickListener {
                val dialogFragment =
                    ReceptionTypeDialogFragment.newInstance(types as ArrayList<String>)
                dialogFragment.show(supportFragmentManager, "dialog")
            }
        }

        if (isOrders) {
            if (statusPosition != null) {
                findViewById<TextView>(R.id.txtRecordStatus).text = statuses[statusPosition!!].name ?: ""
            }
        } else {
            if (statusReservation != null) {
                findViewById<TextView>(R.id.txtRecordStatus).text = reservationStatuses?.get(statusReservation!!)?.name ?: ""
            }
        }

        // The dialog gets plain names in dictionary order, so the index it returns matches the
        // statuses list used by onStatusItemClicked.
        val statusesList: MutableList<String> = ArrayList()
        if (isOrders) {
            for (model in statuses) {
                statusesList.add(model.name)
            }
        } else {
            for (model in reservationStatuses!!) {
                statusesList.add(model.name)
            }
        }
        with(AlertDialog) {
            findViewById<RelativeLayout>(R.id.viewRecordStatus).setSafeOnClickListener {
                val dialogFragment =
                    RecordStatusDialogFragment.newInstance(statusesList as ArrayList<String>)
                dialogFragment.show(supportFragmentManager, "dialog")
            }
        }

        paidTypes = ArrayList()
        paidTypes.add(getString(R.string.s_yes))
        paidTypes.add(getString(R.string.s_no))
        paidTypes.add(getString(R.string.s_not_selected))

        // Only 0 and 1 show a label. Anything else, such as the -1 default or 2 for "not
        // selected", becomes null, so that choice is not applied.
        when (paidPosition) {
            0 -> findViewById<TextView>(R.id.txtPaid).text = paidTypes[0]
            1 -> findViewById<TextView>(R.id.txtPaid).text = paidTypes[1]
            else -> paidPosition = null
        }

        with(AlertDialog) {
            findViewById<RelativeLayout>(R.id.viewPaid).setSafeOnClickListener {
                val dialogFragment = PaidDialogFragment.newInstance(paidTypes as ArrayList<String>)
                dialogFragment.show(supportFragmentManager, "dialog")
            }
        }

        prepayTypes = ArrayList()
        prepayTypes.add(getString(R.string.s_yes))
        prepayTypes.add(getString(R.string.s_no))
        prepayTypes.add(getString(R.string.s_not_selected))

        // Same rule as for paid: indexes other than 0 and 1 clear the selection.
        when (prepayPosition) {
            0 -> findViewById<TextView>(R.id.txtPrepay).text = prepayTypes[0]
            1 -> findViewById<TextView>(R.id.txtPrepay).text = prepayTypes[1]
            else -> prepayPosition = null
        }

        with(AlertDialog) {
            findViewById<RelativeLayout>(R.id.viewPrepay).setSafeOnClickListener {
                val dialogFragment = PrepayDialogFragment.newInstance(prepayTypes as ArrayList<String>)
                dialogFragment.show(supportFragmentManager, "dialog")
            }
        }
    }

    /**
     * Opens a date picker for one of the two date boxes and writes the picked day back to the
     * field that box belongs to. Comparing the view with etDateBegin chooses the begin field; any
     * other view counts as the end field.
     */
    private fun showDateTimePicker(textView: EditText, hint: String) {
        // The picker starts on the stored date if one is set, otherwise on today's date.
        val cal = Calendar.getInstance()
        if (textView == findViewById<TextInputEditText>(R.id.etDateBegin)) {
            if (isOrders) {
                if (dateBegin != null) {
                    cal.time = Date(getDateValue(dateBegin!!)!!)
                }
            } else {
                if (dateBeginReservation != null) {
                    cal.time = Date(getDateValue(dateBeginReservation!!)!!)
                }
            }
        } else {
            if (isOrders) {
                if (dateEnd != null) {
                    cal.time = Date(getDateValue(dateEnd!!)!!)
                }
            } else {
                if (dateEndReservation != null) {
                    cal.time = Date(getDateValue(dateEndReservation!!)!!)
                }
            }
        }

        // A separate Calendar receives the picked day. Its time of day is not used, because the
        // send formats write fixed times.
        val c = Calendar.getInstance()
        // Calendar months start at 0, so picking 5 March arrives as year 2024, month 2, day 5, and
        // shows as 05.03.2024 after the hint.
        val dateListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            c.set(year, month, dayOfMonth)

            val dateToShow = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // A begin date is sent at the start of its day and an end date at its last second.
            // Picking 5 March as both gives 2024-03-05T00:00:00 to 2024-03-05T23:59:59, covering
            // the whole day.
            val dateToSend = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
            val dateToSendEnd = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault())
            textView.setText("$hint ${dateToShow.format(c.time)}")

            if (textView == findViewById<TextInputEditText>(R.id.etDateBegin)) {
                if (isOrders) {
                    dateBegin = null
                    dateBegin = dateToSend.format(c.time)
                } else {
                    dateBeginReservation = null
                    dateBeginReservation = dateToSend.format(c.time)
                }
            } else {
                if (isOrders) {
                    dateEnd = null
                    dateEnd = dateToSendEnd.format(c.time)
                } else {
                    dateEndReservation = null
                    dateEndReservation = dateToSendEnd.format(c.time)
                }
            }
        }

        // The dialog expects a zero-based month, which Calendar.MONTH already gives, so no
        // adjustment is needed.
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(this, dateListener, year, month, day)

        dialog.show()

    }
}
