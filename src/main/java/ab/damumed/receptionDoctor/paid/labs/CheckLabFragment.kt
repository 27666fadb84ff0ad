/*
 * Shows a list of partner labs that the server sends in pages of 20, filtered by a region id, and
 * saves each lab's photo to app storage so the list can show it. getPartnerLabs sends a query
 * built from regionId and skip. Its callback appends the rows to members, which ClinicsAdapter
 * reads directly, and the RecyclerView scroll listener asks for the next page by raising skip and
 * setting isLoading. The scroll listener, the callbacks and cancelPageLoad share skip, isLoading
 * and isLastPage. A region picked in LabsFilterActivity resets that state and loads again from the
 * first page.
 */
package ab.damumed.receptionDoctor.paid.labs

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.feature.clinic.ClinicListQueryModel
import ab.damumed.model.partner.analysis.BranchModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson

import java.io.File
import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckLabFragment : Fragment() {
    internal lateinit var mActivity: MainActivity
    private lateinit var adapter: ClinicsAdapter
    private lateinit var manager: LinearLayoutManager

    private var featureType: Int? = null
    private var featureName: String? = null
    private var extraData: String? = null
    /**
     * Offset of the page last requested. The scroll listener raises it by 20, and cancelPageLoad
     * lowers it again when that page fails.
     */
    private var skip = 0

    /**
     * Holds every page loaded so far. The adapter is built around this same object, so after
     * clearData swaps in a new instance, the list only shows it once initMembersRV builds a new
     * adapter.
     */
    internal var members = BranchModelListModel()
    /**
     * Nullable, but the scroll listener unwraps both flags with !!, so they must never be set to
     * null.
     */
    internal var isLoading: Boolean? = false
    internal var isLastPage: Boolean? = false

    /**
     * The values -1 and 0 mean no region: the query then sends no ateId, and initViews replaces
     * them with the account's or stored region.
     */
    private var regionId: Int? = null
    /**
     * The region found when the screen opened, passed to the filter screen next to the current
     * regionId.
     */
    private var initRegionId: Int? = null

    /**
     * Acts only on RESULT_OK with data. A missing "regionId" extra reads as -1, which reloads the
     * list with no region filter.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.apply {
                    regionId = getIntExtra("regionId", -1)
                    clearData()
                    getPartnerLabs(getPartnerClinicsRequest())
                }
            }
        }

    private fun clearData() {
        isLoading = false
        isLastPage = false
        skip = 0
        members = BranchModelListModel()
        members.data = ArrayList()
    }

    private fun getPartnerClinicsRequest(): ClinicListQueryModel {
        val clinicListQueryModel = ClinicListQueryModel()
        // ateId is copied only for a real region, or when it is null. Example: regionId 5 sends
        // ateId 5, while 0 or -1 leaves ateId at ClinicListQueryModel's default.
        if (regionId == null || ((regionId == -1).not() && (regionId == 0).not())) {
            clinicListQueryModel.ateId = regionId
        }
        clinicListQueryModel.take = 20
        clinicListQueryModel.skip = skip
        return clinicListQueryModel
    }

    /**
     * Downloads one lab photo to the file that onBindViewHolder checks, then refreshes the list so
     * the row swaps its placeholder for the photo. A failed download only hides the progress view.
     */
    private fun getPartnerLabPhoto(id: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPartnerLabPhoto(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The same name scheme as in onBindViewHolder (saved_files/lab_<id>.jpg), so
                    // once this file exists the row shows the photo.
                    val newFile = saveNewOutputFile(".jpg", id)
                    try {
                        // The block given to copyInputStreamToFile refreshes every row, and only
                        // while the fragment is attached and the list has an adapter.
                        response.body()?.byteStream()?.let { copyInputStreamToFile(newFile, it) {
                            if (isAdded) {
                                if (requireView().findViewById<RecyclerView>(R.id.rvClinics).adapter != null) {
                                    requireView().findViewById<RecyclerView>(R.id.rvClinics).adapter?.notifyDataSetChanged()
                                }
                            }
                        } }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    private fun cancelPageLoad() {
        // Only a page request started by the scroll listener sets isLoading, so the first load and
        // the reload after a filter keep skip at 0. Example: a failed third page takes skip from
        // 40 back to 20.
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * Shows the progress view and requests one page. The callbacks below either append it to
     * members or undo the page step.
     */
    private fun getPartnerLabs(clinicListQueryModel: ClinicListQueryModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi),true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPartnerLabs(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            clinicListQueryModel
        ).enqueue(object : Callback<BranchModelListModel> {
            override fun onFailure(call: Call<BranchModelListModel>, t: Throwable) {
                // Keeps the page step only for a timeout while attached and online, because that
                // case offers a retry of the same request. Every other failure rolls skip back.
                if (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext())) cancelPageLoad()
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // call.clone() sends the same query again, with the same skip, through
                        // this same callback.
                        mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                } else
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), mActivity
                    )
            }

            override fun onResponse(
                call: Call<BranchModelListModel>,
                response: Response<BranchModelListModel>
            ) {
                // Only 200 counts as success. Any other code other than 401 goes to the error
                // branch.
                if (response.code() == 200) {
                    try {
                        // A reply that arrives after the fragment is detached is dropped, and its
                        // page step is rolled back so the page can be asked for again.
                        if (!isAdded) { cancelPageLoad(); return }
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi),false, mActivity)
                        // An empty page, or one without its data list, marks the end of the list,
                        // so the scroll listener stops asking for more.
                        if ((response.body()?.data?.size ?: 0) == 0) {
                            isLastPage = true
                            isLoading = false
                        }
                        // currentSize is read before addAll, so it is where the new rows start.
                        // Example: 20 rows plus 20 new gives notifyItemRangeInserted(20, 20). For
                        // a first page, initMembersRV first builds a new adapter over the filled
                        // list.
                        if ((response.body()?.data?.size ?: 0) > 0) {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
                            val newMembers = response.body()?.data?.size
                            val currentSize = members.data?.size
                            members.data?.let { it.addAll(response.body()?.data!!) }
                            if (currentSize == 0) {
                                initMembersRV()
                            }
                            if (newMembers != null && currentSize != null) {
                                setAdapter(currentSize, newMembers)
                            }
                            // Goes over every loaded member, earlier pages included, so each of
                            // their photos is downloaded again.
                            loadMembersPhoto()
                        } else if (members.data?.size == 0) {
                            initMembersRV()
                            requireView().findViewById<ImageView>(R.id.imgNoRecords)
                                .setImageResource(R.drawable.ic_no_members)
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        isLoading = false
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // A 401 response recreates the whole activity.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    // Rolls back the page step, then shows the "message" field of the JSON error
                    // body. If that body can't be read or parsed, the exception's message is shown
                    // instead.
                    cancelPageLoad()
                    try {
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"), mActivity
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a new adapter and layout manager over the current members. It clears old scroll
     * listeners first, so repeated calls don't stack up listeners that each request pages.
     */
    internal fun initMembersRV() {
        adapter = ClinicsAdapter(members)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvClinics).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvClinics).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvClinics).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvClinics).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rvClinics)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                    // Asks for more when the last visible row reaches the end, no request is
                    // pending, more pages remain, and at least 4 rows exist. Example: 20 rows,
                    // first visible 14, 6 visible, and 14 + 6 >= 20 requests skip 20.
                    if (isLoading!!.not() && isLastPage!!.not() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0 && totalItemCount >= 4
                    ) {
                        // isLoading is set before the request, so further scroll events don't ask
                        // for the same page twice.
                        isLoading = true
                        skip += 20
                        getPartnerLabs(getPartnerClinicsRequest())
                    }
                }
            })
    }

    /**
     * When regionId is null, -1 or 0, the region comes from the account if signed in, else from
     * the "regionID" value stored in TinyDB.
     */
    private fun initViews() {
        if ((regionId ?: -1) == -1 || (regionId ?: -1) == 0) {
            if (mActivity.authorized) {
                regionId = mActivity.accountData.ateId
                initRegionId = mActivity.accountData.ateId
            } else {
                val data = TinyDB(mActivity)
                regionId = data.getInt("regionID")
                initRegionId = data.getInt("regionID")
            }
        }
        // An empty list, or one with a single item, is reset and loaded from the first page. A
        // larger list kept in members from an earlier view only gets its RecyclerView rebuilt.
        if (members.data.isNullOrEmpty() || members.data?.size == 1) {
            clearData()
            initMembersRV()
            getPartnerLabs(getPartnerClinicsRequest())
        } else
            initMembersRV()
    }

    internal fun loadMembersPhoto() {
        members.data?.forEach { member -> member.id?.let { getPartnerLabPhoto(it) } }
    }

    /**
     * Creates only the folder, not the file, and returns the path saved_files/lab_<id><type>.
     * Example: id 7 with ".jpg" gives lab_7.jpg.
     */
    private fun saveNewOutputFile(
        type: String,
        id: Int
    ): File {
        val folder = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!folder.exists())
            folder.mkdirs()
        return File(folder.path + File.separator + "lab_" + id + type)
    }

    /**
     * Reads the BranchModelListModel object it was given, so rows added to members.data appear
     * once the adapter is notified.
     */
    inner class ClinicsAdapter(private val mData: BranchModelListModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return mData.data?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtName).text =
                mData.data?.get(position)?.name ?: ""
            // A saved photo file for this id picks the photo, and a missing id or missing file
            // picks the placeholder.
            if (mData.data?.get(position)?.id != null && saveNewOutputFile(
                    ".jpg",
                    mData.data?.get(position)?.id!!
                ).exists()
            )
                Glide.with(requireContext())
                    .load(mData.data?.get(position)?.id?.let { saveNewOutputFile(".jpg", it) }?.absolutePath)
                    .centerCrop()
                    .into(holder.itemView.findViewById(R.id.imgClinic))
            else
                Glide.with(requireContext()).load(R.drawable.ic_logo_placeholder)
                    .into(holder.itemView.findViewById(R.id.imgClinic))

            // Sends the row's lab as JSON under "member" to the "CheckAnalisys" screen. The
            // position is the one captured when the row was bound.
            holder.itemView.setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putString("member", Gson().toJson(mData.data?.get(position)))
                mActivity.runFragment("CheckAnalisys", bundle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ClinicsViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }

    inner class ClinicsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_partner_clinic, parent, false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The host activity must be MainActivity, or this cast throws.
         */
        mActivity = context as MainActivity
        arguments?.apply {
            featureType = getInt("featureType")
            featureName = getString("featureName")
            extraData = getString("extraData")
        }
        /**
         * Makes onCreateOptionsMenu run, which adds the search item that opens the filter screen.
         */
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recyclerview_no_recycler, container, false)
    }

    override fun onDestroy() {
        // Asks the activity to rebuild its menu, so the search item added by this fragment is
        // rebuilt from the current fragments.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                // The filter screen gets both the current and the initial region. Its result comes
                // back to activityResultLauncher.
                val intent = Intent(mActivity, LabsFilterActivity::class.java)
                intent.putExtra("regionId", regionId)
                intent.putExtra("initRegionId", initRegionId)
                activityResultLauncher.launch(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.bottomAnalisys)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses requireView, so it can only run once the view exists.
        initViews()
    }

    /**
     * Runs after a page is appended. It notifies only the new range, then clears isLoading so the
     * next page can be requested.
     */
    private fun setAdapter(currentSize: Int, newMembers: Int) {
        adapter.notifyItemRangeInserted(currentSize, newMembers)
        isLoading = false
    }
}
