package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.profile.verify.VerifyTourActivity
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.isOnline
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Profile screen; also receives callbacks from FamilyDialogFragment and ProfileListDialogFragment.
 */
class ProfileNewFragment : Fragment(), FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {

    lateinit var mActivity: MainActivity

    var accountData = AccountModel()

    /**
     * Holds the picked date in the server format; stays empty until a date is picked.
     */
    private var birthDate = ""

    /**
     * Editable field rows; showDateTimePicker writes into them by index.
     */
    private var fields: MutableList<SignUpFieldsModel>? = ArrayList()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    val startForResult = registerForActivityResult(
        ActivityResultContracts
            .StartActivityForResult()
    ) { result: ActivityResult ->

        if (result.resultCode == Activity.RESULT_OK) {
            createOneButtonAlertDialog(
                getString(R.string.Attention),
                getString(R.string.s_pincode_set_succsessfully),
                requireContext()
            )
        }
    }

    private fun setAddImageBehavior() {

        requireView().findViewById<ImageView>(R.id.imgAdd)
            .setSafeOnClickListener {
                // With no photoId there is nothing to change or delete, so the gallery opens
                // straight away; otherwise a change/delete menu is offered.
                if (accountData.photoId == null) {
                    galleryIntent()
                } else {
                    showProfileImgDialog()
                }
            }


        requireView().findViewById<ImageView>(R.id.imgProfile).setSafeOnClickListener {
            if (accountData.photoId == null) {
                galleryIntent()
            } else {
                showProfileImgDialog()
            }
        }

    }

    fun showDateTimePicker(position: Int) {
        val currentDate = Calendar.getInstance()
        // Starts at now; only year, month and day are replaced, and the formats below drop the
        // time of day.
        val date = Calendar.getInstance()
        DatePickerDialog(
            mActivity,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                date[year, monthOfYear] = dayOfMonth

                val inputSdf: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                // The field shows dd.MM.yyyy while birthDate keeps yyyy-MM-dd, e.g. 5 March 1990
                // gives "05.03.1990" on screen and "1990-03-05T00:00:00" in birthDate.
                val outputSdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                try {
                    // position must be a valid index into fields; an out-of-range index or a null
                    // list lands in the catch below and the pick is dropped with only a stack
                    // trace.
                    fields!![position].text = inputSdf.format(date.time)
                    // Resets the row's validated text to empty once a date is picked.
                    fields!![position].validated = ""
                    // Stored as a date-time string with midnight as the time part
                    birthDate = outputSdf.format(date.time) + "T00:00:00"

                    // The whole list is redrawn so the edited row shows its new text.
                    requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter!!.notifyDataSetChanged()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            },
            currentDate[Calendar.YEAR],
            currentDate[Calendar.MONTH],
            currentDate[Calendar.DAY_OF_MONTH]
        ).apply {
            // Capping the picker at the current time keeps future dates from being chosen.
            datePicker.maxDate = System.currentTimeMillis()
        }
            .show()
    }


    private fun setPrimaryContact(contactId: Long, value: String, context: Context) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // The spinner is hidden again in both onResponse and onFailure.
        showProgress(avi, true, mActivity)

        // A fresh Api instance is built for each request.
        val api = RemoteDataSource.buildApi(Api::class.java)

        api.setPrimaryContact(
            getAuthHeaderLoggedIn(context, true),
            contactId
        ).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

