/*
 * Shows the pregnancy types fetched from the server. When one is tapped, it fetches that type's
 * records and opens either a detail screen or a list screen through the host activity. The types
 * load in onViewCreated, are kept in pregnantTypes and are bound by the inner adapter, whose row
 * clicks call findPregnantView with the row's id and name. Both network calls handle results the
 * same way: they hide the progress indicator, recreate the activity on 401, show the server's
 * "message" in a dialog for other error codes, and offer a retry on timeout that re-enqueues a
 * clone of the call. Results are passed onward as Gson JSON strings inside a Bundle.
 */
package ab.damumed.healthPassport.pregnant

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.pregnant.PregnantViewModel
import ab.damumed.model.pregnant.PregnantViewQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_pregnant_types.view.*
import kotlinx.android.synthetic.main.item_health_passport_menu.view.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class PregnantTypesFragment() : Fragment() {

    /**
     * Set in onCreate by casting the context, so a host that is not a MainActivity throws
     * ClassCastException there. Every callback, dialog and auth header here uses it.
     */
    lateinit var mActivity: MainActivity
    /**
     * Stays empty when there are no arguments or the key is missing. It is forwarded only in the
     * empty-200 branch of findPregnantView.
     */
    private var menuName = ""

    /**
     * Replaced, not appended to, on each successful load. The adapter keeps the list it was given
     * in setAdapter.
     */
    private var pregnantTypes: MutableList<DictionaryModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any request, since both requests read the auth header from mActivity.
        mActivity = context as MainActivity

        // The title is changed only when arguments exist. Otherwise the activity keeps its current
        // title.
        arguments?.apply {
            menuName = getString("menuName") ?: ""
            mActivity.title = menuName
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pregnant_types, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreate because getPregnantTypes dereferences view!! at
        // once, and view is null before onCreateView returns.
        getPregnantTypes()
    }

    private fun getPregnantTypes() {
        // Avoids re-showing an indicator that is already visible.
        if (!view!!.avi.isShown) {
            view!!.avi.showProgress(true, mActivity)
        }
        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        api.getPregnantTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<List<DictionaryModel>> {
                override fun onResponse(call: Call<List<DictionaryModel>>, response: Response<List<DictionaryModel>>) {
                    // The response may arrive after the fragment has left its activity, so the
                    // indicator is hidden only while the fragment is still added.
                    if (isAdded) {
                        view!!.avi.showProgress(false, mActivity)
                    }
                    if (response.code() == 200) {
                        try {
                            val body = response.body()
                            // A null or empty list shows the no-records text and leaves the
                            // RecyclerView without a new adapter.
                            if (body != null && body.isNotEmpty()) {
                                view!!.txtNoRecords.visibility = View.GONE
                                // Any exception from this cast or from the view lookups falls into
                                // the catch below, which only prints the stack trace and shows
                                // nothing to the user.
                                pregnantTypes = body as MutableList<DictionaryModel>
                                setAdapter()
                            } else {
                                view!!.txtNoRecords.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // No dialog is shown for 401. The host activity is restarted unless it is
                        // already finishing.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        try {
                            // Expects a JSON error body with a "message" key. A missing body,
                            // invalid JSON or a missing key throws, so no dialog appears.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                view!!.avi.showProgress(false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"), mActivity
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable) {
                    if (isAdded) {
                        view!!.avi.showProgress(false, mActivity)
                        // Offline failures get the generic network message. Online failures are
                        // split into timeouts and everything else.
                        if (isOnline(requireContext()))
                            if (t is SocketTimeoutException)
                                // A Retrofit Call can be executed only once, so the retry enqueues
                                // a clone. It reuses this same callback, so the retry's result
                                // goes through the same handling.
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            else AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), mActivity
                            )
                        else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            })
    }

    /**
     * Fetches the records for one pregnancy type and picks the next screen from the result.
     * typeName is always put in the Bundle, and the target fragment is chosen by name through
     * mActivity.runFragment.
     */
    private fun findPregnantView(pregnantType: Int, typeName: String) {
        if (!view!!.avi.isShown) view!!.avi.showProgress(true, mActivity)
        val pregnantViewQueryModel =
            PregnantViewQueryModel(
                pregnantType
            )
        val api: Api = RemoteDataSource.buildApi(Api::class.java)
        api.findPregnantView(AuthToken.getAuthHeaderLoggedIn(mActivity, true), pregnantViewQueryModel)
            .enqueue(object : Callback<List<PregnantViewModel>?> {
                override fun onResponse(
                    call: Call<List<PregnantViewModel>?>,
                    response: Response<List<PregnantViewModel>?>
                ) {
                    if (isAdded) {
                        view!!.avi.showProgress(false, mActivity)
                    }
                    if (response.code() == 200) {
                        try {
                            val body = response.body()
                            val bundle = Bundle()
                            bundle.putString("typeName", typeName)
                            if (body != null && body.isNotEmpty()) {
                                // Exactly one record opens "PregnantViewDetail" with that object
                                // as JSON. Two or more open "PregnantView" with the whole array;
                                // for example, three records give a three-element JSON array under
                                // "pregnantViews".
                                if (body.size == 1) {
                                    bundle.putString("pregnantView", Gson().toJson(body[0]))
                                    mActivity.runFragment("PregnantViewDetail", bundle)
                                } else {
                                    bundle.putString("pregnantViews", Gson().toJson(body))
                                    mActivity.runFragment("PregnantView", bundle)
                                }
                            } else {
                                // An empty or null 200 body still opens the list screen, with "[]"
                                // plus menuName and pregnantType, which the 204 branch below does
                                // not send.
                                bundle.putString("pregnantViews", Gson().toJson(ArrayList<PregnantViewModel>()))
                                bundle.putString("menuName", menuName)
                                bundle.putInt("pregnantType", pregnantType)
                                mActivity.runFragment("PregnantView", bundle)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 204) {
                        // A 204 reply carries no body. The list screen gets an empty JSON array
                        // and typeName only.
                        val bundle = Bundle()
                        bundle.putString("typeName", typeName)
                        bundle.putString("pregnantViews", Gson().toJson(arrayOf<PregnantViewModel>()))
                        mActivity.runFragment("PregnantView", bundle)
                    } else if (response.code() == 401) {
                        // Same handling as the 401 case in getPregnantTypes.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        try {
                            if (isAdded) {
                                // Unlike getPregnantTypes, the error body is parsed only while the
                                // fragment is added. A parse failure is caught and printed.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                view!!.avi.showProgress(false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<List<PregnantViewModel>?>, t: Throwable) {
                    if (isAdded) {
                        view!!.avi.showProgress(false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                // Same clone-and-retry path as getPregnantTypes, using this
                                // request's own callback.
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                        }
                    }
                }
            })
    }

    /**
     * Builds a new adapter around pregnantTypes on each call. Fixed size is declared because item
     * count does not change after binding.
     */
    private fun setAdapter() {
        val adapter = MedicalCardMenuAdapter(pregnantTypes)
        val layoutManager = LinearLayoutManager(mActivity)
        view!!.rvPregnantTypes.setHasFixedSize(true)
        view!!.rvPregnantTypes.layoutManager = layoutManager
        view!!.rvPregnantTypes.adapter = adapter
    }

    inner class MedicalCardMenuAdapter(private val mItems: List<DictionaryModel>) :
        RecyclerView.Adapter<MedicalCardMenuViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCardMenuViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MedicalCardMenuViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, position: Int) {
            holder.txtName.text = mItems[position].name
            // The icon is picked by the item's id; for example, id 3 looks up
            // "drawable/ic_pregnant_type_3". getIdentifier returns 0 when no such drawable exists.
            val drawableName = "drawable/ic_pregnant_type_${mItems[position].id.toInt()}"
            val drawableResource = requireContext().resources.getIdentifier(drawableName, null, requireContext().packageName)
            holder.imgMenu.setImageResource(drawableResource)
            // The click handler captures the position from bind time and reads the id and name
            // from mItems at that index.
            holder.itemView.setSafeOnClickListener {
                val pregnantType = mItems[position].id.toInt()
                val typeName = mItems[position].name
                findPregnantView(pregnantType, typeName)
            }
        }

        override fun getItemCount(): Int = mItems.size
    }

    /**
     * Inflates the menu item layout and caches its name text and icon views, which
     * onBindViewHolder fills.
     */
    inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_health_passport_menu, parent, false)) {
        val txtName: TextView = itemView.txtField
        val imgMenu: ImageView = itemView.imgMenu
    }
}
