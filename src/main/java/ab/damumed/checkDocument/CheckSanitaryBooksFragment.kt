/*
 * Lets the user enter an IIN and pick a region, then opens the document check result screen in
 * SanitaryBook scan mode with those values. When the view is created, the region list is requested
 * from the API. Its names and ids are copied into two parallel lists that the region picker dialog
 * and onRegionClicked both index by position. The check button proceeds only when validateFields
 * finds at least twelve IIN characters and a chosen region. Network failures, timeouts, a 401 and
 * other HTTP errors are each handled separately with dialogs, a sign-in retry or an activity
 * recreate.
 */
package ab.damumed.checkDocument

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCheckSanitaryBooksBinding
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.model.dictionary.AteModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CheckSanitaryBooksFragment : Fragment(), RegionListDialogFragment.Listener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if it is read outside that window.
     */
    private var _binding: FragmentCheckSanitaryBooksBinding? = null
    /**
     * Assigned in onCreate from the attached context, so it is ready before any view method or
     * network callback uses it.
     */
    lateinit var  mActivity: MainActivity

    private val binding get() = _binding!!

    private var regionId: Int? = null
    /**
     * regionNames and regionIds are filled together in one loop, so the same index refers to the
     * same region in both lists.
     */
    private val regionNames = ArrayList<String>()
    private val regionIds = ArrayList<Int>()
    private var regions: List<AteModel> = mutableListOf()

    private fun getRegions() {
        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getRegions(AuthToken.getAuthHeader(mActivity, true))
            .enqueue(object : Callback<List<AteModel>> {
                override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                    // isAdded is checked first because requireContext and getString throw once the
                    // fragment is detached.
                    if (isAdded) {
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                // Retry the same request with this callback
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }

                override fun onResponse(
                        call: Call<List<AteModel>>,
                        response: Response<List<AteModel>>) {
                    when {
                        // Only this branch writes to the region lists, and it touches no view, so
                        // it does not depend on the binding.
                        response.code() == 200 -> {
                            if (!isAdded) return
                            try {
                                // A null body makes the !! throw; the catch logs it and leaves the
                                // lists unchanged.
                                regions = response.body()!!
                                regions.forEach { model ->
                                    regionNames.add(model.name)
                                    regionIds.add(model.id)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        response.code() == 401 -> {
                            // An unauthorized response recreates the activity unless it is already
                            // finishing.
                            if (!mActivity.isFinishing) mActivity.recreate()
                        }
                        else -> {
                            try {
                                // The error body is expected to be a JSON object with a message
                                // field; a missing body, invalid JSON or an absent field falls
                                // through to the catch, which shows the exception's own text
                                // instead.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        mActivity
                                    )
                            } catch (ex: java.lang.Exception) {
                                if (isAdded)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                            }
                        }
                    }
                }
            })
    }

    private fun hideKeyboard() {
        try {
            val inputMethodManager =
                mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (mActivity.currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    mActivity.currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mActivity.title = getString(R.string.changes_pdf)
        getRegions()
        setEtIinBehavior()
        setSelectAteBehavior()
        setBtnCheckBehavior()
    }

    private fun setBtnCheckBehavior() {
        AlertDialog.setSafeOnClickListener(binding.btnCheck) {
            if (validateFields()) {
                hideKeyboard()
                // regionId is non-null here because validateFields returned true; the entered IIN
                // is passed under the qrCodeData key.
                val bundle = Bundle().apply {
                    putString("scanMode", "SanitaryBook")
                    regionId?.let { putInt("regionId", it) }
                    putString("qrCodeData", binding.etIin.text.toString())
                }
                mActivity.runFragment("CheckDocumentResultFragment", bundle)
            }
        }
    }

    private fun setEtIinBehavior() {
        binding.etIin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Shows the hint while fewer than 12 characters are entered, so 11 characters show
                // it and 12 hide it; length is the only thing checked here.
                if (binding.etIin.text.length < 12) {
                    binding.txtIinValidation.visibility = View.VISIBLE
                    binding.txtIinValidation.text = getString(R.string.iin_minimum_validation)
                } else binding.txtIinValidation.visibility = View.GONE
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    private fun setSelectAteBehavior() {
        AlertDialog.setSafeOnClickListener(binding.viewSelectAte) {
            showBottomSheetRegionFragment(true)
        }
    }

    private fun showBottomSheetRegionFragment(cancelable: Boolean) {
        // The dialog receives the names list as it stands when opened, so it gets an empty list if
        // getRegions has not answered yet.
        val dialog = RegionListDialogFragment.newInstance(regionNames)
        dialog.isCancelable = cancelable
        dialog.show(this.childFragmentManager, "dialog")
    }

    private fun validateFields(): Boolean {
        var validationResult = true
        // Both checks always run rather than stopping at the first failure, so an empty IIN with
        // no region shows both messages at once before returning false.
        if (binding.etIin.text.length < 12) {
            binding.txtIinValidation.visibility = View.VISIBLE
            binding.txtIinValidation.text = getString(R.string.iin_minimum_validation)
            validationResult = false
        }
        if (regionId == null) {
            binding.txtRegionValidation.visibility = View.VISIBLE
            binding.txtRegionValidation.text = getString(R.string.reception_select_ate_hint)
            validationResult = false
        }
        return validationResult
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = (context as MainActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckSanitaryBooksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called through RegionListDialogFragment.Listener. Position must index both lists in the
     * order the names were given to the dialog, and the region validation message is hidden once a
     * choice is made.
     */
    override fun onRegionClicked(position: Int) {
        binding.txtRegion.text = regionNames[position]
        regionId = regionIds[position]
        binding.txtRegionValidation.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
