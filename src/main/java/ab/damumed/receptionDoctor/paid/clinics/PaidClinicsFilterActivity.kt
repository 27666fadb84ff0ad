/*
 * Activity that edits the filter for the paid clinics list: a name search, a whole-country
 * checkbox and a region. onCreate reads the current filter from the launching intent, and
 * initViews fills the form and starts getRegions, which loads regions from the server into the
 * parallel lists regionNames and regionIds. The region dialog reports a chosen name back through
 * onMenuRegionItemClicked, and that name is mapped to its id by index. Apply returns isAllCountry,
 * searchValue and regionId to the caller as RESULT_OK, while the clear menu item resets the form
 * to initRegionId.
 */
package ab.damumed.receptionDoctor.paid.clinics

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
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.WindowCompat

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidClinicsFilterActivity : AppCompatActivity(), ActionMenuRegionDialogFragment.Listener {

    private var regions: List<AteModel> = ArrayList()
    /**
     * regionNames and regionIds are parallel lists, where the same index gives the name and id of
     * one region, appended together in getRegions.
     */
    private var regionNames: MutableList<String> = ArrayList()
    private var regionIds: MutableList<Int> = ArrayList()
    private var searchValue = ""
    private var isAllCountry = false
    /**
     * A value of -1 means the whole country and is set when cbAllOver is checked.
     */
    private var regionId: Int? = null // область
    private var initRegionId: Int? = null // по умолчанию: область



    /**
     * getRegions is asynchronous, so the region label is filled only when its response arrives,
     * not during this method.
     */
    private fun initViews() {
        // FILTER
        getRegions()

        // The checkbox state is set before its listener is attached, so restoring it here does not
        // run the listener or change regionId.
        findViewById<CheckBox>(R.id.cbAllOver).isChecked = isAllCountry
        if (isAllCountry) {
            findViewById<CardView>(R.id.viewRegion).visibility = View.GONE
        } else {
            findViewById<CardView>(R.id.viewRegion).visibility = View.VISIBLE
        }
        // по слову
        if (searchValue.isNotEmpty())
            findViewById<EditText>(R.id.etName).setText(searchValue)

        // по всей стране
        findViewById<CheckBox>(R.id.cbAllOver).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.txtRegion).text = getString(R.string.txtInAllRepublic)
                regionId = -1
                // скрываю поле регион
                findViewById<CardView>(R.id.viewRegion).visibility = View.GONE
            } else {
                // When unchecked, the region is restored from the launching intent, and if that
                // was -1 (whole country) from initRegionId. getOrNull leaves the label unchanged
                // when the id is not in the loaded list or the list is still empty.
                if (intent?.extras?.getInt("regionId") == -1) {
                    regionId = initRegionId
                    regionNames.getOrNull(regionIds.indexOf(regionId))?.let { findViewById<TextView>(R.id.txtRegion).text = it }
                } else {
                    regionId = intent?.extras?.getInt("regionId")
                    regionNames.getOrNull(regionIds.indexOf(regionId))?.let { findViewById<TextView>(R.id.txtRegion).text = it }
                }
                // отображаю поле регион
                findViewById<CardView>(R.id.viewRegion).visibility = View.VISIBLE
            }
        }

        // Выбор региона
        findViewById<CardView>(R.id.viewRegion).setSafeOnClickListener {
            // The cast holds because regionNames is created as an ArrayList.
            ActionMenuRegionDialogFragment.newInstance(
                regionNames as ArrayList<String>,
                getString(R.string.s_region)
            ).show(supportFragmentManager, "dialog")
        }

        // Кнопка применить
        findViewById<Button>(R.id.btnApply).setSafeOnClickListener {
            searchValue = findViewById<EditText>(R.id.etName).text.toString()

            // A new empty Intent carries only the three result extras, and it shadows the
            // activity's intent inside this block.
            val intent = Intent()
            intent.putExtra("isAllCountry", findViewById<CheckBox>(R.id.cbAllOver).isChecked)
            intent.putExtra("searchValue", searchValue)
            intent.putExtra("regionId", regionId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paid_clinics_filter)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.txtFiltering)
        // getInt returns 0 when a key is absent, so a missing regionId or initRegionId becomes 0,
        // not null.
        if (intent.extras != null) {
            isAllCountry = intent?.extras?.getBoolean("isAllCountry") ?: false
            regionId = intent?.extras?.getInt("regionId")
            searchValue = intent?.extras?.getString("searchValue") ?: ""
            initRegionId = intent?.extras?.getInt("initRegionId")
        }
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.options_menu, menu)
        return true
    }


    override fun onMenuRegionItemClicked(value: String, source: String) {
        findViewById<TextView>(R.id.txtRegion).text = value
        // The name is mapped back to its id by position. This relies on value being one of
        // regionNames as passed to the dialog, and with duplicate names the first match wins.
        regionId = regionIds[regionNames.indexOf(value)]
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the clear item is handled here; other items, including home, go to the superclass.
        when (item.itemId) {
            R.id.itemClearFilter -> {
                clearFilter()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // сброс всех фильтров
    private fun clearFilter() {
        // regionNames[...] throws when regions are not loaded yet or initRegionId is not among
        // them. The catch then skips the remaining steps, so the checkbox keeps its state.
        try {
            findViewById<EditText>(R.id.etName).setText("")
            searchValue = ""
            isAllCountry = false
            regionId = initRegionId
            findViewById<TextView>(R.id.txtRegion).text = regionNames[regionIds.indexOf(regionId)]
            // If the box was checked, unchecking it runs the listener from initViews, which sets
            // regionId again from the intent as described there.
            findViewById<CheckBox>(R.id.cbAllOver).isChecked = isAllCountry

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Запрос данных
    private fun getRegions() {
        // Отображать инидикатор загрузки
        AlertDialog.showProgress(findViewById(R.id.avi), true, this)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val apiService: Call<List<AteModel>> =
            api.getRegions(AuthToken.getAuthHeaderLoggedIn(this, true))
        apiService.enqueue(object : Callback<List<AteModel>> {
            override fun onResponse(
                call: Call<List<AteModel>>,
                response: Response<List<AteModel>>
            ) {

                // The progress indicator is hidden on every response code while the activity is
                // still open.
                if (!isFinishing) AlertDialog.showProgress(findViewById(R.id.avi), false, this@PaidClinicsFilterActivity)
                if (response.code() == 200) {
                    if (isFinishing) return
                    try {
                        // Убираем индикатор загрузки
                        AlertDialog.showProgress(findViewById(R.id.avi), false, this@PaidClinicsFilterActivity)

                        // A null body throws here and is caught below, leaving the lists empty.
                        regions = response.body()!!

                        // Regions are appended in response order, which keeps both lists aligned
                        // index by index.
                        regions.forEach { item: AteModel ->
                            regionNames.add(item.name)
                            regionIds.add(item.id)
                        }
                        // When regionId is not in the list, for example -1 for the whole country,
                        // indexOf gives -1 and the lookup throws. The catch then keeps the
                        // layout's default label.
                        findViewById<TextView>(R.id.txtRegion).text = regionNames[regionIds.indexOf(regionId)]

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) { // Если пользователь не авторизован
                    if (!isFinishing)
                        // recreate reruns onCreate, which rereads the intent and requests the
                        // regions again.
                        recreate()
                } else { // выводим сообщение об ошибке
                    AlertDialog.showProgress(findViewById(R.id.avi), false, this@PaidClinicsFilterActivity)
                    try {
                        if (!isFinishing) {
                            // The error body is expected to be JSON with a "message" field. If it
                            // is missing or unparsable, the catch shows the exception text or a
                            // generic message instead.
                            val jObjError =
                                JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                this@PaidClinicsFilterActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (!isFinishing) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                this@PaidClinicsFilterActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if (!this@PaidClinicsFilterActivity.isFinishing) {
                    AlertDialog.showProgress(findViewById(R.id.avi), false, this@PaidClinicsFilterActivity)
                    // проверка на интернет флаг
                    if (isOnline(this@PaidClinicsFilterActivity)) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            this@PaidClinicsFilterActivity
                        )
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            this@PaidClinicsFilterActivity
                        )
                    }
                }
            }
        })
    }
}
