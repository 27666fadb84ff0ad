package ab.damumed

import ab.damumed.error.ErrorActivity
import ab.damumed.healthPassport.checkLists.CheckListsDetailFragment
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.LoginActivity
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.main.MainMenuChildFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.authToken.Person
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.favorite.FavoriteModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ColorHash
import ab.damumed.utils.TinyDB
import ab.damumed.webrtc.AcceptCallFragment
import ab.damumed.webrtc.CallFragment
import ab.damumed.webrtc.model.chat.MembersChatModel
import ab.damumed.webrtc.model.myIceCandidate.IceCandidateModel
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection
import com.wang.avi.AVLoadingIndicatorView
import java.util.Locale
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

class MainActivity : BaseActivity(), PersonListDialogFragment.Listener, AddCheckListItemDialogFragment.Listener, TypeCheckListFragment.Listener, RegionListDialogFragment.Listener, LanguageListDialogFragment.Listener, TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    var term: AgreementModel? = null
    var agreementCollection: AgreementCollectionModel? = null

    var insuredName: String = ""
    var authorized = false
    var beforePersonPosition = 0
    /**
     * 0 means the account owner; a value n above 0 means family[n - 1] of accountData.
     */
    var currentPersonPosition = 0
    internal var tinydb: TinyDB? = null

    var person = Person()
    var accountData = AccountModel()
    var fragmentMain = MainFragment()
    var fragmentMainMenuChild = MainMenuChildFragment()
    var fragmentCheckListsDetail = CheckListsDetailFragment()
    internal var regions: List<AteModel> = ArrayList()
    var insured = false
    var confirmed = false
    var reloadMenu = false
    internal var regionPositon = ""
    private var languages: List<LanguageModel> = ArrayList()
    private var newLocale = "ru"
    private var languageId: Int? = null
    var menuNotShowIds: List<Int> = ArrayList()
    var notificationsCount: Int = 0
    var favorites: FavoriteModel = FavoriteModel()
    var refreshFavorites: Boolean = true

    var isSignInAccountError: Boolean? = null
    /**
     * The launcher is registered as a field initializer, which keeps the registration before the
     * activity starts, as the result API requires. The pending action runs only on RESULT_OK. Any
     * other result leaves it stored but not run.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) nextAction?.invoke()
        }
    private var nextAction: (() -> Unit)? = null
    private lateinit var hubConnection: HubConnection
    var facceptcall = AcceptCallFragment()
    var fcall = CallFragment()
    var iceServers: List<PeerConnection.IceServer> = ArrayList()
    var isWebrtConnected: Boolean = false

    fun runLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        // The login result returns through onActivityResult under request code 8.
        startActivityForResult(intent, 8)
    }

    fun sendAcceptDeny(user_id: Int, type: Int, member: String?) {
        val content = MembersChatModel()
        content.roomId = user_id
        content.messageType = type
        content.message = member
        // Every signalling message goes through the hub method "message", with the user id as
        // roomId and the kind given by messageType. hubConnection is lateinit and throws if it is
        // used before it is assigned.
        hubConnection.send("message", content)
    }

    fun sendAcceptDenyKitkat(user_id: Int, type: Int, member: String?) {
        val content = MembersChatModel()
        content.roomId = user_id
        content.messageType = type
        content.message = member
        hubConnection.send("message", content)

        val title = getString(R.string.Attention)
        // The same accept or deny message is sent first, and then the user is told the call cannot
        // be taken on this device.
        val message = "Вам поступил входящий звонок. Ваша версия андроид не поддерживает входящие звонки, просим Вас обновить версию андроид минимум до 5-й версии"

         AlertDialog. createOneButtonAlertDialog(title, message, this)
    }

    fun sendIceCandidate(user_id: Int, type: Int, iceCandidate: IceCandidate) {
        val gson = Gson()
        val content = MembersChatModel()
        val candidate = IceCandidateModel()
        candidate.candidate = iceCandidate.sdp
        candidate.sdpMid = iceCandidate.sdpMid
        candidate.sdpMLineIndex = iceCandidate.sdpMLineIndex
        content.roomId = user_id
        content.messageType = type
        // The candidate is sent as a JSON string with the fields candidate, sdpMid and
        // sdpMLineIndex inside the message text.
        content.message = gson.toJson(candidate)
        hubConnection.send("message", content)
    }

    fun sendOfferAnswer(user_id: Int, type: Int, offerAnswer: String?) {
        val content = MembersChatModel()
        content.roomId = user_id
        content.messageType = type
        content.message = offerAnswer
        hubConnection.send("message", content)
    }

    fun setLanguage(language: Int) {
        try {
            val languageIdDB = TinyDB(this)
            // An index outside languages throws here, before anything is written. The exception is
            // caught and printed, so nothing is saved.
            languageId = languages[language].id
            languageIdDB.putInt("languageId", languages[language].id.toInt())
            languageIdDB.putString("languageName", languages[language].name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLocale(LANG: Int) {
        // Any other value keeps the previous newLocale, and ChangeLang still runs.
        when (LANG) {
            1 -> newLocale = "ru"
            2 -> newLocale = "kk"
            3 -> newLocale = "en"
        }
        ChangeLang().execute()
    }

    fun setPersonIcon(shortName: String) {
        try {

            findViewById<Button>(R.id.btnAppEnter).visibility = View.GONE
            val imgPhoto = findViewById<ImageView>(R.id.imgPhoto)
            val frameLayoutPhoto = findViewById<FrameLayout>(R.id.viewShortName)
            var photoId: Int? = null
            if (authorized) {
                frameLayoutPhoto.visibility = View.VISIBLE
                imgPhoto.requestLayout()
                imgPhoto.layoutParams.width = convertDpToPixel(32.0, this).toInt()
                imgPhoto.setImageResource(0)
                // The owner's photo is at position 0 and family members are shifted by one. For
                // example, position 2 reads family[1]. A null family list gives a null photoId.
                photoId = if (currentPersonPosition == 0) accountData.photoId else accountData.family?.get(currentPersonPosition -1)?.photoId
                // The stored photo is shown only when a photo id exists and the file is already on
                // disk. Otherwise the tinted placeholder is drawn.
                if (photoId != null && outputFile.exists()) {
                    findViewById<TextView>(R.id.txtShortName).visibility = View.GONE

                    // Both Glide caches are skipped, so the image is read from the file on each
                    // call rather than reused from a cache entry keyed by the same path.
                    Glide.with(this@MainActivity)
                        .load(outputFile.absolutePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .circleCrop()
                        .into(imgPhoto)
                    // A transparent filter removes the colour tint left by the placeholder branch.
                    imgPhoto.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP)
                } else {
                    // This stops before Glide is handed a finishing activity. The return also
                    // skips attaching the click listener below.
                    if (this@MainActivity.isFinishing) return
                    // The hue comes from the person's name, so the same person always gets the
                    // same placeholder colour.
                    val hue: Float = if (currentPersonPosition == 0) {
                        ColorHash.stringToHslColor(accountData.fullName)
                    } else {
                        ColorHash.stringToHslColor("${accountData.family?.get(currentPersonPosition - 1)?.lastName} ${accountData.family?.get(currentPersonPosition - 1)?.firstName}")
                    }
                    findViewById<TextView>(R.id.txtShortName).visibility = View.VISIBLE
                    // Saturation 0.4 and lightness 0.7 are fixed. Only the hue varies between
                    // people.
                    val colorAv = ColorUtils.HSLToColor(floatArrayOf(hue, 0.4f, 0.7f))
                    Glide.with(this@MainActivity)
                        .load(ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_avatar_grey))
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(imgPhoto)
                    imgPhoto.setColorFilter(colorAv, PorterDuff.Mode.SRC_ATOP)
                    findViewById<TextView>(R.id.txtShortName).text = shortName
                    // A known photo id with no local file starts a download, and the placeholder
                    // stays until then.
                    if (photoId != null) getFile(photoId)
                }
            } else frameLayoutPhoto.visibility = View.GONE

            // The listener is set on every call. Unauthorized taps open the login screen, and
            // authorized taps open the person list.
            frameLayoutPhoto.setSafeOnClickListener {
                if (!authorized)
                    startActivity(Intent(this, LoginActivity::class.java))
                else
                    this@MainActivity.showPersonListDialogFragment(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRegion(Region: Int) {
        try {
            val regionIdDB = TinyDB(this)

            // The position is written first. If the index is outside regions, the position is
            // stored while "obl", "regionID" and regionPositon keep their previous values.
            regionIdDB.putString("regionPositon", Region.toString())

            regionIdDB.putString("obl", regions[Region].name)
            regionIdDB.putInt("regionID", regions[Region].id.toInt())
            regionPositon = Region.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAgreementDialog() {
        val identityCode = accountData.identityCode
        // A null or empty identity code goes to the dialog that asks for it instead.
        if (identityCode?.isEmpty() == false) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
            builder.setTitle(getString(R.string.Attention))
            builder.setCancelable(false)
            builder.setMessage(getString(R.string.txt_privacy))
            builder.setPositiveButton(getString(R.string.proceed)){ _, _ ->
                getAgreementCollection("")
            }
                .setNegativeButton(R.string.cancel){ dialogInterface, id ->
                    dialogInterface.cancel()
                }
            builder.show()
        } else showEmptyIdentityCodeDialog()
    }

    fun showConfirmAccountDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.txt_account_confirm))
        builder.setPositiveButton(getString(R.string.yes)){ _, _ ->
            val accountVerifyData = AccountVerifyModel()
            accountVerifyData.verifyType = 2
            // For a family member, both the family item and the account are verified. The account
            // verification runs in every case.
            if (this.currentPersonPosition != 0)
                accountData.family?.get(this.currentPersonPosition - 1)?.id?.let {
                    verifyFamilyItem(it, this@MainActivity)
                }
            verifyUserAccount(accountVerifyData,this@MainActivity)
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    fun showConfirmDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.relogin)){ _, _ ->
            tinydb?.putString("loginPhone", "")
            tinydb?.putString("loginPassword", "")
            disconnect(true, this@MainActivity)
            finish()
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    fun showEmptyIdentityCodeDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.txt_fill_iin))
        builder.setPositiveButton(getString(R.string.relogin)){ _, _ ->
            openMainActivity(this@MainActivity, true, Constants.PROFILE, false, TypeSNILS.IIN, Constants.PRIVACY_DIALOG)
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    fun showExitDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.exit)){ _, _ ->
            finish()
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    fun showLoginDialog(message: String) {
        val pin = tinydb?.getString("encrypted_pin")

        // A null tinydb gives a null pin, which also counts as not empty. In that case the login
        // screen opens directly without this dialog.
        if (pin != "") {
            runLoginActivity()
        } else {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
            builder.setTitle(getString(R.string.Attention))
            builder.setCancelable(false)
            builder.setMessage(message)
            builder.setPositiveButton(getString(R.string.btn_login)){ _, _ ->
                runLoginActivity()
            }
                .setNegativeButton(R.string.later){dialogInterface, id ->
                    dialogInterface.cancel()
                }
            builder.show()
        }
    }

    fun showSelectionDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.ok)){ _, _ ->
            openMainActivity(this@MainActivity, false, Constants.PROFILE, false, null, Constants.CHOOSE_PROFILE_DIALOG)
        }
            .setNegativeButton(R.string.no){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    fun showSignInErrorDialog(nextAction: (() -> Unit)?) {
        try {
            // Each call replaces the previously stored action, so only the latest one can run
            // after the error screen.
            this.nextAction = nextAction
            val intent = Intent(this, ErrorActivity::class.java)
            signInLauncher.launch(intent)

        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun toggleAccount(context: Context) {
        RemoteDataSource.buildApi(Api::class.java).toggleAccount(AuthToken.getAuthHeaderLoggedIn(context, true)).enqueue(
            ToggleAccountCallback(this, context)
        )
    }

    override fun updateLocale(locale: Locale) {
        super.updateLocale(locale)
    }

    fun verifyAccount() {
        val accountVerifyData = AccountVerifyModel()
        accountVerifyData.verifyType = 2
        // Here a missing family list or member id throws. The dialog path instead skips the family
        // step.
        if (currentPersonPosition != 0) {
            verifyFamilyItem(
                accountData.family!![currentPersonPosition - 1].id!!, this
            )
        }
        verifyUserAccount(accountVerifyData, this)
    }

    private fun getAgreementCollection(mode: String) {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
        // The progress indicator is shown before the request is queued. The callback receives the
        // mode passed in here.
        AlertDialog. showProgressActivity(avi, true, this, bottomNavigationView)
        RemoteDataSource.buildApi(Api::class.java).getAgreementCollection(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(
            AgreementCollectionCallback(this, mode)
        )
    }

    internal fun getIceServers(context: Context) {
        RemoteDataSource.buildApi(Api::class.java).getIceServers("https://messenger.health-portal.example/api/Setting/turnServerData", AuthToken.getIceHeaders(context)).enqueue(IceServersCallback(this))
    }
}
