/*
 * Shows a paged list of medication prescriptions for one hospital patient, who is passed in as
 * JSON in the fragment arguments. When the view is created, the paging state is reset and pages of
 * 20 are requested through Retrofit. Each successful page is appended to the fragment's
 * medications list, which the adapter reads directly, and the adapter is told which range was
 * inserted. A scroll listener, installed when the adapter is created, asks for the next page by
 * moving skip forward 20. The scroll listener and the network callbacks share isLoading,
 * isLastPage and skip, and a failed page request moves skip back.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.hospital.HospitalMedicationItemModel
import ab.damumed.model.hospital.HospitalMedicationModel
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.model.hospital.HospitalQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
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

class MedicinalPrescriptionsFragment : Fragment() {
    lateinit var mActivity: MainActivity

    /**
     * Parsed from the "patient" argument; if the argument is missing it stays null and the query
     * is built with a null id.
     */
    private var patient: HospitalPatientModel? = null
    /**
     * Also the adapter's backing list, since PatientsAdapter keeps this same reference. It is
     * replaced only in clearData, before any adapter exists for the view.
     */
    var medications: MutableList<HospitalMedicationItemModel>? = null
    /**
     * Nullable, but the scroll listener reads it with !!, so it must never be set to null.
     */
    var isLoading: Boolean? = false
    /**
     * Set once a page comes back empty; after that the scroll listener stops requesting pages.
     */
    var isLastPage: Boolean? = false
    /**
     * Offset of the next request, always a multiple of the page size: 0, 20, 40 and so on.
     */
    private var skip = 0

    private lateinit var adapter: PatientsAdapter
    private lateinit var manager: LinearLayoutManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assumes the host activity is MainActivity; any other host throws a ClassCastException
        // here.
        mActivity = context as MainActivity

        arguments?.let { bundle ->
            patient = Gson().fromJson(bundle.getString("patient"), HospitalPatientModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hospital_prescriptions, container, false)
    }

    override fun onResume() {
        super.onResume()

        mActivity.title = getString(R.string.prescription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets before the first request, so a recreated view starts at offset 0 with an empty
        // list, and the first page builds a new adapter.
        clearData()
        getHospitalMedications()
    }

    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        medications = ArrayList()
    }

    private fun getHospitalMedications() {
        // Skips calling showProgress again while the indicator is already visible.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {
            AlertDialog.showProgress(
                requireView().findViewById(R.id.avi),
                true,
                mActivity
            )
        }

        val hospitalQueryModel = HospitalQueryModel(patient?.id)
        hospitalQueryModel.skip = skip
        // Must stay equal to the 20 used in the scroll listener and in cancelPageRequest;
        // otherwise pages overlap or leave gaps.
        hospitalQueryModel.take = 20

        val api = RemoteDataSource.buildApi(Api::class.java)

        val call = api.getHospitalMedications(AuthToken.getAuthHeaderLoggedIn(mActivity, true), hospitalQueryModel)

        call.enqueue(object : Callback<HospitalMedicationModel> {
            override fun onResponse(call: Call<HospitalMedicationModel>, response: Response<HospitalMedicationModel>) {
                // The response can arrive after the fragment is detached or its view destroyed,
                // when requireView would throw.
                if (isAdded && view != null) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                }

                if (response.code() == 200) {
                    try {
                        val model = response.body()

                        model?.let {
                            it.data?.let { data ->
                                if (data.size == 0) {
                                    isLastPage = true
                                    isLoading = false
                                }
                            }
                        }

                        // Example: the first page returns 20 items, so model1Size is 0, setAdapter
                        // runs and items 0 to 19 are reported as inserted. The next page of 20
                        // gives model1Size 20, and items 20 to 39 are reported.
                        if (model?.data?.size!! > 0) {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE

                            val model2Size = model.data?.size
                            val model1Size = medications?.size

                            // The items are added before the notify call so that the reported
                            // positions already exist in the list.
                            medications?.addAll(model.data!!)

                            if (model1Size != null) {
                                if (model1Size == 0) {
                                    setAdapter()
                                }

                                if (model2Size != null) {
                                    updateAdapter(model1Size, model2Size)
                                }
                            }
                        } else {
                            // Only a first response that is empty installs an empty adapter and
                            // shows the no-records view. A later empty page leaves the list as it
                            // is.
                            if (medications?.size == 0) {
                                setAdapter()

                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                            }
                        }


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // Recreates the activity unless it is already finishing; the paging state here
                    // is not reset.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    // For any other status, the skip step is undone and the "message" field of the
                    // JSON error body is shown. A body that is missing or cannot be parsed is
                    // caught and only printed.
                    cancelPageRequest()
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                            val jsonObject = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<HospitalMedicationModel>, t: Throwable) {
                // Only a timeout retried through showSignInErrorDialog keeps the page pending.
                if (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext())) cancelPageRequest()
                if (isAdded && view != null) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request when the user asks for it
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can be enqueued only once, so it is cloned.
                                // Reusing this callback applies the same handling to the retry,
                                // and skip stays advanced because the page is still pending.
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Binds each row's name and status name, and colors both by status code.
     */
    inner class PatientsAdapter(private val mItems: List<HospitalMedicationItemModel>) : RecyclerView.Adapter<MedicationsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicationsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MedicationsViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: MedicationsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].name
            holder.itemView.findViewById<TextView>(R.id.txtStatus).text = mItems[position].statusName

            // The name is black for status 10 or 20, red for 30, and yellow for anything else.
            val nameColor = when (mItems[position].status) {
                10, 20 -> R.color.black
                30     -> R.color.red
                else   -> R.color.yellow
            }
            // The status text is blue for 10, black for 20, red for 30, and yellow for anything
            // else.
            val statusColor = when (mItems[position].status) {
                10   -> R.color.blue
                20   -> R.color.black
                30   -> R.color.red
                else -> R.color.yellow
            }

            holder.itemView.findViewById<TextView>(R.id.txtName).setTextColor(ContextCompat.getColor(requireContext(), nameColor))
            holder.itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(ContextCompat.getColor(requireContext(), statusColor))

            // The ic_done drawable is set only for status 20; other rows clear it from a reused holder.
            if (mItems[position].status == 20) {
                holder.itemView.findViewById<TextView>(R.id.txtStatus).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_done), null, null, null)
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        override fun getItemCount() = mItems.size
    }

    private fun setAdapter() {
        // The !! depends on clearData having created the list in onViewCreated.
        adapter = PatientsAdapter(medications!!)
        manager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvMedications).apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@MedicinalPrescriptionsFragment.adapter
        }

        // A listener is added each time setAdapter runs, which happens whenever a response arrives
        // while the list is empty.
        requireView().findViewById<RecyclerView>(R.id.rvMedications).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                // This is -1 when no item is laid out, which the check below rejects.
                val pastVisibleItems = manager.findFirstVisibleItemPosition()

                // isLoading blocks a second request while a page is in flight. updateAdapter, an
                // empty page or a failed request clears it.
                if (isLoading!! || isLastPage!!) return

                // Load the next page once the end of the list is reached
                if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                    if (pastVisibleItems >= 0) {
                        if (totalItemCount >= 4) {
                            isLoading = true
                            skip += 20
                            getHospitalMedications()
                        }
                    }
                }
            }
        })
    }

    // Undoes the skip step of a page request that did not succeed, so scrolling can ask again.
    private fun cancelPageRequest() {
        if (isLoading == true) {
            // Example: if a request at skip 20 fails, skip goes back to 0, so the next scroll asks
            // for offset 20 again.
            skip -= 20
            isLoading = false
        }
    }

    /**
     * model1Size is the list size before the page was added, which is the first inserted position.
     * model2Size is the number of items inserted.
     */
    private fun updateAdapter(model1Size: Int, model2Size: Int) {
        adapter.notifyItemRangeInserted(model1Size, model2Size)
        isLoading = false
    }

    /**
     * Only inflates list_item_medication; onBindViewHolder looks up the row's views on each bind.
     */
    inner class MedicationsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_medication, parent, false))
}
