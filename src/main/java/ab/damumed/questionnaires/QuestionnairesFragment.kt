/*
 * Shows a paged list of questionnaires in a RecyclerView whose position 0 is a header row with two
 * tab buttons that switch the status filter between 1 and 3. initViews either rebuilds the list
 * from the model the fragment still holds or resets it with clearData and asks for the first page.
 * getQuestionnaires sends the skip, take and status built by setRequestData and appends each
 * returned page to the shared questionnaires model, which the adapter reads directly. Scrolling to
 * the end advances skip by 20 and asks for the next page, guarded by isLoading and isLastPage.
 * Tapping a row marks it and opens a detail screen through MainActivity, and onStatusUpdated later
 * drops that row.
 */
package ab.damumed.questionnaires

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.questionnaires.QuestionnairesItemModel
import ab.damumed.model.questionnaires.QuestionnairesModel
import ab.damumed.model.questionnaires.QuestionnairesRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

/**
 * Registered as QuestionnaireDetailFragment.Listener, so onStatusUpdated is the hook through which
 * this list learns that the tapped questionnaire changed.
 */
class QuestionnairesFragment : Fragment(), QuestionnaireDetailFragment.Listener {

    /**
     * Adapter position of the last tapped row. It stays null until a row is clicked and is then
     * read by onStatusUpdated.
     */
    internal var currentPosition: Int? = null
    /**
     * Assigned in onCreate by casting the context, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    internal lateinit var mActivity: MainActivity
    internal lateinit var manager: LinearLayoutManager
    /**
     * Offset of the page to request. Each scroll-triggered load adds 20, clearData resets it to 0
     * and rewindPage subtracts 20 again.
     */
    private var skip = 0
    private lateinit var adapter: QuestionnairesAdapter

    /**
     * Set when a scroll-triggered page request starts and cleared by setAdapter, rewindPage or an
     * empty page, so only one such request runs at a time.
     */
    internal var isLoading = false
    /**
     * Set once a page comes back with zero items, which stops all further scroll loads until
     * clearData.
     */
    internal var isLastPage = false
    /**
     * Saved when a row is tapped, so that initOrdersRV can restore the up button's visibility when
     * the view is rebuilt.
     */
    internal var firstVisiblePosition: Int = 0

