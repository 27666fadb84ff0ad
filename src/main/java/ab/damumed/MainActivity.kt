/*
 * MainActivity is the one host activity for this app. It owns the bottom navigation, swaps
 * fragments into its containers through runFragment and the tab listener, and keeps the session
 * state those screens read back: accountData, currentPersonPosition, fullNames,
 * agreementCollection, term and the TinyDB store. In-class start-up runs findTerm or acceptTerm
 * into runNextSteps, which loads insurance and the notification count. It then either routes a
 * pending push through enterByNotification or offers a PIN, after which getDuplicates,
 * getCurrentLocation and getAteLocation may ask to change the stored region. Switching between the
 * account holder and family members goes through onPersonClicked or handleNotificationData and
 * then toggleAccount, toggleItem or togglePerson, while a SignalR hub started off the main thread
 * carries chat and call messages both ways. onCreate must set tinydb and inflate the layout before
 * most methods run, since they dereference tinydb with !! and look views up by id.
 */
package ab.damumed

import ab.damumed.card.CardsFragment
import ab.damumed.cart.CartListFragment
import ab.damumed.changesTour.ChangesTourActivity
import ab.damumed.checkDocument.CheckDocumentResultFragment
import ab.damumed.checkDocument.CheckSanitaryBooksFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.checkDocument.QrOrdersFragment
import ab.damumed.doctor.CategoriesFragment
import ab.damumed.doctor.CheckDoctorMenuFragment
import ab.damumed.doctor.DoctorDetailFragment
import ab.damumed.doctor.DoctorsFragment
import ab.damumed.doctor.LocationsFragment
import ab.damumed.doctor.RoomsFragment
import ab.damumed.drugs.DrugsAnalogFragment
import ab.damumed.drugs.DrugsDetailFragment
import ab.damumed.drugs.DrugsFragment
import ab.damumed.drugs.PharmacyDetailFragment
import ab.damumed.duplicates.DuplicateFragment
import ab.damumed.error.ErrorActivity
import ab.damumed.favorite.FavoriteFragment
import ab.damumed.feedbacks.MedicalFeedbacksDetailFragment
import ab.damumed.feedbacks.MedicalFeedbacksFragment
import ab.damumed.feedbacks.PersonalFeedbacksDetailFragment
import ab.damumed.feedbacks.PersonalFeedbacksFragment
import ab.damumed.feedbacks.ProviderFeedbacksDetailFragment
import ab.damumed.feedbacks.ProviderFeedbacksFragment
import ab.damumed.healthPassport.MedicalCardFragment
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.CheckListsArchiveFragment
import ab.damumed.healthPassport.checkLists.CheckListsDetailFragment
import ab.damumed.healthPassport.checkLists.CheckListsFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.healthPassport.consent.ConsentDataCollectionFragment
import ab.damumed.healthPassport.consent.ConsentDocumentDetailFragment
import ab.damumed.healthPassport.consent.PublicConsentDetailFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.healthPassport.events.EventsFragment
import ab.damumed.healthPassport.events.EventsRateFragment
import ab.damumed.healthPassport.events.ExtendRecipeFragment
import ab.damumed.healthPassport.events.MedicalDataCategoryFragment
import ab.damumed.healthPassport.events.QuickRateFragment
import ab.damumed.healthPassport.events.RateListFragment
import ab.damumed.healthPassport.facts.PatientAddFactsFragment
import ab.damumed.healthPassport.facts.PatientFactsFragment
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorDynamicFragment
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorsFragment
import ab.damumed.healthPassport.monitoring.MonitoringBlocksFragment
import ab.damumed.healthPassport.monitoring.MonitoringCheckPeriodFragment
import ab.damumed.healthPassport.monitoring.MonitoringFragment
import ab.damumed.healthPassport.monitoring.MonitoringPassedFragment
import ab.damumed.healthPassport.monitoring.MonitoringResultFragment
import ab.damumed.healthPassport.monitoring.MonitoringTemplateBlockFragment
import ab.damumed.healthPassport.monitoring.MonitoringTemplatesFragment
import ab.damumed.healthPassport.patientFiles.PatientAddFilesFragment
import ab.damumed.healthPassport.patientFiles.PatientFileDetailFragment
import ab.damumed.healthPassport.patientFiles.PatientFilesFragment
import ab.damumed.healthPassport.personalData.AddPatientFeedbackFragment
import ab.damumed.healthPassport.personalData.PatientFeedbackFragment
import ab.damumed.healthPassport.personalData.PersonalDataFragment
import ab.damumed.healthPassport.personalData.access.AccessItemsFragment
import ab.damumed.healthPassport.personalData.access.AccessesFragment
import ab.damumed.healthPassport.personalData.access.OwnersFragment
import ab.damumed.healthPassport.pregnant.PregnantTypesFragment
import ab.damumed.healthPassport.pregnant.PregnantViewDetailFragment
import ab.damumed.healthPassport.pregnant.PregnantViewFragment
import ab.damumed.healthPassport.screening.ScreeningFragment
import ab.damumed.healthPassport.screening.ScreeningServicesFragment
import ab.damumed.healthPassport.sicklists.SickListsFragment
import ab.damumed.helpdesk.FaqDetailFragment
import ab.damumed.helpdesk.FaqFragment
import ab.damumed.helpdesk.HelpdeskFragment
import ab.damumed.helpdesk.RequestsDetailFragment
import ab.damumed.helpdesk.RequestsListFragment
import ab.damumed.helpdesk.RequestsPostDetailFragment
import ab.damumed.helpdesk.RequestsPostSaveFragment
import ab.damumed.hospital.ExaminationsResultsFragment
import ab.damumed.hospital.HospitalCommonInfoFragment
import ab.damumed.hospital.HospitalDocumentsFragment
import ab.damumed.hospital.InHospitalFragment
import ab.damumed.hospital.MedicinalPrescriptionsFragment
import ab.damumed.hospital.PatientListFragment
import ab.damumed.hospital.TreatmentPlanFragment
import ab.damumed.login.AuthActivity
import ab.damumed.login.LoginActivity
import ab.damumed.login.LoginByCodeActivity
import ab.damumed.login.PincodeActivity
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.main.MainMenuChildFragment
import ab.damumed.main.MenuDescriptionFragment
import ab.damumed.main.pack.PackageAllItemsFragment
import ab.damumed.main.pack.PackageDescriptionFragment
import ab.damumed.main.pack.PackageFragment
import ab.damumed.main.paid.PaidServicesFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.authToken.Person
import ab.damumed.model.cart.CartRequestModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.favorite.FavoriteModel
import ab.damumed.model.feature.FeatureModel
import ab.damumed.model.feature.FeatureRequestModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.ViewsListModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.insurance.InsuranceUpdateModel
import ab.damumed.model.medication.OfferListQueryModel
import ab.damumed.model.notifications.NotificationCountRequestModel
import ab.damumed.model.notifications.NotificationEventChainModel
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.model.privacy.AgreementAndroidRequestModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.model.signin.SignInAccountModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.notifications.NotificationsFragment
import ab.damumed.orders.OrderInvoicesFragment
import ab.damumed.orders.OrderInvoicesListFragment
import ab.damumed.orders.OrdersBarcodeFragment
import ab.damumed.orders.OrdersDetailFragment
import ab.damumed.orders.OrdersFragment
import ab.damumed.orders.OrdersRateFragment
import ab.damumed.osmspayments.OsmsPaymentsFragment
import ab.damumed.other.OtherFragment
import ab.damumed.privacy.AgreementFragment
import ab.damumed.privacy.PrivacyActivity
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.ChangePasswordFragment
import ab.damumed.profile.ProfileFragment
import ab.damumed.profile.ProfileNewFragment
import ab.damumed.profile.SentRequestFragment
import ab.damumed.profile.auth.AuthJournalFragment
import ab.damumed.profile.verify.VerifyTourActivity
import ab.damumed.questionnaires.ClosedQuestionnaireDetailFragment
import ab.damumed.questionnaires.QuestionnaireDetailFragment
import ab.damumed.questionnaires.QuestionnairesFragment
import ab.damumed.receptionDoctor.ConfirmReceptionFragment
import ab.damumed.receptionDoctor.ReceptionFragment
import ab.damumed.receptionDoctor.ReceptionTypeFragment
import ab.damumed.receptionDoctor.RefferalReceptionFragment
import ab.damumed.receptionDoctor.area.AreaDoctorFragment
import ab.damumed.receptionDoctor.area.CallingOfferActivity
import ab.damumed.receptionDoctor.area.CallingOfferFragment
import ab.damumed.receptionDoctor.area.ConfirmOfferFragment
import ab.damumed.receptionDoctor.freecategories.CheckClinicFragment
import ab.damumed.receptionDoctor.freecategories.DynamicSurveillanceFragment
import ab.damumed.receptionDoctor.lineup.AreasDetailFragment
import ab.damumed.receptionDoctor.lineup.AreasFragment
import ab.damumed.receptionDoctor.lineup.TicketsFragment
import ab.damumed.receptionDoctor.mypolyclinic.MyPolyclinicFragment
import ab.damumed.receptionDoctor.mypolyclinic.MyQuestionsFragment
import ab.damumed.receptionDoctor.oncolog.CheckOfferOncologFragment
import ab.damumed.receptionDoctor.paid.CheckAnalisysFragment
import ab.damumed.receptionDoctor.paid.ConfirmAnalisysFragment
import ab.damumed.receptionDoctor.paid.ConfirmPaidReceptionFragment
import ab.damumed.receptionDoctor.paid.PaidDiagnosticReceptionFragment
import ab.damumed.receptionDoctor.paid.ReservationFragment
import ab.damumed.receptionDoctor.paid.clinics.CheckPaidClinicFragment
import ab.damumed.receptionDoctor.paid.clinics.PaidClinicDetailDiagnosticFragment
import ab.damumed.receptionDoctor.paid.clinics.PaidClinicDetailFragment
import ab.damumed.receptionDoctor.paid.doctors.CheckPaidDoctorFragment
import ab.damumed.receptionDoctor.paid.doctors.DoctorCategoriesFragment
import ab.damumed.receptionDoctor.paid.doctors.PaidDoctorDetailFragment
import ab.damumed.receptionDoctor.paid.labs.CheckLabFragment
import ab.damumed.receptionDoctor.paid.labs.CreateAnalysisOrderFragment
import ab.damumed.receptionDoctor.repeats.CheckOfferRepeatsFragment
import ab.damumed.schedules.CheckSchedulesCategoryFragment
import ab.damumed.schedules.CheckSchedulesOfferFragment
import ab.damumed.settings.SettingsFragment
import ab.damumed.team.TeamFragment
import ab.damumed.update.UpdateAppActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ColorHash
import ab.damumed.utils.Config
import ab.damumed.utils.Constant
import ab.damumed.utils.JWTUtils
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.hasPermissions
import ab.damumed.utils.isDeviceHuawei
import ab.damumed.utils.isGooglePlayServicesAvailable
import ab.damumed.utils.isOnline
import ab.damumed.webrtc.AcceptCallFragment
import ab.damumed.webrtc.CallFragment
import ab.damumed.webrtc.MessagesFragment
import ab.damumed.webrtc.SoundManager
import ab.damumed.webrtc.model.chat.MembersChatModel
import ab.damumed.webrtc.model.myIceCandidate.IceCandidateModel
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.location.LocationServices
import com.huawei.hms.ml.scan.HmsScan
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import com.zeugmasolutions.localehelper.LocaleHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Besides hosting the screens, the activity receives the callbacks of several dialog fragments
 * through the listener interfaces it implements. Person selection, checklist items, region,
 * language and term buttons all come back into the overrides further down, which update the shared
 * fields and start the matching request.
 */
