/*
 * Shows a doctor's detail screen: it reads a JSON-encoded list item from the fragment arguments,
 * fetches the full profile from the server, and fills in the name, type, description, contacts and
 * several text lists. onCreate parses the arguments into doctorData, and onViewCreated calls
 * getDoctorProfile. A 200 response stores the profile in doctor and then runs loadImage and
 * initViews; initViews wires the write button to initDoctorRoom, which opens the "Messages" screen
 * for the returned room. The photo is cached at a per-id path built by
 * saveSpecialistNewOutputFile; it is shown from that file when present and otherwise downloaded by
 * getDoctorPhoto. Every network callback checks isAdded before it touches binding, because the
 * view can be gone by the time the response arrives.
 */
package ab.damumed.doctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentDoctorDetailBinding
import ab.damumed.databinding.FragmentDoctorDetailContactItemBinding
import ab.damumed.model.doctor.AccountProfileModel
import ab.damumed.model.doctor.Contact
import ab.damumed.model.doctor.MeetQueryModel
import ab.damumed.model.doctor.ProfileModelListItemModel
import ab.damumed.model.doctor.RoomModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.doctors.SpecialistPhotoDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import java.io.File
import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps two models: doctorData is the lightweight item passed in by the caller, and doctor is the
 * full profile loaded from the server.
 */
class DoctorDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var _binding: FragmentDoctorDetailBinding? = null
    /**
     * Throws when _binding is null, so it may only be read while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreate by casting the context. Every network method reads it for the auth
     * token and dialogs, so none of them may run before onCreate.
     */
    lateinit var mActivity: MainActivity

    /**
     * Replaced in onCreate when arguments exist. Its id keys the profile request, and its name
     * parts feed both the screen title and txtName.
     */
    private var doctorData: ProfileModelListItemModel? = ProfileModelListItemModel()
    /**
     * Overwritten by the profile response. Its id keys the photo cache file, the photo download
     * and the chat room request.
     */
    var doctor: AccountProfileModel? = AccountProfileModel()

    /**
     * Downloads the photo bytes for the given id, writes them to the cache file for that id, and
     * then shows that file. It is called only from loadImage, when no cached file exists yet.
     */
    private fun getDoctorPhoto(id: Int) {
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        val token = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        api.getDoctorPhoto(
            token,
            id
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Non-2xx responses are ignored here: nothing is written and no message is shown.
                if (response.isSuccessful) {
                    // The same id always gives the same path, so the file written here is the one
                    // loadImage and the click handler look for later.
                    val photoFile = saveSpecialistNewOutputFile(".jpg", id)
                    try {
                        val body = response.body()
                        if (body != null) {
                            body.byteStream()?.let {
                                // The trailing lambda is where the image is shown. It returns
                                // early when the fragment is no longer added, so a late download
                                // never reaches a detached view.
                                photoFile.copyInputStreamToFile(it) {
                                    if (!isAdded) return@copyInputStreamToFile
                                    try {
                                        // Both Glide caches are skipped so the file just written
                                        // at this path is decoded fresh, not served as an older
                                        // cached image for the same path.
                                        Glide.with(requireContext())
                                            .load(
                                                saveSpecialistNewOutputFile(
                                                    ".jpg",
                                                    id
                                                ).absolutePath
                                            )
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.ic_user_name)
                                            .into(binding.imgDoctor)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // A failed download only hides the progress indicator; the user sees no message.
            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                if (isAdded) {
                    AlertDialog.showProgress(
                        binding.avi,
                        false,
                        mActivity
                    )
                }
            }
        })
    }

    /**
     * Shows progress and requests the profile for doctorData's id. A 200 response stores and
     * renders it. A 401 recreates the activity. Other codes show the server's "message" text.
     * Transport failures are sorted into offline, timeout (with retry) and other errors.
     */
    private fun getDoctorProfile() {
        AlertDialog.showProgress(
            binding.avi,
            true,
            mActivity
        )
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        val token = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        api.getDoctorProfile(
            token,
            doctorData?.id
        )
            .enqueue(object : Callback<AccountProfileModel?> {
                override fun onResponse(
                    call: Call<AccountProfileModel?>,
                    response: Response<AccountProfileModel?>
                ) {
                    if (response.code() == 200) {
                        try {
                            // Checked only after the response arrives, because the user may have
                            // left the screen while the request was running.
                            if (!isAdded) return
                            AlertDialog.showProgress(
                                binding.avi,
                                false,
                                mActivity
                            )

                            doctor = response.body()
                            // A 200 with an empty body shows txtNoRecords and leaves the rest of
                            // the screen unfilled. loadImage and initViews run only when a profile
                            // exists.
                            if (doctor != null) {
                                binding.txtNoRecords.visibility = View.GONE
                                loadImage()
                                initViews()
                            } else {
                                binding.txtNoRecords.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // An unauthorized response restarts the activity instead of showing a
                        // dialog. This is skipped when the activity is already finishing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    binding.avi,
                                    false,
                                    mActivity
                                )
                                // Expects a JSON error body with a "message" key. For example,
                                // {"message":"X"} shows X. A missing body, non-JSON text or a
                                // missing key throws, and the catch below shows the exception text
                                // instead.
                                val jObjError =
                                    JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            // Falls back to the generic retry-later text when the exception
                            // carries no localized message.
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage
                                        ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }

                override fun onFailure(
                    call: Call<AccountProfileModel?>,
                    t: Throwable
                ) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            binding.avi,
                            false,
                            mActivity
                        )

                        // Separates having no connection, which gets the network error text, from
                        // a server or transport problem while online.
                        if (requireContext().isOnline()) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog(
                                ) {
                                    // A Retrofit Call can be executed only once, so a retry needs
                                    // a clone. Passing this sends the retried response through the
                                    // same handling.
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
            })
    }

    /**
     * Asks the server for a chat room with this doctor by posting doctor's id. On success it opens
     * the "Messages" screen with the room id and name. Error handling matches getDoctorProfile.
     */
    private fun initDoctorRoom() {
        AlertDialog.showProgress(
            binding.avi,
            true,
            mActivity
        )
        val model = MeetQueryModel(
            doctor?.id
        )
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        val token = AuthToken.getAuthHeaderLoggedIn(mActivity, true)

        api.initDoctorRoom(
            token,
            model
        ).enqueue(object : Callback<RoomModel?> {
            override fun onResponse(
                call: Call<RoomModel?>,
                response: Response<RoomModel?>
            ) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        AlertDialog.showProgress(
                            binding.avi,
                            false,
                            mActivity
                        )
                        val room = response.body()
                        // A 200 with no body only hides the progress indicator and stays on this
                        // screen.
                        if (room != null) {
                            val b = Bundle()
                            // roomId is added only when the server returns one. author is added
                            // even when the name is null.
                            room.id?.let { b.putInt("roomId", it) }
                            b.putString("author", room.name)

                            // runFragment receives the screen key and the bundle. The keys
                            // "roomId" and "author" must match what that screen reads.
                            mActivity.runFragment("Messages", b)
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
                                binding.avi,
                                false,
                                mActivity
                            )
                            // Same "message" error-body contract as the profile request. Parse
                            // failures fall through to the catch below.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage
                                    ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<RoomModel?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(
                        binding.avi,
                        false,
                        mActivity
                    )

                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog(
                            ) {
                                // Clones the spent call and retries it with the same callback.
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
        })
    }

    /**
     * Parses the "doctorData" argument before the view exists, because getDoctorProfile in
     * onViewCreated needs its id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            val dataString = it.getString("doctorData")
            val gson = Gson()
            doctorData = gson.fromJson(
                dataString,
                ProfileModelListItemModel::class.java
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentDoctorDetailBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here keeps views from being held after they are destroyed. From
        // this point, binding throws until the next onCreateView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the screen returns to the foreground.
        // Format: lastName, a space, firstName, then " secondName" only when that part is
        // non-empty. For example, A, B and null give "A B".
        mActivity.title =
            "${doctorData?.lastName} ${doctorData?.firstName}${if (!doctorData?.secondName.isNullOrEmpty()) " ${doctorData?.secondName}" else ""}"
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Runs each time the view is created, so returning from the back stack reloads the
        // profile.
        getDoctorProfile()
    }

    /**
     * Fills the screen from the loaded profile. The name still comes from doctorData, while the
     * other fields come from doctor. Each list is flattened into display strings, and entries
     * whose nested text is null are dropped. Only courses and experience hide their titles when
     * empty.
     */
    internal fun initViews() {
        binding.txtName.text =
            "${doctorData?.lastName} ${doctorData?.firstName}${if (!doctorData?.secondName.isNullOrEmpty()) " ${doctorData?.secondName}" else ""}"
        binding.txtType.text = doctor?.typeName
        // The description block appears only when there is text, so an empty description leaves no
        // blank gap.
        if (!doctor?.description.isNullOrEmpty()) {
            binding.txtNote.text = doctor?.description
            binding.txtNote.visibility = View.VISIBLE
        } else {
            binding.txtNote.visibility = View.GONE
        }

        // A null contact list becomes an empty adapter, so the list simply shows no rows.
        with(binding.rvContacts) {
            adapter = ContactsAdapter(
                doctor?.contacts ?: arrayListOf()
            )
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Collects location names from each entry's ate. For example, three locations with one
        // missing ate give two rows.
        val tmpList = arrayListOf<String>()
        doctor?.locations?.indices!!.forEach { i ->
            doctor?.locations?.get(i)?.ate?.name?.let { name ->
                tmpList.add(name)
            }
        }

        with(binding.rvLocations) {
            adapter = StringAdapter(tmpList)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Specialization rows show each entry's category name.
        val tmpList2 = arrayListOf<String>()
        doctor?.specializations?.indices!!.forEach { i ->
            doctor?.specializations?.get(i)?.category?.name?.let { name ->
                tmpList2.add(name)
            }
        }

        with(binding.rvSpecials) {
            adapter = StringAdapter(tmpList2)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Education rows show each entry's value text.
        val tmpList3 = arrayListOf<String>()
        doctor?.educations?.indices!!.forEach { i ->
            doctor?.educations?.get(i)?.value?.let { name ->
                tmpList3.add(name)
            }
        }

        with(binding.rvEducations) {
            adapter = StringAdapter(tmpList3)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }

        // When there are no trainings, the courses title is hidden and rvCourses gets no adapter.
        if (!doctor?.trainings.isNullOrEmpty()) {
            val tmpList4 = arrayListOf<String>()
            doctor?.trainings?.indices!!.forEach { i ->
                doctor?.trainings?.get(i)?.value?.let { name ->
                    tmpList4.add(name)
                }
            }

            with(binding.rvCourses) {
                adapter = StringAdapter(tmpList4)
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
            }
        } else {
            binding.txtCoursesTitle.visibility = View.GONE
        }

        // Same pattern as courses: the experience title is hidden when there is nothing to list.
        if (!doctor?.experiences.isNullOrEmpty()) {
            val tmpList5 = arrayListOf<String>()
            doctor?.experiences?.indices!!.forEach { i ->
                doctor?.experiences?.get(i)?.value?.let { name ->
                    tmpList5.add(name)
                }
            }

            with(binding.rvExperience) {
                adapter = StringAdapter(tmpList5)
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
            }
        } else {
            binding.txtExperienceTitle.visibility = View.GONE
        }

        // Pressing the button requests the chat room, and a success navigates to the messages
        // screen.
        binding.btnWrite.setSafeOnClickListener {
            initDoctorRoom()

        }
    }

    /**
     * Shows the cached photo when a file for doctor's id exists, and otherwise starts the
     * download. It also sets the image click, which opens the full-size photo dialog.
     */
    internal fun loadImage() {
        if (doctor?.id != null && saveSpecialistNewOutputFile(".jpg", doctor?.id!!).exists()) {
            Glide.with(requireContext())
                .load(saveSpecialistNewOutputFile(".jpg", doctor?.id!!).absolutePath)
                .centerCrop()
                .placeholder(R.drawable.ic_user_name)
                .into(binding.imgDoctor)
        } else {
            // No request is made when doctor has no id, so the image keeps its current content.
            doctor?.id?.let { getDoctorPhoto(it) }
        }


        binding.imgDoctor.setSafeOnClickListener {
            val doctorId = doctor?.id
            // The file is checked at click time, so a tap before any photo is cached does nothing.
            if (doctorId != null && saveSpecialistNewOutputFile(
                    ".jpg",
                    doctorId
                ).exists()
            ) {
                val args = Bundle()
                args.putString(
                    "photo",
                    saveSpecialistNewOutputFile(
                        ".jpg",
                        doctorId
                    ).absolutePath
                )

                val fragment =
                    SpecialistPhotoDialogFragment()
                // Passes the file path under "photo" for the dialog to load, and lets the user
                // dismiss the dialog by tapping outside or pressing back.
                fragment.isCancelable = true
                fragment.arguments = args
                // The child fragment manager ties the dialog to this fragment, so it goes away
                // with this screen.
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(fragment, "")
                transaction.commit()

            }
        }
    }

    /**
     * Builds the cache path filesDir/saved_files/doctor_<index><extension>. For example, index 42
     * and ".jpg" give .../saved_files/doctor_42.jpg. It creates the folder if needed but never
     * creates the file, so exists() tells whether a photo has been saved.
     */
    internal fun saveSpecialistNewOutputFile(
        extension: String,
        index: Int
    ): File {
        val folder =
            File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!folder.exists()) folder.mkdirs()
        return File(
            folder.path + File.separator + "doctor_${index}" + extension
        )
    }

    /**
     * Shared by both adapters. Both inflate the contact item layout and write only to txtName.
     */
    inner class ViewHolder(val binding: FragmentDoctorDetailContactItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Shows contacts with a colour and an icon chosen by type. Tapping a type 1 or 2 contact dials
     * it, and tapping a type 3 contact opens an email chooser.
     */
    inner class ContactsAdapter(private val mValues: List<Contact>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            return ViewHolder(
                FragmentDoctorDetailContactItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            // Captured here so the click listener uses this row's contact even after the row is
            // rebound.
            val item = mValues[position]
            holder.binding.txtName.text = mValues[position].value

            // Type 3 gets altColorAccent; every other type gets colorAccent.
            when (mValues[position].type) {
                3 -> {
                    holder.binding.txtName.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.altColorAccent
                        )
                    )
                }
                else -> {
                    holder.binding.txtName.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent
                        )
                    )
                }
            }

            // Type 1 gets the mobile-phone icon, type 2 the stationary-phone icon and type 3 the
            // mail icon. Other types are not given an icon here.
            when (mValues[position].type) {
                1 -> {
                    holder.binding.txtName.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_phone_mobile
                        ),
                        null,
                        null,
                        null
                    )
                }
                2 -> {
                    holder.binding.txtName.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_phone_stationary
                        ),
                        null,
                        null,
                        null
                    )
                }
                3 -> {
                    holder.binding.txtName.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_mail
                        ),
                        null,
                        null,
                        null
                    )
                }
            }

            holder.itemView.setOnClickListener {
                // Types 1 and 2 dial the number directly with ACTION_CALL, which needs the
                // CALL_PHONE permission.
                if (item.type in 1..2) {
                    val intent =
                        Intent(
                            Intent.ACTION_CALL,
                            Uri.parse(
                                "tel:"
                                        + item.value
                            )
                        )

                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CALL_PHONE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Only asks for the permission with request code 1 and does not place the
                        // call, so the user must tap again after granting it.
                        ActivityCompat.requestPermissions(
                            requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 1
                        )
                    } else {
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (item.type == 3) {
                    // The address is trimmed so stray spaces from the server do not end up in the
                    // mailto URI.
                    try {
                        val emailIntent =
                            Intent(
                                Intent.ACTION_SENDTO,
                                Uri.fromParts(
                                    "mailto",
                                    item.value?.trim(),
                                    null
                                )
                            )
                        emailIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            ""
                        )
                        emailIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            ""
                        )
                        // A chooser lets the user pick an email app. Failures, such as no app
                        // being able to handle the intent, are caught and only logged.
                        startActivity(
                            Intent.createChooser(
                                emailIntent,
                                getString(R.string.select_action_to_send_email)
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun getItemCount(): Int = mValues.size
    }

    /**
     * Shows plain text rows in the contact item layout, with no icon, colour change or click
     * action.
     */
    inner class StringAdapter(private val mValues: List<String>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            return ViewHolder(
                FragmentDoctorDetailContactItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            val item = mValues[position]
            holder.binding.txtName.text =
                item

        }

        override fun getItemCount(): Int = mValues.size
    }
}
