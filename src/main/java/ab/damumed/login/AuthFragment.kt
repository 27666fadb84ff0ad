/*
 * Drives the device verification step of sign-in: when its view is created it asks the server to
 * send a code to the contact held by the host AuthActivity, shows a message chosen by the numeric
 * type the server returns, and starts a five-minute countdown before the code can be requested
 * again. The user types the code, which is checked for being non-empty on every edit and again on
 * confirm, and the confirm button sends it with a device id. A 200 reply opens MainActivity in a
 * fresh task. Both requests pick the device id the same way, and every callback checks isAdded
 * before touching views. mActivity must be set in onCreate before onViewCreated reads from it.
 */
package ab.damumed.login

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.signin.SignInDeviceModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.onesignal.OneSignal
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class AuthFragment : Fragment() {
    /**
     * Assigned in onCreate by casting the host context, so hosting this fragment in any other
     * activity throws ClassCastException; it supplies the contact and the timeout retry dialog.
     */
    lateinit var mActivity: AuthActivity
    /**
     * Holds at most one live countdown; startTimer cancels the previous one before replacing it,
     * and onDestroy cancels the last.
     */
    private var timer: CountDownTimer? = null
    var contact: String? = null
    /**
     * Set from the code-request reply: 1, 2 and 3 pick the phone, email and guid messages, and any
     * other value, including 0, picks the generic one.
     */
    var contactVerifyType: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so mActivity is ready when the first request is sent.
        mActivity = context as AuthActivity
    }
    
    /**
     * The context parameter is used only for the auth header; the rest of the method calls
     * requireContext and requireView.
     */
    private fun forVerifyContact(context: Context){
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        
        val data = SignInDeviceModel()
        // Device id choice: with the keystore available it uses getUuid on API 23 and up and
        // getStringFromKeyStore below that; otherwise it uses the OneSignal user id, falling back
        // to AuthToken.getUUID when the device state or its id is null. signInDevice repeats the
        // same choice.
        if (SecretUuidUtil.isKeystoreAvailable(requireContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                data.deviceId = SecretUuidUtil.getUuid(requireContext())
            } else {
                data.deviceId = SecretUuidUtil.getStringFromKeyStore(requireContext())
            }
        } else {
            val status = OneSignal.getDeviceState()
            data.deviceId = status?.userId ?: AuthToken.getUUID(requireContext())
        }
        
        RemoteDataSource.buildApi(Api::class.java).signInForVerify(
            AuthToken.getAuthHeaderLoggedIn(context, true),
            data
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // The reply can arrive after the fragment is detached, and requireView or
                // getString would then throw, so nothing is done in that case.
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (response.code() == 200) {
                        if (!isAdded) return
                        val forVerifyCode = response.body()
                        // The body can be read only once, so it is read into a string here. A
                        // missing, empty or non-numeric body gives type 0, which selects the generic
                        // message below.
                        val forVerifyCodeStr = forVerifyCode?.string()
                        contactVerifyType = if (forVerifyCode != null && forVerifyCodeStr != null) {
                            forVerifyCodeStr.toIntOrNull() ?: 0
                        } else {
                            0
                        }

                        // Every reply and failure handled while the fragment is added restarts the
                        // countdown, so the resend link stays hidden for another five minutes
                        // after each attempt.
                        startTimer()
        
                        // Example: a body of "2" gives type 2 and the email message filled with
                        // the contact. A body of "abc" gives 0 and the generic message.
                        val text = when(contactVerifyType) {
                            1 -> getString(
                                R.string.auth_code_for_verify_in_sign_in_phone,
                                mActivity.contact
                            )
                            2 -> getString(
                                R.string.auth_code_for_verify_in_sign_in_email,
                                mActivity.contact
                            )
                            3 -> getString(
                                R.string.auth_code_for_verify_in_sign_in_guid,
                                mActivity.contact
                            )
                            else -> getString(R.string.auth_code_for_verify_in_sign_in)
                        }
                        requireView().findViewById<TextView>(R.id.textView).text = text
                    } else if (response.code() == 500) {
                        try {
                            val error = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    error.getString("message"), context
                                )
                                startTimer()
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                                startTimer()
                            }
                        }
                    } else {
                        // Other status codes show no dialog; the prompt text is replaced with the
                        // get-code-again message.
                        if (isAdded) {
                            requireView().findViewById<TextView>(R.id.textView).text =
                                getString(R.string.s_get_code_again)
                            startTimer()
                        }
                    }
                }
            }
            
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // On a timeout the dialog's retry re-enqueues a clone with this same
                            // callback, because a Retrofit Call can be executed only once.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error), context)
                    }
                    // After any failure the prompt is reset, whichever dialog was shown.
                    requireView().findViewById<TextView>(R.id.textView).text =
                        getString(R.string.s_get_code_again)
                    startTimer()
                }
            }
        })
    }

    /**
     * Sends the typed code as the password together with the device id, using getAuthHeader rather
     * than the logged-in header used for the code request.
     */
    private fun signInDevice() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val data = SignInDeviceModel()
        data.password = requireView().findViewById<EditText>(R.id.etCode).text.toString()
        
        if (SecretUuidUtil.isKeystoreAvailable(requireContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                data.deviceId = SecretUuidUtil.getUuid(requireContext())
            } else {
                data.deviceId = SecretUuidUtil.getStringFromKeyStore(requireContext())
            }
        } else {
            val status = OneSignal.getDeviceState()
            data.deviceId = status?.userId ?: AuthToken.getUUID(requireContext())
        }

        RemoteDataSource.buildApi(Api::class.java).signInDevice(
            AuthToken.getAuthHeader(requireContext(), true),
            data
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    if (response.code() == 200) {
                        // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK removes the activities of the
                        // existing task, so back navigation cannot return to the auth screens.
                        mActivity.onBackPressed()
                        val intent = Intent(requireContext(), MainActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        // Every non-200 status goes through the same JSON "message" parsing as the
                        // 500 branch above; unlike the code request, the countdown is not
                        // restarted here.
                        try {
                            val error = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    error.getString("message"), requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }
            }
            
            // Same failure handling as the code request, except that the prompt text and the
            // countdown are left unchanged.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Hides the resend link and shows the countdown text until onFinish swaps them back.
     */
    internal fun startTimer() {
        requireView().findViewById<TextView>(R.id.txtSendAgain).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTime).visibility = View.VISIBLE

        timer?.cancel()
        // 300000 ms is five minutes, ticking once a second.
        timer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: millisUntilFinished 125400 gives 125 seconds, so 2 minutes and 5
                // seconds, shown as "02:05"; padStart keeps both parts two digits.
                val seconds = millisUntilFinished / 1000
                val minutes = seconds / 60
                val remainedSeconds = seconds % 60
                val time = minutes.toString().padStart(2, '0') + ":" +
                        remainedSeconds.toString().padStart(2, '0')
                if (isAdded) {
                    requireView().findViewById<TextView>(R.id.txtTime).text =
                        getString(R.string.sms_resent_time, time)
                }
            }
            
            // Once the time runs out the resend link comes back, and it is the only way to request
            // a new code from this screen.
            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.txtSendAgain).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtTime).visibility = View.GONE
            }
        }
        timer?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth, container, false)
    }

    /**
     * Cancelling here stops ticks and onFinish from reaching the view after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contact = mActivity.contact

        // The code is requested as soon as the view exists, so every recreation of the view sends
        // a new request.
        forVerifyContact(requireContext())

        // Validating after each edit shows or hides the required-field message while the user
        // types.
        requireView().findViewById<EditText>(R.id.etCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateCode()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        requireView().findViewById<Button>(R.id.btnConfirm).setSafeOnClickListener {
            // The code is sent only when validateCode passes, and validateCode also updates the
            // error label.
            if (validateCode()) signInDevice()
        }

        requireView().findViewById<TextView>(R.id.txtSendAgain).setSafeOnClickListener {
            forVerifyContact(requireContext())
        }

        // Overwrites the stored token, pin and encrypted credential entries with empty strings,
        // then opens MainActivity and finishes the auth activity.
        requireView().findViewById<TextView>(R.id.txtBack).setSafeOnClickListener {
            val tinyDB = TinyDB(requireContext())
            tinyDB.putString("access_token", "")
            tinyDB.putString("AskPincode", "")

            tinyDB.putString("encryptedUsername", "")
            tinyDB.putString("encryptedPassword", "")

            tinyDB.putString("encrypted_pin", "")
            val intent = Intent(requireContext(), MainActivity::class.java)
            startActivity(intent)
            mActivity.finish()
        }
    }

    /**
     * Checks only the length, so any non-empty text passes, including a single space. For an empty
     * field it shows the required message and returns false; otherwise it hides the label and
     * returns true.
     */
    private fun validateCode(): Boolean {
        val code = requireView().findViewById<EditText>(R.id.etCode).text.toString()

        return if (code.length == 0) {
            requireView().findViewById<TextView>(R.id.txtCodeValidation).text =
                getString(R.string.field_is_required)
            requireView().findViewById<TextView>(R.id.txtCodeValidation).setVisibility(
                View.VISIBLE)
            false
        } else {
            requireView().findViewById<TextView>(R.id.txtCodeValidation).setVisibility(
                View.GONE)
            true
        }
    }
}
