/*
 * Context helpers that check runtime permissions, night mode and network reachability. Each
 * extension has a plain-function twin that takes the Context as its first argument. The twins are
 * renamed for the JVM because an extension and a function with the same parameters would otherwise
 * compile to the same signature.
 */
package ab.damumed.utils

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Returns false at the first permission that is not granted. With no permissions passed, the loop
 * is skipped and the result is true.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
    for (permission in permissions) {
        if ((ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)) {
            // Permission is not granted
            return false
        }
    }
    return true
}
@JvmName("hasPermissionsOf")
fun hasPermissions(context: Context, vararg permissions: String): Boolean = context.hasPermissions(*permissions)
fun Context.isDarkThemeOn(): Boolean {
    // Masks uiMode down to its night bits, so other mode flags set alongside them do not affect
    // the comparison.
    return resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
@JvmName("isDarkThemeOnOf")
fun isDarkThemeOn(context: Context): Boolean = context.isDarkThemeOn()
@JvmName("isOnlineOf")
fun isOnline(context: Context): Boolean = context.isOnline()
fun Context.isOnline(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 the active network's capabilities decide, and only Wi-Fi or cellular transport
    // counts as online, so an Ethernet-only link returns false. Older versions fall back to
    // NetworkInfo.isConnected.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    } else {
        val networkInfo = connectivityManager.activeNetworkInfo ?: return false
        return networkInfo.isConnected
    }
}
