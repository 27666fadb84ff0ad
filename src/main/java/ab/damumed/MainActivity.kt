package ab.damumed

import ab.damumed.drugs.DrugsFragment
import ab.damumed.favorite.FavoriteFragment
import ab.damumed.healthPassport.MedicalCardFragment
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.CheckListsArchiveFragment
import ab.damumed.healthPassport.checkLists.CheckListsDetailFragment
import ab.damumed.healthPassport.checkLists.CheckListsFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorDynamicFragment
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorsFragment
import ab.damumed.healthPassport.personalData.PersonalDataFragment
import ab.damumed.login.LoginByCodeActivity
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.main.MainMenuChildFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.authToken.Person
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.favorite.FavoriteModel
import ab.damumed.model.feature.FeatureModel
import ab.damumed.model.feature.FeatureRequestModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.notifications.NotificationsFragment
import ab.damumed.orders.OrdersDetailFragment
import ab.damumed.orders.OrdersFragment
import ab.damumed.other.OtherFragment
import ab.damumed.privacy.PrivacyActivity
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.ProfileFragment
import ab.damumed.profile.ProfileNewFragment
import ab.damumed.questionnaires.QuestionnairesFragment
import ab.damumed.receptionDoctor.RefferalReceptionFragment
import ab.damumed.update.UpdateAppActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.webrtc.AcceptCallFragment
import ab.damumed.webrtc.CallFragment
import ab.damumed.webrtc.MessagesFragment
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.microsoft.signalr.HubConnection
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.ResponseBody
import org.webrtc.PeerConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity(), PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener, TypeCheckListFragment.Listener,
    RegionListDialogFragment.Listener, LanguageListDialogFragment.Listener,
    TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    private var badge: View? = null
    var tinydb: TinyDB? = null
    private var fragmentMain = MainFragment()
    private var fragmentMainMenuChild = MainMenuChildFragment()
    private var fragmentOrders = OrdersFragment()
    private var fragmentDrugs = DrugsFragment()
    var fragmentMedicalCard = MedicalCardFragment()
    private var fragmentPersonalData = PersonalDataFragment()
    private var fragmentEventsDetail = EventsDetailFragment()
    private var fragmentHealthIndicators = HealthIndicatorsFragment()
    private var fragmentHealthIndicatorsDynamic = HealthIndicatorDynamicFragment()
    private var fragmentCheckLists = CheckListsFragment()
    private var fragmentCheckListsArchive = CheckListsArchiveFragment()
    private var fragmentCheckListsDetail = CheckListsDetailFragment()
    private var fragmentOrdersDetail = OrdersDetailFragment()
    var fragmentOther = OtherFragment()
    private var fragmentFavorite = FavoriteFragment()
    private var fragmentQuestionnaires = QuestionnairesFragment()
    private var fragmentNotifications = NotificationsFragment()
    private var fragmentRefferalReception = RefferalReceptionFragment()
    var cartBadge: View? = null
    private var languageId: Int? = null
    private var isWebrtConnected = false
    private var reloadMenu = false
    private var isSignInAccountError: Boolean? = null
    var isAgreementSign: Boolean? = null
    private var isRecreate = false
    private var iinArray: MutableList<String> = ArrayList()
    private var fullNames: MutableList<String> = ArrayList()
    private var insuredName: String? = ""
    private var insured = false
    private var person: Person = Person()
    private var itemView: s2.a? = null
    /**
     * ACTION_CALL dials directly without a confirmation screen and needs the CALL_PHONE permission
     * at launch time.
     */
    private val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:103"))
    private var accountData = AccountModel()
    var fragmentProfileNew = ProfileNewFragment()
    val fragmentProfile = ProfileFragment()
    var regions: List<AteModel?> = ArrayList()
    var regionNames: MutableList<String?> = ArrayList()
    var regionIds: MutableList<Int?> = ArrayList()
    var regionPositon: String? = ""
    private var languagesNames: MutableList<String> = ArrayList()
    private var languagesIds: MutableList<Int> = ArrayList()
    private var languages: List<LanguageModel?> = ArrayList()
    private var newLocale: String? = "ru"
    private var menuNotShowIds: MutableList<Int> = ArrayList()
    private var favorites = FavoriteModel()
    private var refreshFavorites = true
    private var notificationsCount = 0
    private var agreementCollection: AgreementCollectionModel? = null
    private var term: AgreementModel? = null
    private var confirmed = false
    private var currentPersonPosition = 0
    private var beforePersonPosition = 0
    private var authorized = false
    private var nextAction: (() -> Unit)? = null
    /**
     * nextAction and startForResult are kept as fields so a step can be resumed after another
     * screen returns.
     */
    private var startForResult: ActivityResultLauncher<Intent>? = null
    private val termDialogFragment = TermDialogFragment()
    private var reconnectTimer: Timer? = null
    private var reconnectAttempts = 0
    private var hubConnection: HubConnection? = null
    private val handler = Handler(Looper.getMainLooper())
    private val isReconnecting = AtomicBoolean(false)
    private var facceptcall = AcceptCallFragment()
    private var fcall = CallFragment()
    private var fMessages = MessagesFragment()
    private var iceServers: MutableList<PeerConnection.IceServer> = ArrayList()
    private val listener: InstallStateUpdatedListener =
        InstallStateUpdatedListener { state: InstallState -> onInstallStateUpdated(state) }

    private lateinit var appUpdateManager: AppUpdateManager
    private var checkedForUpdates = false

    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener
    private val signInLauncher: ActivityResultLauncher<Intent>
    private val permReqLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The result launchers are registered during construction because registerForActivityResult
     * must run before the activity reaches STARTED. permLocationLauncher meets the same rule as a
     * property initializer.
     */
    init {
        val target = this
        val target1 = this
        mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener(
            target1::onNavigationItemSelected
        )
        signInLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            target::onSignInResult
        )
        permReqLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            target::onPermissionsResult
        )
    }

    private fun findFeature() {
        AlertDialog.showProgress(findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, true, this)
        val model = FeatureRequestModel()
        model.accountId = accountData.id
        model.featureType = 30
        model.status = 10
        RemoteDataSource.buildApi(Api::class.java)
            .findFeature(AuthToken.getAuthHeaderLoggedIn(this, true), model)
            .enqueue(object : Callback<FeatureModel?> {
                override fun onResponse(
                    call: Call<FeatureModel?>, response: Response<FeatureModel?>
                ) {
                    // Only HTTP 200 with a non-null body and status 10 opens
                    // HealthPassportRequests. Every other response, including an empty body, opens
                    // Notifications.
                    if (response.code() == 200) {
                        // Stops before touching views once the activity is finishing, because the
                        // callback can arrive after the screen is closed.
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgress(
                            findViewById<View>(R.id.avi) as AVLoadingIndicatorView?,
                            false,
                            this@MainActivity
                        )
                        if (response.body() != null) {
                            if (response.body()!!.status != null && response.body()!!.status == 10) {
                                runFragment("HealthPassportRequests", null)
                            } else {
                                runFragment("Notifications", null)
                            }
                        } else {
                            runFragment("Notifications", null)
                        }
                    } else {
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgress(
                            findViewById<View>(R.id.avi) as AVLoadingIndicatorView?,
                            false,
                            this@MainActivity
                        )
                        runFragment("Notifications", null)
                    }
                }

                // A network failure only hides the progress indicator and navigates nowhere.
                override fun onFailure(call: Call<FeatureModel?>, t: Throwable) {
                    if (this@MainActivity.isFinishing) return
                    AlertDialog.showProgress(
                        findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, this@MainActivity
                    )
                }
            })
    }

    /**
     * Session timeout of 10 minutes (600000 ms) with 1 s ticks that do nothing. Only the finish
     * matters: it sends the user back to code login.
     */
    private var timer: CountDownTimer = object : CountDownTimer(10 * 60 * 1000.toLong(), 1000) {
        override fun onTick(millisecondsLeft: Long) {
        }

        override fun onFinish() {
            val intent = Intent(this@MainActivity, LoginByCodeActivity::class.java)
            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot return
            // to this screen after the timeout.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            // The timer is cancelled and the activity finished only after the login screen has
            // been started.
            cancel()
            finish()
        }
    }

    private val permLocationLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        this::onLocationPermissionsResult
    )

    fun findAppVersion(context: Context) {
        RemoteDataSource.buildApi(Api::class.java)
            .findAppVersion(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>, response: Response<ResponseBody?>
                ) {
                    if (response.code() == 200) {
                        // The body is expected to be a plain decimal integer. An empty body gives
                        // null, and nothing happens.
                        val version = response.body()?.string()?.toInt()
                        version?.let {
                            // A server value above 202512 forces the update screen and closes this
                            // activity. Any other value falls through to the optional store check.
                            if (it > 202512) {
                                finish()
                                val intent = Intent(context, UpdateAppActivity::class.java)
                                intent.putExtra("isForce", true)
                                startActivity(intent)
                            } else {
                                // The store check runs at most once per activity instance, even
                                // when findAppVersion is called again.
                                if (!checkedForUpdates) {
                                    checkedForUpdates = true
                                    checkForUpdates()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }
            })
    }

    private fun checkForUpdates() {
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Offers the non-forced update screen only when the store reports an update that may be
        // installed as FLEXIBLE. A failed lookup is ignored.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                val intent = Intent(this, UpdateAppActivity::class.java)
                intent.putExtra("isForce", false)
                startActivity(intent)
            }
        }.addOnFailureListener {
        }
    }

    fun enterByNotification() {
        // The source is cleared before dispatch, so it is cleared even when a branch returns
        // early.
        tinydb!!.putString("notificationSource", "")
        // Routes by the stored notification type. Each branch resets notificationSourceTypeId so
        // the same notification is not handled again on the next entry, except "20", which does
        // not reset it here.
        when (tinydb?.getString("notificationSourceTypeId")) {
            "14" -> {
                val transaction = supportFragmentManager.beginTransaction()
                // The custom toolbar is hidden before these full-screen fragments replace the
                // container content.
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                tinydb!!.putString("notificationSourceTypeId", "")
                transaction.replace(R.id.container, fragmentQuestionnaires)
                transaction.commit()
            }
            "20" -> {
                handleNotificationData()
            }
            "33" -> {
                findFeature()
                tinydb?.putString("notificationSourceTypeId", "")
            }
            "privacy" -> {
                tinydb?.putString("notificationSourceTypeId", "")
                startActivity(Intent(this, PrivacyActivity::class.java))
            }
            "10001" -> {
                val agreementUId = tinydb!!.getString("notificationData")
                val bundle = Bundle()
                bundle.putString("uid", agreementUId)
                runFragment("ConsentDocumentDetail", bundle)
                tinydb?.putString("notificationSourceTypeId", "")
            }
            "10002" -> {
                val agreementUId = tinydb!!.getString("notificationData")
                val bundle = Bundle()
                bundle.putString("uid", agreementUId)
                runFragment("PublicConsentDetail", bundle)
                tinydb?.putString("notificationSourceTypeId", "")
            }

            "10003" -> {
                // notificationData must hold the chat room id as a decimal integer for this
                // branch.
                val chatRoomId = tinydb!!.getString("notificationData").toInt()
                val bundle = Bundle()
                bundle.putInt("roomId", chatRoomId)
                runFragment("Messages", bundle)
                tinydb?.putString("notificationSourceTypeId", "")
            }

            else -> {
                val transaction = supportFragmentManager.beginTransaction()
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                tinydb!!.putString("notificationSourceTypeId", "")
                // The "NOTIF" tag lets the notifications fragment be found later by tag.
                transaction.replace(
                    R.id.container, fragmentNotifications, "NOTIF"
                )
                transaction.commit()
            }
        }
    }

    private fun convertDpToPixel(dp: Double, context: Context): Long {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Converts dp to px at the 160 dpi baseline, rounding to the nearest pixel. Example: 10 dp
        // at 480 dpi gives 10 * 480 / 160 = 30 px.
        return Math.round(dp * metrics.densityDpi / 160)
    }

    private fun acceptTerm(termtype: Int) {
        AlertDialog.showProgressActivity(
            findViewById<View>(R.id.aviActivity) as AVLoadingIndicatorView?,
            true,
            this,
            findViewById<BottomNavigationView>(R.id.navigation)
        )
        val callAcceptTerm = RemoteDataSource.buildApi(Api::class.java).acceptTerm(
            AuthToken.getAuthHeaderLoggedIn(this, true), termtype
        )

        // runNextSteps runs on every outcome: success, non-200, an exception while handling the
        // reply, and network failure. A failed acceptance therefore never blocks the flow that
        // follows.
        callAcceptTerm.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.code() == 200) {
                    try {
                        // The finishing check sits inside the try, so an exception thrown later
                        // still reaches the catch, which hides the progress and continues.
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgressActivity(
                            findViewById<View>(R.id.aviActivity) as AVLoadingIndicatorView?,
                            false,
                            this@MainActivity,
                            findViewById<BottomNavigationView>(R.id.navigation)
                        )
                        runNextSteps()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgressActivity(
                            findViewById<View>(R.id.aviActivity) as AVLoadingIndicatorView?,
                            false,
                            this@MainActivity,
                            findViewById<BottomNavigationView>(R.id.navigation)
                        )
                        runNextSteps()
                    }
                } else {
                    if (this@MainActivity.isFinishing) return
                    AlertDialog.showProgressActivity(
                        findViewById<View>(R.id.aviActivity) as AVLoadingIndicatorView?,
                        false,
                        this@MainActivity,
                        findViewById<BottomNavigationView>(R.id.navigation)
                    )
                    runNextSteps()
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (this@MainActivity.isFinishing) return
                AlertDialog.showProgressActivity(
                    findViewById<View>(R.id.aviActivity) as AVLoadingIndicatorView?,
                    false,
                    this@MainActivity,
                    findViewById<BottomNavigationView>(R.id.navigation)
                )
                runNextSteps()
            }
        })
    }

    private fun decodeImageFile(f: File, WIDTH: Int, HIGHT: Int): Bitmap? {
        try {
            val o = BitmapFactory.Options()
            // The first pass reads only the dimensions into o and allocates no pixels. A second
            // FileInputStream is opened below because this stream has already been read.
            o.inJustDecodeBounds = true
            BitmapFactory.decodeStream(FileInputStream(f), null, o)
            var scale = 1
            // Halves the sample size while both halved dimensions still reach the target, so the
            // decoded bitmap never drops below WIDTH x HIGHT. Example: a 4000x3000 file with
            // 500x500 gives scale 2, then 4, then stops because 3000/4/2 = 375 < 500, so it
            // decodes at 1000x750.
            while (o.outWidth / scale / 2 >= WIDTH && o.outHeight / scale / 2 >= HIGHT) scale *= 2
            val o2 = BitmapFactory.Options()
            o2.inSampleSize = scale
            return BitmapFactory.decodeStream(FileInputStream(f), null, o2)
        } catch (e: FileNotFoundException) {
        }
        // Reached only when the file cannot be opened; callers get null instead of a bitmap.
        return null
    }
}
