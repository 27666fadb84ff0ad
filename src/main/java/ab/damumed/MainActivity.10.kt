package ab.damumed

import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.utils.TinyDB
import language.LanguageUtils
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.AsyncTask
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Locale

class MainActivity : BaseActivity(), PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener, TypeCheckListFragment.Listener, RegionListDialogFragment.Listener,
    LanguageListDialogFragment.Listener, TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    lateinit var tinydb: TinyDB
    private var newLocale = "ru"

    private fun checkForUpdatesLambda21(e: Exception) {
    }

    private fun navigateProfileLambda38(dialog: DialogInterface, id: Int) {
    }

    private fun replaceLanguageLambda35(dialog: DialogInterface, id: Int) {
    }

    private fun showAgreementDialogLambda9(dialog: DialogInterface, id: Int) {

    }

    private fun showConfirmAccountDialogLambda13(dialog: DialogInterface, id: Int) {
    }

    private fun showConfirmDialogLambda19(dialog: DialogInterface, id: Int) {
    }

    private fun showEmptyIdentityCodeDialogLambda11(dialog: DialogInterface, id: Int) {

    }

    private fun showExitDialogLambda6(dialog: DialogInterface, id: Int) {
    }

    private fun showLoginDialogLambda15(dialog: DialogInterface, id: Int) {
    }

    private fun showSelectionDialogLambda17(dialog: DialogInterface, id: Int) {
    }

    @SuppressLint("StaticFieldLeak")
    inner class ChangeLang : AsyncTask<Void, Void, String>() {
        var tinydb = TinyDB(this@MainActivity)

        override fun doInBackground(vararg voids: Void?): String {
            // The choice is saved off the main thread before any UI change. The returned "true" is
            // not read in onPostExecute.
            tinydb.putString("locale", newLocale)
            return "true"
        }

        override fun onPostExecute(s: String) {
            // onPostExecute runs on the main thread after the write. Returning early when the
            // activity is finishing keeps the view lookup and updateLocale off an activity that is
            // being torn down.
            if (isFinishing) {
                return
            }

            val locale_ru = Locale("ru", "RU")
            val locale_en = Locale("en", "US")
            val locale_kk = Locale("kk", "KZ")

            val navView = findViewById<View>(R.id.navigation) as BottomNavigationView

            val profile = R.id.profile1
            // The profile tab is selected before the new locale is applied.
            navView.selectedItemId = profile

            // Only "ru", "en" and "kk" are handled. Any other value is still stored and still
            // switches the tab, but the locale stays as it was.
            when (newLocale) {

                "ru" -> {
                    // The locale is set both on the application context and through updateLocale.
                    LanguageUtils.setLocale(Damumed.applicationContext(), locale_ru)
                    updateLocale(locale_ru)
                }
                "en" -> {
                    LanguageUtils.setLocale(Damumed.applicationContext(), locale_en)
                    updateLocale(locale_en)
                }
                "kk" -> {
                    LanguageUtils.setLocale(Damumed.applicationContext(), locale_kk)
                    updateLocale(locale_kk)
                }
            }
        }
    }
}
