package ab.damumed

import J6.G_2
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.CheckListsDetailFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.main.MainMenuChildFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.authToken.Person
import ab.damumed.model.cart.CartRequestModel
import ab.damumed.model.favorite.FavoriteModel
import ab.damumed.model.notifications.NotificationCountRequestModel
import ab.damumed.model.privacy.AgreementAndroidRequestModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.orders.OrdersFragment
import ab.damumed.other.OtherFragment
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.ProfileNewFragment
import ab.damumed.profile.verify.VerifyTourActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.hasPermissions
import ab.damumed.utils.isDeviceHuawei
import ab.damumed.utils.isGooglePlayServicesAvailable
import ab.damumed.utils.isOnline
import ab.damumed.webrtc.AcceptCallFragment
import ab.damumed.webrtc.CallFragment
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import launcher.ResultLauncher
import navigation.ItemContainerView

import java.io.File
import org.webrtc.PeerConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity(),
    PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener,
    TypeCheckListFragment.Listener,
    RegionListDialogFragment.Listener,
    LanguageListDialogFragment.Listener,
    TermDialogFragment.Listener,
    TermAcceptDialogFragment.Listener {

    var term: AgreementModel? = null
    var confirmed: Boolean = false
    var isAgreementSign: Boolean? = null
    var agreementCollection: AgreementCollectionModel? = null
    var tinydb: TinyDB? = null
    private lateinit var itemView: ItemContainerView
    private var badge: View? = null
    var authorized: Boolean = false
    var notificationsCount: Int = 0
    var insured: Boolean = false
    /**
     * 0 selects the account holder; n selects family member n-1.
     */
    var currentPersonPosition: Int = 0
    var beforePersonPosition: Int = 0
    var fragmentMain: MainFragment = MainFragment()
    var fragmentMainMenuChild: MainMenuChildFragment = MainMenuChildFragment()
    private var fragmentOrders: OrdersFragment = OrdersFragment()
    var fragmentCheckListsDetail: CheckListsDetailFragment = CheckListsDetailFragment()
    var fragmentOther: OtherFragment = OtherFragment()
    private var iinArray: MutableList<String> = mutableListOf()
    private var fullNames: MutableList<String> = mutableListOf()
    var insuredName: String = ""
    var person: Person = Person()
    /**
     * ACTION_CALL places the call without a dialer step and needs the CALL_PHONE permission when
     * it is launched.
     */
    val callIntent: Intent = Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:103"))
    var accountData: AccountModel = AccountModel()

    lateinit var signInLauncher: ResultLauncher<Intent>
        private set

    var fragmentProfileNew: ProfileNewFragment = ProfileNewFragment()
    var regionIds: MutableList<Int> = mutableListOf()
    var menuNotShowIds: MutableList<Int> = mutableListOf()
    var reloadMenu: Boolean = false

    private fun verifyUserAccount(accountVerifyData: AccountVerifyModel, context: Context) {
        val callApiAccount = RemoteDataSource.buildApi(Api::class.java)
        callApiAccount.accountVerify(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<Boolean> {
                override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                    // Only a 200 with a true body counts as verified. A false or null body, and
                    // any other status code, lead to the dialog that opens VerifyTourActivity with
                    // the account's verifyType.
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

                                d(false)
                                r(R.string.Attention)
                                j(getString(R.string.navigateToVerifyProcess))
                                p("OK") { _, _ ->
                                    val intent = Intent(this@MainActivity, VerifyTourActivity::class.java)
                                    intent.putExtra("verifyType", accountVerifyData.verifyType.toInt())
                                    this@MainActivity.startActivity(intent, null)
                                }
                                u()
                            }
                        }
                    } else {
                        try {
                            if (isFinishing) return
                            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                            with(builder)
                            {

                                d(false)
                                r(R.string.Attention)
                                j(getString(R.string.navigateToVerifyProcess))
                                p("OK") { _, _ ->
                                    val intent = Intent(this@MainActivity, VerifyTourActivity::class.java)
                                    intent.putExtra("verifyType", accountVerifyData.verifyType.toInt())
                                    this@MainActivity.startActivity(intent, null)
                                }
                                u()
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
                    // When the device is online the transport error message is shown, otherwise a
                    // generic network error.
                    if (isOnline(this@MainActivity)) AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        t.message!!, context
                    )
                    else AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), context
                    )
                }
            })
    }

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
                            // The counter is reset to 0 when the request starts, so only the first
                            // non-null response after that reset sets it.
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
                                // With no unread items the badge stays inflated but its count is
                                // hidden.
                                badge?.findViewById<TextView>(R.id.txtItemCount)
                                    ?.visibility = View.GONE
                            }
                            // The Other screen is rebuilt only while it is attached and shown.
                            if (fragmentOther.isAdded && fragmentOther.isVisible) {
                                fragmentOther.initViews()
                            }
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    }
                }

                // A failed request leaves the count at 0 and the badge unchanged.
                override fun onFailure(call: Call<Int?>, t: Throwable) {
                }
            })
    }

    fun createNewFragments() {
        fragmentProfileNew = ProfileNewFragment()
        // Orders are rebuilt only while visible. The new instance goes into fragmentContainer
        // under the tag "ORDERS". The profile fragment is always recreated.
        if (fragmentOrders.isVisible) {
            val ft = supportFragmentManager.beginTransaction()
            fragmentOrders = OrdersFragment()
            ft.o(
                R.id.fragmentContainer,
                fragmentOrders,
                "ORDERS"
            )
            ft.h()
        }
    }

    fun exitFromApp() {
        // Logging out writes empty strings over the stored tokens, the pin setting and the
        // encrypted credentials.
        tinydb!!.putString("access_token", "")
        tinydb!!.putString("access_token_messenger", "")
        tinydb!!.putString("AskPincode", "")
        tinydb!!.putString("encryptedUsername", "")
        tinydb!!.putString("encryptedPassword", "")
        tinydb!!.putString("encrypted_pin", "")
        tinydb!!.putString("encryptedPassword", "")
        tinydb!!.putString("encrypted_pin", "")
        // The activity is recreated, then the Other tab is selected.
        recreate()
        findViewById<BottomNavigationView>(R.id.navigation).setSelectedItemId(R.id.navigation_other)
    }

    fun getAgreementAndroid() {
        // The progress view shown here is hidden on every response and failure path, unless the
        // activity is finishing.
        AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), true, this, findViewById(R.id.navigation))
        val request = AgreementAndroidRequestModel(1)
        // Huawei devices without Google Play services use a separate agreement endpoint
        val callAgreement: Call<G_2> = if (!isDeviceHuawei() || isGooglePlayServicesAvailable(applicationContext)) {
            RemoteDataSource.buildApi(Api::class.java)
                .getAgreementAndroid(AuthToken.getAuthHeaderLoggedIn(this, true), request)
        } else {
            RemoteDataSource.buildApi(Api::class.java)
                    .getAgreementHuawei(AuthToken.getAuthHeaderLoggedIn(this, true), request)
        }
        callAgreement.enqueue(object : Callback<G_2> {
            override fun onResponse(call: Call<G_2>, response: Response<G_2>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), false, this@MainActivity, findViewById(R.id.navigation))
                        // Set before the link is opened, so it stays true even if startActivity
                        // throws below.
                        isAgreementSign = true
                        // The response body is read as a URL string and opened with ACTION_VIEW.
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

            override fun onFailure(call: Call<G_2>, t: Throwable) {
                if (isFinishing) return
                AlertDialog.showProgressActivity(findViewById(R.id.aviActivity), false, this@MainActivity, findViewById(R.id.navigation))
            }
        })
    }

    var favorites: FavoriteModel = FavoriteModel()
    var refreshFavorites: Boolean = true

    fun getCart() {
        val purchasesBody = CartRequestModel()
        purchasesBody.personId = accountData.id
        // Int.MAX_VALUE as take asks for all cart items at once. personId comes from accountData,
        // so the account must be loaded first.
        purchasesBody.take = Int.MAX_VALUE
        val callPurchases = RemoteDataSource.buildApi(Api::class.java)
        callPurchases.getCartCount(AuthToken.getAuthHeaderLoggedIn(this, true), purchasesBody)
            .enqueue(CartCallback(this))
    }

    var facceptcall: AcceptCallFragment = AcceptCallFragment()
    var fcall: CallFragment = CallFragment()
    var iceServers: MutableList<PeerConnection.IceServer> = mutableListOf()

    fun getCurrentLocation() {
        val locationPermission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Without fine location permission the request goes through permLocationLauncher.
        // getLocation runs directly only when the permission is already granted.
        if (!hasPermissions(this, *locationPermission)) {
            permLocationLauncher.launch(locationPermission)
        } else {
            getLocation()
        }
    }

    private lateinit var permLocationLauncher: ResultLauncher<Array<String>>

    /**
     * Rebuilds the person lists from the account. In fullNames, index 0 is the account holder and
     * index n is family member n-1, the same layout currentPersonPosition uses. Any exception,
     * such as a null family list, ends the method early and is only logged.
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
            // The cast holds because the list was just recreated with mutableListOf, which yields
            // an ArrayList.
            tinydb!!.putListString("iin_array", iinArray as ArrayList<String>)
            // accountData is replaced only after the list is saved, so a failure above leaves the
            // previous account in place.
            accountData = account

            // Confirmation is read for the selected person only: status must equal 10 on the
            // holder at position 0, or on family[currentPersonPosition - 1] otherwise.
            confirmed = if (currentPersonPosition == 0) {
                accountData.status != null && accountData.status == 10
            } else {
                accountData.family!![currentPersonPosition - 1].status != null && accountData.family!![currentPersonPosition - 1].status == 10
            }

            setPersonIcon(getPersonShortName(fullNames[currentPersonPosition]))

            // Download family members' photos that are not cached yet
            accountData.family!!.forEach { familyItem ->
                if (familyItem.photoId != null) {
                    // Photos are cached as saved_files/family_<id>_<photoId>.jpg, so a new photoId
                    // gives a new file name and triggers a fresh download. Members with a null id
                    // are skipped.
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
            // Kept in its own try so a region failure is logged separately from the account
            // loading above.
            try {
                var regionIdSaved = tinydb!!.getInt("regionID")
                val ateId = accountData.ateId
                // The region is reset when the account has no ateId or it differs from the saved
                // one. setRegion receives a position in regionIds, not an id. indexOf returns -1
                // when ateId is null or not listed.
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

}
