/*
 * Lets the user pick a region and returns the chosen region id to the caller. onCreate reads the
 * current and initial ids from the launching intent, then initViews starts the region download and
 * wires the buttons. The download fills two parallel lists, regionNames and regionIds, where the
 * same index means the same region. The picker dialog is given the names, its callback maps the
 * picked name back to an id by index, and the menu clear action resets to the initial id. The
 * apply button returns regionId as the "regionId" extra with RESULT_OK.
 */
package ab.damumed.receptionDoctor.paid.labs

import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuRegionDialogFragment
import ab.damumed.model.dictionary.AteModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.WindowCompat

import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LabsFilterActivity : AppCompatActivity(), ActionMenuRegionDialogFragment.Listener {
    /**
     * Selected region id, sent back on apply; it changes on picker clicks and on clear.
     */
    private var regionId: Int? = null
    /**
     * Id that clearFilter restores, as passed in by the caller.
     */
    private var initRegionId: Int? = null
    private var regions: List<AteModel> = ArrayList()
    /**
     * Filled in the same order as regionIds, so an index in one list matches the other.
     */
    private var regionNames: MutableList<String> = ArrayList()
    private var regionIds: MutableList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(2131492911)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        title = getString(2131886799)

        if (intent.extras != null) {
            // Bundle.getInt gives 0 when the key is missing, so a present bundle without
            // "regionId" makes the selection 0, not null.
            regionId = intent?.extras?.getInt("regionId")
            initRegionId = intent?.extras?.getInt("initRegionId")
        }

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623943, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuClear -> {
                clearFilter()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMenuRegionItemClicked(value: String, source: String) {
        findViewById<TextView>(R.id.txtRegion).text = value
        // The label is looked up back to an id by position; if two regions share a name, indexOf
        // returns the first, so the first one's id wins.
        regionId = regionIds[regionNames.indexOf(value)]
    }

    /**
     * Restores the caller's initial region; if that id is not in regionIds (for example, before
     * the list loads), indexOf yields -1, the lookup throws and is caught, so regionId is reset
     * but the label is left unchanged.
     */
    private fun clearFilter() {
        try {
            regionId = initRegionId
            findViewById<TextView>(R.id.txtRegion).text = regionNames[regionIds.indexOf(regionId)]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads the region list, shows the progress indicator until a response arrives, and
     * reports errors in a one-button dialog.
     */
    private fun getRegions() {
        AlertDialog.showProgress(findViewById<AVLoadingIndicatorView>(R.id.avi), true, this)
        RemoteDataSource.buildApi(Api::class.java)
            .getRegions(AuthToken.getAuthHeaderLoggedIn(this, true))
            .enqueue(object : Callback<List<AteModel>?> {
                override fun onFailure(call: Call<List<AteModel>?>, t: Throwable) {
                    // Callbacks can arrive after the activity is closing, so all UI work is
                    // skipped then.
                    if (!isFinishing) {
                        AlertDialog.showProgress(
                            findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            this@LabsFilterActivity
                        )
                        // isOnline tells a server or parse failure, which shows the throwable's
                        // message, apart from a lost connection, which shows the generic network
                        // text.
                        if (this@LabsFilterActivity.isOnline()) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), this@LabsFilterActivity
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), this@LabsFilterActivity
                            )
                        }
                    }
                }

                override fun onResponse(call: Call<List<AteModel>?>, response: Response<List<AteModel>?>) {
                    if (response.code() == 200) {
                        if (!isFinishing) {
                            try {
                                AlertDialog.showProgress(
                                    findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false,
                                    this@LabsFilterActivity
                                )
                                regions = response.body()!!
                                // Both lists are only appended to, never cleared; initViews calls
                                // this once per activity instance, so each region appears once.
                                for (item in regions) {
                                    regionNames.add(item.name)
                                    regionIds.add(item.id)
                                }
                                // Shows the name for the incoming regionId; an id not in the list
                                // gives index -1, and the resulting exception is caught below.
                                findViewById<TextView>(R.id.txtRegion).text =
                                    regionNames[regionIds.indexOf(regionId)]
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (response.code() == 401) {
                        if (!isFinishing) {
                            // On 401 the activity is rebuilt, which reruns onCreate and therefore
                            // the whole download; the spinner is not hidden first because the
                            // views are replaced.
                            recreate()
                        }
                    } else {
                        AlertDialog.showProgress(findViewById<AVLoadingIndicatorView>(R.id.avi), false, this@LabsFilterActivity)
                        try {
                            if (!isFinishing) {
                                // Expects a JSON error body with a "message" field; a missing
                                // body, non-JSON text or a missing key throws, and the catch shows
                                // the exception's message instead.
                                val jsonObject = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jsonObject.getString("message"), this@LabsFilterActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (!isFinishing) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage
                                        ?: getString(R.string.s_error_try_later),
                                    this@LabsFilterActivity
                                )
                            }
                        }
                    }
                }
            })

    }

    private fun initViews() {
        getRegions()
        findViewById<CardView>(R.id.viewRegion).setSafeOnClickListener {
            val title = getString(R.string.s_region)
            // The cast works because regionNames is created as an ArrayList; the live list is
            // passed, so opening the picker before the download finishes shows no entries.
            val dialogFragment = ActionMenuRegionDialogFragment.newInstance(regionNames as ArrayList<String>, title)
            dialogFragment.show(supportFragmentManager, "dialog")
        }

        findViewById<Button>(R.id.btnApply).setSafeOnClickListener {
            val intent = Intent()
            // Sends the current selection, which is the initial value if the user picked nothing.
            intent.putExtra("regionId", regionId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
