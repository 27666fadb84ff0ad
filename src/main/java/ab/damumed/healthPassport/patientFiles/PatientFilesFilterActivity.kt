/*
 * A filter screen where the user picks one patient document type and hands its id back to the
 * caller. onCreate reads an incoming "documentId" extra, and -1 becomes null. initViews then
 * starts loading the types from the server. The response fills parallel name and id lists and
 * shows the name of the preselected type. Tapping the field opens ReceptionTypeDialogFragment over
 * the names, and its item callback stores the chosen id. Apply returns documentId in the result
 * Intent, and the clear menu item resets it to null.
 */
package ab.damumed.healthPassport.patientFiles

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.dictionary.PatientDocumentTypeModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.ReceptionTypeDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatientFilesFilterActivity : BaseActivity(), ReceptionTypeDialogFragment.Listener {

    /**
     * Full models from the server, indexed by the position the picker dialog reports back.
     */
    private var documentTypes: List<PatientDocumentTypeModel> = ArrayList()
    /**
     * Names and ids are appended at matching indexes, so an id's position in documentTypesIds
     * locates its display name.
     */
    private val documentTypesNames: MutableList<String> = ArrayList()
    private val documentTypesIds: MutableList<Int> = ArrayList()

    /**
     * Currently selected type id, null meaning no filter; this is what Apply sends back.
     */
    private var documentId: Int? = null

    /**
     * Called from the clear menu item; a later Apply then returns a null documentId.
     */
    private fun clearFilter() {
        try {
            documentId = null
            findViewById<EditText>(R.id.etFileType).setText(getString(R.string.unselected))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the document types once per screen and fills the lists; until it succeeds the picker
     * dialog gets an empty list.
     */
    private fun getPatientFileTypes() {
        AlertDialog.showProgress(findViewById<AVLoadingIndicatorView>(R.id.avi), true, this)
        RemoteDataSource.buildApi(Api::class.java)
                .getPatientFileTypes(AuthToken.getAuthHeaderLoggedIn(this, true))
                .enqueue(object : Callback<List<PatientDocumentTypeModel>> {
                    override fun onResponse(call: Call<List<PatientDocumentTypeModel>>, response: Response<List<PatientDocumentTypeModel>>) {
                        AlertDialog.showProgress(findViewById<AVLoadingIndicatorView>(R.id.avi), false, this@PatientFilesFilterActivity)
                        if (response.code() == 200) {
                            // Progress is already hidden above, but the views are not touched
                            // further if the activity is closing.
                            if (isFinishing) return
                            try {
                                if (response.body() != null) {
                                    documentTypes = response.body()!!
                                    // The lists are only appended to, which holds because this
                                    // request runs once from initViews.
                                    for (model in documentTypes) {
                                        documentTypesNames.add(model.name)
                                        documentTypesIds.add(model.id)
                                    }
                                    // documentId was set from the intent before this request
                                    // started. If that id is not among the loaded types, indexOf
                                    // gives -1, the lookup throws, and the catch below leaves the
                                    // field text as it was.
                                    if (documentId != null && documentId != -1) {
                                        findViewById<EditText>(R.id.etFileType).setText(documentTypesNames[documentTypesIds.indexOf(documentId)])
                                    } else findViewById<EditText>(R.id.etFileType).setText(getString(R.string.unselected))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                // Error bodies are read as JSON with a "message" field; a missing
                                // body or non-JSON text falls to the catch, which shows the
                                // exception text or a generic error.
                                val jsonObject = JSONObject(response.errorBody()!!.string())
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), this@PatientFilesFilterActivity)
                            } catch (e: Exception) {
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                            if (e.localizedMessage != null) e.localizedMessage
                                            else getString(R.string.s_error_try_later), this@PatientFilesFilterActivity)
                            }

                        }
                    }

                    override fun onFailure(call: Call<List<PatientDocumentTypeModel>>, t: Throwable) {
                        if (!isFinishing) {
                            AlertDialog.showProgress(findViewById<AVLoadingIndicatorView>(R.id.avi), false, this@PatientFilesFilterActivity)
                            // On transport failure, a connected device shows the throwable's
                            // message, while an offline one gets the network error text.
                            if (isOnline(this@PatientFilesFilterActivity)) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), this@PatientFilesFilterActivity)
                            } else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    getString(R.string.s_network_error), this@PatientFilesFilterActivity)
                        }
                    }
                })
    }

    private fun initViews() {
        getPatientFileTypes()
        // Removing the key listener stops typing but keeps the field clickable, so it acts as a
        // button for the picker.
        findViewById<EditText>(R.id.etFileType).keyListener = null
        findViewById<EditText>(R.id.etFileType).setOnClickListener {
            // The dialog is built from documentTypesNames, so its positions line up with
            // documentTypes in onReceptionTypeItemClicked.
            ReceptionTypeDialogFragment.newInstance(documentTypesNames as ArrayList<String>).show(supportFragmentManager, "dialog")
        }
        AlertDialog.setSafeOnClickListener(findViewById<Button>(R.id.btnApply)) {
            val data = Intent()
            // documentId is null here when nothing was picked or the filter was cleared.
            data.putExtra("documentId", documentId)
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window lays out edge to edge from the start.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_illnesses_filter)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.filter)
        if (intent.extras != null) {
            // getInt defaults to -1 when the extras lack the key, so an absent id and an explicit
            // -1 both end up null.
            documentId = intent?.extras?.getInt("documentId", -1)
            // -1 means no document type was passed
            if (documentId != null && documentId == -1) documentId = null
        }
        initViews()
    }

    /**
     * The dialog's position indexes documentTypes directly; the value string is not used.
     */
    override fun onReceptionTypeItemClicked(position: Int, value: String) {
        findViewById<EditText>(R.id.etFileType).setText(documentTypes[position].name)
        documentId = documentTypes[position].id
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the clear action is handled here; other items go to the default handling.
        if (id == R.id.action_clear_filter) {
            clearFilter()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
