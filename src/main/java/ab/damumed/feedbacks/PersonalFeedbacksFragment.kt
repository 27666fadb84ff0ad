/*
 * Shows the patient's feedback entries as a paged list, loading 20 at a time from the API and
 * adding each new page to the end. On view creation the list is reset, the RecyclerView is bound
 * to the shared list, and the first page is requested. A scroll listener asks for the next page
 * when the user reaches the end. Paging state (skip, isLoading, isLastPage) is shared by the
 * scroll listener, the callbacks and rollBackPage, which takes back a page step when a request
 * fails. A filter result from PersonalDataFilterActivity resets everything and reloads from the
 * first page.
 */
package ab.damumed.feedbacks

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.feedbacks.PatientFeedbackRequestModel
import ab.damumed.model.patientFeedback.PatientFeedbackListItemModel
import ab.damumed.model.patientFeedback.PatientFeedbackModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Intent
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

import kotlinx.android.synthetic.main.fragment_personal_feedbacks.*
import kotlinx.android.synthetic.main.item_personal_feedback_list.view.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class PersonalFeedbacksFragment : Fragment() {


    /**
     * Offset sent as the request's skip. It grows by 20 each time a further page is requested and
     * drops by 20 again in rollBackPage.
     */
    private var skip = 0

    private var title = ""

    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: FeedbacksAdapter

    /**
     * Backing list shared with FeedbacksAdapter. clearData swaps in a new list, so initFeedBacksRV
     * must run after it to build an adapter over the new list.
     */
    var feedBacks: MutableList<PatientFeedbackListItemModel> = ArrayList()

    lateinit var mActivity: MainActivity

    /**
     * Only used to set the initial visibility of btnListUp, and reset to 0 when that button
     * scrolls to the top.
     */
    private var firstVisiblePosition = 0

    /**
     * isLoading stops a second page request while one is still running. isLastPage stops paging
     * once the server returns an empty page.
     */
    var isLoading: Boolean = false
    var isLastPage: Boolean = false
    private var uniqueTypes: IntArray? = null
    /**
     * Filter chosen in the filter screen; setRequestData sends only its first element as
     * chainType.
     */
    private var filteredTypes: IntArray? = null
    private val filteredChainTypes: MutableList<Int> = ArrayList()
    private var minDateBegin: String? = null
    private var maxDateEnd: String? = null
    private var dateBegin: String? = null
    private var dateEnd: String? = null


    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_personal_records, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Opens the filter screen with request code 1717, which onActivityResult checks for. Only
     * non-null values are passed, and the type arrays only when they are not empty.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filter) {
            val intent = Intent(mActivity, PersonalDataFilterActivity::class.java)
            if (maxDateEnd != null)
                intent.putExtra("maxDateEnd", maxDateEnd)
            if (dateEnd != null)
                intent.putExtra("dateEnd", dateEnd)
            if (minDateBegin != null)
                intent.putExtra("minDateBegin", minDateBegin)
            if (dateBegin != null)
                intent.putExtra("dateBegin", dateBegin)
            if (uniqueTypes != null)
                if (uniqueTypes!!.isNotEmpty())
                    intent.putExtra("uniqueTypes", uniqueTypes)
            if (filteredTypes != null)
                if (filteredTypes!!.isNotEmpty())
                    intent.putExtra("filteredTypes", filteredTypes)
            intent.putExtra("isFeedbacks", "true")
            startActivityForResult(intent, 1717)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs only on RESULT_OK with data. Missing extras come back as null and so clear the matching
     * filter. The list is then rebuilt and reloaded from skip 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1717) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    filteredTypes = null
                    filteredTypes = data.getIntArrayExtra("filteredTypes")
                    dateBegin = data.getStringExtra("dateBegin")
                    dateEnd = data.getStringExtra("dateEnd")
                    clearData()
                    initFeedBacksRV()
                    getPatientFeedbacks(setRequestData())
                }
            }
        }
    }


    /**
     * Puts the paging state back to the first page and detaches the adapter, so the old list is no
     * longer shown.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0

        feedBacks = ArrayList()
        rvPersonalFeedbacks.adapter = null
        txtNoRecords.visibility = View.GONE
    }

    /**
     * Takes back the page step made by the scroll listener. It only does so when a load was
     * counted (isLoading true). For example, skip 20 after a failed second page goes back to 0,
     * while a failed first load (isLoading false) leaves skip at 0.
     */
    private fun rollBackPage(): Boolean {
        if (!isLoading) return false
        isLoading = false
        skip -= 20
        return true
    }

    /**
     * Shows the progress indicator and queues the request asynchronously. The callbacks below hide
     * the indicator again, either append the page or roll back paging, and show errors only while
     * the fragment is attached.
     */
    private fun getPatientFeedbacks(model: PatientFeedbackRequestModel) {
        AlertDialog.showProgress(avi, true, mActivity)
        val service = RemoteDataSource.buildApi(Api::class.java)
        service.getPatientFeedbacks(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model
        ).enqueue(object : Callback<PatientFeedbackModel> {
            override fun onFailure(call: Call<PatientFeedbackModel>, t: Throwable) {
                // Rolled back before the isAdded check, so the paging state stays consistent even
                // if the fragment has been detached.
                val rolledBack = rollBackPage()
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request once the user confirms
                            mActivity.showSignInErrorDialog {
                                // The cloned call still carries the old skip in its body. The step
                                // is applied again so the state matches the page being fetched
                                // again.
                                if (rolledBack) {
                                    isLoading = true
                                    skip += 20
                                }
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
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }


            // A 200 response fills the list. Any other code rolls back paging and shows the
            // "message" field from the JSON error body.
            override fun onResponse(
                call: Call<PatientFeedbackModel>,
                response: Response<PatientFeedbackModel>
            ) {
                if (!isAdded) return
                AlertDialog.showProgress(avi, false, mActivity)
                if (response.code() == 200) {
                    try {
                        // A missing body or data list counts as an empty page.
                        val page = response.body()?.data.orEmpty()
                        // An empty page marks the end of the data, so the scroll listener stops
                        // asking for more.
                        if (page.isEmpty()) {
                            isLastPage = true
                            isLoading = false
                        }

                        val addedItems = page.size
                        if (addedItems > 0) {
                            txtNoRecords.visibility = View.GONE
                            // The old size is the first inserted position. For example, with 20
                            // items and a page of 20, setAdapter is told about positions 20 to 39.
                            val currentSize = feedBacks.size
                            feedBacks.addAll(page)
                            setAdapter(currentSize, addedItems)
                        } else {
                            // The empty-state text only appears when nothing at all has been
                            // loaded, not when a later page comes back empty.
                            if (feedBacks.isEmpty()) txtNoRecords.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        // The page step is taken back so the next scroll asks for the same offset
                        // again.
                        rollBackPage()
                        e.printStackTrace()
                    }

                } else {
                    rollBackPage()
                    try {
                        AlertDialog.showProgress(avi, false, mActivity)
                        val errorString = response.errorBody()!!.string()
                        val jsonObject = JSONObject(errorString)
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObject.getString("message"),
                                mActivity
                            )
                    } catch (e: Exception) {
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            e.localizedMessage ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Builds a new adapter over the current feedBacks list. Old scroll listeners are removed
     * first, so repeated calls after a filter change do not stack duplicate page loaders.
     */
    private fun initFeedBacksRV() {
        adapter = FeedbacksAdapter(feedBacks)
        manager = LinearLayoutManager(mActivity)
        rvPersonalFeedbacks.setHasFixedSize(true)
        rvPersonalFeedbacks.layoutManager = manager
        rvPersonalFeedbacks.adapter = adapter
        rvPersonalFeedbacks.clearOnScrollListeners()
        rvPersonalFeedbacks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                if (firstVisibleItemPosition >= 1) {
                    btnListUp.visibility = View.VISIBLE
                } else {
                    btnListUp.visibility = View.GONE
                }

                if (!isLoading) {
                    if (!isLastPage) {
                        // Fires once the last item is visible. For example, with 20 items, first
                        // visible 15 and 5 visible, 15 + 5 >= 20 triggers the load. Lists with
                        // fewer than 4 items never page.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                            // Marked before the request is sent, so scroll events during the
                            // request do not start another one.
                            isLoading = true
                            skip += 20

                            getPatientFeedbacks(setRequestData())
                        }
                    }
                }
            }
        })
        if (firstVisiblePosition >= 1) {
            btnListUp.visibility = View.VISIBLE
        } else {
            btnListUp.visibility = View.GONE
        }

        AlertDialog.setSafeOnClickListener(btnListUp) {
            rvPersonalFeedbacks.smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }
    }

    override fun onCreate(defaultBundle: Bundle?) {
        super.onCreate(defaultBundle)
        // The host activity must be MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity
        // The screen title comes from the "featureName" argument and is applied in onViewCreated.
        arguments?.let { title = it.getString("featureName").toString() }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_personal_feedbacks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = title
        initViews()
    }

    /**
     * Order matters: clearData replaces the list, initFeedBacksRV binds an adapter to it, and only
     * then is the first page requested.
     */
    private fun initViews() {
        clearData()
        initFeedBacksRV()
        getPatientFeedbacks(setRequestData())

    }

    inner class FeedbacksViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_personal_feedback_list,
                parent,
                false
            )
        )

    /**
     * Binds each item's fields into the row views, using R.string.empty for null text fields.
     */
    inner class FeedbacksAdapter(private val mItems: List<PatientFeedbackListItemModel>) :
        RecyclerView.Adapter<FeedbacksViewHolder>() {

        override fun getItemCount(): Int = mItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbacksViewHolder {
            val view = LayoutInflater.from(parent.context)
            return FeedbacksViewHolder(view, parent)
        }

        override fun onBindViewHolder(holder: FeedbacksViewHolder, position: Int) {
            if (mItems[position].chainTypeName != null) holder.itemView.txtChainName.text =
                mItems[position].chainTypeName else holder.itemView.txtChainName.text =
                getString(R.string.empty)
            if (mItems[position].feedbackTypeName != null) holder.itemView.txtFeedbackType.text =
                mItems[position].feedbackTypeName else holder.itemView.txtFeedbackType.text =
                getString(R.string.empty)
            if (mItems[position].formatedDate != null) holder.itemView.txtDateTime.text =
                mItems[position].formatedDate else holder.itemView.txtDateTime.text =
                getString(R.string.empty)
            if (mItems[position].comment != null) holder.itemView.txtNote.text =
                mItems[position].comment else holder.itemView.txtNote.text =
                getString(R.string.empty)
            // Status 10 shows the no-answers label; any other value, including null, shows the
            // answered label.
            if (mItems[position].status != null && mItems[position].status == 10) holder.itemView.txtStatus.text =
                getString(R.string.withoutAnswers) else holder.itemView.txtStatus.text =
                getString(R.string.withAnswers)

            // With a non-empty activities list, its size fills the x_answers string; otherwise the
            // no-answer text is shown.
            if (mItems[position].activities != null && mItems[position].activities!!.isNotEmpty()) holder.itemView.txtAnswers.text =
                getString(R.string.x_answers, mItems[position].activities?.size.toString()) else holder.itemView.txtAnswers.text =
                getString(R.string.x_noAnswer)

            // Passes the whole item to the detail screen as Gson JSON under "data".
            holder.itemView.setOnClickListener {
                val bundle = Bundle()
                val gson = Gson()
                val json = gson.toJson(mItems[position])
                bundle.putString("data", json)
                mActivity.runFragment("PersonalFeedbacksDetail", bundle)
            }
        }
    }

    /**
     * Attaches the adapter if none is set; otherwise it reports only the newly added range, so
     * existing rows are not rebound. In both cases the page load is marked finished.
     */
    internal fun setAdapter(currentSize: Int, addedItems: Int) {
        if (rvPersonalFeedbacks.adapter == null) {
            rvPersonalFeedbacks.adapter = adapter
        } else {
            adapter.notifyItemRangeInserted(currentSize, addedItems)
        }
        isLoading = false
    }

    /**
     * Builds the request for the current offset and person. Position 0 is the account holder, and
     * any other position p maps to family[p - 1]; for example, position 2 gives family[1]. The
     * page size of 20 must match the step used in paging and rollBackPage.
     */
    private fun setRequestData(): PatientFeedbackRequestModel {
        val model = PatientFeedbackRequestModel()
        model.personId = if (mActivity.currentPersonPosition == 0) mActivity.accountData.id
        else mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.id?.toInt()
        if (filteredTypes != null && filteredTypes!!.isNotEmpty()) {
            model.chainType = filteredTypes!![0]
        }
        model.take = 20
        model.skip = skip
        return model
    }


}