                // The call can finish after the fragment is detached, when requireView() and
                // getString() would throw, so nothing runs then.
                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }

                if (response.code() == 200) {
                    val title = getString(R.string.Attention)
                    val message = "\u041a\u043e\u043d\u0442\u0430\u043a\u0442 $value \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d \u043e\u0441\u043d\u043e\u0432\u043d\u044b\u043c"
                    createOneButtonAlertDialog(title, message, context)

                    // Reloads the account so the screen reflects the new primary contact.
                    getAccount(mActivity)

                } else {
                    try {
                        requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi)
                            .let { showProgress(it, false, mActivity) }
                        // The error body is read as JSON with a "message" key; a missing body,
                        // non-JSON text or a missing key falls to the catch, which shows the
                        // exception text or the generic retry message.
                        val jObjError = JSONObject(response.errorBody()!!.string())

                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                context
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage == null) getString(R.string.s_error_try_later) else e.localizedMessage!!,
                                context
                            )
                        }
                    }
                }

            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }
                // Connectivity is checked at failure time so an offline device gets the network
                // message instead of the raw exception text.
                if (isOnline(requireContext())) {
                    createOneButtonAlertDialog(getString(R.string.Attention), t.message!!, context)
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        context
                    )
                }
            }

        })
    }

    private fun showFamilyItem(familyId: Long, context: Context) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.showFamilyItem(
            getAuthHeaderLoggedIn(context, true),
            familyId
        ).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }

                if (response.code() == 200) {

                    // On success only the account is reloaded; no dialog is shown.
                    getAccount(mActivity)

                } else {
                    try {
                        requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi)
                            .let { showProgress(it, false, mActivity) }
                        val jObjError = JSONObject(response.errorBody()!!.string())

                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                context
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage == null) getString(R.string.s_error_try_later) else e.localizedMessage!!,
                                context
                            )
                        }
                    }
                }

            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }
                if (isOnline(requireContext())) {
                    createOneButtonAlertDialog(getString(R.string.Attention), t.message!!, context)
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        context
                    )
                }
            }

        })
    }


    private fun showProfileImgDialog() {

        val pm = PopupMenu(mActivity, requireView().findViewById<ImageView>(R.id.imgProfile))
        // Item ids 0 and 1 must match the branches in the click listener below.
        pm.menu.add(0, 0, 0, R.string.change_photo)
        pm.menu.add(0, 1, 1, R.string.delete_photo)

        pm.show()
        pm.setOnMenuItemClickListener { item ->

            when (item.itemId) {
                0 -> {
                    galleryIntent()
                }
                1 -> {
                    deleteFile()
                }
            }
            // Returning true marks every click as handled.
            true
        }
    }

    /**
     * accountVerifyData is read only for verifyType, which is handed to VerifyTourActivity.
     */
    private fun verifyAccount(accountVerifyData: AccountVerifyModel, context: Context) {

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.accountVerify(
            getAuthHeaderLoggedIn(context, true)
        ).enqueue(object : Callback<Boolean?> {
            override fun onResponse(call: Call<Boolean?>, response: Response<Boolean?>) {

                if (response.code() == 200) {

                    if (!isAdded) {
                        return
                    }

                    // Only an explicit true counts as verified; false or a null body goes to the
                    // tour prompt.
                    if (response.body() == true) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(2131886383),
                            context
                        )

                        // Reloads the account after a successful verification.
                        getAccountForVerify(mActivity)
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder(context).run {
                            // Not cancelable, so the dialog closes only through OK, which opens
                            // VerifyTourActivity.
                            setCancelable(false)
                            setTitle(R.string.Attention)
                            setMessage(getString(R.string.message_verify_account_failed))
                            setPositiveButton("OK") { dialog, which ->

                                startActivity(
                                    Intent(
                                        mActivity,
                                        VerifyTourActivity::class.java
                                    ).putExtra(
                                        "verifyType", accountVerifyData.verifyType.toInt()
                                    )
                                )
                            }
                            show()
                        }
                    }

                } else {

                    try {

                        if (isAdded) {
                            androidx.appcompat.app.AlertDialog.Builder(context).run {
                                setCancelable(false)
                                setTitle(R.string.Attention)
                                setMessage(getString(R.string.message_verify_account_failed))
                                setPositiveButton("OK") { dialog, which ->
                                    startActivity(
                                        Intent(
                                            mActivity, VerifyTourActivity::class.java
                                        ).putExtra(
                                            "verifyType", accountVerifyData.verifyType.toInt()
                                        )
                                    )
                                }
                                show()
                            }
                        }


                    } catch (e: Exception) {
                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage == null) getString(R.string.s_error_try_later) else e.localizedMessage!!,
                                context
                            )
                        }
                    }

                }

            }

            override fun onFailure(call: Call<Boolean?>, t: Throwable) {

                // Dialogs need an attached fragment for getString() and requireContext().
                if (isAdded) {
                    if (isOnline(requireContext())) {
                        createOneButtonAlertDialog(getString(R.string.Attention), t.message!!, context)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                }

            }

        })
    }

}
