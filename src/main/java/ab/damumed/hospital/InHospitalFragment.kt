/*
 * Shows a fixed five-entry hospital menu for one patient and opens a detail screen for whichever
 * entry is tapped. The patient arrives as JSON in the fragment arguments, is parsed in onCreate,
 * and is serialized again into the bundle handed to every opened screen. Once the view exists, the
 * menu list is built and given to a RecyclerView adapter whose rows load their icons by resource
 * name. The title comes from the "featureName" argument and is reapplied on each resume.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.model.menu.MedicalCardMenuItem
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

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

class InHospitalFragment : Fragment() {
	private lateinit var mActivity: MainActivity
	private var menu = arrayListOf<MedicalCardMenuItem>()
	private var menuName: String? = ""
	var patient: HospitalPatientModel? = null

	private fun initViews() {
		// Rebuilt from scratch whenever the view is recreated, so returning from the back stack
		// does not append a second set of five entries.
		menu = arrayListOf()
		menu.add(MedicalCardMenuItem(65, getString(R.string.hospital_common_info), "ic_hospital_common_info"))
		menu.add(MedicalCardMenuItem(65, getString(R.string.hospital_plan), "ic_hospital_plan"))
		menu.add(MedicalCardMenuItem(65, getString(R.string.hospital_medicaments), "ic_hospital_medicaments"))
		menu.add(MedicalCardMenuItem(65, getString(R.string.hospital_results), "ic_hospital_results"))
		menu.add(MedicalCardMenuItem(65, getString(R.string.hospital_documents), "ic_hospital_documents"))
		setAdapter()
	}

	private fun setAdapter() {
		val adapter = MedicalCardMenuAdapter(menu)
		val layoutManager = LinearLayoutManager(mActivity)
		requireView().findViewById<RecyclerView>(R.id.rvMenu).apply {
			setHasFixedSize(true)
			setLayoutManager(layoutManager)
			setAdapter(adapter)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The host must be MainActivity, since navigation goes through its runFragment; any other
		// host makes this cast throw.
		mActivity = context as MainActivity
		arguments?.run {
			val patientString = getString("patient")
			patient = Gson().fromJson(patientString, HospitalPatientModel::class.java)
			menuName = getString("featureName")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_hospital_info, container, false)
	}

	override fun onResume() {
		super.onResume()
		// Reapplied on every resume so the title is restored after coming back from one of the
		// detail screens, which may set their own.
		mActivity.title = menuName
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
	}

	inner class MedicalCardMenuAdapter(private val mItems: List<MedicalCardMenuItem>) : RecyclerView.Adapter<MedicalCardMenuViewHolder>() {

		override fun getItemCount(): Int {
			return mItems.size
		}

		override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, position: Int) {
			holder.txtName.text = mItems[position].name
			val imageName = "drawable/" + mItems[position].iconCode
			// For the plan entry this looks up "drawable/ic_hospital_plan" in the app package; a
			// name with no matching drawable yields 0.
			val imageId = requireContext().resources.getIdentifier(imageName, null, requireContext().packageName)
			holder.imgMenu.setImageResource(imageId)
			holder.itemView.setSafeOnClickListener {
				val bundle = Bundle()
				// The patient is re-serialized on each tap, so the opened screen receives whatever
				// this fragment currently holds in patient.
				bundle.putString("patient", Gson().toJson(patient))
				mItems[position].name.apply {
					// Dispatch matches the row label against the same string resources used to
					// build the menu, so each label maps to exactly one destination; a label
					// matching none does nothing.
					when(this) {
						getString(R.string.hospital_common_info) -> mActivity.runFragment("HospitalCommonInfo", bundle)
						getString(R.string.hospital_plan) -> mActivity.runFragment("TreatmentPlan", bundle)
						getString(R.string.hospital_medicaments) -> mActivity.runFragment("MedicinalPrescriptions", bundle)
						getString(R.string.hospital_results) -> mActivity.runFragment("ExaminationsResults", bundle)
						getString(R.string.hospital_documents) -> mActivity.runFragment("HospitalDocuments", bundle)
					}
				}
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCardMenuViewHolder {
			return MedicalCardMenuViewHolder(LayoutInflater.from(parent.context), parent)
		}
	}

	/**
	 * The row layout must contain txtField and imgMenu, or these lookups fail when the holder is
	 * created.
	 */
	inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, container: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_menu_item_a, container, false)) {
		val txtName: TextView = itemView.findViewById(R.id.txtField)
		val imgMenu: ImageView = itemView.findViewById(R.id.imgMenu)
	}

}
