/*
 * Shows the signed-in user's sick leaves or certificates in one of two lists, switched by two
 * buttons. The isLeaves flag chooses which endpoint getSickLeaves calls, which RecyclerView
 * setAdapter fills and which button is highlighted. Both endpoints return List<LeaveModel>, so one
 * callback and one adapter serve both tabs. A fetch runs when the view is created and again on a
 * tap of either button, and onResume repaints the buttons and rebinds their listeners. Replies are
 * ignored if the fragment is detached or the tab changed since sending; a 401 recreates the
 * activity, other errors show a dialog, and timeouts offer a retry.
 */
package ab.damumed.healthPassport.sicklists

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.sickleaves.CertificateModel
import ab.damumed.model.sickleaves.LeaveModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SickListsFragment : Fragment() {

    /**
     * Set in onCreate from the host context; the cast means onCreate throws unless the host is
     * MainActivity.
     */
    lateinit var mActivity: MainActivity
    /**
     * Selected tab: true for sick leaves, false for certificates. It outlives onResume, so coming
     * back repaints the same tab.
     */
    private var isLeaves = true
    /**
     * Holds the last non-empty body from either endpoint, so it holds certificates when isLeaves
     * is false; setAdapter reads it.
     */
    var leaves: List<LeaveModel>? = arrayListOf()
    private var certs: List<CertificateModel> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(2131493277, container, false)
        return v
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onViewCreated, so requireView() inside setSwitchBehavior has a view to
        // work on.
        mActivity.title = getString(2131886885)
        setSwitchBehavior()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first load uses the current isLeaves, which is true on a fresh instance.
        getSickLeaves()
    }

    /**
     * Shows the loading indicator, sends the request for the selected tab and handles the reply
     * asynchronously in the callback below.
     */
    private fun getSickLeaves() {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val call: Call<List<LeaveModel>>
        // Captured at send time for the stale check: tap Certificates while the leaves request is
        // in flight, isLeaves becomes false, requestedLeaves stays true, and the late leaves reply
        // is dropped.
        val requestedLeaves = isLeaves
        if (isLeaves) {
            call = RemoteDataSource.buildApi(Api::class.java)
                .getSickLeaves(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
        } else {
            call = RemoteDataSource.buildApi(Api::class.java)
                .getCerts(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
        }

        call.enqueue(object : Callback<List<LeaveModel>> {
            override fun onResponse(
                call: Call<List<LeaveModel>>,
                response: Response<List<LeaveModel>>
            ) {
                if (response.code() == 200) {
                    try {
                        // The response can arrive after the fragment is detached, and
                        // requireView() would then throw. A response for a tab that is no
                        // longer selected is dropped.
                        if (!isAdded || requestedLeaves != isLeaves) return

                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )

                        // A null body or an empty list shows the no-records text.
                        if (!response.body().isNullOrEmpty()) {
                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                View.GONE
                            // Only a non-empty body is stored; an empty one shows the text without
                            // touching leaves or the current adapter.
                            leaves = response.body()
                            setAdapter()
                        } else {
                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                View.VISIBLE
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )
                            // Expects a JSON error body with a "message" key; a null body, bad
                            // JSON or a missing key throws into the catch below, which shows the
                            // exception text or the generic fallback.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                    }
                }
            }

            override fun onFailure(call: Call<List<LeaveModel>>, t: Throwable) {
                // Everything is skipped when detached, since requireView and getString would
                // throw.
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        // Only timeouts get a retry prompt; other failures while online show the
                        // throwable's message, and offline gets the network error text.
                        if (t is SocketTimeoutException) {
                            // Retry the same request with this callback
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so clone makes an identical
                                // fresh request; passing this reuses the same callback, including
                                // its captured requestedLeaves.
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }
        })
    }

    fun setAdapter() {
        // If leaves is null the adapter is null too, and assigning it clears the list.
        val adapter = leaves?.let { SickLeavesAdapter(it) }
        // A LayoutManager can belong to only one RecyclerView, so a new one is built on each call.
        val linearLayoutManager = LinearLayoutManager(mActivity)

        // The target list is chosen from isLeaves; responses for a tab that is no longer selected
        // are dropped before this is called.
        if (isLeaves) {
            requireView().findViewById<RecyclerView>(R.id.rvSickLeaves).apply {
                setHasFixedSize(true)
                layoutManager = linearLayoutManager
                this.adapter = adapter
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvCerts).apply {
                setHasFixedSize(true)
                layoutManager = linearLayoutManager
                this.adapter = adapter
            }
        }

    }

    /**
     * Paints both buttons for the current isLeaves and binds both click handlers.
     */
    private fun setSwitchBehavior() {

        if (isLeaves) {
            requireView().findViewById<Button>(R.id.btnSickLeaves)
                .setBackgroundResource(2131231515)
            requireView().findViewById<Button>(R.id.btnCerts)
                .setBackgroundResource(2131100357)
        } else {
            requireView().findViewById<Button>(R.id.btnSickLeaves)
                .setBackgroundResource(2131100357)
            requireView().findViewById<Button>(R.id.btnCerts)
                .setBackgroundResource(2131231515)
        }

        // Each handler sets isLeaves before getSickLeaves, so the new request and the stale-reply
        // check both see the new tab. The no-records text is hidden so it does not carry over from
        // the other tab before the new reply decides.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnSickLeaves)) {
            requireView().findViewById<Button>(R.id.btnSickLeaves)
                .setBackgroundResource(2131231515)
            requireView().findViewById<Button>(R.id.btnCerts).setBackgroundResource(2131100357)
            isLeaves = true
            requireView().findViewById<RecyclerView>(R.id.rvSickLeaves).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvCerts).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
            getSickLeaves()
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnCerts)) {
            isLeaves = false
            requireView().findViewById<RecyclerView>(R.id.rvSickLeaves).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvCerts).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE

            requireView().findViewById<Button>(R.id.btnSickLeaves)
                .setBackgroundResource(2131100357)
            requireView().findViewById<Button>(R.id.btnCerts).setBackgroundResource(2131231515)
            getSickLeaves()
        }

    }


    inner class SickLeaveViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(2131493276, parent, false))

    /**
     * Binds each LeaveModel to one row. The list is fixed at construction, so new data needs a new
     * adapter, which setAdapter builds.
     */
    inner class SickLeavesAdapter(private val mItems: List<LeaveModel>) : RecyclerView.Adapter<SickLeaveViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SickLeaveViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return SickLeaveViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: SickLeaveViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtType).text = mItems[position].type
            holder.itemView.findViewById<TextView>(R.id.txtOrg).text = mItems[position].organization
            holder.itemView.findViewById<TextView>(R.id.txtDoctorName).text = mItems[position].doctor
            holder.itemView.findViewById<TextView>(R.id.txtStatus).text = mItems[position].status

            // The date line is hidden only when both dates are null or empty.
            if (mItems[position].beginDate.isNullOrEmpty() && mItems[position].endDate.isNullOrEmpty())
                holder.itemView.findViewById<TextView>(R.id.txtDateRange).visibility = View.GONE
            else {
                holder.itemView.findViewById<TextView>(R.id.txtDateRange).visibility = View.VISIBLE
                // Parts are joined in order: begin only gives the begin text plus a trailing
                // space, both give begin text, a space, then end text, and end only gives the end
                // text alone.
                var strToShow = ""

                if (!mItems[position].beginDate.isNullOrEmpty())
                    strToShow += getString(2131886822, mItems[position].formattedBeginDate) + " "

                if (!mItems[position].endDate.isNullOrEmpty())
                    strToShow += getString(2131887342, mItems[position].formattedEndDate)

                holder.itemView.findViewById<TextView>(R.id.txtDateRange).text = strToShow
            }

        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }


}
