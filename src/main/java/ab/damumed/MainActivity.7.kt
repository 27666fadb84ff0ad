package ab.damumed

import ab.damumed.changesTour.ChangesTourActivity
import ab.damumed.healthPassport.MedicalCardFragment
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.CheckListsDetailFragment
import ab.damumed.healthPassport.checkLists.CheckListsFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.healthPassport.events.EventsFragment
import ab.damumed.login.LoginActivity
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.main.MainMenuChildFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.orders.OrdersDetailFragment
import ab.damumed.orders.OrdersFragment
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.ProfileFragment
import ab.damumed.profile.ProfileNewFragment
import ab.damumed.receptionDoctor.area.CallingOfferActivity
import ab.damumed.utils.TinyDB
import ab.damumed.webrtc.model.chat.MembersChatModel
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.huawei.hms.ml.scan.HmsScan
import com.microsoft.signalr.HubConnection
import org.webrtc.PeerConnection

class MainActivity : BaseActivity(), PersonListDialogFragment.Listener, AddCheckListItemDialogFragment.Listener,
        TypeCheckListFragment.Listener, RegionListDialogFragment.Listener, LanguageListDialogFragment.Listener,
        TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    private var iceServers: MutableList<PeerConnection.IceServer> = mutableListOf()
    var isWebrtConnected = false
    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private var timer: CountDownTimer
    private lateinit var itemView: BottomNavigationItemView
    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn edge to edge, so system bar insets are applied by the listener on the
        // root view below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(2131492914)
        tinydb = TinyDB(this)
        // registerForActivityResult has to be called before the activity reaches STARTED, so it is
        // done here in onCreate.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }
        val toolbar = findViewById<Toolbar>(2131297235)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131296345)) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
        supportActionBar?.elevation = 0f
        initNavigationBar()
        supportFragmentManager.i { onBackStackChanged(toolbar) }
        val navigation = R.id.navigation
        findViewById<BottomNavigationView>(navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // The menu view is the first child of BottomNavigationView. getChildAt(4) is the fifth
        // menu item, so the menu needs at least five items or the cast fails.
        val menuView = findViewById<BottomNavigationView>(navigation).getChildAt(0) as BottomNavigationMenuView
        itemView = menuView.getChildAt(4) as BottomNavigationItemView
        findViewById<BottomNavigationView>(navigation).selectedItemId = 2131296905
        // With state saving off, the selection set just above is not overwritten when the activity
        // is recreated.
        findViewById<BottomNavigationView>(navigation).isSaveEnabled = false
        if (!authorized) {
            signIn(this)
        }
        // getMaintenance runs only if authorized is still false after signIn.
        if (!authorized) {
            getMaintenance(this)
        }
        // Five public STUN servers are kept for the peer connection.
        iceServers = ArrayList()
        iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun3.l.google.com:19302").createIceServer())
        iceServers.add(PeerConnection.IceServer.builder("stun:stun4.l.google.com:19302").createIceServer())
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(2)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 0 is PERMISSION_GRANTED. A single granted entry is enough to proceed.
        if (requestCode == 2 && grantResults.contains(0)) {
            startActivity(callIntent)
        }
        else if (requestCode == 33 && grantResults.contains(0)) {
            findViewById<TextView>(R.id.txtShortName).visibility = View.GONE
            // Both Glide caches are skipped, so a file rewritten at the same path is loaded again
            // instead of coming from cache.
            Glide.with(this).load(outputFile.absolutePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).circleCrop().into(findViewById<ImageView>(R.id.imgPerson))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The scan result is used only while the order detail screen is added and visible;
        // otherwise it is dropped.
        if (requestCode == 551 && resultCode == RESULT_OK) {
            if (fragmentOrdersDetail.isAdded && fragmentOrdersDetail.isVisible) {
                val hmsScan = intent!!.getParcelableExtra<HmsScan>("SCAN_RESULT")!!
                hmsScan.originalValue?.let { fragmentOrdersDetail.onScanComplete(it) }
            }
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            val hmsScan = intent!!.getParcelableExtra<HmsScan>("SCAN_RESULT")!!
            // When both are visible, the main fragment gets the scan and the menu child does not.
            if (fragmentMain.isVisible) {
                hmsScan.originalValue?.let { fragmentMain.onScanComplete(it) }
            } else if (fragmentMainMenuChild.isVisible) {
                hmsScan.originalValue?.let { fragmentMainMenuChild.onScanComplete(it) }
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            val bundle = Bundle()
            if (intent != null) {
                bundle.putString("offerData", intent.getStringExtra("offerData"))
                bundle.putString("chain", intent.getStringExtra("chain"))
            }
            runFragment("CallingOfferDoctor", bundle)
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            signInMessenger(this)
            getDataFromToken(tinydb!!.getString("access_token"))
            refreshFragments()
        }
        else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                signInAccount(this)
            } else if (resultCode == RESULT_FIRST_USER) {
                this.startActivityForResult(Intent(this, LoginActivity::class.java), 8)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer runs only while the activity is paused, and only if an encrypted PIN is
        // stored.
        timer.cancel()
        if (isAgreementSign == true) {
            getAgreementCollection("AgreementSign")
        }
    }

    override fun onPause() {
        super.onPause()
        val pinCode = tinydb?.getString("encrypted_pin")
        if (!pinCode.isNullOrEmpty()) {
            timer.start()
        }
    }

    override fun onStart() {
        super.onStart()
        // This is the same item selected at startup in onCreate. The title is cleared only when no
        // fragment is stacked over it.
        if (findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == 2131296905 && supportFragmentManager.backStackEntryCount == 0) {
            title = ""
        }
        if (regions.isNotEmpty()) {
            this.findAppVersion(this)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // hubConnection is lateinit and may never have been assigned. Errors from stop are
            // printed so that onStop still completes.
            if (this::hubConnection.isInitialized) hubConnection.stop()
        } catch (e: Exception) { e.printStackTrace() }
    }

    private var currentPersonPosition: Int = 0
    private var beforePersonPosition: Int = 0

    private lateinit var hubConnection: HubConnection
    /**
     * This runs only when authorized. The offer is passed as Gson JSON, and the result comes back
     * as request code 12.
     */
    fun runCallingDoctorOfferActivity(chain: String?, offer: CallingOfferBusModel) {
        if (authorized) {
            val intent = Intent(this, CallingOfferActivity::class.java)
            intent.putExtra("chain", chain)
            intent.putExtra("offer", Gson().toJson(offer))
            startActivityForResult(intent, 12)
        }
    }

    override fun onBackPressed() {
        // Clearing FLAG_NOT_TOUCHABLE first restores touch input before any navigation happens.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
       if (supportFragmentManager.backStackEntryCount > 0) { supportFragmentManager.popBackStack() }
       else if (supportFragmentManager.backStackEntryCount < 1) {
           val alertDialogBuilder = AlertDialog.Builder(this).i(2131886574).d(false)
           run { alertDialogBuilder.o(2131887414) { _, _ -> finish() }.k(2131886962) { dialog, _ -> dialog.cancel() } }
           alertDialogBuilder.create().show()
       }
        else super.onBackPressed()
    }

    override fun onCloseAppClick() {
        finish()
    }

    override fun onCloseClick() {
        finish()
    }

    override fun onItemClicked(chain: String?, fromAccountId: Int?, toAccountId: Int?, name: String) {
        if (fragmentCheckListsDetail.isVisible) { fragmentCheckListsDetail.refreshCheckListDetailData(chain, fromAccountId, toAccountId, name) }
    }

    /**
     * Only positions 0 and 1 create a check list; other positions are ignored.
     */
    override fun onTypeChecklistItemClicked(position: Int) { if (fragmentCheckLists.isVisible && position < 2) { fragmentCheckLists.createCheckList(position) } }

    private var term: AgreementModel? = null

    override fun onRegionClicked(regionId: Int) {
        setRegion(regionId)
        startActivity(Intent(this, ChangesTourActivity::class.java))
        // isRecreate is set only after a language was picked, so the locale is applied only on
        // that path.
        if (isRecreate) languageId?.let { setLocale(it) }
    }
    private var languageId: Int? = null
    private var isRecreate = false
    override fun onLanguageClicked(languageId: Int) {
        setLanguage(languageId)
        isRecreate = true
        getRegions()
    }

    override fun onTermAcceptClick(termId: Int) {
        acceptTerm(termId)
        // term is cleared before the next steps run.
        this.term = null
        runNextSteps()
    }

    override fun onAcceptClick(termId: Int) {
        val bundle = Bundle()
        bundle.putString("term", term?.content)
        bundle.putString("fullName", accountData.fullNameWithSecond)
        bundle.putString("iin", accountData.identityCode)
        bundle.putString("buttonName", getString(2131886575))
        // termId is put in the bundle only when the term has an id.
        term?.id?.let { bundle.putInt("termId", it.toInt()) }
        // The dialog cannot be dismissed without a button.
        val termAcceptDialogFragment = TermAcceptDialogFragment().also { it.isCancelable = false }
        termAcceptDialogFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(termAcceptDialogFragment, "").h()
    }

    override fun onAgreementClick(term: String) {
        val bundle = Bundle()
        bundle.putString("content", term)
        runFragment("Agreement", bundle)
    }

    fun navigateEvents() {
        findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.n(2131296535, EventsFragment())
        transaction.h()
    }

    private var accountData: AccountModel = AccountModel()
    private var fullNames: MutableList<String> = ArrayList()
    private val callIntent = Intent("android.intent.action.CALL", Uri.parse("tel:103"))

    fun navigateProfile() {
        val builder = AlertDialog.Builder(this).s(getString(2131886080)).d(false).j(getString(2131886949))
        builder.o(2131886830) { dialog, which -> confirmNavigateProfile(dialog, which) }
        builder.k(2131886509) { dialog, _ -> dialog.cancel() }
        builder.u()
    }

    var isAgreementSign: Boolean? = null

    private var fragmentMain: MainFragment = MainFragment()
    private var fragmentMainMenuChild: MainMenuChildFragment = MainMenuChildFragment()
    private var fragmentOrders: OrdersFragment = OrdersFragment()
    var fragmentMedicalCard: MedicalCardFragment = MedicalCardFragment()
    private var fragmentCheckLists: CheckListsFragment = CheckListsFragment()
    private var fragmentCheckListsDetail: CheckListsDetailFragment = CheckListsDetailFragment()
    private var fragmentOrdersDetail: OrdersDetailFragment = OrdersDetailFragment()
    var fragmentProfileNew: ProfileNewFragment = ProfileNewFragment()
    val fragmentProfile: ProfileFragment = ProfileFragment()
    var regions: List<AteModel> = ArrayList()
    override fun onPersonClicked(position: Int) {
        // The old position is saved before it is overwritten.
        beforePersonPosition = currentPersonPosition
        currentPersonPosition = position
        setPersonIcon(getPersonShortName(fullNames[position]))
        findViewById<ImageView>(R.id.imgSos).visibility = View.GONE
        // Position 0 is the account holder and family members start at 1. For example, position 3
        // maps to family[2].
        if (position == 0) { toggleAccount(this) } else { accountData.family?.get(position-1)?.id?.let { toggleItem(it.toLong(), this) } } }
    fun refreshFragments() {
        // New instances are created so the screens reload data for the current account.
        fragmentProfileNew = ProfileNewFragment()
        fragmentMedicalCard = MedicalCardFragment()
        fragmentOrders = OrdersFragment()
        getDataFromToken(tinydb!!.getString("access_token"))
        getAccount(this)
        // A visible main fragment is kept rather than replaced while it is on screen.
        if (!fragmentMain.isVisible) { fragmentMain = MainFragment() }
        // If the old profile screen is showing, it is swapped for the new profile fragment.
        if (fragmentProfile.isAdded && fragmentProfile.isVisible) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.o(2131296535, fragmentProfileNew, "PROFILE_NEW")
            transaction.h()
        }
             }

    fun hangUp(roomId: Int, messageType: Int, text: String?) {
        val message = MembersChatModel()
        message.roomId = roomId
        message.messageType = messageType
        message.message = text
        // hubConnection must be assigned before this is called, or lateinit access throws.
        hubConnection.send("message", message)
    }

    fun hideKeyboard(activity: Activity) {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            var view = activity.currentFocus
            // With no focused view, a detached View has a null window token, so nothing is hidden.
            if (view == null) view = View(activity)
            if (view.windowToken != null) imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) { e.printStackTrace() }
    }


    private var authorized: Boolean = false
    var tinydb: TinyDB? = null
    var isSignInAccountError: Boolean? = null
}
