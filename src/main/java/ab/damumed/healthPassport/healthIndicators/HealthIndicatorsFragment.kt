/*
 * Shows the person's health indicators in a list and can copy weight, height and blood pressure
 * readings from Google Fit to the server. On view creation getHealthIndicators loads the indicator
 * dictionary, and on success getHealthIndicatorsLast adds the latest saved value, date, unit and
 * person to each entry before building the adapter. The sync menu item asks for confirmation and,
 * if needed, fitness read permission, then SynchronizeData calls readHistoryData for each
 * supported entry; each result passes through printData and dumpDataSet into savesRequest, which
 * savesHealthIndicator posts before reloading the list. The healthIndicators and savesRequest
 * lists are shared by these steps, and every network callback checks isAdded before touching
 * views.
 */
package ab.damumed.healthPassport.healthIndicators

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.bus.HealthIndicatorBusListRequest
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusDictionaryModel
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.pow
import kotlin.math.roundToLong

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HealthIndicatorsFragment : Fragment() {

    /**
     * Host activity, assigned in onCreate; its person, confirmed flag, dialogs, runFragment and
     * recreate are used throughout.
     */
    lateinit var mActivity: ab.damumed.MainActivity
    private lateinit var mView: View
    /**
     * Replaced with the server's dictionary on each successful load, then filled in place with the
     * latest values; the adapter and the sync loop both read this same list.
     */
    var healthIndicators: MutableList<HealthIndicatorsBusDictionaryModel> = mutableListOf()
    /**
     * Pending indicator readings collected by saveHealthIndicator and sent in one request by
     * savesHealthIndicator; cleared when a data set is dumped and when the save request gets any
     * response.
     */
    private val savesRequest: MutableList<HealthIndicatorsBusModel> = mutableListOf()
    /**
     * Requests read access (0) to weight, height and blood pressure, the three types that
     * SynchronizeData queries; it is checked and requested in onOptionsItemSelected.
     */
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_WEIGHT, 0)
        .addDataType(DataType.TYPE_HEIGHT, 0)
        .addDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE, 0)
        .build()
    /**
     * Request code for the Google Fit permission screen, matched in onActivityResult to start the
     * sync.
     */
    private val REQUEST_OAUTH_REQUEST_CODE = 13

    /**
     * Returns a new Date shifted by amount units of the Calendar field; a null date throws
     * IllegalArgumentException instead of returning a value.
     */
    private fun add(date: Date?, field: Int, amount: Int): Date {
        if (date == null) {
            throw IllegalArgumentException("The date must not be null")
        } else {
            val c = Calendar.getInstance()
            c.time = date
            c.add(field, amount)
            return c.time
        }
    }

    private fun addMilliseconds(date: Date?, amount: Int): Date {
        return add(date, Calendar.MILLISECOND, amount)
    }

    /**
     * Entry point of the Google Fit sync, reached only after fitness permission is known to be
     * granted.
     */
    private fun checkIndicatorDateTime() {
        val taskAsync = SynchronizeData()
        taskAsync.execute()
    }

    /**
     * Inner task, so it reads the fragment's healthIndicators and can call its private helpers
     * directly.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SynchronizeData : AsyncTask<Void, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // Shows the shared progress indicator; onPostExecute hides it again.
            val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            showProgress(progressBar, true, mActivity)
        }

        /**
         * Runs off the main thread and only starts one Fit read per matching entry; each read's
         * result is handled later by the Task listeners in readHistoryData. Entries with other ids
         * are skipped.
         */
        override fun doInBackground(vararg voids: Void): String {
            for (i in healthIndicators.indices) {
                when (healthIndicators[i].id) {
                    // The start of each read comes from the entry's last known date, so only newer
                    // readings are fetched; without a date the last 30 days are read.
                    6 -> {
                        //Вес
                        readHistoryData(
                            DataType.TYPE_WEIGHT,
                            getIndicatorLastDate(healthIndicators[i].date),
                            healthIndicators[i]
                        )
                    }
                    10006 -> {
                        //Рост
                        readHistoryData(
                            DataType.TYPE_HEIGHT,
                            getIndicatorLastDate(healthIndicators[i].date),
                            healthIndicators[i]
                        )
                    }
                    10007 -> {
                        //Давление
                        readHistoryData(
                            HealthDataTypes.TYPE_BLOOD_PRESSURE,
                            getIndicatorLastDate(healthIndicators[i].date),
                            healthIndicators[i]
                        )
                    }
                }
            }
            return "true"
        }

        override fun onPostExecute(res: String) {
            // The fragment may have been detached while the task ran, and requireView would throw
            // then.
            if (!isAdded) {
                return
            }
            val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            showProgress(progressBar, false, mActivity)
        }
    }

    /**
     * Turns one Fit data set into pending HealthIndicatorsBusModel entries and posts them if any
     * were found.
     */
    private fun dumpDataSet(dataSet: DataSet, indicator: HealthIndicatorsBusDictionaryModel) {
        // Clearing here means each data set is sent as its own save request.
        savesRequest.clear()
        // Server timestamp format; the end time of each point is used as the reading's date.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        for (dp in dataSet.dataPoints) {
            val dsINFO = StringBuilder()
            dsINFO.append("\tType: ${dp.dataType.name}")
            dsINFO.append("\tStart: ${dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS))}")
            dsINFO.append("\tEnd: ${dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))}")
            dsINFO.append("\tDataSource: ${dp.originalDataSource.appPackageName}")
            // Points with no source package, or whose source package is ab.damumed (the same name
            // as this code's package), are ignored, so readings from that package are not uploaded
            // again.
            if (dp.originalDataSource.appPackageName != null && dp.originalDataSource.appPackageName != "ab.damumed") {
                // Holds the systolic value until the diastolic field of the same point is reached;
                // it relies on systolic appearing earlier in the field list, or the saved value
                // starts with an empty part.
                var systolicValue = ""
                for (field in dp.dataType.fields) {
                    if(field.name == "weight") {
                        val value: String = dp.getValue(field).toString()
                        val date: String = dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))
                        saveHealthIndicator(6, value, date, indicator)
                    }
                    if(field.name == "height") {
                        //Convert from meters to centimeters
                        val value: String = round(dp.getValue(field).toString().toDouble() * 100, 0).roundToLong().toString()
                        val date: String = dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))
                        saveHealthIndicator(10006, value, date, indicator)
                    }
                    // Both pressure fields are stored as one reading under type 10007.
                    if(dp.dataType == HealthDataTypes.TYPE_BLOOD_PRESSURE) {
                        if(field.name == "blood_pressure_systolic") {
                            dsINFO.append("\tValue: ${field.name} ${dp.getValue(field)}")
                            systolicValue = dp.getValue(field).toString().toDouble().roundToLong().toString()
                        }
                        if(field.name == "blood_pressure_diastolic") {
                            dsINFO.append("\tValue: ${field.name} ${dp.getValue(field)}")
                            // For example systolic 120.4 and diastolic 79.6 round to 120 and 80
                            // and give "120/80".
                            val value: String = "${systolicValue}/${dp.getValue(field).toString().toDouble().roundToLong()}"
                            val date: String = dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))
                            saveHealthIndicator(10007, value, date, indicator)
                        }
                    }
                    // bpm fields are saved under type id 1, although no heart rate type is added
                    // to fitnessOptions.
                    if(field.name == "bpm") {
                        //Пульс
                        val value: String = dp.getValue(field).toString()
                        val date: String = dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))
                        saveHealthIndicator(1, value, date, indicator)
                    }
                }
            }
        }

        // Nothing is posted when every point was skipped or no field matched.
        if(savesRequest.size > 0) {
            savesHealthIndicator(savesRequest, mActivity)
        }

    }

    /**
     * First step of every load: fetches the indicator dictionary, then chains into
     * getHealthIndicatorsLast for the saved values.
     */
    private fun getHealthIndicators(){
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(progressBar, true, mActivity)
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        // Each call builds a fresh Api instance and sends the logged-in auth header.
        api.getHealthIndicators(getAuthHeaderLoggedIn(mActivity, true)).enqueue(object :
            Callback<List<HealthIndicatorsBusDictionaryModel>> {
            override fun onFailure(healthIndicatorsBusModelCall: Call<List<HealthIndicatorsBusDictionaryModel>>,
                                   t: Throwable) {
                if (!isAdded) {
                    return
                }
                val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                showProgress(progressBar, false, mActivity)
                val context: Context = requireContext()

                // an error occurred, show a message to the user
                if(isOnline(context)) {
                    if (t is SocketTimeoutException) {
                        // On a timeout the dialog's retry enqueues a clone, because a Retrofit
                        // Call can be executed only once, and passes this same callback so the
                        // retry is handled the same way.
                        mActivity.showSignInErrorDialog { healthIndicatorsBusModelCall.clone().enqueue(this) }
                    } else {
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), mActivity)
                }
            }

            override fun onResponse(healthIndicatorsBusModelCall: Call<List<HealthIndicatorsBusDictionaryModel>>,
                                    response: Response<List<HealthIndicatorsBusDictionaryModel>>) {


                if (response.code() == 200) {
                    try {
                        if (!isAdded) {
                            return
                        }
                        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(progressBar, false, mActivity)
                        // The unchecked cast keeps the body as the shared mutable list that
                        // getHealthIndicatorsLast fills in place; a null body throws and is only
                        // printed.
                        healthIndicators = response.body() as MutableList<HealthIndicatorsBusDictionaryModel>
                        getHealthIndicatorsLast()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // On 401 the activity is recreated unless it is already finishing; the
                    // progress indicator is left as is.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        // Error bodies are expected to be JSON with a "message" field; a missing
                        // body or other shape falls to the catch, which shows the exception text
                        // instead.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (!isAdded) {
                            return
                        }
                        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(progressBar, false, mActivity)
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            jsonObject.getString("message"), mActivity)
                    } catch (e: Exception) {
                        if (!isAdded) {
                            return
                        }
                        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(progressBar, false, mActivity)
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Loads the latest saved value for each type up to the end of today and merges it into
     * healthIndicators before binding the list.
     */
    internal fun getHealthIndicatorsLast(){
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(progressBar, true, mActivity)
        val indicatorRequest = HealthIndicatorBusListRequest()
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'", Locale.getDefault())
        // The date part comes from the current time and the time part is fixed, so the request
        // covers everything up to 23:59:59 today.
        indicatorRequest.toDate = dateFormat.format(calendar.time) + "23:59:59"
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.getHealthIndicatorsLast(getAuthHeaderLoggedIn(mActivity, true), indicatorRequest).enqueue(object :
            Callback<List<HealthIndicatorsBusModel>> {
            override fun onFailure(healthIndicatorsBusModelCall: Call<List<HealthIndicatorsBusModel>>,
                                   t: Throwable) {
                if (!isAdded) {
                    return
                }
                val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                showProgress(progressBar, false, mActivity)
                val context: Context = requireContext()

                // an error occurred, show a message to the user
                if(isOnline(context)) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog { healthIndicatorsBusModelCall.clone().enqueue(this) }
                    } else {
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), mActivity)
                }
            }

            override fun onResponse(healthIndicatorsBusModelCall: Call<List<HealthIndicatorsBusModel>>,
                                    response: Response<List<HealthIndicatorsBusModel>>) {


                if (response.code() == 200) {
                    try {
                        if (!isAdded) {
                            return
                        }
                        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(progressBar, false, mActivity)
                        val savedHealthIndicators = response.body()
                        // Matches dictionary id against saved typeId; if several saved rows share
                        // a type, the last one in the response wins.
                        for(indicator in healthIndicators) {
                            for(savedIndicator in savedHealthIndicators!!) {
                                if (indicator.id == savedIndicator.typeId) {
                                    indicator.value = savedIndicator.value
                                    indicator.date = savedIndicator.getFormatedDate()
                                    indicator.unit = savedIndicator.type?.unit
                                    indicator.personId = savedIndicator.personId
                                }
                            }
                        }

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvHealthIndicators)
                        recyclerView.layoutManager = LinearLayoutManager(mActivity)
                        // A new adapter is built over the same healthIndicators list on every
                        // load.
                        val healthIndicatorsAdapter = HealthIndicatorsAdapter(healthIndicators, mActivity)
                        val rvHealthIndicators = requireView().findViewById<RecyclerView>(R.id.rvHealthIndicators)
                        rvHealthIndicators.adapter = healthIndicatorsAdapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (!isAdded) {
                            return
                        }
                        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(progressBar, false, mActivity)
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            jsonObject.getString("message"), mActivity)
                    } catch (e: Exception) {
                        if (!isAdded) {
                            return
                        }
                        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(progressBar, false, mActivity)
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Converts the server date string to the start time of the next Fit read, or null when there
     * is none.
     */
    private fun getIndicatorLastDate(lastIndicatorDate: String?): Date? {
        return try {
            val date1: Date? = try {
                val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
                // Expects "dd.MM.yyyy HH:mm:ss"; a null string throws at !! and the outer catch
                // returns null, while a parse error returns null from the whole function.
                dateFormat.parse(lastIndicatorDate!!)
            } catch (e: ParseException) {
                e.printStackTrace()
                return null
            }
            // Starts 1.5 seconds after the last saved reading so that reading is not fetched
            // again; 10:00:00 becomes 10:00:01.500.
            addMilliseconds(date1,1500)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Passes every data set of the response to dumpDataSet, whether it came in buckets or
     * directly.
     */
    private fun printData(dataReadResponse: DataReadResponse, indicator: HealthIndicatorsBusDictionaryModel) {
        // Reads built by queryFitnessData are bucketed by day, so the bucket branch is the usual
        // one.
        if (dataReadResponse.buckets.size > 0) {
            val dsSIZE = StringBuilder()
            dsSIZE.append("Number of returned buckets of DataSets is: ${dataReadResponse.buckets.size}")
            for (bucket in dataReadResponse.buckets) {
                val data = bucket.dataSets
                    for (dataset in data) {
                        dumpDataSet(dataset, indicator)
                    }

            }
        } else if (dataReadResponse.dataSets.size > 0) {
                // Used when the response carries data sets without buckets.
                for (dataset in dataReadResponse.dataSets) {
                    dumpDataSet(dataset, indicator)
                }
            }
    }

    /**
     * Builds a Fit read request for one type from the start time up to now, grouped into one-day
     * buckets.
     */
    private fun queryFitnessData(type: DataType, lastIndicatorDate: Date?): DataReadRequest {
        // Setting a start and end date using a range of 30 days before this moment,
        // unless the date of the last indicator is known.
        val calendar = Calendar.getInstance()
        val now = Date()
        calendar.time = now
        val endTime = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, -30)

        // A known last date always wins over the 30-day default, however old it is.
        val startTime = if(lastIndicatorDate != null) lastIndicatorDate.time else calendar.timeInMillis

        return DataReadRequest.Builder()
            .read(type)
            .bucketByTime(1, TimeUnit.DAYS)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * The !! throws when no Google account is signed in. Read failures show an alert, and
     * successful reads are parsed by printData.
     */
    private fun readHistoryData(type: DataType, lastIndicatorDate: Date?, indicator: HealthIndicatorsBusDictionaryModel): Task<DataReadResponse> {
        val readRequest = queryFitnessData(type, lastIndicatorDate)
        // Invoke the History API to fetch the data with the query and await the result of
        // the read request.

        val account = GoogleSignIn.getLastSignedInAccount(
            mActivity
        )!!

        // The read is asynchronous; its listeners run later, so printData and any save happen
        // after readHistoryData has returned.
        return Fitness.getHistoryClient(mActivity, account).readData(readRequest)
            .addOnSuccessListener { dataReadResponse -> printData(dataReadResponse, indicator)}
            .addOnFailureListener { e ->
                if (isAdded) {
                    createOneButtonAlertDialog(getString(R.string.Attention),
                        e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                }
            }
    }

    /**
     * Rounds to the given number of decimal places by scaling, rounding to a long and scaling
     * back; for example round(176.4, 0) uses scale 1 and gives 176.0. A negative precision fails
     * require.
     */
    private fun round(value: Double, precision: Int): Double {
        require(precision >= 0)
        val scale = 10.0.pow(precision.toDouble()).toLong()
        return (value * scale).roundToLong().toDouble() / scale
    }

    /**
     * Builds one pending save for the current person and adds it to savesRequest; typeId is the
     * Fit type found in the data, while the nested type copies the dictionary entry that started
     * the read.
     */
    private fun saveHealthIndicator(typeId: Int, value: String, date: String, healthIndicator: HealthIndicatorsBusDictionaryModel) {
        val indicatorModel = HealthIndicatorsBusModel()
        indicatorModel.personId = mActivity.person.id
        indicatorModel.typeId = typeId
        indicatorModel.value = value
        indicatorModel.createDate = date
        // A fresh dictionary object is filled field by field instead of reusing healthIndicator
        // itself.
        indicatorModel.type = HealthIndicatorsBusDictionaryModel()
        indicatorModel.type?.name = healthIndicator.name
        indicatorModel.type?.dataType = healthIndicator.dataType
        indicatorModel.type?.unit = healthIndicator.unit
        indicatorModel.type?.indicatorData = healthIndicator.indicatorData
        indicatorModel.type?.orderBy = healthIndicator.orderBy
        indicatorModel.type?.id = healthIndicator.id
        savesRequest.add(indicatorModel)
    }

    /**
     * Posts all pending readings in one call; on success the whole list is reloaded from the
     * server so new values appear.
     */
    private fun savesHealthIndicator(indicatorRequest: List<HealthIndicatorsBusModel>, context: Context) {
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.savesHealthIndicator(getAuthHeaderLoggedIn(context, true), indicatorRequest).enqueue(object :
            Callback<Void> {
            override fun onFailure(healthIndicatorsBusModelCall: Call<Void>, t: Throwable) {
                if (!isAdded) {
                    return
                }
                val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                showProgress(progressBar, false, mActivity)
                val currentContext: Context = requireContext()

                // an error occurred, show a message to the user
                if(isOnline(currentContext)) {
                    createOneButtonAlertDialog(getString(R.string.Attention),
                        t.message ?: getString(R.string.s_error_try_later), context)
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), context)
                }
            }

            override fun onResponse(healthIndicatorsBusModelCall: Call<Void>,response: Response<Void>) {
                // Pending readings are dropped on any HTTP response, including errors, but not on
                // onFailure.
                savesRequest.clear()

                if (response.code() == 200) {

                    if (!isAdded) {
                        return
                    }

                    // Reloads both the dictionary and the latest values.
                    getHealthIndicators()

                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (!isAdded) {
                            return
                        }
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            jsonObject.getString("message"), context)
                    } catch (e: Exception) {
                        if (!isAdded) {
                            return
                        }
                        createOneButtonAlertDialog(getString(R.string.Attention),
                            e.localizedMessage ?: getString(R.string.s_error_try_later), context)
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The add screen's code 4 with RESULT_OK triggers a reload, and a granted fitness
        // permission starts the synchronization.
        if (requestCode == 4 && resultCode == RESULT_OK){
            getHealthIndicators()
        }
        if (requestCode == REQUEST_OAUTH_REQUEST_CODE && resultCode == RESULT_OK) {
            checkIndicatorDateTime()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the host to be MainActivity; any other host throws a ClassCastException here.
        mActivity = context as MainActivity
        // Turns on the Google Fit sync item of onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_health_indicators, container, false)
        return mView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The sync item exists only for a confirmed person; the findItem call below uses ?.
        // because of this.
        if(mActivity.confirmed)
            inflater.inflate(R.menu.menu_refresh_page, menu)

        val api = GoogleApiAvailability.getInstance()
        // Any result other than 0, the success value of Play Services, hides the sync item because
        // Google Fit cannot be used.
        if (api.isGooglePlayServicesAvailable(mActivity.applicationContext) != 0)
            menu.findItem(R.id.menu_refresh_page)?.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The sync item shows a confirmation dialog; OK either starts the sync or first asks for
     * fitness permission, whose result arrives in onActivityResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_refresh_page) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
            builder.setCancelable(false)
            builder.setTitle(R.string.Attention)
            builder.setMessage(getString(R.string.indicatorSynchronize))
            // With no signed-in account, hasPermissions fails and permission is requested.
            builder.setPositiveButton("OK") { dialog, which ->
                if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(requireContext()), fitnessOptions)) {
                    GoogleSignIn.requestPermissions(
                        this,
                        REQUEST_OAUTH_REQUEST_CODE,
                        GoogleSignIn.getLastSignedInAccount(requireContext()),
                        fitnessOptions
                    )
                } else {
                    checkIndicatorDateTime()
                }
            }
            builder.setNegativeButton(R.string.negative) { dialog, which -> }
            builder.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Binds the views of one row layout; the adapter looks the same views up through itemView
     * instead.
     */
    inner class HealthIndicatorsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.recyclerview_healthindicator_row, parent, false)){
        val txtName: TextView
        val imgHealthIndicator: ImageView
        val txtValue: TextView
        val txtDate: TextView
        val txtUnitName: TextView

        init {
            txtName = itemView.findViewById(R.id.txtName)
            imgHealthIndicator = itemView.findViewById(R.id.imgHealthIndicator)
            txtValue = itemView.findViewById(R.id.txtValue)
            txtDate = itemView.findViewById(R.id.txtDate)
            txtUnitName = itemView.findViewById(R.id.txtUnitName)
        }
    }

    /**
     * Binds each dictionary entry to a row; the list is the fragment's healthIndicators, so its
     * merged values are shown.
     */
    inner class HealthIndicatorsAdapter(val mViewData: List<HealthIndicatorsBusDictionaryModel>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val contentType = 0
        private val footerType = 1

        override fun getItemCount() = mViewData.size

        override fun getItemViewType(position: Int) = if (position == itemCount) footerType else contentType

        /**
         * Every view type gets the same row layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return HealthIndicatorsViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (getItemViewType(position) == contentType) {
                holder.itemView.findViewById<TextView>(R.id.txtName).text = mViewData[position].name
                // Drops the last three characters, the seconds of the "dd.MM.yyyy HH:mm:ss" form,
                // so "… 10:30:15" shows as "… 10:30"; shorter or null dates leave the text as it
                // is.
                if(mViewData[position].date != null && (mViewData[position].date?.length ?: 0) > 0 && (mViewData[position].date?.length ?: 0) > 2)
                    holder.itemView.findViewById<TextView>(R.id.txtDate).text = mViewData[position].date?.substring(0, mViewData[position].date?.length?.minus(3) ?: 0)
                holder.itemView.findViewById<TextView>(R.id.txtUnitName).text = mViewData[position].unit

                // Icons are found by name from the entry id; an id with no matching drawable falls
                // back to the empty indicator icon.
                val uri = "drawable/ic_health_indicator_${mViewData[position].id}"

                val imageResource = context.resources.getIdentifier(uri, null, context.packageName)

                if(imageResource != 0) {
                    holder.itemView.findViewById<ImageView>(R.id.imgHealthIndicator).setImageResource(imageResource)
                } else {
                    val res = context.resources.getIdentifier("drawable/ic_empty_health_indicator", null, context.packageName)
                    holder.itemView.findViewById<ImageView>(R.id.imgHealthIndicator).setImageResource(res)
                }

                var bd : BigDecimal? = null
                // Forcing '.' keeps the decimal point the same in every locale. The "0.#" pattern
                // drops trailing zeros and shows up to the rounded scale, so 2.50 shows as "2.5" and 3.00 as "3".
                val symbols = DecimalFormatSymbols(Locale.getDefault())
                symbols.decimalSeparator = '.'
                val fmt = DecimalFormat("0.#", symbols)
                if(mViewData[position].value != null && mViewData[position].value != ""){
                    if(mViewData[position].indicatorData?.decimals != null && mViewData[position].dataType != 6 && mViewData[position].indicatorData?.decimals != null) {
                        bd = mViewData[position].value?.toDouble()?.let { BigDecimal(it).setScale(mViewData[position].indicatorData?.decimals!!, RoundingMode.HALF_EVEN) }
                        fmt.maximumFractionDigits = bd?.scale() ?: 0
                        holder.itemView.findViewById<TextView>(R.id.txtValue).text = fmt.format(bd)
                    } else if(mViewData[position].dataType != 5)
                        // Other values are shown as stored, except for dataType 5.
                        holder.itemView.findViewById<TextView>(R.id.txtValue).text = mViewData[position].value
                    else {
                        // dataType 5 without the decimals branch always rounds to two places, so
                        // "3.456" shows as "3.46".
                        bd = mViewData[position].value?.toDouble()?.let { BigDecimal(it).setScale(2, RoundingMode.HALF_EVEN) }
                        fmt.maximumFractionDigits = bd?.scale() ?: 0
                        holder.itemView.findViewById<TextView>(R.id.txtValue).text = fmt.format(bd)
                    }
                } else
                    holder.itemView.findViewById<TextView>(R.id.txtValue).text = "-"

                // The add button is hidden only for dataType 5.
                if(mViewData[position].dataType != 5)
                    holder.itemView.findViewById<Button>(R.id.imgAdd).visibility = View.VISIBLE
                else
                    holder.itemView.findViewById<Button>(R.id.imgAdd).visibility = View.GONE

                val addButton = holder.itemView.findViewById<Button>(R.id.imgAdd)
                // Opens the add screen with the entry as JSON and the person's id; request code 4
                // makes onActivityResult reload the list on RESULT_OK.
                setSafeOnClickListener(addButton){
                    val gson = Gson()
                    val intent = Intent(mActivity, HealthIndicatorAddActivity::class.java)
                    intent.putExtra("HealthIndicatorData", gson.toJson(mViewData[position]))
                    intent.putExtra("personId", mActivity.person.id.toLong())
                    startActivityForResult(intent, 4)

                }

                val rootLayout = holder.itemView
                setSafeOnClickListener(rootLayout){
                    val gson = Gson()
                    val bundle = Bundle()
                    bundle.putString("HealthIndicatorData", gson.toJson(mViewData[position]))
                    // A row tap opens the HealthIndicatorsDynamic screen with the entry passed as
                    // JSON.
                    mActivity.runFragment("HealthIndicatorsDynamic", bundle)
                }
            }
        }
    }

    /**
     * Needs the view to exist, because the load uses requireView for the progress indicator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = getString(R.string.title_my_health_indicators)
        getHealthIndicators()
    }

    override fun onDestroy() {
        // Makes the host rebuild its options menu, so the sync item added by this fragment goes
        // away.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }
}
