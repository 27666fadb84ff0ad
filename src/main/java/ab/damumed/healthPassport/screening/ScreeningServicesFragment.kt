/*
 * Shows a list of screening services, loaded either from the server for a screening group or from
 * the children of a parent service. onCreate reads the group or service from the fragment
 * arguments as JSON. onViewCreated then either fetches by group or copies the parent service's
 * children into the shared services list. setAdapter binds that list to the RecyclerView, and each
 * row's button opens another instance of this screen with that row as its parent service.
 */
package ab.damumed.healthPassport.screening

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.screening.ScreeningGroupModel
import ab.damumed.model.screening.ScreeningServiceModel
import ab.damumed.model.screening.ScreeningServiceQueryModel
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

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class ScreeningServicesFragment : Fragment() {

    lateinit var mActivity: MainActivity
    /**
     * Starts non-null, but onCreate overwrites it from the arguments and Gson returns null when
     * the "group" key is absent; onViewCreated picks its loading path by whether this is null.
     */
    private var group: ScreeningGroupModel? = ScreeningGroupModel()
    private var service: ScreeningServiceModel? = ScreeningServiceModel()
    /**
     * Shared between the network callback, the child-service path and the adapter, which keeps a
     * reference to this same list rather than a copy.
     */
    var services: MutableList<ScreeningServiceModel> = ArrayList()

    /**
     * Sends a query built from the group's id and inspection id and shows the progress indicator;
     * the callbacks hide it again, and onResponse also returns early without hiding it on a 401.
     */
    private fun findScreeningService() {

        val model = ScreeningServiceQueryModel()
        model.groupId = group?.id
        model.inspectionId = group?.inspectionId

        // Needs the fragment's view, so this may only run after onCreateView, as it does from
        // onViewCreated.
        val llAvi: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
        AlertDialog.showProgress(llAvi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findScreeningService(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model
        ).enqueue(object : Callback<ScreeningServiceModel?> {
            override fun onFailure(call: Call<ScreeningServiceModel?>, t: Throwable) {
                // The response can arrive after the fragment is detached, when view,
                // requireContext and getString would fail, so nothing is shown then.
                if (!isAdded) return
                val llAvi: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
                AlertDialog.showProgress(llAvi, false, mActivity)
                if (isOnline(requireContext())) {
                    // A Retrofit Call can be executed only once, so the retry enqueues a clone
                    // with this same callback and repeats the same failure handling.
                    if (t is SocketTimeoutException) {
                        // Retry the same request once the user confirms
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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

            override fun onResponse(
                call: Call<ScreeningServiceModel?>,
                response: Response<ScreeningServiceModel?>
            ) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        val llAvi: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
                        AlertDialog.showProgress(llAvi, false, mActivity)
                        if (response.body() != null) {
                            view!!.findViewById<TextView>(R.id.txtNoRecords).visibility =
                                View.GONE

                            // The body is one service model, so each successful call appends
                            // exactly one row.
                            response.body()?.run { services.add(this) }

                            setAdapter()

                        } else {
                            view!!.findViewById<TextView>(R.id.txtNoRecords).visibility =
                                View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // An expired session recreates the host activity instead of showing an error,
                    // unless the activity is already finishing.
                    if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                        return
                    }
                    try {
                        if (!isAdded) return

                        val llAvi: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
                        AlertDialog.showProgress(llAvi, false, mActivity)
                        // Expects a JSON error body with a "message" field; a missing body,
                        // non-JSON text or a missing field throws and falls to the catch below,
                        // which shows the exception's own message instead.
                        val err = JSONObject(response.errorBody()!!.string())

                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            err.getString("message"),
                            mActivity
                        )
                    } catch (e: Exception) {
                        if (!isAdded) return
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            e.localizedMessage ?: getString(
                                R.string.s_error_try_later
                            ),
                            mActivity
                        )
                    }
                }
            }

        })
    }

    /**
     * Builds a fresh adapter and layout manager on every call, so the rows always reflect the
     * current contents of services.
     */
    fun setAdapter() {
        val mAdapter: ServicesAdapter = ServicesAdapter(services)

        val mLayoutManager = LinearLayoutManager(mActivity)

        val rvSchedule: RecyclerView = view!!.findViewById(R.id.rvServices)

        rvSchedule.setHasFixedSize(true)
        rvSchedule.layoutManager = mLayoutManager
        rvSchedule.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host to be MainActivity; any other host throws a ClassCastException here.
        mActivity = context as MainActivity

        arguments?.let {
            group = Gson().fromJson(it.getString("group"), ScreeningGroupModel::class.java)
            service = Gson().fromJson(it.getString("service"), ScreeningServiceModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_screening_services, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the list on every new view so a recreated view does not show duplicated rows.
        services = ArrayList<ScreeningServiceModel>()

        if (group != null) {
            findScreeningService()
        } else {
            // This path requires service and its children to be non-null; a null cannot be cast to
            // MutableList and would throw.
            services.addAll(service?.children as MutableList<ScreeningServiceModel>)
            setAdapter()
        }
    }

    inner class ScreeningViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_screening_services_item, parent, false))

    inner class ServicesAdapter(var mItems: List<ScreeningServiceModel>) :
        RecyclerView.Adapter<ScreeningViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreeningViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ScreeningViewHolder(layoutInflater, parent)
        }

        override fun onBindViewHolder(holder: ScreeningViewHolder, position: Int) {

            // Joins code and name, for example code "A1" with name "Blood" gives "A1 - Blood", a
            // null code gives " - Blood", and an empty name gives "A1".
            val label =
                (if (!mItems[position].code.isNullOrEmpty()) mItems[position].code else "") + (if (!mItems[position].name.isNullOrEmpty()) " - " + mItems[position].name else "")
            holder.itemView.findViewById<TextView>(R.id.txtName).text = label

            holder.itemView.findViewById<TextView>(R.id.txtStatus).text = mItems[position].statusName
            val children = mItems[position].children

            // The drill-down button appears only for services that have children, since the next
            // screen lists nothing else.
            if (!children.isNullOrEmpty()) {
                holder.itemView.findViewById<Button>(R.id.btnServices).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<Button>(R.id.btnServices).visibility = View.GONE
            }

            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<Button>(R.id.btnServices)) {
                val bundle = Bundle()
                // The new screen gets only a "service" key, so its group parses to null and it
                // takes the children path in onViewCreated instead of calling the server.
                bundle.putString("service", Gson().toJson(mItems[position]))

                mActivity.runFragment("ScreeningServices", bundle)
            }
        }
    }
}
