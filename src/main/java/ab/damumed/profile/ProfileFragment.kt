/*
 * Runs the profile screen, where the user picks a region and a language from two spinners and can
 * start login. The lists come from two server requests. initViews first clears old list data and
 * reads the saved region position and language id from TinyDB. It then attaches the spinner
 * listeners and the button handler, and enqueues both requests. Each success callback fills a pair
 * of parallel name and id lists, may insert a placeholder at index 0 with id -1, and gives the
 * names to its spinner. The selection listeners later read those same lists to turn a spinner
 * position into an id for MainActivity. A 401 response recreates the activity, and other failures
 * show a one-button alert.
 */
package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.AtesModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.MaterialSpinner.MaterialSpinner
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment : Fragment() {

    /**
     * Assigned in onCreate and used by every callback for dialogs, the progress indicator,
     * recreation and passing selections on.
     */
    lateinit var mActivity: MainActivity
    /**
     * Kept index-aligned with regionIds: entry i names the region whose id is regionIds[i]. The
     * listener removes the placeholder from both lists together so they stay aligned.
     */
    val regionNames: MutableList<String> = ArrayList()
    /**
     * Saved language id from TinyDB. getLanguages finds it by value in languagesIds to choose the
     * spinner's starting row.
     */
    var languageId: Int? = null
    /**
     * Kept index-aligned with languagesIds in the same way as the region pair.
     */
    val languagesNames: MutableList<String> = ArrayList()
    val regionIds: MutableList<Int> = ArrayList()
    val languagesIds: MutableList<Int> = ArrayList()
    var languages: List<LanguageModel> = ArrayList()
    var regions: List<AteModel> = ArrayList()
    private val ates: AtesModel = AtesModel()
    private val atesIds: MutableList<Int> = ArrayList()
    private var regionId: Int? = null
    private val atesNames: MutableList<String> = ArrayList()

    /**
     * Saved region row as a string. When it equals the empty string, both lists get a placeholder
     * row. Otherwise getRegions parses it as the starting spinner index.
     */
    var regionPositon = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast requires the host activity to be MainActivity and throws otherwise.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * The list fields belong to the fragment instance, not the view. Without this reset, a second
     * onViewCreated would append another copy of every region and language after the old entries.
     */
    private fun clearData() {
        languages = ArrayList()
        regions = ArrayList()
        regionIds.clear()
        regionNames.clear()
        languagesNames.clear()
        languagesIds.clear()
    }

    /**
     * Shows the shared loader and enqueues the language dictionary request with the auth header.
     * The callbacks below then fill the language lists and spinner.
     */
    private fun getLanguages() {
        val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(loader, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getLanguages(AuthToken.getAuthHeader(mActivity, true))
        call.enqueue(object : Callback<List<LanguageModel>> {
            override fun onResponse(
                call: Call<List<LanguageModel>>, response: Response<List<LanguageModel>>
            ) {
                if (response.code() == 200) {
                    // The reply can arrive after the fragment is detached, and requireView would
                    // then throw, so the callback stops here.
                    if (!isAdded) return
                    try {
                        val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(loader, false, mActivity)
                        // A null body throws at this point. The catch below only prints it, so the
                        // spinner keeps whatever items it had.
                        languages = response.body()!!
                        for (i in languages) {
                            languagesNames.add(i.name)
                            languagesIds.add(i.id)
                        }
                        // Example: languages ru(1) and kk(2) with no saved region give names
                        // [Выберите язык, ru, kk] and ids [-1, 1, 2]. The choice depends on
                        // regionPositon, not languageId.
                        if (regionPositon == "") {
                            languagesNames.add(0, "Выберите язык")
                            languagesIds.add(0, -1)
                            val languageSpinner =
                                requireView().findViewById<MaterialSpinner>(R.id.spinnerLanguage)
                            languageSpinner.setItems(languagesNames)
                        } else {
                            val languageSpinner =
                                requireView().findViewById<MaterialSpinner>(R.id.spinnerLanguage)
                            languageSpinner.setItems(languagesNames)
                            // With ids [1, 2] and languageId 2, indexOf returns 1. An id that is
                            // not in the list gives -1.
                            languageSpinner.selectedIndex = languagesIds.indexOf(languageId)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.let { AlertDialog.showProgress(it, false, mActivity) }
                    // The isFinishing check stops recreate from being called on an activity that
                    // is already closing.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.let { AlertDialog.showProgress(it, false, mActivity) }
                    try {
                        // The error body is expected to be JSON with a "message" field. If the
                        // body is missing or does not parse, the exception's own message is shown
                        // instead.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jObjError.getString("message"),
                            mActivity
                        )
                    } catch (e: Exception) {
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            e.localizedMessage
                                ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            }

            override fun onFailure(call: Call<List<LanguageModel>>, t: Throwable) {
                if (!isAdded) return
                val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(loader, false, mActivity)
                // Only an online device gets the specific error. A timeout offers a retry that
                // clones the call, because a Retrofit Call runs once, and re-enqueues it with this
                // same callback.
                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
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
     * Works the same way as getLanguages, but for regions. The difference is that the saved row is
     * used as the spinner index directly instead of being looked up by id.
     */
    private fun getRegions() {
        val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(loader, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getRegions(AuthToken.getAuthHeader(mActivity, true))
        call.enqueue(object : Callback<List<AteModel>> {
            override fun onResponse(
                call: Call<List<AteModel>>, response: Response<List<AteModel>>
            ) {
                if (response.code() == 200) {
                    if (!isAdded) return
                    try {
                        val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(loader, false, mActivity)
                        regions = response.body()!!
                        for (i in regions) {
                            regionNames.add(i.name)
                            regionIds.add(i.id)
                        }
                        if (regionPositon == "") {
                            regionNames.add(0, "Выберите область")
                            regionIds.add(0, -1)
                            val languageSpinner =
                                requireView().findViewById<MaterialSpinner>(R.id.spinnerRegion)
                            languageSpinner.setItems(regionNames)
                        } else {
                            val languageSpinner =
                                requireView().findViewById<MaterialSpinner>(R.id.spinnerRegion)
                            languageSpinner.setItems(regionNames)
                            // Example: regionPositon "3" selects row 3 of the region list, which
                            // has no placeholder here. Text that is not a number throws
                            // NumberFormatException, which the catch below only prints.
                            languageSpinner.selectedIndex = Integer.parseInt(regionPositon)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.let { AlertDialog.showProgress(it, false, mActivity) }
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.let { AlertDialog.showProgress(it, false, mActivity) }
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jObjError.getString("message"),
                            mActivity
                        )
                    } catch (e: Exception) {
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            e.localizedMessage
                                ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            }

            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if (!isAdded) return
                val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(loader, false, mActivity)
                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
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
     * Must run before the two requests, because their success callbacks read regionPositon and
     * languageId.
     */
    private fun initValues() {
        val tinyDB = TinyDB(mActivity)
        regionPositon = tinyDB.getString("regionPositon")
        languageId = tinyDB.getInt("languageId")
    }

    /**
     * The order matters: lists are cleared and saved values loaded before the requests start, so
     * the callbacks never see stale data. Listeners are attached before items arrive.
     */
    private fun initViews() {
        mActivity.setTitle(getString(R.string.menu_profile))
        clearData()
        initValues()
        setSpinnersBehavior()
        setBtnLoginBehavior()
        getRegions()
        getLanguages()
    }

    /**
     * The button starts login through MainActivity, with clicks going through the shared
     * setSafeOnClickListener helper.
     */
    private fun setBtnLoginBehavior() {
        val btnLogin = requireView().findViewById<Button>(R.id.btnLogin)
        AlertDialog.setSafeOnClickListener(btnLogin) { mActivity.runLoginActivity() }
    }

    /**
     * Example: region ids [-1, 10, 20] and the user picks row 2. The placeholder is removed, the
     * position becomes 1, setRegion receives 1, and setAteId receives 20. Picking row 0 while the
     * placeholder is still there sends id -1.
     */
    private fun setSpinnersBehavior() {
        val regionSpinner = requireView().findViewById<MaterialSpinner>(R.id.spinnerRegion)
        regionSpinner.setOnItemSelectedListener { _, position, _, _ ->
            var position = position
            // drop the "choose" placeholder once a real item is picked
            if (position != 0) {
                if (regionIds[0] == -1) {
                    regionIds.removeAt(0)
                    regionNames.removeAt(0)
                    position -= 1
                }
            }
            // An index outside the lists, such as a pick before the data has loaded, throws here.
            // The catch only prints it.
            try {
                mActivity.setRegion(position)
                mActivity.accountData.setAteId(regionIds[position])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val languageSpinner = requireView().findViewById<MaterialSpinner>(R.id.spinnerLanguage)
        // Uses the same placeholder-dropping shift as the region listener, applied to the language
        // lists.
        languageSpinner.setOnItemSelectedListener { _, position, _, _ ->
            var position = position

            if (position != 0) {
                if (languagesIds[0] == -1) {
                    languagesIds.removeAt(0)
                    languagesNames.removeAt(0)
                    position -= 1
                }
            }

            try {
                mActivity.setLanguage(position)
                // setLocale receives the language id, not the spinner row. setLanguage receives
                // the shifted row.
                mActivity.setLocale(languagesIds[position])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
