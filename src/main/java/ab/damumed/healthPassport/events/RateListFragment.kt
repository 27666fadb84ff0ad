/*
 * Lists the feedback entries of one ViewsModel, which arrives as JSON under EventsDetailInfo, and
 * opens the EventsRate screen to view an existing entry or, from the options menu, to add one.
 * onCreate parses the arguments and turns on the options menu, and onViewCreated then sets the
 * title and attaches the adapter. Each row binds its date, type, comment, star rating and answer
 * label from feedbacks at that position. Both navigation paths serialize the fragment's current
 * viewData, which onFeedbackUpdated can replace through EventsRateFragment.Listener.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ViewsModel
import android.content.Context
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
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

public class RateListFragment() : Fragment(), EventsRateFragment.Listener {

    private lateinit var mActivity: MainActivity
    /**
     * Raw JSON string taken from the arguments, and it stays empty when no arguments were given.
     */
    private var eventsDetail: String? = "";
    /**
     * Default empty model, used until onCreate parses the arguments or onFeedbackUpdated replaces
     * it.
     */
    private var viewData: ViewsModel = ViewsModel();
    private var pos: Int = 0;

    public inner class FeedbacksViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(2131493228, parent, false))

    /**
     * mItems is the model passed in at construction; assigning a new viewData later does not
     * change the model this adapter reads.
     */
    public inner class FeedbacksAdapter(private var mItems: ViewsModel, private val context: Context) : RecyclerView.Adapter<FeedbacksViewHolder>() {
        override fun getItemCount(): Int {
            // feedbacks must be non-null, because the !! throws a NullPointerException when the
            // list is missing, while an empty list simply gives zero rows.
            return mItems.feedbacks?.size!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbacksViewHolder {
            val inflater = LayoutInflater.from(parent.context);
            return FeedbacksViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: FeedbacksViewHolder, position: Int) {
            // A missing formatedDate falls back to a fixed string resource.
            holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems.feedbacks?.get(position)?.formatedDate?:getString(2131887014);
            holder.itemView.findViewById<TextView>(R.id.txtType).text = mItems.feedbacks?.get(position)?.feedbackTypeName
            holder.itemView.findViewById<TextView>(R.id.txtComment).text = mItems.feedbacks?.get(position)?.comment
            // Comparing with false folds null into the hidden case: a null entry or comment gives
            // null != false, which is true, so the row hides; an empty comment gives true and
            // hides; a comment "ok" gives false and shows.
            if (mItems.feedbacks?.get(position)?.comment?.isNullOrEmpty() != false) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewValues2).visibility = View.GONE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewValues2).visibility =
                    View.VISIBLE
            }

            // The rating bar's progress drawable is a layer list, and layer 0 is tinted grey while
            // layers 1 and 2 are tinted green, so unfilled stars show grey and filled ones green.
            val stars = holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
                .progressDrawable as LayerDrawable
            stars.getDrawable(0)
                .setColorFilter(Color.parseColor("#CFD6DC"), PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(1).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(2).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)

            // A missing rate shows zero stars, and a rate of 4 becomes 4.0f.
            holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = mItems.feedbacks?.get(position)?.rate?.toFloat()?:0f;
            // isNullOrEmpty runs on a nullable receiver, so a null entry or null activities counts
            // as empty and picks the second label, while any activity picks the first.
            if (mItems.feedbacks?.get(position)?.activities.isNullOrEmpty() != true) {
                holder.itemView.findViewById<Button>(R.id.txtHasAnswer).text = getString(2131886834)
            } else {
                holder.itemView.findViewById<Button>(R.id.txtHasAnswer).text = getString(2131886965)
            }

            holder.itemView.setOnClickListener {
                val b: Bundle = Bundle()
                val gson = Gson()
                // viewData is read at click time, so EventsRate gets whatever model
                // onFeedbackUpdated last set, along with this row's feedback as JSON and its
                // position.
                b.putString("EventsDetailInfo", gson.toJson(viewData))
                b.putString("data", gson.toJson(mItems.feedbacks?.get(position)))
                b.putInt("position", position)
                pos = position
                mActivity.runFragment("EventsRate", b)
            }
        }

    }

    private fun initViews() {
        val adapter = FeedbacksAdapter(viewData, requireContext())
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvRates).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvRates).layoutManager = layoutManager
        // A new FeedbacksAdapter is built on every call, but it is only attached when the
        // RecyclerView has no adapter yet.
        if (requireView().findViewById<RecyclerView>(R.id.rvRates).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvRates).adapter = adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131493227, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = getString(2131886791)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131623946, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sends only the model, with no data or position, unlike a row tap.
            R.id.item_add -> {
                val b: Bundle = Bundle()
                b.putString("EventsDetailInfo", Gson().toJson(viewData))
                mActivity.runFragment("EventsRate", b)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Asks the activity to rebuild its options menu as this fragment goes away, since this
        // fragment added items to that menu.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * Only replaces the field, which leaves the rows on screen and the adapter's model as they
     * were.
     */
    override fun onFeedbackUpdated(mViewData: ViewsModel) {
        viewData = mViewData;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host that is not a MainActivity makes this cast throw a ClassCastException.
        mActivity = context as MainActivity
        val b = arguments
        if (b != null) {
            eventsDetail = b.getString("EventsDetailInfo")
            // The model is rebuilt from JSON here, so this fragment works on its own parsed copy
            // of what the caller serialized.
            viewData = Gson().fromJson<ViewsModel>(eventsDetail, ViewsModel::class.java)
        }
        // Without this call, onCreateOptionsMenu would never run and the add item would not
        // appear.
        setHasOptionsMenu(true)
    }
}
