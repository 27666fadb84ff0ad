package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SwipeController
import ab.damumed.utils.SwipeControllerActions
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileNewFragment : Fragment(), FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {
    var accountData = AccountModel()

    lateinit var mActivity: MainActivity

    private var file: File? = null


    private fun getFile(id: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccountPhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    if (response.isSuccessful) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        val contentType: String? = response.headers()["Content-Type"]
                        // Exact match only: a null header, or one with parameters such as
                        // "image/png; charset=...", falls through to ".jpg".
                        val extension = when {
                            contentType.equals("image/bmp") -> ".bmp"

                            contentType.equals("image/jpeg") -> ".jpg"

                            contentType.equals("image/png") -> ".png"

                            contentType.equals("image/gif") -> ".gif"

                            else -> ".jpg"
                        }


                        // The id passed to getFile is handed on to saveNewOutputFile along with
                        // the chosen extension.
                        var file: File = saveNewOutputFile(extension, id)

                        try {
                            val stream = response.body()?.byteStream()

                            // With no response body, nothing is written and CopyCallback is never
                            // called.
                            if (stream != null) {
                                copyInputStreamToFile(
                                    file,
                                    stream,
                                    CopyCallback(this@ProfileNewFragment, file)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A 401 recreates the activity, unless it is already finishing.
                        if (response.code() == 401) {
                            if (!mActivity.isFinishing)
                                mActivity.recreate()
                        } else {
                            try {
                                val errJsonObject = JSONObject(response.errorBody()!!.string())

                                // Whether the error body parses or not, both paths end the same
                                // way: the progress is hidden and txtShortFullname is made
                                // visible.
                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
                                }
                            } catch (e: java.lang.Exception) {
                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The fragment may have been detached while the request was running, so views
                    // are touched only while isAdded.
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
                    }
                }
            })


    }

    /**
     * Two-letter initials: the first character plus the character right after the first space, so
     * "Abc Def" gives "AD". With no space indexOf is -1 and the first letter repeats ("Abc" gives
     * "AA"). An empty string, or a space as the last character, throws
     * StringIndexOutOfBoundsException.
     */
    internal fun getPersonShortName(personLastnameFirstnameMiddlename: String): String {
        val arr = personLastnameFirstnameMiddlename.indexOf(" ")
        return personLastnameFirstnameMiddlename.substring(
            0,
            1
        ) + personLastnameFirstnameMiddlename.substring(
            arr + 1,
            arr + 2
        )
    }

    private fun getLanguages() {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true, mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getLanguages(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(LanguagesCallback(this))
    }

    private fun getNewOutputFile(): File {
        var mediaStorageDir: File? = null


        mediaStorageDir = File(mActivity.filesDir?.absolutePath, "saved_files")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        // The name includes photoId, so a new photo id gives a new path. The directory sits under
        // the app's filesDir and is created on first use.
        val fileName: String = "account_" + accountData.id + "_" + accountData.photoId
        val path: String = mediaStorageDir.path + File.separator + fileName + ".jpg"

        return File(path)
    }

    private fun getOutputFile(): File {
        var mediaStorageDir: File? = null


        mediaStorageDir = File(mActivity.filesDir?.absolutePath, "saved_files")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        // Keyed by account id alone, so every call for the same account returns the same path. The
        // extension is always ".jpg".
        val fileName: String = "account_" + accountData.id
        val path: String = mediaStorageDir.path + File.separator + fileName + ".jpg"

        return File(path)
    }

    private fun getPhone(): String? {
        var returnPhone = ""
        mActivity.accountData.contacts!!.forEach {
            // A primary phone (contactType 1) returns at once, whatever its position in the list.
            if (it.contactType.toString() == "1" && it.isPrimary) { //телефон && основной
                return it.value
            }
            // Otherwise the first phone in list order is kept as the fallback; "" here means none
            // has been found yet.
            if (it.contactType.toString() == "1" && returnPhone == "") returnPhone = it.value
        }

        // Null when the account has no phone contact. The contacts!! above throws if the list
        // itself is null.
        return if (returnPhone != "") returnPhone
        else null
    }

    private fun getRegions() {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true, mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getRegions(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(RegionsCallback(this))
    }

    private fun getSexes() {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true, mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getSexes(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(SexesCallback(this))
    }

    private fun hideFamilyItem(id: Long, context: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.hideFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), id)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        // Only 200 counts as success; the account is then reloaded through
                        // getAccount so the list reflects the hidden item.
                        if (response.code() == 200) {
                            //Удалено и обновлено
                            getAccount(mActivity)
                        } else {
                            try {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                                // The alert shows the "message" field of the error JSON. If the
                                // body is missing or unparseable, it shows the exception's message
                                // or, failing that, the generic try-later string.
                                val errJsonObject = JSONObject(response.errorBody()!!.string())

                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        errJsonObject.getString("message"),
                                        context
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        context
                                    )
                                }
                            }

                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)


                        // Online, the throwable's own message is shown; offline, the generic
                        // network error string is shown instead.
                        if (requireContext().isOnline()) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message!!,
                                context
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }

                }
            })
    }

    private fun initContactsRV() {
        requireView().findViewById<RelativeLayout>(R.id.viewContactsTitle).visibility = View.VISIBLE

        val viewManager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvContacts).apply {
            layoutManager = viewManager
        }

        val swipeController = SwipeController(object : SwipeControllerActions {
            override fun onRightClicked(position: Int) {
                // position indexes straight into accountData.contacts, so that list must stay in
                // the same order as the adapter's items. A null entry deletes nothing.
                accountData.contacts?.let { adapter ->
                    adapter[position]?.let { deleteContact(accountData.contacts!![position].id, it.value, mActivity) }
                }
            }
        }, getString(R.string.delete))

        ItemTouchHelper(swipeController).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvContacts))

        // The layout manager was set above, so the cast to LinearLayoutManager succeeds and the
        // divider follows its orientation.
        requireView().findViewById<RecyclerView>(R.id.rvContacts).addItemDecoration(
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rvContacts).context,
                (requireView().findViewById<RecyclerView>(R.id.rvContacts).layoutManager as LinearLayoutManager).orientation
            ).apply {
                ContextCompat.getDrawable(mActivity as Context, R.drawable.rv_divider)?.let { this.setDrawable(it) }
            }
        )

        // Receives the same SwipeController instance that is attached to the ItemTouchHelper.
        requireView().findViewById<RecyclerView>(R.id.rvContacts).addItemDecoration(
            ContactsItemDecoration(
                swipeController
            )
        )
    }

    private fun initFamilyRV() {
        requireView().findViewById<RelativeLayout>(R.id.viewFamilyTitle).visibility = View.VISIBLE

        val viewManager = LinearLayoutManager(mActivity)


        requireView().findViewById<RecyclerView>(R.id.rvFamily).apply {
            layoutManager = viewManager
        }

        val swipeController = SwipeController(object : SwipeControllerActions {
            override fun onRightClicked(position: Int) {
                // A null entry or null id deletes nothing. The Int id is widened to Long for
                // deleteFamilyItem.
                accountData.family?.let {
                    it[position]?.id?.toLong()
                        ?.let { id -> deleteFamilyItem(id, mActivity) }
                }
            }
        }, getString(R.string.delete))

        ItemTouchHelper(swipeController).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvFamily))

        requireView().findViewById<RecyclerView>(R.id.rvFamily).addItemDecoration(
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rvFamily).context,
                (requireView().findViewById<RecyclerView>(R.id.rvFamily).layoutManager as LinearLayoutManager).orientation
            ).apply {
                ContextCompat.getDrawable(mActivity, R.drawable.rv_divider)?.let { this.setDrawable(it) }
            }
        )

        // Receives the same SwipeController instance that is attached to the ItemTouchHelper.
        requireView().findViewById<RecyclerView>(R.id.rvFamily).addItemDecoration(
            FamilyItemDecoration(
                swipeController
            )
        )
    }

}
