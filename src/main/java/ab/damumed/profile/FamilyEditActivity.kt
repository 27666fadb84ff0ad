/*
 * Shows one family member's profile as a form, lets the user switch it into edit mode, checks and
 * saves it, and manages the member's photo. Start-up runs in a fixed chain: onCreate reads the
 * intent extras, initViews fetches family item types, their success fetches sexes, and that
 * success builds the seven form rows in initRegistrationFields. AddFamilyAdapter draws those rows
 * and writes user edits straight back into the shared fields list. setSaveBehavior then reads that
 * list by position, from 0 for last name to 6 for address, into familyItemData before sending it.
 * The edit flag, the item's status and the stored options menu decide which inputs are enabled and
 * which bottom-sheet actions appear. A successful photo upload, photo deletion, confirmation or
 * refresh reloads the item through getFamilyItem, which replaces familyItemData and rebuilds the
 * form.
 */
package ab.damumed.profile

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.account.FamilyModel
import ab.damumed.model.dictionary.FamilyItemTypesModel
import ab.damumed.model.dictionary.SexModel
import ab.damumed.model.file.FileDataModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.MaterialSpinner.MaterialSpinner
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_add_family.*
import kotlinx.android.synthetic.main.item_editttext_field.view.*
import kotlinx.android.synthetic.main.item_spinner_field.view.spinner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ProfileListDialogFragment.Listener so that the bottom sheet opened from the edit
 * action reports the chosen label back through onMenuItemClicked.
 */
class FamilyEditActivity : BaseActivity(), ProfileListDialogFragment.Listener {
    private var fileId: Int? = null
    /**
     * Set in onCreateOptionsMenu. Both onOptionsItemSelected and onMenuItemClicked look items up
     * in it, so they depend on the menu having been created first.
     */
    private lateinit var mMenu: Menu
    /**
     * False until the user chooses the edit option in the bottom sheet. The adapter enables inputs
     * only while this is true and the item's status is 0.
     */
    private var isEditMode: Boolean = false
    /**
     * Form rows in display order. initRegistrationFields replaces this list on each run and hands
     * the same list object to a new AddFamilyAdapter, so edits made through the adapter land here
     * and setSaveBehavior reads them by index.
     */
    private var fields: MutableList<SignUpFieldsModel> =
        arrayListOf()
    /**
     * Holds the last successful response of getFamilyItemTypes; the names and ids below are copied
     * from it.
     */
    private var familyItemTypes: List<FamilyItemTypesModel> =
        arrayListOf()
    /**
     * Parallel to familyItemTypeIds: the same index refers to the same type. The selection
     * listener removes index 0 from both lists together, so the two must stay the same length.
     */
    private var familyItemTypeNames: MutableList<String> = arrayListOf()
    /**
     * An id of -1 at index 0 is treated by the adapter's listener as an entry that cannot be
     * chosen and is removed on the first other selection.
     */
    private var familyItemTypeIds: MutableList<Int> = arrayListOf()
    /**
     * Birth date in the server's format, for example 1990-03-05T00:00:00. It is empty when none is
     * known and is sent as is on save.
     */
    private var birthDate = ""
    /**
     * Starts at 0 and is overwritten from the intent extras. setSaveBehavior copies it into the
     * saved model.
     */
    private var accountId: Int? = 0
    /**
     * Server list of sexes. setSaveBehavior reads this list, sexesIds and sexesNames with one
     * shared index, so their positions must line up.
     */
    private var sexes: List<SexModel> =
        arrayListOf()
    /**
     * Display names shown in the sex spinner. The sex row stores the chosen name, and the save
     * step maps it back to an id by its position here.
     */
    private var sexesNames: MutableList<String> = arrayListOf()
    /**
     * Ids parallel to sexesNames. As with the family types, a -1 at index 0 is removed together
     * with its name when another entry is picked.
     */
    private var sexesIds: MutableList<Int> = arrayListOf()

