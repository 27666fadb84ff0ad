/*
 * Shows a paged list of monitorings fetched from the Api in pages of 20, and opens one when it is
 * tapped. initViews resets the paging state through clearData and requests the first page.
 * getMonitorings posts the request that setRequestData builds from the current skip; each
 * non-empty page is appended to the shared monitorings model, with the adapter created on the
 * first page and an inserted range notified after that. A scroll listener, reinstalled after each
 * appended page, advances skip and calls getMonitorings again when the end of the list is reached,
 * and failed requests roll skip back through cancelPageLoad. A 401 reply recreates the activity.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringModel
import ab.damumed.model.monitoring.MonitoringRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MonitoringPassedFragment : Fragment(){

    /**
     * Host activity, set in onCreate and used for the title, dialogs, auth headers and navigation.
     */
    private lateinit var mActivity: MainActivity
    /**
     * Assigned when the first non-empty page creates the adapter; the scroll listener reads its
     * child count, item count and first visible position.
     */
    private lateinit var manager:LinearLayoutManager
    /**
     * Offset of the next page request. It moves by 20 per page, matching take in setRequestData,
     * so pages start at 0, 20, 40 and so on.
     */
    private var skip = 0
    /**
     * Set by the scroll listener before it requests a page, and cleared after a non-empty page
     * has been appended or when that request fails.
     */
    private var isLoading: Boolean? = false
    /**
     * Set once the server returns an empty page; after that the scroll listener stops asking for
     * more.
     */
    private var isLastPage: Boolean? = false
    /**
     * Single model shared with the adapter. Pages are appended to its data in place, so the
     * adapter sees new items without being replaced.
     */
    private var monitorings = MonitoringModel()




    /**
     * Resets paging so that the next request starts at offset 0 with an empty list.
     */
    private fun clearData(){
        if(requireView().findViewById<RecyclerView?>(R.id.rvMonitoring)!=null){
            requireView().findViewById<RecyclerView>(R.id.rvMonitoring).adapter = null
        }
        isLastPage = false
        isLoading = false
        skip = 0
        // A fresh model with an empty data list is what the first page gets appended to.
        monitorings = MonitoringModel()
        monitorings.data = ArrayList()

    }



    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Rolls back only when a scroll-triggered page was pending; the first request runs with
        // isLoading false, so its failure leaves skip at 0. Example: a failed request at skip 40
        // returns skip to 20, and the next scroll asks for 40 again.
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * Requests one page with the given skip and take, and shows the progress indicator until the
     * reply arrives. The Retrofit callback runs later, which is why each UI step checks isAdded
     * first.
     */
    fun getMonitorings(request: MonitoringRequestModel) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val mApi = RemoteDataSource.buildApi(Api::class.java)

        mApi.getMonitorings(AuthToken.getAuthHeaderLoggedIn(mActivity, true), request)
                .enqueue(object : Callback<MonitoringModel> {
                    override fun onFailure(call: Call<MonitoringModel>, t: Throwable) {
                        // The rollback runs even when the fragment is detached, so the paging
                        // state stays consistent.
                        cancelPageLoad()
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }

                    override fun onResponse(call: Call<MonitoringModel>, response: Response<MonitoringModel>) {
                        // Only 200 counts as success; any other code except 401 takes the error
                        // branch.
                        if (response.code() == 200) {

                            try {
                                if (isAdded) {
                                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    if (response.body() != null) {

                                        // An empty page means there is nothing more to load
                                        if (response.body()!!.data.size == 0) isLastPage = true

                                        if (response.body()?.data?.size!!>0) {
                                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.INVISIBLE

                                            val list = response.body()!!.data
                                            // The size before appending is the start of the
                                            // inserted range; for example, 20 items held and 20
                                            // received gives notifyItemRangeInserted(20, 20).
                                            val oldSize = monitorings.data.size
                                            monitorings.data.addAll(list)
                                            // The first non-empty page builds the layout manager,
                                            // the adapter and the divider; later pages only notify
                                            // the insert, so the divider is added once.
                                            if (requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).adapter == null) {
                                                manager = LinearLayoutManager(mActivity)
                                                requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).layoutManager = manager
                                                requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).adapter = MonitoringAdapter(monitorings, mActivity)
                                                requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).context, (requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).layoutManager as LinearLayoutManager).orientation))
                                            } else {

                                                requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).adapter!!.notifyItemRangeInserted(oldSize, monitorings.data.size - oldSize)

                                            }
                                            // Cleared only after the items are in place, so the
                                            // listener cannot start a second request for the same
                                            // offset in the meantime.
                                            isLoading = false

                                            // Load the next page once the end of the list is reached
                                            requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).clearOnScrollListeners()
                                            requireView().findViewById<RecyclerView>(R.id.rvMonitoringList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                                    super.onScrolled(recyclerView, dx, dy)

                                                    // The last item is on screen when the child count
                                                    // plus the first visible position reaches the item
                                                    // count; for example, 6 rows visible from position
                                                    // 14 with 20 items gives 20 >= 20.
                                                    val visibleItemCount: Int = manager!!.childCount
                                                    val totalItemCount: Int = manager!!.itemCount
                                                    val pastVisibleItem: Int = manager!!.findFirstVisibleItemPosition()
                                                    if (!isLoading!!) {
                                                        if (!isLastPage!! && visibleItemCount + pastVisibleItem >= totalItemCount && pastVisibleItem >= 0) {
                                                            // Lists with fewer than 4 items never request
                                                            // another page, and pastVisibleItem >= 0 above rules
                                                            // out the -1 returned when no item is visible.
                                                            if(totalItemCount>=4) {
                                                                // Loading is marked and skip advanced before the
                                                                // call, so the request from setRequestData carries
                                                                // the new offset; cancelPageLoad undoes both if the
                                                                // call fails.
                                                                isLoading = true
                                                                skip += 20
                                                                getMonitorings(setRequestData())
                                                            }
                                                        }
                                                    }
                                                }

                                            })
                                        } else {

                                                // The no-records view appears only when nothing has
                                                // been loaded at all; an empty later page leaves the
                                                // list as it is and only ends paging.
                                                if (monitorings.data == null || monitorings.data.size == 0) {
                                                    requireView().findViewById<LinearLayout>(R.id.txtNoRecords)
                                                            .visibility = View.VISIBLE
                                                }

                                        }

                                    }
                                }

                            } catch (e: Exception) {
                                // Exceptions raised while updating the views are only logged.
                                e.printStackTrace()
                            }


                        } else if (response.code() == 401) {

                            // Unauthorized: restart the activity
                            if (!mActivity.isFinishing) mActivity.recreate()

                        } else {
                            cancelPageLoad()
                            try {

                                // The error body is read as JSON and its "message" field is shown
                                // to the user. If the body is missing or parsing fails, the catch
                                // shows the exception's message or a generic error instead.
                                val jsonObject = JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)
                                }

                            } catch (e: Exception) {
                                if (isAdded) AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                        ?: this@MonitoringPassedFragment.getString(R.string.s_error_try_later), mActivity)
                            }

                        }
                    }
                })
    }


    private fun initViews(){
        mActivity.title = getString(R.string.label_title_monitoring)

        // Runs before the first request, so each new view starts loading from offset 0.
        clearData()
        getMonitorings(setRequestData())
    }

    /**
     * Builds the request from the current skip with a fixed page size of 20, so callers must
     * update skip before calling it.
     */
    fun setRequestData(): MonitoringRequestModel{
        val requestData = MonitoringRequestModel()
        requestData.skip = skip
        requestData.take = 20
        return requestData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity reference is taken from the context in onCreate and cast to MainActivity.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_monitoring_passed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Reads the shared model directly, so its item count grows as pages are appended.
     */
    inner class MonitoringAdapter(private val mItems: MonitoringModel, private val context: Context) : RecyclerView.Adapter<MonitoringViewHolder>() {
        override fun getItemCount(): Int = mItems.data.size
        override fun onBindViewHolder(holder: MonitoringViewHolder, position: Int) {
            holder.txtName.text = mItems.data[position].name
            holder.txtPeriod.text = mItems.data[position].formattedDate


            // Tapping a row opens the MonitoringBlocks screen with the item's id and name, taken
            // at the position this row was bound to.
            AlertDialog.setSafeOnClickListener(holder.itemView){
                val bundle = Bundle()
                bundle.putInt("monitoringId",mItems.data[position].id.toInt())
                bundle.putString("monitoringName",mItems.data[position].name)
                mActivity.runFragment("MonitoringBlocks",bundle)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonitoringViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MonitoringViewHolder(inflater, parent)
        }

    }

    inner class MonitoringViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_monitoring_passed, parent, false)) {

        val txtName: TextView = itemView.findViewById(R.id.txtName)
        val txtPeriod: TextView = itemView.findViewById(R.id.txtPeriod)

        }
    }
