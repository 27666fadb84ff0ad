/*
 * Shows the signed-in user's questions to doctors (appeals of type 1 for one organization) as a
 * list, with three chips that filter it by status. onCreate reads the organization and the chief's
 * name from the arguments. onViewCreated either fetches the list or rebuilds it from data kept
 * from an earlier view. getAppeals stores the server result in mainList and copies it into
 * appeals, and initQuestionsRV wraps appeals in a new adapter. The filters replace appeals with
 * subsets of mainList and rebuild the adapter; the view binding is only valid between onCreateView
 * and onDestroyView.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentMyQuestionsBinding
import ab.damumed.databinding.FragmentMyQuestionsItemBinding
import ab.damumed.model.appeal.AppealListQueryModel
import ab.damumed.model.appeal.AppealModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File
import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyQuestionsFragment: Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; network callbacks check it or isAdded
     * before touching views.
     */
    private var _binding: FragmentMyQuestionsBinding? = null
    /**
     * The list the adapter currently shows: either the loaded items or a status-filtered subset of
     * mainList. It outlives the view, so a recreated view can reuse it without a new request.
     */
    internal var appeals : MutableList<AppealModelItem> = mutableListOf()
    /**
     * The full unfiltered server result; every filter is derived from it, so switching filters
     * never loses items.
     */
    internal var mainList : MutableList<AppealModelItem> = mutableListOf()
    private var skip = 0
    private var isLoading : Boolean? = false
    private var isLastPage: Boolean? = false
    /**
     * Both come from the fragment arguments: organizationId goes into the query, and chief is the
     * name shown on each reply.
     */
    private var organizationId: Long? = null
    private var chief: String? = null

    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: MyQuestionsAdapter

    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding!!

    internal lateinit var mActivity: MainActivity

    /**
     * Тут показываем обращения пользователя
     *
     * */
    private fun getAppeals() {

        // The appeal type is fixed at 1, and the query is limited to the organization passed in
        // the arguments.
        val appealListQueryModel = AppealListQueryModel().also {
            it.appealType = 1
            it.organizationId = organizationId
        }

        // The spinner is hidden again in the success, error and failure branches while the
        // fragment is still attached; a 401 recreates the activity instead.
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAppeals(AuthToken.getAuthHeaderLoggedIn(mActivity, true), appealListQueryModel).enqueue(object : Callback<List<AppealModelItem>> {
            override fun onResponse(call: Call<List<AppealModelItem>>, response: Response<List<AppealModelItem>>) {
                if (response.code() == 200) {
                    try {

                        // The response can arrive after the fragment is detached; returning here
                        // keeps the code from touching a released binding.
                        if (!isAdded) return

                        AlertDialog.showProgress(binding.avi, false, mActivity)
                        // mainList takes the server list, and its items are appended to appeals,
                        // so appeals is a separate list that the filters can later replace.
                        mainList = response.body() as MutableList<AppealModelItem>
                        appeals.addAll(mainList)

                        initQuestionsRV()

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // A 401 shows no dialog; the activity is recreated unless it is already
                    // finishing.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // Other status codes are expected to carry a JSON body with a "message"
                        // field. If the body is missing or not JSON, the catch below only hides
                        // the spinner.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded && _binding != null) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded && _binding != null)
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<List<AppealModelItem>>, t: Throwable) {
                if (isAdded && _binding != null) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    // Offline shows the network error. An online timeout offers a retry that
                    // clones the call and enqueues it with this same callback, so the retry goes
                    // through the same handling. Any other failure shows the throwable's message
                    // or a generic fallback.
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }
        }
        )
    }

    /**
     * Тут находится адаптер списка обращений
     *
     * */
    inner class MyQuestionsAdapter(private var mItems: MutableList<AppealModelItem>) : RecyclerView.Adapter<MyQuestionsAdapter.MyQuestionsViewHolder>() {
        inner class MyQuestionsViewHolder(val binding: FragmentMyQuestionsItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyQuestionsViewHolder {
            val binding = FragmentMyQuestionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MyQuestionsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MyQuestionsViewHolder, position: Int) {
            // position indexes the list given at construction, so when appeals is replaced a new
            // adapter is needed, which initQuestionsRV creates.
            val item = mItems[position]

            holder.binding.txtStatus.text = item.statusName
            holder.binding.txtQuestion.text = item.comment
            holder.binding.txtQuestionDate.text = item.formattedDate

            // Position 0 is the account holder, and a higher position indexes the family list at
            // position minus one. For example, position 2 reads family[1].
            val photoId = if (mActivity.currentPersonPosition > 0) mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.photoId
            else mActivity.accountData.photoId

            // The saved photo file belongs to the current person, not to the list item
            if (photoId != null && getOutputFile(mActivity.currentPersonPosition)?.exists()!!) {
                // Every row shows the same avatar, the saved photo of the selected person, loaded
                // from the file built by getOutputFile.
                Glide.with(requireContext()).load(getOutputFile(mActivity.currentPersonPosition)?.absolutePath)
                    .circleCrop()
                    .into(holder.binding.imgPerson)
            } else Glide.with(requireContext()).load(requireContext().resources?.let { ResourcesCompat.getDrawable(it, R.drawable.ic_placeholder_circle, null) })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.imgPerson).also {
                    // Without a photo the row shows initials: the first letter of the last name,
                    // then of the first name. For example, K and A give "KA", and a missing name
                    // adds nothing.
                    holder.binding.txtShortName.isVisible = true
                    if (mActivity.currentPersonPosition > 0) holder.binding.txtShortName.text = "${mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.lastName?.substring(0, 1) ?: ""}${mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.firstName?.substring(0, 1) ?: ""}"
                    else holder.binding.txtShortName.text = "${mActivity.accountData.lastName?.substring(0, 1) ?: ""}${mActivity.accountData.firstName?.substring(0, 1) ?: ""}"
                }

            // When there is a reply the answer block is shown; otherwise it is hidden. Hiding it
            // matters because recycled holders may still show a previous item's answer.
            item.reply?.let {
                holder.binding.viewAnswer.isVisible = true
                holder.binding.txtAnswer.text = it.comment
                holder.binding.txtAnswerDate.text = it.formattedDate

                Glide.with(requireContext()).load(requireContext().resources?.let { res -> ResourcesCompat.getDrawable(res, R.drawable.ic_placeholder_circle, null) })
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.binding.imgDoctor).also {
                        holder.binding.txtDoctorName.isVisible = true

                        // The chief's name is split on spaces, and only the first two words are
                        // kept, trimmed and appended with no separator. For example, "A B C" gives
                        // "AB"; a null chief gives empty text.
                        val nameList = chief?.split(" ")
                        val name = StringBuilder().apply {
                            nameList?.let {
                                if (it.isNotEmpty()) append("${it[0].trim()}")
                                if (it.size > 1) append("${it[1].trim()}")
                            }
                        }.toString()

                        name.let { holder.binding.txtDoctorName.text = it }
                    }
            } ?: run { holder.binding.viewAnswer.isVisible = false }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }

    }

    /**
     * Путь к сохранённой фотографии человека
     * */
    private fun getOutputFile(pos: Int): File? {
        // The saved_files folder under internal storage is created on first use.
        val directory = File(requireContext().filesDir?.absolutePath, "saved_files")
        if (!directory.exists()) directory.mkdirs()

        // The file name includes both the person id and the photoId, so a new photoId points to a
        // different file. For example, pos 0 with id 5 and photoId 9 gives account_5_9.jpg.
        val fileName =
            if (pos == 0) "account_${mActivity.accountData.id}_${mActivity.accountData.photoId}"
            else "family_${mActivity.accountData.family?.get(pos - 1)?.id}_${mActivity.accountData.family?.get(pos - 1)?.photoId}"

        return File(directory.path + File.separator + fileName + ".jpg")
    }

    /**
     * Тут находятся функция фильтр
     *
     * */
    private fun initFilter() {

        // Each chip marks itself active, clears the other two and rebuilds the list from mainList.
        binding.btnAll.setSafeOnClickListener {
            binding.btnAll.setBackgroundResource(R.drawable.bg_filter_chip_button_active)
            binding.btnAtWork.setBackgroundResource(R.color.transparent)
            binding.btnCompleted.setBackgroundResource(R.color.transparent)

            // "All" makes appeals refer to mainList itself rather than to a copy.
            appeals = mainList
            initQuestionsRV()
        }

        binding.btnAtWork.setSafeOnClickListener {
            binding.btnAll.setBackgroundResource(R.color.transparent)
            binding.btnAtWork.setBackgroundResource(R.drawable.bg_filter_chip_button_active)
            binding.btnCompleted.setBackgroundResource(R.color.transparent)

            // Keeps only the items with status 2, copied into a new mutable list.
            appeals = mainList.filter { appeal ->
                appeal.status == 2
            }.toMutableList()
            initQuestionsRV()
        }

        binding.btnCompleted.setSafeOnClickListener {
            binding.btnAll.setBackgroundResource(R.color.transparent)
            binding.btnAtWork.setBackgroundResource(R.color.transparent)
            binding.btnCompleted.setBackgroundResource(R.drawable.bg_filter_chip_button_active)

            // Keeps only the items with status 3.
            appeals = mainList.filter { appeal ->
                appeal.status == 3
            }.toMutableList()
            initQuestionsRV()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not MainActivity.
        mActivity = context as MainActivity

        arguments?.let {
            // Bundle.getLong returns 0 for a missing key, so when arguments exist organizationId
            // becomes 0 rather than null.
            organizationId = it.getLong("organizationId")
            chief = it.getString("chief")
        }
    }

    /**
     * Creates a new adapter and layout manager on every call, so the list always reflects whatever
     * appeals refers to now.
     */
    internal fun initQuestionsRV() {
        adapter = MyQuestionsAdapter(appeals)
        manager = LinearLayoutManager(mActivity)

        binding.rvQuestions.apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@MyQuestionsFragment.adapter
        }

        // The "no records" label appears whenever the current list, filtered or not, is empty.
        if (appeals.isNotEmpty()) binding.txtNoRecords.isGone = true
        else binding.txtNoRecords.isVisible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyQuestionsBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.menu_reception_doctor_my_questions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // appeals survives view recreation, so the request runs only when it is empty. An empty
        // server result therefore triggers a new request the next time the view is created.
        if (appeals.isEmpty()) getAppeals()
        else initQuestionsRV()

        // Listeners are attached to the new binding each time the view is created.
        initFilter()
    }
}
