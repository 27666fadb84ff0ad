/*
 * Shows the signed-in user's notifications as a paged list and opens the screen that a tapped
 * notification points to. The status field picks which of two RecyclerViews is shown: 20 shows
 * rvNotifications and any other value shows rvReadNotifications. The same status is sent with
 * every page request, along with skip and a take of 20. Row 0 of the shared notifications list is
 * always a header holding the two filter buttons, so clearData seeds a placeholder model before
 * any page arrives. Opening a notification runs getAgreementCollection and then setViewsData,
 * which routes by the source type in the notification's JSON content, sometimes through
 * togglePerson and getViews first.
 */
package ab.damumed.notifications

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.ViewsListModel
import ab.damumed.model.notifications.MessageItemModel
import ab.damumed.model.notifications.NotificationEventChainModel
import ab.damumed.model.notifications.NotificationsModel
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.questionnaires.QuestionnairesRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SwipeController
import ab.damumed.utils.TinyDB

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the dialog listener so that the more-menu choice made in
 * CheckDocumentTypeDialogFragment comes back through onTypeItemClicked.
 */
class NotificationsFragment : Fragment(), CheckDocumentTypeDialogFragment.Listener {
    private var itemTouchHelper: ItemTouchHelper? = null
    private var dividerItemDecoration: DividerItemDecoration? = null
    private lateinit var manager: LinearLayoutManager
    private lateinit var readManager: LinearLayoutManager
    lateinit var mActivity: MainActivity
    /**
     * Set true just before a next-page request and cleared by setAdapter. While it is true,
     * neither scroll listener sends a request, so a burst of scroll events cannot ask for the same
     * page twice.
     */
    var isLoading: Boolean = false
    /**
     * Reset only by clearData. While it is true, both scroll listeners stop paging.
     */
    var isLastPage: Boolean = false
    /**
     * Offset of the next page. The scroll listeners advance it by 20 per page, matching take in
     * setRequestData. The header placeholder at index 0 is not counted in it.
     */
    private var skip: Int = 0
    /**
     * Backs whichever adapter is current. Element 0 is the header placeholder added by clearData,
     * and every later element is drawn as a notification row.
     */
    var notifications = NotificationsModel()
    /**
     * Filter sent with each request. At 20, initViews builds rvNotifications, otherwise
     * rvReadNotifications. At 10 the header highlights btnOpened, otherwise btnClosed.
     */
    var status: Int = 10
    /**
     * Rebuilt by each init*RV call over the same notifications object, so both lists draw the same
     * rows.
     */
    lateinit var adapter: NotificationsAdapter
    private var swipedPosition: Int = 0

