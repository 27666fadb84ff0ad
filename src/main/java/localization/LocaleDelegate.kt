package localization

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import java.util.Locale

/**
 * What an activity forwards so that it shows the app's chosen language.
 */
interface LocaleDelegate {
    fun wrapBaseContext(context: Context): Context
    fun wrapApplicationContext(context: Context): Context
    fun wrapDelegate(delegate: AppCompatDelegate): AppCompatDelegate
    fun onCreate(activity: Activity)
    fun onPause()
    fun onResume(activity: Activity)
    fun updateLocale(activity: Activity, locale: Locale)
}