class MainActivity : BaseActivity(), PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener, TypeCheckListFragment.Listener,
    RegionListDialogFragment.Listener, LanguageListDialogFragment.Listener,
    TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    /**
     * Notification badge view. It stays null until countNotifications first sees a positive count
     * and inflates it into itemView, and later counts reuse the same view instead of inflating
     * again.
     */
    private var badge: View? = null
    /**
     * Key-value store used as the app's persistent state: tokens, region and language ids, PIN
     * flags and pending notification data. onCreate assigns it and initRegion assigns it again.
     * Most methods dereference it with !!, so they must not run before onCreate.
     */
    var tinydb: TinyDB? = null
    /**
     * Long-lived fragment instances that are reused across transactions so callbacks can test
     * isAdded or isVisible on them. Some of them are swapped for fresh instances in
     * refreshFragments, createNewFragments and runFragment, so a saved reference can go stale
     * after those calls.
     */
    var fragmentMain = MainFragment()
    var fragmentMainMenuChild = MainMenuChildFragment()
    private var fragmentOrders = OrdersFragment()
    private var fragmentDrugs = DrugsFragment()
    var fragmentMedicalCard = MedicalCardFragment()
    private var fragmentPersonalData = PersonalDataFragment()
    private var fragmentEventsDetail = EventsDetailFragment()
    private var fragmentHealthIndicators = HealthIndicatorsFragment()
    private var fragmentHealthIndicatorsDynamic = HealthIndicatorDynamicFragment()
    private var fragmentCheckLists = CheckListsFragment()
    private var fragmentCheckListsArchive = CheckListsArchiveFragment()
    /**
     * Kept as a field so onItemClicked can refresh this exact instance with the chain and account
     * ids chosen in the add-item dialog, but only while it is visible.
     */
    var fragmentCheckListsDetail = CheckListsDetailFragment()
    private var fragmentOrdersDetail = OrdersDetailFragment()
    var fragmentOther = OtherFragment()
    private var fragmentFavorite = FavoriteFragment()
    private var fragmentQuestionnaires = QuestionnairesFragment()
    private var fragmentNotifications = NotificationsFragment()
    private var fragmentRefferalReception = RefferalReceptionFragment()
    var cartBadge: View? = null
    /**
     * Selected language id, loaded by initRegion and replaced by setLanguage. getLanguages treats
     * null and 0 alike: both show the non-cancelable language picker instead of moving on to
     * regions.
     */
    private var languageId: Int? = null
    var isWebrtConnected = false
    var reloadMenu = false
    /**
     * Three-state flag. Only an explicit true makes the tab listener refuse every tab except
     * home_small and others and open the sign-in error screen instead. Null and false both let
     * navigation proceed.
     */
    var isSignInAccountError: Boolean? = null
    /**
     * Set to true after getAgreementAndroid opens the agreement link outside the app. Each later
     * onResume then requests the agreement collection again in "AgreementSign" mode, so the signed
     * status is picked up when the user returns.
     */
    var isAgreementSign: Boolean? = null
    /**
     * Set by onLanguageClicked so that the region choice which follows also applies the new
     * locale. A region change on its own leaves the locale alone.
     */
    private var isRecreate = false
    /**
     * Parallel lists rebuilt by getDataFromAccount. Entry 0 belongs to the account holder and
     * entry n to family[n-1], which matches how currentPersonPosition indexes them. For example,
     * position 2 reads fullNames[2], built from family[1].
     */
    private var iinArray: MutableList<String> = ArrayList()
    private var fullNames: MutableList<String> = ArrayList()
    /**
     * Text used in the action dialog opened from imgSos. insured picks that button's icon in the
     * tab listener: ic_plus when true, ic_update_insurance when false.
     */
    var insuredName: String = ""
    var insured = false
    /**
     * Identity decoded from the access token by getDataFromToken. It is replaced with a blank
     * Person before each decode, so a failed parse leaves whatever fields were read before the
     * error.
     */
    var person: Person = Person()
    /**
     * View of the bottom navigation item at index 4, looked up in onCreate. countNotifications
     * inflates the badge into it, so onCreate must run before any count arrives.
     */
    private lateinit var itemView: BottomNavigationItemView
    /**
     * Call intent to a fixed number. onRequestPermissionsResult starts it only for request code
     * Constant.REQUEST_CALLING_103 once a permission result contains a grant.
     */
    val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:103"))
    /**
     * Account returned by the server, replaced wholesale in getDataFromAccount. Its family list is
     * indexed with currentPersonPosition - 1, and ateId, language and identityCode are read by the
     * region, language and agreement flows.
     */
    var accountData = AccountModel()
    var fragmentProfileNew = ProfileNewFragment()
    val fragmentProfile = ProfileFragment()
    /**
     * Region data used by position. setRegion indexes regions by a picker position,
     * getDataFromAccount finds a position with regionIds.indexOf, and regionPositon holds the
     * chosen position as a string that is also persisted under "regionPositon".
     */
    var regions: List<AteModel> = ArrayList()
    var regionNames: MutableList<String?> = ArrayList()
    var regionIds: MutableList<Int?> = ArrayList()
    var regionPositon: String = ""
    /**
     * Parallel to languages: getLanguages appends each entry's name and id in the same order, so
     * index i in languagesNames and languagesIds describes languages[i]. setLanguage and
     * replaceLanguage rely on that alignment.
     */
    private var languagesNames: MutableList<String> = ArrayList()
    private var languagesIds: MutableList<Int> = ArrayList()
    private var languages: List<LanguageModel> = ArrayList()
    /**
     * Locale code picked by setLocale and read later by ChangeLang, which persists it and applies
     * the matching Locale. It starts as "ru" until setLocale maps a known id.
     */
    private var newLocale: String? = "ru"
    var menuNotShowIds: MutableList<Int> = ArrayList()
    var favorites = FavoriteModel()
    var refreshFavorites = true
    /**
     * Unread count shown on the badge. countNotifications resets it to 0 before each request and
     * keeps the first non-zero count it receives.
     */
    var notificationsCount = 0
    /**
     * Agreement status from getAgreementCollection; it stays null until that response is
     * processed. Status 20 lets push handling open the linked events, and status 10 leads to the
     * agreement dialog both for pushes and for the payment action.
     */
    var agreementCollection: AgreementCollectionModel? = null
    /**
     * Terms fetched by findTerm. While its content is non-empty and the term dialog is not added,
     * updateToolbarState shows the dialog again whenever the back stack empties. onTermAcceptClick
     * clears it to stop that.
     */
    var term: AgreementModel? = null
    /**
     * Whether the selected person has status 10, computed in getDataFromAccount. The imgSos dialog
     * refuses the payment action while this is false.
     */
    var confirmed = false
    /**
     * 0 selects the account holder and n selects family[n-1]. beforePersonPosition keeps the
     * previous value, written by onPersonClicked just before the new position is set.
     */
    var currentPersonPosition = 0
    var beforePersonPosition = 0
    /**
     * Gates the tabs, the imgSos button and the profile icon, so unauthenticated users get login
     * prompts instead. None of the methods shown here assign it, so it stays false unless changed
     * from outside.
     */
    var authorized = false
    /**
     * One-shot continuation saved by showSignInErrorDialog. onSignInResult runs it once on
     * RESULT_OK and then clears it. When it is null, a fresh signIn runs instead.
     */
    private var nextAction: (() -> Unit)? = null
    /**
     * PIN-setup launcher registered in onCreate. showPincodeDialog launches PincodeActivity only
     * when this is non-null, and the result goes to onPincodeResult.
     */
    private var startForResult: ActivityResultLauncher<Intent>? = null
    /**
     * A single instance is kept so updateToolbarState can test isAdded and avoid adding the same
     * dialog twice. findTerm and updateToolbarState both overwrite its arguments before adding it.
     */
    private val termDialogFragment = TermDialogFragment()
    private var reconnectTimer: Timer? = null
    /**
     * Grows by one on each tryReconnect and sets the delay before the next hub restart. Nothing
     * shown here resets it.
     */
    private var reconnectAttempts = 0
    /**
     * lateinit SignalR connection. onStart and onStop check isInitialized before touching it.
     * hangUp and the send methods call it directly and throw UninitializedPropertyAccessException
     * if startSignalR never built it.
     */
    private lateinit var hubConnection: HubConnection
    /**
     * Bound to the main looper so the delayed hub restart in tryReconnect is scheduled from the UI
     * thread. It then starts its own worker thread for the blocking connect.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guard that keeps at most one delayed restart pending. tryReconnect sets it with getAndSet,
     * and the posted runnable clears it just before it reconnects.
     */
    private val isReconnecting = AtomicBoolean(false)
    /**
     * Current call screens. A new CallFragment or AcceptCallFragment is created for each incoming
     * call message, and later hub messages act on whichever instance is stored here, checking
     * isVisible first.
     */
    var facceptcall = AcceptCallFragment()
    var fcall = CallFragment()
    private var fMessages = MessagesFragment()
    /**
     * ICE servers for the call screens. onCreate replaces the list and adds five public STUN
     * entries.
     */
    var iceServers: MutableList<PeerConnection.IceServer> = ArrayList()
    /**
     * Forwards each in-app update install state to onInstallStateChanged. Only the DOWNLOADED
     * status leads to the restart snackbar, which also unregisters this listener.
     */
    private val listener: InstallStateUpdatedListener =
        InstallStateUpdatedListener { state: InstallState -> onInstallStateChanged(this, state) }

    /**
     * Created by checkForUpdates. showSnackBarForCompleteUpdate uses it too, and an access before
     * creation throws UninitializedPropertyAccessException, which that method's catch prints.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Makes checkForUpdates run at most once per activity instance, even though findAppVersion
     * runs on every onStart once regions are loaded.
     */
    private var checkedForUpdates = false

    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener
    private val signInLauncher: ActivityResultLauncher<Intent>
    private val permReqLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Activity result launchers must be registered before the activity reaches STARTED.
     * Registering them in the initializer meets that, and routes both results into handlers
     * further down.
     */
    init {
        mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener {
            onNavigationItemSelected(this, it)
        }
        signInLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onSignInResult
        )
        permReqLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permReqLauncher(this, it) }
    }

    /**
     * Asks the server for a feature record of type 30 with status 10 for the current account, then
     * opens a screen from the reply. A body with status 10 opens "HealthPassportRequests", which
     * runFragment shows as OwnersFragment. A null body, another status or a non-200 code opens
     * "Notifications". A network failure only hides the progress bar and opens nothing.
     */
    private fun findFeature() {
        AlertDialog.showProgress(findViewById<AVLoadingIndicatorView>(R.id.avi), true, this)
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
                    if (response.code() == 200) {
                        // Callbacks can arrive after the user has left, so every branch returns
                        // early on a finishing activity before touching views or fragment
                        // transactions.
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgress(
                            findViewById<AVLoadingIndicatorView>(R.id.avi),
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
                            findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            this@MainActivity
                        )
                        runFragment("Notifications", null)
                    }
                }

                override fun onFailure(call: Call<FeatureModel?>, t: Throwable) {
                    if (this@MainActivity.isFinishing) return
                    AlertDialog.showProgress(
                        findViewById<AVLoadingIndicatorView>(R.id.avi), false, this@MainActivity
                    )
                }
            })
    }

    /**
     * Lock timer lasting 10 * 60 * 1000 = 600000 ms, or ten minutes, with an empty one-second
     * tick. onPause starts it only when a PIN is stored and onResume cancels it. If the app stays
     * away the full ten minutes, the user is sent to LoginByCodeActivity.
     */
    private var timer: CountDownTimer = object : CountDownTimer(10 * 60 * 1000.toLong(), 1000) {
        override fun onTick(millisecondsLeft: Long) {
        }

        override fun onFinish() {
            val intent = Intent(this@MainActivity, LoginByCodeActivity::class.java)
            // NEW_TASK together with CLEAR_TASK empties the current task, so Back from the code
            // login cannot reach this activity again. finish() then ends this instance as well.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            cancel()
            finish()
        }
    }

    /**
     * Location permission launcher, registered during construction like the ones in init. Its
     * result goes to permLocationLauncher, which calls getLocation only if every requested
     * permission was granted.
     */
    private val permLocationLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permLocationLauncher(this, it) }

    /**
     * Reads a plain-text integer from the server and compares it with the fixed threshold 202512.
     * A reply of 202513 or more finishes this activity and opens UpdateAppActivity with isForce
     * true. A reply of 202512 or less falls through to a single Play update check. A failed call
     * or a non-200 code does nothing.
     */
    fun findAppVersion(context: Context) {
        RemoteDataSource.buildApi(Api::class.java)
            .findAppVersion(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>, response: Response<ResponseBody?>
                ) {
                    if (response.code() == 200) {
                        val version = response.body()?.string()?.toInt()
                        version?.let {
                            if (it > 202512) {
                                finish()
                                val intent = Intent(context, UpdateAppActivity::class.java)
                                intent.putExtra("isForce", true)
                                startActivity(intent)
                            } else {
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

    /**
     * Asks Play Core for update info. When an update is available and the FLEXIBLE type is
     * allowed, it opens UpdateAppActivity with isForce false so the user can still skip it. No
     * update or a failed lookup changes nothing.
     */
    private fun checkForUpdates() {
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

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

    /**
     * Routes a notification tap stored in TinyDB by its "notificationSourceTypeId".
     * "notificationSource" is blanked first, so runNextSteps will not route the same tap again.
     * Each branch also blanks the type id except "20": handleNotificationData clears it itself,
     * and keeps it while the agreement status is still unknown.
     */
    fun enterByNotification() {
        tinydb!!.putString("notificationSource", "")
        when (tinydb?.getString("notificationSourceTypeId")) {
            "14" -> {
                // Type "14" puts the questionnaires list straight into R.id.container without a
                // back-stack entry, so Back from there shows the exit prompt.
                val transaction = supportFragmentManager.beginTransaction()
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
                // For "10001" and "10002", "notificationData" holds the push payload as JSON. Its
                // uid is passed as "uid" to the private or the public consent detail screen.
                val agreementUId = Gson().fromJson(tinydb!!.getString("notificationData"), NotificationEventChainModel::class.java).uid
                val bundle = Bundle()
                bundle.putString("uid", agreementUId)
                runFragment("ConsentDocumentDetail", bundle)
                tinydb?.putString("notificationSourceTypeId", "")
            }
            "10002" -> {
                val agreementUId = Gson().fromJson(tinydb!!.getString("notificationData"), NotificationEventChainModel::class.java).uid
                val bundle = Bundle()
                bundle.putString("uid", agreementUId)
                runFragment("PublicConsentDetail", bundle)
                tinydb?.putString("notificationSourceTypeId", "")
            }

            "10003" -> {
                // notificationData holds the push payload; its roomId names the chat room.
                val chatRoomId = Gson().fromJson(tinydb!!.getString("notificationData"), NotificationEventChainModel::class.java).roomId!!
                val bundle = Bundle()
                bundle.putInt("roomId", chatRoomId)
                // runFragment("Messages") reuses the fMessages instance with this bundle. A
                // payload without roomId throws at the !! above, before anything is shown.
                runFragment("Messages", bundle)
                tinydb?.putString("notificationSourceTypeId", "")
            }

            else -> {
                // Any other type, including an empty one, shows the notifications list in
                // R.id.container under the tag "NOTIF", with no back-stack entry.
                val transaction = supportFragmentManager.beginTransaction()
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                tinydb!!.putString("notificationSourceTypeId", "")
                transaction.replace(
                    R.id.container, fragmentNotifications, "NOTIF"
                )
                transaction.commit()
            }
        }
    }

    /**
     * Converts dp to pixels as dp * densityDpi / 160, rounded to a Long. For example, 32 dp on a
     * 480 dpi screen gives 32 * 480 / 160 = 96 px, which is the width setPersonIcon uses for the
     * photo.
     */
    private fun convertDpToPixel(dp: Double, context: Context): Long {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return Math.round(dp * metrics.densityDpi / 160)
    }

    /**
     * Sends the accepted term id to the server. Every outcome, whether success, error code,
     * exception or network failure, hides the progress bar and calls runNextSteps, so start-up
     * never stops at this step.
     */
    private fun acceptTerm(termtype: Int) {
        AlertDialog.showProgressActivity(
            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
            true,
            this,
            findViewById<BottomNavigationView>(R.id.navigation)
        )
        val callAcceptTerm = RemoteDataSource.buildApi(Api::class.java).acceptTerm(
            AuthToken.getAuthHeaderLoggedIn(this, true), termtype
        )

        callAcceptTerm.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.code() == 200) {
                    try {
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgressActivity(
                            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                            false,
                            this@MainActivity,
                            findViewById<BottomNavigationView>(R.id.navigation)
                        )
                        runNextSteps()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (this@MainActivity.isFinishing) return
                        AlertDialog.showProgressActivity(
                            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                            false,
                            this@MainActivity,
                            findViewById<BottomNavigationView>(R.id.navigation)
                        )
                        runNextSteps()
                    }
                } else {
                    if (this@MainActivity.isFinishing) return
                    AlertDialog.showProgressActivity(
                        findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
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
                    findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                    false,
                    this@MainActivity,
                    findViewById<BottomNavigationView>(R.id.navigation)
                )
                runNextSteps()
            }
        })
    }

    /**
     * Decodes an image file in two passes. The first pass reads only the bounds. The sample size
     * is then doubled while half of the scaled size still meets both targets. For a 4000x3000
     * image and a 500x500 target, scale goes 1, 2, 4 and stops, because 3000/4/2 = 375 is below
     * 500, so the bitmap decodes at about 1000x750. A missing file returns null.
     */
    private fun decodeImageFile(f: File, WIDTH: Int, HIGHT: Int): Bitmap? {
        try {
            val o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            BitmapFactory.decodeStream(FileInputStream(f), null, o)
            var scale = 1
            while (o.outWidth / scale / 2 >= WIDTH && o.outHeight / scale / 2 >= HIGHT) scale *= 2
            val o2 = BitmapFactory.Options()
            o2.inSampleSize = scale
            return BitmapFactory.decodeStream(FileInputStream(f), null, o2)
        } catch (e: FileNotFoundException) {
        }
        return null
    }

    /**
     * Loads the current terms. Non-empty content opens a non-cancelable TermDialogFragment, and
     * start-up then continues through onAcceptClick, onTermAcceptClick and acceptTerm. Empty
     * content, an error code, an exception or a failure hides the progress bar and calls
     * runNextSteps straight away.
     */
    fun findTerm() {
        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), true, this, findViewById<BottomNavigationView>(R.id.navigation))
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findTerm(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(object : Callback<AgreementModel> {
            override fun onResponse(call: Call<AgreementModel>, response: Response<AgreementModel>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))

                        term = response.body()

                        if (term?.content?.isNotEmpty() == true) {
                            val args = Bundle()
                            args.putString("term", term?.content)
                            // The term id is an optional argument, converted to Int only when
                            // present. The dialogs later hand it back to onTermAcceptClick.
                            if (term?.id != null) args.putInt("termId", term?.id!!.toInt())
                            args.putString("buttonName", getString(R.string.i_agree))

                            termDialogFragment.isCancelable = false
                            termDialogFragment.arguments = args
                            supportFragmentManager.beginTransaction().apply {
                                add(termDialogFragment, "")
                                commit()

                            }
                        } else runNextSteps()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!isFinishing) {
                            AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))
                            runNextSteps()
                        }
                    }
                } else {
                    if (!isFinishing) {
                        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))
                        runNextSteps()
                    }
                }
            }

            override fun onFailure(call: Call<AgreementModel>, t: Throwable) {
                if (!isFinishing) {
                    AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))
                    runNextSteps()
                }
            }
        })
    }

    /**
     * When the main tab is on screen, its menu and banners reload first so they match the account
     * being fetched. The account response itself goes to GetAccountCallback.
     */
    fun getAccount(context: Context) {
        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), true, this, findViewById<BottomNavigationView>(R.id.navigation))

        if (fragmentMain.isAdded && fragmentMain.isVisible) {
            fragmentMain.getMenu(this)
            fragmentMain.getBanners()
        }

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccount(AuthToken.getAuthHeaderLoggedIn(context, true)).enqueue(GetAccountCallback(this, context))
    }

    /**
     * Reads the last known location only when fine location is already granted. With Google Play
     * services present it uses the GMS fused provider, otherwise the HMS one. A null last location
     * ends the flow quietly, and a known one is sent to getAteLocation.
     */
    private fun getLocation() {
        // Check if the app has permission to access location services.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val helper = GoogleApiAvailability.getInstance()
            if (helper.isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS) {
                val gmsLocationChecker = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this)
                gmsLocationChecker.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        val model = OfferListQueryModel()
                        model.latitude = location.latitude.toString()
                        model.longitude = location.longitude.toString()
                        getAteLocation(model)
                    }
                }
            } else {
                val api = LocationServices.getFusedLocationProviderClient(this)
                val task = api.lastLocation
                task.addOnSuccessListener { location ->
                    if (location != null) {
                        val model = OfferListQueryModel()
                        model.latitude = location.latitude.toString()
                        model.longitude = location.longitude.toString()
                        getAteLocation(model)
                    }
                }
            }
        }
    }

    /**
     * Asks the server which region the coordinates fall in. When the returned id differs from
     * accountData.ateId, a non-cancelable dialog offers the change: accepting stores the new id
     * and calls saveAccount, and cancelling keeps the old one. A null id, an equal id, a non-200
     * code or a failure shows nothing.
     */
    private fun getAteLocation(model: OfferListQueryModel) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAteLocation(AuthToken.getAuthHeaderLoggedIn(this, true), model).enqueue(object : Callback<DictionaryModel> {
            override fun onResponse(call: Call<DictionaryModel>, response: Response<DictionaryModel>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        val p = response.body()

                        if (p?.id != null && p.id != accountData.ateId) {
                            val s = getString(2131886530, p.name ?: "")

                            val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
                            builder.setTitle(getString(R.string.Attention))
                            builder.setCancelable(false)
                            builder.setMessage(s)
                            builder.setPositiveButton(getString(R.string.change)) { dialog, which ->
                                accountData.ateId = p.id
                                saveAccount(this@MainActivity)
                            }
                            builder.setNegativeButton(R.string.cancel) { dialog, which -> }
                            builder.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<DictionaryModel>, t: Throwable) {
            }
        })
    }

    /**
     * Requests reception chains of types 2 and 4 over the last week. The start is the same weekday
     * seven days back at 00:00:00 and the end is today at 23:59:59, both in the default time zone.
     * take = Int.MAX_VALUE asks for every chain in that window in one page, and GetChainsCallback
     * receives the list.
     */
    fun getChains() {
        val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
        val fmt1: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault())

        val cal = Calendar.getInstance()
        cal.add(Calendar.WEEK_OF_MONTH, -1)
        val bd = fmt.format(cal.time)

        val ed = fmt1.format(Calendar.getInstance().time)

        val chains = ChainsModel()
        chains.chainTypes = arrayListOf()
        (chains.chainTypes as ArrayList<Int>).add(2)
        (chains.chainTypes as ArrayList<Int>).add(4)
        chains.beginDate = bd
        chains.endDate = ed
        chains.skip = 0
        chains.take = 2147483647

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getReceptionChains(AuthToken.getAuthHeaderLoggedIn(this, true), chains).enqueue(GetChainsCallback(this))
    }

    /**
     * Fills person from the access token. The decoded payload is JSON whose account claim holds a
     * second JSON string, and that string carries personId, names, trusted and contact. When
     * trusted is false, AuthActivity opens with the contact and source "main", and this activity
     * finishes. Any parse error is printed, leaving the fields read so far.
     */
    fun getDataFromToken(token: String) {
        try {
            person = Person()
            val jwtDecoded = JWTUtils.decodeToken(token)
            val jwtStr = JSONObject(jwtDecoded).getString("Damumed.Patient.Account")
            val jwt = JSONObject(jwtStr)

            person.id = jwt.getLong("personId")
            person.lastName = jwt.getString("lastName")
            person.firstName = jwt.getString("firstName")

            val trusted = jwt.getBoolean("trusted")
            val contact = jwt.getString("contact")

            if (!trusted) {
                val i = Intent(this@MainActivity, AuthActivity::class.java)
                i.putExtra("contact", contact)
                i.putExtra("source", "main")
                startActivity(i)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks whether the account has duplicates. A non-empty list opens the Duplicate screen with
     * the list as JSON, then the push permission prompt appears, and location lookup starts. An
     * empty list skips the screen. A non-200 code or a failure goes straight to
     * getCurrentLocation. An exception in the success branch skips both the push prompt and the
     * location lookup.
     */
    private fun getDuplicates() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getDuplicates(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(object : Callback<List<AccountModel?>?> {
            override fun onResponse(call: Call<List<AccountModel?>?>, response: Response<List<AccountModel?>?>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        val duplicates = response.body()

                        if (!duplicates.isNullOrEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("duplicates", Gson().toJson(duplicates))
                            runFragment("Duplicate", bundle)
                        }

                        OneSignal.promptForPushNotifications()

                        getCurrentLocation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (isFinishing) return
                    getCurrentLocation()
                }
            }

            override fun onFailure(call: Call<List<AccountModel?>?>, t: Throwable) {
                if (isFinishing) return
                getCurrentLocation()
            }
        })
    }

    /**
     * Downloads a family member's photo into saved_files/family_<id>_<fileId>.jpg.
     * getDataFromAccount checks that same path before calling, so each photo version is fetched
     * only once.
     */
    private fun getFamilyItemFile(id: Long, fileId: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getFamilyItemPhoto(AuthToken.getAuthHeaderLoggedIn(this, true), id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val destinationFile = getOutputFamilyFile(id.toInt(), fileId)

                    try {
                        response.body()?.byteStream()?.let { copyInputStreamToFile(destinationFile, it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    /**
     * Downloads the selected person's photo to getOutputFile(). The request carries no id; the
     * file name comes from currentPersonPosition when the response arrives, and the lambda class
     * handles completion. A 401 recreates the activity unless it is finishing, and other codes and
     * failures are ignored.
     */
    private fun getFile(id: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccountPhoto(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val type = response.headers().get("Content-Type")
                    val destinationFile = getOutputFile()

                    try {
                        response.body()?.byteStream()?.let { copyInputStreamToFile(destinationFile, it, MainActivityGetFileOnResponseLambda(this@MainActivity)) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (response.code() == 401) {
                    if (!isFinishing) recreate()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    /**
     * Shows the activity progress bar and requests insurance data with an InsuranceUpdateModel(1).
     * showEmpty goes to MainActivityGetInsuranceCallback, which handles the reply.
     */
    fun getInsurance(showEmpty: Boolean = false) {
        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), true, this, findViewById<BottomNavigationView>(R.id.navigation))

        val params = InsuranceUpdateModel(1)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findInsurance(AuthToken.getAuthHeaderLoggedIn(this, true), params).enqueue(MainActivityGetInsuranceCallback(this, showEmpty))
    }

    /**
     * Loads the language list and appends each name and id to the parallel lists in server order.
     * With no language chosen yet (null or 0), a non-cancelable picker opens; otherwise regions
     * load next. A 401 recreates the activity when it is not finishing. A failure does nothing.
     */
    private fun getLanguages() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getLanguages(AuthToken.getAuthHeader(this, true)).enqueue(object : Callback<List<LanguageModel>> {
            override fun onResponse(call: Call<List<LanguageModel>>, response: Response<List<LanguageModel>>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        languages = response.body()!!

                        for (lang in languages) {
                            languagesNames.add(lang.name)
                            languagesIds.add(lang.id)
                        }

                        // Elvis binds tighter than ==, so this reads (languageId ?: 0) == 0. For
                        // example, null becomes 0 and opens the picker, while a stored 2 goes to
                        // getRegions.
                        if (languageId?: 0 == 0) showLanguageListDialogFragment(false)
                        else getRegions()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!isFinishing) recreate()
                    else {
                        try {
                            val jsonObj = JSONObject(response.errorBody()!!.string())

                            if (!isFinishing) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObj.getString("message"), this@MainActivity)
                        } catch (e: Exception) {
                            if (!isFinishing) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), this@MainActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<LanguageModel>>, t: Throwable) {
            }
        })
    }

    /**
     * Maintenance status uses the support header rather than the patient one.
     * MainActivityGetMaintenanceCallback handles the reply.
     */
    private fun getMaintenance(context: Context) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getMaintenance(AuthToken.getSupportAuthHeaderLoggedIn(context, false)).enqueue(MainActivityGetMaintenanceCallback(context, this))
    }

    /**
     * Builds saved_files/family_<memberId>_<fileId>.jpg under internal storage and creates the
     * folder on first use. Because the photo id is part of the name, a new photo gets a new file
     * instead of overwriting the old one.
     */
    private fun getOutputFamilyFile(memberId: Int, fileId: Int): File {
        val folder = File(filesDir?.absolutePath, "saved_files")

        if (!folder.exists()) folder.mkdirs()

        val name = "family_${memberId}_${fileId}"

        return File(folder.path + File.separator + name + ".jpg")
    }

    /**
     * Path of the selected person's cached photo. Position 0 gives
     * account_<accountId>_<photoId>.jpg. Position n gives family_<id>_<photoId>.jpg from
     * family[n-1], so position 2 uses family[1]. A changed photo id therefore points to a file
     * that does not exist yet, and setPersonIcon then downloads it.
     */
    private fun getOutputFile(): File {
        val extDir = File(filesDir?.absolutePath, "saved_files")

        if (extDir.exists().not())
            extDir.mkdirs()

        val rand = if (currentPersonPosition == 0) {
            "account_" + accountData.id + "_" + accountData.photoId
        } else {
            "family_" + accountData.family?.get(currentPersonPosition - 1)?.id + "_" + accountData.family?.get(currentPersonPosition - 1)?.photoId
        }

        return File(extDir.path + File.separator + rand + ".jpg")

    }

    /**
     * Builds two initials: the first character of the name and the character right after the first
     * space. "Ab Cd" gives "AC". The name is expected to hold at least one space followed by a
     * character, which matches the "$lastName $firstName" form of fullNames.
     */
    internal fun getPersonShortName(name: String): String {
        val space1 = name.indexOf(" ")
        val space2 = space1 + 1
        val first = name.substring(0, 1)
        val second = name.substring(space2, space2 + 1)
        return first + second
    }

    /**
     * Loads the region list; MainActivityGetRegionsCallback receives the reply. It runs after the
     * language step in getLanguages and again after a language choice in onLanguageClicked.
     */
    private fun getRegions() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getRegions(AuthToken.getAuthHeader(this, true)).enqueue(MainActivityGetRegionsCallback(this))
    }

    /**
     * Requests an HMS push token for the HCM scope on a plain thread, because that call is not run
     * on the main thread. An ApiException is swallowed.
     */
    private fun getToken() {
        object : Thread() {
            override fun run() {
                try {
                    val appId = "YOUR_HMS_APP_ID"
                    val token = HmsInstanceId.getInstance(this@MainActivity).getToken(appId, "HCM")

                    if (!TextUtils.isEmpty(token)) {

                    }
                } catch (e: ApiException) {
                    // the push token could not be fetched
                }
            }
        }.start()
    }

    private fun getViews(notificationData: NotificationEventChainModel) {
        // The progress indicator is hidden when a response or failure arrives. The non-200 and
        // failure paths then go to navigateEvents().
        AlertDialog.showProgressActivity(
            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
            true,
            this,
            findViewById<BottomNavigationView>(R.id.navigation)
        )

        // The query holds only the notification's chain type, an empty list when the type is
        // missing, and its externalCase. The first 20 views are requested with feedbacks included.
        val data = ChainsModel()
        val ct = ArrayList<Int>()
        notificationData.chainType?.let { ct.add(it.toInt()) }
        data.chainTypes = ct
        data.externalCase = notificationData.externalCase
        data.skip = 0
        data.take = 20
        data.excludeFeedbacks = false

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getViews(AuthToken.getAuthHeaderLoggedIn(this, true), data)
            .enqueue(object : Callback<ViewsListModel?> {
                override fun onResponse(
                    call: Call<ViewsListModel?>,
                    response: Response<ViewsListModel?>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (this@MainActivity.isFinishing)
                                return

                            AlertDialog.showProgressActivity(
                                findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                                false,
                                this@MainActivity,
                                findViewById<BottomNavigationView>(R.id.navigation)
                            )

                            val obj = response.body()
                            val views: List<ViewsModel>? = obj?.data

                            // Only the first view is opened. "access_token" is copied into
                            // "event_token" beforehand, so the details screen keeps the token that
                            // belonged to this person even if the account switches later.
                            if (obj != null && views != null && views.isNotEmpty()) {
                                val gson = Gson()
                                val b = Bundle()
                                val db = TinyDB(this@MainActivity)
                                db.putString("event_token", db.getString("access_token"))
                                b.putString("EventsDetailInfo", gson.toJson(views[0]))
                                runFragment("EventsDetail", b)
                            } else {
                                navigateEvents()
                            }
                        } catch (ex: Exception) {
                            // An exception while reading the body only hides the progress bar.
                            // Unlike the other failure paths, it does not fall back to
                            // navigateEvents.
                            ex.printStackTrace()
                            AlertDialog.showProgressActivity(
                                findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                                false,
                                this@MainActivity,
                                findViewById<BottomNavigationView>(R.id.navigation)
                            )
                        }
                    } else {
                        AlertDialog.showProgressActivity(
                            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                            false,
                            this@MainActivity,
                            findViewById<BottomNavigationView>(R.id.navigation)
                        )
                        navigateEvents()
                    }
                }

                override fun onFailure(call: Call<ViewsListModel?>, t: Throwable) {
                    if (!this@MainActivity.isFinishing) {
                        AlertDialog.showProgressActivity(
                            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
                            false,
                            this@MainActivity,
                            findViewById<BottomNavigationView>(R.id.navigation)
                        )
                        navigateEvents()
                    }
                }
            })
    }

    /**
     * Opens what a chain push points at. A payload missing personId, externalCase or chainType is
     * discarded and the notification list shown. With the agreement status unknown, it is fetched
     * in "Push" mode and the payload kept. Status 20 opens the holder's views directly, or
     * switches to the matching family member first. Status 10 asks for the agreement. Any other
     * status clears the payload and shows nothing.
     */
    internal fun handleNotificationData() {
        try {
            val tinydb = tinydb!!
            val notificationDataJson = tinydb.getString("notificationData")
            val notificationData =
                Gson().fromJson<Any>(
                    notificationDataJson,
                    NotificationEventChainModel::class.java
                ) as NotificationEventChainModel

            if (notificationData.personId == null || notificationData.externalCase.isNullOrEmpty() || notificationData.chainType == null) {
                tinydb!!.putString("notificationSourceTypeId", "")
                tinydb!!.putString("notificationData", "")

                val trans = supportFragmentManager.beginTransaction()
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                // This fallback replaces the list container R.id.fragList, not R.id.container as
                // in enterByNotification, and commits without a back-stack entry.
                trans.replace(R.id.fragList, fragmentNotifications, "NOTIF").commit()
                return
            }

            if (agreementCollection == null) {
                getAgreementCollection("Push")
                return
            }

            tinydb!!.putString("notificationSourceTypeId", "")
            tinydb!!.putString("notificationData", "")

            if (agreementCollection != null
                && agreementCollection!!.status != null
                && agreementCollection!!.status == 20
            ) {

                if (notificationData.personId == accountData.masterDataId) {
                    getViews(notificationData)
                    return
                }

                // Finds the family member whose masterDataId matches and stores position i + 1.
                // With three members and a match at index 1, currentPersonPosition becomes 2. With
                // no match the position stays as it was, but togglePerson still runs. A null
                // family throws here, and the outer catch prints it.
                val length = accountData.family?.size!! - 1
                for (i in 0..length) {
                    if (notificationData.personId == accountData.family!![i].masterDataId)
                        currentPersonPosition = i + 1
                }
                togglePerson(notificationData.personId!!, notificationData)

            } else if (agreementCollection != null
                && agreementCollection!!.status != null
                && agreementCollection!!.status == 10
            ) {

                showAgreementDialog()

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows or hides the person avatar frame and its image together, so they never get out of
     * step.
     */
    private fun hidePersonIcon(value: Boolean) {
        val imgPerson = findViewById<ImageView>(R.id.imgPerson)
        val viewPerson = findViewById<FrameLayout>(R.id.viewPerson)

        if (value) {
            viewPerson.visibility = View.GONE
            imgPerson.visibility = View.GONE
        } else {
            viewPerson.visibility = View.VISIBLE
            imgPerson.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the toolbar actions. The avatar first shows with empty initials. imgSos reacts only
     * when authorized: on the orders tab it opens the orders filter, elsewhere it shows a
     * three-button dialog. viewCart always opens the cart list.
     */
    private fun initNavigationBar() {
        title = ""
        setPersonIcon("")

        AlertDialog.setSafeOnClickListener(findViewById<ImageView>(R.id.imgSos)) {
            if (authorized) {
                if (findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_orders) {
                    fragmentOrders.openOrdersFilterActivity()
                } else {
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                    dialog.setTitle(getString(R.string.bottom_order))
                    dialog.setIcon(findViewById<ImageView>(R.id.imgSos).drawable)
                    dialog.setCancelable(false)

                    dialog.setMessage(
                        getString(R.string.action_text, insuredName)
                    )

                    // The payment action runs its checks in order: a login prompt when not
                    // authorized, then a confirmation prompt whose text differs for the holder
                    // (position 0) and a family member, then a missing identity code, then the
                    // agreement status, before OsmsPayments opens.
                    dialog.setPositiveButton(getString(R.string.action_food_ordering)) { _, _ ->
                        if (!authorized) {
                            val msg = getString(
                                R.string.person_action_not_auth_text,
                                getString(R.string.action_food_ordering)
                            )
                            showLoginDialog(msg)
                            return@setPositiveButton
                        }

                        if (!confirmed) {
                            if (currentPersonPosition == 0) {
                                val msg = getString(
                                    R.string.personAction_notconfirmed_text,
                                    getString(R.string.action_food_ordering)
                                )
                                showConfirmDialog(msg)
                            } else {
                                val msg = getString(
                                    R.string.person_action_not_confirmed_text,
                                    getString(R.string.action_food_ordering)
                                )
                                showConfirmDialog(msg)
                            }
                        } else {
                            if (accountData.identityCode.isNullOrEmpty()) {
                                showEmptyIdentityCodeDialog()
                                return@setPositiveButton
                            }

                            // The agreement status is fetched first; its callback opens the payment
                            // screen when the status allows it.
                            if (agreementCollection == null) {
                                getAgreementCollection("OsmsPayments")
                                return@setPositiveButton
                            }

                            if (agreementCollection != null
                                && agreementCollection!!.status != null
                                && agreementCollection!!.status == 10
                            ) {

                                showAgreementDialog()

                            } else {
                                runFragment("OsmsPayments", null)
                            }

                        }
                    }

                    // The middle button re-requests insurance through updateInsurance instead of
                    // paying.
                    dialog.setNegativeButton(getString(R.string.action_update)) { _, _ ->
                        updateInsurance()
                    }

                    dialog.setNeutralButton(getString(R.string.cancel_text)) { _, _ ->

                    }
                    dialog.show()
                }
            }
        }

        AlertDialog.setSafeOnClickListener(findViewById<RelativeLayout>(R.id.viewCart)) {
            runFragment("CartList", null)
        }
    }

    /**
     * Restores the saved region position and language id from TinyDB. The stored region id is
     * copied into accountData.ateId only when a position was saved before. It then starts the
     * getLanguages then getRegions chain.
     */
    internal fun initRegion() {
        tinydb = TinyDB(this)

        regionPositon = tinydb!!.getString("regionPositon")
        languageId = tinydb!!.getInt("languageId")

        if (regionPositon.isNotEmpty()) {
            val tinydb = TinyDB(this)
            accountData.ateId = tinydb.getInt("regionID")
        }

        getLanguages()
    }

    companion object {
        // Set by the profile's logout before a new MainActivity starts.
        var isChangeStatusFamily = false

        // Shows the restart prompt once an in-app update has been downloaded
        private fun onInstallStateChanged(context: MainActivity, state: InstallState) {
            // Only DOWNLOADED is handled: the snackbar lets the user restart into the update.
            // Other install states are ignored.
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    context.showSnackBarForCompleteUpdate()
                }
            }
        }

        // Switches the shown fragment and toolbar state for the selected bottom navigation item
        private fun onNavigationItemSelected(context: MainActivity, item: MenuItem): Boolean {
            // The back stack is left alone here; it is cleared only in the branch below.
            if (context.isSignInAccountError == true
                && item.itemId != R.id.navigation_home_small
                && item.itemId != R.id.navigation_others
            ) {
                context.showSignInErrorDialog()
                return false
            } else {
                val trans = context.supportFragmentManager.beginTransaction()
                try {
                    // The whole back stack is popped so each tab starts from its root screen. Any
                    // exception from the pop is printed and the switch continues.
                    context.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                context.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.VISIBLE

                context.title = ""

                // Clears FLAG_NOT_TOUCHABLE so the window takes touches again if an earlier screen
                // set it.
                context.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // Default toolbar action for authorized users: the insurance-update icon when not
                // insured, the plus icon when insured. It is hidden for guests. The branches below
                // can override this per tab.
                if (context.authorized) {
                    if (!context.insured) {
                        context.findViewById<ImageView>(R.id.imgSos).visibility = View.VISIBLE
                        context.findViewById<ImageView>(R.id.imgSos)
                            .setImageResource(R.drawable.ic_update_insurance)
                    } else {
                        context.findViewById<ImageView>(R.id.imgSos).visibility = View.VISIBLE
                        context.findViewById<ImageView>(R.id.imgSos)
                            .setImageResource(R.drawable.ic_plus)
                    }
                } else {
                    context.findViewById<ImageView>(R.id.imgSos).visibility = View.GONE
                }

                when (item.itemId) {
                    // Returning true marks the tapped item as selected, and false keeps the
                    // previous selection. The medical-card tab returns false when its fragment is
                    // already added. Guests get either the sign-in error screen or a login prompt.
                    R.id.navigation_home -> {
                        context.findViewById<ImageView>(R.id.imgSos).visibility = View.GONE
                        context.findViewById<FrameLayout>(R.id.viewCartTop).visibility = View.GONE
                        if (context.authorized) {
                            if (context.fragmentMedicalCard.isAdded) {
                                return false
                            } else {
                                trans.replace(R.id.fragList, context.fragmentMedicalCard, "MEDICALCARD")
                                    .commit()
                            }
                            return true
                        } else {
                            if (context.isSignInAccountError == true) {
                                context.showSignInErrorDialog()
                            } else {
                                context.showLoginDialog(context.getString(R.string.s_login_message_medical_card))
                            }
                        }
                        return false
                    }

                    // A new OrdersFragment replaces the field on every tap before being committed
                    // with the tag "ORDERS". The action button switches to the filter icon, which
                    // the imgSos handler turns into the orders filter on this tab.
                    R.id.navigation_orders -> {
                        if (context.authorized) {
                            context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility =
                                View.VISIBLE
                            context.findViewById<FrameLayout>(R.id.viewCartTop).visibility =
                                View.GONE
                            context.findViewById<ImageView>(R.id.imgSos).visibility = View.VISIBLE
                            context.findViewById<ImageView>(R.id.imgSos)
                                .setImageResource(R.drawable.ic_filter)
                            context.fragmentOrders = OrdersFragment()
                            if (context.fragmentOrders.isAdded) {
                                return false
                            } else {
                                trans.replace(R.id.fragList, context.fragmentOrders, "ORDERS").commit()
                            }
                            return true
                        } else {
                            if (context.isSignInAccountError == true) {
                                context.showSignInErrorDialog()
                            } else {
                                context.showLoginDialog(context.getString(R.string.s_login_message_orders))
                            }
                        }
                        return false
                    }

                    // Favorites hides the custom toolbar and uses the plain title instead. Guests
                    // get the login prompt with the tab name filled into the message.
                    R.id.navigation_favorite -> {
                        if (context.authorized) {
                            context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility =
                                View.GONE
                            context.title = context.getString(R.string.favorite_bottom_text)
                            trans.replace(R.id.fragList, context.fragmentFavorite, "FAVORITE").commit()

                            return true
                        } else {
                            context.showLoginDialog(
                                context.getString(
                                    R.string.person_action_not_auth_text,
                                    context.getString(R.string.favorite_bottom_text)
                                )
                            )
                        }
                        return false
                    }

                    // The small home tab opens for everyone. Only the cart shortcut depends on
                    // authorization.
                    R.id.navigation_home_small -> {
                        if (context.authorized) {
                            context.findViewById<FrameLayout>(R.id.viewCartTop).visibility =
                                View.VISIBLE
                        }
                        trans.replace(R.id.fragList, context.fragmentMain, "MAIN").commit()
                        return true
                    }

                    // The Other tab opens for everyone, with the custom toolbar hidden and its own
                    // title.
                    R.id.navigation_others -> {
                        context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility =
                            View.GONE
                        context.title = context.getString(R.string.title_other)
                        trans.replace(R.id.fragList, context.fragmentOther, "OTHER").commit()
                        return true
                    }
                }
                // Any other item id changes nothing and keeps the previous selection.
                return false
            }
        }
    }

    /**
     * These private helpers connect dialog buttons to activity methods. The DialogInterface and
     * button index are passed along but not used.
     */
    private fun onAgreementAccepted(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.getAgreementAndroid()

    private fun onConfirmAccount(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.verifyAccount()

    /**
     * The two profile helpers differ only in the tag: this one commits ProfileNewFragment into
     * containerView tagged "PROFILE_NEW", the next one without a tag. Neither adds a back-stack
     * entry.
     */
    private fun onShowProfileConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.containerView, activity.fragmentProfileNew, "PROFILE_NEW")
        fragmentTransaction.commit()
    }

    private fun onNavigateProfileConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.containerView, activity.fragmentProfileNew)
        fragmentTransaction.commit()
    }

    /**
     * Sends the user to the new profile screen through runFragment, which adds a back-stack entry,
     * so they can enter the missing identity code.
     */
    private fun onEmptyIdentityCodeConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.runFragment("Profile_New", null)
    }

    private fun onExitConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.exitFromApp()

    private fun onLoginConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.runLoginActivity()

    private fun onSelectionConfirmed(activity: MainActivity, dialog: DialogInterface, which: Int) = activity.updateSelection()

    private fun onBackPressedExit(activity: MainActivity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    private fun onBackPressedCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Only RESULT_OK from PincodeActivity shows the "PIN set" dialog. A cancelled setup returns
     * silently.
     */
    private fun onPincodeResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val title = activity.getString(R.string.Attention)
            val message = activity.getString(R.string.s_pincode_set_succsessfully)
            AlertDialog.createOneButtonAlertDialog(title, message, activity)
        }
    }

    /**
     * Pads the root view by the system bar insets and returns CONSUMED, so child views do not
     * apply the same insets again.
     */
    private fun onWindowInsetsApplied(activity: MainActivity, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (activity.supportActionBar != null) {
            val tv = TypedValue()
            if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
            }
        }
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Runs on every back stack change. It hides the keyboard, then either shows the up arrow wired
     * to onBackPressed when entries remain, or, at the root, restores the custom toolbar on the
     * tabs that use it. It also re-adds the terms dialog while a term is still pending.
     */
    private fun updateToolbarState(activity: MainActivity, toolbar: Toolbar) {
        activity.hideKeyboard(activity)
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        } else {
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            // The custom toolbar returns only on the tabs that keep it (medical card, orders and
            // home), with the title cleared so it does not overlap.
            if (activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_home || activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_orders || activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_home_small
            ) {
                activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.VISIBLE
                activity.title = ""
            }

            // A term stays pending until onTermAcceptClick clears it. Until then, returning to a
            // root screen always brings back the non-cancelable terms dialog.
            if (activity.term?.content?.isNotEmpty() == true && !activity.termDialogFragment.isAdded) {
                val bundle = Bundle()
                bundle.putString("term", activity.term?.content)
                activity.term?.id?.let { bundle.putInt("termId", it.toInt()) }
                bundle.putString("buttonName", activity.getString(R.string.PinCode_accept_term))
                activity.termDialogFragment.isCancelable = false
                activity.termDialogFragment.arguments = bundle
                val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                fragmentTransaction.add(activity.termDialogFragment, "")
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Every entry must be granted. An empty result map also passes all(), and getLocation then
     * checks the permission again itself.
     */
    private fun permLocationLauncher(activity: MainActivity, permissions: Map<String, Boolean>) {
        if (permissions.entries.all { it.value }) {
            activity.getLocation()
        }
    }

    private fun permReqLauncher(activity: MainActivity, permissions: Map<String, Boolean>) {
        // Without every permission the avatar falls back to the person's initials on a coloured circle
        if (permissions.entries.any { !it.value }) {
            // The hue is taken from the selected person's name, so each person always gets the
            // same avatar colour. It is applied as HSL with saturation 0.4 and lightness 0.7.
            val hue = when (activity.currentPersonPosition) {
                0 -> ColorHash.stringToHslColor(activity.accountData.fullName)
                else -> ColorHash.stringToHslColor(
                    activity.accountData.family?.get(activity.currentPersonPosition - 1)?.lastName.toString() + " " +
                        activity.accountData.family?.get(activity.currentPersonPosition - 1)?.firstName
                )
            }
            activity.findViewById<FrameLayout>(R.id.viewShortName).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtShortName).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtShortName).text =
                activity.getPersonShortName(activity.fullNames[activity.currentPersonPosition])
            val color = ColorUtils.HSLToColor(floatArrayOf(hue, 0.4f, 0.7f))

            Glide.with(activity)
                .load(ContextCompat.getDrawable(activity, 2131231496))
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(activity.findViewById<ImageView>(R.id.imgPerson))
            activity.findViewById<ImageView>(R.id.imgPerson).setColorFilter(
                color, PorterDuff.Mode.SRC_ATOP
            )
        } else {
            activity.findViewById<TextView>(R.id.txtShortName).visibility = View.GONE

            Glide.with(activity)
                .load(activity.getOutputFile().absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .circleCrop()
                .into(activity.findViewById<ImageView>(R.id.imgPerson))

            // Colour 0 is fully transparent, so this clears the tint that the initials branch may
            // have applied.
            activity.findViewById<ImageView>(R.id.imgPerson).setColorFilter(
                0, PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Sends the whole account as JSON to the person picker. The chosen index comes back through
     * onPersonClicked.
     */
    private fun showPersonListDialogFragment(cancelable: Boolean) {
        val bundle = Bundle()
        val gson = Gson()
        bundle.putString("AccountData", gson.toJson(accountData))
        val fragment = PersonListDialogFragment()
        fragment.isCancelable = cancelable
        fragment.arguments = bundle
        val ft = supportFragmentManager.beginTransaction()
        ft.add(fragment, "")
        ft.commit()
    }

    /**
     * The cast holds because languagesNames was created as an ArrayList. The picked index comes
     * back through onLanguageClicked.
     */
    private fun showLanguageListDialogFragment(cancelable: Boolean) {
        val fragment = LanguageListDialogFragment.newInstance(languagesNames as ArrayList<String>)
        fragment.isCancelable = cancelable
        fragment.show(this.supportFragmentManager, "dialog")
    }

    /**
     * Compares the stored language id with the account's language. When they differ and a language
     * name is stored, the user chooses between switching to the account's language, through
     * setLanguage and setLocale, and keeping the current one. An index lookup that finds nothing
     * throws, and the catch then prints it without showing the dialog.
     */
    internal fun replaceLanguage() {
        try {
            val tinydb = TinyDB(this)
            val languageId = tinydb.getInt("languageId")
            val languageName = tinydb.getString("languageName")
            if (accountData.language == null || languageId != accountData.language) {
                if (languageName.isNotEmpty()) {
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                    dialog.setCancelable(false)
                        .setTitle(R.string.Attention)
                        .setMessage(getString(R.string.PinCode_new_language_message))
                        .setPositiveButton(getString(R.string.PinCode_change, accountData.languageName)) { _, _ ->
                            setLanguage(languagesIds.indexOf(accountData.language))
                            if (accountData.language != null && accountData.language != null) {
                                accountData.language?.let { setLocale(it) }
                            }
                        }
                        .setNegativeButton(getString(R.string.Continue_current_language, languagesNames[languagesIds.indexOf(languageId)])) { dialog: DialogInterface, which: Int -> replaceLanguageLambda35(dialog, which) }
                        .show()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs after the terms step. Insurance and the notification count load first, then a pending
     * push tap is routed if "notificationSource" is "true"; otherwise the PIN offer and the
     * duplicate and chain checks follow.
     */
    private fun runNextSteps() {
        getInsurance()
        countNotifications()
        if (tinydb!!.getString("notificationSource") == "true") {
            enterByNotification()
        } else {
            showPincodeDialog()
        }
    }

    /**
     * Saves the whole accountData object. getAteLocation calls it after changing ateId, and
     * MainActivitySaveAccountCallback handles the reply.
     */
    private fun saveAccount(context: Context) {
        val aviActivity = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog.showProgressActivity(aviActivity, true, this, navigation)
        RemoteDataSource.buildApi(Api::class.java).saveAccount(AuthToken.getAuthHeaderLoggedIn(context, true), accountData).enqueue(MainActivitySaveAccountCallback(this, context))
    }

    /**
     * Shows the "enter" button for guests and opens login on click. setPersonIcon hides the button
     * again on every call.
     */
    internal fun setBtnEnter() {
        findViewById<Button>(R.id.btnAppEnter).visibility = View.VISIBLE
        val button = findViewById<Button>(R.id.btnAppEnter)
        AlertDialog.setSafeOnClickListener(button) { runLoginActivity() }
    }

    /**
     * The cast holds because regionNames was created as an ArrayList. The picked position comes
     * back through onRegionClicked.
     */
    internal fun showBottomSheetRegionFragment(cancelable: Boolean) {
        val fragment = RegionListDialogFragment.newInstance(regionNames as ArrayList<String>)
        fragment.isCancelable = cancelable
        fragment.show(this.supportFragmentManager, "dialog")
    }

    private fun showPincodeDialog() {
        try {
            if (this.isFinishing) return
            val pincode = tinydb?.getString("encrypted_pin")
            val askPinCode = tinydb?.getString("AskPincode")
            // Offer to set a PIN only when none is stored and the user has not been asked yet
            if (pincode.isNullOrEmpty() && askPinCode.isNullOrEmpty()) {
                val activity = this
                val dialog = androidx.appcompat.app.AlertDialog.Builder(activity)
                dialog.setMessage(activity.getString(R.string.PinCode_question_text))
                    .setCancelable(false)
                    .setPositiveButton(R.string.Notify) { _, _ ->
                        if (startForResult != null) {
                            // "AskPincode" is written before launching, so the offer is not
                            // repeated even if the PIN screen is abandoned. The declining button
                            // writes it too.
                            tinydb?.putString("AskPincode", "true")
                            startForResult?.launch(Intent(this, PincodeActivity::class.java))
                        }
                    }
                    .setNegativeButton(2131886962) { dialog: DialogInterface, _ ->
                        tinydb?.putString("AskPincode", "true")
                        getDuplicates()
                        getChains()
                        dialog.cancel()
                    }
                val alertDialog = dialog.create()
                alertDialog.show()
            } else {
                // Duplicates and chains load unless the incoming-call screen is both added and
                // visible, so a call arriving at start-up is not covered by other screens.
                if (!facceptcall.isAdded || !facceptcall.isVisible) {
                    getDuplicates()
                    getChains()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unregisters the install listener so the snackbar is not stacked on repeated DOWNLOADED
     * states. It then shows an indefinite snackbar whose action calls completeUpdate to install
     * and restart. Any exception is printed.
     */
    private fun showSnackBarForCompleteUpdate() {
        try {
            if (listener != null) {
                appUpdateManager.unregisterListener(listener)
            }
            val snackbar = Snackbar.make(
                findViewById(R.id.coordinatorLayout),
                "Обновление успешно скачано",
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction("Перезапустить") {
                appUpdateManager.completeUpdate()
            }
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            snackbar.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Result of ErrorActivity. Anything other than RESULT_OK is ignored. A saved nextAction runs
     * once and is cleared. Without one, the sign-in is retried from the start.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        nextAction?.let { action ->
            action()
            nextAction = null
        } ?: signIn(this)
    }

    /**
     * First sign-in step. The request uses the header built with the false flag together with the
     * prod_key string, and MainActivitySignInCallback handles the reply.
     */
    private fun signIn(context: Context) {
        var avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navListener = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog.showProgressActivity(avi, true, this, navListener)
        val appKey = this.getString(R.string.prod_key)
        val authHeader = AuthToken.getAuthHeader(context, false)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.signInCrypt(authHeader, appKey).enqueue(MainActivitySignInCallback(this, context))
    }

    /**
     * Builds sign-in credentials. With the keystore available they come from SecretUtil, using the
     * API 21 loaders below Android M, and the device id comes from SecretUuidUtil. Otherwise the
     * TinyDB values are decrypted with the app_key string, and the device id is the OneSignal user
     * id or AuthToken's UUID.
     */
    internal fun signInAccount(context: Context) {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navListener = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog.showProgressActivity(avi, true, this, navListener)
        val account = SignInAccountModel()
        if (SecretUuidUtil.isKeystoreAvailable(this)) {
            val credentials = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUtil.loadCredentials(this)
            } else {
                SecretUtil.loadCredentialsApi21(this)
            }
            account.accountName = credentials.first
            account.password = credentials.second
            account.deviceid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUuidUtil.getUuid(this)
            } else {
                SecretUuidUtil.getStringFromKeyStore(this)
            }
        } else {
            val tinyDB = TinyDB(this)
            val encryptedUsername = tinyDB.getString("encryptedUsername")
            account.accountName = SecretUtil.decrypt(
                encryptedUsername,
                this.getString(R.string.app_key)
            )
            val encryptedPassword = tinyDB.getString("encryptedPassword")
            account.password = SecretUtil.decrypt(
                encryptedPassword,
                this.getString(R.string.app_key)
            )
            account.deviceid = OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(context)
        }
        val authHeader = AuthToken.getAuthHeader(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.signInAccount(authHeader, account).enqueue(MainActivitySignInAccountCallback(this, context))
    }

    /**
     * Signs in to messaging with the OneSignal user id, or the AuthToken UUID when OneSignal has
     * none. MainActivitySignInMessengerCallback handles the reply.
     */
    internal fun signInMessenger(context: Context) {
        val deviceid: String = OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(context)
        val authHeader = AuthToken.getAuthHeader(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.signInMessenger(authHeader, deviceid).enqueue(MainActivitySignInMessengerCallback(this))
    }

    /**
     * Each request creates a fresh AcceptCallFragment in nav_host_fragment with a back-stack
     * entry, so Back or a later hub message can close it. The activity progress bar is hidden
     * afterwards.
     */
    private fun startAcceptCallFragment(messageModel: MembersChatModel) {
        facceptcall = AcceptCallFragment()
        val transaction  = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putInt("roomId", messageModel.roomId.toInt())
        bundle.putString("author", messageModel.author)
        facceptcall.arguments = bundle
        transaction.replace(R.id.nav_host_fragment, facceptcall)
        transaction.addToBackStack(null)
        transaction.commit()
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navListener = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog.showProgressActivity(avi, false, this, navListener)
    }

    /**
     * Builds the hub with the chat header and registers the close and message handlers. It stops
     * any ringing and then blocks until the connection starts, so callers run it on a worker
     * thread. A "message" extra of type 70 in the launch intent then opens the accept-call screen.
     */
    internal fun startSignalR() {
        try {
            hubConnection = HubConnectionBuilder.create(Config.SIGNALR_URL)
                .withHeaders(AuthToken.getChatHeader(this))
                .shouldSkipNegotiate(false)
                .build()

            // Restarts are skipped once the activity is finishing or stopped, so a closed or
            // hidden screen does not keep reopening the hub.
            hubConnection.onClosed { _ ->
                try {
                    if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) tryReconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Handlers run on the hub's thread, so each message is handled inside runOnUiThread
            // before any fragment transaction. Types not listed below are ignored.
            hubConnection.on("message", { messageModel: MembersChatModel ->
                "${messageModel.messageType.toInt()} ${messageModel.roomId} ${messageModel.message} ${messageModel.author}"

                runOnUiThread {
                    when (messageModel.messageType) {
                        // Type 10 carries JSON with contentType. A non-zero type either opens a
                        // fresh MessagesFragment for the room, when none is added or visible, or
                        // refreshes the existing one. contentType 0 is ignored.
                        10 -> {
                            val datajson = JSONObject(messageModel.message)
                            val contentType = datajson.getInt("contentType")
                            if (contentType != 0) {
                                if (!fMessages.isVisible && !fMessages.isAdded) {
                                    fMessages = MessagesFragment()
                                    val transaction = supportFragmentManager.beginTransaction()
                                    val bundle = Bundle()
                                    messageModel.roomId?.toInt()?.let { bundle.putInt("roomId", it) }
                                    bundle.putString("author", messageModel.author)
                                    fMessages.arguments = bundle
                                    transaction.replace(R.id.nav_host_fragment, fMessages)
                                    transaction.addToBackStack(null)
                                    transaction.commit()
                                } else {
                                    fMessages.updateMessages()
                                }
                            }
                        }
                        // Type 20 always replaces the content with a new CallFragment holding the
                        // message, with connected set to false. Later types 30 to 90 act on that
                        // instance through fcall.
                        20 -> {
                            fcall = CallFragment()
                            val transaction = supportFragmentManager.beginTransaction()
                            val bundle = Bundle()
                            bundle.putInt("roomId", messageModel.roomId.toInt())
                            bundle.putBoolean("connected", false)
                            bundle.putString("message", messageModel.message)
                            bundle.putString("author", messageModel.author)
                            fcall.arguments = bundle
                            transaction.replace(R.id.nav_host_fragment, fcall)
                            transaction.addToBackStack(null)
                            transaction.commit()
                        }
                        // Type 30 is tried twice, each in its own try. The message is first read
                        // as an SDP answer, then as an ICE candidate, so a field missing for one
                        // reading does not stop the other.
                        30 -> {
                            try {
                                val jsond = JSONObject(messageModel.message)
                                val answer = jsond.getString("sdp")
                                val sdpDescription = SessionDescription(SessionDescription.Type.ANSWER, answer)
                                fcall.onAnswerReceived(sdpDescription)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                val jsond = JSONObject(messageModel.message)
                                val candidate = jsond.getString("candidate")
                                val sdpMLineIndex = jsond.getInt("sdpMLineIndex")
                                val sdpMid = jsond.getString("sdpMid")
                                val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
                                fcall.onIceCandidateReceived(iceCandidate)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Type 40 reads candidate, sdpMLineIndex and sdpMid from the JSON and
                        // passes them to the call screen. Malformed JSON is printed and dropped.
                        40 -> {
                            try {
                                val jsond = JSONObject(messageModel.message)
                                val candidate = jsond.getString("candidate")
                                val sdpMLineIndex = jsond.getInt("sdpMLineIndex")
                                val sdpMid = jsond.getString("sdpMid")
                                val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
                                fcall.onIceCandidateReceived(iceCandidate)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Type 50 closes whichever call screen is showing. From the active call it
                        // first sends type 50 with the text "cancel" for the room, then goes back.
                        50 -> {
                            if (fcall.isVisible) {
                                if (fcall.roomId != null) hangUp(fcall.roomId!!, 50, "cancel")
                                onBackPressed()
                            } else if (facceptcall.isVisible) onBackPressed()
                        }
                        // Type 70 opens the accept-call screen unless one is already visible,
                        // which stops duplicates. Type 80 forwards acceptance to a visible call,
                        // and type 90 goes back from it.
                        70 -> {
                            if (!facceptcall.isVisible) startAcceptCallFragment(messageModel)
                        }
                        80 -> {
                            if (fcall.isVisible) fcall.onRequestAccepted()
                        }
                        90 -> {
                            if (fcall.isVisible) onBackPressed()
                        }
                    }
                }
            }, MembersChatModel::class.java)

            SoundManager.getInstance(this).stopRinging()

            // blockingAwait waits for the start to finish and throws if it fails. The catch below
            // then prints the error without retrying.
            hubConnection.start().blockingAwait()

            val intent = this.intent
            if (intent != null && intent.extras != null) {
                // The message and call extras are removed after reading, so a later restart from
                // onStart or tryReconnect does not show the same incoming call again.
                val messageFromIntent = intent.getStringExtra("message")
                intent.removeExtra("message")
                intent.removeExtra("call")

                val gson = Gson()
                if (messageFromIntent != null && messageFromIntent.isNotEmpty()) {
                    val messageModel = gson.fromJson(messageFromIntent, MembersChatModel::class.java)
                    if (messageModel.messageType != null && messageModel.messageType == 70) {
                        runOnUiThread { startAcceptCallFragment(messageModel) }
                    }
                }
            }

        } catch (e: Exception) {
            // Build and start failures are only printed. Retries come from onClosed and onStart.
            e.printStackTrace()
        }
    }

    /**
     * Switches the session to a family member by item id. ToggleItemCallback handles the reply.
     */
    private fun toggleItem(itemId: Long, context: Context) {
        val authHeader = AuthToken.getAuthHeaderLoggedIn(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.toggleItem(authHeader, itemId).enqueue(ToggleItemCallback(this, context))
    }

    /**
     * Switches the session to the person a push refers to. On 200 the body is the new token,
     * stored with a "Bearer " prefix. It then loads the person's views, re-reads the token,
     * rebuilds fragments and reloads the account. Any other code or a failure opens the events
     * list.
     */
    private fun togglePerson(personId: Int, notificationData: NotificationEventChainModel) {
        val authHeader = AuthToken.getAuthHeaderLoggedIn(this, true)
        val api = RemoteDataSource.buildApi(Api::class.java)

        api.togglePerson(authHeader, personId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                ) {
                    when (response.code()) {
                        200 -> {
                            val accessToken = "Bearer " + response.body()?.string()
                            tinydb!!.putString("access_token", accessToken)
                            getViews(notificationData)
                            getDataFromToken(accessToken)
                            createNewFragments()
                            getAccount(this@MainActivity)
                        }
                        else -> {
                            navigateEvents()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isFinishing) navigateEvents()
                }
            })
    }

    /**
     * Schedules one hub restart. The delay grows with the attempt count: attempt 1 waits 2 s,
     * attempt 7 waits 14 s, and attempt 8 would wait 16 s but is capped at 15 s.
     */
    private fun tryReconnect() {

        // A restart already pending makes later close events return here, so bursts of onClosed
        // calls queue only one reconnect.
        if (isReconnecting.getAndSet(true)) return

        // The wait grows by 2 s per attempt, up to 15 s
        val delay = min(15000L, 2000L * ++reconnectAttempts)
        runOnUiThread {
            "\n\uD83D\uDD04 Reconnecting in ${delay / 1000} sec..."
        }
        // The guard clears before the check, so a failed restart can schedule the next one. The
        // state is checked by name, and startSignalR runs on a new thread because it blocks.
        handler.postDelayed({
            isReconnecting.set(false)
            if (hubConnection.connectionState.name != "CONNECTED") Thread { startSignalR() }.start()
        }, delay)
    }

    /**
     * Asks the server to refresh the insurance record. This uses the fragment-level progress view
     * R.id.avi instead of the activity one, and UpdateInsuranceCallback handles the reply.
     */
    private fun updateInsurance() {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, this)
        val i = InsuranceUpdateModel(1)
        val authHeader = AuthToken.getAuthHeaderLoggedIn(this, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateInsurance(authHeader, i).enqueue(UpdateInsuranceCallback(this))
    }

    /**
     * Sends the selection update chosen in showSelectionDialog. UpdateSelectionCallback handles
     * the reply.
     */
    private fun updateSelection() {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        AlertDialog.showProgress(avi, true, this)
        val authHeader = AuthToken.getAuthHeaderLoggedIn(this, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateSelection(authHeader).enqueue(UpdateSelectionCallback(this))
    }

    /**
     * Verifies a family member. On 200 the account reloads and a success dialog appears. Any other
     * code shows a non-cancelable prompt that opens VerifyTourActivity with verifyType 2. A
     * failure shows the error text when online and a network message when offline.
     */
    private fun verifyFamilyItem(itemId: Long, context: Context) {
        val authHeader = AuthToken.getAuthHeaderLoggedIn(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.verifyFamilyItem(authHeader, itemId)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (isFinishing) return
                    when (response.code()) {
                        200 -> {
                            getAccount(this@MainActivity)
                            val message = this@MainActivity.getString(R.string.s_success_confirmation)
                            AlertDialog.createOneButtonAlertDialog(this@MainActivity.getString(R.string.Attention), message, context)
                        }
                        else -> {
                            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                            builder.setCancelable(false)
                            builder.setTitle(R.string.Attention)
                            builder.setMessage(getString(R.string.dfDoVerified))
                            builder.setPositiveButton("OK") { dialog, which ->
                                val intent = Intent(this@MainActivity, VerifyTourActivity::class.java)
                                intent.putExtra("verifyType", 2)
                                this@MainActivity.startActivity(intent, null)
                            }
                            builder.show()
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (!isFinishing) {
                        if (isOnline(this@MainActivity)) {
                            AlertDialog.createOneButtonAlertDialog(this@MainActivity.getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                        } else {
                            AlertDialog.createOneButtonAlertDialog(this@MainActivity.getString(R.string.Attention), this@MainActivity.getString(R.string.s_network_error), context)
                        }
                    }
                }
            })
    }


    /**
     * Asks whether the account is verified. A true body shows success and calls toggleAccount to
     * reload the session. A false body or any non-200 code shows a prompt that opens
     * VerifyTourActivity with the requested verifyType. A failure shows an error, with separate
     * online and offline messages.
     */
    private fun verifyUserAccount(accountVerifyData: AccountVerifyModel, context: Context) {
        val callApiAccount = RemoteDataSource.buildApi(Api::class.java)
        callApiAccount.accountVerify(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<Boolean> {
                override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                    if (response.code() == 200) {
                        if (response.body() == true) {
                            AlertDialog.createOneButtonAlertDialog(
                                       getString(R.string.Attention),
                                       getString(R.string.s_account_successfully_confirmed),
                                       context
                            )
                            toggleAccount(this@MainActivity)
                        } else {
                            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                            with(builder)
                            {

                                setCancelable(false)
                                setTitle(R.string.Attention)
                                setMessage(getString(R.string.navigateToVerifyProcess))
                                setPositiveButton("OK") { _, _ ->
                                    val intent = Intent(this@MainActivity, VerifyTourActivity::class.java)
                                    intent.putExtra("verifyType", accountVerifyData.verifyType.toInt())
                                    this@MainActivity.startActivity(intent, null)
                                }
                                show()
                            }
                        }
                    } else {
                        try {
                            if (isFinishing) return
                            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                            with(builder)
                            {

                                setCancelable(false)
                                setTitle(R.string.Attention)
                                setMessage(getString(R.string.navigateToVerifyProcess))
                                setPositiveButton("OK") { _, _ ->
                                    val intent = Intent(this@MainActivity, VerifyTourActivity::class.java)
                                    intent.putExtra("verifyType", accountVerifyData.verifyType.toInt())
                                    this@MainActivity.startActivity(intent, null)
                                }
                                show()
                            }


                        } catch (e: Exception) {
                            if (isFinishing) return
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                context
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<Boolean>, t: Throwable) {
                    if (isFinishing) return
                    if (isOnline(this@MainActivity)) AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        t.message ?: getString(R.string.s_error_try_later), context
                    )
                    else AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), context
                    )
                }
            })
    }

    /**
     * Counts unread notifications with status 10. A reply of 5 sets the badge text to "5" and
     * shows it, while 0 hides the badge text. A non-zero count already set by another reply is
     * kept. The Other tab rebuilds its views when on screen, so its counters match the badge.
     */
    fun countNotifications() {
        notificationsCount = 0
        val countRequest = NotificationCountRequestModel()
        countRequest.status = 10
        val callApiCount = RemoteDataSource.buildApi(Api::class.java)
        callApiCount.countMessages(AuthToken.getAuthHeaderLoggedIn(this, true), countRequest)
            .enqueue(object : Callback<Int?> {
                override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                    if (response.code() == 200) {
                        try {
                            if (isFinishing) return
                            if (response.body() == null) return
                            val count = response.body()
                            if (count != null && notificationsCount == 0) notificationsCount = count
                            if (notificationsCount > 0) {
                                // The badge view is inflated into the navigation item only once
                                if (badge == null) {
                                    badge = LayoutInflater.from(this@MainActivity)
                                        .inflate(R.layout.notification_badge, itemView, true)
                                }
                                badge?.findViewById<TextView>(R.id.txtItemCount)
                                    ?.text = notificationsCount.toString()
                                badge?.findViewById<TextView>(R.id.txtItemCount)
                                    ?.visibility = View.VISIBLE
                            } else {
                                badge?.findViewById<TextView>(R.id.txtItemCount)
                                    ?.visibility = View.GONE
                            }
                            if (fragmentOther.isAdded && fragmentOther.isVisible) {
                                fragmentOther.initViews()
                            }
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<Int?>, t: Throwable) {
                }
            })
    }

    /**
     * Replaces the new-profile fragment with a fresh instance. When the orders list is visible, a
     * new OrdersFragment is also committed into R.id.fragmentContainer, so it loads with the new
     * session.
     */
    fun createNewFragments() {
        fragmentProfileNew = ProfileNewFragment()
        if (fragmentOrders.isVisible) {
            val ft = supportFragmentManager.beginTransaction()
            fragmentOrders = OrdersFragment()
            ft.replace(
                R.id.fragmentContainer,
                fragmentOrders,
                "ORDERS"
            )
            ft.commit()
        }
    }

    /**
     * Logs out by blanking the tokens, stored credentials, PIN and the "AskPincode" flag, so the
     * PIN offer returns on the next sign-in. The selectedItemId extra makes onCreate of the
     * recreated activity open the Other tab.
     */
    fun exitFromApp() {
        tinydb!!.putString("access_token", "")
        tinydb!!.putString("access_token_messenger", "")
        tinydb!!.putString("AskPincode", "")
        tinydb!!.putString("encryptedUsername", "")
        tinydb!!.putString("encryptedPassword", "")
        tinydb!!.putString("encrypted_pin", "")
        tinydb!!.putString("encryptedPassword", "")
        tinydb!!.putString("encrypted_pin", "")
        // The activity is recreated, and the new instance selects the Other tab.
        intent.putExtra("selectedItemId", R.id.navigation_others)
        recreate()
        findViewById<BottomNavigationView>(R.id.navigation).setSelectedItemId(R.id.navigation_others)
    }

    /**
     * Fetches a link to the data agreement and opens it with ACTION_VIEW. The Android endpoint is
     * used unless the device is a Huawei without Google Play services, which gets the Huawei
     * endpoint instead; a Huawei with Play services still gets the Android one. isAgreementSign
     * makes onResume recheck the status afterwards.
     */
    fun getAgreementAndroid() {
        AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), true, this, findViewById(R.id.navigation))
        val request = AgreementAndroidRequestModel(1)
        // Huawei devices without Google Play services use a separate agreement endpoint
        val callAgreement: Call<ResponseBody> = if (!isDeviceHuawei() || isGooglePlayServicesAvailable(applicationContext)) {
            RemoteDataSource.buildApi(Api::class.java)
                .getAgreementAndroid(AuthToken.getAuthHeaderLoggedIn(this, true), request)
        } else {
            RemoteDataSource.buildApi(Api::class.java)
                    .getAgreementHuawei(AuthToken.getAuthHeaderLoggedIn(this, true), request)
        }
        callAgreement.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), false, this@MainActivity, findViewById(R.id.navigation))
                        isAgreementSign = true
                        val responseString = response.body()?.string()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(responseString)))
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                        if (isFinishing) return
                        AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), false, this@MainActivity, findViewById(R.id.navigation))
                    }
                } else {
                    if (isFinishing) return
                    AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), false, this@MainActivity, findViewById(R.id.navigation))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isFinishing) return
                AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), false, this@MainActivity, findViewById(R.id.navigation))
            }
        })
    }

    /**
     * Requests the cart count for the account id with take = Int.MAX_VALUE, so every item is
     * counted. GetCartCallback handles the reply.
     */
    fun getCart() {
        val purchasesBody = CartRequestModel()
        purchasesBody.personId = accountData.id
        purchasesBody.take = Int.MAX_VALUE
        val callPurchases = RemoteDataSource.buildApi(Api::class.java)
        callPurchases.getCartCount(AuthToken.getAuthHeaderLoggedIn(this, true), purchasesBody)
            .enqueue(GetCartCallback(this))
    }


    /**
     * Location entry point: without the fine-location permission it starts the request, and
     * permLocationLauncher continues. With the permission already granted it reads the location
     * directly.
     */
    fun getCurrentLocation() {
        val locationPermission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!hasPermissions(this, *locationPermission)) {
            permLocationLauncher.launch(locationPermission)
        } else {
            getLocation()
        }
    }


    /**
     * Rebuilds the name and identity-code lists, persists the codes as "iin_array" and adopts the
     * account. It recomputes confirmed, refreshes the avatar and downloads missing family photos.
     * A null family throws before accountData is assigned, so the previous account stays current.
     */
    fun getDataFromAccount(account: AccountModel) {
        try {
            iinArray = mutableListOf()
            fullNames = mutableListOf()
            iinArray.add(account.identityCode)
            fullNames.add("${account.lastName} ${account.firstName}")

            iinArray.add(account.identityCode)
            account.family!!.forEach {
                fullNames.add("${it.lastName} ${it.firstName}")
                iinArray.add(it.identityCode)
            }
            tinydb!!.putListString("iin_array", iinArray)
            accountData = account

            // confirmed means status 10 for whoever is selected: the holder at position 0, or
            // family[n-1] at position n.
            confirmed = if (currentPersonPosition == 0) {
                accountData.status != null && accountData.status == 10
            } else {
                accountData.family!![currentPersonPosition - 1].status != null && accountData.family!![currentPersonPosition - 1].status == 10
            }

            setPersonIcon(getPersonShortName(fullNames[currentPersonPosition]))

            // Download family members' photos that are not cached yet
            accountData.family!!.forEach { familyItem ->
                if (familyItem.photoId != null) {
                    with(File(File(filesDir?.absolutePath, "saved_files").path + File.separator + "family_${familyItem.id}_${familyItem.photoId}" + ".jpg")
                    ) {
                        if (!this.exists()) {
                            if (familyItem.id != null) {
                                getFamilyItemFile(familyItem.id!!.toLong(), familyItem.photoId!!)
                            }
                        }
                    }
                }
            }
            // Syncs the region picker with the account. When ateId is null or differs from the
            // saved "regionID", its position in regionIds is stored through setRegion. An id that
            // is not in the list yields position -1, and the resulting exception is caught inside
            // setRegion.
            try {
                var regionIdSaved = tinydb!!.getInt("regionID")
                val ateId = accountData.ateId
                if (ateId == null || regionIdSaved != ateId) {
                    regionIdSaved = regionIds.indexOf(accountData.ateId)
                    setRegion(regionIdSaved)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }



    /**
     * Set-up order matters. Edge-to-edge drawing and the layout come before any findViewById.
     * tinydb and the PIN launcher are ready before sign-in. The tab listener is attached before
     * the initial item is selected, so selecting it commits that tab's fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(2131492914)
        tinydb = TinyDB(this)
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPincodeResult(this, result)
        }
        val toolbar = findViewById<Toolbar>(2131297235)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131296345)) { view, windowInsets ->
            onWindowInsetsApplied(this, view, windowInsets)
        }
        supportActionBar?.elevation = 0f
        initNavigationBar()
        supportFragmentManager.addOnBackStackChangedListener { updateToolbarState(this, toolbar) }
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        val menuView = findViewById<BottomNavigationView>(R.id.navigation).getChildAt(0) as BottomNavigationMenuView
        itemView = menuView.getChildAt(4) as BottomNavigationItemView
        // The start tab comes from the "selectedItemId" extra, which exitFromApp sets, or a fixed
        // default id that onStart checks as well. The extra is removed so later recreations fall
        // back to the default.
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = intent.getIntExtra("selectedItemId", 2131296905)
        intent.removeExtra("selectedItemId")
        // Disabling view state saving stops the system from restoring an old selection over the
        // one chosen just above.
        findViewById<BottomNavigationView>(R.id.navigation).isSaveEnabled = false
        // Guest start-up: sign-in and the maintenance check both start only while authorized is
        // false.
        if (!authorized) {
            signIn(this)
        }
        if (!authorized) {
            getMaintenance(this)
        }
        iceServers = ArrayList()
        iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun3.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun4.l.google.com:19302").createIceServer())
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(2)
    }

    /**
     * For both request codes, one granted entry is enough. Request 33 swaps the initials for the
     * cached photo.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single granted entry is enough to proceed.
        if (requestCode == Constant.REQUEST_CALLING_103 && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            startActivity(callIntent)
        }
        else if (requestCode == 33 && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            findViewById<TextView>(R.id.txtShortName).visibility = View.GONE
            Glide.with(this).load(getOutputFile().absolutePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).circleCrop().into(findViewById<ImageView>(R.id.imgPerson))
        }
    }

    /**
     * Request 551 forwards a scan result to the orders detail screen only if it is showing.
     * Request 555 forwards one to the sub-menu or the home menu. The call-offer result opens its
     * screen. A login result restarts messaging and refreshes the session. Request 10 signs in the
     * account on RESULT_OK, or opens login on RESULT_FIRST_USER.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 551 && resultCode == RESULT_OK) {
            if (fragmentOrdersDetail.isAdded && fragmentOrdersDetail.isVisible) {
                val hmsScan = intent!!.getParcelableExtra<HmsScan>("SCAN_RESULT")!!
                hmsScan.originalValue?.let { fragmentOrdersDetail.onScanComplete(it) }
            }
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            val hmsScan = intent!!.getParcelableExtra<HmsScan>("SCAN_RESULT")!!
            // A shown sub-menu lies over the home menu (which stays visible under it), so it started the scan.
            if (fragmentMainMenuChild.isVisible) {
                hmsScan.originalValue?.let { fragmentMainMenuChild.onScanComplete(it) }
            } else if (fragmentMain.isVisible) {
                hmsScan.originalValue?.let { fragmentMain.onScanComplete(it) }
            }
        } else if (requestCode == Constant.REQUEST_CALLING_OFFER_DOCTOR && resultCode == RESULT_OK) {
            val bundle = Bundle()
            if (intent != null) {
                bundle.putString("offerData", intent.getStringExtra("offerData"))
                bundle.putString("chain", intent.getStringExtra("chain"))
            }
            runFragment("CallingOfferDoctor", bundle)
        } else if (requestCode == Constant.REQUEST_LOGIN && resultCode == RESULT_OK) {
            signInMessenger(this)
            getDataFromToken(tinydb!!.getString("access_token"))
            refreshFragments()
        }
        else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                signInAccount(this)
            } else if (resultCode == RESULT_FIRST_USER) {
                this.startActivityForResult(Intent(this, LoginActivity::class.java), Constant.REQUEST_LOGIN)
            }
        }
    }

    /**
     * Returning to the app cancels the lock timer that onPause may have started. A pending
     * agreement signature triggers a status refresh.
     */
    override fun onResume() {
        super.onResume()
        timer.cancel()
        if (isAgreementSign == true) {
            getAgreementCollection("AgreementSign")
        }
    }

    /**
     * The lock timer starts only when a PIN is stored. Returning within ten minutes cancels it,
     * and staying away longer opens the code login.
     */
    override fun onPause() {
        super.onPause()
        val pinCode = tinydb?.getString("encrypted_pin")
        if (!pinCode.isNullOrEmpty()) {
            timer.start()
        }
    }

    /**
     * The title is cleared on the default tab at the root. The version check waits until regions
     * have loaded. An existing hub that is not connected is restarted on a worker thread, since
     * startSignalR blocks.
     */
    override fun onStart() {
        super.onStart()
        if (findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == 2131296905 && supportFragmentManager.backStackEntryCount == 0) {
            title = ""
        }
        if (regions.isNotEmpty()) {
            this.findAppVersion(this)
        }
        if (this::hubConnection.isInitialized && hubConnection.connectionState.name != "CONNECTED") Thread { startSignalR() }.start()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Stopping the hub here means onStart must rebuild it, which it does whenever the
            // state is not CONNECTED.
            if (this::hubConnection.isInitialized) hubConnection.stop()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * This runs only when authorized. The offer is passed as Gson JSON, and the result comes back
     * under Constant.REQUEST_CALLING_OFFER_DOCTOR.
     */
    fun runCallingDoctorOfferActivity(chain: String?, offer: CallingOfferBusModel) {
        if (authorized) {
            val intent = Intent(this, CallingOfferActivity::class.java)
            intent.putExtra("chain", chain)
            intent.putExtra("offer", Gson().toJson(offer))
            startActivityForResult(intent, Constant.REQUEST_CALLING_OFFER_DOCTOR)
        }
    }

    /**
     * Back pops one fragment entry when there is one. At the root it asks for confirmation before
     * finishing, and cancelling just closes the dialog.
     */
    override fun onBackPressed() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
       if (supportFragmentManager.backStackEntryCount > 0) { supportFragmentManager.popBackStack() }
       else if (supportFragmentManager.backStackEntryCount < 1) {
           val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this).setMessage(2131886574).setCancelable(false)
           run { alertDialogBuilder.setPositiveButton(2131887414) { _, _ -> finish() }.setNegativeButton(2131886962) { dialog, _ -> dialog.cancel() } }
           alertDialogBuilder.create().show()
       }
        else super.onBackPressed()
    }

    /**
     * Both close callbacks end the activity outright, without the confirmation that Back uses.
     */
    override fun onCloseAppClick() {
        finish()
    }

    override fun onCloseClick() {
        finish()
    }

    /**
     * Forwards the checklist item picked in the dialog to the detail screen only while that screen
     * is visible. Otherwise the pick is dropped.
     */
    override fun onItemClicked(chain: String, fromAccountId: Int?, toAccountId: Int?, name: String) {
        if (fragmentCheckListsDetail.isVisible) { fragmentCheckListsDetail.refreshCheckListDetailData(chain, fromAccountId, toAccountId, name) }
    }

    /**
     * Only positions 0 and 1 create a checklist, and only while the list is visible. Position 2 or
     * higher is ignored.
     */
    override fun onTypeChecklistItemClicked(position: Int) { if (fragmentCheckLists.isVisible && position < 2) { fragmentCheckLists.createCheckList(position) } }


    /**
     * Stores the picked region, then opens ChangesTourActivity. When a language was just picked,
     * its locale is applied too.
     */
    override fun onRegionClicked(regionId: Int) {
        setRegion(regionId)
        startActivity(Intent(this, ChangesTourActivity::class.java))
        if (isRecreate) languageId?.let { setLocale(it) }
    }
    /**
     * Stores the picked language, marks that the region step should apply the locale, and reloads
     * regions so that step can follow.
     */
    override fun onLanguageClicked(languageId: Int) {
        setLanguage(languageId)
        isRecreate = true
        getRegions()
    }

    override fun onTermAcceptClick(termId: Int) {
        // acceptTerm runs the next steps on every outcome of the request.
        acceptTerm(termId)
        // Clearing term stops updateToolbarState from showing the terms dialog again.
        this.term = null
    }

    /**
     * Second step of term acceptance. It opens a non-cancelable confirmation dialog with the term
     * text, the user's full name and identity code, and the term id, which comes back through
     * onTermAcceptClick.
     */
    override fun onAcceptClick(termId: Int) {
        val bundle = Bundle()
        bundle.putString("term", term?.content)
        bundle.putString("fullName", accountData.fullNameWithSecond)
        bundle.putString("iin", accountData.identityCode)
        bundle.putString("buttonName", getString(2131886575))
        term?.id?.let { bundle.putInt("termId", it.toInt()) }
        val termAcceptDialogFragment = TermAcceptDialogFragment().also { it.isCancelable = false }
        termAcceptDialogFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(termAcceptDialogFragment, "").commit()
    }

    /**
     * Shows the full agreement text on its own screen, with a back-stack entry.
     */
    override fun onAgreementClick(term: String) {
        val bundle = Bundle()
        bundle.putString("content", term)
        runFragment("Agreement", bundle)
    }

    /**
     * Shows a new events list in the container without a back-stack entry, so it replaces whatever
     * root was showing. Push flows use it whenever a specific event cannot be opened.
     */
    fun navigateEvents() {
        findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(2131296535, EventsFragment())
        transaction.commit()
    }


    /**
     * Offers to open the new profile screen. Confirming commits it into containerView through
     * onNavigateProfileConfirmed, and the other button just closes the dialog.
     */
    fun navigateProfile() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(2131886080)).setCancelable(false).setMessage(getString(2131886949))
        builder.setPositiveButton(2131886830) { dialog, which -> onNavigateProfileConfirmed(this, dialog, which) }
        builder.setNegativeButton(2131886509) { dialog, _ -> dialog.cancel() }
        builder.show()
    }

    /**
     * Saves the previous selection, updates the avatar initials at once and hides the action
     * button. It then switches the server session: toggleAccount for the holder at position 0,
     * toggleItem with the member id otherwise. A member without an id switches nothing.
     */
    override fun onPersonClicked(position: Int) {
        beforePersonPosition = currentPersonPosition
        currentPersonPosition = position
        setPersonIcon(getPersonShortName(fullNames[position]))
        findViewById<ImageView>(R.id.imgSos).visibility = View.GONE
        if (position == 0) { toggleAccount(this) } else { accountData.family?.get(position-1)?.id?.let { toggleItem(it.toLong(), this) } } }
    /**
     * Session refresh after login or an account switch. Profile, medical card and orders get new
     * instances, the token is re-read and the account reloaded. The main menu is replaced only
     * when it is not on screen. A visible old profile is swapped for the new-profile screen.
     */
    fun refreshFragments() {
        fragmentProfileNew = ProfileNewFragment()
        fragmentMedicalCard = MedicalCardFragment()
        fragmentOrders = OrdersFragment()
        getDataFromToken(tinydb!!.getString("access_token"))
        getAccount(this)
        if (!fragmentMain.isVisible) { fragmentMain = MainFragment() }
        if (fragmentProfile.isAdded && fragmentProfile.isVisible) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(2131296535, fragmentProfileNew, "PROFILE_NEW")
            transaction.commit()
        }
             }

    /**
     * Sends a call-control message to the room on the hub's "message" method. The type 50 handler
     * uses it with the text "cancel".
     */
    fun hangUp(roomId: Int, messageType: Int, text: String?) {
        val message = MembersChatModel()
        message.roomId = roomId
        message.messageType = messageType
        message.message = text
        hubConnection.send("message", message)
    }

    /**
     * Called as text is typed into a field inside a list row, so the row is measured again and
     * grows with its text.
     */
    fun initAutoHeightListViews(view: View) {
        view.requestLayout()
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused, the placeholder View has
     * no window token, so nothing is hidden.
     */
    fun hideKeyboard(activity: Activity) {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            var view = activity.currentFocus
            if (view == null) view = View(activity)
            if (view.windowToken != null) imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) { e.printStackTrace() }
    }




    /**
     * Shows the screen named by [fragment] in the content container, setting up
     * its toolbar and arguments. Every screen but the main one goes on the back stack.
     */
    fun runFragment(fragment: String, bundle: Bundle?) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // Each name selects one screen and one tag in R.id.content. Many cases hide the custom
        // toolbar, and only some pass the bundle on. A name matching no case still commits an
        // empty transaction with a back-stack entry.
        when (fragment) {
            "PatientAddFacts" -> {
                val newFragment = PatientAddFactsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PATIENT_ADD_FACTS")
            }
            "PatientAddFiles" -> {
                val newFragment = PatientAddFilesFragment()
                ft.replace(R.id.content, newFragment, "PATIENT_ADD_FILES")
            }
            "CheckAnalisys" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckAnalisysFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_ANALISYS")
            }
            "PatientList" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = PatientListFragment()
                newFragment.setArguments(bundle)

                ft.replace(R.id.content, newFragment, "PATIENT_LIST")
            }
            "Accesses" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AccessesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ACCESSES")
            }
            "ConfirmOffer" -> {
                val newFragment = ConfirmOfferFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CONFIRM_OFFER")
            }
            "PharmacyDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = PharmacyDetailFragment()
                newFragment.setArguments(bundle)

                ft.replace(R.id.content, newFragment, "PHARMACY_DETAIL")
            }
            "MonitoringTemplateBlock" -> {
                val newFragment = MonitoringTemplateBlockFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MONITORING_TEMPLATE_BLOCK")
            }
            "Orders" -> {
                // The orders screen brings back the custom toolbar and hides the cart. It reuses
                // the stored fragmentOrders, which the tab listener and refreshFragments replace.
                setTitle("")
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.VISIBLE)

                val cart = findViewById<FrameLayout>(R.id.viewCartTop)
                cart.setVisibility(View.GONE)

                val imgSos                = findViewById<ImageView>(R.id.imgSos)
                imgSos.setVisibility(View.VISIBLE)
                imgSos.setImageResource(R.drawable.ic_content_cut)

                ft.replace(R.id.content, fragmentOrders, "ORDERS")
            }
            "Owners", "HealthPassportRequests" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = OwnersFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "OWNERS")
            }
            "AreaDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AreaDoctorFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "AREA")
            }
            "OrdersBarcode" -> {
                val newFragment = OrdersBarcodeFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ORDERS_BARCODE")
            }
            "PregnantTypes" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PregnantTypesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PREGNANT_TYPES")
            }
            "OrderInvoicesList" -> {
                val newFragment = OrderInvoicesListFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ORDERS_INVOICES_LIST")
            }
            "RefferalReceptionDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // Stored in a field so the new instance replaces the previous referral screen
                // reference.
                fragmentRefferalReception = RefferalReceptionFragment()
                fragmentRefferalReception.setArguments(bundle)
                ft.replace(R.id.content, fragmentRefferalReception, "REFFERAL_RECEPTION")
            }
            "PaidClinicDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidClinicDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PAID_CLINIC_DETAIL")
            }
            "PregnantViewDetail" -> {
                val newFragment = PregnantViewDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PREGNANT_VIEW_DETAIL")
            }
            "PersonalFeedbacksDetail" -> {
                val newFragment = PersonalFeedbacksDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PERSONAL_FEEDBACKS_DETAIL")
            }
            "OrdersRate" -> {
                val newFragment = OrdersRateFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ORDERS_RATE")
            }
            "CheckOfferRepeats" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckOfferRepeatsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_OFFER_REPEATS")
            }
            "CheckDoctorMenu" -> {
                 val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckDoctorMenuFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_DOCTOR_MENU")
            }
            "CallingOfferDoctor" -> {
                val newFragment = CallingOfferFragment()
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CALLING_OFFER")
            }
            "PaidDoctorDetail" -> {
                val newFragment = PaidDoctorDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PAID_DOCTOR_DETAIL")
            }
            "ConfirmPaidReception" -> {
                val newFragment = ConfirmPaidReceptionFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CONFIRM_PAID_RECEPTION")
            }
            "AreasDetail" -> {
                val newFragment = AreasDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "AREAS_DETAIL")
            }
            "PatientFileDetail" -> {
                val newFragment = PatientFileDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PATIENT_FILE_DETAIL")
            }
            "Agreement" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = AgreementFragment()
                newFragment.setArguments(bundle)

                ft.replace(R.id.content, newFragment, "AGREEMENT")
            }
            "EventsRate" -> {
                val newFragment = EventsRateFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "EVENTS_RATE")
            }
            "CheckSanitaryBooks" -> {
                val newFragment = CheckSanitaryBooksFragment()
                ft.replace(R.id.content, newFragment, "SANITARY_BOOKS")
            }
            "DoctorCategories" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = DoctorCategoriesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DOCTOR_CATEGORIES")
            }
            "ClosedQuesionnaireDetail" -> {
                val newFragment = ClosedQuestionnaireDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CLOSED_QUESTIONNAIRE_DETAIL")
            }
            "MonitoringBlocks" -> {
                val newFragment = MonitoringBlocksFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MONITORING_BLOCKS")
            }
            "CheckListsDetailFragment" -> {
                // Reuses the one detail instance so onItemClicked can refresh it later.
                fragmentCheckListsDetail.setArguments(bundle)
                ft.replace(R.id.content, fragmentCheckListsDetail, "CHECKLISTS_DETAIL")
            }
            "PaidDiagnosticReception" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidDiagnosticReceptionFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PAID_DIAGNOSTIC_RECEPTION")
            }
            "FaqDetail" -> {
                val newFragment = FaqDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "FAQ_DETAIL")
            }
            "QuesionnaireDetail" -> {
                val newFragment = QuestionnaireDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "QUESTIONNAIRE_DETAIL")
            }
            "CreateAnalysis" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = CreateAnalysisOrderFragment()
                newFragment.setArguments(bundle)

                ft.replace(R.id.content, newFragment, "CREATE_ANALISYS")
            }
            "PackageAllItems" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = PackageAllItemsFragment()
                newFragment.setArguments(bundle)

                ft.replace(R.id.content, newFragment, "PACKAGE_ALL_ITEMS")
            }
            "Duplicate" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = DuplicateFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DUPLICATE")
            }
            "MedicalDataCategory" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MedicalDataCategoryFragment()
                ft.replace(R.id.content, newFragment, "MEDICAL_DATA_CATEGORY")
            }
            "accessItems" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AccessItemsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ACCESS_ITEMS")
            }
            "PatientFeedback" -> {
                val newFragment = PatientFeedbackFragment()
                ft.replace(R.id.content, newFragment, "PATIENT_FEEDBACK")
            }
            "OrderInvoices" -> {
                val newFragment = OrderInvoicesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ORDERS_INVOICES")
            }
            "ConfirmAnalisys" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = ConfirmAnalisysFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CONFIRM_ANALISYS")
            }
            "Categories" -> {
                val newFragment = CategoriesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "Categories")
            }
            "QuickRate" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = QuickRateFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "QUICK_RATE")
            }
            "RequestsPostDetail" -> {
                val newFragment = RequestsPostDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "REQUESTS_POST_DETAIL")
            }
            "ReceptionType" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = ReceptionTypeFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "RECEPTION_TYPE")
            }
            "MainMenuChild" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // Stored so onActivityResult can send a request-555 scan to this sub-menu while it
                // is visible.
                fragmentMainMenuChild = MainMenuChildFragment()
                fragmentMainMenuChild.setArguments(bundle)
                ft.replace(R.id.content, fragmentMainMenuChild, "MAIN_MENU_CHILD")
            }
            "MonitoringPassed" -> {
                val newFragment = MonitoringPassedFragment()
                ft.replace(R.id.content, newFragment, "MONITORING_PASSED")
            }
            "Doctors" -> {
                val newFragment = DoctorsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DOCTORS")
            }
            "MedicalCard" -> {
                findViewById<ImageView>(R.id.imgSos).setVisibility(View.GONE)
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
                bottomNavigationView.setSelectedItemId(R.id.navigation_home)
                // Switching the bottom tab shows the card; no transaction is committed.
                return
            }
            "MonitoringResult" -> {
                val newFragment = MonitoringResultFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MONITORING_RESULT")
            }
            "RequestsPostSave" -> {
                val newFragment = RequestsPostSaveFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "REQUESTS_POST_SAVE")
            }
            "MyPolyclinic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MyPolyclinicFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MY_POLYCLINIC")
            }
            "PatientFacts" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PatientFactsFragment()
                ft.replace(R.id.content, newFragment, "PATIENT_FACTS")
            }
            "PatientFiles" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PatientFilesFragment()
                ft.replace(R.id.content, newFragment, "PATIENT_FILES")
            }
            "HelpDesk" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = HelpdeskFragment()
                ft.replace(R.id.content, newFragment, "HELPDESK")
            }
            "CheckPaidClinic", "SearchClinic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckPaidClinicFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_PAID_CLINIC")
            }
            "CheckPaidDoctor", "SearchDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckPaidDoctorFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_PAID_DOCTOR")
            }
            "Sicklists" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = SickListsFragment()
                ft.replace(R.id.content, newFragment, "SICK_LISTS")
            }
            "PaidClinicDetailDiagnostic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidClinicDetailDiagnosticFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PAID_CLINIC_DETAIL_DIAGNOSTIC")
            }
            "MedicalFeedbacks" -> {
                val newFragment = MedicalFeedbacksFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MEDICAL_FEEDBACKS")
            }
            "AuthJournal" -> {
                val newFragment = AuthJournalFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "AUTH_JOURNAL")
            }
            "Monitoring" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MonitoringFragment()
                ft.replace(R.id.content, newFragment, "MONITORING")
            }
            "ConsentDocumentDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = ConsentDocumentDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CONSENT_DOCUMENT_DETAIL")
            }
            "DynamicSurveillance" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = DynamicSurveillanceFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DYNAMIC_SURV")
            }
            "Messages" -> {
                // Reuses fMessages, the same instance that the type 10 hub handler refreshes or
                // replaces.
                fMessages.setArguments(bundle)
                ft.replace(R.id.content, fMessages, "MESSAGES")
            }
            "CheckSchedulesCategory" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckSchedulesCategoryFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_SCHEDULES_CATEGORY")
            }
            "ExtendRecipe" -> {
                val newFragment = ExtendRecipeFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "SENT_REQUEST")
            }
            "ScreeningServices" -> {
                val newFragment = ScreeningServicesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "SCREENING_SERVICES")
            }
            "ExaminationsResults" -> {
                val newFragment = ExaminationsResultsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "EXAMINATIONS_RESULTS")
            }
            "PersonalFeedbacks" -> {
                val newFragment = PersonalFeedbacksFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PERSONAL_FEEDBACKS")
            }
            "QrOrders" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = QrOrdersFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "QR_ORDERS")
            }
            "PersonalData" -> {
                ft.replace(R.id.content, fragmentPersonalData, "PERSONAL_DATA")
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).setVisibility(View.GONE)
            }
            "ChangePassword" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, ChangePasswordFragment(), "HELPDESK")
            }
            "Faq" -> {
                ft.replace(R.id.content, FaqFragment(), "FAQ")
            }
            "Team" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = TeamFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "TEAM")
            }
            "Areas" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AreasFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "AREAS")
            }
            "Cards" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CardsFragment()
                ft.replace(R.id.content, newFragment, "CARDS")
            }
            "CartList" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CartListFragment()
                ft.replace(R.id.content, newFragment, "CART_LIST")
            }
            "Rooms" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = RoomsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ROOMS")
            }
            "drugs" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                fragmentDrugs = DrugsFragment()
                fragmentDrugs.setArguments(bundle)
                ft.replace(R.id.content, fragmentDrugs, "DRUGS")
            }
            "Reservation" -> {
                val newFragment = ReservationFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "RESERVATION")
            }
            "TreatmentPlan" -> {
                val newFragment = TreatmentPlanFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "TREATMENT_PLAN")
            }
            "ReceptionDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = ReceptionFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "RECEPTION")
            }
            "SentRequest" -> {
                val newFragment = SentRequestFragment()
                ft.replace(R.id.content, newFragment, "SENT_REQUEST")
            }
            "ProviderFeedbacksDetail" -> {
                val newFragment = ProviderFeedbacksDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PROVIDER_FEEDBACKS_DETAIL")
            }
            "Tickets" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = TicketsFragment()
                ft.replace(R.id.content, newFragment, "TICKETS")
            }
            "HospitalCommonInfo" -> {
                val newFragment = HospitalCommonInfoFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "HOSPITAL_COMMON_INFO")
            }
            "OrdersDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // Stored so onActivityResult can pass a request-551 scan to this order screen.
                fragmentOrdersDetail = OrdersDetailFragment()
                fragmentOrdersDetail.setArguments(bundle)
                ft.replace(R.id.content, fragmentOrdersDetail, "ORDERS_DETAIL")
            }
            "EventsDetail" -> {
                // A new instance each time, so every event opens fresh with its own bundle.
                fragmentEventsDetail = EventsDetailFragment()
                fragmentEventsDetail.setArguments(bundle)
                ft.replace(R.id.content, fragmentEventsDetail, "EVENTS_DETAIL")
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).setVisibility(View.GONE)
            }
            "CheckOfferOncolog" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckOfferOncologFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_OFFER_REPEATS")
            }
            "DrugsAnalog" -> {
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).setVisibility(View.GONE)
                val newFragment = DrugsAnalogFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DRUGS_ANALOG")
            }
            "RateList" -> {
                val newFragment = RateListFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "RATE_LIST")
            }
            "CheckDocumentResultFragment" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckDocumentResultFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DOCUMENT_RESULT")
            }
            "DrugsDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = DrugsDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DRUGS_DETAIL")
            }
            "MedicinalPrescriptions" -> {
                val newFragment = MedicinalPrescriptionsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MEDICINAL_PRESCRIPTIONS")
            }
            "CheckListsFragment" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, fragmentCheckLists, "CHECKLISTS")
            }
            "HospitalDocuments" -> {
                val newFragment = HospitalDocumentsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "HOSPITAL_DOCUMENTS")
            }
            "ProviderFeedbacks" -> {
                val newFragment = ProviderFeedbacksFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PROVIDER_FEEDBACKS")
            }
            "PregnantView" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PregnantViewFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PREGNANT_VIEW")
            }
            "ConfirmReception" -> {
                val newFragment = ConfirmReceptionFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CONFIRM_RECEPTION")
            }
            "RequestsDetail" -> {
                val newFragment = RequestsDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "REQUESTS_DETAIL")
            }
            "Locations" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = LocationsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "LOCATIONS")
            }
            "Package" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PackageFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PACKAGE")
            }
            "ConsentDataCollection" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = ConsentDataCollectionFragment()
                ft.replace(R.id.content, newFragment, "CONSENT")
            }
            "OsmsPayments" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = OsmsPaymentsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "OSMS_PAYMENTS")
            }
            "HealthIndicatorsDynamic" -> {
                fragmentHealthIndicatorsDynamic.setArguments(bundle)
                ft.replace(R.id.content, fragmentHealthIndicatorsDynamic, "HEALTH_INDICATORS_DYNAMIC")
            }
            "MainFragment" -> {
                ft.replace(R.id.content, fragmentMain, "MAIN")
            }
            "PaidServices" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidServicesFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PAID_SERVICES")
            }
            "AddPatientFeedback" -> {
                val newFragment = AddPatientFeedbackFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "ADD_PATIENT_FEEDBACK")
            }
            "CheckSchedulesOffer" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckSchedulesOfferFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_SCHEDULES_OFFER")
            }
            "MyQuestions" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MyQuestionsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MY_QUESTIONS")
            }
            "InHospital" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = InHospitalFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "IN_HOSPITAL")
            }
            "Profile" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                fragmentProfile.setArguments(bundle)
                ft.replace(R.id.content, fragmentProfile, "PROFILE")
            }
            "DoctorDetail" -> {
                val newFragment = DoctorDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "DOCTOR_DETAIL")
            }
            "QrCheckInAgreement" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = QrCheckInAgreementFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "QR_CHECK_IN_AGREEMENT")
            }
            "RequestsList" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, RequestsListFragment(), "REQUESTS_LIST")
            }
            "Settings" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, SettingsFragment(), "SETTINGS")
            }
            "PackageDescription" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PackageDescriptionFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PACKAGE_DESCRIPTION")
            }
            "MedicalFeedbacksDetail" -> {
                val newFragment = MedicalFeedbacksDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MEDICAL_FEEDBACKS_DETAIL")
            }
            "MonitoringCheckPeriod" -> {
                val newFragment = MonitoringCheckPeriodFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MONITORING_CHECK_PERIOD")
            }
            "CheckLab" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = CheckLabFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_LAB")
            }
            "CheckListsArchiveFragment" -> {
                ft.replace(R.id.content, fragmentCheckListsArchive, "CHECKLISTS_ARCHIVE")
            }
            "HealthIndicators" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, fragmentHealthIndicators, "HEALTH_INDICATORS")
            }
            "PublicConsentDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PublicConsentDetailFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "PUBLIC_CONSENT_DETAIL")
            }
            "Questionnaires" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, fragmentQuestionnaires, "QUESTIONNAIRES")
            }
            "Profile_New" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                fragmentProfileNew.setArguments(bundle)
                ft.replace(R.id.content, fragmentProfileNew, "PROFILE_NEW")
            }
            "CheckClinic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = CheckClinicFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "CHECK_CLINIC")
            }
            "MainMenuDescription" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = MenuDescriptionFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "MAIN_MENU_DESCRIPTION")
            }
            "Notifications" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.replace(R.id.content, fragmentNotifications, "NOTIFICATIONS")
            }
            "MonitoringTemplates" -> {
                val newFragment = MonitoringTemplatesFragment()
                ft.replace(R.id.content, newFragment, "MONITORING_TEMPLATES")
            }
            "Events" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = EventsFragment()
                newFragment.setArguments(bundle)
                ft.replace(R.id.content, newFragment, "EVENTS")
            }
            "Screening" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = ScreeningFragment()
                ft.replace(R.id.content, newFragment, "SCREENING")
            }
        }

        // Every other screen, including one from an unmatched name, gets a back-stack entry, so
        // Back returns to the previous screen.
        if (fragment != "MainFragment") {
            ft.addToBackStack(null)
        }

        ft.commit()
    }


    fun runLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        // The login result returns through onActivityResult under Constant.REQUEST_LOGIN.
        startActivityForResult(intent, Constant.REQUEST_LOGIN)
    }

    /**
     * Sends an accept or deny reply for a call. roomId carries user_id, and member goes in as the
     * message text.
     */
    fun sendAcceptDeny(user_id: Int, type: Int, member: String?) {
        val content = MembersChatModel()
        content.roomId = user_id
        content.messageType = type
        content.message = member
        hubConnection.send("message", content)
    }

    /**
     * Same send as sendAcceptDeny, followed by a fixed dialog shown to the user.
     */
    fun sendAcceptDenyKitkat(user_id: Int, type: Int, member: String?) {
        val content = MembersChatModel()
        content.roomId = user_id
        content.messageType = type
        content.message = member
        hubConnection.send("message", content)

        val title = getString(R.string.Attention)
        val message = "Вам поступил входящий звонок. Ваша версия андроид не поддерживает входящие звонки, просим Вас обновить версию андроид минимум до 5-й версии"

         AlertDialog. createOneButtonAlertDialog(title, message, this)
    }

    /**
     * Wraps a local ICE candidate as JSON with candidate, sdpMid and sdpMLineIndex, and sends it
     * to the room with the given type.
     */
    fun sendIceCandidate(user_id: Int, type: Int, iceCandidate: IceCandidate) {
        val gson = Gson()
        val content = MembersChatModel()
        val candidate = IceCandidateModel()
        candidate.candidate = iceCandidate.sdp
        candidate.sdpMid = iceCandidate.sdpMid
        candidate.sdpMLineIndex = iceCandidate.sdpMLineIndex
        content.roomId = user_id
        content.messageType = type
        content.message = gson.toJson(candidate)
        hubConnection.send("message", content)
    }

    /**
     * Sends an SDP offer or answer string to the room with the given message type.
     */
    fun sendOfferAnswer(user_id: Int, type: Int, offerAnswer: String?) {
        val content = MembersChatModel()
        content.roomId = user_id
        content.messageType = type
        content.message = offerAnswer
        hubConnection.send("message", content)
    }

    /**
     * language is a position in languages, not an id. The id and name at that position are stored
     * in memory and in TinyDB. An out-of-range position throws, and the catch prints it.
     */
    fun setLanguage(language: Int) {
        try {
            val languageIdDB = TinyDB(this)
            languageId = languages[language].id
            languageIdDB.putInt("languageId", languages[language].id.toInt())
            languageIdDB.putString("languageName", languages[language].name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps language ids to locale codes: 1 to "ru", 2 to "kk", 3 to "en". Any other id keeps the
     * previous code. ChangeLang then persists and applies it.
     */
    fun setLocale(LANG: Int) {
        when (LANG) {
            1 -> newLocale = "ru"
            2 -> newLocale = "kk"
            3 -> newLocale = "en"
        }
        ChangeLang().execute()
    }

    /**
     * Draws the toolbar avatar and hides the enter button. Authorized users see the cached photo
     * when the selected person has one on disk. Otherwise they see initials on a colour from the
     * name, and a known photo id starts a download. Guests get no avatar. A tap opens login or the
     * person picker.
     */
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
                photoId = if (currentPersonPosition == 0) accountData.photoId else accountData.family?.get(currentPersonPosition -1)?.photoId
                // The cached photo is used only when the person has a photoId and its file, named
                // from that id, already exists.
                if (photoId != null && getOutputFile().exists()) {
                    findViewById<TextView>(R.id.txtShortName).visibility = View.GONE

                    Glide.with(this@MainActivity)
                        .load(getOutputFile().absolutePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .circleCrop()
                        .into(imgPhoto)
                    imgPhoto.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP)
                } else {
                    if (this@MainActivity.isFinishing) return
                    val hue: Float = if (currentPersonPosition == 0) {
                        ColorHash.stringToHslColor(accountData.fullName)
                    } else {
                        ColorHash.stringToHslColor("${accountData.family?.get(currentPersonPosition - 1)?.lastName} ${accountData.family?.get(currentPersonPosition - 1)?.firstName}")
                    }
                    findViewById<TextView>(R.id.txtShortName).visibility = View.VISIBLE
                    val colorAv = ColorUtils.HSLToColor(floatArrayOf(hue, 0.4f, 0.7f))
                    Glide.with(this@MainActivity)
                        .load(ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_avatar_grey))
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(imgPhoto)
                    imgPhoto.setColorFilter(colorAv, PorterDuff.Mode.SRC_ATOP)
                    findViewById<TextView>(R.id.txtShortName).text = shortName
                    // After a download, the next setPersonIcon call finds the file and shows the
                    // photo.
                    if (photoId != null) getFile(photoId)
                }
            } else frameLayoutPhoto.visibility = View.GONE

            frameLayoutPhoto.setSafeOnClickListener {
                if (!authorized)
                    runLoginActivity()
                else
                    this@MainActivity.showPersonListDialogFragment(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Region is a position in regions, not an id. It is stored as a string, and the region's name
     * is written under "obl" and its id under "regionID". Any exception is printed.
     */
    fun setRegion(Region: Int) {
        try {
            val regionIdDB = TinyDB(this)

            regionIdDB.putString("regionPositon", Region.toString())

            regionIdDB.putString("obl", regions[Region].name)
            regionIdDB.putInt("regionID", regions[Region].id.toInt())
            regionPositon = Region.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the user to sign the data agreement. Proceeding calls getAgreementAndroid. A null or
     * empty identity code shows the fill-in dialog instead.
     */
    fun showAgreementDialog() {
        val identityCode = accountData.identityCode
        if (identityCode?.isEmpty() == false) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
            builder.setTitle(getString(R.string.Attention))
            builder.setCancelable(false)
            builder.setMessage(getString(R.string.txt_privacy))
            builder.setPositiveButton(getString(R.string.proceed)){ _, _ ->
                getAgreementAndroid()
            }
                .setNegativeButton(R.string.cancel){ dialogInterface, id ->
                    dialogInterface.cancel()
                }
            builder.show()
        } else showEmptyIdentityCodeDialog()
    }

    /**
     * Confirms the selected person. A family member is also verified through verifyFamilyItem, and
     * verifyUserAccount always runs for the account with verifyType 2.
     */
    fun showConfirmAccountDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.txt_account_confirm))
        builder.setPositiveButton(getString(R.string.yes)){ _, _ ->
            val accountVerifyData = AccountVerifyModel()
            accountVerifyData.verifyType = 2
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

    /**
     * Offers a fresh login: the saved login phone and password are blanked before exitFromApp
     * clears the session.
     */
    fun showConfirmDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.relogin)){ _, _ ->
            tinydb?.putString("loginPhone", "")
            tinydb?.putString("loginPassword", "")
            exitFromApp()
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    /**
     * Shown when an action needs an identity code the account lacks. The positive button opens the
     * new profile screen to enter it.
     */
    fun showEmptyIdentityCodeDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.txt_fill_iin))
        builder.setPositiveButton(getString(R.string.relogin)){ dialog, which ->
            onEmptyIdentityCodeConfirmed(this@MainActivity, dialog, which)
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    /**
     * Asks for confirmation before exitFromApp logs out and recreates the activity.
     */
    fun showExitDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.exit)){ dialog, which ->
            onExitConfirmed(this@MainActivity, dialog, which)
        }
            .setNegativeButton(R.string.cancel){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    /**
     * Opens login directly whenever encrypted_pin is anything other than an empty string,
     * including when tinydb is null. Only when it is empty does the message dialog ask first.
     */
    fun showLoginDialog(message: String) {
        val pin = tinydb?.getString("encrypted_pin")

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

    /**
     * Confirming calls updateSelection, and declining only closes the dialog.
     */
    fun showSelectionDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.Attention))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.ok)){ dialog, which ->
            onSelectionConfirmed(this@MainActivity, dialog, which)
        }
            .setNegativeButton(R.string.no){dialogInterface, id ->
                dialogInterface.cancel()
            }
        builder.show()
    }

    /**
     * Opens ErrorActivity through signInLauncher and remembers the action to run after it. Its
     * result returns to onSignInResult.
     */
    fun showSignInErrorDialog(nextAction: (() -> Unit)? = null) {
        try {
            this.nextAction = nextAction
            val intent = Intent(this, ErrorActivity::class.java)
            signInLauncher.launch(intent)

        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Switches the server session back to the account holder. ToggleAccountCallback handles the
     * reply.
     */
    fun toggleAccount(context: Context) {
        RemoteDataSource.buildApi(Api::class.java).toggleAccount(AuthToken.getAuthHeaderLoggedIn(context, true)).enqueue(
            ToggleAccountCallback(this, context)
        )
    }

    override fun updateLocale(locale: Locale) {
        super.updateLocale(locale)
    }

    /**
     * Same checks as the confirm dialog's positive button. Here the family member's id is read
     * with !!, so a missing family or id throws.
     */
    fun verifyAccount() {
        val accountVerifyData = AccountVerifyModel()
        accountVerifyData.verifyType = 2
        if (currentPersonPosition != 0) {
            verifyFamilyItem(
                accountData.family!![currentPersonPosition - 1].id!!, this
            )
        }
        verifyUserAccount(accountVerifyData, this)
    }

    /**
     * mode tells GetAgreementCollectionCallback which flow asked: "Push", "OsmsPayments" or
     * "AgreementSign". The progress bar shows until that callback runs.
     */
    private fun getAgreementCollection(mode: String) {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog. showProgressActivity(avi, true, this, bottomNavigationView)
        RemoteDataSource.buildApi(Api::class.java).getAgreementCollection(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(
            GetAgreementCollectionCallback(this, mode)
        )
    }

    /**
     * Fetches TURN server data from Config.TURN_SERVERS_URL with the ICE headers.
     * MainActivityGetIceServersCallback handles the reply.
     */
    internal fun getIceServers(context: Context) {
        RemoteDataSource.buildApi(Api::class.java).getIceServers(Config.TURN_SERVERS_URL, AuthToken.getIceHeaders(context)).enqueue(MainActivityGetIceServersCallback(this))
    }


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

    /**
     * Persists the chosen locale code in the background, then applies it on the UI thread. The
     * inner class keeps a reference to the activity, which the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ChangeLang : AsyncTask<Void, Void, String>() {
        /**
         * This task uses its own TinyDB instance, not the activity's field.
         */
        var tinydb = TinyDB(this@MainActivity)

        override fun doInBackground(vararg voids: Void?): String {
            tinydb.putString("locale", newLocale)
            return "true"
        }

        /**
         * Selects the profile1 item, then sets the matching Locale both on the application context
         * through LocaleHelper and on this activity. A code other than ru, en or kk only changes
         * the selection.
         */
        override fun onPostExecute(s: String) {
            if (isFinishing) {
                return
            }

            val locale_ru = Locale("ru", "RU")
            val locale_en = Locale("en", "US")
            val locale_kk = Locale("kk", "KZ")

            val navView = findViewById<BottomNavigationView>(R.id.navigation)

            navView.selectedItemId = R.id.profile1

            when (newLocale) {

                "ru" -> {
                    LocaleHelper.setLocale(Damumed.applicationContext(), locale_ru)
                    updateLocale(locale_ru)
                }
                "en" -> {
                    LocaleHelper.setLocale(Damumed.applicationContext(), locale_en)
                    updateLocale(locale_en)
                }
                "kk" -> {
                    LocaleHelper.setLocale(Damumed.applicationContext(), locale_kk)
                    updateLocale(locale_kk)
                }
            }
        }
    }
}
