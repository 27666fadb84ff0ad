/*
 * Shows a hospital patient's card and lets the patient call a nurse, using three network requests
 * plus one photo download per staff member. onCreate reads the patient from the "patient" argument
 * as JSON. onViewCreated then starts getHospitalCall, which shows or hides the call-nurse button,
 * and findHospitalCard, which stores the card and fills the screen through initViews. initViews
 * starts the doctor and chief photo downloads and wires the button to sendHospitalCall. The
 * requests share the loading indicator, the patient id and one error pattern: 401 recreates the
 * activity, other codes show the server's "message", and timeouts offer a retry by cloning the
 * call.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.hospital.HospitalCallModel
import ab.damumed.model.hospital.HospitalCardModel
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.model.hospital.HospitalQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The patient comes from the fragment arguments, and the card comes from the server. Both stay
 * null until set, and every method reads them through safe calls.
 */
class HospitalCommonInfoFragment : Fragment() {
    private lateinit var mActivity: MainActivity
    /**
     * Stays null when there are no arguments or the JSON decodes to null. Every query then carries
     * a null patient id.
     */
    private var patient: HospitalPatientModel? = null
    /**
     * Only a 200 response in findHospitalCard assigns this, and initViews reads it right after.
     */
    private var card: HospitalCardModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MainActivity, because the cast throws otherwise. Every callback
        // relies on mActivity for dialogs, recreate and auth headers.
        mActivity = context as MainActivity

        // Gson returns null for a null string, so a missing "patient" key leaves patient null
        // rather than failing.
        if (arguments != null) {
            val json = arguments!!.getString("patient")
            patient = Gson().fromJson(json, HospitalPatientModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain every id looked up below: avi, mainView, btnCallNurse
        // and the text and image views.
        return inflater.inflate(2131493097, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The title is set on each resume, so it is restored when the user returns to this
        // fragment.
        mActivity.title = getString(2131886582)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both requests run at once and share the single indicator. Whichever answers first hides
        // it, even while the other is still pending.
        getHospitalCall()
        findHospitalCard()
    }

    private fun findHospitalCard() {
        // The indicator is shown only if it is not already visible, so overlapping requests do not
        // show it twice.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val query = HospitalQueryModel(patient?.id)

        val service = RemoteDataSource.buildApi(Api::class.java)
        service.findHospitalCard(AuthToken.getAuthHeaderLoggedIn(mActivity, true), query)
            .enqueue(object : Callback<HospitalCardModel?> {
                override fun onResponse(
                    call: Call<HospitalCardModel?>?,
                    response: Response<HospitalCardModel?>
                ) {
                    // The callback can arrive after the fragment is detached, and requireView
                    // would then throw, so every UI step here checks isAdded first.
                    if (isAdded)
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                    // Only 200 counts as success. Any other code, including other 2xx codes, falls
                    // through to the last branch.
                    if (response!!.code() == 200) {
                        try {
                            // A null body still reaches initViews, which then shows empty text or
                            // the fallback strings.
                            card = response.body()
                            // initViews runs inside the try without an isAdded check, so a
                            // detached fragment only logs the exception here.
                            initViews()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (response.code() == 401) {
                        // Recreating the activity restarts it and drops this fragment's state.
                        // This is skipped when the activity is already finishing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            // The error body must be JSON with a "message" key. If it is empty,
                            // not JSON, or has no such key, the exception's text is shown instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }

                    }
                }

                // This runs when no HTTP response arrived at all. The shown message depends on
                // connectivity and on the kind of error.
                override fun onFailure(call: Call<HospitalCardModel?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException)
                                // A Retrofit call can run only once, so the retry lambda clones it
                                // and re-enqueues it with this same callback. The retried request
                                // then gets identical handling.
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        } else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }
            })
    }

    /**
     * This must run while the view exists and after card is set. It is called only from
     * findHospitalCard's 200 branch.
     */
    internal fun initViews() {
        // A null patient name becomes an empty string instead of null.
        requireView().findViewById<TextView>(R.id.txtPatient).text = if (card?.patient != null) card?.patient else ""
        requireView().findViewById<TextView>(R.id.txtDate).text = card?.formattedDate
        requireView().findViewById<TextView>(R.id.txtDiagnosis).text = card?.diagnosis
        requireView().findViewById<TextView>(R.id.txtOrganization).text = card?.clinic
        requireView().findViewById<TextView>(R.id.txtAddress).text = card?.address
        requireView().findViewById<TextView>(R.id.txtDepartment).text = card?.department
        // A null room, doctor name or chief name falls back to a string resource instead of
        // leaving the field empty.
        requireView().findViewById<TextView>(R.id.txtRoom).text = if (card?.room != null) card?.room else getString(2131887014)
        requireView().findViewById<TextView>(R.id.txtDoctor).text = if (card?.doctor?.name != null) card?.doctor?.name else getString(2131886991)
        requireView().findViewById<TextView>(R.id.txtChief).text = if (card?.chief?.name != null) card?.chief?.name else getString(2131886991)

        // A photo is requested only when the staff id is present. The doctor's photo goes into
        // imgClinic and the chief's into imgChief, and each id is narrowed with toInt for the
        // request.
        if (card?.doctor?.id != null) {
            val imgView = requireView().findViewById<ImageView>(R.id.imgClinic)
            getEmployeePhoto(card?.doctor?.id!!.toInt(), imgView)
        }

        if (card?.chief?.id != null) {
            val imgView = requireView().findViewById<ImageView>(R.id.imgChief)
            getEmployeePhoto(card?.chief?.id!!.toInt(), imgView)
        }

        // The main content becomes visible only here, so if the card request fails the content is
        // never made visible.
        requireView().findViewById<ScrollView>(R.id.mainView).visibility = View.VISIBLE

        val callNurse = requireView().findViewById<Button>(R.id.btnCallNurse)
        // Each tap sends a new call request built from the current patient id.
        AlertDialog.setSafeOnClickListener(callNurse) { sendHospitalCall() }
    }

    /**
     * Sends the nurse call and reports the result in a dialog that cannot be cancelled. Its error
     * handling matches findHospitalCard's.
     */
    private fun sendHospitalCall() {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val query = HospitalQueryModel(patient?.id)

        val service = RemoteDataSource.buildApi(Api::class.java)
        service.sendHospitalCall(AuthToken.getAuthHeaderLoggedIn(mActivity, true), query)
            .enqueue(object : Callback<HospitalCallModel?> {
                override fun onResponse(
                    call: Call<HospitalCallModel?>?,
                    response: Response<HospitalCallModel?>
                ) {
                    if (isAdded)
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                    if (response.code() == 200) {
                        try {
                            val callResult = response.body()
                            // A null body or a false success flag both choose the second icon. In
                            // that case the message may also be null.
                            val icon = if (callResult?.success == true) 2131231091 else 2131231090
                            // requireContext throws if the fragment is detached, and the
                            // surrounding try only logs that.
                            androidx.appcompat.app.AlertDialog.Builder(requireContext()).apply {
                                setTitle(getString(R.string.Attention))
                                setIcon(icon)
                                setCancelable(false)
                                setMessage(callResult?.message)
                                // The empty listener just dismisses the dialog. Because
                                // setCancelable(false) is set, this button is the only way to
                                // close it.
                                setPositiveButton(getString(2131886573)) { _, _ -> }
                            }.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            // The error body must be JSON with a "message" key, otherwise the
                            // catch shows the exception's text.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }

                    }
                }

                override fun onFailure(call: Call<HospitalCallModel?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException)
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        } else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }
            })
    }

    /**
     * Fetches a staff photo by sending both the patient id and the employee id. The bytes are
     * written to a per-employee file, which Glide then loads into the given view.
     */
    private fun getEmployeePhoto(empId: Int, imgView: ImageView) {
        val query = HospitalQueryModel()
        query.patientId = patient?.id
        query.employeeId = empId

        val service = RemoteDataSource.buildApi(Api::class.java)
        service.getEmployeePhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true), query)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // Any 2xx status is accepted here, while a non-success response leaves the
                    // image view unchanged and shows nothing.
                    if (response.isSuccessful) {
                        // The file name depends only on the employee id, so a later download for
                        // the same person overwrites it. For example, id 42 gives
                        // saved_files/emp_42.jpg.
                        val file = saveSpecialistNewOutputFile(".jpg", empId)
                        try {
                            val inputStream = response.body()?.byteStream()
                            if (inputStream != null)
                                // The Glide load is in the lambda passed to copyInputStreamToFile.
                                // It is guarded by isAdded because the fragment may be gone by
                                // then.
                                copyInputStreamToFile(file, inputStream) {
                                    if (isAdded) {
                                        try {
                                            // The same path is reused and rewritten, so both Glide
                                            // caches are skipped. This forces the fresh file to be
                                            // read rather than an older cached image.
                                            Glide.with(requireContext())
                                                .load(saveSpecialistNewOutputFile(".jpg", empId).absolutePath)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .placeholder(2131231289)
                                                .into(imgView)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // A failed photo request shows no message and only hides the indicator. The
                    // photo requests themselves never show the indicator.
                    if (isAdded)
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                }
            })
    }

    /**
     * Returns a path only and does not create the file. The saved_files folder under the app's
     * internal files directory is created first if it is missing.
     */
    private fun saveSpecialistNewOutputFile(ext: String, id: Int): File {
        val specHistoryFile = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!specHistoryFile.exists())
            specHistoryFile.mkdirs()

        return File(specHistoryFile.path + File.separator + "emp_$id$ext")
    }

