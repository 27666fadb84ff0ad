package ab.damumed

import ab.damumed.favorite.FavoriteFragment
import ab.damumed.healthPassport.MedicalCardFragment
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.ViewsListModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.notifications.NotificationEventChainModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.notifications.NotificationsFragment
import ab.damumed.orders.OrdersFragment
import ab.damumed.other.OtherFragment
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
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

    private var currentPersonPosition: Int = 0
    private var authorized = false
    private var insured = false
    private var agreementCollection: AgreementCollectionModel? = null
    private var fragmentMain = MainFragment()
    private var fragmentOrders = OrdersFragment()
    internal var fragmentMedicalCard = MedicalCardFragment()
    internal var fragmentOther = OtherFragment()
    private var fragmentFavorite = FavoriteFragment()
    private var fragmentNotifications = NotificationsFragment()

    private var accountData = AccountModel()
    private var isSignInAccountError: Boolean? = null
    private var languageId: Int? = null
    internal var regionPositon: String = ""
    internal var tinydb: TinyDB? = null

    private fun getOutputFile(): File {
        val extDir = File(filesDir?.absolutePath, "saved_files")

        if (extDir.exists().not())
            extDir.mkdirs()

        // Position 0 is the account holder. Position n is family[n - 1], e.g. position 2 gives
        // "family_<id>_<photoId>" of family[1]. The name depends on photoId, so a new photo id
        // maps to a new file.
        val rand = if (currentPersonPosition == 0) {
            "account_" + accountData.id + "_" + accountData.photoId
        } else {
            "family_" + accountData.family?.get(currentPersonPosition - 1)?.id + "_" + accountData.family?.get(currentPersonPosition - 1)?.photoId
        }

        return File(extDir.path + File.separator + rand + ".jpg")

    }

    /**
     * Takes the first letter of the name and the letter after the first space, e.g. "John Smith":
     * space1 = 4, space2 = 5, giving "JS". With no space, indexOf is -1, so space2 = 0 and the
     * first letter repeats ("Anna" gives "AA"). An empty name throws on substring.
     */
    internal fun getPersonShortName(name: String): String {
        val space1 = name.indexOf(" ")
        val space2 = space1 + 1
        val first = name.substring(0, 1)
        val second = name.substring(space2, space2 + 1)
        return first + second
    }

    private fun getRegions() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getRegions(AuthToken.getAuthHeader(this, true)).enqueue(RegionsCallback(this))
    }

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
        // The progress indicator stays on until a 200 response arrives. The non-200 and failure
        // paths go straight to navigateEvents().
        AlertDialog.showProgressActivity(
            findViewById<AVLoadingIndicatorView>(R.id.aviActivity),
            true,
            this,
            findViewById<BottomNavigationView>(R.id.navigation)
        )

        val data = ChainsModel()
        val ct = ArrayList<Int>()
        // A null chainType leaves chainTypes empty rather than failing.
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
                            // If the activity is finishing, this returns before the progress
                            // indicator is hidden or any screen is opened.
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

                            if (obj != null && views != null && views.isNotEmpty()) {
                                val gson = Gson()
                                val b = Bundle()
                                val db = TinyDB(this@MainActivity)
                                // The current access token is copied to "event_token" before the
                                // event detail screen is opened.
                                db.putString("event_token", db.getString("access_token"))
                                // Only the first of up to 20 returned views is opened. An empty
                                // result falls back to the events list.
                                b.putString("EventsDetailInfo", gson.toJson(views[0]))
                                runFragment("EventsDetail", b)
                            } else {
                                navigateEvents()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        navigateEvents()
                    }
                }

                override fun onFailure(call: Call<ViewsListModel?>, t: Throwable) {
                    if (!this@MainActivity.isFinishing)
                        navigateEvents()
                }
            })
    }

    internal fun handleNotificationData() {
        try {
            val tinydb = tinydb!!
            val notificationDataJson = tinydb.getString("notificationData")
            val notificationData =
                Gson().fromJson<Any>(
                    notificationDataJson,
                    NotificationEventChainModel::class.java
                ) as NotificationEventChainModel

            // A push missing the person, case or chain type can't be opened as an event. It is
            // cleared from storage and the notifications list is shown instead.
            if (notificationData.personId == null || notificationData.externalCase.isNullOrEmpty() || notificationData.chainType == null) {
                tinydb!!.putString("notificationSourceTypeId", "")
                tinydb!!.putString("notificationData", "")

                val trans = supportFragmentManager.n()
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                trans.o(R.id.fragList, fragmentNotifications, "NOTIF").h()
                return
            }

            // Without the agreement status the push can't be routed yet. This returns before the
            // stored notification is cleared, so the data is still in TinyDB on a later call.
            if (agreementCollection == null) {
                getAgreementCollection("Push")
                return
            }

            // The stored push is cleared only once it is about to be handled. With status 20 or 10
            // it is routed below. Any other status drops it without showing anything.
            tinydb!!.putString("notificationSourceTypeId", "")
            tinydb!!.putString("notificationData", "")

            if (agreementCollection != null
                && agreementCollection!!.status != null
                && agreementCollection!!.status == 20
            ) {

                // A push for the account holder opens directly. A push for a family member first
                // switches to that person, whose position is 1 + their index in family.
                if (notificationData.personId == accountData.masterDataId) {
                    getViews(notificationData)
                    return
                }

                // An empty family gives 0..-1, so the loop never runs. If more than one member
                // matches, the last match wins. If none matches, currentPersonPosition keeps its
                // old value. A null family throws here, and the catch below swallows it.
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

    private fun initNavigationBar() {
        title = ""
        setPersonIcon("")

        AlertDialog.setSafeOnClickListener(findViewById<ImageView>(R.id.imgSos)) {
            if (authorized) {
                // On the orders tab this button opens the order filter instead of the action
                // dialog.
                if (findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_orders) {
                    fragmentOrders.openOrdersFilterActivity()
                } else {
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                    dialog.s(getString(R.string.bottom_order))
                    dialog.setIcon(findViewById<ImageView>(R.id.imgSos).drawable)
                    dialog.d(false)

                    dialog.j(
                        getString(R.string.action_text, getInsuredName())
                    )

                    dialog.p(getString(R.string.action_food_ordering)) { _, _ ->
                        if (!authorized) {
                            val msg = getString(
                                R.string.person_action_not_auth_text,
                                getString(R.string.action_food_ordering)
                            )
                            showLoginDialog(msg)
                            return@p
                        }

                        if (!getConfirmed()) {
                            // The not-confirmed message differs for the account holder (position
                            // 0) and a family member.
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
                                return@p
                            }

                            // The agreement status is fetched first. This press then does nothing
                            // more, and the payment screen opens only on a later press.
                            if (agreementCollection == null) {
                                getAgreementCollection("OsmsPayments")
                                return@p
                            }

                            // Only status 10 asks for agreement. Any other known status, including
                            // 20, opens the payment screen.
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

                    dialog.l(getString(R.string.action_update)) { _, _ ->
                        updateInsurance()
                    }

                    // The cancel button has no action of its own and only closes the dialog.
                    dialog.m(getString(R.string.cancel_text)) { _, _ ->

                    }
                    dialog.u()
                }
            }
        }

        AlertDialog.setSafeOnClickListener(findViewById<RelativeLayout>(R.id.viewCart)) {
            runFragment("CartList", null)
        }
    }

    internal fun initRegion() {
        tinydb = TinyDB(this)

        regionPositon = tinydb!!.getString("regionPositon")
        languageId = tinydb!!.getInt("languageId")

        // The stored region id is read only when a region position was saved earlier. Otherwise
        // ateId keeps its default.
        if (regionPositon.isNotEmpty()) {
            val tinydb = TinyDB(this)
            accountData.ateId = tinydb.getInt("regionID")
        }

        getLanguages()
    }

    companion object {

        // Shows the restart prompt once an in-app update has been downloaded
        private fun onInstallStateChanged(context: MainActivity, state: InstallState) {
            when (state.c()) {
                // Only the DOWNLOADED state reacts. Every other install state is ignored.
                InstallStatus.DOWNLOADED -> {
                    context.showSnackBarForCompleteUpdate()
                }
            }
        }

        // Switches the shown fragment and toolbar state for the selected bottom navigation item
        private fun onNavigationItemSelected(context: MainActivity, item: MenuItem): Boolean {
            // With a sign-in error, only the small home and "others" tabs stay reachable.
            // Returning false keeps the previous tab selected.
            if (context.isSignInAccountError == true
                && item.itemId != R.id.navigation_home_small
                && item.itemId != R.id.navigation_others
            ) {
                context.showSignInErrorDialog()
                return false
            } else {
                val trans = context.supportFragmentManager.n()
                try {
                    context.supportFragmentManager.b1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                context.supportActionBar?.t(false)
                context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.VISIBLE

                context.title = ""

                // The window is made touchable again on every tab switch, in case an earlier step
                // blocked touches.
                context.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // This sets the default state of the top-right button: hidden when signed out, the
                // insurance update icon when not insured, and the plus icon otherwise. The
                // branches below may override it per tab.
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
                    R.id.navigation_home -> {
                        context.findViewById<ImageView>(R.id.imgSos).visibility = View.GONE
                        context.findViewById<FrameLayout>(R.id.viewCartTop).visibility = View.GONE
                        if (context.authorized) {
                            // If the medical card is already shown, false is returned and no
                            // second transaction is committed.
                            if (context.fragmentMedicalCard.isAdded) {
                                return false
                            } else {
                                trans.o(R.id.fragList, context.fragmentMedicalCard, "MEDICALCARD")
                                    .h()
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

                    R.id.navigation_orders -> {
                        if (context.authorized) {
                            context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility =
                                View.VISIBLE
                            context.findViewById<FrameLayout>(R.id.viewCartTop).visibility =
                                View.GONE
                            context.findViewById<ImageView>(R.id.imgSos).visibility = View.VISIBLE
                            context.findViewById<ImageView>(R.id.imgSos)
                                .setImageResource(R.drawable.ic_filter)
                            // A new orders fragment is created on every selection of this tab.
                            context.fragmentOrders = OrdersFragment()
                            if (context.fragmentOrders.isAdded) {
                                return false
                            } else {
                                trans.o(R.id.fragList, context.fragmentOrders, "ORDERS").h()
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

                    // This tab checks only authorization. The sign-in error case is already
                    // stopped by the guard above.
                    R.id.navigation_favorite -> {
                        if (context.authorized) {
                            context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility =
                                View.GONE
                            context.title = context.getString(R.string.favorite_bottom_text)
                            trans.o(R.id.fragList, context.fragmentFavorite, "FAVORITE").h()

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

                    R.id.navigation_home_small -> {
                        // The main fragment opens even when signed out. Only the cart icon
                        // requires authorization.
                        if (context.authorized) {
                            context.findViewById<FrameLayout>(R.id.viewCartTop).visibility =
                                View.VISIBLE
                        }
                        trans.o(R.id.fragList, context.fragmentMain, "MAIN").h()
                        return true
                    }

                    R.id.navigation_others -> {
                        context.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility =
                            View.GONE
                        context.title = context.getString(R.string.title_other)
                        trans.o(R.id.fragList, context.fragmentOther, "OTHER").h()
                        return true
                    }
                }
                // An unknown item id is rejected, so the selection doesn't change.
                return false
            }
        }
    }
}
