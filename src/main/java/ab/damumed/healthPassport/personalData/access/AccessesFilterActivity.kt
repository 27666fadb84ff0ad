/*
 * Lets the user choose a begin and an end date and hands them back to the caller. onCreate reads
 * the incoming values into dateBegin and dateEnd and shows them through getDate. showDatePicker
 * then updates both the field text and the stored value, and the clear menu item resets both. The
 * stored strings, not the field text, are what the apply button returns, so the two must be kept
 * in step.
 */
package ab.damumed.healthPassport.personalData.access

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.databinding.ActivityAccessesFilterBinding
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.core.view.WindowCompat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date filter of the access journal (AccessesFragment). It takes and returns the "dateBegin" and
 * "dateEnd" extras, as EventsFilterActivity does; a null date is returned as an absent extra.
 */
class AccessesFilterActivity : BaseActivity() {

    private lateinit var binding: ActivityAccessesFilterBinding
    /**
     * Holds the value in the form sent back to the caller, which is separate from the caption
     * shown in the field. It stays null until a date comes in or is picked.
     */
    private var dateBegin: String? = null
    private var dateEnd: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        binding = ActivityAccessesFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includeAppBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.filter)

        // Only the dates apply to the access journal.
        binding.viewPrices.visibility = View.GONE
        // These bare captions mean "no date" and are replaced below only when an incoming extra is
        // present.
        binding.etDateBegin.setText(getString(R.string.s_from))
        binding.etDateEnd.setText(getString(R.string.s_by))

        intent.extras?.let {
            dateBegin = it.getString("dateBegin")
            dateEnd = it.getString("dateEnd")
        }
        // DateFormat.parse(String) reads from the start and ignores trailing text, so incoming
        // values that carry a time after the date still display.
        if (dateBegin != null) binding.etDateBegin.setText("${getString(R.string.s_from)} ${getDate(dateBegin!!)}")
        if (dateEnd != null) binding.etDateEnd.setText("${getString(R.string.s_by)} ${getDate(dateEnd!!)}")

        initViews()
    }

    private fun initViews() {
        // Dates come only from the picker.
        binding.etDateBegin.keyListener = null
        binding.etDateEnd.keyListener = null
        binding.etDateBegin.setSafeOnClickListener { showDatePicker(binding.etDateBegin, getString(R.string.s_from)) }
        binding.etDateEnd.setSafeOnClickListener { showDatePicker(binding.etDateEnd, getString(R.string.s_by)) }

        binding.btnApply.setSafeOnClickListener {
            val returnIntent = Intent()
            // A date that was not picked again is returned exactly as it arrived, including its
            // original time part.
            returnIntent.putExtra("dateBegin", dateBegin)
            returnIntent.putExtra("dateEnd", dateEnd)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    /**
     * Shows "dd.MM.yyyy" for a "yyyy-MM-dd..." value; an unparsable value shows as empty.
     */
    private fun getDate(date: String): String {
        return try {
            // Only the leading date part is read. A ParseException leaves just the caption text in
            // the field.
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!)
        } catch (ex: ParseException) {
            ""
        }
    }

    private fun showDatePicker(editText: EditText, key: String) {
        // The picker always opens on today, not on the date already stored.
        val cal = Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            cal.set(year, month, dayOfMonth)
            editText.setText("$key ${SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(cal.time)}")
            // Begin is the start of the picked day and end its last second, as in the events
            // filter.
            if (editText == binding.etDateBegin) {
                // The time is literal text in the pattern, so cal's own time of day never reaches
                // the stored value.
                dateBegin = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(cal.time)
            } else {
                dateEnd = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault()).format(cal.time)
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Clearing only resets the state and does not finish, so apply must still be pressed
            // to return the empty filter.
            R.id.action_clear -> {
                dateBegin = null
                dateEnd = null
                binding.etDateBegin.setText(getString(R.string.s_from))
                binding.etDateEnd.setText(getString(R.string.s_by))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Leaving by Up sets no result, so the caller receives RESULT_CANCELED and no extras.
        finish()
        return true
    }
}
