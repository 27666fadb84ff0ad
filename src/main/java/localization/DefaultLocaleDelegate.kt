package localization

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import java.util.Locale

/**
 * Shows the activity in the saved locale, and recreates it when the locale changes.
 */
class DefaultLocaleDelegate : LocaleDelegate {
    // The locale the activity was created in.
    private var locale: Locale = Locale.getDefault()

    override fun wrapBaseContext(context: Context): Context = LanguageUtils.wrapConfigurationContext(context)

    // The application context keeps its type; applyLocale updates its resources.
    override fun wrapApplicationContext(context: Context): Context = context

    override fun wrapDelegate(delegate: AppCompatDelegate): AppCompatDelegate = delegate

    override fun onCreate(activity: Activity) {
        locale = LanguageUtils.getLocale(activity)
    }

    override fun onPause() {
    }

    // A locale changed while the activity was in the background shows on return.
    override fun onResume(activity: Activity) {
        if (locale != LanguageUtils.getLocale(activity)) {
            activity.recreate()
        }
    }

    override fun updateLocale(activity: Activity, locale: Locale) {
        // Not the activity's resources: the platform reuses them for activities of their locale.
        LanguageUtils.setLocale(activity.applicationContext, locale)
        if (this.locale != locale) {
            this.locale = locale
            activity.recreate()
        }
    }
}
