/*
 * Shows the signed-in user's dispensary list from the API in a RecyclerView and opens the
 * "ReceptionType" screen for a tapped item. On first view creation getDispensary fetches the list
 * into the dispensaries field. When the view is rebuilt later, a non-empty list already held is
 * rebound without a request. Both refresh controls call updateDispensary, and only after that
 * request returns 200 does it call getDispensary(true), which reloads the list and reports the
 * result in a dialog. Both request paths share the same handling for timeouts, offline state, 401
 * and error bodies.
 */
package ab.damumed.receptionDoctor.freecategories

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dispensary.DispensaryItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DynamicSurveillanceFragment : Fragment() {

    /**
     * Assigned in onCreate before any other callback uses it, so every later call through it
     * relies on that cast having succeeded.
     */
    lateinit var mActivity: MainActivity
    /**
     * Holds the last fetched list across view rebuilds. It starts empty and becomes null if a 200
     * response has no body.
     */
    var dispensaries : MutableList<DispensaryItemModel>? = arrayListOf()
    // Menu type 5 (dispensary); the main menu opens this screen without arguments.
    var featureType: Int? = 5
    /**
     * Only read when a row is tapped, where it is passed on unchanged to the next screen.
     */
    var featureName: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the host activity is MainActivity, so this fragment can only live
        // inside it.
        mActivity = context as MainActivity
        arguments?.let {
            // When arguments exist, getInt yields 0 for a missing key; without arguments
            // featureType keeps its default 5.
            featureType = it.getInt("featureType")
            featureName = it.getString("featureName")
        }
        // Without this flag the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected, so the toolbar refresh would not exist.
        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The menu is inflated only when the activity's confirmed flag is set, so unconfirmed
        // users get only the in-layout btnUpdate.
        if (mActivity.confirmed)
            inflater.inflate(2131623944, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493073, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.btnRefreshDispansary -> {
                updateDispensary()
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume reapplies it every time the fragment returns to the
        // foreground, not just on creation.
        mActivity.title = getString(2131886714)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here rather than in onCreate because it dereferences view, which exists
        // only after onCreateView.
        initViews()
    }

    private fun initViews() {
        // Both null and an empty list trigger a fetch. So a screen that loaded zero items asks the
        // server again on every view rebuild.
        if (dispensaries.isNullOrEmpty()) {
            getDispensary()
        } else {
            setAdapter()
        }
        view!!.findViewById<RelativeLayout>(R.id.btnUpdate).setSafeOnClickListener {
            updateDispensary()
        }
    }


    /**
     * isUpdate is true only when updateDispensary calls in after a successful update, and it adds
     * a dialog reporting whether the reloaded list has items.
     */
    private fun getDispensary(isUpdate: Boolean=false) {
        // The indicator stays visible until a callback branch turns it off.
        AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java)
            .getDispensary(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<MutableList<DispensaryItemModel>?> {
                override fun onFailure(call: Call<MutableList<DispensaryItemModel>?>, t: Throwable) {
                    // Responses can arrive after the fragment is detached. At that point
                    // getString, requireContext and view would fail, so the whole handler is
                    // skipped.
                    if (isAdded) {
                        AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            // A timeout while still online offers a retry. A Retrofit Call can run
                            // only once, so the retry enqueues a clone with this same callback,
                            // and a second failure goes through the same handling.
                            if (t is SocketTimeoutException) {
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
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }

                override fun onResponse(
                    call: Call<MutableList<DispensaryItemModel>?>,
                    response: Response<MutableList<DispensaryItemModel>?>
                ) {
                    // Only exactly 200 counts as success. Any other 2xx code goes to the error
                    // branch below.
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                // A missing body stores null, which the isNullOrEmpty checks below
                                // treat the same as an empty list.
                                dispensaries = response.body()
                                // After a refresh the user always gets a dialog: one message when
                                // the new list is empty and a different one otherwise.
                                if(isUpdate){
                                    if (dispensaries.isNullOrEmpty()) {
                                        AlertDialog.createOneButtonAlertDialog(
                                            getString(R.string.Attention),
                                            getString(2131886683),
                                            requireContext()
                                        )
                                    } else
                                        AlertDialog.createOneButtonAlertDialog(
                                            getString(R.string.Attention),
                                            getString(2131886684),
                                            requireContext()
                                        )
                                }

                                // setAdapter runs in both branches, so an empty result replaces
                                // stale rows. A null list sets a null adapter, and an empty list
                                // sets an adapter with zero items.
                                if (!dispensaries.isNullOrEmpty()) {
                                    view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.INVISIBLE
                                    setAdapter()
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                                    setAdapter()
                                }

                            }

                        } catch (e: Exception) {
                            // A failure inside this block is only printed and no dialog is shown.
                            e.printStackTrace()
                        }
                    }
                    else if (response.code() == 401) {
                        // An unauthorized response rebuilds the whole activity unless it is
                        // already closing. This branch does not touch the progress indicator.
                        if(!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" key. If the
                            // body is missing, is not JSON or lacks the key, the catch only hides
                            // the indicator and shows no dialog.
                            val errorObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

            })
    }


    /**
     * Each call builds a fresh layout manager and adapter around the current dispensaries
     * reference. The rows are rebuilt rather than updated in place.
     */
    fun setAdapter() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rvDispansary)
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = dispensaries?.let { DispensaryAdapter(it) }
    }

    /**
     * Declared inner so that row clicks can read featureName, featureType and mActivity from the
     * fragment.
     */
    inner class DispensaryAdapter(private val mItems: MutableList<DispensaryItemModel>): RecyclerView.Adapter<DispensaryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DispensaryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return DispensaryViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: DispensaryViewHolder, position: Int) {

            // Only the first item shows the section title
            if(position==0){
                holder.itemView.findViewById<TextView>(R.id.txtDispTitle).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<TextView>(R.id.txtDispTitle).visibility = View.GONE
            }

            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].name
            // setSafeOnClickListener is used here, as on btnUpdate, instead of the plain view
            // click listener.
            holder.itemView.setSafeOnClickListener {

                val bundle = Bundle()
                bundle.putString("featureName", featureName)
                // When featureType is null the key is left out, so the next screen sees no
                // featureType at all.
                featureType?.let { bundle.putInt("featureType", it) }
                // The value 1 is passed on every tap, whichever row is chosen.
                bundle.putInt("receptionTypePosition", 1)

                // The whole item is sent as a Gson JSON string, so the receiving screen must parse
                // it back into DispensaryItemModel.
                val dispansaryData = Gson().toJson(mItems[position] )
                bundle.putString("dispansaryData", dispansaryData)

                mActivity.runFragment("ReceptionType", bundle)

            }
        }

        override fun getItemCount(): Int = mItems.size
    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up each child view on every
     * bind.
     */
    inner class DispensaryViewHolder(inflater: LayoutInflater, container: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(2131493072, container, false))


    /**
     * This request returns no body, and only a 200 status signals success. It holds no list data
     * itself; it only triggers the reload through getDispensary(true).
     */
    private fun updateDispensary() {
        AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        RemoteDataSource.buildApi(Api::class.java)
            .updateDispensary(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<Void?> {
                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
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
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }

                override fun onResponse(
                    call: Call<Void?>,
                    response: Response<Void?>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                // The indicator is hidden just before this call, and getDispensary
                                // shows it again straight away for the reload. The update result
                                // dialog therefore comes from getDispensary, not from this
                                // callback.
                                getDispensary(true)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else if (response.code() == 401) {
                        if(!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // Error bodies are parsed the same way as in getDispensary: a readable
                            // "message" becomes a dialog, and anything else only hides the
                            // indicator.
                            val errorObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

            })
    }
}
