package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.model.file.FileDataModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.ResponseBody
import org.json.JSONObject
import org.webrtc.NetworkMonitor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileNewFragment : Fragment(),
    FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {

    /**
     * Request code for the gallery pick; it must differ from the codes of other requests this
     * fragment starts.
     */
    private val RC_GALLERY = 55
    /**
     * Holds an empty AccountModel until a successful account request replaces it.
     */
    var accountData = AccountModel()
    /**
     * Stays null until forVerifyContact receives a 200 response.
     */
    private var contactVerifyType: Int? = null
    /**
     * Must be assigned before any method that shows progress or calls back into the activity;
     * reading it earlier throws.
     */
    lateinit var mActivity: MainActivity


    /**
     * Asks the server to delete a file described by FileDataModel, then reloads the account on a
     * 200 response. Any other response shows the server message.
     */
    private fun deleteFile() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, requireActivity())

        val model = FileDataModel()
        model.fileType = 1

        RemoteDataSource.buildApi(Api::class.java)
            .deleteFamilyItemFile(AuthToken.getAuthHeaderMultipartLoggedIn(requireContext(), true), model)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message!!,
                            requireContext()
                        )
                    }
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())
                    if (response.code() == 200) {
                        // The account is reloaded only while the fragment is attached, since
                        // getAccount uses requireView and the activity field.
                        if (!isAdded) {
                            return
                        }
                        // getAccount throws IllegalStateException if the view is already gone; the
                        // catch keeps that from ending the callback with a crash.
                        try {
                            getAccount(requireContext())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            // The error body is read as JSON with a "message" field; a missing
                            // body, non-JSON text or a missing field falls through to the catch
                            // below.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Asks the server which verification applies to the contact, keeps the answer in
     * contactVerifyType and continues with confirmContact.
     */
    fun forVerifyContact(contactId: Long, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java)
            .forVerifyContact(AuthToken.getAuthHeaderLoggedIn(context, true), contactId)
            .enqueue(object : Callback<Int?> {
                override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                    if (!isAdded) {
                        return
                    }

                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (response.code() == 200) {
                        if (!isAdded) {
                            return
                        }

                        // The body may be null; it is stored as is before confirmContact runs for
                        // the same contact.
                        contactVerifyType = response.body()
                        confirmContact(contactId)
                    } else {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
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

                override fun onFailure(call: Call<Int?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        // Offline failures show the generic network message instead of the
                        // exception text.
                        if (NetworkMonitor.isOnline()) {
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

    private fun galleryIntent() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"

        // Verify that the intent will resolve to an activity
        if (galleryIntent.resolveActivity(mActivity.packageManager) != null) {
            // The picked image comes back to onActivityResult under RC_GALLERY.
            startActivityForResult(galleryIntent, RC_GALLERY)
        } else {
            // With no app that handles the pick intent, a chooser with an empty title is started
            // instead.
            startActivityForResult(Intent.createChooser(galleryIntent, ""), RC_GALLERY)
        }
    }


    /**
     * Loads the account, passes it to the activity, sets the status label and fills the
     * registration fields.
     */
    fun getAccount(context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java)
            .getAccount(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<AccountModel?> {
                override fun onResponse(call: Call<AccountModel?>, response: Response<AccountModel?>) {
                    // Callbacks can arrive after the fragment has left its activity; requireView
                    // and getString throw then, so nothing is touched.
                    if (!isAdded) {
                        return
                    } else {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (response.code() == 200) {
                            // A 200 is expected to carry a body; a null body throws here.
                            accountData = response.body()!!
                            mActivity.getDataFromAccount(accountData)
                            // Only a status of exactly 0 shows "not verified"; a null status or
                            // any other value, such as 10, shows the checked label.
                            if (accountData.status == null || accountData.status!!.toInt() != 0) {
                                requireView().findViewById<View>(R.id.txtStatus)
                                    .let {
                                        (it as TextView).text = getString(R.string.nav_drawer_checked)
                                    }
                            } else {
                                requireView().findViewById<View>(R.id.txtStatus)
                                    .let {
                                        (it as TextView).text = getString(R.string.not_verified)
                                    }
                            }
                            initRegistrationFields()
                        } else if (response.code() == 401) {
                            // A 401 recreates the activity so the logged-in state is built again,
                            // but not while the activity is already finishing.
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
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

                override fun onFailure(call: Call<AccountModel?>, t: Throwable) {
                    if (isAdded) {
                        if (isOnline(requireContext())) {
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

    /**
     * Loads the account again and applies it only once its status has reached 10.
     */
    private fun getAccountForVerify(context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java)
            .getAccount(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<AccountModel?> {
                override fun onResponse(call: Call<AccountModel?>, response: Response<AccountModel?>) {
                    if (!isAdded) {
                        return
                    }

                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (response.code() == 200) {
                        val model = response.body()!!

                        // Only status 10 updates the stored account and the screen; any other
                        // status leaves accountData and the views as they were.
                        if (model.status != null && model.status == 10) {
                            accountData = model
                            mActivity.getDataFromAccount(accountData)
                            // The new account is passed to the activity before initViews runs,
                            // then the account toggle and pullAccount follow in that order.
                            initViews()
                            mActivity.toggleAccount(mActivity)
                            pullAccount(requireContext())
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        try {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded){
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded){
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }

                // A failed request shows no message from this method.
                override fun onFailure(call: Call<AccountModel?>, t: Throwable) {}
            })
    }
}
