package ab.damumed

import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.PincodeActivity
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.ProfileNewFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ColorHash
import ab.damumed.utils.TinyDB
import ab.damumed.webrtc.AcceptCallFragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

class MainActivity :
    BaseActivity(),
    PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener,
    TypeCheckListFragment.Listener,
    RegionListDialogFragment.Listener,
    LanguageListDialogFragment.Listener,
    TermDialogFragment.Listener,
    TermAcceptDialogFragment.Listener {

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * 0 means the account holder; a value n above 0 means family member n - 1.
     */
    private var currentPersonPosition = 0
    private var startForResult: ActivityResultLauncher<Intent>? = null
    private var term: AgreementModel? = null
    internal var tinydb: TinyDB? = null
    private var fullNames: List<String> = ArrayList()
    private var accountData = AccountModel()
    internal var fragmentProfileNew = ProfileNewFragment()
    internal var regionNames: List<String> = ArrayList()
    private var languagesNames: List<String> = ArrayList()
    private var languagesIds: List<Int> = ArrayList()
    private val termDialogFragment = TermDialogFragment()
    private var facceptcall = AcceptCallFragment()
    private val listener = InstallStateUpdatedListener { state: InstallState ->
        onInstallState(this, state)
    }

    private fun onAgreementAccepted(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.getAgreementAndroid()

    private fun onConfirmAccount(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.verifyAccount()

    private fun onShowProfileConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.o(R.id.containerView, activity.fragmentProfileNew, "PROFILE_NEW")
        fragmentTransaction.h()
    }

    private fun onNavigateProfileConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.n(R.id.containerView, activity.fragmentProfileNew)
        fragmentTransaction.h()
    }

    private fun onEmptyIdentityCodeConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.runFragment("Profile_New", null)
    }

    private fun onExitConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.exitFromApp()

    private fun onLoginConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.runLoginActivity()

    private fun onSelectionConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.updateSelection()

    private fun onBackPressedExit(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    /**
     * cancel() rather than dismiss() also fires any cancel listener on the dialog.
     */
    private fun onBackPressedCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Only RESULT_OK confirms the new PIN; a cancelled PIN screen shows nothing.
     */
    private fun onPincodeResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val title = activity.getString(R.string.Attention)
            val message = activity.getString(R.string.s_pincode_set_succsessfully)
            AlertDialog.createOneButtonAlertDialog(title, message, activity)
        }
    }

    private fun onWindowInsetsApplied(activity: MainActivity, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (activity.supportActionBar != null) {
            val tv = TypedValue()
            if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
            }
        }
        // System bar insets become padding, and CONSUMED stops them from reaching child views a
        // second time.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    private fun updateToolbarState(activity: MainActivity, toolbar: Toolbar) {
        activity.hideKeyboard(activity)
        if (activity.supportFragmentManager.o0() > 0) {
            activity.supportActionBar!!.t(true)
            toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        } else {
            activity.supportActionBar!!.t(false)
            // The custom toolbar returns only on the menu3, menu4 and menu5 tabs, with the title
            // cleared so it does not overlap.
            if (activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.menu3 || activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.menu4 || activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.menu5
            ) {
                activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.VISIBLE
                activity.title = ""
            }

            // A pending agreement is shown only once no fragments are stacked, as a dialog that
            // cannot be dismissed without its button.
            if (activity.term != null) {
                val bundle = Bundle()
                bundle.putString("term", activity.term?.content)
                // termId is put only when the agreement has an id; without one the dialog gets no
                // termId.
                activity.term?.id?.let { bundle.putInt("termId", it.toInt()) }
                bundle.putString("buttonName", activity.getString(R.string.PinCode_accept_term))
                activity.termDialogFragment.isCancelable = false
                activity.termDialogFragment.arguments = bundle
                val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                fragmentTransaction.add(activity.termDialogFragment, "")
                fragmentTransaction.h()
            }
        }
    }

    private fun permLocationLauncher(activity: MainActivity, permissions: Map<String, Boolean>) {
        // all() is true for an empty map, so an empty permission result still calls getLocation.
        if (permissions.entries.all { it.value }) {
            activity.getLocation()
        }
    }

    /**
     * any() is false for an empty map, so an empty result takes the photo branch.
     */
    private fun permReqLauncher(activity: MainActivity, permissions: Map<String, Boolean>) {
        // Without every permission the avatar falls back to the person's initials on a coloured circle
        if (permissions.entries.any { !it.value }) {
            // Position 0 is the account holder; position n uses family[n - 1], so position 2 takes
            // the second family member.
            val hue = when (activity.currentPersonPosition) {
                0 -> ColorHash.stringToHslColor(activity.accountData.fullName)
                else -> ColorHash.stringToHslColor(
                    activity.accountData.family?.get(activity.currentPersonPosition - 1)?.lastName.toString() + " " +
                        activity.accountData.family?.get(activity.currentPersonPosition - 1)?.firstName
                )
            }
            activity.findViewById<FrameLayout>(R.id.viewShortName).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtShortName).visibility = View.VISIBLE
            // fullNames is indexed by currentPersonPosition directly, not position - 1, so entry 0
            // must be the account holder; a position past its end throws and stops this branch.
            activity.findViewById<TextView>(R.id.txtShortName).text =
                activity.getPersonShortName(activity.fullNames[activity.currentPersonPosition])
            // Only the hue depends on the name; saturation 0.4 and lightness 0.7 are fixed, giving
            // every avatar the same pale tone.
            val color = ColorUtils.HSLToColor(floatArrayOf(hue, 0.4f, 0.7f))

            Glide.with(activity)
                .load(ContextCompat.e(activity, 2131231496))
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(activity.findViewById<ImageView>(R.id.imgPerson))
            activity.findViewById<ImageView>(R.id.imgPerson).setColorFilter(
                color, PorterDuff.Mode.SRC_ATOP
            )
        } else {
            activity.findViewById<TextView>(R.id.txtShortName).visibility = View.GONE

            // Both caches are skipped because the photo is read from one fixed file path; a cached
            // copy would keep showing an older photo written to that path.
            Glide.with(activity)
                .load(activity.getOutputFile().absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .circleCrop()
                .into(activity.findViewById<ImageView>(R.id.imgPerson))

            // Colour 0 is fully transparent, so SRC_ATOP with it leaves the photo untouched and
            // clears the tint left by the initials branch.
            activity.findViewById<ImageView>(R.id.imgPerson).setColorFilter(
                0, PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    private fun showPersonListDialogFragment(cancelable: Boolean) {
        val bundle = Bundle()
        val gson = Gson()
        // The account travels as JSON in the arguments, which survive recreation of the dialog.
        bundle.putString("AccountData", gson.toJson(accountData))
        val fragment = PersonListDialogFragment()
        fragment.isCancelable = cancelable
        fragment.arguments = bundle
        val ft = supportFragmentManager.beginTransaction()
        ft.add(fragment, "")
        ft.h()
    }

    private fun showLanguageListDialogFragment(cancelable: Boolean) {
        // The cast needs languagesNames to be an ArrayList; a different List type would throw
        // ClassCastException.
        val fragment = LanguageListDialogFragment.newInstance(languagesNames as ArrayList<String>)
        fragment.isCancelable = cancelable
        fragment.show(this.supportFragmentManager, "dialog")
    }

    internal fun replaceLanguage() {
        try {
            // Uses its own TinyDB instead of the nullable tinydb field, so it does not depend on
            // that field being set.
            val tinydb = TinyDB(this)
            val languageId = tinydb.getInt("languageId")
            val languageName = tinydb.getString("languageName")
            // Prompts when the account has no language or it differs from the one stored on the
            // device.
            if (accountData.language == null || languageId != accountData.language) {
                // An empty stored name means no language was chosen locally, so there is nothing
                // to offer keeping.
                if (languageName.isNotEmpty()) {
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                    dialog.d(false)
                        .r(R.string.Attention)
                        .j(getString(R.string.PinCode_new_language_message))
                        .p(getString(R.string.PinCode_change, accountData.languageName)) { _, _ ->
                            setLanguage(languagesIds.indexOf(accountData.language))
                            if (accountData.language != null && accountData.language != null) {
                                accountData.language?.let { setLocale(it) }
                            }
                        }
                        .l(getString(R.string.Continue_current_language, languagesNames[languagesIds.indexOf(languageId)])) { dialog: DialogInterface, which: Int -> onDismissLanguageDialog(dialog, which) }
                        .u()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun runNextSteps() {
        getInsurance()
        countNotifications()
        // The flag is stored as the string "true"; any other value, empty included, leads to the
        // PIN prompt. tinydb must already be set or this throws.
        if (tinydb!!.getString("notificationSource") == "true") {
            enterByNotification()
        } else {
            showPincodeDialog()
        }
    }

    private fun saveAccount(context: Context) {
        val aviActivity = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        // The progress indicator is shown before the request is queued, so it covers the whole
        // call.
        AlertDialog.showProgressActivity(aviActivity, true, this, navigation)
        RemoteDataSource.buildApi(Api::class.java).saveAccount(AuthToken.getAuthHeaderLoggedIn(context, true), accountData).enqueue(SaveAccountCallback(this, context))
    }

    internal fun setBtnEnter() {
        findViewById<Button>(R.id.btnAppEnter).visibility = View.VISIBLE
        val button = findViewById<Button>(R.id.btnAppEnter)
        AlertDialog.setSafeOnClickListener(button) { runLoginActivity() }
    }

    internal fun showBottomSheetRegionFragment(cancelable: Boolean) {
        // Same rule as for languages: regionNames must be an ArrayList.
        val fragment = RegionListDialogFragment.newInstance(regionNames as ArrayList<String>)
        fragment.isCancelable = cancelable
        fragment.show(this.supportFragmentManager, "dialog")
    }

    private fun showPincodeDialog() {
        try {
            // Showing a dialog on a finishing activity can fail, so the prompt is skipped then.
            if (this.isFinishing) return
            val pincode = tinydb?.getString("encrypted_pin")
            val askPinCode = tinydb?.getString("AskPincode")
            // Offer to set a PIN only when none is stored and the user has not been asked yet
            if (pincode.isNullOrEmpty() && askPinCode.isNullOrEmpty()) {
                val activity = this
                val dialog = androidx.appcompat.app.AlertDialog.Builder(activity)
                dialog.j(activity.getString(R.string.PinCode_question_text))
                    .d(false)
                    .o(R.string.Notify) { _, _ ->
                        if (startForResult != null) {
                            tinydb?.putString("AskPincode", "true")
                            startForResult?.launch(Intent(this, PincodeActivity::class.java))
                        }
                    }
                    .k(2131886962) { dialog: DialogInterface, _ ->
                        tinydb?.putString("AskPincode", "true")
                        // Declining goes straight on to duplicates and chains; choosing to set a
                        // PIN does not run them here.
                        getDuplicates()
                        getChains()
                        dialog.cancel()
                    }
                val alertDialog = dialog.create()
                alertDialog.show()
            } else {
                // Skipped only while the accept-call fragment is both added and visible, so
                // duplicates and chains are not loaded over an incoming call.
                if (!facceptcall.isAdded || !facceptcall.isVisible) {
                    getDuplicates()
                    getChains()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showSnackBarForCompleteUpdate() {
        try {
            if (listener != null) {
                appUpdateManager.c(listener)
            }
            // Indefinite length keeps the restart offer on screen until the user acts on it.
            val snackbar = Snackbar.make(
                findViewById(R.id.coordinatorLayout),
                "Обновление успешно скачано",
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction("Перезапустить") {
                appUpdateManager.a()
            }
            snackbar.r0(ContextCompat.c(this, R.color.colorAccent))
            snackbar.Z()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