    /**
     * Kept in the fragment, not the view, so the loaded rows survive a view rebuild. Its identity
     * also marks which request a reply belongs to.
     */
    internal var questionnaires = QuestionnairesModel()
    /**
     * Status filter sent with every request: the open tab sets 1 and the closed tab sets 3. It
     * also picks which detail screen a row opens.
     */
    internal var status = 1

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }

    override fun onCreateView (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_questionnaires_list, container, false)

    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Removes the item from the data list only, without notifying the adapter. The row disappears
     * once initViews rebuilds the adapter over the shortened list.
     */
    override fun onStatusUpdated() {
        if (currentPosition != null) {
            questionnaires.data.removeAt(currentPosition!!)
        }
    }

    /**
     * With rows already held (data is non-empty), the list is rebuilt without a network call.
     * Otherwise the model is reset and page 0 is fetched. initOrdersRV runs before the request
     * because setAdapter needs the lateinit adapter.
     */
    private fun initViews() {
        mActivity.setTitle(getString(R.string.common_content2))

        if (!questionnaires.data.isNullOrEmpty()) {
            initOrdersRV()
        } else {
            clearData()
            initOrdersRV()
            getQuestionnaires(setRequestData())
        }
    }

    /**
     * A new model object replaces the old one instead of clearing it, so the identity check in
     * getQuestionnaires drops replies meant for the previous list.
     */
    internal fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        questionnaires = QuestionnairesModel()
        questionnaires.data = ArrayList()
        // The first item is a placeholder for the header row
        val item = QuestionnairesItemModel()
        // After this, data.size == 1 means "no real items", a test that getQuestionnaires relies
        // on.
        questionnaires.data.add(item)
    }

    /**
     * Each call builds a fresh adapter and layout manager over the current questionnaires object,
     * which is how a model swapped in by clearData reaches the screen.
     */
    internal fun initOrdersRV() {
        adapter = QuestionnairesAdapter(questionnaires, mActivity)
        manager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvQuestionnaires).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvQuestionnaires).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvQuestionnaires).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.rvQuestionnaires).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount = manager.childCount

                    val totalItemCount = manager.itemCount

                    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

                    // Position 0 is the header, so the up button appears only once the header has
                    // scrolled out of view.
                    if (manager.findFirstVisibleItemPosition() >= 1) {
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
                    }
                    // Example: 21 items (header plus 20), 8 children visible and first visible at
                    // 13 gives 8 + 13 >= 21, so skip becomes 20 and the next page is requested.
                    if (!isLoading) {
                        if (!isLastPage && (visibleItemCount + firstVisibleItemPosition)
                            >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4
                        ) {
                            // Set before the request so that scroll callbacks arriving while it
                            // runs do not send the same page twice.
                            isLoading = true
                            skip += 20
                            getQuestionnaires(setRequestData())
                        }
                    }
                }
            }
        )

        // Restores the up button from the position saved on the last row tap, since no scroll
        // event has fired yet for the new RecyclerView.
        if (firstVisiblePosition >= 1) {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
        }

        // Scrolls back to the header and clears the saved position so a later rebuild hides the
        // button again.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<FloatingActionButton>(R.id.btnListUp)) {
            try {
                requireView().findViewById<RecyclerView>(R.id.rvQuestionnaires)
                    .smoothScrollToPosition(0)
                firstVisiblePosition = 0

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class QuestionnairesHeaderViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.list_questionnaires_header, parent, false)
    )

    inner class QuestionnairesViewHolder internal constructor(
        inflater: LayoutInflater, parent: ViewGroup
    ): RecyclerView.ViewHolder(
        inflater.inflate(R.layout.list_questionnaires_row, parent, false))

    /**
     * Reads mItems by reference, so rows appended to the model appear after a notify call. The
     * item count includes the header placeholder at index 0.
     */
    inner class QuestionnairesAdapter(
        private val mItems: QuestionnairesModel,
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type 1 is used only for position 0, as getItemViewType decides. Every other
         * position uses contentType 0.
         */
        private val headerType = 1
        private var contentType = 0


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Any view type other than contentType inflates the header layout.
                contentType ->
                    QuestionnairesViewHolder(
                        LayoutInflater.from(parent.context), parent
                    )
                else ->
                    QuestionnairesHeaderViewHolder(
                        LayoutInflater.from(parent.context), parent
                    )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                contentType  -> {

                    holder.itemView.findViewById<TextView>(R.id.txtQuestName)
                        .text = mItems.data[position].name

                    // Fresh layout params on every bind, so a margin set for one status does not
                    // carry over to a recycled row.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Status 1 shows the marker with the "new" text and a 27dp left margin so the
                    // status clears the marker. Other statuses hide the marker and use 10dp.
                    // applyDimension converts dp to pixels, for example 27dp at density 2.0 gives
                    // 54px.
                    when (mItems.data[position].status) {
                        1 -> {
                            holder.itemView.findViewById<ImageView>(R.id.imgMarker)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.txtStatus)
                                .text = getString(R.string.common_new)
                            params.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                27.0f,
                                resources.displayMetrics).toInt(),
                                0 ,0 ,0)
                            holder.itemView.findViewById<LinearLayout>(R.id.viewStatus)
                                .layoutParams = params
                        }
                        else -> {
                            holder.itemView.findViewById<ImageView>(R.id.imgMarker)
                                .visibility = View.GONE
                            // Status 2 shows the closed text. Any other value that is not 1 shows
                            // the passed text.
                            when (mItems.data[position].status) {
                                2 ->
                                    holder.itemView.findViewById<TextView>(R.id.txtStatus)
                                        .text = getString(R.string.common_closed)
                                else ->
                                    holder.itemView.findViewById<TextView>(R.id.txtStatus)
                                        .text = getString(R.string.common_passed)
                            }
                            params.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10.0f,
                                resources.displayMetrics).toInt(),
                                0 ,0 ,0)
                            holder.itemView.findViewById<LinearLayout>(R.id.viewStatus)
                                .layoutParams = params
                        }
                    }
                    // Only a value of true shows the anonymous label. Any other value hides it,
                    // which also resets a recycled row.
                    when (mItems.data[position].isAnonymous) {
                        true -> {
                            holder.itemView.findViewById<TextView>(R.id.txtAnonymous)
                                .visibility = View.VISIBLE
                        }
                        else -> {
                            holder.itemView.findViewById<TextView>(R.id.txtAnonymous)
                                .visibility = View.GONE

                        }
                    }
                    // The lambda captures the position at bind time. The first visible position is
                    // saved so the up button can be restored when the list is rebuilt after
                    // returning.
                    AlertDialog.setSafeOnClickListener(holder.itemView) {
                        firstVisiblePosition = manager.findFirstVisibleItemPosition()
                        currentPosition = position
                        val args = Bundle()
                        // The item is marked 2 in memory before navigating, so a rebuilt list
                        // shows it as closed even before any reload.
                        mItems.data[position].status = 2
                        args.putInt("CandidateId", mItems.data[position].candidateId.toInt())
                        args.putString("QuestionnaireName", mItems.data[position].name)
                        // The open tab passes only the id and name. The closed tab also passes the
                        // item's questions serialised to a JSON string with Gson.
                        if (status == 1) {
                            mActivity.runFragment("QuesionnaireDetail", args)
                        }  else {
                            val questionsList = Gson().toJson(mItems.data[position].questions)
                            args.putString("Questions", questionsList)
                            mActivity.runFragment("ClosedQuesionnaireDetail", args)
                        }
                    }
                }
                else -> {
                    // Highlights the tab that matches the current status every time the header is
                    // bound, including after a rebuild.
                    if (status == 1) {
                        holder.itemView.findViewById<Button>(R.id.btnOpened)
                            .setBackgroundResource(R.drawable.rounded_gradient_blue)
                        holder.itemView.findViewById<Button>(R.id.btnClosed)
                            .setBackgroundResource(R.color.white)
                    } else {
                        holder.itemView.findViewById<Button>(R.id.btnClosed)
                            .setBackgroundResource(R.drawable.rounded_gradient_blue)
                        holder.itemView.findViewById<Button>(R.id.btnOpened)
                            .setBackgroundResource(R.color.white)
                    }
                    // A tab switch sets the filter, replaces the model and fetches page 0. The
                    // adapter still points at the old model until the reply's loadMoreSize == 1
                    // branch rebuilds it.
                    AlertDialog.setSafeOnClickListener (holder.itemView.findViewById<Button>(R.id.btnOpened)) {
                        holder.itemView.findViewById<Button>(R.id.btnOpened)
                            .setBackgroundResource(R.drawable.rounded_gradient_blue)
                        holder.itemView.findViewById<Button>(R.id.btnClosed)
                            .setBackgroundResource(R.color.white)
                        status = 1
                        clearData()
                        getQuestionnaires(setRequestData())
                    }
                    AlertDialog.setSafeOnClickListener (holder.itemView.findViewById<Button>(R.id.btnClosed)) {
                        holder.itemView.findViewById<Button>(R.id.btnClosed)
                            .setBackgroundResource(R.drawable.rounded_gradient_blue)
                        holder.itemView.findViewById<Button>(R.id.btnOpened)
                            .setBackgroundResource(R.color.white)
                        status = 3
                        clearData()
                        getQuestionnaires(setRequestData())
                    }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else contentType
        }

        override fun getItemCount(): Int {
            return mItems.data.size
        }
    }

    /**
     * The first argument of notifyItemRangeInserted is the start position, meaning the size before
     * appending. For example, 21 old items plus 20 new inserts positions 21 to 40.
     */
    internal fun setAdapter(loadMoreSize: Int, totalCount: Int) {
        adapter.notifyItemRangeInserted(loadMoreSize, totalCount)
        isLoading = false
    }

    // Undoes the skip step of a page request that did not succeed, so scrolling can ask again.
    private fun rewindPage() {
        // Only a pending scroll-triggered load moved skip, so first-page requests leave it at 0.
        // For example, skip 40 goes back to 20.
        if (isLoading) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * Shows the progress indicator, enqueues the request and handles the reply on the callback,
     * touching views only while the fragment is added.
     */
    internal fun getQuestionnaires(model: QuestionnairesRequestModel) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        // A tab switch swaps in a new list (clearData); the reply of the old tab's request is dropped.
        val requested = questionnaires

        with(RemoteDataSource.buildApi(
            Api::class.java)) {
            getQuestionnaires(AuthToken.getAuthHeaderLoggedIn(mActivity,
                true), model).enqueue(object : Callback<QuestionnairesModel> {

                override fun onFailure(call: Call<QuestionnairesModel>, t: Throwable) {
                    // Replies for a model that clearData has since replaced are ignored, so a late
                    // page cannot land in the other tab's list.
                    if (requested !== questionnaires) return
                    // Only a timeout retried through showSignInErrorDialog keeps the page pending.
                    if (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext())) rewindPage()
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                // The cloned call re-enqueues this same callback, so the captured
                                // requested model and its stale-reply check still apply.
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }

                override fun onResponse(call: Call<QuestionnairesModel>,
                                        response: Response<QuestionnairesModel>
                ) {
                    if (requested !== questionnaires) return
                    when {
                        response.code() == 200 -> {
                            try {
                                if (isAdded) {
                                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    response.body()?.let {
                                        // An empty page ends paging and clears isLoading. skip is
                                        // left where it is, which does not matter once isLastPage
                                        // blocks further loads.
                                        if (it.data.size == 0) {
                                            isLastPage = true
                                            isLoading = false
                                        }
                                        // Size before appending, which is the insertion start for
                                        // setAdapter.
                                        val loadMoreSize = questionnaires.data.size
                                        val totalCount = it.data.size

                                        if (totalCount > 0) {
                                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords)
                                                .visibility = View.GONE
                                            questionnaires.data.addAll(it.data)
                                            // A loadMoreSize of 1 means only the header was
                                            // present, so this is the first page of a freshly
                                            // cleared list. The adapter is rebuilt over the
                                            // current model before the insert is notified.
                                            if (loadMoreSize == 1) {
                                                initOrdersRV()
                                            }
                                            setAdapter(loadMoreSize, totalCount)
                                        } else {
                                            // An empty first page still rebuilds the adapter, so a
                                            // tab switch clears the previous tab's rows, and then
                                            // the no-records view is shown.
                                            if (questionnaires.data.size == 1) {
                                                initOrdersRV()
                                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords)
                                                    .visibility = View.VISIBLE
                                            }
                                        }
                                    } ?: run {
                                        requireView().findViewById<LinearLayout>(R.id.txtNoRecords)
                                            .visibility = View.VISIBLE
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // On 401 the activity is recreated unless it is already finishing. skip is
                        // not rewound here.
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        }
                        else -> {
                            // For any other code, the page step is undone and the "message" field
                            // of the JSON error body is shown. A missing body, invalid JSON or an
                            // absent key throws into the catch, which shows the exception text
                            // instead.
                            rewindPage()
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        mActivity)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Captures skip and status at call time. The take of 20 matches the step used by the scroll
     * listener and rewindPage. For example, the second page of the closed tab sends skip 20, take
     * 20, status 3.
     */
    internal fun setRequestData (): QuestionnairesRequestModel {
        return QuestionnairesRequestModel().apply {
            skip = this@QuestionnairesFragment.skip
            take = 20
            status = this@QuestionnairesFragment.status
        }
    }
}
