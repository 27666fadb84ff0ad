/*
 * Collects an account login, sends it to the server as a password-restore request, and on success
 * moves to the code-entry fragment. The account name and any returned verification model are
 * passed along as arguments. The click handler first validates the field and hides the keyboard,
 * then calls restoreRequest. The same validation runs after every text edit. Progress is shown
 * while the asynchronous call is pending and hidden in both callbacks.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.password.PasswordVerifyModel
import ab.damumed.model.password.RestoreRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RestorePasswordLoginFragment : Fragment() {
    lateinit var mActivity: RestorePasswordActivity
    /**
     * One code fragment instance is created with this fragment and reused for every successful
     * request, with its arguments replaced each time.
     */
    var fragmentRestorePasswordCode = RestorePasswordCodeFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as RestorePasswordActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_restore_password_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Initialize views
     */
    private fun initViews() {
        setBtnRestorePasswordBehavior()
        setEtFieldsBehavior()
    }

    /**
     * Hide SoftInputKeyboard
     */
    private fun hideKeyboard() {
        try {
            val inputManager = mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Any failure here, such as the view being gone, is only printed, so a missing
            // keyboard dismissal never blocks the request.
            inputManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etRestoreLogin).windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restore password request
     */
    private fun restoreRequest(accountName: String, context: Context) {
        // The progress indicator stays on until onResponse or onFailure turns it off.
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val restoreRequestModel = RestoreRequestModel()
        restoreRequestModel.accountName = accountName

        //Create call
        val call = RemoteDataSource.buildApi(Api::class.java).restoreRequest(AuthToken.getAuthHeader(context, true), restoreRequestModel)

        //Handle response
        call.enqueue(object : Callback<PasswordVerifyModel?> {
            override fun onResponse(call: Call<PasswordVerifyModel?>, response: Response<PasswordVerifyModel?>) {
                // The callback can arrive after the fragment is detached, and requireView or
                // getString would then throw, so it returns early.
                if(!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (response.code() == 200) {
                    val model = response.body()
                    val transaction = mActivity.supportFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("accountName", accountName)
                    if (model != null) {
                        // The body is passed on as JSON text and is omitted when the 200 response
                        // has no body, so the next screen receives only accountName.
                        bundle.putString("contactVerifyType", Gson().toJson(model))
                    }
                    fragmentRestorePasswordCode.arguments = bundle
                    transaction.replace(R.id.containerRestorePassword, fragmentRestorePasswordCode, "RESTORE_PASSWORD_CODE")
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // The error body is expected to be a JSON object with a message field. A
                        // null body, non-JSON text or a missing field falls through to the catch,
                        // which shows the exception text instead.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        // Here context is the restoreRequest parameter, which the click handler
                        // passes as mActivity.
                        if(isAdded)AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), context)
                    } catch (e: Exception) {
                        if(isAdded)AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), context)
                    }
                }
            }

            override fun onFailure(call: Call<PasswordVerifyModel?>, t: Throwable) {
                if(!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // On a timeout the dialog's retry clones the call, because a Retrofit Call
                        // can be enqueued only once, and re-enqueues it with this same callback.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    // When isOnline reports no connection, a generic network-error message
                    // replaces the throwable's own text.
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                }
            }
        })
    }

    /**
     * Set onClick to button RestorePassword
     */
    private fun setBtnRestorePasswordBehavior() {
        val btnRestorePassword = requireView().findViewById<Button>(R.id.btnRestorePassword)
        with(AlertDialog) {
            // The request is sent only when validateLogin passes, so an empty field shows the
            // inline error and sends nothing.
            btnRestorePassword.setSafeOnClickListener {
                //Validate login
                if (validateLogin()) {
                    //Hide keyboard
                    hideKeyboard()
                    //Restore password request
                    restoreRequest(requireView().findViewById<EditText>(R.id.etRestoreLogin).text.toString(), mActivity)
                }
            }
        }
    }

    /**
     * Set behavior to etFields
     */
    private fun setEtFieldsBehavior() {
        requireView().findViewById<EditText>(R.id.etRestoreLogin).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // The field is revalidated after each edit, so the error appears as soon as the field
            // is cleared and hides on the first typed character.
            override fun afterTextChanged(editable: Editable?) {
                validateLogin()
            }
        })
    }

    /**
     * Validate login
     *
     * @return true - login is valid
     */
    private fun validateLogin(): Boolean {
        // Only an exactly empty string fails. For example, a single space " " passes and would be
        // sent as the account name.
        return if (requireView().findViewById<EditText>(R.id.etRestoreLogin).text.toString() == "") {
            requireView().findViewById<TextView>(R.id.txtRestoreLoginError).text = getString(R.string.EnterLogin)
            requireView().findViewById<TextView>(R.id.txtRestoreLoginError).visibility = View.VISIBLE
            false
        } else {
            requireView().findViewById<TextView>(R.id.txtRestoreLoginError).visibility = View.GONE
            true
        }
    }
}
