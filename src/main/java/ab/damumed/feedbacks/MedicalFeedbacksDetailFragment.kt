/*
 * Shows one feedback record, passed in as JSON under the "data" argument, filling its labels, star
 * rating and list of follow-up activities. The overflow menu opens an action sheet, and the chosen
 * label comes back through onMenuItemClicked. That method builds a ChainsModel query and calls
 * getViews, whose response opens either the event details or the rate screen, picked by a numeric
 * code. The feedback field is parsed in onCreate before onViewCreated reads it, is read again each
 * time the menu opens, and is replaced by onFeedbackUpdated.
 */
package ab.damumed.feedbacks

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuDialogFragment
import ab.damumed.healthPassport.events.EventsRateFragment
import ab.damumed.model.healthPassport.ChainFeedbackModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.FeedbackActivityModel
import ab.damumed.model.healthPassport.ViewsListModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MedicalFeedbacksDetailFragment : Fragment(), ActionMenuDialogFragment.Listener, EventsRateFragment.Listener {

    /**
     * Set in onCreate by casting the context; the non-null assertion throws if the fragment is not
     * hosted by a MainActivity. It is used for runFragment navigation and as the layout manager's
     * context.
     */
    private lateinit var mActivity: MainActivity

    /**
     * Stays null when there are no arguments; every read is null-safe, so a null record shows
     * placeholder texts, zero stars and the no-actions state.
     */
    private var feedback: ChainFeedbackModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = (context as MainActivity?)!!

        if (arguments != null) {
            feedback = Gson().fromJson(requireArguments().getString("data"), ChainFeedbackModel::class.java)
        }

        // Without this the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The labels added here are matched as plain strings in onMenuItemClicked, so both places must
     * use the same string resources.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.btnMore -> {
            val list: MutableList<String> = ArrayList()
            list.add(getString(R.string.s_watch_medical_data))
            // Editing is offered only while the feedback has no activities, so a record with two
            // activities gets a two-entry sheet.
            if (feedback?.activities.isNullOrEmpty()) {
                list.add(getString(R.string.s_change_feedback))
            }
            list.add(getString(R.string.s_send_feedback_again))

            ActionMenuDialogFragment.newInstance(list, getString(R.string.s_order_actions))
                .show(this.childFragmentManager, "dialog")

            // The click returns the superclass result rather than true, after the sheet has
            // already been shown.
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_medical_feedback_detail, container, false)
    }

    /**
     * Shows the progress indicator, posts the query and, on a 200 reply with data, navigates using
     * only the first returned item; viewId is 0, 1 or 2 as passed from onMenuItemClicked.
     */
    private fun getViews(model: ChainsModel, viewId: Int) = with(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)) {
        AlertDialog.showProgress(this, true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getViews(AuthToken.getEventHeader(requireContext(), true), model)

        call.enqueue(object : Callback<ViewsListModel> {
            override fun onFailure(call: Call<ViewsListModel>, t: Throwable) {
                // Each callback path checks isAdded first, because requireView and requireActivity
                // throw once the fragment is detached.
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
            }

            override fun onResponse(
                call: Call<ViewsListModel>,
                response: Response<ViewsListModel>
            ) {
                with(response) {
                    if (code() == 200) {
                        try {
                            if (!isAdded) return
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())

                            val model = body()

                            // An empty or missing data list navigates nowhere; the progress
                            // indicator is already hidden at this point.
                            if (model?.data != null && model.data!!.isNotEmpty()) {
                                val gson = Gson()
                                val bundle = Bundle()

                                // 0 opens the event details, 1 edits this feedback, anything else rates again based on it
                                when (viewId) {
                                    0 -> {
                                        bundle.putString("EventsDetailInfo", gson.toJson(model.data!![0]))
                                        mActivity.runFragment("EventsDetail", bundle)
                                    }
                                    1 -> {
                                        bundle.putString("EventsDetailInfo", gson.toJson(model.data!![0]))
                                        bundle.putString("data", gson.toJson(feedback))
                                        // The edit path sends the current feedback as "data" with
                                        // position 0, while the else branch below sends it as
                                        // "preData" with no position.
                                        bundle.putInt("position", 0)
                                        mActivity.runFragment("EventsRate", bundle)
                                    }
                                    else -> {
                                        bundle.putString("EventsDetailInfo", gson.toJson(model.data!![0]))
                                        bundle.putString("preData", gson.toJson(feedback))
                                        mActivity.runFragment("EventsRate", bundle)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            if (!isAdded) return
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                            e.printStackTrace()
                        }
                    } else {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    }
                }
            }
        })
    }

    private fun initViews() {
        // Dates fall back to the no_information text when null, while the chain and type names
        // fall back to an empty string.
        requireView().findViewById<TextView>(R.id.txtDateTime).text = if (feedback?.formatedDate != null ) feedback?.formatedDate else getString(R.string.no_information)
        requireView().findViewById<TextView>(R.id.txtDate).text = if (feedback?.formatedChainDate != null ) feedback?.formatedChainDate else getString(R.string.no_information)
        requireView().findViewById<TextView>(R.id.txtChainName).text = if (feedback?.chainTypeName != null ) feedback?.chainTypeName else ""
        requireView().findViewById<TextView>(R.id.txtType).text = if (feedback?.feedbackTypeName != null ) feedback?.feedbackTypeName else ""

        // A null or zero-length comment hides the whole note block.
        if (feedback?.comment == null || feedback?.comment?.length == 0) {
            requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtNote).text = if (feedback?.comment != null ) feedback?.comment else ""
        }

        val ratingBar = this.requireView().findViewById<RatingBar>(R.id.ratingBar)

        // The cast requires a layered progress drawable with at least three layers; in the
        // standard RatingBar drawable these are background, secondary progress and progress, so
        // filled stars are tinted green over grey empty ones.
        val stars: LayerDrawable = ratingBar.progressDrawable as LayerDrawable
        stars.getDrawable(0).setColorFilter(Color.parseColor("#CFD6DC"), PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(1).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(2).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)

        // A null rate shows zero stars; a rate of 4 shows four filled stars.
        ratingBar.rating = (feedback?.rate ?: 0).toFloat()

        setActivitiesAdapter()
    }

    private fun setActivitiesAdapter() {
        // With no activities the caption reads as the no-actions state and the card for leaving
        // feedback again is hidden; this matches the menu, which offers editing only in that case.
        if (feedback?.activities.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txtActionsCaption).text = getString(R.string.title_state_no_actions)

            requireView().findViewById<CardView>(R.id.viewLeaveFeedbackAgain).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvActivities).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvActivities).layoutManager = LinearLayoutManager(mActivity)

            // The adapter is created only when none is attached yet, so a repeated call keeps the
            // list it was first given.
            if (requireView().findViewById<RecyclerView>(R.id.rvActivities).adapter == null) {
                val adapter = feedback?.activities?.let { FeedbacksAdapter(it) }
                requireView().findViewById<RecyclerView>(R.id.rvActivities).adapter = adapter
            }

            // The count is formatted into the caption, so three activities put "3" into
            // title_actions_values.
            requireView().findViewById<TextView>(R.id.txtActionsCaption).text =
                getString(R.string.title_actions_values, feedback?.activities?.size.toString())

            requireView().findViewById<CardView>(R.id.viewLeaveFeedbackAgain).visibility = View.VISIBLE
        }
    }

    /**
     * value is the label text chosen in the sheet; source is not used. The query asks for the
     * first page of 20 items for this feedback's chain type and external case.
     */
    override fun onMenuItemClicked(value: String, source: String) {
        val model = ChainsModel()
        val chainTypes: MutableList<Int> = ArrayList()

        // A null chainType leaves the list empty; a string that is not a number makes toInt throw.
        feedback?.chainType?.let { chainTypes.add(it.toInt()) }
        model.chainTypes = chainTypes

        model.externalCase = feedback?.externalCase
        model.skip = 0
        model.take = 20
        model.excludeFeedbacks = false

        val dbHelper = TinyDB(requireContext())
        // The stored access_token is copied under the event_token key before getViews builds the
        // request header.
        dbHelper.putString("event_token", dbHelper.getString("access_token"))

        // Matching is done on localized label text, and a label that matches none of the three
        // does nothing.
        when (value) {
            getString(R.string.s_watch_medical_data) -> {
                getViews(model, 0)
            }
            getString(R.string.s_change_feedback) -> {
                getViews(model, 1)
            }
            getString(R.string.s_send_feedback_again) -> {
                getViews(model, 2)
            }
        }
    }

    override fun onFeedbackUpdated(mViewData: ViewsModel) {
        // Takes the first feedback from the updated view; a null list sets the field to null,
        // while an empty list throws. The displayed views are not refreshed here.
        feedback = mViewData.feedbacks?.get(0)
    }

    /**
     * Binds each activity; each of its four optional fields hides its own row when the value is
     * null or blank.
     */
    inner class FeedbacksAdapter(private var mItems: List<FeedbackActivityModel>) : RecyclerView.Adapter<ActivitiesViewHolder>() {
        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ):  ActivitiesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ActivitiesViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: ActivitiesViewHolder, position: Int) {
            // The trim makes a whitespace-only value count as empty, so "  " hides the resolution
            // row.
            if (mItems[position].resolution?.trim().isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewResoluton).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtResolution).text = mItems[position].resolution
                holder.itemView.findViewById<LinearLayout>(R.id.viewResoluton).visibility = View.VISIBLE
            }

            if (mItems[position].comment?.trim().isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewComment).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtAnswer).text = mItems[position].comment
                holder.itemView.findViewById<LinearLayout>(R.id.viewComment).visibility = View.VISIBLE
            }


            if (mItems[position].contacts?.trim().isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewContacts).visibility = View.GONE

            } else {
                holder.itemView.findViewById<TextView>(R.id.txtContacts).text = mItems[position].contacts
                holder.itemView.findViewById<LinearLayout>(R.id.viewContacts).visibility = View.VISIBLE
            }

            if (mItems[position].formattedDate?.trim().isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewDateTime).visibility = View.GONE
            } else {
                // This txtDate is looked up inside the item view, so it is a different view from
                // the fragment's own txtDate.
                holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems[position].formattedDate
                holder.itemView.findViewById<LinearLayout>(R.id.viewDateTime).visibility = View.VISIBLE
            }


        }
    }

    /**
     * Holds no view references, so every field is looked up with findViewById on each bind.
     */
    inner class ActivitiesViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feedback_activity, parent, false))

}