    private var swipeController: SwipeController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be hosted by MainActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = context as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because every init step looks up views through
        // requireView.
        initViews()
    }

    /**
     * Resets paging to the first page and leaves exactly one placeholder row. The adapter draws
     * that row as the header at position 0, so until a page arrives the list shows only the filter
     * header (getItemCount is 1).
     */
    fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        notifications = NotificationsModel()
        notifications.data = ArrayList()
        val model = MessageItemModel()
        (notifications.data as MutableList<MessageItemModel>).add(model)
    }

    private fun initViews() {
        mActivity.title = getString(R.string.notifications)
        // If rows are already present, the chosen list is rebuilt from them and no request is
        // sent.
        if (this.notifications.data != null && this.notifications.data!!.isNotEmpty()) {
            if (this.status == 20) {
                this.initOrdersRV()
            } else {
                this.initOpenedRV()
            }
            this.initDecoration()
        } else {
            // Null or empty data: paging is reset to the placeholder header, the list is built,
            // and page one (skip 0) is requested.
            this.clearData()
            if (this.status == 20) {
                this.initOrdersRV()
            } else {
                this.initOpenedRV()
            }
            this.getNotifications(this.setRequestData())
            // Runs after the init*RV call, so the layout manager set there is replaced by the one
            // the scroll listeners will read.
            this.initDecoration()
        }
    }

    /**
     * Replaces the layout managers of both lists. The scroll listeners read manager and readManager
     * on every scroll event, so each field must stay the instance attached to its list. Both are
     * reassigned and attached together here.
     */
    private fun initDecoration() {
        this.manager = LinearLayoutManager(this.mActivity)
        this.readManager = LinearLayoutManager(this.mActivity)
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
            this.manager
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications).layoutManager =
            this.readManager
    }

    /**
     * Shows rvNotifications, hides the other list, and wires swipe-to-reveal-delete, paging and
     * the scroll-to-top button on it. Only this list gets the swipe handler.
     */
    fun initOrdersRV() {
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications).visibility =
            View.VISIBLE
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications).visibility =
            View.GONE
        this.adapter = NotificationsAdapter(this.notifications)
        this.manager = LinearLayoutManager(this.mActivity)
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications)
            .setHasFixedSize(true)
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
            this.manager

        // Swipes only, in both directions; dragging is disabled by dragDirs 0 and onMove returning
        // false.
        ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Only one row shows its delete button at a time: every flag is cleared first, and
                // then a left swipe sets the flag of the swiped row. A right swipe therefore just
                // hides any open delete button.
                val data = this@NotificationsFragment.notifications.data
                if (data != null) {
                    for (model: MessageItemModel? in data) {
                        if (model == null) continue
                        model.isSwipeActivated = false
                    }
                }
                // A swipe to the left
                if (direction == ItemTouchHelper.LEFT) {
                    // Position 0 is the header; swiping it sets the flag on the placeholder, which
                    // the header binding never reads.
                    val pos: Int = viewHolder.adapterPosition
                    this@NotificationsFragment.notifications.data?.get(pos)?.isSwipeActivated = true
                }
                // Redraws every row, which also brings back the row that ItemTouchHelper swiped
                // out of view.
                adapter.notifyDataSetChanged()
            }

        }).attachToRecyclerView(
            this.requireView().findViewById<RecyclerView>(
                R.id.rvNotifications
            )
        )
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications).adapter =
            this.adapter
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount: Int = this@NotificationsFragment.manager.childCount
                    val totalItemCount: Int = this@NotificationsFragment.manager.itemCount
                    val pastVisibleItems: Int =
                        this@NotificationsFragment.manager.findFirstVisibleItemPosition()
                    // btnListUp appears once the header at position 0 is no longer the first
                    // visible row.
                    if (pastVisibleItems >= 1) {
                        this@NotificationsFragment.requireView().findViewById<FloatingActionButton>(
                            R.id.btnListUp
                        ).visibility = View.VISIBLE
                    } else {
                        this@NotificationsFragment.requireView().findViewById<FloatingActionButton>(
                            R.id.btnListUp
                        ).visibility = View.GONE
                    }

                    if (!this@NotificationsFragment.isLoading && !this@NotificationsFragment.isLastPage) {
                        // Worked example: 8 rows on screen, first visible at 12 and 20 items gives
                        // 8 + 12 = 20 >= 20, so the next page is requested with skip raised to 20.
                        val hasReachedBottom: Boolean =
                            visibleItemCount + pastVisibleItems >= totalItemCount
                        // findFirstVisibleItemPosition returns -1 when no row is visible, which
                        // the >= 0 check excludes. The totalItemCount >= 4 check keeps a
                        // near-empty list (the header plus up to two rows) from triggering paging.
                        if (hasReachedBottom && pastVisibleItems >= 0 && totalItemCount >= 4) {
                            // isLoading is raised before the call so that later scroll events skip
                            // the request, and skip is advanced before setRequestData reads it.
                            this@NotificationsFragment.isLoading = true
                            this@NotificationsFragment.skip += 20
                            this@NotificationsFragment.getNotifications(this@NotificationsFragment.setRequestData())
                        }
                    }
                }
            })

        // Both init methods attach a handler to the same btnListUp, and each one scrolls its own
        // list back to the header.
        AlertDialog.setSafeOnClickListener(
            this.requireView().findViewById<FloatingActionButton>(
                R.id.btnListUp
            )
        ) {
            this@NotificationsFragment.requireView()
                .findViewById<RecyclerView>(R.id.rvNotifications).smoothScrollToPosition(
                    0
                )
        }


    }

    /**
     * Same paging and scroll-to-top behavior as initOrdersRV, but on rvReadNotifications with
     * readManager and no swipe handler.
     */
    fun initOpenedRV() {
        this.requireView().findViewById<RecyclerView>(R.id.rvNotifications).visibility =
            View.GONE
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications).visibility =
            View.VISIBLE
        this.adapter = NotificationsAdapter(this.notifications)
        this.readManager = LinearLayoutManager(this.mActivity)
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications)
            .setHasFixedSize(true)
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications).layoutManager =
            this.readManager
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications).adapter =
            this.adapter
        this.requireView().findViewById<RecyclerView>(R.id.rvReadNotifications)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Reads readManager, the field that initDecoration attaches to this list, not
                    // manager.
                    val visibleItemCount: Int = this@NotificationsFragment.readManager.childCount
                    val totalItemCount: Int = this@NotificationsFragment.readManager.itemCount
                    val pastVisibleItems: Int =
                        this@NotificationsFragment.readManager.findFirstVisibleItemPosition()
                    if (pastVisibleItems >= 1) {
                        this@NotificationsFragment.requireView().findViewById<FloatingActionButton>(
                            R.id.btnListUp
                        ).visibility = View.VISIBLE
                    } else {
                        this@NotificationsFragment.requireView().findViewById<FloatingActionButton>(
                            R.id.btnListUp
                        ).visibility = View.GONE
                    }

                    // Shares isLoading, isLastPage and skip with the other list's listener, so the
                    // bottom test and its guards behave identically.
                    if (!this@NotificationsFragment.isLoading && !this@NotificationsFragment.isLastPage) {
                        val hasReachedBottom: Boolean =
                            visibleItemCount + pastVisibleItems >= totalItemCount
                        if (hasReachedBottom && pastVisibleItems >= 0 && totalItemCount >= 4) {
                            this@NotificationsFragment.isLoading = true
                            this@NotificationsFragment.skip += 20
                            this@NotificationsFragment.getNotifications(this@NotificationsFragment.setRequestData())
                        }
                    }
                }
            })

        AlertDialog.setSafeOnClickListener(
            this.requireView().findViewById<FloatingActionButton>(
                R.id.btnListUp
            )
        ) {
            this@NotificationsFragment.requireView()
                .findViewById<RecyclerView>(R.id.rvReadNotifications).smoothScrollToPosition(
                    0
                )
        }

    }

    /**
     * Builds the page request from the current state, so callers must update skip first, as the
     * scroll listeners do. Example: the third page at status 20 sends skip 40, take 20 and status
     * 20.
     */
    fun setRequestData(): QuestionnairesRequestModel {
        val request = QuestionnairesRequestModel()
        request.skip = this.skip
        request.take = 20
        request.status = this.status
        return request
    }

    /**
     * pos is the adapter position of the row, with the header counted as 0. It is handed to
     * DeleteNotificationCallback along with this fragment. The progress indicator shown here is
     * not hidden in this method.
     */
    fun deleteNotification(notificationId: String, pos: Int) {
        AlertDialog.showProgress(this.requireView().findViewById(R.id.avi), true, this.mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.deleteMessage(AuthToken.getAuthHeaderLoggedIn(this.mActivity, true), notificationId)
            .enqueue(DeleteNotificationCallback(this, pos))
    }

    /**
     * Reached only from onTypeItemClicked at position 0. The reply goes to
     * ReadAllNotificationsCallback with this fragment.
     */
    private fun readAllNotifications() {
        AlertDialog.showProgress(this.requireView().findViewById(R.id.avi), true, this.mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.readAllMessages(AuthToken.getAuthHeaderLoggedIn(this.mActivity, true))
            .enqueue(ReadAllNotificationsCallback(this))
    }

    /**
     * Same pattern as deleteNotification: pos and this fragment go to ReadNotificationCallback,
     * and the progress indicator stays visible after this method returns.
     */
    fun readNotification(notificationId: String, pos: Int) {
        AlertDialog.showProgress(this.requireView().findViewById(R.id.avi), true, this.mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.readMessage(AuthToken.getAuthHeaderLoggedIn(this.mActivity, true), notificationId)
            .enqueue(ReadNotificationCallback(this, pos))
    }

    /**
     * The new rows start at itemCount, the size the caller passes before appending. For example,
     * itemCount 20 with newItemCount 20 notifies positions 20 to 39. Clearing isLoading here is
     * what lets the scroll listener request the next page.
     */
    fun setAdapter(itemCount: Int, newItemCount: Int) {
        this.adapter.notifyItemRangeInserted(itemCount, newItemCount)
        this.isLoading = false
    }

    /**
     * Callers prepare the paging state first: initViews after clearData, and the scroll listeners
     * after raising isLoading and skip. The reply goes to GetNotificationsCallback with this
     * fragment.
     */
    fun getNotifications(model: QuestionnairesRequestModel) {
        AlertDialog.showProgress(this.requireView().findViewById(R.id.avi), true, this.mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getMessages(AuthToken.getAuthHeaderLoggedIn(this.mActivity, true), model)
            .enqueue(GetNotificationsCallback(this))
    }

    /**
     * Check run before opening a notification's target. The account must be confirmed
     * (mActivity.confirmed) and the fetched agreement collection must have status 20. Status 10
     * shows the agreement dialog instead, and any other status or a null body does nothing
     * further.
     */
    fun getAgreementCollection(notificationData: MessageItemModel?) {
        AlertDialog.showProgress(this.requireView().findViewById(R.id.avi), true, this.requireActivity())
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAgreementCollection(AuthToken.getAuthHeaderLoggedIn(this.mActivity, true))
            .enqueue(object : Callback<AgreementCollectionModel> {
                override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {
                    // Each branch hides progress only while the fragment is added, because
                    // requireView and requireActivity throw once it is detached.
                    if (this@NotificationsFragment.isAdded) {
                        AlertDialog.showProgress(
                            this@NotificationsFragment.requireView().findViewById(
                                R.id.avi
                            ), false, this@NotificationsFragment.requireActivity()
                        )
                        AlertDialog.createOneButtonAlertDialog(
                            this@NotificationsFragment.getString(R.string.Attention),
                            t.message.toString(),
                            this@NotificationsFragment.requireContext()
                        )
                    }

                }

                override fun onResponse(
                    call: Call<AgreementCollectionModel>,
                    response: Response<AgreementCollectionModel>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (this@NotificationsFragment.isAdded) {
                                AlertDialog.showProgress(
                                    this@NotificationsFragment.requireView().findViewById(
                                        R.id.avi
                                    ), false, this@NotificationsFragment.requireActivity()
                                )
                                val model = response.body()
                                // Stored on the activity on every 200 reply, even when the account
                                // is unconfirmed.
                                this@NotificationsFragment.mActivity.agreementCollection = model
                                if (this@NotificationsFragment.mActivity.confirmed) {
                                    if (this@NotificationsFragment.mActivity.agreementCollection != null && this@NotificationsFragment.mActivity.agreementCollection!!.status == 20) {
                                        this@NotificationsFragment.setViewsData(
                                            notificationData
                                        )
                                    } else if (this@NotificationsFragment.mActivity.agreementCollection != null && this@NotificationsFragment.mActivity.agreementCollection!!.status == 10) {
                                        this@NotificationsFragment.mActivity.showAgreementDialog()
                                    }
                                } else {
                                    this@NotificationsFragment.mActivity.showConfirmAccountDialog()
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions inside the 200 branch, including any thrown by
                            // setViewsData, only hide the progress indicator.
                            e.printStackTrace()
                            AlertDialog.showProgress(
                                this@NotificationsFragment.requireView().findViewById(
                                    R.id.avi
                                ), false, this@NotificationsFragment.requireActivity()
                            )
                        }

                    } else if (response.code() == 404) {
                        // A 404 reply shows a non-cancelable dialog with the
                        // not_confirmed_for_protection text and an OK button that has no action of
                        // its own.
                        if (this@NotificationsFragment.isAdded) {
                            val builder: androidx.appcompat.app.AlertDialog.Builder =
                                androidx.appcompat.app.AlertDialog.Builder(
                                    this@NotificationsFragment.requireContext()
                                )
                            AlertDialog.showProgress(
                                this@NotificationsFragment.requireView().findViewById(
                                    R.id.avi
                                ), false, this@NotificationsFragment.requireActivity()
                            )
                            builder.setTitle(this@NotificationsFragment.getString(R.string.Attention))
                            builder.setCancelable(false)
                            builder.setMessage(this@NotificationsFragment.getString(R.string.not_confirmed_for_protection))
                            builder.setPositiveButton(R.string.ok) { _, _ ->
                            }
                            builder.show()
                        }
                    } else if (this@NotificationsFragment.isAdded) {
                        AlertDialog.showProgress(
                            this@NotificationsFragment.requireView().findViewById(
                                R.id.avi
                            ), false, this@NotificationsFragment.requireActivity()
                        )
                        // Other codes show the "message" field of the JSON error body. A missing
                        // body or field shows the exception's text instead.
                        try {
                            val jsonObject = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(
                                this@NotificationsFragment.getString(R.string.Attention),
                                jsonObject.getString("message"),
                                this@NotificationsFragment.requireContext()
                            )
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                            // localizedMessage can be null; in that case the generic try-later
                            // string is shown.
                            AlertDialog.createOneButtonAlertDialog(this@NotificationsFragment.getString(R.string.Attention), e2.localizedMessage ?: this@NotificationsFragment.getString(R.string.s_error_try_later), this@NotificationsFragment.requireContext())
                        }
                    }
                }

            })
    }

    /**
     * Parses the notification's JSON content, and its notificationSourceTypeId picks the target.
     * 14 opens Questionnaires. 10001 opens ConsentDocumentDetail and 10002 opens
     * PublicConsentDetail, each with uid in the bundle. 10003 opens Messages with roomId when
     * present. 20 with a non-null chainType loads event views. Any other source does nothing.
     */
    fun setViewsData(notificationData: MessageItemModel?) {
        val gson = Gson()
        val model =
            gson.fromJson<NotificationEventChainModel>(
                notificationData?.content,
                NotificationEventChainModel::class.java
            )
        val chainType: Int? = model.chainType
        val eventSource: Int? = model.notificationSourceTypeId
        if (eventSource == 14) {
            this.mActivity.runFragment("Questionnaires", null)
        } else if (eventSource == 10001 || eventSource == 10002) {
            val surveyUid = model.uid
            val bundle = Bundle()
            bundle.putString("uid", surveyUid)
            if (eventSource == 10001) {
                this.mActivity.runFragment("ConsentDocumentDetail", bundle)
            } else if (eventSource == 10002) {
                this.mActivity.runFragment("PublicConsentDetail", bundle)
            }
        } else if (eventSource != 10003) {
            // Any source besides 14, 10001, 10002 and 10003 ends here silently unless it is 20
            // with a chainType set.
            if (chainType != null && eventSource == 20) {
                val externalCase: String? = model.externalCase
                // Requests the first 20 views of this one chain type for the given external case,
                // feedbacks included.
                val chainsModel = ChainsModel()
                val chains = ArrayList<Int>()
                chains.add(chainType)
                chainsModel.chainTypes = chains
                chainsModel.externalCase = externalCase
                chainsModel.skip = 0
                chainsModel.take = 20
                chainsModel.excludeFeedbacks = false
                // A notification about another person (personId set and different from the
                // account's masterDataId) first switches to that person through togglePerson.
                // Otherwise the account's own access token is copied into event_token. Both paths
                // write event_token before getViews, which authenticates with
                // AuthToken.getEventHeader. accountData must be loaded whenever personId is set,
                // or the !! throws.
                if (model.personId != null && model.personId != this.mActivity.accountData!!.masterDataId) {
                    if (model.personId != null) {
                        this.togglePerson(model.personId!!, chainsModel)
                    }
                } else {
                    val tinyDB = TinyDB(this.requireContext())
                    tinyDB.putString("event_token", tinyDB.getString("access_token"))
                    this.getViews(chainsModel)
                }
            }
        } else {
            val roomId = model.roomId
            val bundle = Bundle()
            if (roomId != null) {
                bundle.putInt("roomId", roomId)
            }
            this.mActivity.runFragment("Messages", bundle)
        }
    }

    /**
     * On a 200 reply, the body text prefixed with "Bearer " is stored as event_token, and getViews
     * then runs with the prepared chain request. Failures and other codes end silently; this path
     * shows no progress indicator, so there is none to hide.
     */
    private fun togglePerson(id: Int, notificationData: ChainsModel) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.togglePerson(
            AuthToken.getAuthHeaderLoggedIn(
                this.requireContext(),
                true
            ), id
        ).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The reply can arrive after the fragment is detached; returning early keeps
                // requireContext from throwing.
                if (!isAdded) return
                if (response.code() == 200) {
                    val eventToken = "Bearer " + response.body()?.string()
                    val tinyDB = TinyDB(this@NotificationsFragment.requireContext())
                    tinyDB.putString("event_token", eventToken)

                    this@NotificationsFragment.getViews(notificationData)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    /**
     * Opens EventsDetail for the first returned view only, passing that view back as a JSON string
     * under EventsDetailInfo. An empty or null list only hides the progress indicator.
     */
    private fun getViews(notificationData: ChainsModel) {
        AlertDialog.showProgress(this.requireView().findViewById(R.id.avi), true, this.requireActivity())
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getViews(AuthToken.getEventHeader(requireContext(), true), notificationData)
                .enqueue(object : Callback<ViewsListModel> {
                    override fun onFailure(call: Call<ViewsListModel>, t: Throwable) {
                        if (!this@NotificationsFragment.isAdded) return
                        AlertDialog.showProgress(
                            this@NotificationsFragment.requireView().findViewById(
                                R.id.avi
                            ), false, this@NotificationsFragment.requireActivity()
                        )
                    }

                    override fun onResponse(
                        call: Call<ViewsListModel>,
                        response: Response<ViewsListModel>
                    ) {
                        if (response.code() == 200) {
                            try {
                                // This return sits inside the try, so a detached fragment skips
                                // both the navigation and the catch block.
                                if (!this@NotificationsFragment.isAdded) return
                                AlertDialog.showProgress(
                                    this@NotificationsFragment.requireView().findViewById(
                                        R.id.avi
                                    ), false, this@NotificationsFragment.requireActivity()
                                )
                                var model = response.body()
                                if (model?.data != null && model.data!!.isNotEmpty()) {
                                    var item = model.data?.get(0)
                                    val gson = Gson()
                                    val showModel = gson.toJson(item)
                                    val bundle = Bundle()
                                    bundle.putString("EventsDetailInfo", showModel)
                                    this@NotificationsFragment.mActivity.runFragment("EventsDetail", bundle)
                                }
                            } catch (e: Exception) {
                                if (!this@NotificationsFragment.isAdded) return
                                AlertDialog.showProgress(
                                    this@NotificationsFragment.requireView().findViewById(
                                        R.id.avi
                                    ), false, this@NotificationsFragment.requireActivity()
                                )
                                e.printStackTrace()
                            }
                        } else {
                            if (!this@NotificationsFragment.isAdded) return
                            AlertDialog.showProgress(
                                this@NotificationsFragment.requireView().findViewById(
                                    R.id.avi
                                ), false, this@NotificationsFragment.requireActivity()
                            )
                        }
                    }
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_notifications, container, false)
        return view
    }

    /**
     * Asks the activity to rebuild its options menu, so the items this fragment inflated in
     * onCreateOptionsMenu are not kept after it is gone.
     */
    override fun onDestroy() {
        this.mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * The more action opens a choice dialog whose index 0 is mark-all-read and index 1 is cancel,
     * matching the check in onTypeItemClicked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more) {
            val list = ArrayList<String>()
            list.add(this.getString(R.string.s_mark_all_read))
            list.add(this.getString(R.string.s_cancel))
            val fragment: CheckDocumentTypeDialogFragment = CheckDocumentTypeDialogFragment.newInstance(
                list
            )
            fragment.show(this.childFragmentManager, "dialog")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_notifications, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Any other position, including cancel at 1, triggers nothing here.
     */
    override fun onTypeItemClicked(position: Int) {
        if (position == 0) {
            this.readAllNotifications()
        }
    }

    /**
     * Position 0 always gets the header view type (77) and every other position a notification row
     * (0), so the data list must keep its placeholder at index 0. getItemCount dereferences data
     * with !!, so data must be non-null whenever the list is attached; clearData ensures this.
     */
    inner class NotificationsAdapter(val mItems: NotificationsModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val headerType = 77
        private var contentType = 0

        override fun getItemViewType(position: Int): Int = if (position == 0) this.headerType else this.contentType

        override fun getItemCount(): Int = this.mItems.data!!.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == this.contentType) {
                val inflater = LayoutInflater.from(parent.context)
                return NotificationsViewHolder(
                    inflater,
                    parent
                )
            }
            val inflater = LayoutInflater.from(parent.context)
            return NotificationsHeaderViewHolder(
                inflater,
                parent
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The click handlers capture the position at bind time. The delete button shows only
            // on the row whose isSwipeActivated flag was set by onSwiped.
            if (this.getItemViewType(position) == this.contentType) {
                val notificationData = this.mItems.data?.get(position)
                holder.itemView.findViewById<TextView>(R.id.txtNotification).text =
                    this.mItems.data?.get(position)?.message
                holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                    this.mItems.data?.get(position)?.formattedDate
                if (
                        notificationData?.isSwipeActivated == true) {
                    holder.itemView.findViewById<TextView>(R.id.deleteButton).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.deleteButton).visibility =
                        View.GONE
                }
                AlertDialog.setSafeOnClickListener(
                    holder.itemView.findViewById<TextView>(
                        R.id.deleteButton
                    ), NotificationDeleteClick(
                        this@NotificationsFragment, position
                    )
                )
                AlertDialog.setSafeOnClickListener(
                    holder.itemView,
                    NotificationOpenClick(
                        this,
                        position,
                        this@NotificationsFragment
                    )
                )
            } else {
                // Highlights the tab matching status: 10 marks btnOpened as active, and any other
                // value marks btnClosed. Both tab handlers receive this holder and the fragment.
                if (this@NotificationsFragment.status == 10) {
                    holder.itemView.findViewById<Button>(R.id.btnOpened).setBackgroundResource(
                        R.drawable.active_filter_button
                    )
                    holder.itemView.findViewById<Button>(R.id.btnClosed).setBackgroundResource(
                        R.color.white
                    )
                } else {
                    holder.itemView.findViewById<Button>(R.id.btnClosed).setBackgroundResource(
                        R.drawable.active_filter_button
                    )
                    holder.itemView.findViewById<Button>(R.id.btnOpened).setBackgroundResource(
                        R.color.white
                    )
                }
                AlertDialog.setSafeOnClickListener(
                    holder.itemView.findViewById<Button>(
                        R.id.btnOpened
                    ), OpenedTabClick(
                        holder, this@NotificationsFragment
                    )
                )
                AlertDialog.setSafeOnClickListener(
                    holder.itemView.findViewById<Button>(
                        R.id.btnClosed
                    ), ClosedTabClick(
                        holder, this@NotificationsFragment
                    )
                )
            }
        }
    }

    /**
     * Holders carry no fields; views are found in itemView on each bind.
     */
    inner class NotificationsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.row_notification_item, parent, false)
    )

    inner class NotificationsHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
        inflater.inflate(R.layout.row_notification_header, parent, false)
    )
}
