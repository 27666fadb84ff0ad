package ab.damumed.main.pack

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.hasPermissions
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

class PackageDescriptionFragment : Fragment() {
    private var menuName: String? = ""
    private var accessType: Int? = null
    private var serviceType: Int? = null
    private var description: String? = ""
    private lateinit var mActivity: MainActivity

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; the callback dials only if every requested permission was
     * granted, and a denial does nothing.
     */
    private val permReqLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            var granted = true
            for (it in result.entries) {
                if (!it.value) {
                    granted = false
                    break
                }
            }
            if (granted) {
                call103()
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity

        arguments?.also { args ->
            menuName = args.getString("menuName")
            // getInt returns 0 for a missing key, so once arguments exist accessType and
            // serviceType are never null; they stay null only when no arguments were set.
            accessType = args.getInt("accessType")
            serviceType = args.getInt("serviceType")
            description = args.getString("description")
            mActivity.title = menuName
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_package_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val txtHtml = requireView().findViewById<TextView>(R.id.txtHtml)
        txtHtml.text = description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }


        // accessType 2 or 4 shows the doctor button and, unless serviceType is 5, the referrals
        // button; every other value hides both.
        if (accessType == 2 || accessType == 4) {
            if (serviceType != null && serviceType == 5) {
                requireView().findViewById<Button>(R.id.btnWatchRefferals).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btnWatchRefferals).visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.btnToDoctor).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.btnWatchRefferals).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnToDoctor).visibility = View.GONE
        }

        if (accessType == 1) {
            requireView().findViewById<Button>(R.id.btnCall).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.btnCall).visibility = View.GONE
        }

        requireView().findViewById<Button>(R.id.btnCall).setSafeOnClickListener {
            val permissions = arrayOf(
                Manifest.permission.CALL_PHONE
            )
            // With CALL_PHONE already granted the call starts at once; otherwise the launcher asks
            // and its callback dials.
            if (!requireContext().hasPermissions(*permissions)) {
                permReqLauncher.launch(permissions)
            } else {
                call103()
            }
        }
        requireView().findViewById<Button>(R.id.btnClear).setSafeOnClickListener { mActivity.onBackPressed() }
        requireView().findViewById<Button>(R.id.btnToDoctor).setSafeOnClickListener {
            val bundle = Bundle()

            parentFragmentManager.setFragmentResult("toDoctor", bundle)
            mActivity.onBackPressed()
        }

        requireView().findViewById<Button>(R.id.btnWatchRefferals).setSafeOnClickListener {
            val bundle = Bundle()
            // serviceType is put only when it is known, so a listener must cope with the key being
            // absent.
            serviceType?.let {
                bundle.putInt("serviceType", it)
            }
            parentFragmentManager.setFragmentResult("watchRefferals", bundle)
            mActivity.onBackPressed()
        }
    }

    private fun call103() {
        // ACTION_CALL dials straight away rather than opening the dialer, which is why CALL_PHONE
        // is needed; a failed start is only logged.
        val call = Intent(Intent.ACTION_CALL, Uri.parse("tel:103"))
        try {
            startActivity(call)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
