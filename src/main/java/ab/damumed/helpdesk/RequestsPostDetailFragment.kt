/*
 * Shows a single helpdesk support post and lets the user move on to the "RequestsPostSave" screen.
 * onCreate reads a JSON copy of the post and the ticket id from the arguments. onViewCreated then
 * refetches the post from the server. A 200 response with a body replaces post and calls
 * initViews, which fills the date, author, HTML body in a WebView and the attached files list.
 * Every network callback checks isAdded before touching views, because the response can arrive
 * after the fragment has left its activity.
 */
package ab.damumed.helpdesk

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.helpdesk.File
import ab.damumed.model.helpdesk.SupportPostModel
import ab.damumed.model.helpdesk.SupportPostRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isDarkThemeOn
import ab.damumed.utils.isOnline

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException
import java.util.Base64

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestsPostDetailFragment : Fragment() {
    lateinit var mActivity: MainActivity
    /**
     * Holds the argument copy at first and is then replaced by the server result; its id is the
     * lookup key sent in findRequestPost.
     */
    var post: SupportPostModel? = null
    /**
     * Stays null only when the fragment has no arguments; otherwise getInt yields 0 if the key is
     * missing.
     */
    private var ticketId: Int? = null

    private var ticketName: String = ""

    /**
     * Builds the lookup from ticketId and post id, shows the spinner, and enqueues the call; each
     * callback branch hides the spinner again once the fragment is still added.
     */
    private fun findRequestPost() {
        val postRequestModel = SupportPostRequestModel()
        postRequestModel.ticketId = ticketId
        postRequestModel.postId = post?.id
        val indicator = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(indicator, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findSupportPost(AuthToken.getAuthHeaderLoggedIn(mActivity, true), postRequestModel).enqueue(object : Callback<SupportPostModel?> {
            override fun onFailure(call: Call<SupportPostModel?>, t: Throwable) {
                if (isAdded) {
                    val indicator = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(indicator, false, mActivity)
                    if (isOnline(requireContext())) {
                        // A Call can run only once, so the retry clones it and passes this same
                        // callback, giving the new attempt identical handling.
                        if (t is SocketTimeoutException) {
                            // Retry the same request when the user confirms
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<SupportPostModel?>, response: Response<SupportPostModel?>) {
                val code = response.code()
                if (code == 200) {
                    try {
                        if (isAdded) {
                            val indicator = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(indicator, false, mActivity)
                            // A 200 with an empty body skips initViews, so the screen keeps its
                            // layout defaults.
                            if (response.body() != null) {
                                post = response.body()
                                initViews()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                } else {
                    try {
                        // The no-records label is shown before parsing, so it stays visible even
                        // when the error body cannot be read. The body must be JSON with a
                        // "message" key; a missing body or bad JSON falls to the catch below.
                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val indicator = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(indicator, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            // view?. is used here so a missing view yields a null indicator
                            // instead of throwing inside the handler.
                            AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }

                }
            }
        })
    }

    /**
     * Reads only the current post, so it must run after the fetch has replaced it; a null post
     * leaves the date empty and hides the name.
     */
    fun initViews() {
        requireView().findViewById<TextView>(R.id.txtDate).text = post?.formattedDate
        val name = post?.user
        if (name.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txtName).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtName).apply {
                text = post?.user
                visibility = View.VISIBLE
            }
        }
        // Forcing dark mode is tried only when the WebView supports the feature: API 33+ uses the
        // View flag, older versions use WebSettingsCompat.
        if (isDarkThemeOn(requireContext())) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireView().findViewById<WebView>(R.id.webView).isForceDarkAllowed = true
                } else {
                    WebSettingsCompat.setForceDark(requireView().findViewById<WebView>(R.id.webView).settings, WebSettingsCompat.FORCE_DARK_ON)
                }
            }
        }
        requireView().findViewById<WebView>(R.id.webView).apply {
            // Scripts, file and content access, and geolocation are all turned off, so the post
            // HTML renders as static markup.
            settings.javaScriptEnabled = false
            settings.domStorageEnabled = true
            settings.allowContentAccess = false
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.setGeolocationEnabled(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Base64 keeps characters such as '%' or '#' in the HTML from being read as URL
                // syntax by loadData, e.g. "<p>100%</p>" is sent as its encoded form; a null text
                // loads an empty page. java.util.Base64 needs API 26, which this branch always
                // meets.
                val encodedHTML = Base64.getEncoder().encodeToString(post?.text.orEmpty().toByteArray())
                this.loadData(encodedHTML, "text/html; charset=UTF-8", "base64");
            } else {
                // On older versions a null text loads nothing, leaving the WebView as it was.
                post?.text?.let {
                    loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                }
            }
        }

        val files = post?.files
        // The files title and list are filled only for a non-empty list; otherwise both keep their
        // layout state.
        if (!files.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txtFilesTitle).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvFiles).apply {
                layoutManager = LinearLayoutManager(mActivity)
                adapter = FilesAdapter(files)
            }
        }

        val btnSend = requireView().findViewById<Button>(R.id.btnSend)
        AlertDialog.setSafeOnClickListener(btnSend) {
            // Passes the post back as JSON under the same "post" key that onCreate reads; ticketId
            // is left out when it is null.
            val argument = Bundle().apply {
                putString("post", Gson().toJson(post))
                ticketId?.let { putInt("ticketId", it) }
            }
            mActivity.runFragment("RequestsPostSave", argument)
        }
    }

    /**
     * Inner class so the click handler can call the fragment's startActivity.
     */
    inner class FilesAdapter(private val mItems: List<File>) : RecyclerView.Adapter<FilesViewHolder>() {

        override fun onBindViewHolder(holder: FilesViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtURL).text = mItems[position].name
            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<TextView>(R.id.txtURL)) {
                // The index is captured at bind time and reused when the click fires; the URL is
                // opened with a plain ACTION_VIEW intent.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mItems[position].url))
                startActivity(browserIntent)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FilesViewHolder(inflater, parent)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
     */
    class FilesViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_file, parent, false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The host must be MainActivity; any other activity makes this cast throw.
         */
        mActivity = context as MainActivity
        val arguments = arguments
        if (arguments != null) {
            val model = arguments.getString("post")
            // Gson returns null for a null string, so a missing "post" key leaves post null and
            // the lookup sends a null postId.
            post = Gson().fromJson(model, SupportPostModel::class.java)
            ticketId = arguments.getInt("ticketId")
            ticketName = arguments.getString("ticketName") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_requests_post_detail, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the ticket name comes back when the user returns from the save
        // screen.
        mActivity.setTitle(ticketName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch starts here rather than in onCreate because findRequestPost needs requireView
        // to find the spinner.
        findRequestPost()
    }
}