    /**
     * Item parsed from the intent in edit mode. loadFile and deleteFile take the item id from this
     * object, while most other calls use familyItemData.
     */
    private var familyItem: FamilyModel = FamilyModel()
    /**
     * Only the value "edit" makes initRegistrationFields prefill rows from familyItemData. Any
     * other value, including the default empty string, leaves every row blank.
     */
    private var mode: String = ""
    /**
     * Working copy that the form reads and the save step writes. In edit mode it starts as the
     * very object in familyItem, and getFamilyItem later replaces it with the server's copy.
     */
    private var familyItemData: FamilyModel = FamilyModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window lays out edge to edge under the system bars
        // from the first frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_family)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Default title. In edit mode it is replaced by the member's name further down.
            this@FamilyEditActivity.title = getString(R.string.family)
        }

        // Without extras, mode stays empty and accountId stays 0, so the form opens with blank
        // rows.
        if (intent.extras != null) {
            accountId = intent?.extras?.getInt("accountId")!!
            // getString returns null for an absent key, so the caller must always pass "mode"
            // whenever it passes any extras.
            mode = intent?.extras?.getString("mode")!!

            if (mode == "edit") {
                val familyModel =
                    intent?.extras?.getString("familyItem")
                // The item arrives as a JSON string under "familyItem" and is decoded with Gson
                // into a FamilyModel.
                familyItem =
                    Gson().fromJson(familyModel, FamilyModel::class.java)
                birthDate = familyItem.birthDate ?: ""
                // This is a plain reference assignment, so familyItem and familyItemData are the
                // same object. Edits made on save change both until getFamilyItem swaps in a new
                // object.
                this.familyItemData = familyItem
                title = "${familyItem.lastName} ${familyItem.firstName}"

            }
        }

        // Starts the network chain. The form rows appear only after both dictionary requests have
        // succeeded.
        initViews()
    }

    /**
     * Keeps the inflated menu so that later handlers can look up the edit and done items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)
        mMenu = menu

        return true
    }

    /**
     * The edit item has two roles. Outside edit mode it opens the bottom sheet of actions. Inside
     * edit mode, where onMenuItemClicked has retitled it, it saves.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val actionDone = mMenu.findItem(R.id.editActionDone)
        val actionEdit = mMenu.findItem(R.id.editAction)

        // Closes the soft keyboard before any menu action, so a focused field stops taking input
        // while the form is saved or reloaded.
        hideKeyboard(this)

        return when (item.itemId) {
            R.id.editAction -> {
                // Save path: the flag is cleared before setSaveBehavior, so that the rebind below
                // draws every row disabled together with any validation errors the check has just
                // flagged.
                if (isEditMode) {
                    item.title = getString(R.string.edit)
                    actionEdit.icon = ContextCompat.getDrawable(this, R.drawable.ic_more_vert)
                    isEditMode = false
                    actionDone.isVisible = false

                    setSaveBehavior()

                    // Rebinds all rows so they pick up the disabled state and the validated flags
                    // set by setSaveBehavior.
                    rvAddFamily.adapter?.notifyDataSetChanged()
                    rvAddFamily.requestFocus()
                } else {
                    // The options depend on status. With status 0 the sheet lists confirm and then
                    // edit. With any other status it lists edit and then refresh.
                    val menuItems = arrayListOf<String>()

                    if (familyItemData.status == 0) {
                        menuItems.add(getString(R.string.s_confirm_profile))
                    }

                    menuItems.add(getString(R.string.s_edit_profile))

                    if (familyItemData.status != 0) {
                        menuItems.add(getString(R.string.s_refresh_data))
                    }

                    val bottomSheetFragment =
                        ProfileListDialogFragment.newInstance(menuItems)
                    bottomSheetFragment.show(supportFragmentManager, "dialog")

                }
                true
            }

            // Done item: leaves edit mode without saving and reloads the item from the server, so
            // unsaved edits are dropped.
            R.id.editActionDone -> {
                actionEdit.title = getString(R.string.edit)
                actionEdit.icon = ContextCompat.getDrawable(this, R.drawable.ic_more_vert)
                isEditMode = false
                actionDone.isVisible = false

                rvAddFamily.adapter?.notifyDataSetChanged()

                // Empties the list the adapter holds. getFamilyItem then rebuilds it. When the
                // item has no id, no reload starts and the list stays empty.
                fields.clear()
                familyItemData.id?.let {
                    getFamilyItem(
                        it, this
                    )
                }

                // Falls through to the base handler and returns its result, not a fixed true.
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The toolbar's up arrow closes this screen without saving.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Photo taps are wired at once, while the form itself waits for the dictionary chain that
     * getFamilyItemTypes starts.
     */
    private fun initViews() {
        setAddImageBehavior()
        getFamilyItemTypes()
    }

    /**
     * Plain holder. Each branch reaches its child views through synthetic properties on itemView.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Inner class, so binding can read isEditMode, familyItemData and the dictionary lists of the
     * activity. mFields is the same list object as the activity's fields.
     */
    inner class AddFamilyAdapter(
        val mFields: List<SignUpFieldsModel>
    ) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private val EDITTEXT_TYPE = 0
        private val EDITTEXT_IIN_TYPE = 1
        private val EDITTEXT_DATE_TYPE = 2
        private val SPINNER_SEX_TYPE = 3
        private val SPINNER_FAMILY_ITEM_TYPE = 4

        override fun getItemCount(): Int {
            return mFields.size
        }

        /**
         * Maps a row's contentType to a view type. Any value not listed, not only
         * "SpinnerFamilyItem", falls to the family type spinner.
         */
        override fun getItemViewType(position: Int): Int {
            return when (mFields[position].contentType) {
                "EditText" -> {
                    EDITTEXT_TYPE
                }

                "EditTextIin" -> {
                    EDITTEXT_IIN_TYPE
                }

                "EditTextDate" -> {
                    EDITTEXT_DATE_TYPE
                }

                "SpinnerSex" -> {
                    SPINNER_SEX_TYPE
                }

                else -> {
                    SPINNER_FAMILY_ITEM_TYPE
                }
            }
        }

        /**
         * Each text kind has its own layout, while the sex and family type spinners share
         * item_spinner_field.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewHolder: ViewHolder

            viewHolder = when (viewType) {
                EDITTEXT_TYPE -> ViewHolder(
                    inflater.inflate(
                        R.layout.item_editttext_field,
                        parent, false
                    )
                )

                EDITTEXT_IIN_TYPE -> ViewHolder(
                    inflater.inflate(
                        R.layout.item_editttext1_field,
                        parent, false
                    )
                )

                EDITTEXT_DATE_TYPE -> ViewHolder(
                    inflater.inflate(
                        R.layout.item_editttext2_field,
                        parent, false
                    )
                )

                SPINNER_SEX_TYPE -> ViewHolder(
                    inflater.inflate(
                        R.layout.item_spinner_field,
                        parent, false
                    )
                )

                else -> ViewHolder(
                    inflater.inflate(
                        R.layout.item_spinner_field,
                        parent, false
                    )
                )
            }

            return viewHolder
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            // Keeps each holder out of the recycle pool, so the listeners added below, which
            // capture position, are not carried over to a holder shown for another row.
            holder.setIsRecyclable(false)

            when {
                getItemViewType(position) == EDITTEXT_TYPE -> {
                    // A row is editable only in edit mode and with status 0. For example, with
                    // status 1 every input stays disabled even after the edit option is chosen.
                    holder.itemView.etField.isEnabled =
                        isEditMode && familyItemData.status == 0

                    holder.itemView.txtField.text =
                        mFields[position].title

                    // The text is set before this binding's watcher is attached, so filling the
                    // row from the model does not fire that watcher.
                    holder.itemView.etField.setText(mFields[position].text)
                    holder.itemView.etField.hint =
                        getString(R.string.select)

                    // The validated flag is the string "false" when setSaveBehavior found the
                    // required field missing. Any other value hides the message.
                    if (mFields[position].validated == "false") {
                        holder.itemView.txtFieldValidation.visibility = View.VISIBLE
                        holder.itemView.txtFieldValidation.text =
                            mFields[position].errorMessage
                    } else {
                        holder.itemView.txtFieldValidation.visibility = View.GONE
                    }

                    holder.itemView.etField.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        // Each keystroke is written back into the shared row model. Once the text
                        // is non-empty, a visible error is cleared. For example, typing "A" into
                        // an empty last name flagged on save sets the text to "A" and hides the
                        // message.
                        override fun afterTextChanged(s: Editable?) {
                            mFields[position].text = s.toString()
                            if (mFields[position].text != "" &&
                                holder.itemView.txtFieldValidation.visibility == View.VISIBLE
                            ) {
                                mFields[position].validated = ""
                                holder.itemView.txtFieldValidation.visibility = View.GONE
                            }
                        }
                    })
                }

                // Same behaviour as the plain text row, but it uses the item_editttext1_field
                // layout.
                getItemViewType(position) == EDITTEXT_IIN_TYPE -> {
                    holder.itemView.etField.isEnabled =
                        isEditMode && familyItemData.status == 0

                    holder.itemView.txtField.text =
                        mFields[position].title

                    holder.itemView.etField.setText(mFields[position].text)
                    holder.itemView.etField.hint =
                        getString(R.string.select)

                    if (mFields[position].validated == "false") {
                        holder.itemView.txtFieldValidation.visibility =
                            View.VISIBLE
                        holder.itemView.txtFieldValidation.text =
                            mFields[position].errorMessage
                    } else {
                        holder.itemView.txtFieldValidation.visibility =
                            View.GONE
                    }

                    holder.itemView.etField.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(s: Editable?) {
                            mFields[position].text = s.toString()
                            if (mFields[position].text != "" &&
                                holder.itemView.txtFieldValidation.visibility == View.VISIBLE
                            ) {
                                mFields[position].validated = ""
                                holder.itemView.txtFieldValidation.visibility = View.GONE
                            }
                        }
                    })
                }

                // Date row. The user cannot type into it: the picker is the only way to set its
                // value.
                getItemViewType(position) == EDITTEXT_DATE_TYPE -> {
                    holder.itemView.etField.isEnabled =
                        isEditMode && familyItemData.status == 0

                    holder.itemView.txtField.text =
                        mFields[position].title

                    holder.itemView.etField.setText(mFields[position].text)
                    // Removing the key listener blocks keyboard input while the field can still
                    // take clicks and focus.
                    holder.itemView.etField.keyListener = null

                    if (mFields[position].validated == "false") {
                        holder.itemView.txtFieldValidation.visibility =
                            View.VISIBLE
                        holder.itemView.txtFieldValidation.text =
                            mFields[position].errorMessage
                    } else {
                        holder.itemView.txtFieldValidation.visibility =
                            View.GONE
                    }

                    // A tap opens the picker for this row's position.
                    holder.itemView.etField.setSafeOnClickListener {
                        showDateTimePicker(position)
                    }

                    // A tap that only moves focus into the field still opens the picker through
                    // this listener.
                    holder.itemView.etField.setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            showDateTimePicker(position)
                        }
                    }

                    holder.itemView.etField.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        // The picker writes fields[position].text directly and rebinds. This
                        // watcher keeps the model in step with whatever text the field holds.
                        override fun afterTextChanged(s: Editable?) {
                            mFields[position].text = s.toString()
                            if (mFields[position].text != "" &&
                                holder.itemView.txtFieldValidation.visibility == View.VISIBLE
                            ) {
                                mFields[position].validated = ""
                                holder.itemView.txtFieldValidation.visibility = View.GONE
                            }
                        }
                    })
                }

                // Sex spinner. The row keeps the display name, and setSaveBehavior turns that name
                // into an id and a SexModel.
                getItemViewType(position) == SPINNER_SEX_TYPE -> {
                    holder.itemView.spinner.isEnabled =
                        isEditMode && familyItemData.status == 0

                    holder.itemView.txtField.text =
                        mFields[position].title

                    holder.itemView.spinner.setItems(sexesNames)
                    // The row's text is looked up among the names. When it is not found, for
                    // example an empty text in add mode, indexOf returns -1 and that value is
                    // passed to setSelectedIndex.
                    if (sexesNames.size > 0) {
                        val selectedIndex =
                            sexesNames.indexOf(mFields[position].text.toString())
                        holder.itemView.spinner.setSelectedIndex(selectedIndex)
                    }


                    if (mFields[position].validated == "false") {
                        holder.itemView.txtFieldValidation.visibility = View.VISIBLE
                        holder.itemView.txtFieldValidation.text =
                            mFields[position].errorMessage
                    } else {
                        holder.itemView.txtFieldValidation.visibility = View.GONE
                    }

                    // p is the picked position and i the picked item. With ids [-1, 1, 2] and p =
                    // 2, the -1 entry is removed from ids and names, the index becomes 1, and it
                    // points at id 2.
                    holder.itemView.spinner.setOnItemSelectedListener { _: MaterialSpinner?, p: Int, _: Long, i: Any ->
                        var index = p
                        if (sexesIds[0] == -1 && index != 0) {
                            holder.itemView.spinner.setItems(sexesNames)
                            sexesIds.removeAt(0)
                            sexesNames.removeAt(0)
                            index--
                            holder.itemView.spinner.setSelectedIndex(index)
                        }

                        // A pick that still lands on a -1 id, such as position 0 while the first
                        // entry remains, is ignored and leaves the row's text unchanged.
                        if (sexesIds[index] == -1) {
                            return@setOnItemSelectedListener
                        }

                        // The picked item's string is stored as the row text, the same form the
                        // spinner's names use.
                        mFields[position].text = i.toString()

                        if (mFields[position].text != "") {
                            if (holder.itemView.txtFieldValidation.visibility == View.VISIBLE) {
                                mFields[position].validated = ""
                                holder.itemView.txtFieldValidation.visibility = View.GONE
                            }
                        }
                    }

                }

                // Family type spinner. Its logic mirrors the sex spinner but uses
                // familyItemTypeNames and familyItemTypeIds.
                getItemViewType(position) == SPINNER_FAMILY_ITEM_TYPE -> {
                    holder.itemView.spinner.isEnabled =
                        isEditMode && familyItemData.status == 0

                    holder.itemView.txtField.text =
                        mFields[position].title

                    holder.itemView.spinner.setItems(familyItemTypeNames)
                    // Unlike the sex branch, the selection is set even when the name list is
                    // empty, in which case indexOf gives -1.
                    val selectedIndex =
                        familyItemTypeNames.indexOf(mFields[position].text.toString())
                    holder.itemView.spinner.setSelectedIndex(selectedIndex)

                    if (mFields[position].validated == "false") {
                        holder.itemView.txtFieldValidation.visibility =
                            View.VISIBLE
                        holder.itemView.txtFieldValidation.text =
                            mFields[position].errorMessage
                    } else {
                        holder.itemView.txtFieldValidation.visibility =
                            View.GONE
                    }

                    holder.itemView.spinner.setOnItemSelectedListener { _: MaterialSpinner?, p: Int, _: Long, i: Any ->
                        var index = p
                        // The same first-entry removal as for sexes. After it, index points into
                        // the shortened lists.
                        if (familyItemTypeIds[0] == -1 && index != 0) {
                            holder.itemView.spinner.setItems(familyItemTypeNames)
                            familyItemTypeIds.removeAt(0)
                            familyItemTypeNames.removeAt(0)
                            index--
                            holder.itemView.spinner.setSelectedIndex(index)
                        }

                        if (familyItemTypeIds[index] == -1) {
                            return@setOnItemSelectedListener
                        }

                        mFields[position].text = i.toString()

                        if (mFields[position].text != "") {
                            if (holder.itemView.txtFieldValidation.visibility == View.VISIBLE) {
                                mFields[position].validated = ""
                                holder.itemView.txtFieldValidation.visibility = View.GONE
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled gallery pick changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {

            when (requestCode) {
                // 55 is the request code that pickImage passes to startActivityForResult.
                55 -> onSelectFromGalleryResult(data)
            }
        }
    }

    // Fill the photo and the form fields
    private fun initRegistrationFields() {
        // Network callbacks can arrive after the screen starts closing. This guard stops it from
        // touching views then.
        if (isFinishing) {
            return
        }

        // Photo has three cases. If the cached file family_<id>_<photoId>.jpg exists, it is shown.
        // If not, a real photo id (not -1) is downloaded. Otherwise initials are shown over a
        // placeholder. For example, id 7 with photo 12 looks for family_7_12.jpg.
        val photoId = familyItemData.photoId
        // getNewOutputFile checks only the .jpg name, so a photo that getFile stored as .png, .bmp
        // or .gif is downloaded again on each rebuild.
        if (photoId != null && getNewOutputFile().exists()) {
            txtShortFullname.visibility = View.GONE
            Glide.with(this)
                .load(getNewOutputFile().absolutePath)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imgProfile)
        } else if (photoId != null && photoId != -1) {
            familyItemData.id?.let { id ->
                getFile(
                    id, photoId
                )
            }
        } else {
            // No photo to show: the initials view becomes visible over the default user image.
            txtShortFullname.visibility = View.VISIBLE
            Glide.with(this)
                .load(R.drawable.user)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imgProfile)

            // Initials come from the trimmed last and first names joined by a space. For example,
            // "Ivanova" and "Anna" give "IA".
            txtShortFullname.text = getPersonShortName(
                "${familyItemData.lastName?.trim()} ${familyItemData.firstName?.trim()}"
            )
        }

        // A fresh list each run, paired with a fresh adapter at the end, drops rows left over from
        // an earlier load or a cleared list.
        fields = arrayListOf()

        rvAddFamily.layoutManager = LinearLayoutManager(this)

        // The order of these seven rows is relied on by setSaveBehavior's fixed indexes. A
        // non-empty fourth argument (the error message) marks a row as required.
        fields.add(
            SignUpFieldsModel(
                getString(R.string.lastName),
                "EditText",
                (if (mode == "edit") familyItemData.lastName ?: "" else ""),
                getString(R.string.valid_lastname),
                ""
            )
        )

        fields.add(
            SignUpFieldsModel(
                getString(R.string.firstName),
                "EditText",
                (if (mode == "edit") familyItemData.firstName ?: "" else ""),
                getString(R.string.valid_firstname),
                ""
            )
        )

        // Middle name has an empty error message, so setSaveBehavior never flags it. The IIN and
        // address rows are optional in the same way.
        fields.add(
            SignUpFieldsModel(
                getString(R.string.secondName),
                "EditText",
                (if (mode == "edit") familyItemData.secondName ?: "" else ""),
                "",
                ""
            )
        )

        fields.add(
            SignUpFieldsModel(
                getString(R.string.iin),
                "EditTextIin",
                (if (mode == "edit") familyItemData.identityCode ?: "" else ""),
                "",
                ""
            )
        )

        // The row shows formattedBirthDate, while the value that is saved stays in birthDate in
        // the server's format.
        fields.add(
            SignUpFieldsModel(
                getString(R.string.dateBirth),
                "EditTextDate",
                (if (mode == "edit") familyItemData.formattedBirthDate ?: "" else ""),
                getString(R.string.PleaseEnterDateBirth),
                ""
            )
        )

        // Stores the sex name, not its id. A name not found in sexesNames is handled by the save
        // step's catch.
        fields.add(
            SignUpFieldsModel(
                getString(R.string.sex),
                "SpinnerSex",
                (if (mode == "edit") familyItemData.sex?.name ?: "" else ""),
                getString(R.string.selectSex),
                ""
            )
        )

        fields.add(
            SignUpFieldsModel(
                getString(R.string.residentialAddress),
                "EditText",
                (if (mode == "edit") familyItemData.address ?: "" else ""),
                "",
                ""
            )
        )

        // Builds a new adapter over the new list, so the list it edits is always the one
        // setSaveBehavior reads.
        rvAddFamily.adapter = AddFamilyAdapter(fields)
    }

    // Set click listener on add image button
    private fun setAddImageBehavior() {
        // Photo and add button act alike. With no photo id they open the gallery, otherwise a
        // popup offers change or delete.
        imgAdd.setSafeOnClickListener {
            if (familyItemData.photoId == null) {
                galleryIntent()
            } else {
                showProfileImgDialog()
            }
        }

        imgProfile.setSafeOnClickListener {
            if (familyItemData.photoId == null) {
                galleryIntent()
            } else {
                showProfileImgDialog()
            }
        }
    }

    // Validate the fields and save the family item
    private fun setSaveBehavior() {
        // A row fails when its text is empty or equals the R.string.input placeholder and it has
        // an error message. Every failing row is flagged, and error keeps the first failing index.
        // For example, an empty last name and an empty date give error 0 and two flagged rows.
        var error = -1
        for (field in fields) {
            if ((field.text.isEmpty() || field.text == getString(R.string.input)) && (field.errorMessage != "")) {
                field.validated = "false"
                if (error == -1) {
                    error = fields.indexOf(field)
                }
            } else {
                field.validated = ""
            }
        }

        // Stops before any model field is written. The rebind shows the messages and the list
        // scrolls to the first failing row.
        if (error != -1) {
            rvAddFamily.adapter?.notifyDataSetChanged()
            rvAddFamily.scrollToPosition(error)
            return
        }

        // Create family item object
        try {
            // Writes into familyItemData. In edit mode, before any reload, this also changes
            // familyItem, since they are the same object.
            familyItemData.accountId = accountId
            familyItemData.lastName = fields[0].text.toString().trim()
            familyItemData.firstName = fields[1].text.toString().trim()
            familyItemData.secondName = fields[2].text.toString().trim()
            // IIN is copied untrimmed, unlike the three name rows above.
            familyItemData.identityCode = fields[3].text.toString()

            // The saved birth date comes from birthDate, the server-format value set from the
            // intent, a server fetch or the picker. It is never parsed from the displayed field text.
            familyItemData.birthDate = birthDate
            // If the stored sex text is not in sexesNames, indexOf gives -1 and the list lookup
            // throws. The catch below then reports the error and drops the save.
            val selectedSexIndex =
                sexesNames.indexOf(fields[5].text.toString())
            // sexesIds and sexes are read with the same index as sexesNames, so the saved id and
            // model match the displayed name.
            familyItemData.sexId = sexesIds[selectedSexIndex]
            familyItemData.address = fields[6].text.toString()
            familyItemData.sex = sexes[selectedSexIndex]

            // The request is asynchronous. On a 200 response the form is rebuilt from the local
            // familyItemData, not fetched again.
            saveFamilyItem(familyItemData, this)
        } catch (e: Exception) {
            e.printStackTrace()
            if (!isFinishing) {
                createOneButtonAlertDialog(
                    getString(R.string.Attention),
                    if (e.localizedMessage != null) e.localizedMessage!! else getString(
                        R.string.s_error_try_later
                    ),
                    this
                )
            }
        }
    }

    // Date select
    fun showDateTimePicker(position: Int) {
        // The picker opens on today's date, and maxDate below rules out future dates.
        val currentDate = Calendar.getInstance()
        val date = Calendar.getInstance()

        val dialog = DatePickerDialog(
            this, { view, year, monthOfYear, dayOfMonth ->
                date.set(year, monthOfYear, dayOfMonth)

                val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val dateFormat1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                // The same date is kept in two forms: dd.MM.yyyy for the field and
                // yyyy-MM-ddT00:00:00 for saving. For example, 5 March 1990 gives "05.03.1990" and
                // "1990-03-05T00:00:00". Calendar.set takes the same zero-based month the picker
                // reports.
                fields[position].text = dateFormat.format(date.time)
                fields[position].validated = ""
                birthDate = "${dateFormat1.format(date.time)}T00:00:00"

                // Rebinds so the row shows the new date with its error cleared.
                rvAddFamily.adapter!!.notifyDataSetChanged()
            }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH)
        )

        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.datePicker.touchables[0].performClick()
        dialog.show()
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, a new unattached View
     * stands in; it has no window token, so nothing is hidden. Exceptions are only logged.
     */
    private fun hideKeyboard(activity: Activity) {
        try {
            val inputMethodManager: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view: View = activity.currentFocus ?: View(activity)
            if (null != view.windowToken) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Get family types from server
    private fun getFamilyItemTypes() {

        // First link of the start-up chain, run with no progress indicator. A failure or error
        // code shows a dialog and stops the chain, so the form is never built.
        RemoteDataSource.buildApi(Api::class.java)
            .getFamilyItemTypes(AuthToken.getAuthHeaderLoggedIn(this, true))
            .enqueue(
                object : Callback<List<FamilyItemTypesModel>> {
                    override fun onFailure(call: Call<List<FamilyItemTypesModel>>, t: Throwable) {
                        if (!isFinishing) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), this@FamilyEditActivity
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<List<FamilyItemTypesModel>>,
                        response: Response<List<FamilyItemTypesModel>>
                    ) {
                        // Only code 200 counts as success here. Any other code goes to the
                        // error-body branch below.
                        if (response.code() == 200) {
                            if (isFinishing) {
                                return
                            }

                            try {
                                // A null body throws on !!, and the catch below reports it in a
                                // dialog.
                                familyItemTypes = response.body()!!

                                for (familyTypes in familyItemTypes) {
                                    familyItemTypeNames.add(familyTypes.name)
                                    familyItemTypeIds.add(familyTypes.id)
                                }

                                // Sexes are fetched only after the types have been stored, which
                                // keeps the chain order.
                                getSexes()

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        this@FamilyEditActivity
                                    )
                                }
                            }

                        } else {
                            // Error responses are read as JSON, and their "message" is shown. A
                            // body that is not JSON or lacks that key ends in the fallback dialog
                            // with the exception text.
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        this@FamilyEditActivity
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        this@FamilyEditActivity
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    // Get sexes from server
    private fun getSexes() {
        // The progress indicator turns on here and is turned off in both callbacks below.
        showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java)
            .getSexes(AuthToken.getAuthHeaderLoggedIn(this, true))
            .enqueue(
                object : Callback<List<SexModel>> {
                    override fun onFailure(call: Call<List<SexModel>>, t: Throwable) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@FamilyEditActivity)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), this@FamilyEditActivity
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<List<SexModel>>,
                        response: Response<List<SexModel>>
                    ) {
                        // Progress is hidden before the code is checked, so it also clears on
                        // error responses.
                        showProgress(avi, false, this@FamilyEditActivity)

                        if (response.code() == 200) {
                            if (isFinishing) {
                                return
                            }

                            try {
                                sexes = response.body()!!

                                for (sex in sexes) {
                                    sexesNames.add(sex.name)
                                    sexesIds.add(sex.id)
                                }

                                // The form is built only after both dictionary lists are filled,
                                // so the spinner rows have names to show.
                                initRegistrationFields()

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        this@FamilyEditActivity
                                    )
                                }
                            }

                        } else {
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        this@FamilyEditActivity
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        this@FamilyEditActivity
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    // ============================================ SELECT PHOTO FROM GALLERY =========================================

    private var file: File? = null

    // Init intent
    private fun galleryIntent() {
        // Gallery picking has one path: pickImage.
        pickImage()
    }

    // Open the gallery, or a chooser if no gallery app handles the pick intent
    private fun pickImage() {
        // Asks for any image. The result comes back to onActivityResult under request code 55.
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        if (photoPickerIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(photoPickerIntent, 55)
        } else {
            // When no activity answers ACTION_PICK directly, the same intent is wrapped in a
            // chooser with an empty title.
            startActivityForResult(Intent.createChooser(photoPickerIntent, ""), 55)
        }
    }

    // Get file from intent
    private fun onSelectFromGalleryResult(data: Intent?) {
        // The picked image is decoded into memory, re-encoded as JPEG at quality 90, and written
        // to family_<id>.jpg. An exception that reaches the outer catch is shown in a dialog.
        try {
            // A result with no intent or no URI does nothing.
            if (data != null && data.data != null) {

                var outputFile: File? = null
                try {
                    // A null stream throws on !!, and the outer catch shows it in a dialog.
                    val stream =
                        contentResolver.openInputStream(data.data!!)!!
                    val byteArrayOutputStream =
                        ByteArrayOutputStream()
                    // decodeStream returns null for data it cannot decode. compress is then
                    // skipped and the byte array stays empty.
                    val bitmap =
                        BitmapFactory.decodeStream(stream)
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    bitmap?.compress(
                        Bitmap.CompressFormat.JPEG,
                        90, byteArrayOutputStream
                    )

                    // Uploads go to family_<id>.jpg, a name separate from downloaded copies such
                    // as family_<id>_<photoId>.jpg.
                    outputFile = getOutputFile()

                    try {
                        // createNewFile returns false for an existing file. FileOutputStream then
                        // overwrites it, so a second pick replaces the first.
                        outputFile!!.createNewFile()

                        FileOutputStream(outputFile).use { fo ->
                            fo.write(byteArrayOutputStream.toByteArray())
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                } catch (e: FileNotFoundException) {
                    // A FileNotFoundException leaves outputFile null, so nothing below is shown or
                    // uploaded.
                    e.printStackTrace()
                }

                // The path is non-empty whenever getOutputFile ran, even if the write above
                // failed.
                val mImagePath = outputFile?.absolutePath ?: ""
                if (mImagePath != "") {
                    Glide.with(this)
                        .load(mImagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .circleCrop()
                        .into(imgProfile)

                    txtShortFullname.visibility = View.GONE
                    file = File(mImagePath)
                    // Sends the file just written. A successful upload reloads the item, which
                    // brings back the new photo id.
                    loadFile()
                }
            }
        } catch (e: Exception) {
            if (!isFinishing) {
                createOneButtonAlertDialog(
                    getString(R.string.Attention),
                    if (e.localizedMessage != null) e.localizedMessage!! else getString(
                        R.string.s_error_try_later
                    ),
                    this
                )
            }
        }

    }

    /**
     * Uploads file as a multipart part named "filename" with type image/jpeg. The same constant 2
     * is passed as deleteFile's fileType, and familyItem's id goes through toInt, which keeps only
     * the low 32 bits of the Long.
     */
    private fun loadFile() {
        showProgress(avi, true, this)

        val requestFile =
            file?.asRequestBody("image/jpeg".toMediaType())
        // Stays null when file is null, and the call is still made with a null part.
        val body = requestFile?.let {
            MultipartBody.Part.createFormData(
                "filename", file?.name,
                it
            )
        }

        RemoteDataSource.buildApi(Api::class.java)
            .loadFamilyItemFile(
                AuthToken.getAuthHeaderMultipartLoggedIn(this, true),
                body, 2, familyItem.id?.toInt()
            )
            .enqueue(
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@FamilyEditActivity)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), this@FamilyEditActivity
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // Progress is hidden on any response, before the result code is checked.
                        showProgress(avi, false, this@FamilyEditActivity)

                        if (response.code() == 200) {
                            if (isFinishing) {
                                return
                            }

                            try {
                                // On success the item is refetched by familyItemData's id, so the
                                // form shows the new photo id and cached name.
                                familyItemData.id?.let {
                                    getFamilyItem(
                                        it, this@FamilyEditActivity
                                    )
                                }

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        this@FamilyEditActivity
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        this@FamilyEditActivity
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    // Get file path
    private fun getOutputFile(): File {
        // Both helpers below use the saved_files folder under the app's internal files directory,
        // creating it on first use.
        val pdfPath = File(filesDir?.absolutePath, "saved_files")
        if (!pdfPath.exists()) {
            pdfPath.mkdirs()
        }

        // A null id becomes the text "null" in this template, giving family_null.jpg.
        val fileName =
            "family_${familyItemData.id}"

        return File(pdfPath.path + File.separator + fileName + ".jpg")
    }

    /**
     * Name of a downloaded photo. It includes photoId, so a new photo id gives a new name and
     * older cached copies stop matching.
     */
    private fun getNewOutputFile(): File {
        val pdfPath = File(filesDir?.absolutePath, "saved_files")
        if (!pdfPath.exists()) {
            pdfPath.mkdirs()
        }

        val fileName =
            "family_${familyItemData.id}_${familyItemData.photoId}"

        return File(pdfPath.path + File.separator + fileName + ".jpg")
    }

    // Get first letters from full name
    private fun getPersonShortName(fio: String): String {
        // Takes the first character and the character after the first space. "Ivanova Anna" gives
        // "IA". With no space, index is -1, so the first character repeats: "Anna" gives "AA".
        val index = fio.indexOf(" ")
        return "${fio.substring(0, 1)}${
            fio.substring(
                index + 1,
                index + 2
            )
        }"
    }

    /**
     * Matches the label chosen in the bottom sheet against the same strings onOptionsItemSelected
     * put in the list.
     */
    override fun onMenuItemClicked(value: String) {
        when (value) {
            // Confirm is offered only for status 0.
            getString(R.string.s_confirm_profile) -> {
                familyItemData.id?.let {
                    verifyFamilyItem(
                        it, this
                    )
                }
            }

            // Enters edit mode: the edit item is retitled as save with no icon, and the done item
            // becomes visible so that changes can be dropped.
            getString(R.string.s_edit_profile) -> {
                val actionDone = mMenu.findItem(R.id.editActionDone)
                val actionEdit = mMenu.findItem(R.id.editAction)

                actionEdit.title = getString(R.string.save)
                actionEdit.icon = null

                isEditMode = true

                actionDone.isVisible = true

                // Rebinds so the rows become enabled where status allows.
                rvAddFamily.adapter?.notifyDataSetChanged()
                rvAddFamily.requestFocus()
            }

            // Refresh is offered only when status is not 0. It asks the server to pull fresh data,
            // then reloads.
            getString(R.string.s_refresh_data) -> {
                familyItemData.id?.let {
                    pullFamilyItem(
                        it, this
                    )
                }
            }
        }
    }

    // Get file from server
    private fun getFile(id: Long, photoId: Int) {
        // Downloads the member's photo by item id. The photoId argument serves only to name the
        // saved file.
        showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java)
            .getFamilyItemPhoto(AuthToken.getAuthHeaderLoggedIn(this, true), id)
            .enqueue(
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@FamilyEditActivity)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), this@FamilyEditActivity
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // Here success means any 2xx code, unlike the 200 check elsewhere in this
                        // class.
                        if (response.isSuccessful) {
                            showProgress(avi, false, this@FamilyEditActivity)

                            val contentType =
                                response.headers()["Content-Type"]

                            // The extension follows Content-Type. A missing or unlisted type keeps
                            // .jpg. equals on a null String returns false, so a missing header
                            // does not throw.
                            var fileExt = ".jpg"
                            when {
                                contentType.equals(
                                    "image/bmp"
                                ) -> fileExt = ".bmp"

                                contentType.equals(
                                    "image/jpeg"
                                ) -> fileExt = ".jpg"

                                contentType.equals(
                                    "image/png"
                                ) -> fileExt = ".png"

                                contentType.equals(
                                    "image/gif"
                                ) -> fileExt = ".gif"
                            }

                            // For example, item 7 and photo 12 served as image/png are saved as
                            // family_7_12.png.
                            val out = saveNewOutputFile(fileExt, photoId)

                            try {
                                response.body()?.byteStream()
                                    ?.let {
                                        // The block passed here loads the written file into the
                                        // profile image and hides the initials.
                                        // copyInputStreamToFile decides when it runs.
                                        copyInputStreamToFile(out, it) {
                                            txtShortFullname.visibility = View.GONE
                                            Glide.with(this@FamilyEditActivity)
                                                .load(out.absolutePath)
                                                .circleCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .into(imgProfile)
                                        }
                                    }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    showProgress(avi, false, this@FamilyEditActivity)
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        this@FamilyEditActivity
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    showProgress(avi, false, this@FamilyEditActivity)
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        this@FamilyEditActivity
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    // Get file path
    private fun saveNewOutputFile(
        fileExt: String,
        photoId: Int
    ): File {
        // Only builds the target path and creates its folder. getFile writes the file.
        val pdfPath = File(filesDir?.absolutePath, "saved_files")
        if (!pdfPath.exists()) {
            pdfPath.mkdirs()
        }

        // Same naming scheme as getNewOutputFile, but here the extension comes from the caller.
        val fileName = "family_${familyItemData.id}_${photoId}"

        return File(pdfPath.path + File.separator + fileName + fileExt)
    }

    private fun showProfileImgDialog() {
        // Menu
        val popup = PopupMenu(
            this,
            imgProfile
        )
        // Item id 0 reopens the gallery and id 1 deletes the photo. The click listener below
        // switches on these ids.
        popup.menu.add(0, 0, 0, R.string.edit)
        popup.menu.add(0, 1, 1, R.string.DeletePhoto)

        popup.show()

        // Listener
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                0 -> {
                    galleryIntent()
                }

                1 -> {
                    deleteFile()
                }
            }
            true
        }
    }


    // ======================================END SELECT PHOTO FROM GALLERY =======================================

    // =======================================RETROFIT================================================================

    private fun deleteFile() {
        // Deletion is sent as a FileDataModel with fileType 2 and the item id as fileData, the
        // same pair that loadFile uses for uploads.
        showProgress(avi, true, this)

        val model = FileDataModel()
        model.fileType = 2
        model.fileData = familyItem.id?.toInt()

        RemoteDataSource.buildApi(Api::class.java)
            .deleteFamilyItemFile(AuthToken.getAuthHeaderMultipartLoggedIn(this, true), model)
            .enqueue(
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@FamilyEditActivity)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), this@FamilyEditActivity
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        showProgress(avi, false, this@FamilyEditActivity)

                        if (response.code() == 200) {
                            if (isFinishing) {
                                return
                            }

                            try {
                                // The reload uses familyItem's id, the item opened from the
                                // intent.
                                familyItem.id?.let {
                                    getFamilyItem(
                                        it, this@FamilyEditActivity
                                    )
                                }

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        this@FamilyEditActivity
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        this@FamilyEditActivity
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    // Get family item from server
    private fun getFamilyItem(
        id: Long,
        context: Context
    ) {
        // Replaces familyItemData and birthDate with the server's copy and rebuilds the form.
        // After this, familyItemData is no longer the object held in familyItem.
        showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java)
            .getFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), id)
            .enqueue(
                object : Callback<FamilyModel> {
                    override fun onFailure(
                        call: Call<FamilyModel>,
                        t: Throwable
                    ) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@FamilyEditActivity)
                            // On failure, isOnline decides the dialog: when the device is online
                            // the failure text is shown, otherwise a fixed network error.
                            if (isOnline(this@FamilyEditActivity)) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            } else {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    getString(R.string.s_network_error),
                                    context
                                )
                            }
                        }
                    }

                    override fun onResponse(
                        call: Call<FamilyModel>,
                        response: Response<FamilyModel>
                    ) {
                        // This check runs before the progress indicator is hidden, so a closing
                        // screen is left untouched.
                        if (isFinishing) {
                            return
                        }

                        showProgress(avi, false, this@FamilyEditActivity)
                        if (response.code() == 200) {
                            // A 200 response with no body leaves the form as it was.
                            response.body()?.let {
                                familyItemData = it
                                birthDate = it.birthDate ?: ""
                                initRegistrationFields()
                            }
                        } else {
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        context
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        context
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    /**
     * Confirms the item on the server. It is offered only when status is 0.
     */
    private fun verifyFamilyItem(id: Long, context: Context) {
        showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java)
            .verifyFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), id)
            .enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    if (isFinishing) {
                        return
                    }

                    showProgress(avi, false, this@FamilyEditActivity)

                    if (response.code() == 200) {

                        // The reload is asynchronous, so the fixed success message appears before
                        // the new data arrives.
                        getFamilyItem(id, context)
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            "Подтверждение прошло успешно",
                            context
                        )
                    } else {
                        try {
                            val errorBody = response.errorBody()
                            val jObjError = JSONObject(errorBody!!.string())
                            if (!isFinishing) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e1: Exception) {
                            if (!isFinishing) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                        R.string.s_error_try_later
                                    ),
                                    context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (!isFinishing) {
                        showProgress(avi, false, this@FamilyEditActivity)
                        if (isOnline(this@FamilyEditActivity)) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                context
                            )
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

    /**
     * Asks the server to pull fresh data for the item. On 200 with a body it shows a toast and
     * reloads the item.
     */
    private fun pullFamilyItem(id: Long, context: Context) {
        showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java)
            .pullFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Progress is hidden inside each branch instead of once before the check.
                    if (response.code() == 200) {
                        showProgress(avi, false, this@FamilyEditActivity)
                        response.body()?.let {
                            Toast.makeText(
                                context,
                                getString(R.string.pullSuccessful),
                                Toast.LENGTH_LONG
                            )
                                .show()
                            getFamilyItem(id, context)
                        }

                    } else {
                        try {
                            showProgress(avi, false, this@FamilyEditActivity)
                            val errorBody = response.errorBody()
                            val jObjError = JSONObject(errorBody!!.string())
                            if (!isFinishing) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e1: Exception) {
                            if (!isFinishing) {
                                showProgress(avi, false, this@FamilyEditActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                        R.string.s_error_try_later
                                    ),
                                    context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isFinishing) {
                        showProgress(avi, false, this@FamilyEditActivity)
                        if (isOnline(this@FamilyEditActivity)) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                context
                            )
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

    // Save family item into server
    private fun saveFamilyItem(
        familyItem: FamilyModel,
        context: Context
    ) {
        // Sends the whole familyItemData. A 200 response rebuilds the form from that local copy,
        // while other codes show the server's message.
        showProgress(avi, true, this)

        RemoteDataSource.buildApi(Api::class.java)
            .saveFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), familyItem)
            .enqueue(
                object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        if (!isFinishing) {
                            showProgress(avi, false, this@FamilyEditActivity)
                            if (isOnline(this@FamilyEditActivity)) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            } else {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    getString(R.string.s_network_error),
                                    context
                                )
                            }
                        }
                    }

                    override fun onResponse(
                        call: Call<Void>,
                        response: Response<Void>
                    ) {
                        // Once the screen is finishing, the response is ignored and the progress
                        // indicator is left as it is.
                        if (isFinishing) {
                            return
                        }

                        showProgress(avi, false, this@FamilyEditActivity)
                        if (response.code() == 200) {
                            initRegistrationFields()
                        } else {
                            try {
                                val errorBody = response.errorBody()
                                val jObjError = JSONObject(errorBody!!.string())
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        context
                                    )
                                }
                            } catch (e1: Exception) {
                                if (!isFinishing) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        if (e1.localizedMessage != null) e1.localizedMessage!! else getString(
                                            R.string.s_error_try_later
                                        ),
                                        context
                                    )
                                }
                            }
                        }
                    }
                }
            )
    }

    // =======================================END RETROFIT================================================================
}
