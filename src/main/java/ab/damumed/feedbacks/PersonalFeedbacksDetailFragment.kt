/*
 * Shows the details of one patient feedback that arrives as JSON under the "data" argument.
 * onCreate parses it with Gson, and onViewCreated then fills the text fields and the activities
 * list, so parsing must happen before initViews reads feedback. The toolbar action opens an
 * ActionMenuDialogFragment, and the label the user picks comes back through onMenuItemClicked,
 * which opens "AddPatientFeedback" in edit mode with the feedback serialised again. The inner
 * adapter lists the feedback's activities, showing only the comment and date sections of each row.
 */
package ab.damumed.feedbacks

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuDialogFragment
import ab.damumed.model.patientFeedback.Activities
import ab.damumed.model.patientFeedback.PatientFeedbackListItemModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_personal_feedbacks_detail.view.*
import kotlinx.android.synthetic.main.item_feedback_my_activity.view.*

class PersonalFeedbacksDetailFragment : Fragment(),
    ActionMenuDialogFragment.Listener {

    // Stays null when there are no arguments, in which case every text field falls back to the
    // no_data string.
    private var feedback: PatientFeedbackListItemModel? = null
    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host to be MainActivity; any other host throws ClassCastException here.
        mActivity = context as MainActivity
        arguments?.let {
            val data = it.getString("data")
            // A missing "data" key gives a null string, which Gson turns into a null result, so
            // feedback stays null.
            feedback = Gson().fromJson(data, PatientFeedbackListItemModel::class.java)
        }

        // Without this call, neither onCreateOptionsMenu nor onOptionsItemSelected is invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_bottom_sheet, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_personal_feedbacks_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view!!.txtChainName.text = feedback?.chainTypeName ?: getString(R.string.no_data)
        view!!.txtFeedbackType.text =
            feedback?.feedbackTypeName ?: getString(R.string.no_data)
        view!!.txtDateTime.text = feedback?.formatedDate ?: getString(R.string.no_data)
        view!!.txtNote.text = feedback?.comment ?: getString(R.string.no_data)
        // Only status 10 shows the result_got text; any other value, or a null feedback, shows
        // not_complete.
        if (feedback?.status == 10) {
            view!!.txtStatus.text = getString(R.string.result_got)
        } else {
            view!!.txtStatus.text = getString(R.string.not_complete)
        }
        setActivitiesAdapter()
    }


    // value is matched against the exact string-resource labels that onOptionsItemSelected put in
    // the dialog, and source is not used.
    override fun onMenuItemClicked(value: String, source: String) {
        val bundle = Bundle()
        val gson = Gson()
        if (value == getString(R.string.s_change_feedback)) {
            bundle.putString("mode", "edit")
            // Unlike the send-again branch, this serialises the feedback with its id.
            bundle.putString("data", gson.toJson(feedback))
            mActivity.runFragment("AddPatientFeedback", bundle)
        } else if (value == getString(R.string.s_send_feedback_again)) {
            bundle.putString("mode", "edit")
            // The id is cleared on the held feedback only while it is serialised, then restored,
            // so later actions from this screen still carry it.
            val savedId = feedback?.id
            feedback?.id = null
            bundle.putString("data", gson.toJson(feedback))
            feedback?.id = savedId
            mActivity.runFragment("AddPatientFeedback", bundle)
        }
    }

    // The change option is offered only when the feedback has no activities, while send-again is
    // always offered; for example, with two activities the dialog lists only send-again.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_all) {
            val menuItems = ArrayList<String>()
            if (feedback?.activities.isNullOrEmpty()) {
                menuItems.add(getString(R.string.s_change_feedback))
            }
            menuItems.add(getString(R.string.s_send_feedback_again))

            ActionMenuDialogFragment.newInstance(
                menuItems,
                getString(R.string.s_order_actions)
            ).show(childFragmentManager, "dialog")
        }
        // The super result is returned even when action_all was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun setActivitiesAdapter() {
        val data = feedback?.activities
        if (!data.isNullOrEmpty()) {
            view!!.rvActivities.setHasFixedSize(true)
            view!!.rvActivities.layoutManager = LinearLayoutManager(mActivity)
            // The adapter is attached only once, so later calls keep the list from the first call.
            if (view!!.rvActivities.adapter == null)
                view!!.rvActivities.adapter = FeedbacksAdapter(data)
            // For three activities, activities_cnt is formatted with "3".
            view!!.txtActionsCaption.text = getString(R.string.activities_cnt, data.size.toString())
            // The leave-feedback-again block is shown only when activities exist.
            view!!.viewLeaveFeedbackAgain.visibility = View.VISIBLE
        } else {
            view!!.txtActionsCaption.text = getString(R.string.s_no_actions)
            view!!.viewLeaveFeedbackAgain.visibility = View.GONE
        }
    }

    inner class ActivitiesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_feedback_my_activity, parent, false)
    )


    inner class FeedbacksAdapter(private var mItems: List<Activities>) :
        RecyclerView.Adapter<ActivitiesViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ActivitiesViewHolder {
            return ActivitiesViewHolder(LayoutInflater.from(parent.context), parent)
        }

        /**
         * Resolution and contacts are hidden on every bind because these rows never show them and
         * recycled views must not keep them visible.
         */
        override fun onBindViewHolder(ui: ActivitiesViewHolder, position: Int) {
            ui.itemView.viewResoluton.visibility = View.GONE
            ui.itemView.viewContacts.visibility = View.GONE

            // Trimming first means a null, empty or whitespace-only comment hides the section.
            if (mItems[position].comment?.trim().isNullOrEmpty()) {
                ui.itemView.viewComment.visibility = View.GONE
            } else {
                ui.itemView.txtAnswer.text = mItems[position].comment
                ui.itemView.viewComment.visibility = View.VISIBLE
            }

            if (mItems[position].formattedDate?.trim().isNullOrEmpty()) {
                ui.itemView.viewDateTime.visibility = View.GONE
            } else {
                ui.itemView.txtDate.text = mItems[position].formattedDate
                ui.itemView.viewDateTime.visibility = View.VISIBLE
            }
        }
    }

}
