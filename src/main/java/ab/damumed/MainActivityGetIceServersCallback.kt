/*
 * Receives the ICE server lookup and turns its encrypted JSON answer into WebRTC server entries on
 * MainActivity.iceServers. A 200 body is decrypted, its Url, Username and Password are read, and
 * three servers sharing those credentials are appended. On failure the activity shows either a
 * retry dialog for timeouts, whose action re-enqueues a clone of the call with this same callback,
 * or a one-button alert. Errors thrown in either method are caught and only printed.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.isOnline
import okhttp3.ResponseBody
import org.json.JSONObject
import org.webrtc.PeerConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class MainActivityGetIceServersCallback(
    private val mainActivity: MainActivity,
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        try {
            // Skips any dialog once the activity is finishing.
            if (mainActivity.isFinishing) return
            if (mainActivity.isOnline()) {
                // Timeouts while online are treated as retryable; other errors show their own
                // message.
                if (t is SocketTimeoutException) {
                    mainActivity.showSignInErrorDialog(
                        MainActivityGetIceServersOnFailureLambda(
                            call,
                            this
                        )
                    )
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        title = mainActivity.getString(R.string.Attention),
                        message = t.message!!,
                        context = mainActivity,
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = mainActivity.getString(R.string.s_network_error),
                    context = mainActivity,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // Any other status, or a null body, leaves iceServers unchanged without telling the
            // user.
            if (response.code() == 200) {
                val encrypted = response.body()?.string()
                if (encrypted != null) {
                    // The body is 3DES-encrypted with the account hash
                    val json = mainActivity.accountData.hash?.let { SecretUtil.decrypt3DES(encrypted, it) }
                    // A missing key makes getString throw JSONException before any server is
                    // added; the catch below only prints it.
                    val obj = JSONObject(json)
                    val url = obj.getString("Url")
                    val userName = obj.getString("Username")
                    val password = obj.getString("Password")
                    // The list is only appended to here, so each successful response adds three
                    // more entries. For a Url of h:1 the entries are stun:h:1,
                    // turn:h:1?transport=udp and turn:h:1?transport=tcp.
                    mainActivity.iceServers.add(
                        PeerConnection.IceServer.builder("stun:$url")
                            .setUsername(userName)
                            .setPassword(password)
                            .createIceServer()
                    )
                    mainActivity.iceServers.add(
                        PeerConnection.IceServer.builder("turn:$url?transport=udp")
                            .setUsername(userName)
                            .setPassword(password)
                            .createIceServer()
                    )
                    mainActivity.iceServers.add(
                        PeerConnection.IceServer.builder("turn:$url?transport=tcp")
                            .setUsername(userName)
                            .setPassword(password)
                            .createIceServer()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
