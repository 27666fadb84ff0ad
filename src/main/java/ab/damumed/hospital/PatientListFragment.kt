/*
 * Shows the signed-in user's hospital patients and opens a detail screen when one is tapped.
 * onCreate caches the host MainActivity and the feature name. onViewCreated starts the request,
 * and HospitalPatientsCallback later fills patients and calls setAdapter. Tapping a row passes the
 * patient as JSON, together with the feature name, to the activity's "InHospital" fragment.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_list_patients.*
import kotlinx.android.synthetic.main.item_patient.view.*

class PatientListFragment : Fragment() {

    // Set in onCreate by casting the context, so the host must be a MainActivity or the cast
    // throws.
    lateinit var mActivity: MainActivity
    // Written by HospitalPatientsCallback just before it calls setAdapter. It stays null until a
    // non-empty list arrives.
    var patients: List<HospitalPatientModel>? = null
    // Read from the "featureName" argument. It is used as the screen title and is passed on to the
    // detail screen.
    private var menuName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mActivity = context as MainActivity
        arguments?.let {
            menuName = it.getString("featureName")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list_patients, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, so it comes back after returning from the detail
        // screen.
        mActivity.setTitle(menuName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request starts here, not in onCreate, because the callback and getHospitalPatients
        // use the avi and rvPatients views, which exist only once the view is created.
        getHospitalPatients()
    }

    private fun getHospitalPatients() {
        // The progress indicator is started only if it is not already visible.
        if (!avi.isShown) {
            AlertDialog.showProgress(avi, true, mActivity)
        }
        val api = RemoteDataSource.buildApi(Api::class.java)
        val authToken = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        api.getHospitalPatients(authToken).enqueue(HospitalPatientsCallback(this))
    }

    inner class PatientsAdapter(private val mItems: List<HospitalPatientModel>) :
            RecyclerView.Adapter<PatientsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientsViewHolder {
            return PatientsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: PatientsViewHolder, position: Int) {
            holder.itemView.txtName.text = mItems[position].name
            holder.itemView.txtRelationship.text = mItems[position].relationship
            holder.itemView.setOnClickListener {
                val args = Bundle()
                // The whole patient model is sent as a JSON string under "patient".
                args.putString("patient", Gson().toJson(mItems[position]))
                args.putString("featureName", menuName)
                mActivity.runFragment("InHospital", args)
            }
        }

        override fun getItemCount() = mItems.size
    }

    inner class PatientsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_patient, parent, false))

    fun setAdapter() {
        /**
         * When patients is null, the adapter is null, and assigning it leaves the RecyclerView
         * with no rows.
         */
        val adapter = patients?.let {
            PatientsAdapter(it)
        }

        val layoutManager = LinearLayoutManager(mActivity)
        rvPatients.setHasFixedSize(true)
        rvPatients.layoutManager = layoutManager
        rvPatients.adapter = adapter
    }
}
