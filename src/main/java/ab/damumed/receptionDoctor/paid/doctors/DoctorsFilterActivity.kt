/*
 * Lets the user limit a doctor search to one region or to the whole country, then returns that
 * choice to the screen that opened it. onCreate reads isAllCountry, regionId and initRegionId from
 * the launching intent, and initViews then starts an asynchronous region download and wires up the
 * checkbox, the region picker and the apply button. The downloaded names and ids sit in two
 * parallel lists at matching positions, and the label updates, the picker callback and clearFilter
 * all look values up through those positions.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuRegionDialogFragment
import ab.damumed.model.dictionary.AteModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import kotlinx.android.synthetic.main.fragment_doctors_filter.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DoctorsFilterActivity : AppCompatActivity(),
    ActionMenuRegionDialogFragment.Listener {

    private var isAllCountry = false
    private var regionId: Int? = null
    private var regions: List<AteModel> = mutableListOf()
    /**
     * Holds the ids at the same positions as regionNames, so the id at index i belongs to the name
     * at index i.
     */
    private val regionIds: MutableList<Int> = mutableListOf()
    private val regionNames: MutableList<String> = mutableListOf()
    /**
     * Holds the region that clearFilter restores, and the region that unchecking the box falls
     * back to when the intent passed -1.
     */
    private var initRegionId: Int? = null

    /**
     * Unchecks the checkbox only after regionId is reset. If the box was checked, its listener
     * then fires and may replace regionId with the intent's own value.
     */
    private fun clearFilter() {
        try {
            isAllCountry = false
            regionId = initRegionId
            // indexOf gives -1 when regionId is not among the loaded ids, and then the name is
            // left as it is.
            regionNames.getOrNull(regionIds.indexOf(regionId))?.let { txtRegion.text = it }
            cbAllOver.isChecked = isAllCountry
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRegions() {
        // The spinner stays up until one of the branches below hides it.
        AlertDialog.showProgress(avi, true, this)
        RemoteDataSource.buildApi(Api::class.java).getRegions(
            AuthToken.getAuthHeaderLoggedIn(
                this,
                true
            )
        ).enqueue(object :
            Callback<List<AteModel>> {
            override fun onResponse(
                call: Call<List<AteModel>>,
                response: Response<List<AteModel>>
            ) {
                if (response.code() == 200) {
                    if (isFinishing) {
                        return
                    }
                    try {
                        AlertDialog.showProgress(avi, false, this@DoctorsFilterActivity)
                        regions = response.body()!!
                        for (item: AteModel in regions) {
                            val name = item.name
                            regionNames.add(name)

                            val regionId = item.id
                            regionIds.add(regionId)
                        }

                        // If regionId is not among the loaded ids, for example -1 for the whole
                        // country, indexOf gives -1. The list access then throws, the catch
                        // swallows it and the label keeps its text.
                        txtRegion.text =
                            regionNames[regionIds.indexOf(regionId)]

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!isFinishing) {
                        AlertDialog.showProgress(avi, false, this@DoctorsFilterActivity)
                        // Recreating rebuilds the screen from the same intent, so the extras are
                        // read again and the download is repeated.
                        recreate()
                    }
                } else {
                    AlertDialog.showProgress(avi, false, this@DoctorsFilterActivity)
                    try {
                        if (!isFinishing) {
                            // Expects the error body to be JSON with a "message" field. If reading
                            // or parsing fails, the catch shows the exception text instead.
                            val jObjError =
                                JSONObject(
                                    response.errorBody()!!.string()
                                )
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), this@DoctorsFilterActivity)
                        }
                    } catch (e: Exception) {
                        if (!isFinishing) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), this@DoctorsFilterActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if (!isFinishing) {
                    AlertDialog.showProgress(avi, false, this@DoctorsFilterActivity)
                    // Shows the call's own error message when the device is online, and a network
                    // message otherwise.
                    if (isOnline(this@DoctorsFilterActivity)) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), this@DoctorsFilterActivity)
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), this@DoctorsFilterActivity)
                    }
                }
            }
        })
    }

    private fun initViews() {
        getRegions()

        cbAllOver.isChecked = isAllCountry
        // The region row is hidden while the whole country is selected.
        if (isAllCountry) {
            viewRegion.visibility = View.GONE
        } else {
            viewRegion.visibility = View.VISIBLE
        }
        cbAllOver.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                txtRegion.text = getString(R.string.regions)
                // Uses -1 as the regionId that stands for the whole country, the same value the
                // unchecked branch tests for in the intent.
                regionId = -1
                viewRegion.visibility = View.GONE
            } else {
                // A passed region of -1 means "all country", so fall back to the initial region
                if (intent != null && intent.extras != null && intent.extras!!.getInt("regionId") == -1) {
                    regionId = initRegionId
                    regionNames.getOrNull(regionIds.indexOf(regionId))?.let { txtRegion.text = it }
                } else {
                    // Bundle.getInt returns 0 when the key is absent, so regionId becomes 0 in
                    // that case.
                    regionId = intent?.extras?.getInt("regionId")
                    regionNames.getOrNull(regionIds.indexOf(regionId))?.let { txtRegion.text = it }
                }
                viewRegion.visibility = View.VISIBLE
            }
        }

        viewRegion.setSafeOnClickListener {
            ActionMenuRegionDialogFragment.newInstance(
                regionNames as ArrayList<String>,
                getString(R.string.s_region)
            )
                .show(supportFragmentManager, "dialog")
        }

        btnApply.setSafeOnClickListener {
            val resultIntent = Intent()
            // Reads the live checkbox rather than the isAllCountry field, which is set only in
            // onCreate and clearFilter.
            resultIntent.putExtra("isAllCountry", cbAllOver.isChecked)
            resultIntent.putExtra("regionId", regionId)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the content can be laid out behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_doctors_filter)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.filter)

        // With no extras the fields keep their defaults, so regionId and initRegionId stay null.
        if (intent.extras != null) {

            isAllCountry = this.intent?.extras?.getBoolean("isAllCountry") ?: false
            regionId = this.intent?.extras?.getInt("regionId")
            initRegionId = this.intent?.extras?.getInt("initRegionId")
        }

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_clear_filter, menu)

        return true
    }

    override fun onMenuRegionItemClicked(value: String, source: String) {
        txtRegion.text = value
        // Maps the chosen name back to its id by position. With duplicate names, the first match
        // wins.
        regionId = regionIds[regionNames.indexOf(value)]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemClearFilter -> {
                clearFilter()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no filter
        // extras.
        finish()
        return true
    }
}
