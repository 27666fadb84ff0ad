/*
 * Shows one FAQ entry handed over as a JSON string in the "question" argument. onCreate decodes
 * that entry and grabs the host activity. onViewCreated then calls initViews, which sets the
 * activity title, renders the HTML description and shows a button only when the entry has a url.
 * initViews reads both question and mActivity, so it relies on onCreate having run first.
 */
package ab.damumed.helpdesk

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.helpdesk.FaqItemModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_faq_detail.*
import com.google.android.gms.common.GoogleApiAvailability

class FaqDetailFragment : Fragment() {

    private lateinit var mActivity: MainActivity
    /**
     * Stays a default instance when no arguments are set; otherwise onCreate replaces it with
     * whatever Gson decodes.
     */
    private var question: FaqItemModel? = FaqItemModel()

    private fun initViews() {
        question?.let {
            mActivity.title = it.title ?: ""
            txtDescription.text = HtmlCompat.fromHtml(it.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // A null or empty url hides the button, so its click handler is normally reached only
            // when a url exists.
            if (it.url.isNullOrEmpty()) {
                btnMoreDetails.visibility = View.GONE
            } else {
                btnMoreDetails.visibility = View.VISIBLE
            }
        }
        btnMoreDetails.setSafeOnClickListener {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(question?.url))
                // Open in Chrome when Google services are available, otherwise in the Huawei browser
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext().applicationContext) == 0) {
                    browserIntent.setPackage("com.android.chrome")
                } else {
                    browserIntent.setPackage("com.huawei.browser")
                }
                requireContext().startActivity(browserIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        mActivity = context as MainActivity
        arguments?.let {
            val faqQuestion = it.getString("question")
            question = Gson().fromJson(faqQuestion, FaqItemModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_faq_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
