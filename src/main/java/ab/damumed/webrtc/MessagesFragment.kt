/*
 * Shows one chat room's message history in pages of 10, sends text, camera photos and picked
 * documents to the room, and opens attachments that are downloaded from it. onViewCreated resets
 * paging through clearData and loads the newest page with getMessages. Each later page is sorted
 * by createDate and inserted at the top of the shared messages list. initMembersRV builds the
 * adapter over that list, and its scroll listener raises skip by 10 and asks for the next older
 * page when the top rows come into view. A successful text send (saveMessage) or file upload
 * (handlePickedUri → showCommentDialog → onAttachmentReady → saveFile) clears everything and
 * reloads from offset 0. Tapping an attachment row calls getFileMessenger, which saves the bytes
 * under filesDir and offers an app chooser to open them.
 */
package ab.damumed.webrtc

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuDialogFragment
import ab.damumed.model.doctor.Attachment
import ab.damumed.model.doctor.MessagesModelListItemModel
import ab.damumed.model.doctor.MessagesModelListModel
import ab.damumed.model.doctor.MessagesQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.Config
import ab.damumed.utils.JWTUtils
import ab.damumed.utils.TinyDB
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Implements ActionMenuDialogFragment.Listener so that the label the user picks in the "send file"
 * bottom sheet comes back through onMenuItemClicked.
 */
class MessagesFragment : Fragment(), ActionMenuDialogFragment.Listener {
    lateinit var mActivity: MainActivity
    /**
     * Set in onCreate from the "roomId" argument. Bundle.getInt returns 0 when the key is missing,
     * so roomId is non-null whenever arguments exist at all.
     */
    var roomId: Int? = null
    private lateinit var manager: LinearLayoutManager
    /**
     * True while a scroll-triggered page request is in flight. It blocks further scroll loads, and
     * setAdapter or resetPageRequest sets it back to false.
     */
    private var isLoading: Boolean? = false
    /**
     * Checked together with isLoading in the scroll listener. clearData resets it to false.
     */
    private var isLastPage: Boolean? = false
    /**
     * Offset sent to the server. It moves in steps of 10 to match take = 10: the scroll listener
     * raises it before a request and resetPageRequest lowers it again when that request fails.
     */
    private var skip: Int = 0
    /**
     * The adapter is built over this same list object, so adding to it and then calling
     * notifyItemRangeInserted updates the screen. clearData swaps in a new list, which is why it
     * also detaches the adapter.
     */
    var messages = mutableListOf<MessagesModelListItemModel>()
    /**
     * Created only in initMembersRV, which runs when the first page arrives after a reset
     * (messages.size was 0). setAdapter relies on this having happened first.
     */
    private lateinit var adapter: MessagesAdapter
    /**
     * Taken from the "author" argument and shown as the activity title in onResume.
     */
    private var roomName = ""

    // Файл для сохранения скачанного вложения, mime_type — расширение файла
    fun getOutputFile(mime_type: String): File {
        // Files go in a "saved_files" folder under the app's private files directory. mkdirs also
        // creates any missing parent folders.
        val dir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name is "File_" plus a timestamp accurate to the second, then the extension. If the
        // extension is empty, the file has no suffix.
        val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File(dir.path + File.separator + "File_" + ts + mime_type)
    }

