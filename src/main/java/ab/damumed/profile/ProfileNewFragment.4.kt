package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.model.patientFile.PatientFileItemModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ProfileNewFragment : Fragment(),
    FamilyDialogFragment.Listener,
    ProfileListDialogFragment.Listener {
    private var birthDate = ""
    private var mimeType: String? = ""
    internal var accountData: AccountModel = AccountModel()
    private var fields: MutableList<SignUpFieldsModel>? = ArrayList()
    internal lateinit var mActivity: MainActivity
    private var file: File? = null

    private fun initRegistrationFields() {
        if (!isAdded) {
            return
        }
        // A stored photo is shown only when the account has a photoId and its local copy already
        // exists. With no photoId the initials and a placeholder are shown. With a photoId but no
        // local file, initials are shown while getFile fetches it.
        if (accountData.photoId != null && getNewOutputFile()?.exists() == true) {
            if (requireView().findViewById<ImageView>(R.id.imgProfile) == null) {
            } else {
                requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.GONE
                // Both caches are bypassed because the local photo keeps the same path when
                // replaced, so a path-keyed cache would show the old image.
                Glide.with(mActivity).load(getNewOutputFile()?.absolutePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).circleCrop()
                    .into(requireView().findViewById<ImageView>(R.id.imgProfile))
            }
        } else if (accountData.photoId == null) {
            requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtShortFullname).text = getPersonShortName(
                "${accountData.lastName?.trim() + " "}${
                    accountData.firstName?.trim()
                }"
            )
            Glide.with(mActivity).load(R.drawable.unemployed_with_margin).circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(requireView().findViewById<ImageView>(R.id.imgProfile))
        } else {
            requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtShortFullname).text = getPersonShortName(
                "${accountData.lastName?.trim() + " "}${
                    accountData.firstName?.trim()
                }"
            )
            getFile(accountData.photoId!!)
        }
        requireView().findViewById<RecyclerView>(R.id.rvProfile).layoutManager =
            LinearLayoutManager(mActivity)
        // Rebuilt from scratch on every call so a repeated account load does not append duplicate
        // rows.
        fields = ArrayList()
        birthDate = accountData.birthDate ?: ""
        // Arguments are label, widget type key, current value, and a required-field message; an
        // empty message marks the field optional. Rows appear in the order they are added here.
        fields?.add(SignUpFieldsModel(getString(R.string.fio), "EditText", accountData.accountName, "", ""))
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.ln),
                "EditText",
                accountData.lastName,
                "Поле Фамилия обязательно для заполнения",
                ""
            ))
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.fn),
                "EditText",
                accountData.firstName,
                "Поле Имя обязательно для заполнения",
                ""
            )
        )
        fields?.add(SignUpFieldsModel(getString(R.string.sn), "EditText", accountData.secondName, "", ""))
        fields?.add(SignUpFieldsModel(getString(R.string.identityCode), "EditTextIin", accountData.identityCode, "", ""))
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.birthdate),
                "EditTextDate",
                accountData.formattedBirthDate,
                "Поле Дата рождения обязательно для заполнения",
                ""
            )
        )
        // With no sex set this yields the string "null", since toString on a null receiver returns
        // "null".
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.gender_title),
                "SpinnerSex",
                accountData.sex?.id.toString(),
                "Поле Пол обязательно для заполнения",
                ""
            )
        )
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.region),
                "SpinnerRegions",
                accountData.ate?.name,
                "Поле Область обязательно для заполнения",
                ""
            )
        )
        fields?.add(SignUpFieldsModel(getString(R.string.registrationAddress), "EditTextAddress", accountData.address, "", ""))
        fields?.add(SignUpFieldsModel(getString(R.string.language), "SpinnerLanguage", accountData.languageName, "", ""))
        fields?.add(SignUpFieldsModel("", "", "", "", ""))
        requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter =
            RegistrationAdapter(fields)
        // A null contacts list leaves the adapter null, so the list renders empty. Family and
        // supervisors below behave the same way.
        requireView().findViewById<RecyclerView>(R.id.rvContacts).adapter =
            accountData.contacts?.let { ContactAdapter(it) }
        requireView().findViewById<RecyclerView>(R.id.rvFamily).adapter =
            accountData.family?.let { RelativeAdapter(it) }
        // Must run before the supervisors adapter is set, because it only installs a layout
        // manager when the list is non-empty.
        initSupervisors()
        requireView().findViewById<RecyclerView>(R.id.rvSupervisors).adapter =
            accountData.supervisors?.let { SupervisorAdapter(it) }
    }

    private fun initSupervisors() {
        // True for both a null and an empty list.
        if (accountData.supervisors?.isEmpty() != false) {
            requireView().findViewById<LinearLayout>(R.id.viewSupervisors).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewSupervisors).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvSupervisors).layoutManager =
                LinearLayoutManager(mActivity)
        }
    }

    private fun initViews() {
        clearData()
        getAccount(mActivity)
        getRegions()
        getSexes()
        getLanguages()
        setAddContactBehavior()
        setAddFamilyBehavior()
        setAddImageBehavior()
    }

    private fun loadFile() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        // With no file or an unparseable mimeType the part becomes null, and the request is still
        // sent without it.
        val fileBody = file?.let { RequestBody.create(mimeType?.toMediaTypeOrNull(), it) }
        // The server receives the image under the form field name "file0".
        val fileImagePart = fileBody?.let { MultipartBody.Part.createFormData("file0", file?.name, it) }
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.loadFile(AuthToken.getAuthHeaderMultipartLoggedIn(mActivity, true), fileImagePart, 1, PatientFileItemModel())
            .enqueue(object : Callback<AccountModel?> {
                override fun onResponse(call: Call<AccountModel?>, response: Response<AccountModel?>) {
                    // The fragment may be detached by the time the callback runs; requireView
                    // would then throw, so the screen is left instead.
                    if (!isAdded) {
                        mActivity.onBackPressed()
                        return
                    }
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    AlertDialog.checkMessages(response.body(), response, mActivity)
                    if (response.isSuccessful) {
                        // On success the screen closes through the back stack when it has entries,
                        // otherwise through a back press.
                        if (mActivity.supportFragmentManager.backStackEntryCount > 0) {
                            mActivity.supportFragmentManager.popBackStackImmediate()
                        } else {
                            mActivity.onBackPressed()
                        }
                    } else {
                        Toast.makeText(mActivity, AlertDialog.checkErrors(response), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<AccountModel?>, t: Throwable) {
                    // A failure after detaching is dropped, because there is no view left to
                    // update.
                    if (!isAdded) {
                        return
                    }
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    Toast.makeText(mActivity, t.toString(), Toast.LENGTH_LONG).show()
                }
            })
    }

    private fun onMenuItemClickedLambda16(fragment: ProfileNewFragment, dialog: DialogInterface?, which: Int) {
        val tinyDB = TinyDB(fragment.requireContext())
        // Signing out of PIN entry is done by overwriting the stored value with an empty string.
        tinyDB.putString("encrypted_pin", "")
    }

    private fun onMenuItemClickedLambda20(fragment: ProfileNewFragment, dialog: DialogInterface?, which: Int) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.mActivity)
        // Not cancelable, so the user must answer yes or no before deleteAccount can run.
        builder.setCancelable(false)
        builder.setTitle(R.string.attention)
        builder.setMessage(fragment.getString(R.string.logout))
        builder.setPositiveButton(
            R.string.yes
        ) { _, _ -> fragment.deleteAccount(fragment.requireContext()) }
        builder.setNegativeButton(R.string.no) { dialog, which -> onMenuItemClickedLambda20Lambda19(dialog, which) }
        builder.setIcon(R.drawable.ic_alert)
        builder.show()
    }

    private fun onSelectFromGalleryResult(data: Intent?) {
        try {
            if (data != null) {
                if (data.data != null) {
                    mimeType = if (data.data == null) null else mActivity.contentResolver.getType(data.data!!)
                    var outputFile: File?
                    var bm: Bitmap? = null
                    val bytes = ByteArrayOutputStream()
                    try {
                        // A null stream throws here and ends in the outer catch, so the selection
                        // is silently ignored.
                        val imageStream = mActivity.contentResolver.openInputStream(data.data!!)!!
                        bm = BitmapFactory.decodeStream(imageStream)
                        try {
                            imageStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // Always re-encoded as JPEG at quality 90, whatever the source format was.
                        bm?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
                        outputFile = getOutputFile()
                        try {
                            // createNewFile returns false for an existing file, but
                            // FileOutputStream truncates it anyway, so a previous photo is
                            // overwritten.
                            outputFile!!.createNewFile()
                            val fo = FileOutputStream(outputFile)
                            fo.write(bytes.toByteArray())
                            fo.close()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        outputFile = null
                    }
                    // The path is empty only when the source could not be opened.
                    val sd = if (outputFile == null) "" else outputFile.absolutePath
                    if (sd != "") {
                        Glide.with(mActivity).load(sd)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).circleCrop()
                            .into(requireView().findViewById<ImageView>(R.id.imgProfile))
                        requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.GONE
                        // Must be set before loadFile, which builds the upload from this field.
                        file = File(sd)
                        loadFile()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
