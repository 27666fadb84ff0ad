/*
 * Shows the signed-in account's name and avatar, loads that account's duplicate accounts from the
 * server into a RecyclerView, and lets the user delete them. Once the view exists, initViews
 * starts the list request, fills the header from mActivity.accountData and wires the two buttons.
 * A successful list response replaces duplicates and attaches a new adapter. It then requests a
 * photo for each entry that has a photoId, saves each one under filesDir/saved_files as d_<id>.jpg
 * and redraws the whole list, so a row switches from initials to a picture once its file exists.
 * Network callbacks check isAdded before touching binding, because they can arrive after the
 * screen is gone.
 */
package ab.damumed.duplicates

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentDuplicateBinding
import ab.damumed.databinding.FragmentDuplicatesItemBinding
import ab.damumed.model.account.AccountModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ColorHash
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by MainActivity: onCreate casts the context, and accountData,
 * showSignInErrorDialog, recreate and back navigation are all reached through it.
 */
class DuplicateFragment : Fragment() {

    /**
     * Set in onCreate; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: MainActivity
    /**
     * Replaced rather than filled by getDuplicates: it becomes the very list the server returned,
     * which is also the adapter's mItems and the list loadDuplicatesPhoto walks.
     */
    var duplicates: MutableList<AccountModel> = ArrayList()
    private var _binding: FragmentDuplicateBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException, so the callbacks test isAdded before using it.
     */
    internal val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any other activity.
        mActivity = context as MainActivity
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDuplicateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected while the fragment object itself
        // may live on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Asks the server to delete the account's duplicates. On 200 it shows a notice whose OK button
     * leaves the screen, on 401 it recreates the activity, and on any other code it shows the
     * server's message.
     */
    private fun deleteDuplicates() {
        AlertDialog.showProgress(binding.avi, true, mActivity)

        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        val authToken = AuthToken.getAuthHeaderLoggedIn(mActivity, true)

        // The callback runs only after the request completes, possibly after the fragment has left
        // the screen.
        api.deleteDuplicates(authToken).enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    // When the device is offline the user gets a generic network message instead
                    // of the exception text.
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // On a timeout the user can retry: the lambda clones the finished
                            // Call, since a Retrofit Call can be executed only once, and enqueues
                            // the clone with this same callback.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            builder.setTitle(getString(R.string.Attention))
                            // Not cancelable, so OK is the only way out, and it leaves the screen
                            // through onBackPressed.
                            builder.setCancelable(false)
                            builder.setMessage(getString(R.string.duplicate_delete_success))
                            builder.setPositiveButton("OK") { _, _ -> mActivity.onBackPressed() }
                            builder.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // A 401 rebuilds the activity instead of showing an error; isFinishing
                    // prevents recreating an activity that is already closing.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        // The error body is read as JSON with a message field. A missing body (the
                        // !!), invalid JSON or a missing key all throw and land in the catch,
                        // which shows the exception text instead.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Получение дубликатов аккаунта
     */
    private fun getDuplicates() {
        AlertDialog.showProgress(binding.avi, true, mActivity)

        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        val authToken = AuthToken.getAuthHeaderLoggedIn(mActivity, true)

        // Status handling mirrors deleteDuplicates: 200 fills the list, 401 recreates the
        // activity, and any other code shows the server message.
        api.getDuplicates(authToken).enqueue(object : Callback<List<AccountModel>>{
            override fun onFailure(call: Call<List<AccountModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<List<AccountModel>>, response: Response<List<AccountModel>>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            response.body()?.let {
                                // The returned list itself becomes duplicates and is handed to the
                                // adapter, so the photo loader and the rows share the same
                                // entries.
                                duplicates = it as MutableList<AccountModel>
                                // The layout manager and a new adapter are set on every successful
                                // load, so a new adapter replaces any earlier one.
                                binding.rvDuplicates.setHasFixedSize(true)
                                binding.rvDuplicates.layoutManager = LinearLayoutManager(mActivity)
                                val adapter = DuplicatesAdapter(duplicates)
                                binding.rvDuplicates.adapter = adapter
                                // Photos are requested only after the adapter is attached, because
                                // each finished download redraws that adapter.
                                loadDuplicatesPhoto()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

        })
    }

    /**
     * Starts one request for each duplicate that has both a photoId and an id; other entries keep
     * their initials. The id is converted with toInt and is used both as the request argument and
     * in the file name, e.g. id 42 is saved as saved_files/d_42.jpg.
     */
    internal fun loadDuplicatesPhoto() {
        for (duplicate in duplicates) {
            if(duplicate.photoId != null)
                duplicate.id?.let { getDuplicatesPhoto(it.toInt()) }
        }
    }

    /**
     * Downloads one duplicate's photo into its d_<id>.jpg file. A failure or a non-success
     * response writes no file, so that row keeps showing initials.
     */
    private fun getDuplicatesPhoto(id: Int) {
        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        val authToken = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        api.getDuplicatePhoto(authToken, id).enqueue(object : Callback<ResponseBody?>{
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                }
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    // The path depends only on id, so the same duplicate always maps to the same
                    // file, and the adapter looks for it there.
                    val file = saveNewOutputFile(".jpg", id)
                    try {
                        response.body()?.let { body ->
                            body.byteStream()?.let { stream ->
                                copyInputStreamToFile(
                                    file,
                                    stream
                                ) {
                                    // This lambda redraws the whole list so that onBindViewHolder
                                    // checks again which photo files now exist; the isAdded and
                                    // adapter checks keep it away from a destroyed view.
                                    if (isAdded && binding.rvDuplicates.adapter != null) {
                                        binding.rvDuplicates.adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Инициализация компонентов экрана
     */
    private fun initViews() {
        // The list request is only enqueued here, so the header below is filled before any
        // response can arrive.
        getDuplicates()
        setAccountData()
        with(AlertDialog) {
            // The with block puts AlertDialog's setSafeOnClickListener extension in scope for both
            // buttons.
            binding.btnDelete.setSafeOnClickListener {
                deleteDuplicates()
            }
            binding.btnClose.setSafeOnClickListener {
                mActivity.onBackPressed()
            }
        }
    }

    /**
     * Fills the header from mActivity.accountData. If the account has a photoId and its cached
     * file exists, that file is shown cropped to a circle. Otherwise a tinted circle shows
     * initials, with the value ColorHash returns for fullName used as the hue, at fixed saturation
     * 0.4 and lightness 0.7.
     */
    private fun setAccountData() {
        binding.txtPersonFullname.text = mActivity.accountData.fullName ?: ""
        binding.txtAccountName.text = mActivity.accountData.accountName ?: ""
        if (mActivity.accountData.photoId != null) {
            val outputFile = getOutputFile()
            // Only a file already on disk is used; this method never downloads the account photo.
            if (outputFile.exists()) {
                binding.txtShortFullname.visibility = View.GONE
                Glide.with(requireContext())
                    .load(getOutputFile().absolutePath)
                    .circleCrop()
                    .into(binding.imgPerson)
            } else {
                val hslBackColor =
                    floatArrayOf(
                        ColorHash.stringToHslColor(mActivity.accountData.fullName),
                        0.4f,
                        0.7f
                    )
                val colorBack = ColorUtils.HSLToColor(hslBackColor)
                binding.imgPerson.background.setColorFilter(colorBack, PorterDuff.Mode.SRC_ATOP)
                binding.txtShortFullname.visibility = View.VISIBLE
                // The initials are the first letter of lastName followed by the first letter of
                // firstName, e.g. "Brown" and "Alex" give "BA"; a null part adds nothing.
                binding.txtShortFullname.text =
                    "${mActivity.accountData.lastName?.substring(0, 1) ?: ""}${mActivity.accountData.firstName?.substring(
                        0,
                        1
                    ) ?: ""}"
            }
        } else {
            // With no photoId at all, the same tinted-initials fallback is used as for a missing
            // file.
            val hslBackColor =
                floatArrayOf(ColorHash.stringToHslColor(mActivity.accountData.fullName), 0.4f, 0.7f)
            val colorBack = ColorUtils.HSLToColor(hslBackColor)
            binding.imgPerson.background.setColorFilter(colorBack, PorterDuff.Mode.SRC_ATOP)
            binding.txtShortFullname.visibility = View.VISIBLE
            binding.txtShortFullname.text =
                "${mActivity.accountData.lastName?.substring(0, 1) ?: ""}${mActivity.accountData.firstName?.substring(
                    0,
                    1
                ) ?: ""}"
        }
    }

    /**
     * Builds the path of the signed-in account's photo from its id and photoId, e.g.
     * account_7_15.jpg. The saved_files directory is created on demand, but the file itself is
     * not.
     */
    private fun getOutputFile(): File {
        val savedFiledDir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!savedFiledDir.exists()) {
            savedFiledDir.mkdirs()
        }
        return File(
            savedFiledDir.path + File.separator + "account_${mActivity.accountData.id}_${mActivity.accountData.photoId}" + ".jpg"
        )
    }

    /**
     * Путь к файлу фото дубликата
     */
    private fun saveNewOutputFile(suffix: String, id: Int): File {
        // Uses the same directory as getOutputFile, and the d_ prefix keeps duplicate photos from
        // sharing a name with account_ files. The directory is created even when the caller only
        // checks whether the file exists.
        val savedFiledDir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!savedFiledDir.exists()) {
            savedFiledDir.mkdirs()
        }

        return File(
            savedFiledDir.path + File.separator + "d_${id}" + suffix
        )
    }

    /**
     * mItems is the same list as duplicates. Being an inner class, the adapter uses the fragment's
     * getString, requireContext and saveNewOutputFile.
     */
    inner class DuplicatesAdapter(private val mItems: MutableList<AccountModel>):
        RecyclerView.Adapter<DuplicatesViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicatesViewHolder {
            val binding =
                FragmentDuplicatesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DuplicatesViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DuplicatesViewHolder, position: Int) {
            holder.binding.txtDate.text = getString(R.string.duplicate_date, mItems[position].formattedLastVisitDate)
            holder.binding.txtAccountName.text = mItems[position].accountName
            val hslBackColor =
                floatArrayOf(ColorHash.stringToHslColor(mItems[position].fullName), 0.4f, 0.7f)
            val colorBack = ColorUtils.HSLToColor(hslBackColor)

            // A photo is shown only when the entry has a photoId, has an id and its d_<id>.jpg
            // file already exists. The check runs on every bind, so notifyDataSetChanged after a
            // download switches the row to the picture.
            if (mItems[position].photoId != null && mItems[position].id != null && saveNewOutputFile(".jpg", mItems[position].id!!.toInt()).exists()) {
                holder.binding.txtShortFullname.visibility = View.GONE
                // Glide's disk and memory caches are bypassed, so each bind reads the image from
                // the file again and picks up a file rewritten at the same path.
                Glide.with(requireContext())
                    .load(mItems[position].id?.let { saveNewOutputFile(".jpg", it.toInt()).absolutePath })
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.binding.imgPerson)
            } else {
                // Visibility is set in both branches because holders are recycled between rows,
                // and a holder may arrive still showing another row's state.
                holder.binding.imgPerson.background.setColorFilter(colorBack, PorterDuff.Mode.SRC_ATOP)
                holder.binding.txtShortFullname.visibility = View.VISIBLE
                holder.binding.txtShortFullname.text = "${mItems[position].lastName?.substring(0,1) ?: ""}${mItems[position].firstName?.substring(0,1) ?: ""}"
            }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Keeps the row binding so that onBindViewHolder can reach the row's views directly.
     */
    inner class DuplicatesViewHolder(val binding: FragmentDuplicatesItemBinding): RecyclerView.ViewHolder(binding.root)
}