    /**
     * Downloads the file attached to message id, writes it to a new file from getOutputFile, and
     * opens it through a chooser. The progress indicator is shown here and hidden on each finished
     * path.
     */
    fun getFileMessenger(id: Int) {
        // requireView throws if the view is already gone, so this must be called while the
        // fragment's view exists.
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(
            Api::class.java
        ).getFileMessenger (
            Config.SIGNALR_GET_FILE_URL,
            AuthToken.getMultipartIceHeaders(mActivity), id
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // The callback can arrive after the fragment is detached. Touching the view or
                // resources then would throw, so it returns early.
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // A Retrofit Call can be executed only once, so the retry in nextAction
                        // enqueues a clone with this same callback.
                        mActivity.showSignInErrorDialog(nextAction = { call.clone().enqueue(this) })
                    } else AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        t.message ?: getString(R.string.s_error_try_later),
                        mActivity
                    )
                } else AlertDialog.createOneButtonAlertDialog(
                    getString(R.string.Attention), getString(
                        R.string.s_network_error
                    ), mActivity
                )
            }

            // The success path does not check isAdded itself. That check happens inside the copy
            // callback, just before the view and activity are used.
            override fun onResponse(c: Call<ResponseBody?>, r: Response<ResponseBody?>) {
                if (r.isSuccessful) {
                    var mimeType = ""
                    // The Content-Type header is required here: if it is missing, the !! throws.
                    val type = r.headers()["Content-Type"]!!
                    // Each check uses a substring match, so a type with parameters such as
                    // "text/plain; charset=utf-8" still maps to ".txt". The first match wins. Any
                    // unlisted type leaves the extension empty.
                    if (type.contains("application/pdf")) mimeType = ".pdf"
                    else if (type.contains("text/html") || type.contains("application/html")) mimeType = ".html"
                    else if (type.contains("application/msword")) mimeType = ".doc"
                    else if (type.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) mimeType = ".docx"
                    else if (type.contains("text/plain")) mimeType = ".txt"
                    else if (type.contains("application/vnd.ms-excel")) mimeType = ".xls"
                    else if (type.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) mimeType = ".xlsx"
                    else if (type.contains("image/png")) mimeType = ".png"
                    else if (type.contains("image/gif")) mimeType = ".gif"
                    else if (type.contains("image/jpeg")) mimeType = ".jpeg"

                    val file = getOutputFile(mimeType)
                    // With a null body nothing is written and no chooser opens. The copying and
                    // the chooser launch are handed to copyInputStreamToFile through its trailing
                    // lambda.
                    r.body()?.byteStream()?.let {
                        copyInputStreamToFile(
                            file,
                            it
                        ) {
                            if (isAdded) {
                                // The file lives in private storage, so it is shared as a
                                // FileProvider content URI under the given authority rather than
                                // as a file path.
                                val uri = FileProvider.getUriForFile(
                                    mActivity,
                                    "ab.damumed.fileprovider",
                                    file
                                )

                                val intent = Intent(Intent.ACTION_VIEW)
                                Uri.fromFile(file)?.let {
                                    // FileProvider works out the type from the file's extension.
                                    // The extension chosen above therefore decides which apps the
                                    // chooser offers.
                                    val mimeType =  uri?.let { it -> mActivity.contentResolver.getType(it) }
                                    intent.setDataAndType(uri, mimeType)
                                    // Without this flag, the app that receives the intent could
                                    // not read the content URI.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    val chooser = Intent.createChooser(
                                        intent,
                                        getString(R.string.select_app_to_open)
                                    )
                                    // FLAG_ACTIVITY_NEW_TASK replaces any flags the chooser intent
                                    // had instead of adding to them.
                                    chooser.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    try {
                                        AlertDialog.showProgress(
                                            requireView().findViewById(R.id.avi),
                                            false, mActivity
                                        )
                                        // If no installed app can handle the intent, startActivity
                                        // throws ActivityNotFoundException, which is turned into a
                                        // short toast below.
                                        startActivity(chooser)
                                    } catch (e: ActivityNotFoundException) {
                                        activity?.let { activity ->
                                            Toast.makeText(
                                                activity,
                                                R.string.application_not_found,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A 401 recreates the whole activity instead of showing an error. This is
                    // skipped if the activity is already finishing.
                    if (r.code() == 401) { //Если время сессии закончено
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The error body is expected to be a JSON object with a "message"
                            // field. A null body, invalid JSON or a missing field drops into the
                            // catch, which shows the exception text instead.
                            val jObjError = JSONObject(r.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                // Uses view?. because the view may already be gone at this point.
                                AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(
                                        R.string.s_error_try_later
                                    ), mActivity
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Asks for take = 10 messages of roomId starting at offset skip. A non-empty page is sorted by
     * createDate ascending and inserted at index 0, so older pages stack above what is already
     * shown. For example, with 10 messages already shown (y = 10) and 10 returned (x = 10), the
     * new ones fill positions 0–9 and the old ones move to 10–19.
     */
    fun getMessages(context: Context?) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val model = MessagesQueryModel()
        model.roomId = roomId
        model.skip = skip
        model.take = 10

        RemoteDataSource.buildApi(Api::class.java).getDoctorMessages(
            Config.SIGNALR_MESSAGES_URL,
            AuthToken.getIceHeaders(mActivity), model
        )
            .enqueue(object : Callback<MessagesModelListModel?> {
                //если отсутствует интернет
                override fun onFailure(call: Call<MessagesModelListModel?>, t: Throwable) {
                    // The whole handler is wrapped in try because getString and requireView throw
                    // once the fragment is detached.
                    try {
                        if (isAdded) AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        if (isOnline(mActivity)) {
                            if (t is SocketTimeoutException) {
                                // After a timeout, isLoading and skip are left as they are while
                                // the retry dialog is offered, so a retried call reuses the same
                                // offset.
                                mActivity.showSignInErrorDialog(nextAction = { call.clone().enqueue(this) })
                            } else {
                                // For any other failure, a scroll-triggered load is rolled back so
                                // that the next scroll asks for the same offset again.
                                resetPageRequest()
                                AlertDialog.createOneButtonAlertDialog(getString(
                                    R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity
                                )
                            }
                        } else {
                            resetPageRequest()
                            AlertDialog.createOneButtonAlertDialog(getString(
                                R.string.Attention), getString(R.string.s_network_error), mActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(
                    call: Call<MessagesModelListModel?>,
                    response: Response<MessagesModelListModel?>
                ) {
                    try {
                        if (isAdded) AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        else return
                        // Only HTTP 200 counts as success. Any other code rolls the page request
                        // back without showing a message.
                        if (response.code() == 200) {
                            val mes = response.body()
                            // A null body or data is taken as an empty page.
                            if (mes != null && !mes.data.isNullOrEmpty()) {
                                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                    View.GONE
                                val x = mes.data?.size
                                val y = messages.size
                                messages.addAll(
                                    0,
                                    mes.data!!.sortedBy { it?.createDate } as MutableList<MessagesModelListItemModel>
                                )
                                // y == 0 means this is the first page after clearData. The adapter
                                // and scroll listener are built now, over the list that already
                                // holds this page.
                                if (y == 0) {
                                    initMembersRV()
                                }
                                if (x != null) {
                                    // x is non-null here because data was just checked as
                                    // non-empty. setAdapter also clears isLoading so that
                                    // scrolling can load again.
                                    setAdapter(y, x)
                                }
                            } else {
                                // An empty page leaves isLoading true, so scrolling no longer
                                // requests pages until clearData resets it.
                                if (messages.size == 0) {
                                    // The RecyclerView is still set up when the room is empty, so
                                    // the list and its listener exist alongside the "no records"
                                    // text.
                                    initMembersRV()
                                    requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                        View.VISIBLE
                                }
                            }
                        } else resetPageRequest()
                    } catch (e: Exception) {
                        resetPageRequest()
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Only undoes a request that the scroll listener started (isLoading true). For example, skip
     * 20 with a failed load becomes skip 10 with isLoading false. The first load after clearData
     * has isLoading false, so skip stays at 0.
     */
    private fun resetPageRequest() {
        if (isLoading == true) {
            isLoading = false
            skip -= 10
        }
    }

    /**
     * Tells the adapter that x rows were added at the top, then allows the next page request.
     */
    fun setAdapter(y: Int, x: Int) {
        adapter.notifyItemRangeInserted(0, x)
        isLoading = false
    }

    /**
     * Links the RecyclerView to a new adapter over messages. Rows whose accountId matches the one
     * in the stored messenger token use the "mine" layout.
     */
    fun initMembersRV() {
        val tinyDB = TinyDB(requireContext())
        val token = tinyDB.getString("access_token_messenger")
        val accountId = getAccountIdFromToken(token)
        adapter = MessagesAdapter(messages, accountId)
        manager = LinearLayoutManager(requireContext())
        // stackFromEnd starts the list at its bottom, where the newest message sits after the
        // ascending sort.
        manager.stackFromEnd = true
        manager.reverseLayout = false
        requireView().findViewById<RecyclerView>(R.id.rvChat).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvChat).adapter = adapter

        //прослушка событики скрола
        requireView().findViewById<RecyclerView>(R.id.rvChat).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rvChat)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //здесь узнаем сколько элементов на экране
                    if (!isAdded) return
                    val firstVisibleItemPosition: Int =
                        manager.findFirstVisibleItemPosition()
                    // No item is laid out yet.
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return
                    // A first visible position of 0 or 1 means the user has scrolled to within two
                    // rows of the oldest loaded message, which triggers the next older page.
                    if (firstVisibleItemPosition <= 1) {
                        //проверяем, грузим ли мы уже элементы и последняя ли это страница
                        if (!isLoading!! && !isLastPage!!) {
                            //если прокрутили до конца,то загружаем вновь
                            isLoading = true
                            //Увеличиваем смещение на 10 сообщений и вызываем метод загрузки данных
                            skip += 10
                            getMessages(requireContext())
                        }
                    }
                }
            })
    }

    /**
     * Chooses one of two row layouts by author. It shows attachment rows (contentType 3) as
     * underlined file names with a paper-clip icon that download on tap, and other rows as plain
     * text.
     */
    inner class MessagesAdapter(
        private var mItems: List<MessagesModelListItemModel>,
        private val accountId: Int?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var CONTENT_OTHER_TYPE = 0
        private val CONTENT_MY_TYPE = 1

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun getItemViewType(position: Int): Int {
            // If the token could not be decoded, accountId is null, and only items whose accountId
            // is also null count as the user's own.
            return if (mItems[position].accountId == accountId) CONTENT_MY_TYPE
            else CONTENT_OTHER_TYPE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == CONTENT_MY_TYPE) {
                val inflater = LayoutInflater.from(parent.context)
                MessagesViewHolder(inflater, parent)
            } else {
                val inflater = LayoutInflater.from(parent.context)
                MessagesOtherViewHolder(inflater, parent)
            }
        }

        /**
         * Holders are reused, so every branch sets the text, icon, underline and click listener
         * again. Otherwise an attachment row's look or download action would carry over to a text
         * row.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = mItems[position]
            if (getItemViewType(position) == CONTENT_MY_TYPE) {
                val holder = holder as MessagesViewHolder
                holder.itemView.findViewById<TextView>(R.id.txtDateName).text =
                    "${model.formattedDate} - ${model.account?.displayName ?: ""}"
                if (model.contentType != null && model.contentType == 3) {
                    // For attachments, content must be a JSON object with a "name" field. Invalid
                    // JSON or a missing field makes JSONObject or getString throw during binding.
                    val jsonObject = model.content?.let { JSONObject(it) }
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).text =
                        jsonObject?.getString("name")
                    requireContext()?.let {
                        holder.itemView.findViewById<TextView>(R.id.txtMessage)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    it, R.drawable.ic_attach_file
                                ),
                                null, null, null
                            )
                    }
                    // A bitwise OR adds underlining without clearing the other paint flags.
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags =
                        holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags or
                                Paint.UNDERLINE_TEXT_FLAG

                    AlertDialog.setSafeOnClickListener(holder.itemView) {
                        // Tapping the row downloads the file by message id. Rows without an id do
                        // nothing.
                        model.id?.let { id -> getFileMessenger(id) }
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).text =
                        model.content
                    holder.itemView.findViewById<TextView>(R.id.txtMessage)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                    holder.itemView.findViewById<TextView>(R.id.txtMessage).setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                    // ANDing with the inverted flag removes any underline left over from an
                    // attachment row that used this holder before.
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags =
                        holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags and
                                Paint.UNDERLINE_TEXT_FLAG.inv()

                    // This empty listener replaces any download listener left from an earlier
                    // binding of this holder.
                    AlertDialog.setSafeOnClickListener(holder.itemView) {
                        // ничего
                    }
                }
            } else {
                val holder = holder as MessagesOtherViewHolder
                holder.itemView.findViewById<TextView>(R.id.txtDateName).text =
                    "${model.formattedDate} - ${model.account?.displayName ?: ""}"
                if (model.contentType != null && model.contentType == 3) {
                    val jsonObject = model.content?.let { JSONObject(it) }
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).text =
                        jsonObject?.getString("name")
                    requireContext()?.let {
                        holder.itemView.findViewById<TextView>(R.id.txtMessage)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    it, R.drawable.ic_attach_file
                                ),
                                null, null, null
                            )
                    }
                    // Other people's attachment names are shown in holo_blue_dark.
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).setTextColor(
                        ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
                    )
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags =
                        holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags or
                                Paint.UNDERLINE_TEXT_FLAG
                    AlertDialog.setSafeOnClickListener(holder.itemView) {
                        model.id?.let { id -> getFileMessenger(id) }
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).text =
                        model.content
                    holder.itemView.findViewById<TextView>(R.id.txtMessage)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                    holder.itemView.findViewById<TextView>(R.id.txtMessage).setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.black)
                    )
                    holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags =
                        holder.itemView.findViewById<TextView>(R.id.txtMessage).paintFlags and
                                Paint.UNDERLINE_TEXT_FLAG.inv()
                    AlertDialog.setSafeOnClickListener(holder.itemView) {
                        // ничего
                    }
                }
            }
        }
    }

    /**
     * Holder for the current user's messages. It only inflates its layout, and all binding happens
     * in onBindViewHolder.
     */
    inner class MessagesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_messenger_list_messages, parent, false))

    /**
     * Holder for other participants' messages, built from the second row layout.
     */
    inner class MessagesOtherViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_messenger_list_messages_other, parent, false))

    /**
     * Passes the token to JWTUtils.decodeToken, parses the result as JSON and reads the integer
     * claim "Messenger.AccountId". Any exception, such as a malformed token or a missing claim,
     * gives null.
     */
    private fun getAccountIdFromToken(token: String): Int? {
        return try {
            val decoded = JWTUtils.decodeToken(token)
            val jsonObject = JSONObject(decoded)
            val value = jsonObject.getInt("Messenger.AccountId")
            return value
        } catch (ex: java.lang.Exception) {
            null
        }
    }

    /**
     * Wires the send and attach buttons. The send button does nothing while the input is empty,
     * but whitespace-only text is still sent.
     */
    private fun initViews() {
        AlertDialog.setSafeOnClickListener(requireView().findViewById<ImageView>(R.id.imgSendMessage)) {
            if (requireView().findViewById<TextInputEditText>(R.id.etMessage).text?.isNotEmpty() == true) {
                // Сохранить сообщение
                saveMessage()
            }
        }
        AlertDialog.setSafeOnClickListener(requireView().findViewById<ImageView>(R.id.imgFile)) {
            val options = ArrayList<String>()
            options.add(getString(R.string.s_take_photo))
            options.add(getString(R.string.s_check_file))
            // The labels shown here are the same strings that onMenuItemClicked compares against,
            // so the two lists must stay in sync.
            ActionMenuDialogFragment.newInstance(options, getString(R.string.s_send_file))
                .show(childFragmentManager, "dialog")
        }

    }

    /**
     * Posts the typed text as contentType 1 to roomId. On HTTP 200 it empties the input and
     * reloads the room from offset 0, which makes the new message appear. Any other response code
     * only hides the progress indicator.
     */
    private fun saveMessage() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val model = MessagesModelListItemModel()
        model.roomId = roomId
        model.contentType = 1
        model.content = requireView().findViewById<TextInputEditText>(R.id.etMessage).text.toString()
        RemoteDataSource.buildApi(Api::class.java).saveMessage(
            Config.SIGNALR_SAVE_MESSAGES_URL,
            AuthToken.getIceHeaders(mActivity), model
        )
            .enqueue(object : Callback<ResponseBody?> {
                //если отсутствует интернет
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    try {
                        if (isAdded) AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        if (isOnline(mActivity)) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog(nextAction = { call.clone().enqueue(this) })
                            } else AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        } else AlertDialog.createOneButtonAlertDialog(
                            getString(
                                R.string.Attention
                            ), getString(R.string.s_network_error), mActivity
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        if (isAdded) AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        else return
                        if (response.code() == 200) {
                            val mes = response.body()
                            requireView().findViewById<TextInputEditText>(R.id.etMessage).setText("")
                            // Reloading from scratch, instead of appending, keeps skip lined up
                            // with the server's own ordering after the new message.
                            clearData()
                            getMessages(requireContext())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

    }
    // сбросить пагинацию и список сообщений
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        // A new list object is used, while the old adapter still holds the old one. So the adapter
        // is detached here, and getMessages sees size 0 and builds a new adapter.
        messages = mutableListOf()
        requireView().findViewById<RecyclerView>(R.id.rvChat).adapter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity. Any other host makes this cast throw.
        mActivity = context as MainActivity
        arguments?.let {
            roomId = it.getInt("roomId")
            roomName = it.getString("author") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_messages, container, false)
        return view
    }
    /**
     * Matches the picked label against the localized strings. The camera path first checks the
     * CAMERA permission and asks for it if needed. The file path opens the system document picker
     * limited to PDF, DOCX, plain text, JPEG and PNG.
     */
    override fun onMenuItemClicked(value: String, source: String) {
        if (value == getString(R.string.s_take_photo)) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCameraCapture()
            } else {
                requestCameraPermission.launch(Manifest.permission.CAMERA)
            }
        } else if (value == getString(R.string.s_check_file)) {
            openDocument.launch(
                arrayOf(
                    "application/pdf",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "text/plain",
                    "image/jpeg",
                    "image/png"
                )
            )
        }
    }

    /**
     * The title is set again on every resume, because other screens in the same activity can
     * change it.
     */
    override fun onResume() {
        super.onResume()
        mActivity.setTitle(roomName)
    }
    /**
     * Holds the capture target from startCameraCapture until the TakePicture result arrives. After
     * that it is cleared whether or not the capture worked.
     */
    private var pendingCameraUri: Uri? = null
    private lateinit var takePicture: ActivityResultLauncher<Uri>
    private lateinit var openDocument: ActivityResultLauncher<Array<String>>
    /**
     * Activity-result launchers must be registered before the fragment reaches STARTED, which is
     * why this one is created as a field initializer.
     */
    private val requestCameraPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) startCameraCapture() else Toast.makeText(requireContext(), "Доступ к камере запрещён", Toast.LENGTH_SHORT).show()
    }
    /**
     * Builds a MediaStore Images row named with the current millisecond time, in a subfolder of
     * Pictures, for the camera to write into. If the insert returns null, it falls back to a
     * FileProvider URI for a file in cacheDir/attachments. That file is not created here; the
     * camera app writes it.
     */
    private fun createImageUri(): Uri {
        val imageName = "IMG_${System.currentTimeMillis()}.jpg"

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH is a MediaStore column from API 29 onward.
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/YourApp")
            put(MediaStore.Images.Media.IS_PENDING, 0)
        }
        val uri = requireContext().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        if (uri != null) return uri

        // Запасной вариант: файл в кэше приложения, отдаётся через FileProvider
        val dir = File(requireContext().cacheDir, "attachments").apply { mkdirs() }
        val file = File(dir, imageName)
        return FileProvider.getUriForFile(
            requireContext(), "${requireContext().packageName}.fileprovider", file
        )
    }

    /**
     * The URI is saved before launch, so the result callback in onViewCreated knows which item to
     * send or delete.
     */
    private fun startCameraCapture() {
        val uri = createImageUri()
        pendingCameraUri = uri
        takePicture.launch(uri)
    }
    /**
     * Collects the MIME type, using application/octet-stream when it is unknown, plus the display
     * name and size from OpenableColumns. If the cursor is null or empty, name and size stay null.
     * The upload starts only after the comment dialog's Send button is pressed; Back cancels
     * without uploading.
     */
    private fun handlePickedUri(uri: Uri) {
        val cr = requireContext().contentResolver
        val type = cr.getType(uri) ?: "application/octet-stream"
        var name: String? = null
        var size: Long? = null

        cr.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                name = c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                size = c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE))
            }
        }
        showCommentDialog { comment ->
                val atach = Attachment(
                    uri = uri,
                    mime = type,
                    displayName = name,
                    sizeBytes = size,
                    comment = comment
                )
                onAttachmentReady(atach)
            }
    }

    /**
     * getButton returns the button only after show(), so the Send listener is attached afterwards.
     * The dialog closes on Back or Send, and only Send calls onOk.
     */
    private fun showCommentDialog(onOk: (String?) -> Unit) {
        val input = layoutInflater.inflate(R.layout.dialog_input_comment, null)
        val et = input.findViewById<EditText>(R.id.etComment)
        val dlg = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.comment))
            .setView(input)
            .setPositiveButton(R.string.send, null)       // ставим слушатель позже, чтобы не закрывал сам
            .setNegativeButton(R.string.back) { di, _ -> di.dismiss() }
            .create()

        dlg.show()
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // Blank input, such as "   ", becomes null, so the upload carries no comment.
            val text = et.text?.toString()?.takeIf { it.isNotBlank() }
            dlg.dismiss()
            onOk(text)   // отправляем строку или null
        }
    }
    /**
     * requireContext throws if the fragment is no longer attached when the dialog callback runs.
     */
    fun onAttachmentReady(attach: Attachment) {
        // Шаг 2: отправить файл с комментарием
        saveFile(attach, requireContext())
    }
    /**
     * Copies the picked content into a temp file in cacheDir on a worker thread, then posts it as
     * multipart part "file" with the room id and comment. If openInputStream returns null, an empty
     * file is uploaded. Temp files are not deleted here.
     */
    private fun saveFile(attach: Attachment, ctx: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val m = MessagesQueryModel()
        m.roomId = roomId
        // The attachment's comment is sent in the name field of the query model.
        m.name = attach.comment

        val cr: ContentResolver = ctx.contentResolver
        // If the MIME string is empty, application/octet-stream is sent instead.
        val mime = attach.mime.ifEmpty { "application/octet-stream" }
        // Copying the content could block, so it runs on a plain background thread, and the upload
        // is enqueued from there.
        Thread {
        val inputStream = cr.openInputStream(attach.uri)
        // A null suffix gives the temp file a ".tmp" ending.
        val tempFile = File.createTempFile("upload_", null, ctx.cacheDir)

        FileOutputStream(tempFile).use { out ->
            inputStream?.use { input ->
                input.copyTo(out)
            }
        }
        val requestBody = tempFile.asRequestBody(mime.toMediaTypeOrNull())
        // The part is named "file" and uses the picked display name as its filename.
        val filePart = MultipartBody.Part.createFormData(
            "file", attach.displayName, requestBody
        )
        RemoteDataSource.buildApi(Api::class.java).saveFileMessenger(
            Config.SIGNALR_SAVE_FILE_URL,
            AuthToken.getMultipartIceHeaders(ctx), m, filePart
        )
            .enqueue(object : Callback<ResponseBody?> {
                //если отсутствует интернет
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // After a timeout, the same multipart call is cloned and enqueued
                            // again, reusing the temp file.
                            mActivity.showSignInErrorDialog(nextAction = { call.clone().enqueue(this) })
                        } else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    } else AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), getString(
                            R.string.s_network_error
                        ), ctx
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // Only HTTP 200 refreshes the list. isAdded is checked before the view is
                    // touched.
                    if (response.code() == 200) {
                        if (!isAdded) return
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        updateMessages()
                    } else {
                        if (response.code() == 401) { //Если время сессии закончено
                            // As in the download path, a 401 recreates the activity instead of
                            // showing an error.
                            if (!mActivity.isFinishing) mActivity.recreate()
                        } else {
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                // view?. is used here because the view may already be destroyed.
                                if (isAdded) AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                                if (isAdded) AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            })
        }.start()

    }
    /**
     * Reloads the room from offset 0. Nothing happens if no room id was given.
     */
    fun updateMessages() {
        if (roomId != null) {
            clearData()
            getMessages(requireContext())
        }
    }
    /**
     * Registers the camera and picker launchers, resets paging state, starts the first page load
     * and then wires the buttons. Resetting matters because messages and skip live on the fragment
     * instance and can outlast a destroyed view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TakePicture() — сделает фото из камеры и запишет в заранее подготовленный Uri
        takePicture = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success) {
                // A successful capture is sent through the same comment dialog and upload path as
                // a picked document.
                pendingCameraUri?.let { uri ->
                    // берём «свежую» фотку и отправляем её в чат как вложение
                    handlePickedUri(uri)
                }
            } else {
                // удаляем «пустую» MediaStore-запись
                pendingCameraUri?.let { uri ->
                    runCatching { requireContext().contentResolver.delete(uri, null, null) }
                }
            }
            // Cleared in both cases, so a later result cannot reuse a stale URI.
            pendingCameraUri = null
        }

        // OpenDocument() — системный пикер (можно класть изображения/PDF/что угодно)
        openDocument = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri ->
            uri?.let {
                // чтобы URI не протух после выключения экрана — взять постоянное разрешение
                requireContext().contentResolver.takePersistableUriPermission(
                    it, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                handlePickedUri(it)
            }
        }

        // clearData must run before getMessages, so the first page arrives with messages empty and
        // initMembersRV builds the adapter.
        clearData()
        getMessages(requireContext())
        initViews()
    }
}