    /**
     * Asks whether a nurse call is available for this patient and sets the button's visibility
     * from the answer.
     */
    private fun getHospitalCall() {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val query = HospitalQueryModel(patient?.id)

        val service = RemoteDataSource.buildApi(Api::class.java)
        service.getHospitalCall(AuthToken.getAuthHeaderLoggedIn(mActivity, true), query)
            .enqueue(object : Callback<Boolean?> {
                override fun onResponse(call: Call<Boolean?>, response: Response<Boolean?>) {
                    if (isAdded)
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                    if (response.code() == 200) {
                        try {
                            // Only a body of exactly true shows the button. Both false and a null
                            // body hide it.
                            if (response.body() == true)
                                requireView().findViewById<Button>(R.id.btnCallNurse).visibility = View.VISIBLE
                            else
                                requireView().findViewById<Button>(R.id.btnCallNurse).visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )

                                // Inside the try, so a body that is not JSON skips hiding the
                                // button; the catch shows the exception's text.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                // The button is hidden on a server error, but only after the error
                                // body parsed as JSON.
                                requireView().findViewById<Button>(R.id.btnCallNurse).visibility = View.GONE
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // When the error body cannot be read, the button keeps whatever
                            // visibility the layout gave it.
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }

                override fun onFailure(call: Call<Boolean?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException)
                                // The retry path is the same as in findHospitalCard: a cloned call
                                // enqueued with this callback.
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                        } else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                    }
                }
            })
    }
}
