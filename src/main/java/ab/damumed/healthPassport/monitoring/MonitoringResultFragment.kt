/*
 * Shows the outcome of a finished monitoring that is passed in through the fragment arguments as
 * JSON. onCreate decodes the name, the result model and the showScore flag. initViews then sets
 * the title, shows the score only when it is present and allowed, renders the result name as HTML,
 * and wires the finish button to go back twice.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel
import ab.damumed.utils.AlertDialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson

class MonitoringResultFragment : Fragment() {

    private lateinit var mActivity: MainActivity

    private var monitoringName: String? = null
    private var monitoringResultData = MonitoringTemplateNextBlockModel()
    private var showScore = true



    private fun initViews() {

        monitoringName?.let { mActivity.title = it }


        // The score is hidden when it is absent or when showScore is false; otherwise it is shown
        // as a whole number through toInt, followed by the score label.
        if (monitoringResultData.score != null && showScore) {
            requireView().findViewById<TextView>(R.id.txtYourResult).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtYourResultValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtYourResultValue).text = monitoringResultData.score!!.toInt().toString() + " " + getString(R.string.label_score)
        } else {
            requireView().findViewById<TextView>(R.id.txtYourResult).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtYourResultValue).visibility = View.GONE
        }


        // With no result, the HTML view keeps whatever text the layout gives it.
        if (monitoringResultData.result != null) {
            // The result name is rendered as HTML.
            requireView().findViewById<TextView>(R.id.txtHtml).text = HtmlCompat.fromHtml(monitoringResultData.result!!.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        val btnFinish = requireView().findViewById<Button>(R.id.btnFinish)

        // Leave both the result screen and the screen that opened it
        AlertDialog.setSafeOnClickListener(btnFinish){

                mActivity.onBackPressed()
                mActivity.onBackPressed()

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        // Without arguments the defaults stay: no name, an empty model and showScore set to true.
        arguments?.let { bundle ->

            monitoringName = bundle.getString("monitoringName")
            monitoringResultData = Gson().fromJson(bundle.getString("monitoringResult"), MonitoringTemplateNextBlockModel::class.java)
            // Bundle.getBoolean returns false for a missing key, so the score stays hidden unless
            // the caller sets the flag.
            showScore = bundle.getBoolean("showScore")

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_monitoring_result, container, false)
    }

    /**
     * Masks the night-mode bits of the current UI configuration and compares them with the
     * night-yes value.
     */
    private fun isDarkThemeOn(context: Context): Boolean {
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

}
