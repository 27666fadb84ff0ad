/*
 * Shows an incoming-call screen that rings until the user accepts or declines, reports the choice
 * for the room, then closes itself through the activity's back handling. onCreate reads roomId and
 * author from the arguments and switches the host activity to fullscreen with its action bar and
 * bottom navigation hidden, and onDestroy undoes all of that. Accepting first makes sure camera
 * and microphone permissions are granted, and the permission result then decides between accept
 * and reject. SoundManager is fetched in onViewCreated before initViews starts ringing, so that
 * order must be kept.
 */
package ab.damumed.webrtc

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class AcceptCallFragment : Fragment() {

    private lateinit var mActivity: MainActivity
    private lateinit var soundManager: SoundManager

    var roomId: Int? = null
    var author: String? = null

    companion object {
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
        private const val CAMERA_PERMISSION = android.Manifest.permission.CAMERA
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the fragment is hosted by MainActivity; any other host throws ClassCastException
        // here.
        mActivity = context as MainActivity
        // Bundle.getInt returns 0 for a missing key, so roomId is null only when there are no
        // arguments at all.
        roomId = arguments?.getInt("roomId")
        author = arguments?.getString("author")
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        mActivity.supportActionBar?.hide()
        mActivity.findViewById<BottomNavigationView>(R.id.navigation).visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_accept_call, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        soundManager = SoundManager.getInstance(mActivity)
        initViews()
    }

    private fun initViews() {
        mActivity.title = ""
        requireView().findViewById<TextView>(R.id.txtDisplayName).text = author ?: ""
        soundManager.startRinging()

        val btnAccept = requireView().findViewById<ImageView>(R.id.btnAccept)
        AlertDialog.setSafeOnClickListener(btnAccept) {
            soundManager.stopRinging()
            checkCameraPermission()
        }

        val btnDeny = requireView().findViewById<ImageView>(R.id.btnDeny)
        AlertDialog.setSafeOnClickListener(btnDeny) {
            soundManager.stopRinging()
            // Declining sends status 90 with "reject", the same report used when permissions are
            // refused.
            roomId?.let { mActivity.sendAcceptDeny(it, 90, "reject") }
            mActivity.onBackPressed()
        }
    }

    private fun checkCameraPermission() {
        val permissions = arrayOf(
            android.Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        // Check if the Camera permission is granted
        if (hasPermissions(mActivity, *permissions) == false) {
            // Permission is not granted, request the permission
            requestPermissions(permissions, CAMERA_PERMISSION_REQUEST_CODE)
        } else {
            // Permission is already granted, proceed with camera-related operations
            onCameraPermissionGranted()
        }
    }

    private fun onCameraPermissionGranted() {
        // Accepting sends status 80. If roomId is null nothing is sent, but the screen still
        // closes.
        roomId?.let { mActivity.sendAcceptDeny(it, 80, "accept") }
        mActivity.onBackPressed()
    }

    private fun onCameraPermissionDenied() {
        roomId?.let { mActivity.sendAcceptDeny(it, 90, "reject") }
        mActivity.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial, as
            // does any single refused permission.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                onCameraPermissionGranted()
            else
                onCameraPermissionDenied()
        } else {
            // A result for any other request code also rejects the call.
            onCameraPermissionDenied()
        }
    }

    /**
     * Returns false at the first permission that is not granted, and returns true when no
     * permissions are passed.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the ringing here also covers leaving the screen without pressing either button.
        soundManager.stopRinging()
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mActivity.supportActionBar?.show()
        mActivity.findViewById<BottomNavigationView>(R.id.navigation).visibility = View.VISIBLE
    }
}
