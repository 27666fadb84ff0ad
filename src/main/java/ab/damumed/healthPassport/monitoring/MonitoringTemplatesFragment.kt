/*
 * Shows the server's monitoring templates as a scrolling list that loads 20 at a time, and opens
 * the period screen for a tapped template. initViews resets the paging state and asks for the
 * first page. The response callback appends each page to monitoringTemplates. It creates the
 * adapter on the first non-empty page and otherwise reports the inserted range, then attaches a
 * scroll listener that requests the next page near the end. skip, isLoading and isLastPage are
 * shared by the listener and the callbacks: the listener sets isLoading and advances skip before
 * requesting, and cancelPageLoad rolls both back when a request fails.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringRequestModel
import ab.damumed.model.monitoring.MonitoringTemplateListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MonitoringTemplatesFragment : Fragment() {

    /**
     * Caches the row's two text views so binding only sets their contents.
     */
    inner class MonitoringTemplatesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(2131493131, parent, false)) {
        val txtName: TextView = itemView.findViewById<TextView>(R.id.txtName)
        val txtPeriod: TextView = itemView.findViewById<TextView>(R.id.txtPeriod)
    }

    /**
     * mItems is the fragment's own monitoringTemplates object, so rows appended to its data list
     * by the response callback show up here once the insert is notified.
     */
    inner class MonitoringTemplatesAdapter(
        val mItems: MonitoringTemplateListModel,
        private val context: Context
    ) : RecyclerView.Adapter<MonitoringTemplatesViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.data.size
        }

        override fun onBindViewHolder(holder: MonitoringTemplatesViewHolder, position: Int) {

            holder.txtName.text = mItems.data[position].name
            // The period line is always hidden in this list; only the template name is shown.
            holder.txtPeriod.visibility = View.GONE

            // The click handler reads the row from mItems at the position captured at bind time,
            // and passes its id and name to the "MonitoringCheckPeriod" screen.
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                val bundle = Bundle()
                bundle.putInt("templateId", mItems.data[position].id)
                bundle.putString("monitoringName", mItems.data[position].name)
                mActivity.runFragment("MonitoringCheckPeriod", bundle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonitoringTemplatesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MonitoringTemplatesViewHolder(inflater, parent)
        }
    }

    /**
     * Set in onCreate from the host context, so the fragment must be attached to a MainActivity.
     */
    internal lateinit var mActivity: MainActivity
    /**
     * Assigned when the first page's adapter is built; the scroll listener reads it, and that
     * listener is only added after this assignment.
     */
    internal lateinit var manager: LinearLayoutManager
    /**
     * Offset of the last requested page; it moves in steps of 20 to match the take value in
     * setRequestData.
     */
    internal var skip = 0
    /**
     * True while a next-page request started by scrolling is in flight; it stops the listener from
     * firing duplicate requests.
     */
    internal var isLoading = false
    /**
     * Set once the server returns an empty page, after which scrolling no longer requests more.
     */
    internal var isLastPage = false
    internal var monitoringTemplates = MonitoringTemplateListModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131493136, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Resets paging before the first request. The adapter is detached because monitoringTemplates
     * is replaced with a new object, and the old adapter would still point at the old list; the
     * next successful page builds a fresh adapter on the new one.
     */
    private fun clearData() {
        if (requireView().findViewById<RecyclerView>(R.id.rvTemplates) != null)
            requireView().findViewById<RecyclerView>(R.id.rvTemplates).adapter = null
        isLastPage = false
        isLoading = false
        skip = 0
        monitoringTemplates = MonitoringTemplateListModel()
        monitoringTemplates.data = ArrayList()
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Only a scroll-triggered load has advanced skip, so the rollback is guarded by isLoading.
        // For example, a failure with skip at 40 returns it to 20, and the same page is asked for
        // again on the next scroll.
        if (isLoading) {
            isLoading = false
            skip -= 20
        }
    }

    internal fun getMonitoringTemplates(model: MonitoringRequestModel) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // The progress indicator is shown here and hidden in the callbacks, each time after
        // checking that the fragment is still added.
        AlertDialog.showProgress(avi, true, mActivity)
        api.getMonitoringTemplates(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<MonitoringTemplateListModel> {
                override fun onFailure(call: Call<MonitoringTemplateListModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false, mActivity
                        )
                        // The page is undone when offline or for any non-timeout error. An online
                        // timeout keeps skip and isLoading as they are, because the retry below
                        // resends the same request.
                        if (!requireContext().isOnline() || t !is SocketTimeoutException)
                            cancelPageLoad()
                        if (requireContext().isOnline()) {
                            if (t is SocketTimeoutException) {
                                // A Retrofit call can only be enqueued once, so the retry clones
                                // it and reuses this same callback.
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            } else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later), mActivity
                                )
                        } else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), mActivity
                            )
                    }
                }

                override fun onResponse(
                    call: Call<MonitoringTemplateListModel>,
                    response: Response<MonitoringTemplateListModel>
                ) {
                    when {
                        // The isAdded check comes before any view lookup, because requireView
                        // throws once the fragment's view is gone.
                        response.code() == 200 -> try {
                            if (!isAdded)
                                return
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false, mActivity
                            )
                            if (response.body() != null) {

                                // An empty page marks the end of the list, and the else branch
                                // below shows the empty-state text if nothing at all has loaded.
                                if (response.body()?.data?.size == 0) {
                                    isLastPage = true
                                }
                                if (response.body()?.data?.size!! > 0) {
                                    requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                        View.INVISIBLE
                                    // The old size is recorded before appending so the insert
                                    // notification covers only the new rows. For example, with 20
                                    // rows and a page of 20 it reports positions 20 through 39.
                                    val position = monitoringTemplates.data.size
                                    monitoringTemplates.data.addAll(response.body()!!.data)
                                    // A null adapter means this is the first non-empty page since
                                    // clearData, so the layout manager, adapter and divider are
                                    // set up only once.
                                    if (requireView().findViewById<RecyclerView>(R.id.rvTemplates).adapter == null) {
                                        manager = LinearLayoutManager(mActivity)
                                        requireView().findViewById<RecyclerView>(R.id.rvTemplates).layoutManager =
                                            manager
                                        requireView().findViewById<RecyclerView>(R.id.rvTemplates).adapter =
                                            MonitoringTemplatesAdapter(monitoringTemplates, mActivity)
                                        requireView().findViewById<RecyclerView>(R.id.rvTemplates)
                                            .addItemDecoration(
                                                DividerItemDecoration(
                                                    requireView().findViewById<RecyclerView>(R.id.rvTemplates).context,
                                                    (requireView().findViewById<RecyclerView>(R.id.rvTemplates).layoutManager as LinearLayoutManager).orientation
                                                )
                                            )
                                    } else {
                                        requireView().findViewById<RecyclerView>(R.id.rvTemplates).adapter!!.notifyItemRangeInserted(
                                            position,
                                            monitoringTemplates.data.size - position
                                        )
                                    }
                                    isLoading = false
                                    // Old listeners are cleared before adding one, so each page
                                    // leaves exactly one listener attached instead of stacking
                                    // them.
                                    requireView().findViewById<RecyclerView>(R.id.rvTemplates)
                                        .clearOnScrollListeners()
                                    requireView().findViewById<RecyclerView>(R.id.rvTemplates)
                                        .addOnScrollListener(object :
                                            RecyclerView.OnScrollListener() {
                                            override fun onScrolled(
                                                recyclerView: RecyclerView,
                                                dx: Int,
                                                dy: Int
                                            ) {
                                                super.onScrolled(recyclerView, dx, dy)

                                                val firstVisibleItemPosition =
                                                    manager.findFirstVisibleItemPosition()
                                                val visibleItemCount = manager.childCount
                                                val totalItemCount = manager.itemCount
                                                if (!isLoading && !isLastPage)
                                                    // Fires when the last item is on screen. For
                                                    // example, with first visible 17, 3 visible and 20
                                                    // total, 17 + 3 >= 20 triggers the next page. A
                                                    // negative first position means nothing is laid out
                                                    // yet.
                                                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0)
                                                        when {
                                                            // Lists with fewer than 4 items never ask for
                                                            // another page.
                                                            totalItemCount >= 4 -> {
                                                                isLoading = true
                                                                // skip is advanced before the request is built, so
                                                                // setRequestData sends the new offset. For example,
                                                                // 0 becomes 20 for the second page.
                                                                skip += 20
                                                                getMonitoringTemplates(setRequestData())
                                                            }
                                                        }
                                            }
                                        })


                                } else {
                                    if (monitoringTemplates.data.isEmpty())
                                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                            View.VISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // An unauthorized response recreates the host activity, unless it is
                        // already finishing.
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing)
                                mActivity.recreate()
                        }
                        else -> try {
                            // The page rollback runs before the error body is parsed, so it still
                            // happens if parsing throws.
                            cancelPageLoad()
                            // The error body is expected to be JSON with a "message" field. A
                            // missing body, invalid JSON or a missing field throws into the catch
                            // below, which shows the exception's message instead.
                            val jsonObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false, mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jsonObject.getString("message"), mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false, mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage
                                        ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            })
    }

    private fun initViews() {
        mActivity.title = getString(2131886398)
        // State is reset on every view creation, so coming back to this screen reloads from the
        // first page.
        clearData()
        getMonitoringTemplates(setRequestData())
    }

    /**
     * Builds a request for 20 items starting at the current skip; the listener's steps of 20
     * depend on this take value.
     */
    internal fun setRequestData(): MonitoringRequestModel {
        val model = MonitoringRequestModel()
        model.skip = skip
        model.take = 20
        return model
    }
}
