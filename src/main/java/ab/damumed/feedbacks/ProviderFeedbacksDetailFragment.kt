/*
 * Shows one provider feedback that arrives as JSON under the "feedback" argument. onCreate parses
 * it with Gson, then onViewCreated fills the clinic name, note and date, using empty strings for
 * missing values, and builds the activities list. The inner adapter shows each activity's
 * resolution, note, contacts and date, and it hides every section whose text is null or blank. The
 * screen has no options menu and only displays data.
 */
package ab.damumed.feedbacks

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ActivityModel
import ab.damumed.model.healthPassport.ProviderFeedbackModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_provider_feedbacks_detail.view.*
import kotlinx.android.synthetic.main.item_feedback_my_activity.view.*

class ProviderFeedbacksDetailFragment : Fragment() {

    private var feedback: ProviderFeedbackModel? = null
    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, and it needs the host to be MainActivity or the cast
        // throws.
        mActivity = context as MainActivity
        super.onCreate(savedInstanceState)
        arguments?.let {
            val data = it.getString("feedback")
            // If the "feedback" key is missing, Gson receives null and feedback stays null, so
            // every field shows an empty string.
            feedback = Gson().fromJson(data, ProviderFeedbackModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_provider_feedbacks_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view!!.txtClinicName.text = feedback?.provider?.name ?: ""
        view!!.txtNote.text = feedback?.note ?: ""
        view!!.txtDateTime.text = feedback?.formatedDate ?: ""
        setActivitiesAdapter()
    }

    private fun setActivitiesAdapter() {
        val data = feedback?.activities
        // When the list is null or empty, the whole activities block is hidden, but its caption is
        // still set to s_no_actions.
        if (!data.isNullOrEmpty()) {
            view!!.viewActivities.visibility = View.VISIBLE
            view!!.rvActivities.setHasFixedSize(true)
            view!!.rvActivities.layoutManager = LinearLayoutManager(mActivity)
            // The adapter is set only once, so a repeated call does not swap in new data.
            if (view!!.rvActivities.adapter == null)
                view!!.rvActivities.adapter = FeedbacksAdapter(data)
            // For two activities, activities_cnt is formatted with "2".
            view!!.txtActionsCaption.text = getString(R.string.activities_cnt, data.size.toString())
        } else {
            view!!.txtActionsCaption.text = getString(R.string.s_no_actions)
            view!!.viewActivities.visibility = View.GONE
        }
    }

    inner class ActivitiesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_feedback_my_activity, parent, false)
    )


    inner class FeedbacksAdapter(private var mItems: List<ActivityModel>) :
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
         * Each of the four sections is shown or hidden on every bind, so a recycled row never
         * keeps the previous row's visibility. Text is written only into sections that become
         * visible.
         */
        override fun onBindViewHolder(ui: ActivitiesViewHolder, position: Int) {
            // A resolution that is null, empty or whitespace-only counts as absent and hides its
            // section.
            if (mItems[position].resolution?.trim().isNullOrEmpty()) {
                ui.itemView.viewResoluton.visibility = View.GONE
            } else {
                ui.itemView.txtResolution.text = mItems[position].resolution
                ui.itemView.viewResoluton.visibility = View.VISIBLE
            }

            if (mItems[position].note?.trim().isNullOrEmpty()) {
                ui.itemView.viewComment.visibility = View.GONE
            } else {
                ui.itemView.txtAnswer.text = mItems[position].note
                ui.itemView.viewComment.visibility = View.VISIBLE
            }

            if (mItems[position].contacts?.trim().isNullOrEmpty()) {
                ui.itemView.viewContacts.visibility = View.GONE
            } else {
                ui.itemView.txtContacts.text = mItems[position].contacts
                ui.itemView.viewContacts.visibility = View.VISIBLE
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
