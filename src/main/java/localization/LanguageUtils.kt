package localization

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

/**
 * The app's chosen language: kept in the app's preferences, applied to the default locale and to
 * the resources of the contexts the activities and the application use.
 */
object LanguageUtils {
    private const val PREFERENCES = "localization"
    private const val LANGUAGE = "language"
    private const val COUNTRY = "country"

    fun getLocale(context: Context): Locale = getSavedLocale(context)

    // The saved locale, or the device's one while none is saved.
    fun getSavedLocale(context: Context): Locale {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val language = preferences.getString(LANGUAGE, null) ?: return Locale.getDefault()
        return Locale(language, preferences.getString(COUNTRY, "") ?: "")
    }

    fun setLocale(context: Context, locale: Locale) = applyLocale(context, locale)

    // Saves the locale and applies it to the default locale and to the context's resources.
    fun applyLocale(context: Context, locale: Locale) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(LANGUAGE, locale.language).putString(COUNTRY, locale.country).apply()
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    // A context whose resources follow the saved locale.
    fun wrapConfigurationContext(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(getSavedLocale(context))
        return context.createConfigurationContext(configuration)
    }
}
