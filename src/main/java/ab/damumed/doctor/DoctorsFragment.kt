/*
 * Shows a paged, searchable list of doctor profiles fetched from the server ten at a time, and
 * saves each row's photo as a file in app storage that later binds load from. onViewCreated resets
 * the paging state, requests the first page and wires the search field. Each successful page is
 * appended to the shared members list, which the adapter reads directly, and the adapter is then
 * told which range was inserted. A scroll listener on the outer container requests the next page
 * at the bottom, guarded by isLoading and isLastPage, while requestGen makes callbacks from an
 * earlier search or reset ignore themselves.
 */
package ab.damumed.doctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentDoctorsBinding
import ab.damumed.databinding.FragmentDoctorsItemBinding
import ab.damumed.model.doctor.ProfileListQueryModel
import ab.damumed.model.doctor.ProfileModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.doctors.SpecialistPhotoDialogFragment
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.net.SocketTimeoutException

class DoctorsFragment : Fragment() {

    lateinit var mActivity: MainActivity
    private var _binding: FragmentDoctorsBinding? = null
    private lateinit var adapter: DoctorsAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Both are read from the arguments with Bundle.getInt, so a missing key yields 0 rather than
     * null.
     */
    private var categoryId: Int? = null
    private var locationId: Int? = null
    private var searchValue: String = ""
    /**
     * Set to true when a scroll-triggered page request starts and cleared when it finishes, fails
     * or comes back empty, so repeated scroll events do not send duplicate requests.
     */
    var isLoading: Boolean = false
    /**
     * Becomes true once a page comes back empty; after that, scrolling no longer requests more
     * pages.
     */
    var isLastPage: Boolean = false
    /**
     * Offset sent as the query's skip value; it grows by 10 for each scroll-triggered page and is
     * rolled back by resetPageRequest when that page fails.
     */
    private var skip: Int = 0
    /**
     * Each callback copies this counter when its request is made; clearData increments it, so a
     * response that arrives after a reset or a new search finds a different value and does
     * nothing.
     */
    private var requestGen = 0
    /**
     * Kept so initMembersRV can remove the previous listener before adding a new one; without
     * this, every re-initialisation would add another listener, and each one could trigger its own
     * page load.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * The adapter holds this same object and reads its data list live, so appending here and then
     * notifying is enough to show a new page; replacing the object in clearData needs a new
     * adapter from initMembersRV.
     */
    var members = ProfileModelListModel()

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be hosted by MainActivity, otherwise this cast throws.
        mActivity = context as MainActivity
        arguments?.let {
            locationId = it.getInt("locationId")
            categoryId = it.getInt("categoryId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDoctorsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.category_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reset must run before the first request so that skip is 0 and members is a fresh
        // empty list.
        clearData()
        getDoctorProfiles()
        initViews()
    }

    /**
     * Starts a fresh listing. Incrementing requestGen makes every request still in flight stale,
     * and an empty list makes the next successful page count as the first one, so initMembersRV
     * runs.
     */
    private fun clearData() {
        requestGen++
        isLastPage = false
        isLoading = false
        skip = 0
        members = ProfileModelListModel()
        members.data = ArrayList()
    }

    /**
     * Undoes the offset only when a scroll-triggered page was in flight; the first page runs with
     * isLoading false, so skip stays 0. Example: skip was raised to 20 and that request fails, so
     * skip returns to 10 and the next scroll asks for 20 again.
     */
    private fun resetPageRequest() {
        if (isLoading) {
            isLoading = false
            skip -= 10
        }
    }

    /**
     * Downloads the photo for doctor id, writes it to that doctor's file, then shows it in imgView
     * and marks the list item at position as loaded, so later binds and photo taps use the file.
     */
    private fun getDoctorPhoto(id: Int, imgView: ImageView, position: Int) {
        // The list is captured now, so if a reset replaces members before the download ends, the
        // loaded flag is set on the old list.
        val data = members.data
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getDoctorPhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    res: Response<ResponseBody>
                ) {
                    if (res.isSuccessful) {
                        val photoFile = saveSpecialistNewOutputFile(id)

                        try {
                            val responseBody = res.body()
                            if (responseBody != null) {
                                val inputStream = responseBody.byteStream()
                                if (inputStream != null) {
                                    copyInputStreamToFile(photoFile, inputStream) {
                                        // Writing the file may finish after the fragment has been
                                        // detached, and requireContext would then throw.
                                        if (!isAdded) return@copyInputStreamToFile

                                        try {
                                            // The view may have been recycled for another doctor
                                            // while the download ran; the tag set in
                                            // onBindViewHolder tells whether it still belongs to
                                            // this id. Memory and disk caching are off so Glide
                                            // reads the file just written.
                                            if (imgView.tag == id) Glide.with(requireContext())
                                                .load(saveSpecialistNewOutputFile(id).absolutePath) // Ensure absolute path
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.circle_background)
                                                .into(imgView)

                                            // Set even when the view was recycled, so the next
                                            // bind of this row loads the saved file instead of
                                            // downloading again.
                                            data?.get(position)?.photoLoaded = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) {
                        showProgress(binding.avi, false, mActivity)
                    }
                }
            })
    }

    private fun getDoctorProfiles() {
        showProgress(binding.avi, true, mActivity)

        val query = ProfileListQueryModel()
        query.ateId = mActivity.accountData.ateId
        // A location of 0, which getInt gives when the argument is missing, is treated the same as
        // none and left out of the query.
        if ((locationId != null) && (locationId != 0))
            query.locationId = locationId
        query.categoryId = categoryId
        query.take = 10
        query.skip = skip
        query.search = searchValue

        val gen = requestGen
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getDoctorProfiles(AuthToken.getAuthHeaderLoggedIn(mActivity, true), query)
            .enqueue(object : Callback<ProfileModelListModel> {
                override fun onResponse(
                    call: Call<ProfileModelListModel>,
                    res: Response<ProfileModelListModel>
                ) {
                    // Drops a response that belongs to an earlier search or reset.
                    if (gen != requestGen) return
                    if (res.code() == 200) {
                        try {
                            if (!isAdded) return
                            showProgress(binding.avi, false, mActivity)

                            val responseBody = res.body()
                            // An empty or missing page ends paging.
                            if (responseBody?.data.isNullOrEmpty()) {
                                isLastPage = true
                                isLoading = false
                            }
                            if ((responseBody?.data?.size ?: 0) > 0) {
                                binding.txtNoRecords.visibility = View.GONE

                                // The size before appending is where the new rows start. Example:
                                // 10 rows are shown and 10 arrive, so notifyItemRangeInserted(10,
                                // 10) is called.
                                val prevSize = members.data?.size

                                if (members.data != null)
                                    members.data?.addAll(responseBody!!.data!!)

                                // A previous size of 0 means this is the first page since
                                // clearData, so a new adapter is bound to the current members
                                // object before the insert is reported.
                                if (prevSize == 0)
                                    initMembersRV()

                                val itemCount = responseBody?.data?.size

                                if (itemCount != null)
                                    if (prevSize != null)
                                        setAdapter(prevSize, itemCount)

                            } else if (members.data?.size == 0) {
                                initMembersRV()
                                binding.txtNoRecords.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            resetPageRequest()
                            e.printStackTrace()
                        }
                    } else if (res.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            resetPageRequest()
                            if (!isAdded) return

                            showProgress(binding.avi, false, mActivity)
                            val mError = res.errorBody()!!.string()
                            val jObjError = JSONObject(mError)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        } catch (e: Exception) {
                            if (!isAdded) return

                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileModelListModel>, t: Throwable) {
                    if (gen != requestGen) return
                    if (!isAdded) return

                    showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        // On a timeout the user is offered a retry that clones the call with this
                        // same callback, so the generation check still applies. isLoading stays
                        // set meanwhile, so scrolling does not start a parallel request.
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                //re-try
                                call.clone().enqueue(this)
                            }
                        } else {
                            resetPageRequest()
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        resetPageRequest()
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            })
    }

    // ViewHolder for a single doctor list item
    inner class DoctorsViewHolder(val binding: FragmentDoctorsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The item count and rows come straight from mData.data, so the count grows as soon as a page
     * is appended to members.
     */
    inner class DoctorsAdapter(private val mData: ProfileModelListModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = FragmentDoctorsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DoctorsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return mData.data?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as DoctorsViewHolder
            val model = mData.data?.get(position)

            // Formats the name as last name then first name, adding the second name only when it
            // is not empty.
            vh.binding.txtName.text =
                "${model?.lastName} ${model?.firstName}${if (!model?.secondName.isNullOrEmpty()) " ${model?.secondName}" else ""}"
            vh.binding.txtCategory.text = model?.category ?: ""
            vh.binding.txtLocation.text = model?.location

            // The tag is the doctor id, which getDoctorPhoto compares against before drawing into
            // this view.
            vh.binding.imgDoctor.tag = model?.id?.toInt()
            // Rows already marked as loaded read the saved file; other rows start a download, so
            // every bind of a row not yet loaded sends a new request.
            if (model?.photoLoaded == true) {
                Glide.with(requireContext())
                    .load(mData.data!!.get(position)?.id?.let {
                        saveSpecialistNewOutputFile(
                            it.toInt()
                        ).absolutePath
                    }) // Ensure absolute path
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.circle_background)
                    .into(vh.binding.imgDoctor)
            } else {
                val id = model?.id
                id?.let { getDoctorPhoto(it.toInt(), vh.binding.imgDoctor, position) }
            }

            // A photo tap opens the full photo only when the file is known to exist, passing its
            // absolute path under "photo".
            vh.binding.imgDoctor.setSafeOnClickListener {
                if (model?.photoLoaded == true) {
                    val bundle = Bundle()
                    val id = mData.data!!.get(position)?.id
                    var path: String? = null
                    if (id != null)
                        path = saveSpecialistNewOutputFile(id.toInt()).absolutePath

                    bundle.putString("photo", path)

                    val mFragment = SpecialistPhotoDialogFragment()
                    mFragment.isCancelable = true
                    mFragment.arguments = bundle
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(mFragment, "")
                    transaction.commit()

                }
            }

            // A row tap serialises the whole profile to JSON under "doctorData" and opens the
            // detail screen.
            holder.itemView.setSafeOnClickListener {
                val bundle = Bundle().apply {
                    putString("doctorData", Gson().toJson(model))
                }
                mActivity.runFragment("DoctorDetail", bundle)
            }
        }
    }

    /**
     * Creates a new adapter and layout manager for the current members object, and replaces the
     * previous scroll listener with a new one.
     */
    fun initMembersRV() {
        val mData = members
        adapter = DoctorsAdapter(mData)
        manager = LinearLayoutManager(mActivity)

        binding.rvDoctors.layoutManager = manager
        binding.rvDoctors.adapter = adapter

        scrollListener?.let { binding.mainView.getViewTreeObserver().removeOnScrollChangedListener(it) }
        binding.mainView.getViewTreeObserver()
            .addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                if (!isAdded) return@OnScrollChangedListener

                try {
                    val view = binding.mainView.getChildAt(0) as? ViewGroup
                    // Checks whether the visible bottom of the scroll container has reached the
                    // end of its child. Example: the child is 2000 px high, the container is 800
                    // px high and scrollY is 1200, so 1200 + 800 >= 2000 and the next page is
                    // requested.
                    if (view != null && binding.mainView.scrollY + binding.mainView.height >= view.height) {
                        if (!isLoading && !isLastPage) {
                            // The flag is set before the request so the scroll events that follow
                            // do not start another page.
                            isLoading = true
                            skip = (skip.toInt()) + 10
                            getDoctorProfiles()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.also { scrollListener = it })
    }

    private fun initViews() {
        // Only the search action is handled; returning false for other actions leaves them to the
        // default handling.
        binding.etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchValue = binding.etSearch.text.toString()

                try {
                    //hide keyboard
                    val inputMethodManager: InputMethodManager =
                        mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        binding.etSearch.windowToken, 0
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // A search starts from an empty list at offset 0, and stale responses from the
                // previous query are ignored.
                clearData()
                getDoctorProfiles()
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * Returns the path filesDir/saved_files/doctor_<id>.jpg, creating the directory if needed but
     * not the file. The same path is used for writing, loading and opening a photo, so each doctor
     * has one file that a new download overwrites.
     */
    fun saveSpecialistNewOutputFile(id: Int): File {
        val root = mActivity.filesDir?.absolutePath
        val myDir = File(root, "saved_files")

        if (!myDir.exists()) {
            myDir.mkdirs()
        }

        val specialistName = "doctor_$id"
        val fname = "${myDir.path}${File.separator}$specialistName.jpg"
        return File(fname)
    }

    /**
     * Reports the appended range to the adapter and clears isLoading so the next scroll to the
     * bottom can load another page.
     */
    fun setAdapter(prevSize: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(prevSize, itemCount)
        isLoading = false
    }

}
