/*
 * Shows a check-in agreement text from QR data in a WebView and sends back the user's answer.
 * onAttach picks the listener, onCreate parses the "code" and "qrData" arguments, and
 * onViewCreated then renders the message and wires both buttons, so the arguments are ready before
 * the view needs them. Each button builds a send model that differs only in status, pops this
 * screen, then hands the model to the same listener method.
 */
package ab.damumed.checkDocument

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentQrCheckInAgreementBinding
import ab.damumed.model.quickresponse.QuickResponseCheckInModel
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.utils.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.util.Base64

class QrCheckInAgreementFragment : Fragment() {

    private lateinit var mActivity: MainActivity
    private var _binding: FragmentQrCheckInAgreementBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var mListener: Listener? = null
    private var qrData: QuickResponseCheckInModel? = null
    /**
     * Starts empty but becomes null if the arguments carry no "code" entry.
     */
    private var code: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCheckInAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // The message is rendered as static HTML with scripting, file, content and geolocation
        // access all switched off.
        binding.webView.settings.javaScriptEnabled = false
        binding.webView.settings.allowContentAccess = false
        binding.webView.settings.allowFileAccess = false
        binding.webView.settings.allowFileAccessFromFileURLs = false
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.settings.setGeolocationEnabled(false)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Base64 encoding lets the HTML pass through loadData as-is. If the message is
                // null, encodeToString is given null and throws, and the catch below swallows it,
                // so nothing loads.
                val data = Base64.getEncoder().encodeToString(qrData?.realMessage?.toByteArray())
                binding.webView.loadData(data, "text/html; charset=UTF-8", "base64")
            } else {
                qrData?.realMessage?.let {
                    // Older devices get the raw string through loadDataWithBaseURL with UTF-8, and a
                    // null message loads nothing.
                    binding.webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AlertDialog.setSafeOnClickListener(binding.btnOk) {
            val quickResponseCheckInSendModel = QuickResponseCheckInSendModel()
            // The id is null when qrData failed to parse.
            quickResponseCheckInSendModel.id = qrData?.realId
            quickResponseCheckInSendModel.quickResponseType = 4
            quickResponseCheckInSendModel.code = code
            // Status 2 is sent from btnOk, while btnRefuse sends 3 with otherwise identical
            // fields.
            quickResponseCheckInSendModel.status = 2

            // This screen pops itself off the back stack first, so the listener's view is back when it is told.
            mActivity.onBackPressedDispatcher.onBackPressed()

            mListener?.onAgreeClicked(quickResponseCheckInSendModel)
        }

        AlertDialog.setSafeOnClickListener(binding.btnRefuse) {
            val quickResponseCheckInSendModel = QuickResponseCheckInSendModel()
            quickResponseCheckInSendModel.id = qrData?.realId
            quickResponseCheckInSendModel.quickResponseType = 4
            quickResponseCheckInSendModel.code = code
            quickResponseCheckInSendModel.status = 3

            mActivity.onBackPressedDispatcher.onBackPressed()

            // Refusal also goes through onAgreeClicked, so the listener has to tell the two
            // answers apart by status.
            mListener?.onAgreeClicked(quickResponseCheckInSendModel)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The menu child fragment is preferred over the main fragment. If the chosen fragment
            // is missing or does not implement Listener, the cast throws, the error is printed,
            // and mListener stays null, so button taps do nothing beyond closing the screen.
            val fragmentMenu = parentFragmentManager.findFragmentByTag("MAIN_MENU_CHILD")
            val fragmentMain = parentFragmentManager.findFragmentByTag("MAIN")

            mListener = if (fragmentMenu != null) {
                fragmentMenu as Listener
            } else {
                fragmentMain as Listener
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so context is set, but the cast throws if the host is not
        // MainActivity.
        mActivity = context as MainActivity
        if (arguments != null) {
            code = arguments?.getString("code")
            val qrJson = arguments?.getString("qrData")
            // A missing "qrData" string makes Gson return null, leaving qrData null.
            qrData = Gson().fromJson(qrJson, QuickResponseCheckInModel::class.java)
        }
        mActivity.title = getString(R.string.check_in)
    }

    interface Listener{
        fun onAgreeClicked(data: QuickResponseCheckInSendModel)
    }
}
