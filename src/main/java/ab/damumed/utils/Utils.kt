/*
 * Android helpers: a background stream-to-file copy that reports back on the main thread, a
 * currency-symbol lookup, status bar height, soft-keyboard dismissal, a Play Services availability
 * test and a manufacturer test. Two extensions have plain-function twins renamed with JvmName so
 * that Java callers see distinct names.
 */
package ab.damumed.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

fun File.copyInputStreamToFile(inputStream: InputStream, callback: (() -> Unit)? = null) {
    // A new executor is created per call and shut down right after submitting; the queued copy
    // still finishes, and then the thread ends.
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val handler = Handler(Looper.getMainLooper())
    executor.execute {
        try {
            // use closes both streams even when the copy fails, including the caller's input
            // stream.
            inputStream.use { input ->
                FileOutputStream(this).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The callback is posted whether the copy succeeded or failed, so it signals completion,
        // not success.
        handler.post { callback?.invoke() }
    }
    executor.shutdown()
}

@JvmName("copyInputStreamToFileOf")
fun copyInputStreamToFile(file: File, inputStream: InputStream, callback: (() -> Unit)? = null) = file.copyInputStreamToFile(inputStream, callback)

/**
 * A null or any value other than 1 returns an empty string.
 */
fun getSymbol(integer: Int?): String {
    return when (integer) {
        1 -> "\u20B8"
        else -> ""
    }
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    // getIdentifier returns 0 when no such resource exists, so the result then stays 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun Activity.hideKeyboard() {
    try {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, a fresh View has no window token, so the hide call is skipped.
        val view = currentFocus ?: View(this)
        if (view.windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

fun isGooglePlayServicesAvailable(applicationContext: Context): Boolean {
    // True only when the call returns exactly ConnectionResult.SUCCESS.
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS
}

fun isDeviceHuawei(): Boolean {
    return Build.MANUFACTURER.equals("huawei", ignoreCase = true) ||
            Build.MANUFACTURER.equals("honor", ignoreCase = true)
}
