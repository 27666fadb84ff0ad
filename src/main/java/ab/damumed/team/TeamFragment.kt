/*
 * Shows the team list: once the view exists it fetches team members from the API, binds them into
 * a RecyclerView through the inner adapter, and caches each member's photo as a file in the app's
 * internal storage. A photo is requested only when its local file is missing, and each finished
 * download refreshes the whole adapter so rows reload the image from disk. saveNewOutputFile is
 * the single path rule that the download check, the writer, the image loader and the photo dialog
 * all rely on. Callbacks check isAdded before touching views, because responses can arrive after
 * the fragment is detached.
 */
package ab.damumed.team

import okhttp3.ResponseBody
import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.team.TeamModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.doctors.SpecialistPhotoDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import kotlinx.android.synthetic.main.fragment_team.*
import kotlinx.android.synthetic.main.item_team.view.*

import java.io.File
import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamFragment : Fragment() {

    /**
     * Set in onCreate and used as the context for dialogs and for the timeout retry prompt.
     */
    lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mActivity = (context as MainActivity)
        requireActivity().title = getString(R.string.progress_team)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_team, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Runs on every view creation, so coming back to this fragment fetches the list and
        // re-checks photos again.
        getTeam()
    }

    private fun getTeam() {
        // The progress indicator is hidden again by the failure branch, the 200 branch and the
        // error branch, but not by the 401 branch, which recreates the activity instead.
        AlertDialog.showProgress(avi, true, requireActivity())
        RemoteDataSource.buildApi(
            Api::class.java
        )
            .getTeam(AuthToken.getAuthHeaderLoggedIn(requireContext(), true))
            .enqueue(object : Callback<TeamModel> {
                override fun onFailure(call: Call<TeamModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, requireActivity())
                        if (isOnline(requireContext())) {
                            // On timeout the user may retry the same request
                            if (t is SocketTimeoutException)
                                // A Retrofit Call runs only once, so the retry clones it and
                                // reuses this same callback, which repeats the whole failure
                                // handling on another timeout.
                                mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                            else
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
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
                    call: Call<TeamModel>,
                    response: Response<TeamModel>
                ) {
                    // Only exactly 200 is treated as success; every other code except 401 goes to
                    // the error-body branch.
                    if (response.code() == 200) {
                        try {
                            // If the fragment is detached, the method returns before touching avi
                            // or rvTeam, whose views no longer exist.
                            if (!isAdded) return
                            AlertDialog.showProgress(avi, false, requireActivity())
                            val mData = response.body()
                            // A null body leaves the adapter null, so the list shows no rows.
                            val teamAdapter = mData?.let { TeamAdapter(it) }
                            val myLayout = LinearLayoutManager(requireContext())
                            rvTeam.setHasFixedSize(true)
                            rvTeam.layoutManager = myLayout
                            rvTeam.adapter = teamAdapter

                            // A missing data list becomes empty, so no photo requests are made.
                            val dataList = mData?.data ?: arrayListOf()

                            // Download photos that are not cached locally yet
                            dataList.forEach {
                                // For id 7 this checks files/saved_files/team_7.jpg; a photo
                                // already on disk is never downloaded again on this path.
                                if (it?.id != null) {
                                    val file = saveNewOutputFile(".jpg", it.id!!)
                                    if (!file?.exists()!!) {
                                        getTeamPhoto(it.id!!)
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            // Failures while binding or checking files are only logged.
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // A 401 recreates the host activity. The check skips this when the
                        // fragment is detached or the activity is already finishing.
                        if (isAdded && !requireActivity().isFinishing)
                            requireActivity().recreate()
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" field; a
                            // non-JSON body or a missing key falls through to the catch below.
                            val jObjError = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, requireActivity())
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, requireActivity())
                                // Fallback dialog shows the exception text, or a generic message
                                // when that text is null.
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }

                    }
                }
            })
    }

    /**
     * Issues one request per member id with no progress or error dialog of its own; a failed photo
     * just leaves that row without an image.
     */
    fun getTeamPhoto(id: Int) {
        val mApi = RemoteDataSource.buildApi(
            Api::class.java
        )

        mApi.getTeamPhoto(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) AlertDialog.showProgress(avi, false, requireActivity())
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        // The path is computed again when the response arrives and is null if the
                        // fragment has detached by then, in which case nothing is written.
                        val file = saveNewOutputFile(".jpg", id)

                        try {
                            response.body()?.byteStream()?.let { byteStream ->
                                if (file != null) {
                                    copyInputStreamToFile(file, byteStream) {
                                        // Refreshes every row rather than the one member, so each
                                        // bound ImageView reloads its file; it is skipped once the
                                        // fragment is detached or no adapter was set.
                                        if (isAdded && rvTeam.adapter != null)
                                            rvTeam.adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            })
    }

    /**
     * Inner class so it can use requireContext and saveNewOutputFile of the enclosing fragment; it
     * reads rows straight from the TeamModel it was given.
     */
    inner class TeamAdapter(val mData: TeamModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A null data list gives zero rows.
         */
        override fun getItemCount() = mData.data?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TeamViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.txtName.text = mData.data?.get(position)?.name
            holder.itemView.txtRole.text = mData.data?.get(position)?.role

            // Loads from the cached file path, not from the network; a member without an id passes
            // a null model.
            val request = Glide.with(requireContext())
                .load(mData.data?.get(position)?.id?.let {
                    saveNewOutputFile(".jpg", it)?.absolutePath
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                .centerCrop()

            request.into(holder.itemView.imgPhoto)

            // The position is captured at bind time; taps before the photo file exists do nothing.
            holder.itemView.imgPhoto.setSafeOnClickListener {
                val teamPhotoExists = mData.data?.get(position)?.id?.let {
                    val t = saveNewOutputFile(".jpg", it)
                    t?.exists()
                } == true

                if (teamPhotoExists) {
                    // The dialog receives the absolute file path under the key "photo".
                    val args = Bundle()
                    args.putString(
                        "photo",
                        mData.data!![position]?.id?.let {
                            saveNewOutputFile(".jpg", it)?.absolutePath
                        }
                    )

                    val dialog =
                        SpecialistPhotoDialogFragment()
                    dialog.isCancelable = true
                    dialog.arguments = args
                    // The dialog is added to childFragmentManager, so it belongs to this fragment
                    // rather than to the activity.
                    val ft = childFragmentManager.beginTransaction()
                    ft.add(dialog, "")
                    ft.commit()
                }
            }
        }

    }

    /**
     * Only inflates item_team; rows reach their views through itemView's synthetic properties.
     */
    inner class TeamViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_team, parent, false))

    // Local file of a team member's cached photo; null when the fragment is detached
    fun saveNewOutputFile(postfix: String, id: Int): File? {
        /**
         * Returns null when detached, because requireActivity would throw.
         */
        return if (!isAdded) {
            null
        } else {
            // Directory under the app's internal filesDir, created on first use; every cached team
            // photo lives here.
            val dir = File(requireActivity().filesDir?.absolutePath, "saved_files")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // For id 12 and postfix ".jpg" this yields saved_files/team_12.jpg, the same name for
            // the reader and the writer.
            File(dir.path + File.separator + "team_$id$postfix")
        }
    }
}
