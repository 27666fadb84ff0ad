/*
 * Lets the patient add a health-record fact (type, date, description, tags and attached documents)
 * or edit an existing one. The mode depends on whether the fact passed in arguments carries a uid.
 * onCreate decodes the argument, and onViewCreated fills the form and wires its listeners. Each
 * request method shows the avi progress view and enqueues an Api call whose callback object is
 * given this fragment. In add mode, picked documents are copied into the app's saved_files folder,
 * collected in files and sent with the fact by loadFact; in edit mode, each picked document is
 * copied and uploaded at once as an entry of the existing fact. factTypeId and mDate hold the
 * values sent to the server, kept apart from the text shown in the fields.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.facts.FactModelListItemModel
import ab.damumed.model.facts.FactTypeModelItem
import ab.damumed.model.facts.entries.EntryModelItem
import ab.damumed.model.facts.factTags.FactItemListQueryModel
import ab.damumed.model.facts.factTags.FactTagModelItem
import ab.damumed.model.facts.tags.TagListQueryModel
import ab.damumed.model.facts.tags.TagModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.ReceptionTypeDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken

import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PatientAddFactsFragment : Fragment(),
    ReceptionTypeDialogFragment.Listener, ActionTypeDialogFragment.Listener{

    /**
     * Holder for one tag chip inflated from view_holder_filter; binding looks up btnFilter inside
     * it.
     */
    inner class TagsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_holder_filter, parent, false))

    /**
     * Binds directly to the list it is given, without copying it, so a changed checked flag shows
     * once the item is rebound.
     */
    inner class TagsAdapter(val mItems: List<TagModelItem>) :
        RecyclerView.Adapter<TagsViewHolder>() {

        override fun getItemCount(): Int = mItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return TagsViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
            val item = mItems[position]

            holder.itemView.findViewById<TextView>(R.id.btnFilter).text = item.name ?: ""

            // checked is nullable, so only an explicit true draws the check icon and the filled
            // background; false and null both get the outline style.
            if (item.checked == true) {
                holder.itemView.findViewById<TextView>(R.id.btnFilter)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_filter), null)
                holder.itemView.findViewById<TextView>(R.id.btnFilter)
                    .setBackgroundResource(R.drawable.nc_base)
            } else {
                holder.itemView.findViewById<TextView>(R.id.btnFilter)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                holder.itemView.findViewById<TextView>(R.id.btnFilter)
                    .setBackgroundResource(R.drawable.nc_line)
            }
            // The click handler is given the item, this adapter, the row position and the
            // fragment; setSafeOnClickListener is the AlertDialog companion extension used for
            // every click in this fragment.
            holder.itemView.setSafeOnClickListener(
                TagsAdapterMenuClick(
                    item,
                    this,
                    position,
                this@PatientAddFactsFragment))
        }
    }

    inner class FilesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_holder_filter_option, parent, false))

    /**
     * Lists the copied documents by file name. A click hands FilesAdapterMenuClick only the
     * fragment and the row position, not the File itself.
     */
    inner class FilesAdapter(private val mItems: List<File>) :
        RecyclerView.Adapter<FilesViewHolder>() {

        override fun getItemCount(): Int = mItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FilesViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: FilesViewHolder, position: Int) {
            val item = mItems[position]

            holder.itemView.findViewById<TextView>(R.id.btnFilter).text = item.name ?: ""

            holder.itemView.setSafeOnClickListener(
                FilesAdapterMenuClick(
                this@PatientAddFactsFragment,
                position))
        }
    }

    /**
     * Set in onCreate by casting the host context, so the fragment must be hosted by MainActivity
     * or that cast throws.
     */
    lateinit var mActivity: MainActivity

    /**
     * The fact being edited, decoded from the arguments; null when adding.
     */
    private var fact: FactModelListItemModel? = null
    /**
     * True when the decoded fact has a uid. A decoded fact without a uid is still treated as a new
     * one.
     */
    var isEdit: Boolean = false

    /**
     * Attachment entries of the edited fact. onActionTypeItemClicked reads them by row position
     * when editing.
     */
    var entries: MutableList<EntryModelItem>? = mutableListOf()
    var factTags: MutableList<FactTagModelItem> = mutableListOf()
    /**
     * Tags offered for the chosen fact type. The list is reset whenever a new type is picked, and
     * loadFact reads it for checked ids.
     */
    var tags: MutableList<TagModelItem>? = mutableListOf()
    /**
     * factTypes and factTypesNames feed the type dialog. A picked position is looked up in
     * factTypes, so both lists must keep the same order.
     */
    var factTypes: MutableList<FactTypeModelItem> = mutableListOf()
    var factTypesNames: MutableList<String> = mutableListOf()

    /**
     * Id sent to the server. Null means no type has been chosen yet, which validateFields rejects.
     */
    private var factTypeId: Int? = null
    /**
     * Date as yyyy-MM-dd for requests, while etDate shows it as dd.MM.yyyy.
     */
    private var mDate: String = ""

    /**
     * Local copies in saved_files that wait for loadFact when adding a fact.
     */
    var files: MutableList<File> = mutableListOf()
    var isFirstRequestTag: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        // Gson returns null for a null string, so a missing argument leaves fact null and the
        // fragment in add mode.
        val factJson = arguments?.getString("PatientFactDetailData")
        val fact = Gson().fromJson(factJson, FactModelListItemModel::class.java)
        this.fact = fact

        isEdit = fact?.uid != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tag_facts, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the title comes back after returning from the document picker
        // or another screen; in edit mode the title is the fact's type name, or empty if it has
        // none.
        if (isEdit) {
            val factType = fact?.typeName ?: ""
            mActivity.title = factType
        }  else {
            mActivity.title = getString(R.string.document_add)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Fact types are requested in both modes so the type dialog has names to show.
        getFactTypes()

        if (!isEdit) {
            // New facts default to today: the field gets the dd.MM.yyyy form and mDate gets the
            // same day as yyyy-MM-dd.
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            requireView().findViewById<TextInputEditText>(R.id.etDate).setText(dateFormat.format(calendar.time))
            mDate = mDateFormat.format(calendar.time)
        } else {
            // Editing starts from the stored values; mDate falls back to an empty string when the
            // fact has no date.
            requireView().findViewById<TextInputEditText>(R.id.etDate).setText(fact?.formattedDate)
            mDate = fact?.factDate ?: ""

            requireView().findViewById<TextInputEditText>(R.id.etFactType).setText(fact?.typeName)
            factTypeId = fact?.type

            requireView().findViewById<EditText>(R.id.etDescription).setText(fact?.description)

            // Edits are saved through btnSaveFactData instead, which stays hidden until the
            // description or the date changes.
            requireView().findViewById<Button>(R.id.btnSend).visibility = View.GONE
        }

        requireView().findViewById<EditText>(R.id.etDescription).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This live check does not trim, so whitespace-only text hides the message here
                // while validateFields still rejects it.
                if (s.toString().isEmpty()) {
                    requireView().findViewById<TextView>(R.id.txtDescriptionValidation).text =
                        getString(R.string.empty_field, getString(R.string.empty_field_description))
                    requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility = View.GONE
                }

                // Any description change in edit mode reveals the save button; nothing in this
                // fragment hides it again.
                if (isEdit) {
                    requireView().findViewById<Button>(R.id.btnSaveFactData).visibility = View.VISIBLE
                }
            }

        })

        requireView().findViewById<TextInputEditText>(R.id.etFactType).setSafeOnClickListener {
            mActivity.hideKeyboard(requireActivity())

            // The type of an existing fact cannot be changed, so the dialog is not opened, though
            // the keyboard is still hidden.
            if (isEdit) {
                return@setSafeOnClickListener
            }

            // The cast only holds while factTypesNames is an ArrayList, which mutableListOf gives
            // on the JVM.
            val dialogFactType = ReceptionTypeDialogFragment.newInstance(factTypesNames as ArrayList<String>)
            dialogFactType.show(childFragmentManager, "dialog")
        }

        requireView().findViewById<TextInputEditText>(R.id.etDate).setSafeOnClickListener {
            mActivity.hideKeyboard(requireActivity())

            showDateTimePicker()
        }

        requireView().findViewById<Button>(R.id.btnSelectFile).setSafeOnClickListener {
            mActivity.hideKeyboard(requireActivity())

            chooseFiles()
        }

        // The files card opens the same picker as the select button.
        requireView().findViewById<CardView>(R.id.viewFiles).setSafeOnClickListener {
            mActivity.hideKeyboard(requireActivity())

            chooseFiles()
        }

        requireView().findViewById<Button>(R.id.btnSend).setSafeOnClickListener {
            mActivity.hideKeyboard(requireActivity())

            // Adding goes through loadFact, which sends the fact and its documents in one
            // multipart request.
            if (validateFields()) {
                loadFact()
            }
        }

        requireView().findViewById<Button>(R.id.btnSaveFactData).setSafeOnClickListener {
            mActivity.hideKeyboard(requireActivity())

            // Editing sends only type, date and description; documents and tags go through their
            // own requests.
            if (validateFields()) {
                updateFact()
            }
        }
    }

    /**
     * Checks every rule instead of stopping at the first failure, so all missing fields show their
     * message at once. It only shows messages; the text watcher, type dialog and file picker hide
     * them.
     */
    private fun validateFields(): Boolean {
        var isCorrect = true

        if (factTypeId == null) {
            requireView().findViewById<TextView>(R.id.txtFactTypeValidation).text =
                getString(R.string.empty_field, getString(R.string.empty_field_fact_type))
            requireView().findViewById<TextView>(R.id.txtFactTypeValidation).visibility = View.VISIBLE

            isCorrect = false
        }

        // Trimmed, so a description made only of spaces counts as empty.
        val etDescription = requireView().findViewById<EditText>(R.id.etDescription).text.toString().trim()
        if (etDescription.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation).text =
                getString(R.string.empty_field, getString(R.string.empty_field_description))
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility = View.VISIBLE

            isCorrect = false
        }

        // A document is required only when adding, since editing uploads documents one at a time.
        if (files.isEmpty() && !isEdit) {
            requireView().findViewById<TextView>(R.id.txtFilesValidation).text = getString(R.string.empty_field, getString(R.string.empty_field_file))
            requireView().findViewById<TextView>(R.id.txtFilesValidation).visibility = View.VISIBLE
            isCorrect = false
        }

        return isCorrect
    }

    /**
     * Builds the fact from the form and sends it with every file in files as multipart parts;
     * LoadFactCallback receives the fragment for the response.
     */
    private fun loadFact() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val params = mutableListOf<MultipartBody.Part>()

        val fact = FactModelListItemModel().apply {
            // The description is sent untrimmed, though validateFields checked a trimmed copy.
            description = requireView().findViewById<EditText>(R.id.etDescription).text.toString()
            factDate = mDate
            type = factTypeId
        }

        val tagIds = ArrayList<Int>()
        // Only tags with checked == true and a non-null id are sent; e.g. A (checked, id 3), B
        // (unchecked, id 4) and C (checked, id null) give [3].
        if (!tags.isNullOrEmpty()) {
            for (item in tags!!) {
                if (item.checked == true) {
                    item.id?.let { tagIds.add(it) }
                }
            }
        }

        // With no checked tags, fact.tags keeps its default instead of being set to an empty list.
        if (tagIds.isNotEmpty()) {
            fact.tags = tagIds
        }

        // Each document becomes one part whose form field and file name are both the file's name;
        // an extension with no known MIME type gives a null media type.
        for (file in files) {
            val mimeType = getMimeType(file.absolutePath)
            val requestFile: RequestBody = file.asRequestBody(mimeType?.toMediaTypeOrNull())
            val body: MultipartBody.Part =
                MultipartBody.Part.createFormData(file.name, file.name, requestFile)

            params.add(body)
        }

        RemoteDataSource.buildApi(Api::class.java).loadFact(AuthToken.getAuthHeaderMultipartLoggedIn(mActivity, true), params, fact).enqueue(LoadFactCallback(this))
    }

    /**
     * Sends uid, type, date and description of the edited fact as a plain body, using the
     * non-multipart auth header; tags and documents are not part of this request.
     */
    private fun updateFact() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val fact = FactModelListItemModel().apply {
            uid = this@PatientAddFactsFragment.fact?.uid
            type = factTypeId
            factDate = mDate
            description = requireView().findViewById<EditText>(R.id.etDescription).text.toString()
        }

        RemoteDataSource.buildApi(Api::class.java).updateFact(AuthToken.getAuthHeaderLoggedIn(mActivity, true), fact).enqueue(UpdateFactCallback(this))
    }

    private val fileLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            try {
                val uriString: String = uri.toString()
                val strFile = File(uri.path)
                var fileName: String? = null
                var cursor: Cursor? = null

                if (uriString.startsWith("content://")) {
                    try {
                        cursor = requireActivity().contentResolver.query(uri, null, null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    } finally {
                        // The cursor is closed in finally, even when the query or the read throws.
                        cursor?.close()
                    }
                } else if (uriString.startsWith("file://")) {
                    fileName = strFile.name
                }

                if (fileName != null) {
                    copyFile(uri, fileName)
                }
            } catch (e: Exception) {
                // Any failure is only printed; the user sees no message and nothing is copied or
                // sent.
                e.printStackTrace()
            }
        }
    }

    /**
     * Add-mode picker. Each picked document is named and copied as in fileLauncher, each inside
     * its own try, so one failing document does not stop the others.
     */
    private val multipleFilesLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) {
            for (uri in uris) {
                try {
                    val uriString: String = uri.toString()
                    val strFile = File(uri.path)
                    var fileName: String? = null
                    var cursor: Cursor? = null

                    if (uriString.startsWith("content://")) {
                        try {
                            cursor = requireActivity().contentResolver.query(uri, null, null, null, null)
                            if (cursor != null && cursor.moveToFirst()) {
                                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                            }
                        } finally {
                            cursor?.close()
                        }
                    } else if (uriString.startsWith("file://")) {
                        fileName = strFile.name
                    }

                    if (fileName != null) {
                        copyFile(uri, fileName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The upload image and the files error are hidden once the loop ends, even if every
            // copy failed.
            requireView().findViewById<ImageView>(R.id.imgUpload).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtFilesValidation).visibility = View.GONE

            // A new adapter over the same files list is set each time, so both earlier and newly
            // picked documents are shown.
            val filesAdapter = FilesAdapter(files)
            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.FLEX_START

            requireView().findViewById<RecyclerView>(R.id.rvFiles).apply {
                setHasFixedSize(true)
                this.layoutManager = layoutManager
                adapter = filesAdapter
            }
        }
    }

    private fun chooseFiles() {
        // Both branches accept the same MIME types; only add mode lets several documents be picked
        // at once.
        if (!isEdit) {
            multipleFilesLauncher.launch(arrayOf(
                "application/pdf", "application/doc",
                "text/plain", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "image/png", "image/jpeg"))
        } else {
            fileLauncher.launch(arrayOf(
                "application/pdf", "application/doc",
                "text/plain", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "image/png", "image/jpeg"))
        }
    }

    /**
     * Copies the content behind the uri into saved_files under the app's private files folder. The
     * copy is then queued in files (add mode) or uploaded as a new entry (edit mode).
     */
    private fun copyFile(selectedInputFile: Uri?, fileName: String) {
        try {
            val inputStream: InputStream?
            val outputStream: FileOutputStream
            val parentFolder = mActivity.filesDir?.absolutePath
            val dir = File(parentFolder, "saved_files")
            if (!dir.exists()) dir.mkdirs()

            // File(fileName).name keeps only the last path segment of the display name, e.g.
            // a/b.pdf becomes saved_files/b.pdf. The canonical check returns early unless the
            // result sits directly inside saved_files.
            val file = File(dir.absolutePath, File(fileName).name)
            if (file.canonicalFile.parentFile != dir.canonicalFile) return

            inputStream = when {
                selectedInputFile != null -> mActivity.contentResolver.openInputStream(selectedInputFile)
                else -> null
            }
            outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var read = 0
            // Reads up to 1024 bytes per pass, and also stores each count in read so write gets
            // the exact length. The loop ends when read returns -1 at the end of the stream.
            while (inputStream?.read(buffer).also { if (it != null) read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            // Streams are closed only on the success path; an exception skips these lines and goes
            // to the catch.
            outputStream.flush()
            outputStream.close()
            inputStream?.close()

            if (!isEdit) {
                // Two documents with the same display name are written to the same path, so the
                // later bytes replace the earlier ones while files gains a second entry.
                files.add(file)
            } else {
                // Without a fact uid, the copy stays on disk and no upload is made.
                insertEntry(fact?.uid ?: return, file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Send requests

    private fun getFactTypes() {
        // Each request method below shows the avi progress view, builds the Api and enqueues a
        // callback that is given this fragment; the auth header comes from AuthToken for a
        // logged-in user.
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).getFactTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(FactTypesCallback(this))
    }

    /**
     * Called by onReceptionTypeItemClicked with the query from setTagRequest.
     */
    fun getTags(params: TagListQueryModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).getTags(AuthToken.getAuthHeaderLoggedIn(mActivity, true), params).enqueue(TagsCallback(this))
    }

    fun getFactTags(params: FactItemListQueryModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).getFactTags(AuthToken.getAuthHeaderLoggedIn(mActivity, true), params).enqueue(GetFactTagsCallback(this))
    }

    /**
     * factUid is taken from the edited fact and is null in add mode.
     */
    fun insertFactTag(tagId: Int) {
        val factTag = FactTagModelItem().apply {
            factUid = fact?.uid
            this.tagId = tagId
        }

        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).insertFactTag(AuthToken.getAuthHeaderLoggedIn(mActivity, true), factTag).enqueue(InsertFactTagCallback(this))
    }

    /**
     * Removes a fact–tag link identified by its uid.
     */
    fun deleteFactTag(uid: String, position: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).deleteFactTag(AuthToken.getAuthHeaderLoggedIn(mActivity, true), uid).enqueue(DeleteFactTagCallback(this))
    }

    /**
     * Reached from the watch action in edit mode, with the uid of the entry at the chosen row.
     */
    private fun getEntry(uid: String) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).getEntry(AuthToken.getAuthHeaderLoggedIn(mActivity, true), uid).enqueue(GetEntryCallback(this))
    }

    fun getEntries(params: FactItemListQueryModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).getEntries(AuthToken.getAuthHeaderLoggedIn(mActivity, true), params).enqueue(GetEntriesCallback(this))
    }

    /**
     * Uploads one document as a new entry of an existing fact. The entry carries factUid and the
     * file name, and the file travels as a single multipart part named as in loadFact.
     */
    private fun insertEntry(factUid: String, file: File) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val entry = EntryModelItem().apply {
            this.factUid = factUid
            this.name = file.name
        }

        val requestFile: RequestBody = file.asRequestBody(getMimeType(file.absolutePath)?.toMediaTypeOrNull())
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData(file.name, file.name, requestFile)

        RemoteDataSource.buildApi(Api::class.java).insertEntry(AuthToken.getAuthHeaderMultipartLoggedIn(mActivity, true), body, entry).enqueue(InsertEntryCallback(this))
    }

    /**
     * Called after the row has already been removed locally, so the list changes before the server
     * answers.
     */
    private fun deleteEntry(uid: String) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java).deleteEntry(AuthToken.getAuthHeaderLoggedIn(mActivity, true), uid).enqueue(DeleteEntryCallback(this))
    }

    // Set pickers
    private fun showDateTimePicker() {
        // currentDate only seeds the picker with today; date receives the chosen day.
        val currentDate = Calendar.getInstance()
        val date = Calendar.getInstance()

        val datePicker = DatePickerDialog(requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                date.set(year, monthOfYear, dayOfMonth)
                // DatePickerDialog months are zero-based like Calendar's, so they pass straight to
                // set; e.g. month 2 formats as 03 in both strings.
                val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                mDate = mDateFormat.format(date.time)
                requireView().findViewById<TextInputEditText>(R.id.etDate).setText(dateFormat.format(date.time))

                // In edit mode, a date change reveals the save button.
                if (isEdit) {
                    requireView().findViewById<Button>(R.id.btnSaveFactData).visibility = View.VISIBLE
                }
            }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)
        )

        datePicker.show()
    }

    /**
     * Asks for all tags of the current type in one page, using skip 0 and take Int.MAX_VALUE. type
     * is null if no fact type has been picked.
     */
    fun setTagRequest(): TagListQueryModel {
        return TagListQueryModel().apply {
            type = factTypeId
            skip = 0
            take = Int.MAX_VALUE
        }
    }

    /**
     * Uses the same paging for the tags already linked to the edited fact.
     */
    fun setFactTagRequest(): FactItemListQueryModel {
        return FactItemListQueryModel().apply {
            factUid = fact?.uid
            skip = 0
            take = Int.MAX_VALUE
        }
    }

    fun setTagsAdapter() {
        // If tags is null, the recycler gets no adapter; otherwise a new adapter over tags
        // replaces the old one.
        val tagsAdapter = tags?.let { TagsAdapter(it) }
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START

        requireView().findViewById<RecyclerView>(R.id.rvTags).apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = tagsAdapter
        }
    }

    /**
     * Derives the MIME type from the path's extension, e.g. /x/report.pdf gives pdf and then
     * application/pdf; an extension MimeTypeMap does not know gives null.
     */
    private fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Builds, without creating it, a path in saved_files named File_ plus a yyyyMMdd_HHmmss
     * timestamp plus fileType, appended as is. fileType must therefore include its dot, and a null
     * one adds the text null. Two calls within the same second return the same path.
     */
    fun getOutputFile(fileType: String?): File {
        val parentFolder = mActivity.filesDir?.absolutePath
        val dir = File(parentFolder, "saved_files")
        if (!dir.exists()) dir.mkdirs()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val outputLocation = dir.path + File.separator + "File_" + timeStamp + fileType
        return File(outputLocation)
    }

    /**
     * Called by the type dialog. The position is applied to factTypes, so it must match the order
     * of the names the dialog was given.
     */
    override fun onReceptionTypeItemClicked(position: Int, value: String) {
        requireView().findViewById<TextView>(R.id.txtFactTypeValidation).visibility = View.GONE
        requireView().findViewById<TextInputEditText>(R.id.etFactType).setText(value)

        factTypeId = factTypes[position].id

        // get tags list
        requireView().findViewById<LinearLayout>(R.id.viewTags).visibility = View.GONE
        // The previous type's tags are dropped and the tags view is hidden before the new type's
        // tags are requested.
        tags = mutableListOf()

        getTags(setTagRequest())
    }

    /**
     * Handles the watch or delete choice for a document row, matched against the localized
     * strings. In add mode the position indexes files; in edit mode the same position is used for
     * entries, so the two lists are expected to line up.
     */
    override fun onActionTypeItemClicked(position: Int, value: String) {
        if (!isEdit) {
            if (value == getString(R.string.s_watch)) {
                watchFile(files[position])
            } else if (value == getString(R.string.s_delete)) {
                files.removeAt(position)
                val adapter = requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter
                // notifyDataSetChanged rebinds every row, so the positions passed to later clicks
                // stay in step with files.
                adapter?.notifyDataSetChanged()

                // The upload image comes back only when the last document is removed.
                if (files.isNotEmpty()) {
                    requireView().findViewById<ImageView>(R.id.imgUpload).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.imgUpload).visibility = View.VISIBLE
                }
            }
        } else {
            if (value == getString(R.string.s_watch)) {
                // A null entries list, entry or uid ends the handler without a request.
                val entry = entries?.get(position)
                getEntry(entry?.uid ?: return)
            } else if (value == getString(R.string.s_delete)) {
                files.removeAt(position)
                val adapter = requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter
                adapter?.notifyDataSetChanged()

                val entry = entries?.get(position)
                deleteEntry(entry?.uid ?: return)
            }
        }
    }

    /**
     * Opens a local copy in another app. The file becomes a content uri through FileProvider with
     * the app's authority, read permission is granted, and a chooser is started. A null file does
     * nothing.
     */
    fun watchFile(file: File?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = when {
            file != null -> Uri.fromFile(file)
            else -> null
        }
        if (uri != null) {
            val contentUri =
                FileProvider.getUriForFile(
                    mActivity,
                    "ab.damumed.fileprovider", file!!
                )
            val mimeType = getMimeType(file.absolutePath)
            intent.setDataAndType(contentUri, mimeType)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, getString(R.string.file_open))
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                // The progress view is hidden before the viewer app is started.
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                // When no app can open the type, a short toast is shown; activity?.let skips it if
                // the fragment is detached.
                activity?.let {
                    Toast.makeText(
                        activity,
                        R.string.no_file_apps,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
