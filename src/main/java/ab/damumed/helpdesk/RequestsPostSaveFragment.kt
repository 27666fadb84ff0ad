/*
 * Lets the user reply to a support ticket with a required description and any number of images
 * picked through the system document picker. The ticket id comes from the fragment arguments. The
 * Select button starts the picker. The result returns through onActivityResult to
 * onSelectFromGalleryResult, which re-encodes each image to a JPEG in app storage with
 * copyImageToDisk and shows thumbnails. The Send button runs validateDescription and then
 * saveSupportPost. The shared state is loadingPathes: picking fills it, each new pick clears it,
 * and sending turns it into multipart parts.
 */
package ab.damumed.helpdesk

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.helpdesk.SupportPostModel
import ab.damumed.model.helpdesk.SupportPostRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestsPostSaveFragment : Fragment() {

    /**
     * Set in onCreate by casting the context, so hosting this fragment in any other activity
     * throws a ClassCastException there.
     */
    lateinit var mActivity: MainActivity
    private var post: SupportPostModel? = null
    private var ticketId: Int? = null
    /**
     * Absolute paths of the JPEG copies from the current selection, in pick order, reset each time
     * the picker is opened.
     */
    private var loadingPathes =  mutableListOf<String>()
    private var loading_path: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        if (arguments != null) {
            val gson = Gson()
            post = gson.fromJson(requireArguments().getString("post"), SupportPostModel::class.java)
            // Bundle.getInt returns 0 when the key is absent, so a missing id is sent as ticket 0
            // rather than null.
            ticketId = requireArguments().getInt("ticketId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_requests_post_save, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.appeal)
    }

    private fun initViews() {
        requireView().findViewById<Button>(R.id.btnSelectFile)
            .setSafeOnClickListener {
                mActivity.hideKeyboard(requireActivity())
                // Clearing before the picker opens makes a new selection replace the old one. If
                // the user cancels, the list stays empty and the container stays hidden.
                loadingPathes.clear()
                requireView().findViewById<LinearLayout>(R.id.imageContainer)
                    .removeAllViewsInLayout()
                requireView().findViewById<LinearLayout>(R.id.imageContainer).visibility =
                    View.GONE
                galleryIntent()
            }

        requireView().findViewById<Button>(R.id.btnSend)
            .setSafeOnClickListener {
                // A failed check shows the inline validation message and sends nothing.
                if (validateDescription()) {
                    saveSupportPost(mActivity)
                }
            }
    }

    private fun galleryIntent() {
        pickImage()
    }

    private fun pickImage() {
        val intent =
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        // With multiple selection allowed, a single pick usually arrives in data.data and several
        // in clipData, which is why the result handler has two branches.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // The request code 55 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 55)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results for other request codes are dropped, leaving any earlier
        // selection state untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 55) {
            onSelectFromGalleryResult(data)
        }
    }

    private fun onSelectFromGalleryResult(data: Intent?) {         //--- For getting Bitmap from Gallery
        // Single-pick branch. Because the list was cleared before the picker opened, index 0 is
        // the image just copied.
        if (data != null && data.data != null) {
            val file = copyImageToDisk(mActivity.contentResolver.openInputStream(data.data!!))
            loadingPathes.add(file.absolutePath)
            requireView().findViewById<LinearLayout>(R.id.imageContainer).visibility =
                View.VISIBLE
            loadImage(loadingPathes[0])
        } else {
            requireView().findViewById<LinearLayout>(R.id.imageContainer).visibility =
                View.VISIBLE
            // Multi-pick branch. Every clip item is copied first, then one thumbnail is added per
            // stored path.
            val mClipData = data?.clipData as ClipData
            val cout = mClipData.itemCount
            for (i in 0 until cout) {
                val item = mClipData.getItemAt(i)
                val file =
                    copyImageToDisk(mActivity.contentResolver.openInputStream(item.uri))
                loading_path = file.absolutePath
                loadingPathes.add(file.absolutePath)
            }
            for(it:String in loadingPathes){
                loadImage(it)
            }
        }
    }

    /**
     * Builds a fresh path under filesDir/saved_files, creating the folder on first use.
     */
    private fun getOutputFile(): File {

        // Create new file
        val mFile = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!mFile.exists()) {
            mFile.mkdirs()
        }
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
        val imgName = "IMG_" + timeStamp + ".jpg"

        val mPath = mFile.path + File.separator + imgName
        return File(mPath)
    }

    private fun copyImageToDisk(stream: InputStream?): File {
        val baos = ByteArrayOutputStream()
        // The whole image is decoded into memory. If decoding fails, bitmap is null, nothing is
        // compressed, and the file is written with zero bytes.
        val bitmap = BitmapFactory.decodeStream(stream)
        try {
            stream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Re-encoding at quality 90 turns any picked format into JPEG, matching the .jpg name and
        // the image/jpeg type used when sending.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val file = getOutputFile()
        try {
            file.createNewFile()
            FileOutputStream(file).use { fos ->
                fos.write(baos.toByteArray())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // On a write failure the file is deleted but its path is still returned and added to
            // loadingPathes. The existence check in saveSupportPost is what keeps it out of the
            // request.
            file.delete()
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
        return file
    }

    private fun loadImage(loading_path: String) {
        // Thumbnail of 100dp x 100dp
        val imageView = ImageView(mActivity)
        // The thumbnail is square: the same 100 dp value is converted for both sides.
        val width = convertDpToPixel(100.0, mActivity).toInt()
        val height = convertDpToPixel(100.0, mActivity).toInt()
        val lparams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(width, height)
        // These margins are raw pixels, not dp, so their visual size varies with screen density.
        lparams.setMargins(8, 8, 8, 8)
        imageView.setLayoutParams(lparams)
        val view: ViewGroup? = requireView().findViewById<LinearLayout>(R.id.imageContainer)
        if (view != null) {
            view.addView(imageView)
        }
        // Glide decodes the file off the main thread and fills the view once ready; the view is
        // already in the layout at this point.
        Glide.with(mActivity).load(loading_path).into(imageView)
    }

    private fun convertDpToPixel(dp: Double, context: Context): Long {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Scales by density relative to the 160 dpi baseline. For example, 100 dp at densityDpi
        // 480 gives 100 × 480 / 160 = 300, rounded to 300 px.
        val float = dp * metrics.densityDpi / 160
        return Math.round(float)
    }

    private fun saveSupportPost(context: Context) {
        val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // The progress indicator shown here is hidden again in the success, error and failure
        // paths, but not in the 401 path.
        AlertDialog.showProgress(loader, true, mActivity)
        // Each image becomes its own form part under the same field name "File", so the server
        // receives a repeated field.
        val parts: MutableList<MultipartBody.Part> = ArrayList()
        if (loadingPathes.size>0) {
            loadingPathes.forEach{
                val file = File(it)
                // A copy that failed to write was deleted and is not sent.
                if (!file.exists()) return@forEach
                val requestFile: RequestBody =
                    file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                parts.add(
                    MultipartBody.Part.createFormData(
                        "File",
                        file.name,
                        requestFile
                    )
                )
            }         }

        val model = SupportPostRequestModel()
        model.ticketId = ticketId
        // The description is known to be non-empty because validateDescription ran first.
        model.text = requireView().findViewById<EditText>(R.id.etDescription).text.toString()
        val call =
            RemoteDataSource.buildApi(Api::class.java)
                .saveSupportPost(
                    AuthToken.getAuthHeaderMultipartLoggedIn(context, true),
                    parts,
                    model
                )
        call.enqueue(object :
            Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // Only 200 counts as success. Any other 2xx code falls to the error branch, where
                // errorBody is null, the !! throws, and the catch block shows the exception
                // message.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The response can arrive after the fragment is detached, when requireView and
                    // getString would throw, so UI work is skipped then.
                    if (isAdded) {
                        val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(loader, false, mActivity)
                        mActivity.onBackPressedDispatcher.onBackPressed()
                    } else return
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    if (!mActivity.isFinishing) {
                        // The progress indicator is not hidden here; recreating the activity
                        // rebuilds its views.
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" field. Non-JSON
                        // content or a missing key throws and lands in the catch block.
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val loader =
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(loader, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        } else return
                    } catch (e: Exception) {
                        if (isAdded) {
                            // Uses the nullable view lookup, unlike the other branches.
                            AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        } else return
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    val loader = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(loader, false, mActivity)
                    // Splits failures into offline, which shows a fixed network message, and
                    // online, where the throwable decides the dialog.
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A Retrofit Call can run only once, so a retry enqueues a clone with
                            // this same callback, reusing all of the handling above.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        // Uses the context passed into saveSupportPost rather than mActivity.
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

    private fun validateDescription(): Boolean {
        val description = requireView().findViewById<EditText>(R.id.etDescription)
        // Only a zero-length text fails. Whitespace-only input passes.
        if (description.text.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation)
                .text = getString(R.string.enterParam, getString(R.string.description))
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility =
                View.VISIBLE
            return false
        }
        // Hides a message left over from an earlier failed attempt.
        requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility = View.GONE
        return true
    }
}
