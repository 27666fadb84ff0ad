/*
 * Shows a paged list of helpdesk questions in a RecyclerView and loads them from the FAQ endpoint
 * 20 at a time. onViewCreated calls initViews. That either rebinds the rows already held in
 * questions, or clears the paging state, sets up the list and requests the first page. The request
 * callback appends each page to the shared questions model and updates the adapter through
 * setAdapter. A scroll listener raises skip and asks for the next page once the end is reached.
 * isLoading, isLastPage and skip form the paging state: isLoading blocks overlapping requests, and
 * rewindPage undoes a skip step when a page fails.
 */
package ab.damumed.helpdesk

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.helpdesk.FaqModel
import ab.damumed.model.tutorials.TutorialsRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaqFragment : Fragment() {

    /**
     * Set in onCreate by casting the host context, so this fragment must be hosted by a
     * MainActivity or that cast throws.
     */
    lateinit var mActivity: MainActivity
    private lateinit var adapter: FaqAdapter
    private lateinit var manager: LinearLayoutManager

    /**
     * The adapter holds this same object, so rows appended to questions.data show up in the list
     * without copying.
     */
    var questions = FaqModel()
    /**
     * True from the moment a request is sent until its page is added, the last page is found, or
     * the page is rewound; the scroll listener asks for nothing while it is true.
     */
    var isLoading = false
    var isLastPage = false
    /**
     * Offset of the page being requested; it moves in steps of 20 to match the take set in
     * setRequestData.
     */
    private var skip = 0
    private var firstVisiblePosition = 0

    /**
     * Must run before initFaqRV: it replaces questions with a fresh model and detaches the old
     * adapter. initFaqRV only attaches its new adapter when none is set.
     */
    private fun clearData() {
        isLoading = false
        isLastPage = false
        skip = 0
        questions = FaqModel()
        questions.data = arrayListOf()
        requireView().findViewById<RecyclerView>(R.id.rvFaq).adapter = null
        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
    }

    /**
     * Shows the progress indicator and marks a load as running before the asynchronous call; every
     * outcome below either clears isLoading or leaves it set for a retry.
     */
    private fun getQuestions(model: TutorialsRequestModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        isLoading = true
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getFaq(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<FaqModel> {
                override fun onFailure(call: Call<FaqModel>, t: Throwable) {
                    // Only a timeout retried through showSignInErrorDialog keeps the page pending.
                    if (view == null || t !is SocketTimeoutException || !isOnline(requireContext())) rewindPage()
                    // The response can arrive after the fragment is detached or its view is
                    // destroyed, where requireView would throw.
                    if (view != null) {
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        // Offline gives a network error. Online, a timeout offers a retry, and any
                        // other failure shows the throwable's message.
                        if (isOnline(requireContext()))
                            if (t is SocketTimeoutException)
                                mActivity.showSignInErrorDialog {
                                    // A Call can only be sent once, so the retry enqueues a copy
                                    // with this same callback; the page stays pending meanwhile.
                                    call.clone()
                                        .enqueue(this)
                                }
                            else AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }

                override fun onResponse(call: Call<FaqModel>, response: Response<FaqModel>) {
                    // Only 200 is treated as success; any other code, including other 2xx codes,
                    // goes to the error branch.
                    if (response.code() == 200) {
                        try {
                            if (view != null) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )
                            }
                                // Example: with 45 questions, pages at skip 0, 20 and 40 return
                                // 20, 20 and 5 rows. The next scroll asks for skip 60, gets an
                                // empty page and sets isLastPage, which stops further requests.
                                response.body()?.let {
                                    if (it.data.size == 0) {
                                        isLastPage = true
                                        isLoading = false
                                    }
                                    if (it.data.size > 0) {
                                        // Taken before addAll so the inserted range starts after
                                        // the old rows: with 20 held and 20 arriving, positions 20
                                        // to 39 are reported.
                                        val startPosition = questions.data.size
                                        questions.data.addAll(it.data)
                                        // Without a view the rows are kept for initFaqRV.
                                        if (view != null) setAdapter(startPosition, it.data.size) else isLoading = false
                                    } else if (view != null && questions.data != null && questions.data.size == 0) {
                                        // Reached only when a page is empty and nothing was loaded
                                        // before, so an empty later page just ends paging without
                                        // showing this message.
                                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                            View.VISIBLE
                                    }
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A 401 recreates the hosting activity unless it is already finishing, and
                        // this response is not rewound.
                        if (response.code() == 401) {
                            if (!mActivity.isFinishing) mActivity.recreate()
                        } else {
                            // Steps skip back before showing the error, so scrolling to the end
                            // requests the same page again.
                            rewindPage()
                            try {
                                if (view != null) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    // Expects a JSON error body with a message field. If it is
                                    // missing or not JSON, the catch below shows that exception's
                                    // message instead, as long as the fragment is still attached.
                                    val jObjError = JSONObject(response.errorBody()!!.string())
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds the adapter over the current questions model and keeps any adapter already attached;
     * the scroll listener added here drives paging.
     */
    private fun initFaqRV() {
        adapter = FaqAdapter(questions, mActivity)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvFaq).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvFaq).layoutManager = manager
        if (requireView().findViewById<RecyclerView>(R.id.rvFaq).adapter == null)
            requireView().findViewById<RecyclerView>(R.id.rvFaq).adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.rvFaq).context,
            (requireView().findViewById<RecyclerView>(R.id.rvFaq).layoutManager as LinearLayoutManager).orientation
        )
        requireView().findViewById<RecyclerView>(R.id.rvFaq)
            .addItemDecoration(dividerItemDecoration)
        // Requests the next page once the end of the list is reached
        requireView().findViewById<RecyclerView>(R.id.rvFaq)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    // The up button appears once the first visible row is at index 1 or later.
                    if (firstVisibleItemPosition >= 1)
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.VISIBLE
                    else requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                        View.GONE

                    if (!isLoading)
                        if (!isLastPage)
                            // Example: 20 rows, first visible 12 and 8 on screen gives 20 >= 20,
                            // so skip goes from 0 to 20. A first visible value of -1, which an
                            // empty list reports, and lists under 4 rows never trigger paging.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                                // Set before the call so further scroll events in the same gesture
                                // cannot send a second request for this page.
                                isLoading = true
                                skip += 20
                                getQuestions(setRequestData())
                            }
                }
            })
        if (firstVisiblePosition >= 1)
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                View.VISIBLE
        else requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
            View.GONE
        // Scrolls back to the top and resets the stored position that decides the button's first
        // visibility.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<FloatingActionButton>(R.id.btnListUp)) {
            requireView().findViewById<RecyclerView>(R.id.rvFaq).smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }
    }

    /**
     * Reuses loaded rows when the view is rebuilt, for example on return from the detail screen,
     * instead of fetching from skip 0 again.
     */
    private fun initViews() {
        mActivity.setTitle(getString(R.string.questionsAndAnswers))
        if (questions.data != null && questions.data.isNotEmpty()) initFaqRV()
        else {
            clearData()
            initFaqRV()
            getQuestions(setRequestData())
        }
    }

    /**
     * Inner so it can call the fragment's startActivity and mActivity when a row is tapped.
     */
    inner class FaqAdapter(
        private val mItems: FaqModel,
        private val context: Context
    ) : RecyclerView.Adapter<FaqViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
            val mInflater = LayoutInflater.from(parent.context)
            return FaqViewHolder(mInflater, parent)
        }

        // Opens the link when the question has no description, otherwise shows the detail screen
        override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
            holder.txtName.text = mItems.data[position].title
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                // A link opens only when the description is null or empty and the url is not
                // empty. If the description is an empty string and there is no url, the detail
                // screen opens. If the description is null and there is no url, nothing happens.
                if (mItems.data[position].description.isNullOrEmpty() && (mItems.data[position].url != null && mItems.data[position].url!!.isNotEmpty())) {
                    try {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(mItems.data[position].url)
                        )
                        // Failures to start the activity, such as no app handling the URI, are
                        // caught and only printed.
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (mItems.data[position].description != null) {
                    val bundle = Bundle()
                    // The whole item is passed as JSON under the key question to the FaqDetail
                    // screen.
                    bundle.putString("question", Gson().toJson(mItems.data[position]))
                    mActivity.runFragment("FaqDetail", bundle)
                }
            }
        }

        override fun getItemCount(): Int {
            return mItems.data.size
        }
    }

    class FaqViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_faq, parent, false)) {
        /**
         * The only view the adapter fills; the click listener is set on the whole item view.
         */
        val txtName: TextView = itemView.findViewById(R.id.txtName)
    }

    /**
     * If no adapter is attached yet, attaching it shows all rows. Otherwise only the new range is
     * announced. Either way the load is finished.
     */
    private fun setAdapter(startPosition: Int, itemCount: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvFaq).adapter == null)
            requireView().findViewById<RecyclerView>(R.id.rvFaq).adapter = adapter
        else adapter.notifyItemRangeInserted(startPosition, itemCount)
        isLoading = false
    }

    // Undoes the skip step of a page that did not arrive, so scrolling can ask for it again.
    private fun rewindPage() {
        isLoading = false
        // Example: a failed page at skip 40 returns skip to 20. At 0 it stays 0, so skip never
        // goes negative.
        if (skip > 0) skip -= 20
    }

    private fun setRequestData(): TutorialsRequestModel {
        val request = TutorialsRequestModel()
        // Page size; it must match the step of 20 used by the scroll listener and rewindPage.
        request.take = 20
        request.skip = skip
        return request
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.helpdesk_fragment,
            container,
            false
        )
    }

    /**
     * Runs each time the view is created, so all view setup goes through initViews after the
     * layout exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
