/*
 * Shows a server-side list of chat rooms twenty at a time and opens a room's messages when a row
 * is tapped. onViewCreated resets the paging state and asks for the first page. Each successful
 * response appends its rows to the shared rooms list, builds the adapter and scroll listener when
 * the list was empty, and announces the inserted rows. Scrolling to the end raises isLoading,
 * moves skip forward by 20 and requests again, and onPageFailed undoes that step when a request
 * fails.
 */
package ab.damumed.doctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentRoomsBinding
import ab.damumed.databinding.FragmentRoomsItemBinding
import ab.damumed.model.doctor.ChatListQueryModel
import ab.damumed.model.doctor.RoomModelListItemModel
import ab.damumed.model.doctor.RoomModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomsFragment : Fragment() {
    private lateinit var mActivity: MainActivity
    /**
     * Offset sent to the server; it moves in steps of 20 to match the page size requested in
     * getRooms.
     */
    private var skip = 0
    /**
     * The adapter holds this same list instance, so rows appended here appear once the adapter is
     * notified.
     */
    private var rooms: MutableList<RoomModelListItemModel>? = null
    private lateinit var adapter: RoomsAdapter
    /**
     * True while a scroll-triggered page request is in flight. updateAdapter or onPageFailed
     * clears it, and until then no further page is requested.
     */
    private var isLoading = false
    /**
     * Set once a response brings no rows, which stops the scroll listener from asking for more.
     */
    private var isLastPage = false
    private lateinit var manager: LinearLayoutManager
    private var _binding: FragmentRoomsBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; the network callbacks check isAdded
     * before using it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast means this fragment must be hosted by MainActivity, or a ClassCastException is
        // thrown here.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRoomsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        mActivity.title = getString(R.string.rooms)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resetting before the first request means a recreated view starts again from offset zero
        // with an empty list.
        clearData()
        getRooms()
    }

    private fun clearData() {
        isLoading = false
        isLastPage = false
        skip = 0
        rooms = ArrayList()
    }

    private fun getRooms() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val searchRoomListQueryModel = ChatListQueryModel()
        searchRoomListQueryModel.skip = skip
        // This page size must stay equal to the 20 added in the scroll listener and subtracted in
        // onPageFailed.
        searchRoomListQueryModel.take = 20

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getRooms(AuthToken.getAuthHeaderLoggedIn(mActivity, true), searchRoomListQueryModel)
        call.enqueue(object : Callback<RoomModelListModel> {
            override fun onResponse(call: Call<RoomModelListModel>, response: Response<RoomModelListModel>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            val roomsDataModel: RoomModelListModel? = response.body()
                            // A missing or empty page is taken as the end of the data.
                            if (roomsDataModel?.data.isNullOrEmpty()) {
                                isLastPage = true
                                isLoading = false
                            }
                            // Example: with 20 rooms already shown and 20 returned, oldC is 20 and
                            // newC is 20, so positions 20 to 39 are announced as inserted.
                            var c = roomsDataModel?.data?.size ?: 0
                            if (c > 0) {
                                binding.txtNoRecords.visibility = View.GONE
                                val newC: Int? = roomsDataModel?.data?.size
                                var oldC = rooms?.size
                                rooms?.addAll(roomsDataModel?.data as MutableList<RoomModelListItemModel>)

                                // The adapter and scroll listener are built only when this page is
                                // the first one with rows.
                                if (oldC == 0) {
                                    setAdapter()
                                }
                                if (newC != null && oldC != null) {
                                    updateAdapter(oldC, newC)
                                }
                            } else {
                                // If even the first page is empty, an adapter over the empty list
                                // is still attached and the no-records text is shown.
                                if (rooms?.size == 0) {
                                    setAdapter()
                                    binding.txtNoRecords.visibility = View.VISIBLE
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while handling a 200 response is treated like a failed
                        // page, so paging can retry the same offset.
                        onPageFailed()
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // On 401 the activity is recreated, unless it is already finishing.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    onPageFailed()
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            // The error body is read as JSON with a "message" field. If that
                            // fails, the catch below shows the exception's own message.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<RoomModelListModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        // With a network present, a timeout offers a retry that clones the call
                        // and reuses this callback. skip and isLoading are left untouched, so the
                        // retry fetches the same page.
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            onPageFailed()
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        onPageFailed()
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Builds a new adapter over the shared rooms list and attaches it with a linear layout manager
     * and a scroll listener that drives paging.
     */
    fun setAdapter() {
        adapter = RoomsAdapter(rooms!!)
        manager = LinearLayoutManager(mActivity)
        binding.rvRooms.setHasFixedSize(true)
        binding.rvRooms.layoutManager = manager
        binding.rvRooms.adapter = adapter

        binding.rvRooms.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPos: Int = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val itemCount = manager.itemCount
                // load the next page once the end of the list is reached
                if (!isLoading) {
                    // Example: with 20 items, the first visible at 14 and 6 rows on screen, 14 + 6
                    // >= 20, so skip becomes 20 and the next page loads. Lists under 4 items never
                    // trigger paging.
                    if (!isLastPage && (visibleItemCount + firstPos >= itemCount)
                        && firstPos >= 0 && itemCount >= 4) {
                        isLoading = true
                        skip += 20
                        getRooms()
                    }
                }
            }
        })
    }

    fun updateAdapter(oldC: Int, newC: Int) {
        // The second argument is the number of inserted rows, not an end position.
        adapter.notifyItemRangeInserted(oldC, newC)
        isLoading = false
    }

    private fun onPageFailed() {
        // A failed next-page request frees the scroll listener and steps skip back so the same
        // page is requested again.
        if (isLoading) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * mItems is the fragment's rooms list itself, so getItemCount grows as pages are appended.
     */
    inner class RoomsAdapter(private val mItems: List<RoomModelListItemModel>) :
        RecyclerView.Adapter<RoomsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomsViewHolder {
            return RoomsViewHolder(
                FragmentRoomsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RoomsViewHolder, position: Int) {
            holder.binding.txtName.text = mItems[position].name
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                val bundle = Bundle()
                // A room without an id opens Messages with no "roomId" entry in the bundle.
                mItems[position].id?.let { bundle.putInt("roomId", it) }
                bundle.putString("author", mItems[position].name)
                // Navigation goes through the host activity, which selects the fragment by the
                // name "Messages".
                mActivity.runFragment("Messages", bundle)
            }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    inner class RoomsViewHolder(val binding: FragmentRoomsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
