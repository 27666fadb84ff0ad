package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.login.PincodeActivity
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.account.VerifyContactModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView
import h.g_2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileNewFragment : Fragment(), FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {

    private lateinit var mActivity: MainActivity
    private var isEditMode: Boolean = false

    private lateinit var mView: View
    private lateinit var mMenu: Menu
    private var accountData: AccountModel = AccountModel()
    private var fields: MutableList<SignUpFieldsModel>? = ArrayList()

    /**
     * Registered as a property initializer so registration happens before the fragment is created.
     * The empty callback means any PincodeActivity result is ignored.
     */
    private val startForResult = registerForActivityResult(g_2()) { }

    private fun verifyContact(model: VerifyContactModel, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, true, mActivity)

        RemoteDataSource.buildApi(Api::class.java)
            .verifyContact(AuthToken.getAuthHeaderLoggedIn(context, true), model)
            .enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    // The callback can arrive after the fragment has been detached, and
                    // requireView and getString would then throw, so it returns before touching
                    // any UI.
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                    // Success
                    if (response.code() == 200) {
                        // Reloads the account after a successful verification so the screen
                        // reflects the new state.
                        getAccount(mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), "Подтверждение контакта прошло успешно", context)
                    } else if (response.code() == 401) {
                        // A 401 recreates the host activity, but not while it is already
                        // finishing.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        //Error
                        try {
                            // A missing error body or a body that is not JSON with a "message"
                            // field throws here. The catch then shows the exception text, or
                            // s_error_try_later if that text is null.
                            val serverErrorText = response.errorBody()!!.string()
                            val serverErrorObject = JSONObject(serverErrorText)
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), serverErrorObject.getString("message"), context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage
                                        ?: getString(R.string.s_error_try_later), context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                        // When the device is online the throwable's own message is shown; when
                        // offline, the generic network error string is shown.
                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message!!, context)
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                        }
                    }
                }
            })
    }

    /**
     * Unlike verifyContact, this has no 401 branch: every non-200 code goes through the error body
     * parsing.
     */
    internal fun verifyFamilyItem(familyItemId: Long, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, true, mActivity)

        RemoteDataSource.buildApi(Api::class.java)
            .verifyFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), familyItemId)
            .enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                    // Success
                    if (response.code() == 200) {
                        getAccount(mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_success_confirmation), context)
                    } else {
                        //Error
                        try {
                            AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                            val serverErrorText = response.errorBody()!!.string()
                            val serverErrorObject = JSONObject(serverErrorText)
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), serverErrorObject.getString("message"), context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message!!, context)
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                        }
                    }
                }
            })
    }

    override fun getDefaultViewModelCreationExtras(): n0.a_2 {
        return androidx.lifecycle.g_2.a(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped. Request code 55 is routed to the gallery
        // handler.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                55 -> onSelectFromGalleryResult(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after attach, so context is set here, but the cast throws if the host is
        // not MainActivity.
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // Kept for onMenuItemClicked and onOptionsItemSelected. Both read it as lateinit, so they
        // must not run before this method has inflated the menu.
        mMenu = menu
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_profile_new, container, false)
        return mView
    }

    override fun onDestroy() {
        // Asks the activity to rebuild its menu so the items this fragment inflated are dropped.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    override fun onItemClicked(index: Int, status: String?, familyItemId: Long) {
        // Only index 0 has an action; other indexes are ignored.
        when (index) {
            0 -> {
                // Only the exact status "allow" shows the item; any other value, including null,
                // hides it.
                val allowed = status == "allow"
                if (allowed) {
                    showFamilyItem(familyItemId, mActivity)
                } else {
                    hideFamilyItem(familyItemId, mActivity)
                }
            }
        }
    }

    /**
     * Actions are matched by their display text, so each label must equal the string added to
     * myList in onOptionsItemSelected. A label with no branch here does nothing.
     */
    override fun onMenuItemClicked(value: String) {
        if (value == getString(R.string.s_confirm_profile)) {
            val verifyMailModel = AccountVerifyModel()
            verifyMailModel.verifyType = 2
            verifyAccount(verifyMailModel, requireContext())
        } else if (value == getString(R.string.s_edit_profile)) {
            // Entering edit mode turns the edit item into a save item with no icon and shows
            // cancel. The second tap on it is then handled by the isEditMode branch in
            // onOptionsItemSelected.
            val itemCancel = mMenu.findItem(R.id.menu_item_cancel)
            val itemEdit = mMenu.findItem(R.id.menu_item_edit)
            itemEdit.title = getString(R.string.word_save)
            itemEdit.icon = null
            isEditMode = true
            itemCancel.isVisible = true
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProfile)
            val adapter = recyclerView.adapter
            adapter?.notifyDataSetChanged()
            recyclerView.requestFocus()
        } else if (value == getString(R.string.menu_item_attendant_doctor_data)) {
            startForResult.a(Intent(requireContext(), PincodeActivity::class.java))
        } else if (value == getString(R.string.menu_item_family_role)) {
            startForResult.a(Intent(requireContext(), PincodeActivity::class.java))
        } else if (value == getString(R.string.menu_item_exit)) {
            val builder = androidx.appcompat.app.a_2.a_3(requireContext())
            builder.d(false)
            builder.r(R.string.Attention)
            builder.j(getString(R.string.string_exit_confirm))
            builder.p(getString(R.string.word_yep)) { _, _ ->
                AuthToken.logout(context)
                // Checked after logout because the fragment may have been detached while the
                // dialog was open. When there is no context, no new MainActivity is started.
                if (context != null) {
                    MainActivity.isChangeStatusFamily = false
                    startActivity(Intent(requireActivity(), MainActivity::class.java))
                }
            }
            builder.l(getString(R.string.word_not_now)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.u()
        } else if (value == getString(R.string.s_change_password1)) {
            mActivity.runFragment("ChangePassword", null)
        } else if (value == getString(R.string.s_refresh_data)) {
            pullAccount(mActivity)
        } else if (value == getString(R.string.s_delete_account)) {
            val viewExample = ImageView(requireContext())
            viewExample.setImageResource(R.drawable.ic_edit)
            val builder = androidx.appcompat.app.a_2.a_3(mActivity)
            builder.d(false)
            builder.r(R.string.Attention)
            builder.j(getString(R.string.s_delete_account_question))
            builder.o(R.string.s_delete) { _, _ -> deleteAccount(mActivity) }
            builder.k(R.string.word_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.f(R.drawable.ic_delete)
            builder.u()
        } else if (value == getString(R.string.s_auth_journal)) {
            mActivity.runFragment("AuthJournal", null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId
        // The keyboard is hidden for every menu selection, before the item id is checked.
        mActivity.hideKeyboard(mActivity)
        val itemEdit = mMenu.findItem(R.id.menu_item_edit)
        val itemCancel = mMenu.findItem(R.id.menu_item_cancel)

        when (menuItemId) {
            // Cancel restores the edit item, leaves edit mode, clears fields and reloads the
            // account with getAccount.
            R.id.menu_item_cancel -> {
                itemEdit.title = getString(R.string.string_user_account_edit_profile)
                itemEdit.icon = K.a_2.e(mActivity, R.drawable.ic_edit)
                isEditMode = false
                itemCancel.isVisible = false
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProfile)
                val adapter = recyclerView.adapter
                adapter?.notifyDataSetChanged()
                fields?.clear()
                getAccount(mActivity)
            }
            R.id.menu_item_edit -> {
                // The same menu item saves while in edit mode and otherwise opens the action list.
                if (isEditMode) {
                    item.title = getString(R.string.string_user_account_edit_profile)
                    itemEdit.icon = K.a_2.e(mActivity, R.drawable.ic_edit)
                    isEditMode = false
                    itemCancel.isVisible = false
                    // isEditMode is already false when saving, and the list is re-bound afterwards
                    // so every row is redrawn with the new flag.
                    saveAccountData()
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProfile)
                    val adapter = recyclerView.adapter
                    adapter?.notifyDataSetChanged()
                    recyclerView.requestFocus()
                } else {
                    val myList = ArrayList<String>()
                    // The confirm action is offered only when status is exactly 0. The refresh
                    // action is offered only when status is null or non-zero and
                    // currentPersonPosition is 0, so the two are never both in the list.
                    if ((accountData.status != null) && (accountData.status == 0)) {
                        myList.add(getString(R.string.s_confirm_profile))
                    }
                    myList.add(getString(R.string.s_edit_profile))
                    myList.add(getString(R.string.s_change_password1))
                    if ((accountData.status == null) || (accountData.status != 0)) {
                        if (mActivity.currentPersonPosition == 0) {
                            myList.add(getString(R.string.s_refresh_data))
                        }
                    }

                    myList.add(getString(R.string.s_delete_account))
                    myList.add(getString(R.string.s_auth_journal))

                    val dialog = ProfileListDialogFragment.newInstance(myList)
                    dialog.show(this.childFragmentManager, "dialog")
                }
                // Only the edit item is consumed here. Cancel and all other ids fall through to
                // super.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
