/*
 * Shows the user's screening groups in a list and lets the user accept a group, then reloads the
 * list. Once the view exists, getScreeningGroups asks the server for the groups, stores them in
 * groups and rebuilds the RecyclerView through setAdapter. Each row's pass button asks for
 * confirmation and then calls acceptScreeningGroup; after a successful reply that method calls
 * getScreeningGroups again, so the row shows the server's new state. Both requests share one error
 * path: on a timeout the user may retry the same request, a 401 recreates the activity, and other
 * errors show the server's "message" field in a one-button dialog.
 */
package ab.damumed.healthPassport.screening

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.screening.ScreeningAcceptQueryModel
import ab.damumed.model.screening.ScreeningGroupModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be MainActivity, since the fragment uses it for titles, dialogs, navigation and
 * auth headers.
 */
class ScreeningFragment : Fragment() {
    /**
     * Set in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mActivity: MainActivity
    /**
     * Replaced by the server's list on each successful load; setAdapter reads it.
     */
    var groups: List<ScreeningGroupModel>? = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting the context throws ClassCastException if any activity other than MainActivity
        // hosts the fragment.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_return_metric, container, false)

    override fun onResume() {
        super.onResume()
        // Set on each resume, so the title is restored when the user comes back from a screen such
        // as ScreeningServices.
        mActivity.setTitle(getString(R.string.screening_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts here and not in onCreate because it calls requireView(), which throws
        // before the view exists.
        getScreeningGroups()
    }

    /**
     * Sends the group id to the server. On success the fragment reloads all groups and does not
     * patch the one row.
     */
    fun acceptScreeningGroup(groupId: Int) {
        val query = ScreeningAcceptQueryModel()
        query.groupId = groupId
        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val apiV2 =
            RemoteDataSource.buildApi(Api::class.java)
        apiV2
            .acceptScreeningGroup(AuthToken.getAuthHeaderLoggedIn(mActivity, true), query)
            .enqueue(object :
                Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The reply can arrive after the fragment is detached; without this guard,
                    // requireView and getString would throw IllegalStateException.
                    if (isAdded) {
                        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (isOnline(requireContext())) {
                            // Only a timeout offers a retry. A Retrofit Call runs only once, so
                            // the retry enqueues a clone with this same callback.
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            } else {
                                // Uses the throwable's message when it has one and falls back to a
                                // generic text when it is null.
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only the exact codes 200 and 401 get their own branches; every other code,
                    // including other 2xx codes, reaches the error branch.
                    when {
                        response.code() == 200 -> {
                            try {
                                if (isAdded) {
                                    showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    // The body is not read; a non-null body is enough to trigger
                                    // the reload.
                                    if (response.body() != null) {
                                        getScreeningGroups()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // This branch is reached even if the fragment is detached, because it uses
                        // only the activity; isFinishing keeps a closing activity from being
                        // recreated.
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        }
                        else -> {
                            try {
                                if (isAdded) {
                                    showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    // Throws if there is no error body, if it is not JSON, or if
                                    // the "message" key is missing; the catch below then shows the
                                    // exception text.
                                    val json = JSONObject(response.errorBody()!!.string())
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        json.getString("message"),
                                        mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                // This repeats the isAdded check because the exception may come
                                // from outside the guarded block.
                                if (isAdded) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage
                                            ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Called from onViewCreated and after each accept, so it needs a live view; every call builds
     * a new API instance.
     */
    fun getScreeningGroups() {
        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val apiV2 =
            RemoteDataSource.buildApi(Api::class.java)
        apiV2
            .getScreeningGroups(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object :
                Callback<List<ScreeningGroupModel>> {
                override fun onFailure(call: Call<List<ScreeningGroupModel>>, t: Throwable) {
                    if (isAdded) {
                        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // On retry a clone of the call is enqueued with this callback,
                                    // so a successful retry fills the list as a normal load would.
                                    call.clone().enqueue(this)
                                }
                            } else {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }

                override fun onResponse(
                    call: Call<List<ScreeningGroupModel>>,
                    response: Response<List<ScreeningGroupModel>>
                ) {
                    when {
                        response.code() == 200 -> {
                            try {
                                if (isAdded) {
                                    showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    // A null body shows the empty-state text. An empty but
                                    // non-null list hides that text and binds an adapter with zero
                                    // rows.
                                    if (response.body() != null) {
                                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
                                        // The new list fully replaces the old one, and setAdapter
                                        // then builds a fresh adapter from it.
                                        groups = response.body()
                                        setAdapter()
                                    } else {
                                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        }
                        else -> {
                            try {
                                if (isAdded) {
                                    showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                    // Same parsing as in acceptScreeningGroup: a missing body, bad
                                    // JSON or no "message" key all fall through to the catch.
                                    val json = JSONObject(response.errorBody()!!.string())
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        json.getString("message"),
                                        mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage
                                            ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds a new adapter for each load instead of notifying the old one, so rows are always
     * rebound from the current groups list.
     */
    fun setAdapter() {
        // If groups is null, adapter is null and setting it clears the list.
        val adapter = groups?.let { ScreeningAdapter(it) }
        val lM = LinearLayoutManager(mActivity)
        // The fixed-size hint tells RecyclerView that item changes will not change its own size.
        requireView().findViewById<RecyclerView>(R.id.rvScreenings).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvScreenings).layoutManager = lM
        requireView().findViewById<RecyclerView>(R.id.rvScreenings).adapter = adapter
    }

    /**
     * Keeps no references to child views, so each bind looks them up again with findViewById.
     */
    inner class ScreeningViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_screening, parent, false))

    /**
     * Holds the list it was built with; later loads do not change it because setAdapter makes a
     * new adapter.
     */
    inner class ScreeningAdapter(private val mItems: List<ScreeningGroupModel>) :
        RecyclerView.Adapter<ScreeningViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreeningViewHolder {
            return ScreeningViewHolder(
                LayoutInflater.from(parent.context),
                parent
            )
        }

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: ScreeningViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].name
            // The date line is hidden only when both dates are null or empty.
            if (mItems[position].beginDate.isNullOrEmpty() &&
                mItems[position].endDate.isNullOrEmpty()
            ) {
                holder.itemView.findViewById<TextView>(R.id.txtDate).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtDate).visibility = View.VISIBLE
                // Example: with both dates the text is the "from" string, a space, then the "to"
                // string; with only a begin date it is the "from" string plus a trailing space;
                // with only an end date it is just the "to" string.
                holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                    (if (mItems[position].beginDate.isNullOrEmpty()) "" else "${
                        getString(
                            R.string.from,
                            mItems[position].getFormattedBeginDate()
                        )
                    } ") + if (mItems[position].endDate.isNullOrEmpty()) "" else getString(
                        R.string.to,
                        mItems[position].getFormattedEndDate()
                    )
            }
            // The non-null assertion throws if the resource cannot be loaded.
            var unwrappedDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_circle)!!
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same icon resource.
            val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate()
            DrawableCompat.setTint(
                wrappedDrawable,
                ContextCompat.getColor(requireContext(), R.color.colorUndLime)
            )
            // A null isInvited counts as false, so the label is hidden.
            if (mItems[position].isInvited == true) {
                holder.itemView.findViewById<TextView>(R.id.txtInvited).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtInvited).setCompoundDrawablesWithIntrinsicBounds(
                    wrappedDrawable,
                    null,
                    null,
                    null
                )
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtInvited).visibility = View.GONE
            }
            // An accepted group shows the label with the check icon instead of the pass button, so
            // it cannot be accepted twice from this row.
            if (mItems[position].isAccepted == true) {
                holder.itemView.findViewById<TextView>(R.id.txtWantToPass).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.btnPass).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.txtWantToPass).setCompoundDrawablesWithIntrinsicBounds(
                    wrappedDrawable,
                    null,
                    null,
                    null
                )
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtWantToPass).visibility = View.GONE
                holder.itemView.findViewById<Button>(R.id.btnPass).visibility = View.VISIBLE
            }
            // The next screen gets the row's group as JSON under the key "group" and is opened by
            // the name "ScreeningServices".
            holder.itemView.findViewById<Button>(R.id.btnServices).setSafeOnClickListener {
                val b = Bundle()
                b.putString("group", Gson().toJson(mItems[position]))
                mActivity.runFragment("ScreeningServices", b)
            }
            // The dialog cannot be dismissed by tapping outside it, so the user must pick yes or
            // cancel.
            holder.itemView.findViewById<Button>(R.id.btnPass).setSafeOnClickListener {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.Attention))
                builder.setCancelable(false)
                builder.setMessage(getString(R.string.screening_pass_comment))
                // A row without an id does nothing. Otherwise the id is converted with toInt() and
                // sent, and the reload after success refreshes the row.
                builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
                    mItems[position].id?.let { acceptScreeningGroup(it.toInt()) }
                }
                // Cancel only closes the dialog; no request is sent.
                builder.setNegativeButton(R.string.cancel) { _, _ -> }
                builder.show()
            }
        }
    }
}
