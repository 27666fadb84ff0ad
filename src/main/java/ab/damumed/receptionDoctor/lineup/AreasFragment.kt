/*
 * Fetches lineup areas from the server and shows each one with its working hours, breaks, queue
 * size and waiting times. onCreate reads the "type" and "featureName" arguments. onViewCreated
 * either redraws from the areas already held by the fragment or calls getAreas, which sends an
 * AreaTypeQueryModel through Retrofit and, on a 200 response, stores the body and calls
 * setAdapter. The refresh menu item repeats the same request. AreasAdapter picks the visible views
 * for each row from the area's time and queue fields, using isNowBeforeEndTime against the current
 * clock, and a tap on an eligible row opens "AreasDetail" with the area as JSON.
 */
package ab.damumed.receptionDoctor.lineup

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentAreasBinding
import ab.damumed.databinding.FragmentAreasItemBinding
import ab.damumed.model.lineup.AreaModel
import ab.damumed.model.lineup.AreaTypeQueryModel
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

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.Calendar

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AreasFragment : Fragment() {
    private var _binding: FragmentAreasBinding? = null
    lateinit var mActivity: MainActivity
    /**
     * Lives on the fragment instance rather than the view, so when the view is rebuilt,
     * onViewCreated can redraw from it without a new request.
     */
    var areas: List<AreaModel>? = mutableListOf()
    /**
     * Stays null when the "type" argument is missing, empty or the literal text "null". The null
     * is then passed as-is into AreaTypeQueryModel.
     */
    private var type: Int? = null
    private var menuName: String? = ""

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list is treated the same as no data, so an empty earlier result triggers
        // another request.
        if (!areas.isNullOrEmpty()) {
            setAdapter()
        } else {
            getAreas(type)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the user returns to this screen.
        mActivity.title = menuName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after attach, so context is set here. The cast throws ClassCastException
        // if the host is any other activity.
        mActivity = context as MainActivity
        arguments?.let {
            val typeArg = it.getString("type")
            // Rejects the literal string "null" as well as blanks. Any other non-numeric text
            // makes toInt throw NumberFormatException.
            if (typeArg != null && typeArg.isNotEmpty() && typeArg != "null") {
                type = typeArg.toInt()
            }
            menuName = it.getString("featureName")
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAreasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, reading binding throws NullPointerException.
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_general, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                // Re-runs the request with the same type. On success the stored list and the
                // adapter are replaced.
                getAreas(type)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getAreas(areaType: Int?) {
        val areaTypeQueryModel = AreaTypeQueryModel(areaType)
        // Each callback branch hides the progress view again, except the 401 branch, which
        // recreates the activity instead.
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.getAreas(AuthToken.getAuthHeaderLoggedIn(mActivity, true), areaTypeQueryModel)
            .enqueue(object : Callback<List<AreaModel>> {
                override fun onFailure(call: Call<List<AreaModel>>, t: Throwable) {
                    // Once the fragment is detached, requireContext and getString would throw, so
                    // the result is dropped.
                    if (isAdded) {
                        AlertDialog.showProgress(binding.avi, false, mActivity)
                        if (requireContext().isOnline()) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // A Retrofit Call can run only once, so the retry clones it
                                    // and reuses this same callback.
                                    call.clone().enqueue(this)
                                }
                            } else{
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later), mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    } else {
                        return
                    }
                }

                override fun onResponse(
                    call: Call<List<AreaModel>>,
                    response: Response<List<AreaModel>>
                ) {
                    // Only exactly 200 counts as success. For example, a 204 reaches the last
                    // branch, where errorBody() is null, so the !! throws and the catch shows that
                    // exception's message.
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                val resultResponse = response.body()
                                // A null body shows the no-records label. A non-null empty list
                                // hides the label and sets an adapter with no rows.
                                if (resultResponse != null) {
                                    binding.txtNoRecords.visibility = View.GONE
                                    areas = response.body()
                                    setAdapter()
                                } else {
                                    binding.txtNoRecords.visibility = View.VISIBLE
                                }
                            } else {
                                return
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // On 401 the host activity is rebuilt unless it is already finishing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                // Expects a JSON error body with a "message" key. Invalid JSON, a
                                // missing key or a null body all land in the catch below.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"), mActivity
                                )
                            } else {
                                return
                            }
                        } catch (e: Exception) {
                            // The catch checks isAdded again, because getString needs an attached
                            // fragment.
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            } else {
                                return
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds a new adapter and layout manager on every call, so a refresh replaces the whole list.
     * If areas is null, the adapter is null and the list is cleared.
     */
    fun setAdapter() {
        val adapter = areas?.let { AreasAdapter(it) }
        val mLayoutManager = LinearLayoutManager(mActivity)
        binding.rvAreas.apply {
            setHasFixedSize(true)
            layoutManager = mLayoutManager
            setAdapter(adapter)
        }
    }

    /**
     * Declared inner so rows can use the fragment's getString and mActivity.
     */
    inner class AreasAdapter(private var mItems: List<AreaModel>) :
        RecyclerView.Adapter<AreasAdapter.AreasViewHolder>() {

        inner class AreasViewHolder(val binding: FragmentAreasItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreasViewHolder {
            val binding = FragmentAreasItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AreasViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AreasViewHolder, position: Int) {
            val model = mItems[position]
            var points = ""
            // Joins point names with commas and no spaces. Points A, B and C give "A,B,C". A null
            // entry or null name appears as the text null.
            if (model.points != null && model.points!!.isNotEmpty()) {
                val pointList = model.points ?: mutableListOf()
                for (index in pointList.indices) {
                    points += if (index != pointList.size - 1) {
                        model.points!![index]?.name + ","
                    } else
                        model.points!![index]?.name
                }
            }
            holder.binding.txtTitleName.text = model.name
            holder.binding.txtName.text = points.trim()
            // Collects the break ranges built below.
            var endTime = ""

            if (model.time != null) {
                holder.binding.viewWorkTime.visibility = View.VISIBLE
                // On an off day, the breaks and queue views are hidden and the closed message is
                // shown. The arrow and the join-closest label appear only when
                // isAccessToJoinClosest is true.
                if (model.time!!.offDay == true) {
                    holder.binding.txtWorkTime.text = getString(R.string.day_off)
                    holder.binding.viewBreak.visibility = View.GONE
                    holder.binding.txtNoFreeSlots.visibility = View.VISIBLE
                    holder.binding.viewQueue.visibility = View.GONE
                    holder.binding.viewTime.visibility = View.GONE
                    holder.binding.viewCalculatedTime.visibility = View.GONE
                    holder.binding.txtNoFreeSlots.text = getString(R.string.all_errands_are_closed)
                   if(model.isAccessToJoinClosest == true){
                       holder.binding.txtAccessToJoinClosest.visibility = View.VISIBLE
                       holder.binding.imgRight.visibility = View.VISIBLE
                   } else {
                       holder.binding.imgRight.visibility = View.GONE
                       holder.binding.txtAccessToJoinClosest.visibility = View.GONE
                   }
                } else {
                    holder.binding.txtWorkTime.text = model.time!!.formattedBeginTime + " - " + model.time!!.formattedEndTime
                    // breaks
                    if (model.time!!.breaks != null && model.time!!.breaks!!.isNotEmpty()) {
                        val breakList = model.time!!.breaks ?: mutableListOf()
                        for (index in breakList.indices) {
                            endTime += if (index != breakList.size - 1) {
                                breakList[index].formattedBeginTime + " - " + breakList[index].formattedEndTime + ","
                            } else
                                breakList[index].formattedBeginTime + " - " + breakList[index].formattedEndTime
                        }
                        holder.binding.txtBreak.text = endTime
                        holder.binding.viewBreak.visibility = View.VISIBLE
                    } else {
                        holder.binding.viewBreak.visibility = View.GONE
                    }

                    // queue
                    holder.binding.txtQueue.text =
                        getString(R.string.amount_in_line, model.queue?.count.toString())
                    // A null queue or field is formatted as the text null, because toString is
                    // called on a nullable value.
                    holder.binding.txtTime.text =
                        getString(R.string.waiting_time, model.queue?.calculatedTime.toString())
                    holder.binding.txtCalculatedTime.text =
                        getString(R.string.waiting_time, model.queue?.time.toString())

                    // Null when endTime is null, because the safe call then skips the extension.
                    // Null is then treated like an open day below.
                    val isBeforeEndTime = model.time?.endTime?.isNowBeforeEndTime()
                    // A row is closed when there are zero available slots or the end time has
                    // passed. A null availableCount counts as open.
                    if ((model.queue?.availableCount != null && model.queue?.availableCount!! == 0) || (isBeforeEndTime == false)) {
                        holder.binding.viewQueue.visibility = View.GONE
                        holder.binding.viewTime.visibility = View.GONE
                        holder.binding.viewCalculatedTime.visibility = View.GONE
                        holder.binding.txtNoFreeSlots.visibility = View.VISIBLE
                        // Zero slots at 10:00 with an 18:00 end time shows no_points_available.
                        // Five slots at 19:00 gives isBeforeEndTime false and shows
                        // all_errands_are_closed.
                        if (isBeforeEndTime == true) {
                            holder.binding.txtNoFreeSlots.text =
                                getString(R.string.no_points_available)
                        } else {
                            holder.binding.txtNoFreeSlots.text = getString(R.string.all_errands_are_closed)
                        }
                        if(model.isAccessToJoinClosest == true){
                            holder.binding.txtAccessToJoinClosest.visibility = View.VISIBLE
                            holder.binding.imgRight.visibility = View.VISIBLE
                        } else {
                            holder.binding.imgRight.visibility = View.GONE
                            holder.binding.txtAccessToJoinClosest.visibility = View.GONE
                        }
                    } else {
                        // Every view touched by the other branches is reset here, because
                        // ViewHolders are recycled and would otherwise keep the previous row's
                        // visibility.
                        holder.binding.viewQueue.visibility = View.VISIBLE
                        holder.binding.viewTime.visibility = View.VISIBLE
                        holder.binding.viewCalculatedTime.visibility = View.VISIBLE
                        holder.binding.txtNoFreeSlots.visibility = View.GONE
                        holder.binding.imgRight.visibility = View.GONE
                        holder.binding.txtAccessToJoinClosest.visibility = View.GONE
                    }
                }
            } else {
                // Without time data only the title and points remain. Everything else is hidden,
                // again for recycled holders.
                holder.binding.viewWorkTime.visibility = View.GONE
                holder.binding.viewBreak.visibility = View.GONE
                holder.binding.viewQueue.visibility = View.GONE
                holder.binding.viewTime.visibility = View.GONE
                holder.binding.viewCalculatedTime.visibility = View.GONE
                holder.binding.txtNoFreeSlots.visibility = View.GONE
                holder.binding.imgRight.visibility = View.GONE
                holder.binding.txtAccessToJoinClosest.visibility = View.GONE
            }

            holder.itemView.setSafeOnClickListener {
                // A null availableCount passes this check, and so does a null time. The end time
                // is not checked, so a row past closing that still has slots can be opened.
                if ((model.queue?.availableCount != 0 && model.time?.offDay != true) || model.isAccessToJoinClosest == true) {
                    val bundle = Bundle()
                    // The whole model is serialized with Gson under "area" for the detail screen
                    // to read.
                    bundle.putString("area", Gson().toJson(model))
                    mActivity.runFragment("AreasDetail", bundle)
                }
            }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    // true if the current time of day is earlier than the given "HH:mm:ss" time
    fun String?.isNowBeforeEndTime(): Boolean {
        // Both null and empty input give false, so such a row is treated as past its end.
        if (this.isNullOrEmpty())
            return false
        var result = false
        // Needs at least three colon-separated numeric parts. With fewer, indexing throws
        // IndexOutOfBoundsException, and non-numeric parts make toInt throw NumberFormatException.
        val parts = this.split(":")
        val endTimeHour = parts[0].toInt()
        val endTimeMinute = parts[1].toInt()
        val endTimeSecond = parts[2].toInt()
        // текущий момент времени
        val now = Calendar.getInstance()
        // Both times are reduced to seconds since midnight in the device's default time zone.
        // "18:30:00" becomes 66600, and a current time of 17:45:10 becomes 63910, which gives
        // true.
        val calendarNowInSeconds =
            now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)
        val calendarEndTimeInSeconds = endTimeHour * 3600 + endTimeMinute * 60 + endTimeSecond
        // Equal values count as not before. An end time of "00:00:00" is 0, so the result is
        // always false.
        if (calendarNowInSeconds < calendarEndTimeInSeconds) {
            result = true
        }
        return result
    }
}
